/*
 * Carousel cell that shows one item through an ObjectView and exposes that view's shared element
 * for transitions. setData passes the item to both the base class and the ObjectView, and
 * setSharedElementName appends "_item" to the given name.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.ObjectView;

public class NewsFeedHorizontalCell extends BaseHorizontalCell {

  private ObjectView objectView;

  public NewsFeedHorizontalCell(Context context) {
    super(context);
  }

  public NewsFeedHorizontalCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NewsFeedHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NewsFeedHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    objectView = (ObjectView) findViewById(R.id.objectView);
  }


  @Override
  public void setData(JsonMap data) {
    super.setData(data);
    // The ObjectView renders the same map the base class received.
    objectView.setData(data);
  }

  @Override public View getSharedElement() {
    // Null before inflation. Otherwise the ObjectView decides which inner view takes part in the
    // transition.
    return objectView != null ? objectView.getSharedElement() : null;
  }

  @Override public void setSharedElementName(String name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (objectView != null) {
        // A name of "x" becomes "x_item" on the ObjectView's shared element.
        objectView.getSharedElement().setTransitionName(String.format("%s_item", name));
      }
    }
  }
}
