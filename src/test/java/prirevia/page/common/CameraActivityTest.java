/*
 * Tests CameraActivity under Robolectric, with the camera fragment making single-colour frames as
 * real files. The tests cover the controls' starting state, photo capture and the preview's
 * answers, the lens and flash toggles, the photo/video switch, video recording and the quality
 * setting. Each test gets a fresh activity already taken through setup. click runs the main looper
 * so that posted work, such as writing the photo, is done before labels or results are read.
 */
package prirevia.page.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dongsoo.vichat.R;
import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly set-up
     * activity.
     */
    private final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

    /**
     * Returns the label after idling, so it reads the state left by the click's callbacks.
     */
    private static String click(TextView view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view.getText().toString();
    }

    /**
     * Takes a photo, answers the preview with one of its buttons and returns the photo's path.
     */
    private String takePhotoAndAnswer(int previewButton) {
        // The photo write is posted, and click idles the looper so onPhotoTaken runs and the
        // activity starts the preview for a result.
        click(camera.recordButton);
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        // The preview is built from the very intent the camera sent, so it sees the file path. Its
        // button sets its result, which is then fed back to the camera as that request's answer.
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, request.intent).setup().get();
        preview.findViewById(previewButton).performClick();
        shadowOf(camera).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        return request.intent.getStringExtra("file_path_arg");
    }

    @Test
    public void opensWithTheCameraAndItsStartingState() {
        // Created but not yet started, so the fragment's view does not exist and the controls it
        // reveals are still hidden.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).create();
        CameraActivity opening = controller.get();
        assertEquals(View.GONE, opening.mediaActionSwitchView.getVisibility());
        assertEquals(View.GONE, opening.settingsView.getVisibility());

        // Starting creates the fragment's view, whose setup shows the media switch and reports
        // back camera, flash auto and photo mode.
        controller.start().resume();
        assertTrue(opening.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CameraFragment);
        assertEquals(View.VISIBLE, opening.mediaActionSwitchView.getVisibility());
        assertEquals("Take photo", opening.recordButton.getText().toString());
    }

    @Test
    public void photoLocksControlsAndIsReturnedOnConfirm() {
        // No idle here: lockControls runs at once, while the write that unlocks them is posted. So
        // the switch is disabled until the looper runs.
        camera.recordButton.performClick();
        assertFalse(camera.cameraSwitchView.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.cameraSwitchView.isEnabled());
        // Drains the first preview request, so the next call reads its own.
        shadowOf(camera).getNextStartedActivityForResult();

        // button1 is the preview's confirm answer.
        String path = takePhotoAndAnswer(android.R.id.button1);
        // The photo lands under external storage, and its non-zero length shows the JPEG bytes
        // were written.
        assertTrue(path.endsWith("/Pictures/example/photo0.jpg") && new File(path).length() > 0);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(path, shadowOf(camera).getResultIntent().getStringExtra("file_path_arg"));
    }

    @Test
    public void retakeStaysAndCancelCloses() {
        // button3 retakes and keeps the camera open; button2 cancels and closes it with
        // RESULT_CANCELED.
        takePhotoAndAnswer(android.R.id.button3);
        assertFalse(camera.isFinishing());
        takePhotoAndAnswer(android.R.id.button2);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void switchesShowTheCameraAndTheFlashMode() {
        // The lens starts at the back, so clicks alternate front, back. The flash cycles auto, on,
        // off from index 0, so the labels read on, off, auto.
        assertEquals("Front camera", click(camera.cameraSwitchView));
        assertEquals("Back camera", click(camera.cameraSwitchView));
        assertEquals("Flash on", click(camera.flashSwitchView));
        assertEquals("Flash off", click(camera.flashSwitchView));
        assertEquals("Flash auto", click(camera.flashSwitchView));
    }

    @Test
    public void photoVideoSwitchChangesTheMode() {
        // The switch's label names the mode it changes to. Video mode hides the flash switch.
        assertEquals("To photo", click(camera.mediaActionSwitchView));
        assertEquals("Record", camera.recordButton.getText().toString());
        assertEquals(View.GONE, camera.flashSwitchView.getVisibility());
        assertEquals("To video", click(camera.mediaActionSwitchView));
        assertEquals("Take photo", camera.recordButton.getText().toString());
        assertEquals(View.VISIBLE, camera.flashSwitchView.getVisibility());
    }

    @Test
    public void recordsAVideoWithOnlyRecordUnlocked() {
        click(camera.mediaActionSwitchView);
        // Starting a recording locks every control and then frees record again, so Stop can be
        // pressed.
        assertEquals("Stop", click(camera.recordButton));
        assertTrue(camera.recordButton.isEnabled());
        assertFalse(camera.cameraSwitchView.isEnabled());
        String size = camera.recordSizeText.getText().toString();
        // The first frame is written at once and shows 00:00. The frame at one second shows 00:01,
        // the one at two seconds 00:02. Each frame adds bytes, so the size text changes too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", camera.recordDurationText.getText().toString());
        assertFalse(size.equals(camera.recordSizeText.getText().toString()));

        // Stopping unlocks the controls and hides the recording texts.
        assertEquals("Record", click(camera.recordButton));
        assertEquals(View.VISIBLE, camera.settingsView.getVisibility());
        assertEquals(View.GONE, camera.recordSizeText.getVisibility());
        assertTrue(camera.cameraSwitchView.isEnabled());
        // The toast text is "onVideoRecorded " followed by the file path, and that file must not
        // be empty.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(new File(toast.substring("onVideoRecorded ".length())).length() > 0);
    }

    @Test
    public void settingsChoiceIsUsedByTheNextPhoto() {
        // Item 2 is the 1280x720 quality, so the next photo must decode 1280 pixels wide.
        click(camera.settingsView);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(camera.recordButton);
        BitmapFactory.Options photo = new BitmapFactory.Options();
        // Reads only the header for the size, without decoding the pixels.
        photo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(camera).getNextStartedActivity().getStringExtra("file_path_arg"), photo);
        assertEquals(1280, photo.outWidth);
    }
}
