package app.alteto;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;

import kysing.KySingServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs searches through the KY tab's own views against the song site replacement.
 */
final class SearchTestSupport {

    private SearchTestSupport() {}

    /**
     * The song site replacement on a free port, with the app pointed at it while it runs.
     */
    static final class SongSite extends ExternalResource {

        private final Path catalogue;
        private HttpServer server;

        SongSite() {
            this(Path.of("stubs/site/songs.tsv"));
        }

        SongSite(Path catalogue) {
            this.catalogue = catalogue;
        }

        @Override
        protected void before() throws IOException {
            server = KySingServer.start(0, catalogue);
            pointAt();
        }

        void pointAt() {
            System.setProperty("kysing.url", "http://localhost:" + server.getAddress().getPort());
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    static void search(AlteToActivity activity, int typePosition, String keyword) {
        ((Spinner) activity.findViewById(R.id.ky_search_type_spinner)).setSelection(typePosition);
        shadowOf(Looper.getMainLooper()).idle();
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
