/*
 * Lays out a PullToRefreshRecyclerView in a bare activity, with an adapter of three content rows,
 * two headers and one footer. It checks the order in which they are drawn and what getSection,
 * getRowIndex and getContentPosition return for each adapter position. It then raises the row
 * count and calls setHeaderView, and checks that the single new header and the extra row shift the
 * footer down. The shown helper idles the main looper before reading children, so each check sees
 * the finished layout.
 */
package world.revl.revl.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;

/** HeaderFooterRecyclerAdapter maps each list position to a header view, a content row or a footer view. */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterRecyclerAdapterTest {

    /** Content rows as the table adapters give them: a subclass binds content position N. */
    private static class Rows extends HeaderFooterRecyclerAdapter<RecyclerView.ViewHolder> {
        /**
         * Read on each getContentItemCount call; the test raises it just before setHeaderView, and
         * the relayout that follows shows the new count.
         */
        int count;

        @Override
        public int getContentItemCount() {
            return count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    private static List<String> shown(RecyclerView list) {
        // Runs the pending layout pass, without which the list may still have no children.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // With a LinearLayoutManager all six short rows fit, and children come in
            // top-to-bottom order.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void positionsMapToHeadersThenContentRowsThenFooters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecyclerView refreshView = new PullToRefreshRecyclerView(activity);
        activity.setContentView(refreshView);
        // The adapter goes on the inner RecyclerView, not on the pull-to-refresh wrapper.
        RecyclerView list = refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows adapter = new Rows();
        adapter.count = 3;
        list.setAdapter(adapter);
        // Headers and the footer are added after setAdapter and still show, so adding one updates
        // an attached list.
        adapter.addHeaderView(text(activity, "header A"));
        adapter.addHeaderView(text(activity, "header B"));
        adapter.addFooterView(text(activity, "footer"));

        assertEquals(Arrays.asList("header A", "header B", "row 0", "row 1", "row 2", "footer"), shown(list));
        int[] sections = new int[6];
        int[] rows = new int[6];
        for (int position = 0; position < 6; position++) {
            // Traced: positions 0 and 1 are headers, 2 to 4 are content rows 0 to 2, and 5 is the
            // footer; outside the content the row index is -1.
            sections[position] = adapter.getSection(position);
            rows[position] = adapter.getRowIndex(position);
        }
        int header = HeaderFooterRecyclerAdapter.SECTION_HEADER;
        int content = HeaderFooterRecyclerAdapter.SECTION_CONTENT;
        int footer = HeaderFooterRecyclerAdapter.SECTION_FOOTER;
        assertEquals(Arrays.toString(new int[] {header, header, content, content, content, footer}), Arrays.toString(sections));
        assertEquals(Arrays.toString(new int[] {-1, -1, 0, 1, 2, -1}), Arrays.toString(rows));
        // Content position is the adapter position minus the header count, 0 − 2 = −2, with no
        // clamping to −1 for headers.
        assertEquals(-2, adapter.getContentPosition(0));

        // More rows go before the footer; setHeaderView puts one header in place of all.
        adapter.count = 4;
        // Replaces both earlier headers, leaving one.
        adapter.setHeaderView(text(activity, "header C"));
        assertEquals(Arrays.asList("header C", "row 0", "row 1", "row 2", "row 3", "footer"), shown(list));
        // One header and four rows fill positions 0 to 4, so the footer moves to position 5.
        assertEquals(HeaderFooterRecyclerAdapter.SECTION_FOOTER, adapter.getSection(5));
        // Position 4, after one header, is content row 3.
        assertEquals(3, adapter.getRowIndex(4));
    }
}
