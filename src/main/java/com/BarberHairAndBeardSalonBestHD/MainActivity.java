/*
 * Sets up the main screen from its layout and gives its overlay view and the loading background
 * picture to a new LoadingOverlay.
 */
package com.BarberHairAndBeardSalonBestHD;

import android.app.Activity;
import android.os.Bundle;

import com.cyririx.loading.LoadingOverlay;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new LoadingOverlay(findViewById(R.id.loadingOverlay), R.drawable.loading_background);
    }
}
