/*
 * Abstracts how a RecyclerView's orientation and reverse-layout flag are read for header
 * rendering.
 */
package world.revl.revl.thirdparty.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

  int getOrientation(RecyclerView recyclerView);

  boolean isReverseLayout(RecyclerView recyclerView);
}
