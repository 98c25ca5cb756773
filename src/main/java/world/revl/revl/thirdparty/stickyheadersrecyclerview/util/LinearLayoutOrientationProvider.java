/*
 * Reads orientation and the reverse-layout flag from the RecyclerView's LinearLayoutManager,
 * checking the type first so a wrong manager fails with a clear message instead of a
 * ClassCastException.
 */
package world.revl.revl.thirdparty.stickyheadersrecyclerview.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider {

  @Override
  public int getOrientation(final RecyclerView recyclerView) {
    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    ensureLinearLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getOrientation();
  }

  @Override
  public boolean isReverseLayout(final RecyclerView recyclerView) {
    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    ensureLinearLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getReverseLayout();
  }

  /**
   * A null layout manager also fails the instanceof test, so it throws the same
   * IllegalStateException.
   */
  private void ensureLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
    if (!(layoutManager instanceof LinearLayoutManager)) {
      throw new IllegalStateException(
              "StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
  }
}
