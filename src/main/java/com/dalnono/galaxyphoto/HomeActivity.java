/*
 * Runs the app's home screen. On creation it reads cached ad and frame JSON from SharedPreferences
 * and starts background OkHttp fetches when the device is online and a cache is missing. A cached
 * flag then picks Google or StartApp for both the interstitial and the top native ad. Each feature
 * card sets one of three mode flags and opens a camera/gallery chooser. Camera results and the My
 * Work button first pass through an ad step: an interstitial, a StartApp ad or a custom ad built
 * from cached JSON. Every path ends in closeIntent, which reads CameraAd, MyWorkAd and the mode
 * flags to launch the next screen. Meanwhile two alternating flip animations step the shared count
 * index through the cached promoted apps shown on two cards.
 */
package com.dalnono.galaxyphoto;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnono.galaxyphoto.FramesModel.AdData;
import com.dalnono.galaxyphoto.FramesModel.DataModel;
import com.dalnono.galaxyphoto.FramesModel.FrameData;
import com.dalnono.galaxyphoto.FramesModel.Frames;
import com.dalnono.galaxyphoto.FramesModel.RoyalPhotoAdFinished;
import com.dalnono.galaxyphoto.FramesModel.Utility;
import com.dalnono.galaxyphoto.ImageEditer.ImagesEditer;
import com.dalnono.galaxyphoto.face.Constant;
import com.dalnono.galaxyphoto.face.FunnyFaceActivity;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state here is plain flags shared between click handlers, permission callbacks and ad
 * listeners. A flag must be set before the asynchronous camera or ad step begins, and it is
 * cleared later in gallery or closeIntent.
 */
public class HomeActivity extends AppCompatActivity {
    RelativeLayout relative_frame, relaive_gallery, relative_funnyface, relative_rateus, relative_editor, relative_ads, relative_ads2;
    StartAppAd startAppAd;
    private InterstitialAd mInterstitialAd;
    private AdData adData;
    private FrameData frameData;
    private Dialog dialog;
    /**
     * Set when a capture comes back with a photo; closeIntent sees it after the ad step, routes the
     * photo by mode flag and clears it.
     */
    private boolean CameraAd = false;
    /**
     * Set on every My Work branch before any ad is shown, so that closeIntent opens Mygallery once
     * the ad closes, provided CameraAd is not also set.
     */
    private boolean MyWorkAd = false;
    String Flag = "";
    ImageView imgMyWork, img1, img2, camera_bg, camera;
    TextView text1, text2;
    /**
     * Shared index into adData's category list. The flip animations advance it, the ad card clicks
     * read it, and showNativeAd/showCustomAd overwrite it with the value persisted under
     * "Ad_count".
     */
    int count = 0;
    public List<AppsList> homeAdList = new ArrayList<>();
    /**
     * Stays false until the first onResume completes, so the list reshuffle runs only on later
     * resumes.
     */
    boolean on_resume = false;
    public int adId = 0;
    OkHttpClient client = new OkHttpClient();
    static final int REQ_CODE_IMAGE_CAPTURE = 310;
    private boolean camera_flag = false;
    static final int REQ_CODE_GALLERY_PICKER = 200;
    private boolean gallery_flag = false;
    /**
     * The card click handlers set exactly one of these three mode flags before opening the
     * chooser; gallery() and closeIntent act on whichever one is true and reset it.
     */
    private boolean frame_flage = false;
    private boolean editor_flag = false;
    private boolean funny_flag = false;
    String RESULT = "";
    String RESULT_APP = "";
    /**
     * Holds the FileProvider URI of tmp.jpg after a successful capture; closeIntent hands it to
     * the next activity.
     */
    private Uri mSelectedImageUri;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * "My_app_Pref" (spAppPref) holds the ad JSON under "arraylist", the frame JSON under
     * "FrameList" and the rotating "Ad_count"; "My_Pref" is read and written only by
     * GetAllFramesData.
     */
    SharedPreferences sharedpreferences, spAppPref;
    SharedPreferences.Editor editor_pref, edtAppPref;
    static final int CAMERA = 1;
    static final int GALLERY = 2;
    static final int MYWORK = 3;
    static final int PERMISSION_CODE_CAMERA = 117;
    static final int PERMISSION_CODE_STORAGE = 118;
    static final int PERMISSION_CODE_MYWORK = 119;
    Dialog adDialog;
    RecyclerView.LayoutManager layoutManager;
    public static List<AppsList> APPS_LIST = new ArrayList<>();
    public static int ITEMS_PER_AD = 7;
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    AppsAdapter adapter;
    ShimmerFrameLayout container;
    RelativeLayout layout;
    static final int REQ_CODE_CODE_Editor = 120;
    /**
     * Static so other screens can read them; height is the screen height minus whatever
     * Constant.dpToPx returns for 120.
     */
    public static int width;
    public static int height;
    float screenWidth, screenHeight;
    ObjectAnimator anim1, anim2;
    LinearLayout ads_container;
    MediaView mediaView;
    boolean isappinstalled;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Auto interstitials and the splash are turned off, so StartApp full-screen ads appear
        // only when ShowStartApp is called.
        StartAppSDK.init(HomeActivity.this, getResources().getString(R.string.startApp_full), false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        sharedpreferences = getSharedPreferences("My_Pref", Context.MODE_PRIVATE);
        spAppPref = getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE);
        editor_pref = sharedpreferences.edit();
        edtAppPref = spAppPref.edit();


        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         width = displayMetrics.widthPixels;
         height = displayMetrics.heightPixels - Constant.dpToPx(this, 120);

