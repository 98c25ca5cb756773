/*
 * Base LinearLayout for list header views that carries a JsonMap of data and gives subclasses an
 * init hook run from every constructor. Subclasses that also call init in their own constructors
 * get it run twice.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import world.revl.revl.data.rest.types.JsonMap;

public class BaseHeaderView extends LinearLayout {

    protected JsonMap data;


    public BaseHeaderView(Context context) {
        super(context);
        init(context);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Empty here. It is invoked from this class's constructors, so an override runs before the
     * subclass's own field initializers.
     */
    protected void init(Context context) {
    }


    public void setData(JsonMap data) {
        this.data = data;
    }
    public JsonMap getData() {
        return data;
    }

}
