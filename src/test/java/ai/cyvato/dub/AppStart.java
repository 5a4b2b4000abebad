package ai.cyvato.dub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.SplashActivity;
import app.ui.dialog.UserAgreementDialog;

/**
 * The start (README): the manifest's launcher activity under DubApp against the stand-in backend.
 * Plays the host's and the user's part only: agrees to the first-run consent dialog by tapping it,
 * starts each activity the app asks for, runs the main looper; then prints which activity is
 * showing and writes its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.start();
        Activity showing = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started: " + showing.getClass().getSimpleName());
        for (int i = 0; i < 150 && !(showing instanceof MainActivity); i++) {
            TestSupport.idle(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof UserAgreementDialog && dialog.isShowing()) {
                System.out.println("Consent dialog shown: agreeing");
                TestSupport.click(dialog.findViewById(R.id.agree_button));
            }
            Intent next = Shadows.shadowOf(showing).getNextStartedActivity();
            if (next != null) {
                showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Started: " + showing.getClass().getSimpleName());
            }
        }
        TestSupport.idle(500);
        System.out.println("Showing: " + showing.getClass().getName());
        View decor = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
