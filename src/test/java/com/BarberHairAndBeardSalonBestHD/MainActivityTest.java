/*
 * Robolectric tests of the launched main activity. They check that the loading overlay starts
 * visible and clickable, that its picture is scaled to cover the display, and that once its time
 * runs out it fades, hides and recycles the picture.
 */
package com.BarberHairAndBeardSalonBestHD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyririx.loading.LoadingOverlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * launched activity, overlay and picture.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final View overlay = activity.findViewById(R.id.loadingOverlay);
    /**
     * Taken from the preview ImageView's BitmapDrawable so its size and recycled state can be
     * checked.
     */
    private final Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.loadingBackGroundPreview)).getDrawable()).getBitmap();

    @Test
    public void launchShowsTheOverlayWithItsPictureAndTakesClicks() {
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(3000, ((ProgressBar) activity.findViewById(R.id.loadingProgressBar)).getMax());
        // performClick returns true only when a click listener is attached, so this shows the
        // overlay takes clicks.
        assertTrue(overlay.performClick());
    }

    @Test
    public void pictureIsScaledToCoverTheScreen() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        assertEquals(display.getWidth(), LoadingOverlay.screenWidth, 0f);
        assertEquals(display.getHeight(), LoadingOverlay.screenHeight, 0f);
        // The 54x128 picture is narrower than the screen, so its width ratio wins.
        assertEquals(display.getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() >= display.getHeight());
    }

    @Test
    public void overlayFadesOutAndHidesWhenTheTimeIsOver() {
        // This is just under 3000 ms of main-looper time, so the overlay must still be fully
        // opaque and its bitmap intact.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0f);
        assertFalse(picture.isRecycled());

        // A further 200 ms brings the total to 3100 ms, past the 3000 ms limit, by which time the
        // fade, hide and cleanup are all expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(300, overlay.animate().getDuration());
        assertEquals(0f, overlay.getAlpha(), 0f);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(overlay.hasOnClickListeners());
        assertTrue(picture.isRecycled());
    }
}
