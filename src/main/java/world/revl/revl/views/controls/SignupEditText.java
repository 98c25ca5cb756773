/*
 * An EditText whose validity is set from outside and shown as a check or cross icon at the end of
 * the field. The icon is drawn only after the text has changed at least once or when the field
 * holds text. An untouched, empty field shows nothing.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import world.revl.revl.R;

public class SignupEditText extends EditText {

    private boolean valid;
    private boolean edited;

    public SignupEditText(Context context) {
        super(context);

        valid = false;
        edited = false;

        addWatcher(context);
    }

    public SignupEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        valid = false;
        edited = false;

        addWatcher(context);
    }

    public SignupEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        valid = false;
        edited = false;

        addWatcher(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignupEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRest) {
        super(context, attrs, defStyle, defStyleRest);

        valid = false;
        edited = false;

        addWatcher(context);
    }

    /**
     * Any change, including one made by code through setText, sets edited. The flag is never
     * cleared.
     */
    private void addWatcher(Context context) {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
            }
        });
    }

    public void setValid(boolean valid) {
        this.valid = valid;

        // Once an icon is drawn, this method only swaps it between check and cross; it never
        // removes it.
        if (edited || this.getText().length() > 0) {

            int res = valid ? R.drawable.signup_check : R.drawable.signup_cross;
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.getContext(), res), null);
        }
    }
}
