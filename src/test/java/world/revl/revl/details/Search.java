package world.revl.revl.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.cells.BaseCell;

/** How these tests reach a details screen: a Find tab search, as a user does. */
final class Search {

    private Search() {
    }

    /** Types the term into the Find tab's search box, presses the keyboard's search key and taps the row with this title. */
    static void open(AppDriver app, String term, String title) {
        app.clickTab("Find");
        EditText box = app.view(R.id.searchEditText);
        box.requestFocus();
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View[] row = new View[1];
        app.waitFor(() -> {
            try {
                row[0] = app.scrollTo(title);
                return true;
            } catch (AssertionError resultsNotThereYet) {
                return false;
            }
        });
        app.click(row[0]);
    }

    /** The stand-in's dates are day offsets from its (UTC) today, shown as e.g. "Thu 31 Dec". */
    static String day(int offset) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(offset).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK));
    }

    /** Scrolls the list down, as a finger does, until a row (not the header above the rows) shows this text. */
    static View row(AppDriver app, String text) {
        RecyclerView list = details(app.activity.getWindow().getDecorView()).getRefreshableView();
        for (int swipe = 0; swipe < 30; swipe++) {
            View found = textInRow(list, text, false);
            if (found != null) {
                return found;
            }
            list.scrollBy(0, list.getHeight() / 2);
            app.idle(50);
        }
        throw new AssertionError("No row \"" + text + "\" on " + app.screen());
    }

    /** The screen's pull-to-refresh list of details. */
    private static PullToRefreshRecyclerView details(View view) {
        if (view instanceof PullToRefreshRecyclerView && view.isShown()) {
            return (PullToRefreshRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PullToRefreshRecyclerView found = details(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View textInRow(View view, String text, boolean inRow) {
        inRow |= view instanceof BaseCell;
        if (inRow && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textInRow(((ViewGroup) view).getChildAt(i), text, inRow);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
