/*
 * Shows a loading overlay inside a given layout: an optional background image scaled to cover the
 * screen, and a progress bar filled over a fixed three-second countdown. The constructor binds the
 * views, prepares the background, then starts the timer. When the timer finishes it triggers a 300
 * ms fade-out, after which the overlay is hidden and its bitmap freed. Screen size is kept in
 * static fields, so every instance shares it.
 */
package com.cyririx.loading;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.BarberHairAndBeardSalonBestHD.R;

public class LoadingOverlay {


    RelativeLayout container;

    Context context;



    public ProgressBar progressBar;

    public ImageView backgroundPreview;

    CountDownTimer timer;


    /**
     * Elapsed milliseconds as counted by timer ticks; compared against duration, which is also the
     * progress bar's maximum.
     */
    int progress = 0;
    int duration = 3000;
    int interval = 20;


    Bitmap backgroundBitmap;

    /**
     * Static, so each call to measureScreen overwrites the values for all instances.
     */
    public static float screenWidth, screenHeight;




    public LoadingOverlay(RelativeLayout container,int loadingBackgroundResourceID){
        bindViews(container);

        if(backgroundPreview!=null) {

            // Resource IDs 0 and -1 both mean no image, so the dark translucent fill is used
            // instead.
            if(loadingBackgroundResourceID!=0&&loadingBackgroundResourceID!=-1) {
                backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), loadingBackgroundResourceID);
                if (backgroundBitmap != null) {
                    measureScreen(context);
                    // Scale so the image covers the whole screen
                    float ratio = Math.max(screenWidth / backgroundBitmap.getWidth(), screenHeight / backgroundBitmap.getHeight());

                    // The larger ratio fills both dimensions, so one side may overflow. For
                    // example, a 1080x1920 screen and a 540x1280 image give ratios 2.0 and 1.5,
                    // and the image becomes 1080x2560.
                    backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, (int) (backgroundBitmap.getWidth() * ratio), (int) (backgroundBitmap.getHeight() * ratio),true);

                    backgroundPreview.setImageBitmap(backgroundBitmap);
                }else{
                    backgroundPreview.setBackgroundColor(Color.parseColor("#BE000000"));
                }
            }else{
                backgroundPreview.setBackgroundColor(Color.parseColor("#BE000000"));

            }

        }

        startTimer();
    }

    /**
     * The context is set only when container is non-null; in that case backgroundPreview stays
     * null, so the constructor's check also skips every use of the context.
     */
    private void bindViews(RelativeLayout container){
        this.container = container;
        if(container !=null) {

            progressBar = container.findViewById(R.id.loadingProgressBar);
            backgroundPreview = container.findViewById(R.id.loadingBackGroundPreview);
            context = container.getContext();
        }
    }


    private void startTimer(){

        // If either view is missing, no timer starts and nothing ever calls startFadeOut
        // automatically.
        if(progressBar!=null&&this.container !=null) {
            progressBar.setMax(duration);


            // Consume clicks so they don't reach the views underneath the overlay
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            timer = new CountDownTimer(duration, interval) {


                public void onTick(long millisUntilFinished) {
                    // Progress adds a fixed 20 per tick rather than using millisUntilFinished, so
                    // missed ticks leave the bar short of full.
                    progress += interval;

                    if (progress <= duration) {
                        if (progressBar != null) progressBar.setProgress(progress);
                    }
                }

                public void onFinish() {
                    startFadeOut();
                }
            }.start();
        }
    }

    public void startFadeOut(){

        if(progressBar!=null) {
            // Forces the bar to full, since tick counting may stop below duration.
            progressBar.setProgress(duration);

        }

        if(this.container !=null) {
            // Both end and cancel lead to hide, so an interrupted fade still removes the overlay.
            this.container.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Only reached from the fade listener, which is attached only when container is non-null.
     */
    private void hide(){
        this.container.setOnClickListener(null);
        this.container.setVisibility(View.GONE);
        if(backgroundBitmap!=null){
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }


    /**
     * Uses the default display's full width and height as the target size for the cover scaling.
     */
    public void measureScreen(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        screenWidth = display.getWidth();

        screenHeight = display.getHeight();
    }

}
