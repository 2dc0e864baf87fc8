package app.alteto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts AlteTo under Robolectric, its host here: creates AlteToActivity through its lifecycle,
 * makes it visible and saves its window to target/alteto.png. With -Dalteto.keyword=K it first
 * searches for K on the song site that -Dkysing.url points at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        AlteToActivity activity = Robolectric.buildActivity(AlteToActivity.class).setup().get();
        String keyword = System.getProperty("alteto.keyword");
        if (keyword != null) {
            SearchTestSupport.search(activity, 0, keyword);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/alteto.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
