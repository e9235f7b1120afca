/*
 * Runs the main screen, which loads ads, sends a one-time registration and fills a grid of other
 * apps from splash JSON cached in SettingsStore. checkSplashTime decides whether the cached JSON
 * is still fresh. fetchSplashData downloads new JSON on a new thread, stores it with a timestamp
 * and calls checkSplashTime again, which then reaches applySplashData. applySplashData copies the
 * links into AppConfig and the three static lists. The start button opens the camera with request
 * code 2, and onActivityResult turns the returned photo into PNG bytes passed to Running_Activity
 * under "image". onCreate must assign settingsStore and moreAppsGrid before it calls
 * checkSplashTime, because both are used on that path.
 */
package com.garneria.xrayclothscanner.Activity;

import alina.xrayremoveclothesprank.R;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.garneria.xrayclothscanner.adapter.AppGridAdapter;
import com.garneria.xrayclothscanner.network.AppConfig;
import com.garneria.xrayclothscanner.network.HttpClient;
import com.garneria.xrayclothscanner.util.RegisterTask;
import com.garneria.xrayclothscanner.util.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    /**
     * These three lists run in parallel, so index i of each describes the same grid entry.
     * applySplashData clears and refills them together, and the item click handler reads appLinks
     * by the grid position. Being static, they belong to the class rather than to one activity
     * instance.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    /**
     * Shared by all instances and assigned in initPrefs, which onCreate calls before anything
     * reads them.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    ImageView startButton;
    ImageView shareButton;
    GridView moreAppsGrid;
    /**
     * Holds the "gm" preference. It is "" before initPrefs first writes it, "0" while registration
     * is still pending and "1" once the task has been started.
     */
    String storedFlag;
    /**
     * Never changed in this class, so the first-run test in initPrefs depends only on the stored
     * flag.
     */
    int launchCount = 0;
    /**
     * True only during the 2 second window after a first offline back press. A second press inside
     * that window exits.
     */
    boolean exitPending = false;
    private LinearLayout routeLayout;
    private LinearLayout bannerLayout;
    private LinearLayout nativeAdContainer;
    private NativeAd fbNativeAd;
    private LinearLayout fbAdView;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    AlphaAnimation fadeAnimation;
    private SettingsStore settingsStore;
    /**
     * Both are written by checkSplashTime. hoursElapsed is whole hours, truncated by integer
     * division.
     */
    private long timeDiffMillis = 0L;
    private int hoursElapsed = 0;
    /**
     * Set once a download succeeds. applySplashData reads it so that an empty "data" array
     * triggers at most one extra fetch instead of fetching again each time.
     */
    private boolean splashLoaded = false;
    private boolean hasAppsData = false;

    /**
     * Uses a preferences file named after the package. On the first run it stores "0". On any
     * online start while the flag is still "0", it starts RegisterTask with the app name.
     */
    private void initPrefs() {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        storedFlag = prefs.getString("gm", "");

        // The value is re-read after commit so that the online check below sees "0" on the same
        // start.
        if (launchCount == 0 && storedFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            storedFlag = prefs.getString("gm", "");
        }

        // The "gm" flag makes the register task run only once, on the first online start.
        if (isNetworkAvailable()) {
            // If execute throws, the write of "1" is skipped, so the flag stays "0" and the next
            // online start tries again. The exception itself is dropped.
            try {
                if (storedFlag.equals("0")) {
                    new RegisterTask(getApplicationContext()).execute(getString(R.string.app_name));
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the AdMob interstitial with the unit id from resources. The listener's c() callback
     * calls loadAdMobInterstitial, so the same object is given a new request from there.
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
     * Shows the ad only when the field is set and a() returns true. Otherwise it does nothing.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.a()) {
            adMobInterstitial.b();
        }
    }

    /**
     * When online, it hides the banner with INVISIBLE, so the banner still takes its space, shows
     * the native container and requests a native ad. When offline, it shows the banner and removes
     * the native container from layout with GONE.
     */
    private void loadNativeAd() {
        bannerLayout = findViewById(R.id.banner_layout);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            fbNativeAd = new NativeAd(this, getString(R.string.native_fb));
            fbNativeAd.setAdListener(new com.facebook.ads.AdListener() {
                // Inflates ad_unit into the container and fills its text, icon and media from the
                // native ad. It adds an AdChoicesView to ad_choices_container, which is looked up
                // in the activity layout, not in the inflated unit. Only the title and the
                // call-to-action button are registered as clickable.
                @Override
                public void a(com.facebook.ads.Ad ad) {
                    LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
                    fbAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(fbAdView);
                    ImageView adIcon = fbAdView.findViewById(R.id.native_ad_icon);
                    TextView adTitle = fbAdView.findViewById(R.id.native_ad_title);
                    MediaView adMedia = fbAdView.findViewById(R.id.native_ad_media);
                    TextView adSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);
                    TextView adBody = fbAdView.findViewById(R.id.native_ad_body);
                    Button adCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);
                    adTitle.setText(fbNativeAd.f());
                    adSocialContext.setText(fbNativeAd.i());
                    adBody.setText(fbNativeAd.g());
                    adCallToAction.setText(fbNativeAd.h());
                    NativeAd.downloadAndDisplayImage(fbNativeAd.d(), adIcon);
                    adMedia.setNativeAd(fbNativeAd);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(HomeActivity.this, fbNativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adTitle);
                    clickableViews.add(adCallToAction);
                    fbNativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                @Override
                public void a(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                }

                @Override
                public void b(com.facebook.ads.Ad ad) {
                }

                @Override
                public void c(com.facebook.ads.Ad ad) {
                }
            });
            fbNativeAd.b();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the banner drawable to image.png in the external cache, replacing any earlier copy.
     * It then offers that file together with a store link through a chooser. A failed write is
     * rethrown as RuntimeException, so the menu handler does not catch it.
     */
    private void shareImage() {
        Bitmap bannerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        File imageFile = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fout = new FileOutputStream(imageFile);
            bannerBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    private void openPlayStoreLink() {
        // AppConfig.acLink holds whatever value applySplashData last copied there from non-empty
        // splash JSON.
        Uri uri = Uri.parse(AppConfig.acLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new interstitial on every call and replaces the previous reference. The listener's
     * a(Ad) callback calls showFbInterstitial, so the ad is shown from that callback rather than
     * by the caller.
     */
    private void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void a(com.facebook.ads.Ad ad) {
                showFbInterstitial();
            }

            @Override
            public void a(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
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
     * Sends the request for "splash_7/" plus AppConfig.splashId from a new thread. On success it
     * stores the body, stamps the time and calls checkSplashTime again. With an elapsed time of 0
     * hours, that call goes straight to applySplashData. A failure leaves the cache and the grid
     * unchanged.
     */
    private void fetchSplashData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.request("", "splash_7/" + AppConfig.splashId, false, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String jsonResponse) {
                        splashLoaded = true;
                        System.out.println("Response-" + jsonResponse);
                        System.out.println("Code-" + statusCode);
                        settingsStore.put("splash1_json", jsonResponse);
                        // The time must be stored before checkSplashTime runs. Otherwise the stale
                        // or missing time would trigger yet another fetch.
                        saveSplashTime();
                        checkSplashTime();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorResponse) {
                    }
                });
            }
        }).start();
    }

    /**
     * Formats the current time and parses it back, so both dates are compared to the second.
     * Example: a stored time 5 h 59 min ago gives 21,540,000 ms / 3,600,000 = 5, so the cache is
     * reused. At exactly 6 h the JSON is fetched again. A missing or unparsable stored time goes
     * to the catch, which sets 0 hours, so the cache path runs and applySplashData fetches if the
     * JSON is empty.
     */
    private void checkSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(calendar.getTime());
        String storedTime = settingsStore.get("time_of_get_app_splash");
        try {
            Date currentDate = dateFormat.parse(currentTime);
            Date storedDate = dateFormat.parse(storedTime);
            timeDiffMillis = currentDate.getTime() - storedDate.getTime();
            hoursElapsed = (int) (timeDiffMillis / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursElapsed = 0;
        }

        // Cached splash data is reused for six hours before it is fetched again.
        if (hoursElapsed < 0 || hoursElapsed >= 6) {
            if (isNetworkAvailable()) {
                fetchSplashData();
            } else {
                applySplashData();
            }
        } else {
            applySplashData();
        }
    }

    /**
     * Each optional key overwrites its AppConfig field only when it is non-empty, so missing keys
     * keep earlier values. Image names are prefixed with the image base URL. "data" is required:
     * if it is absent, getJSONArray throws and the JSONException is logged, which skips the grid
     * update.
     */
    private void applySplashData() {
        String jsonData = settingsStore.get("splash1_json");
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.acLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }
                if (jsonObject.optString("banner_ad") != null && !TextUtils.isEmpty(jsonObject.optString("banner_ad"))) {
                    AppConfig.bannerImageUrl = "http://moreapps.example/webix/images/" + jsonObject.optString("banner_ad");
                }
                if (jsonObject.optString("banner_link") != null && !TextUtils.isEmpty(jsonObject.optString("banner_link"))) {
                    AppConfig.bannerLink = jsonObject.optString("banner_link");
                }
                if (jsonObject.optString("fullscr_ad") != null && !TextUtils.isEmpty(jsonObject.optString("fullscr_ad"))) {
                    AppConfig.fullscreenImageUrl = "http://moreapps.example/webix/images/" + jsonObject.optString("fullscr_ad");
                }
                if (jsonObject.optString("fullscr_link") != null && !TextUtils.isEmpty(jsonObject.optString("fullscr_link"))) {
                    AppConfig.fullscreenLink = jsonObject.optString("fullscr_link");
                }

                JSONArray moreAppsArray = jsonObject.getJSONArray("data");
                if (moreAppsArray.length() != 0) {
                    hasAppsData = true;
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    // If any entry lacks one of the three keys, getString throws mid-loop. The
                    // lists are then left partly refilled and no adapter is set.
                    for (int i = 0; i < moreAppsArray.length(); i++) {
                        JSONObject appJson = moreAppsArray.getJSONObject(i);
                        String appName = appJson.getString("application_name");
                        String appUrl = appJson.getString("application_link");
                        String iconUrl = appJson.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appUrl);
                        System.out.println("photo_icon -" + iconUrl);
                        iconUrls.add("http://moreapps.example/webix/images/" + iconUrl);
                        appNames.add(appName);
                        appLinks.add(appUrl);
                    }
                    // This may run on the thread of the download callback, so only setAdapter is
                    // posted to the UI thread.
                    final AppGridAdapter gridAdapter = new AppGridAdapter(this, appLinks, iconUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(gridAdapter);
                        }
                    });
                } else if (!splashLoaded) {
                    fetchSplashData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchSplashData();
        }

        // The listener is installed on every path, even when the grid has no adapter. It opens
        // appLinks at the clicked position and shows a toast when no app handles the link.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Request code 1 reads an image from the content URI in data. Request code 2 takes the
     * camera's Bitmap from the "data" extra. Both paths resize to 420x550, compress to PNG bytes
     * for the "image" extra, open Running_Activity and then load an interstitial. Any exception,
     * such as null data or a decode that returns null, ends in a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                InputStream imageStream = getContentResolver().openInputStream(data.getData());
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                selectedImage = scaleBitmap(selectedImage, 300);
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                byte[] byteArray = byteStream.toByteArray();
                Intent runningIntent = new Intent(this, Running_Activity.class);
                // recycle comes after compress, by which point the pixels are already held in
                // byteArray.
                selectedImage.recycle();
                runningIntent.putExtra("image", byteArray);
                startActivity(runningIntent);
                loadFbInterstitial();
            } catch (Exception e) {
                Toast.makeText(this, "Could not load the photo", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                Bitmap capturedPhoto = (Bitmap) data.getExtras().get("data");
                capturedPhoto = scaleBitmap(capturedPhoto, 300);
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                capturedPhoto.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                byte[] byteArray = byteStream.toByteArray();
                Intent runningIntent = new Intent(this, Running_Activity.class);
                capturedPhoto.recycle();
                runningIntent.putExtra("image", byteArray);
                startActivity(runningIntent);
                loadFbInterstitial();
            } catch (Exception e) {
                Toast.makeText(this, "Could not load the photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When cached "exit_json" exists or the device is online, it goes to BackActivity and closes
     * this screen. Otherwise it requires two presses within 2 seconds to exit.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(settingsStore.get("exit_json")) || isNetworkAvailable()) {
            Intent exitIntent = new Intent(this, BackActivity.class);
            startActivity(exitIntent);
            finish();
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Returns true for every item, including ids not listed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                rateApp();
                break;
            case R.id.share:
                // On API 23 and above without storage permission, it requests the permission with
                // code 3, and this tap shares nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareImage();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    shareImage();
                }
                break;
            case R.id.more:
                if (isNetworkAvailable()) {
                    openPlayStoreLink();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacy_policy:
                if (isNetworkAvailable()) {
                    Intent privacyIntent = new Intent(getApplicationContext(), WebActivity.class);
                    startActivity(privacyIntent);
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    /**
     * The order matters. loadNativeAd and initPrefs run first. settingsStore and moreAppsGrid are
     * assigned before checkSplashTime, because that call may reach applySplashData, which uses
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeactivity);
        AdSettings.a("fef372b78");
        startButton = findViewById(R.id.btn_start);
        shareButton = findViewById(R.id.btn_share);
        loadNativeAd();
        initPrefs();
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000);
        routeLayout = findViewById(R.id.rout);
        // Below API 23, or with camera permission granted, it opens the camera with request code 2
        // and tries to show the AdMob interstitial. Otherwise it asks for the permission with
        // request code 1, which is a permission code, not the result code 1 handled in
        // onActivityResult.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 2);
                    showAdMobInterstitial();
                } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 2);
                    showAdMobInterstitial();
                } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                }
            }
        });
        settingsStore = SettingsStore.getInstance(this);
        moreAppsGrid = findViewById(R.id.grid_More_Apps);
        checkSplashTime();
        // This button opens AppConfig.acLink, the same target as openPlayStoreLink.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(AppConfig.acLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Callers in onActivityResult replace their reference with the returned bitmap, so what they
     * later recycle is this scaled copy.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxDimension) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = maxDimension;
        int newHeight = maxDimension;
        float ratio = (float) originalWidth / originalHeight;
        if (ratio > 0) {
            newWidth = (int) (newWidth / ratio);
        } else {
            newWidth = (int) (newHeight * ratio);
        }
        // The computed size is not used; the bitmap is always scaled to 420x550.
        return Bitmap.createScaledBitmap(bitmap, 420, 550, true);
    }

    public void rateApp() {
        // Uses the market scheme with this package id. When no app handles it, a toast is shown
        // instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true while a connection is still being set up as well, so callers may continue
     * before the network can actually be used.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the same pattern as checkSplashTime, so the stored string parses back there.
     */
    void saveSplashTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedTime = dateFormat.format(calendar.getTime());
        settingsStore.put("time_of_get_app_splash", formattedTime);
    }
}
