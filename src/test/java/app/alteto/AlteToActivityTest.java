/*
 * Robolectric tests of AlteToActivity's start-up screen and its back-key exit prompt. Each test
 * builds the activity through its whole lifecycle with setup(), then reads the real views, toasts
 * and dialogs.
 */
package app.alteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlteToActivityTest {

    @Test
    public void startShowsBothTabsWithSearchFirstAndEmptyBookmarks() {
        AlteToActivity activity = Robolectric.buildActivity(AlteToActivity.class).setup().get();

        TabHost tabHost = activity.findViewById(R.id.tabHost);
        assertEquals(2, tabHost.getTabWidget().getTabCount());
        // "KY" is the search tab's tag and "BK" the bookmark tab's, as BookmarkTest also switches
        // by them.
        assertEquals("KY", tabHost.getCurrentTabTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ky_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bk_layout).getVisibility());
        // With no bookmarks saved yet, the bookmark tab shows its help image instead of a list.
        assertEquals(View.VISIBLE, activity.getBkHelpImageView().getVisibility());
        // No toast at start while a network is present; SearchTest shows the offline start does
        // toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backAsksBeforeFinishing() {
        AlteToActivity activity = Robolectric.buildActivity(AlteToActivity.class).setup().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work that the button click posted to the main looper, so the dialog's state is
        // final before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog, so the latest one is fetched again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
