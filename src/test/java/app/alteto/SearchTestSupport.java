package app.alteto;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowDialog;

/**
 * Types a keyword and runs a search through the KY tab's own views, then waits for it.
 */
final class SearchTestSupport {

    private SearchTestSupport() {}

    static void search(AlteToActivity activity, int typePosition, String keyword) {
        ((Spinner) activity.findViewById(R.id.ky_search_type_spinner)).setSelection(typePosition);
        ((EditText) activity.findViewById(R.id.ky_search_keyword_edit_text)).setText(keyword);
        activity.findViewById(R.id.ky_search_button).performClick();
        waitForSearch();
    }

    /**
     * Idles the main looper until the search's progress dialog is dismissed, for at most ten seconds.
     */
    static void waitForSearch() {
        Dialog progress = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 10_000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertFalse("search still running", progress.isShowing());
    }
}