         // AdsLoadings reads the cached JSON itself, so it does not depend on the adData parsing
         // below, even though it runs first.
         AdsLoadings();
        adData = new AdData();

        Gson gson = new Gson(); /*Intit GSON*/
        // Ad_flag "1" selects Google (AdFlag 1); any other value selects StartApp (AdFlag 0). With
        // no cache, AdFlag keeps whatever value it already holds.
        if (!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
            adData = gson.fromJson(spAppPref.getString("arraylist", ""), AdData.class);
            if (adData.getApps().getAd_flag().equals("1")) {
                Utility.AdFlag = 1; //Google
            } else {
                Utility.AdFlag = 0; //Start App
            }

        }
        /*API Calling AD's and Frames Start*/
        if (Utility.isNetworkAvailable(HomeActivity.this)) {
            // Frames are fetched only when the device is online and no "FrameList" is cached, so
            // an existing cache is never refreshed from here.
            if (TextUtils.isEmpty(spAppPref.getString("FrameList", ""))) {
                GetAllFramesData getAllFramesData = new GetAllFramesData();
                getAllFramesData.execute();
            }
        } else {
            // Offline, every file under the cache "Frames/" directory is added to the cleared
            // pattern list as a downloaded frame. If the directory is missing, listFiles returns
            // null, the loop throws, and the catch leaves the list empty.
            File[] cachedFiles = new File(Utility.getCacheDir(this).getAbsolutePath().toString(), "Frames/").listFiles();
            Utility.AryListPatternData.clear();
           try {
               for (File path : cachedFiles) {
                   Frames frame = new Frames();
                   frame.setDownloaded(true);
                   frame.setFramePath(path.getAbsolutePath().toString());
                   Utility.AryListPatternData.add(frame);
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }
        /*API Calling AD's Frames END*/

        final ImageView giftImage = (ImageView) findViewById(R.id.img_gift);
        // The network state is captured once here, so the gift click tests this snapshot rather
        // than the connection at the time of the click.
        final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        // A cached ad list is reparsed and its categories shuffled, so promoted apps appear in a
        // different order on each launch. With no cache, GetAllAppData fetches the list and stores
        // it.
        if (!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
            Gson gson1 = new Gson(); /*Intit GSON*/
            adData = gson1.fromJson(spAppPref.getString("arraylist", ""), AdData.class);
            Collections.shuffle(adData.getApps().getCategory());


        } else if (Utility.isNetworkAvailable(HomeActivity.this)) {

            GetAllAppData getAllFrame = new GetAllAppData();
            getAllFrame.execute();

        }
        giftImage.setVisibility(View.VISIBLE);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    startActivity(new Intent(HomeActivity.this, MoreApps.class));
                } else {
                    Toast.makeText(HomeActivity.this, "No Internet connection found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ads_container = findViewById(R.id.native_ad_container);
        // Google native ads are used when AdFlag is 1, otherwise StartApp. When loading fails,
        // both fall back to the custom native ad built from cached JSON.
        if (Utility.isNetworkAvailable(HomeActivity.this)) {
            if (Utility.AdFlag == 1) {
                refreshAd();
            } else {
                StartAppNative(ads_container);
            }
        } else {
            ads_container.setVisibility(View.INVISIBLE);
        }
        relative_frame = findViewById(R.id.card_frame);
        relaive_gallery = findViewById(R.id.card_gallery);
        relative_funnyface = findViewById(R.id.card_funny_face);
        relative_rateus = findViewById(R.id.card_rate_us);
        relative_editor = findViewById(R.id.Editor);
        relative_ads = findViewById(R.id.card_Custom);
        relative_ads2 = findViewById(R.id.Ads2);
        imgMyWork = findViewById(R.id.img_my_work);
        img1 = findViewById(R.id.img_ads1);
        img2 = findViewById(R.id.img_ads2);
        text1 = findViewById(R.id.txt_ads1);
        text2 = findViewById(R.id.txt_ads2);
        camera_bg = findViewById(R.id.camera_bg);
        camera = findViewById(R.id.camera);
        relative_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's own page in the market app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.PlayStoreUrl + getPackageName())));
                }
            }
        });
        relative_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each feature card sets its own flag and clears the other two, so the chooser,
                // gallery() and closeIntent always see a single mode.
                frame_flage = true;
                editor_flag = false;
                funny_flag = false;
                ChooserDilog();
            }
        });
        relative_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor_flag = true;
                frame_flage = false;
                funny_flag = false;
                ChooserDilog();
            }
        });

        // This empty listener is replaced by the one set on the same view further down.
        relative_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relative_funnyface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funny_flag = true;
                frame_flage = false;
                editor_flag = false;
                ChooserDilog();
            }
        });
        // My Work needs storage permission first. Once granted, ads are tried in order: a loaded
        // Google interstitial, then a ready StartApp ad, then a custom ad. The custom ad is used
        // only when online, an ad object exists and cached JSON is present; otherwise the handler
        // goes straight to closeIntent.
        imgMyWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_MYWORK);
                } else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        MyWorkAd = true;
                        mInterstitialAd.show();
                    } else if (startAppAd != null && startAppAd.isReady()) {
                        MyWorkAd = true;
                        ShowStartApp();
                    } else {
                        MyWorkAd = true;
                        Log.e("MyWork", "----else----");
                        // When neither ad object was created (for example offline at launch, when
                        // AdsLoadings skips loading), this check fails and the gallery opens with
                        // no ad.
                        if (Utility.isNetworkAvailable(HomeActivity.this) && (mInterstitialAd != null || startAppAd != null)) {
                                String Json = spAppPref.getString("arraylist", "");
                                if (!Json.equals("")) {
                                    showCustomAd(Json);
                                } else {
                                    closeIntent();
                                }
                        } else {
                            closeIntent();
                        }
                    }
                }
            }
        });
        // If text1 still shows the app at count, that app is opened. Otherwise the flip cycle has
        // already moved count on, so it steps back, from 0 to the last app, until the app that
        // text1 shows. Example: count 3 while text1 shows index 2's name sets count to 2 and opens
        // index 2's page.
        relative_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                  if (adData.getApps().getCategory().size() > 0) {
                      if (count < adData.getApps().getCategory().size() && text1.getText().toString().equals(adData.getApps().getCategory().get(count).getApp_name())) {
                          packagename(count);
                      } else {
                          for (int back = 0; back < adData.getApps().getCategory().size() && (back == 0 || !text1.getText().toString().equals(adData.getApps().getCategory().get(count).getApp_name())); back++)
                              count = count > 0 ? count - 1 : adData.getApps().getCategory().size() - 1;
                          packagename(count);
                      }
                  }
              }catch (ArrayIndexOutOfBoundsException e){
                  e.printStackTrace();
              }
            }
        });
        // The same check and step back as the first card, with the app that text2 shows.
        relative_ads2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (adData.getApps().getCategory().size() > 0) {
                        if (count < adData.getApps().getCategory().size() && text2.getText().toString().equals(adData.getApps().getCategory().get(count).getApp_name())) {
                            packagename(count);
                        } else {
                            for (int back = 0; back < adData.getApps().getCategory().size() && (back == 0 || !text2.getText().toString().equals(adData.getApps().getCategory().get(count).getApp_name())); back++)
                                count = count > 0 ? count - 1 : adData.getApps().getCategory().size() - 1;
                            packagename(count);
                        }
                    }
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void camera() {
        // The capture intent starts only when a camera exists and some app can handle it. Output
        // goes to tmp.jpg through the FileProvider authority built here, which must match the
        // provider declared for this package.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) == null || createTmpFile() == null) {
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        getPackageName() + ".my.package.name.provider", createTmpFile()));
                startActivityForResult(takePictureIntent, REQ_CODE_IMAGE_CAPTURE);
            }
        } else {
            Toast.makeText(this, "Camera Permission Required", Toast.LENGTH_LONG).show();
        }
    }

    private void gallery() {
        // Dismisses the chooser and opens GalleryActivity with an "isFrom" value for the current
        // mode. If no mode flag is set, nothing happens. The dialog field is non-null here because
        // every path to gallery() first passes through ChooserDilog.
        if (frame_flage == true) {
            frame_flage = false;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(HomeActivity.this, GalleryActivity.class).putExtra("isFrom", "card_gallery"));
        } else if (editor_flag == true) {
            editor_flag = false;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(HomeActivity.this, GalleryActivity.class).putExtra("isFrom", "card_gallery_dilog"));
        } else if (funny_flag == true) {
            funny_flag = false;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(HomeActivity.this, GalleryActivity.class).putExtra("isFrom", "funny_card"));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
         // Both animators are rebuilt on every resume. anim1 ends, fills img1/text1 from count,
         // waits 1 s, increments count and starts anim2; anim2 does the same for img2/text2 and
         // restarts anim1, so the loop runs without end.
         anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(HomeActivity.this, R.animator.flip_right);
        anim1.setTarget(img1);
        anim1.setDuration(7000);
         anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(HomeActivity.this, R.animator.flip_down);
        anim2.setTarget(img2);
        anim2.setDuration(7000);

        anim1.start();
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // The isFinishing check stops Glide loads and further animation steps once the
                    // activity is closing.
                    if (HomeActivity.this != null && !isFinishing()) {

                        if (adData.getApps().getCategory().size() > 0) {
                            // When count reaches the list size it resets to 0 without loading
                            // anything, then the delayed step increments it to 1. With three apps
                            // the shown indices run 0, 1, 2, then an empty step, then 1, 2.
                            if (count < adData.getApps().getCategory().size()) {
                                // The image URL is Utility.DemoWebHost plus app_image with
                                // "all_in_one/" removed.
                                Glide.with(HomeActivity.this).load(Utility.DemoWebHost + adData.getApps().getCategory().get(count).getApp_image().replace("all_in_one/", "")).into(img1);
                                text1.setText(adData.getApps().getCategory().get(count).getApp_name());
                            } else {
                                count = 0;
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                count++;
                                anim2.start();
                            }
                        }, 1000);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (HomeActivity.this != null && !isFinishing()) {
                        if (adData.getApps().getCategory().size() > 0) {
                            if (count < adData.getApps().getCategory().size()) {
                                Glide.with(HomeActivity.this).load(Utility.DemoWebHost + adData.getApps().getCategory().get(count).getApp_image().replace("all_in_one/", "")).into(img2);
                                text2.setText(adData.getApps().getCategory().get(count).getApp_name());
                            } else {
                                count = 0;
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                count++;
                                anim1.start();
                            }
                        }, 1000);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // homeAdList then refers to the static APPS_LIST itself, so the shuffle reorders the
        // shared list. If adapter is null, the resulting NullPointerException is caught.
        if (on_resume == true) {
            try {
                homeAdList = APPS_LIST;
                Collections.shuffle(homeAdList);
                adapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (on_resume == false) {
            on_resume = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops this flip loop; onResume builds a new one.
        anim1.removeAllListeners();
        anim2.removeAllListeners();
        anim1.cancel();
        anim2.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Always returns the same tmp.jpg path in the app's external pictures directory, creating the
     * file if it is absent. An empty ".nomedia" file is created beside it so media scanners skip
     * the folder. The path is returned even when creation fails, so the result is never null.
     */
    private File createTmpFile() {
        File newFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tmp.jpg");
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".nomedia");

        if (!newFile.exists()) {
            try {
                if (!dir.exists())
                    dir.createNewFile();
                if (newFile.createNewFile()) {
                    return newFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only a successful capture is handled. The URI is rebuilt from the fixed tmp path, then
        // the same ad priority as My Work runs, and closeIntent follows from the ad's close
        // callback, the custom ad's finish callback or a direct call.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_IMAGE_CAPTURE) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            mSelectedImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", createTmpFile());
            CameraAd = true;
            /*
                Show AD
             */
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (startAppAd != null && startAppAd.isReady()) {
                ShowStartApp();
            } else {
                if (Utility.isNetworkAvailable(HomeActivity.this)&& (mInterstitialAd != null || startAppAd != null)) {
                    String Json = spAppPref.getString("arraylist", "");
                    if (!Json.equals("")) {
                        showCustomAd(Json);
                    } else {
                        closeIntent();
                    }
                } else {
                    closeIntent();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to any earlier screen; it opens the exit activity with CLEAR_TOP
        // and finishes this one.
        startActivity(new Intent(HomeActivity.this, AppAdExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports being both available and connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public Bitmap screenShot(View view) {
        // The bitmap matches the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        // Returns true when the package manager finds the package; NameNotFoundException means it
        // is not installed, so the method returns false.
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Builds a full-screen, transparent, non-cancelable loading dialog showing msg, and records
     * AdId in the adId field.
     */
    public void LoadingDialog(String msg, int AdId) {
        adDialog = new Dialog(HomeActivity.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_loading);
        adDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.setCancelable(false);
        adId = AdId;
        /*to show Message accordingly....*/
         AppCompatTextView txt_load = (AppCompatTextView) adDialog.findViewById(R.id.txt_loading);
        txt_load.setVisibility(View.VISIBLE);
        txt_load.setText(msg);

        // Creating DisplayMetrics instance to get resolution.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // Dialog full screen
        adDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Showing a dialog on a finishing activity would fail with a window token error, so the
        // dialog is shown only while the activity is alive.
        if (!isFinishing()) {
            adDialog.show(); // show dialog
        }
    }

    /*Native Ad*/
    private void refreshAd() {
        // Loads one Google unified native ad with video started muted. On success the ad replaces
        // whatever the container held.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_unified));

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    // OnUnifiedNativeAdLoadedListener implementation.
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.native_ad_home, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        ads_container.setVisibility(View.VISIBLE);
                        ads_container.removeAllViews();
                        ads_container.addView(adView);
                        adView.bringToFront();
                        ads_container.invalidate();
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the cached custom native ad.
                if(ads_container.getVisibility()!=View.VISIBLE){
                    ads_container.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
                    showNativeAd(spAppPref.getString("arraylist", ""));
                }
            }
        }).build();

        // Every request carries the configured test device id.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build());
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // A video ad binds the MediaView and hides the image. Otherwise the first image is shown,
        // and the whole ad view is hidden if there is no image.
        final VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            try {
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e) {
                adView.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                adView.setVisibility(View.GONE);
            }

        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon is removed from layout (GONE), while a missing price or star rating stays
        // INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned, so the SDK registers the finished
        // view for impressions and clicks.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE_CAMERA: {
                // Only the first result is checked: CAMERA for the camera request,
                // READ_EXTERNAL_STORAGE for storage requests. A denied permission is -1, so any
                // negative value opens the explanation alert.
                if (grantResults[0] < 0) {
                    showAlert("CAMERA");
                } else {
                    camera();
                }
                break;
            }
            case PERMISSION_CODE_STORAGE: {
                if (grantResults[0] < 0) {
                    showAlert("STORAGE");
                } else {
                    gallery();
                }
                break;
            }
            case PERMISSION_CODE_MYWORK: {
                if (grantResults[0] < 0) {
                    showAlert("MYWORK");
                } else {
                    // Unlike the click handler, this path skips the StartApp check and goes from
                    // the Google interstitial straight to the custom-ad fallback.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        Log.e("------------", "------------mInterstitialAd------------");
                        MyWorkAd = true;
                        mInterstitialAd.show();
                    } else {
                        MyWorkAd = true;
                            if (Utility.isNetworkAvailable(HomeActivity.this) && (mInterstitialAd != null || startAppAd != null)) {
                                    String Json = spAppPref.getString("arraylist", "");
                                    if (!Json.equals("")) {
                                        showCustomAd(Json);
                                    } else {
                                        closeIntent();
                                    }
                            } else {
                                closeIntent();
                            }
                    }
                }
                break;
            }
        }
    }

    /**
     * OK either re-requests the permission named by type or, if it is already granted, continues
     * as the original action would; CANCEL only shows a toast.
     */
    public void showAlert(final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Allow permission to continue");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type.equals("CAMERA")) {
                    if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CAMERA,}, PERMISSION_CODE_CAMERA);
                    } else {
                        camera();
                    }
                } else if (type.equals("STORAGE")) {
                    if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_STORAGE);
                    } else {
                        gallery();
                    }
                } else if (type.equals("MYWORK")) {
                    if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_MYWORK);
                    } else {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            MyWorkAd = true;
                            mInterstitialAd.show();
                        } else {
                            MyWorkAd = true;
                            if (Utility.isNetworkAvailable(HomeActivity.this) && (mInterstitialAd != null || startAppAd != null)) {

                                    String Json = spAppPref.getString("arraylist", "");
                                    if (!Json.equals("")) {
                                        showCustomAd(Json);
                                    } else {
                                        closeIntent();
                                    }

                            } else {
                                closeIntent();
                            }
                        }
                    }
                }
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(HomeActivity.this, "Allow Permission To Proceed", Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);
    }

    private void ChooserDilog() {
        // A new dialog is created on every call and stored in the dialog field, which gallery(),
        // onActivityResult and closeIntent later dismiss.
        dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_chooser_dilog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout relative_blank = (RelativeLayout) dialog.findViewById(R.id.relative_blank);
        RelativeLayout camera = (RelativeLayout) dialog.findViewById(R.id.dilog_camera);
        RelativeLayout gallery = (RelativeLayout) dialog.findViewById(R.id.dilog_gallary);
        // Tapping the blank area closes the chooser, since touches outside the dialog window are
        // ignored.
        relative_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CODE_CAMERA);
                } else {
                    camera();
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.hasPermissions(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_STORAGE);
                } else {
                    Log.e("--------", "----gallery--------");
                    gallery();
                }
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        final int width = displaymetrics.widthPixels;
        final int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void packagename(int index) {
        try {
            // Opens the market page for the package at index; an index outside the list is caught
            // and ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adData.getApps().getCategory().get(index).getApp_package())));
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.PlayStoreUrl + adData.getApps().getCategory().get(index).getApp_package())));
        }
    }

    /**
     * Advances the persisted "Ad_count" by one and wraps it: with four apps, 2 becomes 3 and 3
     * becomes 0, so indices cycle 0 to 3. The result also replaces the shared count used by the
     * flip cards.
     */
    private void showNativeAd(String Json) {
        adData = new Gson().fromJson(Json, AdData.class);
        if (adData.getApps().getCategory().isEmpty())
            return;
        count = spAppPref.getInt("Ad_count", 0);
        // Wrap around to the first ad after the last one.
        if (count >= adData.getApps().getCategory().size() - 1) {
            count = 0;
        } else {
            count = count + 1;
        }
        edtAppPref.putInt("Ad_count", count);
        edtAppPref.apply();
        String FlashName = "";
        String AppName = "";
        // The banner is the first file under the cache "Banner/" directory whose path contains the
        // app name; if none matches, an empty path is passed on.
        new File(Utility.getCacheDir(HomeActivity.this), "Banner/").mkdirs();
        File[] cachedFiles = new File(Utility.getCacheDir(HomeActivity.this).getAbsolutePath().toString(), "Banner/").listFiles();
        AppName = adData.getApps().getCategory().get(count).getApp_name();
        for (int i = 0; i < cachedFiles.length; i++) {
            if (cachedFiles[i].getAbsolutePath().toString().contains(AppName)) {
                FlashName = cachedFiles[i].getAbsolutePath().toString();
                break;
            }
        }
        Utility.NativeCustom(HomeActivity.this,ads_container, count, FlashName,Json);
    }

    /**
     * Uses the same rotating index and banner lookup as showNativeAd, but shows a full custom ad
     * whose finish callback calls closeIntent to continue navigation.
     */
    private void showCustomAd(final String Json) {
        adData = new Gson().fromJson(Json, AdData.class);
        if (adData.getApps().getCategory().isEmpty()) {
            closeIntent();
            return;
        }
        count = spAppPref.getInt("Ad_count", 0);
        // Wrap around to the first ad after the last one.
        if (count >= adData.getApps().getCategory().size() - 1) {
            count = 0;
        } else {
            count = count + 1;
        }
        edtAppPref.putInt("Ad_count", count);
        edtAppPref.apply();
        String FlashName = "";
        String AppName = "";
        new File(Utility.getCacheDir(HomeActivity.this), "Banner/").mkdirs();
        File[] cachedFiles = new File(Utility.getCacheDir(HomeActivity.this).getAbsolutePath().toString(), "Banner/").listFiles();
        AppName = adData.getApps().getCategory().get(count).getApp_name();
        for (int i = 0; i < cachedFiles.length; i++) {
            if (cachedFiles[i].getAbsolutePath().toString().contains(AppName)) {
                FlashName = cachedFiles[i].getAbsolutePath().toString();
                break;
            }
        }
        Utility.ShowCustomAds(HomeActivity.this, new RoyalPhotoAdFinished() {
            @Override
            public void onFinished() {
                closeIntent();
            }
        }, count, FlashName,Json);
    }
    private void closeIntent() {
        // Camera results are routed first: the mode flag chooses FrameActivity, ImagesEditer or
        // FunnyFaceActivity, each given mSelectedImageUri. My Work is checked only when CameraAd
        // is false, and with neither flag set the method only logs.
        if (CameraAd) {
            CameraAd = false;
            if (frame_flage == true) {
                frame_flage = false;
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, FrameActivity.class);
                intent.putExtra("isFrom", "card_camera");
                intent.setData(mSelectedImageUri);
                intent.putExtra("imagepath", mSelectedImageUri.toString());
                startActivity(intent);

            } else if (editor_flag == true) {
                editor_flag = false;
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, ImagesEditer.class);
                intent.putExtra("imageuri", mSelectedImageUri.toString());
                intent.putExtra("From", "Dilog");
                intent.setData(mSelectedImageUri);
                startActivity(intent);

            } else if (funny_flag == true) {
                funny_flag = false;
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, FunnyFaceActivity.class);
                intent.putExtra("From", "Camera");
                intent.putExtra("imagepath", mSelectedImageUri.toString());
                startActivity(intent);
            }
        } else if (MyWorkAd) {
            MyWorkAd = false;
            Intent intent = new Intent(HomeActivity.this, Mygallery.class);
            intent.putExtra("flag", "True");
            startActivity(intent);
        } else {
            Log.e("close intent", "else");
        }
    }
    void StartAppNative(final LinearLayout layout) {
        // Requests a single StartApp native ad. The first received ad fills the
        // native_startapp_home layout, and a rating of 0 hides the star bar.
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(HomeActivity.this);
        startAppNativeAd.loadAd(
                new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(4),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        layout.setVisibility(View.VISIBLE);
                        ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
                        NativeAdDetails ad1 = null;
                        if (nativeAds.size() > 0) {
                            ad1 = nativeAds.get(0);
                        }
                        if (ad1 == null) {
                            return;
                        }

                        LayoutInflater inflater = (LayoutInflater) HomeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflate a layout and add it to the parent ViewGroup.
                        View adView = inflater.inflate(R.layout.native_startapp_home, layout, false);
                        // Locate the view items.
                        ImageView imageView = (ImageView) adView.findViewById(R.id.ad_app_icon);
                        ImageView bigImageView = (ImageView) adView.findViewById(R.id.ad_image);
                        TextView title = (TextView) adView.findViewById(R.id.ad_headline);
                        TextView body = (TextView) adView.findViewById(R.id.ad_body);
                        RatingBar rating = (RatingBar) adView.findViewById(R.id.ad_stars);
                        Button button = (Button) adView.findViewById(R.id.ad_call_to_action);
                        // Bind data to the ad view.
                        title.setText(ad1.getTitle());
                        body.setText(ad1.getDescription());
                        imageView.setImageBitmap(ad1.getSecondaryImageBitmap());
                        bigImageView.setImageBitmap(ad1.getImageBitmap());
                        String compactString = "INSTALL";
                        button.setText(compactString);

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(button);
                        clickableViews.add(imageView);
                        clickableViews.add(bigImageView);
                        Log.e("Rating ", "-------->> " + ad1.getRating());
                        if (ad1.getRating() != 0) {
                            rating.setRating(ad1.getRating());
                        } else {
                            rating.setVisibility(View.GONE);
                        }

                        // The button and both images become clickable, so a tap on any of them is
                        // reported to StartApp.
                        ad1.registerViewForInteraction(adView, clickableViews);

                        //Adding the AdView
                        layout.addView(adView);
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad arg0) {
                        // Same fallback as the Google native loader: the cached custom native ad
                        // is shown when present.
                        if(ads_container.getVisibility()!=View.VISIBLE){
                            ads_container.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
                            showNativeAd(spAppPref.getString("arraylist", ""));
                        }
                    }
                });
    }
    void AdsLoadings() {

        // Nothing loads offline, which leaves both interstitial objects null. With cached JSON,
        // Apps.Ad_flag "1" loads the Google admob_full unit and "0" reinitializes StartApp and
        // loads its ad; any other value loads nothing. With no cache, the Google admob_splash unit
        // is loaded.
        if (Utility.isNetworkAvailable(HomeActivity.this)) {

            String Json = spAppPref.getString("arraylist", "");
                SharedPreferences spFlash = getSharedPreferences("FLASH", MODE_PRIVATE);

                if (!Json.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(Json);
                        JSONObject mainObject = jsonObject.getJSONObject("Apps");
                        String Ad_Flag = mainObject.getString("Ad_flag");
                        if (!Ad_Flag.equals("")) {
                            switch (Ad_Flag) {
                                case "1": //Google
                                    Utility.AdFlag = 1;
                                    GoogleInterstial(getString(R.string.admob_full));
                                    break;
                                case "0": //STARTAPP
                                    Utility.AdFlag = 0;
                                    StartAppSDK.init(HomeActivity.this, getResources().getString(R.string.startApp_full), false);
                                    StartAppAd.disableAutoInterstitial();
                                    StartAppAd.disableSplash();
                                    AdsStartApp();
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    GoogleInterstial(getString(R.string.admob_splash));
                }

        }

    }

    /*Start App Ads Loading*/
    void AdsStartApp() {
        // A new StartAppAd replaces the old one; isReady on it gates ShowStartApp in the click and
        // result paths.
        startAppAd = new StartAppAd(HomeActivity.this);
        startAppAd.loadAd();
    }

    /*Google Ads Loading Methods*/
    private void GoogleInterstial(String Id) {
        // The close callback is how the Google path resumes navigation: whatever CameraAd or
        // MyWorkAd was set before show() is acted on in closeIntent.
        mInterstitialAd = new InterstitialAd(HomeActivity.this);
        mInterstitialAd.setAdUnitId(Id);
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                closeIntent();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /*Start App Interstitial Ad shows Methods*/
    void ShowStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // Clearing startAppAd after the ad is hidden means that in StartApp mode (where
                // mInterstitialAd is null) later actions fail the ad-object check and go straight
                // to closeIntent with no ad.
                startAppAd = null;
                closeIntent();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // If StartApp cannot display, the custom ad from cached JSON is tried, and without
                // a cache the flow continues directly.
                String Json = spAppPref.getString("arraylist", "");
                if (!Json.equals("")) {
                    showCustomAd(Json);
                } else {
                    closeIntent();
                }
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }
        });

    }

    public class GetAllAppData extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
             super.onPreExecute();
        }
        /**
         * Fetches the promoted-app JSON from Utility.DemoWebHost plus Utility.DemoAppurl on a
         * background thread; any exception or error status yields null.
         */
        protected String doInBackground(String... params) {


            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Utility.DemoWebHost + Utility.DemoAppurl)
                        .build();
                Response response = client.newCall(request).execute();

                RESULT_APP = response.body().string();

                return response.isSuccessful() ? RESULT_APP : null;

            } catch (Exception e) {
                Log.e("error", e.getMessage());
                return null;

            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only a successful fetch is cached under "arraylist"; adData is then reparsed and
            // shuffled. A null result leaves both the cache and adData unchanged.
            if (result != null) {
                edtAppPref.putString("arraylist", result);
                edtAppPref.apply();
                Gson gson = new Gson(); /*Intit GSON*/
                  adData = gson.fromJson(result, AdData.class);
                Collections.shuffle(adData.getApps().getCategory());
            }
        }
    }

    public class GetAllFramesData extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Fetches the frame JSON from Utility.ThemesWebHost plus Utility.ThemesURL; an IOException
         * or an error status yields null.
         */
        protected String doInBackground(String... params) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Utility.ThemesWebHost + Utility.ThemesURL)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                return response.isSuccessful() ? response.body().string() : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                RESULT = result;
                edtAppPref.putString("FrameList", result);
                edtAppPref.apply();
                Gson gson = new Gson(); /*Intit GSON*/
                  frameData = gson.fromJson(result, FrameData.class);
            }
            // Frame patterns are built from RESULT when it holds text, after saving it to
            // "My_Pref"; otherwise they come from the copy already stored there.
            if (RESULT != null && !RESULT.equals("")) {
                editor_pref.putString("arraylist", RESULT);
                editor_pref.apply();
                getData(RESULT);
            } else {
                getData(sharedpreferences.getString("arraylist", ""));
            }
        }
        /**
         * Replaces Utility.AryListPatternData with the parsed "frames" array, stores its size and
         * marks frames loaded. An empty or malformed string throws JSONException before any of
         * that, so the old list and flags stay as they were.
         */
        private void getData(String Jsondata) {
            try {
                JSONObject jsonObject = new JSONObject(Jsondata);
                JSONArray jsonArray = jsonObject.getJSONArray("frames");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<Frames>>() {
                }.getType();
                Utility.AryListPatternData = gson.fromJson(jsonArray.toString(), listType);
                /*    Save Size of Frames array list*/
                SharedPreferences sp = getApplicationContext().getSharedPreferences("My_array_size_Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("size", Utility.AryListPatternData.size());
                editor.apply();/*End*/
                Utility.IsLoaded = true;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
