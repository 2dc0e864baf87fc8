/*
 * Robolectric tests of bookmarks: starring rows of a search result saves them, and the bookmark
 * tab lists, sorts and unstars them. One song-site server runs for the whole class, and each test
 * begins from a fresh activity with a first-page search already listed. Rows are reached through
 * the list adapters, not through views on screen.
 */
package app.alteto;

import static app.alteto.SearchTestSupport.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ToggleButton;

import app.alteto.item.SongItem;
import app.alteto.item.SongItemAdapter;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /**
     * Started once for the class before any activity is built, so kysing.url already points at the
     * server when the search runs.
     */
    @ClassRule
    public static final SearchTestSupport.SongSite SITE = new SearchTestSupport.SongSite();
    private AlteToActivity activity;
    private TabHost tabHost;
    private ListView bkListView;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AlteToActivity.class).setup().get();
        tabHost = activity.findViewById(R.id.tabHost);
        bkListView = activity.findViewById(R.id.bk_list_view);
        // Spinner position 0 with "사랑" fills the search list with the first page, whose first
        // three rows are 10011, 10027 and 10035.
        search(activity, 0, "사랑");
    }

    @Test
    public void starredSearchRowsAreListedOnTheBookmarksTab() {
        star(activity.getKyListView(), 0);
        // Starring a row saves it and toasts the song number followed by "저장".
        assertEquals("10011 저장", ShadowToast.getTextOfLatestToast());
        star(activity.getKyListView(), 1);
        assertEquals("10027 저장", ShadowToast.getTextOfLatestToast());

        InputMethodManager inputManager = activity.getSystemService(InputMethodManager.class);
        inputManager.showSoftInput(activity.findViewById(R.id.ky_search_keyword_edit_text), 0);
        tabHost.setCurrentTabByTag("BK");

        // Switching to the bookmark tab hides the soft keyboard that the search field had open.
        assertFalse(shadowOf(inputManager).isSoftInputVisible());
        assertEquals("10011 10027", nums(bkListView));
        // The help image hides once at least one bookmark exists.
        assertEquals(View.GONE, activity.getBkHelpImageView().getVisibility());
    }

    @Test
    public void bookmarksSortAndUnstarInStepWithTheSearchList() {
        for (int i = 0; i < 3; i++) {
            star(activity.getKyListView(), i);
        }
        tabHost.setCurrentTabByTag("BK");

        // The three radios re-sort the bookmark list by title, singer and number; the expected
        // orders come from those songs' catalogue values.
        activity.findViewById(R.id.bk_title_radio).performClick();
        assertEquals("10035 10011 10027", nums(bkListView));
        activity.findViewById(R.id.bk_singer_radio).performClick();
        assertEquals("10027 10011 10035", nums(bkListView));
        activity.findViewById(R.id.bk_num_radio).performClick();
        assertEquals("10011 10027 10035", nums(bkListView));

        star(bkListView, 1);
        // Unstarring from the bookmark list toasts the number followed by "삭제" and removes the row
        // from both the list and the database.
        assertEquals("10027 삭제", ShadowToast.getTextOfLatestToast());
        assertEquals("10011 10035", nums(bkListView));
        assertEquals(2, activity.getDatabaseHelper().getBookmarkList(null).size());
        // Index 0 twice because each removal shifts the remaining row up.
        star(bkListView, 0);
        star(bkListView, 0);
        assertEquals(View.VISIBLE, activity.getBkHelpImageView().getVisibility());
        assertTrue(activity.getDatabaseHelper().getBookmarkList(null).isEmpty());

        // The search list's rows, made anew by its adapter, show the stars cleared as well.
        tabHost.setCurrentTabByTag("KY");
        for (int i = 0; i < 3; i++) {
            assertFalse(row(activity.getKyListView(), i).isChecked());
        }
    }

    @Test
    public void savingASongTwiceKeepsOneRow() {
        SongItem song = activity.getKyItems().get(0);
        // Inserting the same song twice must not make a second bookmark row.
        activity.getDatabaseHelper().insertBookmark(song);
        activity.getDatabaseHelper().insertBookmark(song);

        assertEquals(1, activity.getDatabaseHelper().getBookmarkList(null).size());
    }

    /**
     * The star of a row as the list's adapter makes it.
     */
    private static ToggleButton row(ListView list, int position) {
        // Builds a fresh row with a null convertView, so the star reflects the adapter's current
        // data and works for rows that are not on screen.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.bookmark_button);
    }

    private static void star(ListView list, int position) {
        row(list, position).performClick();
    }

    /**
     * Joins the adapter's song numbers with single spaces in list order; an empty list gives "".
     */
    private static String nums(ListView list) {
        SongItemAdapter adapter = (SongItemAdapter) list.getAdapter();
        StringBuilder nums = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            nums.append(i == 0 ? "" : " ").append(adapter.getItem(i).getNum());
        }
        return nums.toString();
    }
}
