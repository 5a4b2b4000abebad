/*
 * Exercises the app's helper parts one at a time: two ordered maps, a file write/read and gzip
 * step with a file-backed data source, money and file-name utilities, view transition helpers, and
 * the Glide setup that should hand out the app's own request manager and builder. Each test builds
 * its own inputs, in a temporary folder or on a fresh Activity, and asserts on the results
 * directly. Native graphics mode is set for the whole class so bitmaps compress to real PNG bytes
 * that Glide can decode.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.data.file.FileDataSource;
import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.transition.compat.ViewUtils;
import app.util.AppUtils;

import collection.LinkedCacheMap;
import collection.SafeIterableMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.uc.crashsdk.a.b;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's own library parts: collections, file helpers, transition helpers, Glide module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {
    /**
     * JUnit makes this folder before each test and deletes it afterwards, so files never carry
     * over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects keys in iteration order. It also receives a LinkedCacheMap below, so that type has
     * to be a SafeIterableMap of the same key and value types.
     */
    private static List<String> keys(SafeIterableMap<String, Integer> map) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : map) out.add(e.getKey());
        return out;
    }

    @Test
    public void safeIterableMapKeepsOrderAndSurvivesRemovalWhileIterating() {
        SafeIterableMap<String, Integer> map = new SafeIterableMap<>();
        // Values come from each letter's distance from 'a': c=2, a=0, d=3, b=1.
        for (String k : new String[] {"c", "a", "d", "b"}) map.put(k, k.charAt(0) - 'a');
        // Putting an existing key returns the stored 2 and leaves the entry unchanged; the
        // toString below still shows c=2, not 9, with no duplicate.
        assertEquals(Integer.valueOf(2), map.put("c", 9));
        assertEquals("[c=2, a=0, d=3, b=1]", map.toString());
        List<String> seen = new ArrayList<>();
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        while (it.hasNext()) {
            String k = it.next().getKey();
            seen.add(k);
            // Removes the current entry and one that is still ahead. The iterator must go on to b,
            // skip the removed d and throw nothing, so seen ends up as c, a, b.
            if (k.equals("a")) { map.remove("a"); map.remove("d"); }
        }
        assertEquals(List.of("c", "a", "b"), seen);
        assertEquals(List.of("c", "b"), keys(map));
        // Four entries minus the two removed leaves a size of 2.
        assertEquals(2, map.size);
    }

    @Test
    public void linkedCacheMapKeepsIndexAndListTogether() {
        LinkedCacheMap<String, Integer> map = new LinkedCacheMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // Re-putting "a" returns the old 1 and keeps its first place. "b" is removed, then added
        // again, and lands at the end, giving a, c, b.
        assertEquals(Integer.valueOf(1), map.put("a", 7));
        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertFalse(map.contains("b"));
        // A second removal of a key that is already gone returns null.
        assertNull(map.remove("b"));
        map.put("b", 4);
        assertEquals(List.of("a", "c", "b"), keys(map));
        // The node looked up by key holds the new value 4, so the key index and the linked order
        // agree.
        assertEquals(Integer.valueOf(4), map.findNode("b").value);
    }

    @Test
    public void encodedFileIsWrittenAndReadBackAndGzipped() throws Exception {
        File file = new File(tmp.getRoot(), "state");
        assertTrue(b.a(file.getPath(), "crash log line\n"));
        assertEquals("crash log line", b.a(file.getPath()));
        byte[] raw = Files.readAllBytes(file.toPath());
        // Toggles only the lowest bit of the last byte. The file keeps its length but no longer
        // matches what was written.
        raw[raw.length - 1] ^= 1;
        Files.write(file.toPath(), raw);
        assertNull(b.a(file.getPath()));

        String gz = b.a(file.getPath(), ".gz", true);
        assertEquals(file.getPath() + ".gz", gz);
        assertTrue(new File(gz).length() > 0);
        // The data source wraps the gzip output file; it must report File as its resource class
        // and return a file that exists.
        FileDataSource source = new FileDataSource(new File(gz));
        assertEquals(File.class, source.getResourceClass());
        assertTrue(((File) source.get()).exists());
    }

    @Test
    public void appUtilsTrimsMoneyAndStampsFileNames() {
        // "12.00" drops its zeros and the point with them, giving "12"; "12.50" drops only the
        // trailing zero, giving "12.5".
        assertEquals("12", AppUtils.trimTrailingZeros("12.00"));
        assertEquals("12.5", AppUtils.trimTrailingZeros("12.50"));
        // The name must be the prefix, exactly fourteen digits, then the suffix.
        assertTrue(AppUtils.createFileName("Dub_", ".jpg").matches("Dub_\\d{14}\\.jpg"));
    }

    @Test
    public void transitionHelpersSetAndReadViewValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is given a parent so that it has a place in a hierarchy for the global matrix.
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view);
        // Top 20 and bottom 80 give a height of 80 − 20 = 60.
        ViewUtils.setLeftTopRightBottom(view, 10, 20, 50, 80);
        assertEquals(20, view.getTop());
        assertEquals(60, view.getHeight());
        // TRANSLATION_ALPHA is a Property, so setting it through the property must be readable
        // through getTransitionAlpha.
        ViewUtils.TRANSLATION_ALPHA.set(view, 0.25f);
        assertEquals(0.25f, ViewUtils.getTransitionAlpha(view), 0f);
        Matrix m = new Matrix();
        // Starting from the identity matrix, mapping the origin yields the view's offset. The
        // parent is not laid out and stays at 0,0, so the point is (10, 20), the view's left and
        // top.
        ViewUtils.IMPL.transformMatrixToGlobal(view, m);
        float[] p = {0, 0};
        m.mapPoints(p);
        assertEquals(10f, p[0], 0f);
        assertEquals(20f, p[1], 0f);
    }

    @Test
    public void imageLoadsThroughTheAppGlideModule() throws Exception {
        // An 8×6 solid bitmap is saved as PNG for Glide to load back.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Glide.with returns AppRequestManager only if the app's Glide module is in use.
        RequestManager requests = Glide.with(activity);
        assertTrue(requests instanceof AppRequestManager);
        assertTrue(requests.load(file) instanceof AppRequestBuilder);
        ImageView image = new ImageView(activity);
        // override(8, 6) asks for the source size, so the drawable's intrinsic width should stay
        // 8.
        requests.load(file).override(8, 6).into(image);
        // Glide decodes off the main thread and posts its result to the main looper. The loop
        // sleeps 10 ms and drains that looper, up to 200 times, until the drawable is set.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable drawable = image.getDrawable();
        assertNotNull(drawable);
        assertEquals(8, drawable.getIntrinsicWidth());
    }
}
