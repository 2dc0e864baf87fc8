/*
 * Robolectric tests of the search tab against the song-site replacement: first page and "more"
 * paging, a result count shown with a thousands separator, a singer-only search, and the cases
 * where a search is refused or finds nothing. Most tests use the class-wide server; two start
 * their own and then point kysing.url back at it.
 */
package app.alteto;

import static app.alteto.SearchTestSupport.search;
import static app.alteto.SearchTestSupport.waitForSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * One server for the class; before() sets kysing.url so activities built afterwards search it.
     */
    @ClassRule
    public static final SearchTestSupport.SongSite SITE = new SearchTestSupport.SongSite();
    private AlteToActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AlteToActivity.class).setup().get();
    }

    @Test
    public void searchListsFirstPageAndHidesKeyboard() {
        InputMethodManager inputManager = activity.getSystemService(InputMethodManager.class);
        inputManager.showSoftInput(activity.findViewById(R.id.ky_search_keyword_edit_text), 0);

        // Search runs through the spinner, keyword field and button, then waits until the progress
        // dialog closes.
        search(activity, 0, "사랑");

        assertFalse(shadowOf(inputManager).isSoftInputVisible());
        // Ten rows is one page from the site.
        assertEquals(10, activity.getKyItemAdapter().getCount());
        View row = activity.getKyItemAdapter().getView(0, null, activity.getKyListView());
        assertEquals("10011", text(row, R.id.song_num));
        assertEquals("사랑의 계절", text(row, R.id.song_title));
        assertEquals("윤슬", text(row, R.id.song_singer));
        // The more button shows while the reported total is larger than what is listed.
        assertEquals(View.VISIBLE, activity.getKyMoreResultButton().getVisibility());
        assertEquals(View.GONE, activity.getKyHelpImageView().getVisibility());
    }

    @Test
    public void moreResultsAppendTheNextPageUntilAllAreListed() {
        // "사랑" at spinner position 0 matches 13 songs: a full page of 10, then 3 on page two.
        search(activity, 0, "사랑");
        activity.getKyMoreResultButton().performClick();
        waitForSearch();

        assertEquals(13, activity.getKyItems().size());
        assertEquals("10139", activity.getKyItems().get(12).getNum());
        // When everything is listed the more button becomes INVISIBLE, not GONE, so it keeps its
        // place in the layout.
        assertEquals(View.INVISIBLE, activity.getKyMoreResultButton().getVisibility());
    }

    @Test
    public void countWithThousandsSeparatorStillOffersMore() throws Exception {
        // 1200 songs numbered 20000 to 21199, titled "노래 0" and onward, so the site reports the
        // total as "1,200".
        Path catalogue = Files.createTempFile("songs", ".tsv");
        StringBuilder songs = new StringBuilder();
        for (int i = 0; i < 1200; i++) {
            songs.append(20000 + i).append("\t노래 ").append(i).append("\t가수\t작곡\t작사\n");
        }
        Files.writeString(catalogue, songs);
        SearchTestSupport.SongSite big = new SearchTestSupport.SongSite(catalogue);
        // Starting this server repoints kysing.url at it for the search that follows.
        big.before();
        try {
            search(activity, 1, "노래");
        } finally {
            big.after();
            // Points kysing.url back at the class server, since this server's before() replaced
            // it, and later tests expect the class catalogue.
            SITE.pointAt();
            Files.delete(catalogue);
        }
        assertEquals(10, activity.getKyItems().size());
        // The more button only shows if the count "1,200" was read as 1200, more than the 10
        // listed.
        assertEquals(View.VISIBLE, activity.getKyMoreResultButton().getVisibility());
    }

    @Test
    public void singerSearchMatchesSingersOnly() {
        // Spinner position 2 with "하늘" must match singers only, giving three rows all by 하늘소년.
        search(activity, 2, "하늘");

        assertEquals(3, activity.getKyItems().size());
        for (int i = 0; i < 3; i++) {
            assertEquals("하늘소년", activity.getKyItems().get(i).getSinger());
        }
    }

    @Test
    public void searchesThatCannotRunOrFindNothing() {
        // Empty keyword after results: a toast, the list emptied on screen, and no search is started.
        search(activity, 0, "사랑");
        // Remembered so that a new progress dialog, meaning a started search, would be noticed.
        Dialog lastSearch = ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.ky_search_keyword_edit_text)).setText("");
        activity.findViewById(R.id.ky_search_button).performClick();
        // Lets the click's posted work run before the toast and list are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.msg_not_searchKeyword), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getKyListView().getChildCount());
        assertSame(lastSearch, ShadowDialog.getLatestDialog());

        // No match: the help image and a toast.
        search(activity, 0, "없는노래");
        assertEquals(0, activity.getKyItems().size());
        assertEquals(View.VISIBLE, activity.getKyHelpImageView().getVisibility());
        assertEquals(activity.getString(R.string.msg_no_data), ShadowToast.getTextOfLatestToast());
        // The no-match search did start, so its dialog becomes the new reference.
        lastSearch = ShadowDialog.getLatestDialog();

        // Neither mobile nor Wi-Fi: the start and the search both warn, and no search is started.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Removing both the mobile and Wi-Fi entries leaves the activity with no network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // A new activity is built offline so its start-up check runs and toasts.
        AlteToActivity offline = Robolectric.buildActivity(AlteToActivity.class).setup().get();
        assertEquals(activity.getString(R.string.msg_not_connected), ShadowToast.getTextOfLatestToast());
        // Clears the start-up toast so the next check proves the button click toasted on its own.
        ShadowToast.reset();
        ((EditText) offline.findViewById(R.id.ky_search_keyword_edit_text)).setText("사랑");
        offline.findViewById(R.id.ky_search_button).performClick();
        assertEquals(activity.getString(R.string.msg_not_connected), ShadowToast.getTextOfLatestToast());
        assertSame(lastSearch, ShadowDialog.getLatestDialog());
    }

    @Test
    public void morePageThatAddsNothingSaysSo() throws Exception {
        // A second server with the default catalogue, which becomes kysing.url for the first
        // search.
        SearchTestSupport.SongSite stopping = new SearchTestSupport.SongSite();
        stopping.before();
        try {
            search(activity, 0, "사랑");
            // Stopped before the more click, while kysing.url still points at it, so the next-page
            // request adds no rows.
            stopping.after();
            activity.getKyMoreResultButton().performClick();
            waitForSearch();
        } finally {
            SITE.pointAt();
        }
        // The first page stays, a "no more data" toast is shown, and the more button hides.
        assertEquals(10, activity.getKyItems().size());
        assertEquals(activity.getString(R.string.msg_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.getKyMoreResultButton().getVisibility());
    }

    /**
     * Reads a row's text view by id as a plain string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
