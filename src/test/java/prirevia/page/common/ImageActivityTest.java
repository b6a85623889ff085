/*
 * Checks that ImageActivity loads the image named by its profileUrl extra into imgProfile, and
 * that destroying it gives back its hold on the shared Messengers.
 */
package prirevia.page.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dongsoo.vichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import message.Messengers;
import prirevia.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    @Test
    public void showsTheProfileImageAndLeavesMessengersOnDestroy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 40x30 PNG in the cache directory lets a local file path serve as the profile URL.
        File image = new File(app.getCacheDir(), "profile.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class,
                new Intent(app, ImageActivity.class).putExtra("profileUrl", image.getPath())).setup();

        ImageView imgProfile = controller.get().findViewById(R.id.imgProfile);
        // Waits up to 500 rounds of 10 ms for Glide to deliver the image.
        MainLooper.idleUntil(() -> imgProfile.getDrawable() != null);
        // Glide fits the 40x30 image to the view: its shape tells that it reached the view.
        Drawable drawable = imgProfile.getDrawable();
        assertEquals(3 * drawable.getIntrinsicWidth(), 4 * drawable.getIntrinsicHeight());

        // This takes and gives back one hold of its own, so only the activity's hold remains.
        // Count: activity 1, getInstance 2, leave 1, destroy 0. At zero the instance is cleared,
        // so the next getInstance returns a new object.
        Messengers shared = Messengers.getInstance(app);
        shared.leave();
        controller.destroy();
        assertNotSame(shared, Messengers.getInstance(app));
    }
}
