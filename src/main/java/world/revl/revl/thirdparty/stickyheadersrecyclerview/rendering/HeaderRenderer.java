/*
 * Draws a sticky header view onto a RecyclerView's canvas at a given offset, clipped to the list's
 * padded area when the layout manager clips to padding. drawHeader saves the canvas, clips,
 * translates, draws and restores, so the caller's canvas state is the same afterwards. The clip
 * rectangle comes from calculateHeaderBounds, where the orientation provider decides whether the
 * header's right or bottom margin trims the area.
 */
package world.revl.revl.thirdparty.stickyheadersrecyclerview.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import world.revl.revl.thirdparty.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderRenderer {

  /**
   * Scratch rectangle shared by every drawHeader call; its contents are overwritten each time.
   */
  private final Rect headerBounds = new Rect();
  private final OrientationProvider orientationProvider;
  private final DimensionCalculator dimensionCalculator;

  private HeaderRenderer(final OrientationProvider orientationProvider,
                        final DimensionCalculator dimensionCalculator) {
    this.orientationProvider = orientationProvider;
    this.dimensionCalculator = dimensionCalculator;
  }

  public HeaderRenderer(final OrientationProvider orientationProvider) {
    this(orientationProvider, new DimensionCalculator());
  }

  public void drawHeader(final RecyclerView parent,
                         final Canvas canvas,
                         final View header,
                         final Rect offset) {
    canvas.save();
    // When getClipToPadding() returns false the header is drawn without any clip.
    if (parent.getLayoutManager().getClipToPadding()) {
      calculateHeaderBounds(headerBounds, parent, header);
      canvas.clipRect(headerBounds);
    }
    canvas.translate(offset.left, offset.top);
    header.draw(canvas);
    canvas.restore();
  }

  private void calculateHeaderBounds(final Rect bounds, final RecyclerView parent, final View header) {
    dimensionCalculator.initMargins(bounds, header);
    if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
      // bounds.right is still the value initMargins left in it, because the arguments are read
      // before set() overwrites the rectangle; e.g. width 1080, right padding 16 and a right value
      // of 8 give a right edge of 1056.
      bounds.set(
              parent.getPaddingLeft(),
              parent.getPaddingTop(),
              parent.getWidth() - parent.getPaddingRight() - bounds.right,
              parent.getHeight() - parent.getPaddingBottom());
    } else {
      bounds.set(
              parent.getPaddingLeft(),
              parent.getPaddingTop(),
              parent.getWidth() - parent.getPaddingRight(),
              parent.getHeight() - parent.getPaddingBottom() - bounds.bottom);
    }
  }
}
