/*
 * Shows the photo passed by HomeActivity as PNG bytes under "image". Touching it starts a
 * scan-line animation that moves down and back while a sound plays. When the animation ends, it
 * opens Xray_Activity and closes this screen. Ads are requested in onCreate, and another
 * interstitial is loaded on each touch.
 */
package com.garneria.xrayclothscanner.Activity;

import alina.xrayremoveclothesprank.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * The class is its own touch listener for the photo and its own animation listener. The animation
 * callbacks drive the sound and the move to the next screen.
 */
public class Running_Activity extends Activity implements View.OnTouchListener, Animation.AnimationListener {
    ImageView pickImageView;
    ImageView scanAnimationView;
    TranslateAnimation moveAnimation;
    MediaPlayer scanSound;
    private LinearLayout nativeAdContainer;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * Shows and loads the NativeExpressAdView when online. When offline, it removes the container
     * with GONE.
     */
    private void loadNativeExpressAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            NativeExpressAdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().a());
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The listener's c() callback calls loadAdMobInterstitial, so the same object is given another
     * request from there.
     */
    private InterstitialAd createAdMobInterstitial() {
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                loadAdMobInterstitial();
            }
        });
        return interstitial;
    }

    private void loadAdMobInterstitial() {
        adMobInterstitial.loadAd(new AdRequest.Builder().a());
    }

    /**
     * Creates a new interstitial on every call, replacing the previous one. The listener's a(Ad)
     * callback calls showFbInterstitial.
     */
    private void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void a(com.facebook.ads.Ad ad) {
                showFbInterstitial();
            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError error) {
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void c(com.facebook.ads.Ad ad) {
            }

            @Override
            public void d(com.facebook.ads.Ad ad) {
            }

            @Override
            public void e(com.facebook.ads.Ad ad) {
            }
        });
        fbInterstitial.a();
    }

    private void showFbInterstitial() {
        if (fbInterstitial != null && fbInterstitial.b()) {
            fbInterstitial.c();
        }
    }

    /**
     * repeatCount 1 with REVERSE plays the move twice: from startY to endY, then back, each pass
     * lasting 3000 ms. onAnimationEnd therefore fires after about 6 seconds.
     */
    public void startScanAnimation(float startY, float endY) {
        moveAnimation = new TranslateAnimation(0.0f, 0.0f, startY, endY);
        moveAnimation.setRepeatCount(1);
        moveAnimation.setRepeatMode(Animation.REVERSE);
        moveAnimation.setDuration(3000L);
        scanAnimationView.startAnimation(moveAnimation);
        moveAnimation.setAnimationListener(this);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    /**
     * Stops and frees the player before leaving, then opens Xray_Activity and finishes this
     * activity, so back does not return here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        scanSound.stop();
        scanSound.release();
        scanAnimationView.setVisibility(View.GONE);
        Intent xrayIntent = new Intent(Running_Activity.this, Xray_Activity.class);
        startActivity(xrayIntent);
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Fires once per start, not on the reverse pass, so the sound begins with the first movement.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        scanSound.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.running_activity);
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();
        loadNativeExpressAd();
        ImageView backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pickImageView = findViewById(R.id.pick_img);
        scanAnimationView = findViewById(R.id.animation);
        pickImageView.setOnTouchListener(this);
    }

    /**
     * The player is created only when absent, so returning to this screen reuses it. The photo is
     * decoded again from the intent bytes on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scanSound == null) {
            scanSound = MediaPlayer.create(this, R.raw.imagescanner);
        }
        scanAnimationView.setBackgroundResource(R.drawable.image_animation);
        byte[] byteArray = getIntent().getByteArrayExtra("image");
        Bitmap bitmapImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        pickImageView.setImageBitmap(bitmapImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanSound != null) {
            scanSound.release();
        }
    }

    /**
     * Runs for every touch event on the photo, not only the first press, so each one restarts the
     * animation and loads another interstitial. Example: top 100 and bottom 700 move the line from
     * 98 to 650. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        scanAnimationView.setVisibility(View.VISIBLE);
        startScanAnimation(pickImageView.getTop() - 2, pickImageView.getBottom() - 50);
        loadFbInterstitial();
        return false;
    }
}
