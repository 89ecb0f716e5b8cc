/*
 * Robolectric tests that drive LoadingOverlay directly on an inflated layout, advancing the main
 * looper by hand. They cover a plain fallback background when there is no picture, progress that
 * tracks elapsed time up to 3000, an early fade-out, and missing views. Being in the overlay's
 * package lets them read its view and timer fields.
 */
package com.cyririx.loading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.BarberHairAndBeardSalonBestHD.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingOverlayTest {

    /**
     * Inflates the activity layout with no parent and builds an overlay on its root, so each call
     * works on fresh views.
     */
    private static LoadingOverlay start(int backgroundId) {
        return new LoadingOverlay((RelativeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_main, null), backgroundId);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void noPictureFallsBackToAPlainBackground() {
        // Zero, a negative id and a layout id that is not a drawable should each leave the preview
        // without a picture.
        for (int id : new int[] {0, -1, R.layout.activity_main}) {
            LoadingOverlay overlay = start(id);
            assertNull(overlay.backgroundPreview.getDrawable());
            assertEquals(0xBE000000, ((ColorDrawable) overlay.backgroundPreview.getBackground()).getColor());
        }
    }

    @Test
    public void progressFollowsElapsedTimeUpToItsMax() {
        LoadingOverlay overlay = start(R.drawable.loading_background);
        idleFor(0);
        int first = overlay.progressBar.getProgress();
        idleFor(100);
        // One hundred milliseconds of idle time moves the bar by exactly 100, so progress counts
        // elapsed milliseconds.
        assertEquals(first + 100, overlay.progressBar.getProgress());
        idleFor(2890);
        assertEquals(3000, overlay.progressBar.getProgress());
        assertEquals(View.VISIBLE, overlay.container.getVisibility());
    }

    @Test
    public void earlyFadeOutFillsTheBarAndHides() {
        LoadingOverlay overlay = start(R.drawable.loading_background);
        // Kept before the fade so its bitmap can still be checked for recycling after the overlay
        // has cleaned up.
        BitmapDrawable picture = (BitmapDrawable) overlay.backgroundPreview.getDrawable();
        idleFor(100);
        overlay.startFadeOut();
        assertEquals(3000, overlay.progressBar.getProgress());
        idleFor(300);
        assertEquals(View.GONE, overlay.container.getVisibility());
        assertFalse(overlay.container.hasOnClickListeners());
        assertTrue(picture.getBitmap().isRecycled());
        // The timer still runs out later and hides the overlay once more, harmlessly.
        idleFor(3000);
        assertEquals(View.GONE, overlay.container.getVisibility());
    }

    @Test
    public void missingViewsStartNothing() {
        // A null root, or a layout without the expected child views, leaves the timer unset and
        // attaches no click listener.
        assertNull(new LoadingOverlay(null, R.drawable.loading_background).timer);
        RelativeLayout empty = new RelativeLayout(RuntimeEnvironment.getApplication());
        assertNull(new LoadingOverlay(empty, R.drawable.loading_background).timer);
        assertFalse(empty.hasOnClickListeners());
    }
}
