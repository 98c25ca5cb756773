/*
 * Shows a row of date tabs, one per yyyy-MM-dd string, and tracks which tab is selected. Each bind
 * reformats the stored string as a short weekday plus two-digit day, and colours the tab orange
 * when its position equals selectedIndex and white otherwise. A tap on a tab records its adapter
 * position as selectedIndex, passes the raw date string to the OnSelectedDateClick listener and
 * rebinds every row, so the previous selection turns white again. The context must be an Activity,
 * since the constructor casts it to read display metrics.
 */
package world.revl.revl.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.interfaces.OnSelectedDateClick;

public class DatesHeaderAdapter extends RecyclerView.Adapter<DatesHeaderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> dates;
    private final int headerHeight;
    OnSelectedDateClick dateClickListener;

    /**
     * Position of the highlighted tab. It starts at 0, so the first date is selected before any
     * tap, and only the click handler changes it.
     */
    int selectedIndex = 0;

    public DatesHeaderAdapter(Context context, ArrayList<String> dates, OnSelectedDateClick dateClickListener) {
        this.context = context;
        this.dates = dates;
        this.dateClickListener = dateClickListener;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        headerHeight = 120;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_label_list, parent, false));
    }

    // called when we need to bind data to the item view
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String myString = dates.get(position);
        // Parsing and then formatting turns a string for the 5th of a month into that day's
        // weekday abbreviation followed by 05; dates.get(position) must follow the yyyy-MM-dd
        // pattern.
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dt1.parse(myString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df = new SimpleDateFormat("EEE dd");
        String finalDate = df.format(date);
        holder.dateText.setText(finalDate);

        // Both branches set the same font; only the text colour marks the selected tab.
        if (position == selectedIndex) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HeadlineOne.ttf");
            holder.dateText.setTypeface(typeface);
            holder.dateText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));

        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HeadlineOne.ttf");
            holder.dateText.setTypeface(typeface);
            holder.dateText.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        }


    }

    @Override
    public int getItemCount() {
        return dates.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        TextView dateText;

        ViewHolder(View v) {
            super(v);
            dateText = (TextView) v.findViewById(R.id.dateText);
            dateText.setTextColor(Color.WHITE);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HeadlineOne.ttf");
            dateText.setTypeface(typeface);
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Colours this tab at once; notifyDataSetChanged below then rebinds all rows
                    // from selectedIndex, which also resets the old selection to white.
                    dateText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
                    selectedIndex = getAdapterPosition();
                    dateClickListener.onDateSelected(dates.get(selectedIndex));
                    notifyDataSetChanged();
                }
            });
        }


    }


}
