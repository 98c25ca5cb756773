/*
 * Shows a tappable "Date:" label for an optional date. A tap creates a DatePickerDialogFragment
 * seeded with the current date and this view's id, and hands it to the observer to show. The date
 * is set from outside through setDate, which refreshes the label. The view never shows the dialog
 * itself, so with no observer a tap does nothing.
 */
package world.revl.revl.views.controls;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.dialogfragments.DatePickerDialogFragment;
import world.revl.revl.helpers.DateHelper;

public class DatePickerView extends FrameLayout
{
    private Date date;

    private TextView dateLabel;
    private DatePickerViewObserver observer;

    public DatePickerView(Context context)
    {
        super(context);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is inflated in the constructor, through data binding except in the layout editor.
     */
    protected void init(Context context)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        if ( !isInEditMode() )
        {
            DataBindingUtil.inflate(inflater, R.layout.date_picker_view, this, true);
        }
        else
        {
            inflater.inflate(R.layout.date_picker_view, this, true);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // updateLabel and setDate dereference dateLabel, so they only work after this lookup.
        dateLabel = (TextView) findViewById(R.id.date_picker_label);
        dateLabel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDatePicker();
            }
        });

        // A new view has no date, so it first reads "Date: Any".
        updateLabel();
    }

    public void setObserver(DatePickerViewObserver observer)
    {
        this.observer = observer;
    }

    public void setDate(Date date)
    {
        this.date = date;
        updateLabel();
    }

    public Date getDate()
    {
        return this.date;
    }

    public void updateLabel()
    {
        if ( date == null )
        {
            // A null date shows "Any" instead of a formatted date.
            dateLabel.setText("Date: Any");
        }
        else
        {
            dateLabel.setText(String.format("Date: %s", DateHelper.formatDate(date)));
        }
    }

    public void showDatePicker()
    {
        if ( this.observer != null )
        {
            // The date, which may be null, and this view's id go to the dialog; the observer
            // receives the fragment and the tag to show it under.
            DatePickerDialogFragment datePickerFragment = DatePickerDialogFragment.newInstance(date, getId());

            observer.onShowFragment(this, datePickerFragment, "DatePickerDialogFragment");
        }
    }

    /**
     * Implementers decide how and where the dialog fragment gets shown.
     */
    public interface DatePickerViewObserver
    {
        void onShowFragment(DatePickerView view, DialogFragment fragment, String tag);
    }
}
