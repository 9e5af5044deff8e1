/*
 * Lists the device's images grouped by folder and lets the user pick one, then passes the picked
 * image to the next screen. getAllImage fills ArrayListImage from MediaStore, and two grids share
 * that list: the folder grid (GalleryAdapter) and the image grid of the tapped folder
 * (GalleryAllImageAdapter). When an image is tapped, its path and content URI are stored in fields
 * first. An interstitial, a custom ad or nothing is then shown, and AdCloseIntent reads those
 * fields when it runs. The ad network is chosen by an Ad_flag value in the ad config JSON cached
 * under the "arraylist" preference, and a native or banner ad fills the strip at the bottom.
 */
package com.dalnono.galaxyphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.dalnono.galaxyphoto.FramesModel.AdData;
import com.dalnono.galaxyphoto.FramesModel.FrameData;
import com.dalnono.galaxyphoto.FramesModel.RoyalPhotoAdFinished;
import com.dalnono.galaxyphoto.FramesModel.Utility;
import com.dalnono.galaxyphoto.ImageEditer.ImagesEditer;
import com.dalnono.galaxyphoto.Interface.RecyclerClick;
import com.dalnono.galaxyphoto.Interface.RecyclerImageClick;
import com.dalnono.galaxyphoto.face.FunnyFaceActivity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {


    /**
     * Only one of these is visible at a time: rvImgFolder has one cell per folder, and rvAllImage
     * has the images of the folder at intPosition.
     */
    RecyclerView rvImgFolder, rvAllImage;
    GalleryAdapter adapter;
    RecyclerClick rClick;
    GalleryAllImageAdapter allImageAdapter;
    RecyclerImageClick imageClick;
    /**
     * One AllImage per folder, built by getAllImage. Both adapters receive this same list object,
     * so it must be filled before they are created.
     */
    ArrayList<AllImage> ArrayListImage = new ArrayList<>();
    String StrImgPath;
    /**
     * Starts true only so that onCreate takes the album branch. After that it is false while the
     * folder grid shows and true while the image grid shows, and back navigation depends on this.
     */
    boolean isAlbumMode = true;

    Dialog adDialog;
    //Ads
    SharedPreferences spAppPref;
    SharedPreferences.Editor edtAppPref;
    AdData adData;
    FrameData frameData;
    Banner startApp_banner;
    LinearLayout ads_container;
    private InterstitialAd mInterstitialAd;
    StartAppAd startAppAd;
    /**
     * Set in imageClick before any ad is shown, so the ad-closed callbacks that call AdCloseIntent
     * can read it and StrImgPath.
     */
    private Uri mSelectedImageUri;
    int intPosition;
    /**
     * Copied from the launching intent's "isFrom" extra. AdCloseIntent compares it to choose the
     * next activity, and a value it does not recognise leads to no navigation.
     */
    String isFrom = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        startApp_banner = (Banner) findViewById(R.id.startAppBanner);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spAppPref = getSharedPreferences("My_app_Pref", MODE_PRIVATE);
        edtAppPref = spAppPref.edit();

        // Requires the launching intent to carry extras. getExtras() is null otherwise and this
        // line throws.
        isFrom = getIntent().getExtras().getString("isFrom");

        // Runs before the Gson parse below. AdsLoadings sets Utility.AdFlag from the same cached
        // JSON and also creates the interstitial that imageClick checks.
        AdsLoadings();

        adData = new AdData();
        Gson gson = new Gson();
        // An empty string means no ad config has been cached yet. In that case Utility.AdFlag
        // keeps whatever value it already had.
        if (!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
            adData = gson.fromJson(spAppPref.getString("arraylist", ""), AdData.class);

            // Only "1" selects Google ads (flag 1); any other value selects StartApp (flag 0).
            if (adData.getApps().getAd_flag().equals("1")) {
                Utility.AdFlag = 1;
            } else {
                Utility.AdFlag = 0;
            }
        }
        frameData = new FrameData();

        rvImgFolder = (RecyclerView) findViewById(R.id.rv_img_folder);
        rvAllImage = (RecyclerView) findViewById(R.id.rv_allimg_folder);

        // Must come before setAlbumMode at the end of onCreate, because the folder adapter is
        // built over ArrayListImage.
        getAllImage();

        ads_container = (LinearLayout) findViewById(R.id.native_ad_container_gallery);
        // With a network, flag 1 hides the StartApp banner and puts a Google native ad in
        // ads_container, and flag 0 loads the StartApp banner instead. Offline, the container is
        // made INVISIBLE, so it keeps its space.
        if (Utility.isNetworkAvailable(GalleryActivity.this)) {
            if (Utility.AdFlag == 1) {
                startApp_banner.hideBanner();
                refreshAd();
            } else {
                startApp_banner.loadAd();
            }
        } else {
            ads_container.setVisibility(View.INVISIBLE);
        }

        // Both grids use three vertical columns. Each gets its own GridLayoutManager because
        // RecyclerView refuses a layout manager that is already attached to another RecyclerView.
        GridLayoutManager manager = new GridLayoutManager(GalleryActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        rvImgFolder.setLayoutManager(manager);

        manager = new GridLayoutManager(GalleryActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        rvAllImage.setLayoutManager(manager);

        // A folder tap stores the tapped index in the field and then rebuilds the image grid for
        // that folder.
        rClick = new RecyclerClick() {
            @Override
            public void onClick(int intPosition) {
                GalleryActivity.this.intPosition = intPosition;
                setAllImage();
            }
        };

        imageClick = new RecyclerImageClick() {
            @Override
            public void onClick(String ImgPath) {
                StrImgPath = ImgPath;
                // Builds a content URI for the file through FileProvider. getUriForFile throws
                // IllegalArgumentException if the file lies outside the paths configured for this
                // authority.
                Uri imagePath = FileProvider.getUriForFile(
                        GalleryActivity.this,
                        getPackageName() + ".my.package.name.provider",
                        new File(ImgPath));

                mSelectedImageUri = imagePath;

                // Tries in this order: a loaded AdMob interstitial, a ready StartApp ad, a custom
                // ad, and finally direct navigation. In the first two cases navigation waits for
                // the ad's close callback.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (startAppAd != null && startAppAd.isReady()) {
                    ShowStartApp();
                } else {
                    Log.e("-------------", "-----------------------------1--");

                    if (Utility.isNetworkAvailable(GalleryActivity.this)) {
                        // A custom ad is tried only when AdsLoadings created an interstitial
                        // object and a cached config exists. Otherwise the user goes straight on.
                        if (mInterstitialAd != null || startAppAd != null) {
                            String AdData = spAppPref.getString("arraylist", "");
                            if (!AdData.equals("")) {
                                showCustomAd(AdData);
                            } else {
                                AdCloseIntent();
                            }
                        } else {
                            AdCloseIntent();
                        }
                    } else {
                        AdCloseIntent();
                    }
                }
            }
        };

        // The flag is still true at its initial value here, so the folder grid is shown first.
        if (isAlbumMode) {
            setAlbumMode();
        } else {
            setAllImage();
        }

    }

    /**
     * The folder adapter is created once. Later calls only notify it, because it still holds the
     * same ArrayListImage. Setting the flag to false marks the folder grid as the one showing.
     */
    public void setAlbumMode() {
        try {
            rvImgFolder.setVisibility(View.VISIBLE);
            rvAllImage.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new GalleryAdapter(GalleryActivity.this, ArrayListImage, rClick);
                rvImgFolder.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            isAlbumMode = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new adapter is built on every call because the folder index changes between calls. Setting
     * the flag to true marks the image grid as showing.
     */
    public void setAllImage() {
        rvImgFolder.setVisibility(View.GONE);
        rvAllImage.setVisibility(View.VISIBLE);

        try {
            allImageAdapter = new GalleryAllImageAdapter(GalleryActivity.this, ArrayListImage, imageClick, intPosition);
            rvAllImage.setAdapter(allImageAdapter);
            isAlbumMode = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("----", "On pause-----> ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("----", "On Destroy-----> ");
    }

    //Back Button

    @Override
    public void onBackPressed() {
        // While the image grid is showing, back returns to the folder grid instead of finishing
        // the activity.
        if (isAlbumMode) {
            adapter.notifyDataSetChanged();
            rvImgFolder.setVisibility(View.VISIBLE);
            rvAllImage.setVisibility(View.GONE);
            isAlbumMode = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Mirrors onBackPressed. The else branch reaches onBackPressed with the flag
                // already false, so that call finishes the activity.
                if (isAlbumMode) {
                    adapter.notifyDataSetChanged();
                    rvImgFolder.setVisibility(View.VISIBLE);
                    rvAllImage.setVisibility(View.GONE);
                    isAlbumMode = false;
                } else {
                    onBackPressed();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests path, bucket name and display name, newest first by DATE_TAKEN, and groups paths by
     * bucket name. Folders are added in order of first appearance, so each folder's first path is
     * its newest image, and GalleryAdapter uses that image as the folder's cover.
     */
    public void getAllImage() {
        ArrayListImage.clear();
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DISPLAY_NAME};
        // order by date taken
        Cursor from_camera = getContentResolver().query(uriExternal, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        int columnDataIndex = from_camera.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int columnFolderName = from_camera.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        boolean isMatchAdded = false;
        int postitionFind = 0;
        while (from_camera.moveToNext()) {
            String path = from_camera.getString(columnDataIndex);

            // Linear search over the folders collected so far. On a match, isMatchAdded and
            // postitionFind record which folder gets the path.
            for (int i = 0; i < ArrayListImage.size(); i++) {
                if (ArrayListImage.get(i).getFolderName().equals(from_camera.getString(columnFolderName))) {
                    isMatchAdded = true;
                    postitionFind = i;
                    break;
                } else {
                    isMatchAdded = false;
                }
            }


            // Adds the path to the existing folder by copying its list, appending, and storing the
            // new list back.
            if (isMatchAdded) {
                ArrayList<String> arrayImagePath = new ArrayList<>();
                arrayImagePath.addAll(ArrayListImage.get(postitionFind).getAllImgPath());
                arrayImagePath.add(path);
                ArrayListImage.get(postitionFind).setAllImgPath(arrayImagePath);
            } else {
                ArrayList<String> arrayImagePath = new ArrayList<>();
                // A path containing ".gif" is dropped only when it would start a new folder. Once
                // a folder exists, every later path for it is appended whatever its type.
                if (!path.contains(".gif")) {
                    arrayImagePath.add(path);
                    AllImage allImage = new AllImage();
                    allImage.setAllImgPath(arrayImagePath);
                    allImage.setFolderName(from_camera.getString(columnFolderName));
                    ArrayListImage.add(allImage);
                }
            }

        }
        from_camera.close();
    }


    /**
     * Builds a full-window dialog with a transparent background, no title and no way to dismiss
     * it, showing strMsg. The isFinishing check keeps it from being shown on an activity whose
     * window is going away.
     */
    private void LoadingDialog(String strMsg) {
        adDialog = new Dialog(GalleryActivity.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_loading);
        adDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.setCancelable(false);

        AppCompatTextView txtLoading = (AppCompatTextView) adDialog.findViewById(R.id.txt_loading);
        txtLoading.setVisibility(View.VISIBLE);
        txtLoading.setText(strMsg);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window is sized to MATCH_PARENT in both directions, so the dialog covers the whole
        // screen.
        adDialog.getWindow().setLayout(width, height);
        if (!isFinishing()) {
            adDialog.show();
        }
    }


    /**
     * On API 23 and above, returns true only if the active network reports
     * NET_CAPABILITY_VALIDATED, meaning internet access was confirmed. Older APIs accept any
     * active network that is connected or connecting.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        }
    }

    //ads

    private void refreshAd() {
        // Loads one Google native ad. On success it replaces the contents of ads_container with
        // the populated view; on failure it falls back to a custom banner built from the cached
        // config.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_unified));

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_new, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);

                        ads_container.setVisibility(View.VISIBLE);
                        ads_container.removeAllViews();
                        ads_container.addView(adView);
                        adView.bringToFront();
                        ads_container.invalidate();
                    }

                });

        // Video ads in the native unit start muted.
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

                // The container is made visible even on failure, so that the custom banner added
                // by showBannerAd can be seen.
                if (ads_container.getVisibility() != View.VISIBLE) {
                    ads_container.setVisibility(View.VISIBLE);
                }


                if (!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
                    showBannerAd(spAppPref.getString("arraylist", ""));
                }

            }
        }).build();

        // The request registers the device from the test_device string as a test device.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());

    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is registered before it is filled. Optional assets that are null are
        // hidden: the icon with GONE, which removes its space, and price and stars with INVISIBLE,
        // which keeps the layout fixed.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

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

        // Registers the populated view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Advances the "Ad_count" rotation kept in preferences and draws the matching custom banner.
     * With 3 categories, a stored 1 becomes 2 and a stored 2 wraps to 0, so the counter runs from
     * 0 to size-1.
     */
    private void showBannerAd(String AllData) {
        AdData adData = new Gson().fromJson(AllData, AdData.class);
        if (adData.getApps().getCategory().isEmpty())
            return;

        int Ad_count = spAppPref.getInt("Ad_count", 0);

        if (Ad_count >= adData.getApps().getCategory().size() - 1) {
            Ad_count = 0;
        } else {
            Ad_count++;
        }

        // apply() writes the counter asynchronously, so the next call in the same session reads
        // the updated value from memory.
        edtAppPref.putInt("Ad_count", Ad_count);
        edtAppPref.apply();

        // Passes the counter and the raw JSON to Utility.BannerNativeCustom, which draws into
        // ads_container.
        Utility.BannerNativeCustom(GalleryActivity.this, ads_container, Ad_count, AllData);

    }

    /**
     * Uses the same "Ad_count" key as showBannerAd, so both advance a single rotation. With 3
     * categories, a stored 1 becomes 2 and a stored 2 wraps to 0.
     */
    private void showCustomAd(String AllData) {
        AdData adData = new Gson().fromJson(AllData, AdData.class);

        int Ad_count = spAppPref.getInt("Ad_count", 0);

        if (Ad_count >= adData.getApps().getCategory().size() - 1) {
            Ad_count = 0;
        } else {
            Ad_count++;
        }

        edtAppPref.putInt("Ad_count", Ad_count);
        edtAppPref.apply();

        final int finalAd_count = Ad_count;
        String Path = "";

        // Searches the cache directory's "Banner/" folder for the first file whose path contains
        // the category's app name. Path stays "" when no file matches.
        File file = Utility.getCacheDir(GalleryActivity.this);
        File outPutFile = new File(file.getAbsolutePath().toString(), "Banner/");
        outPutFile.mkdirs();
        File[] files = outPutFile.listFiles();

        String AppName = adData.getApps().getCategory().isEmpty() ? "" : adData.getApps().getCategory().get(Ad_count).getApp_name();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getAbsolutePath().toString().contains(AppName)) {
                Path = files[i].getAbsolutePath().toString();
                break;
            }
        }

        // With at least one category, the custom ad is shown and navigation happens when it
        // finishes. Otherwise navigation happens immediately.
        if (adData.getApps().getCategory().size() > 0) {
            Utility.ShowCustomAds(GalleryActivity.this, new RoyalPhotoAdFinished() {
                @Override
                public void onFinished() {
                    Log.e("-------------", "-----------------------------2--");
                    AdCloseIntent();

                }
            }, finalAd_count, Path, AllData);
        } else {
            Log.e("-------------", "-----------------------------3--");
            AdCloseIntent();
        }

    }

    /**
     * Routes the selected image by isFrom, compared case-insensitively. The editor receives the
     * URI as data and as an extra; FrameActivity also receives the file path; FunnyFaceActivity
     * receives only the path. This activity is not finished, so back returns to the gallery.
     */
    private void AdCloseIntent() {
        if (isFrom.equalsIgnoreCase("card_gallery_dilog")) {
            Intent intennt = new Intent(GalleryActivity.this, ImagesEditer.class);
            intennt.putExtra("From", "Dilog");
            intennt.putExtra("imageuri", mSelectedImageUri.toString());
            intennt.setData(mSelectedImageUri);
            startActivity(intennt);
        } else if (isFrom.equalsIgnoreCase("card_gallery")) {
            Intent intent = new Intent(GalleryActivity.this, FrameActivity.class);
            intent.putExtra("isFrom", "card_gallery");

            intent.setData(mSelectedImageUri);
            intent.putExtra("imageuri", mSelectedImageUri.toString());
            intent.putExtra("imagepath", StrImgPath);
            startActivity(intent);
        } else if (isFrom.equalsIgnoreCase("funny_card")) {
            Log.e("---------", "-------mSelectedImageUri--------" + mSelectedImageUri.toString());
            Intent intent = new Intent(GalleryActivity.this, FunnyFaceActivity.class);
            intent.putExtra("From","Gallery");
            intent.putExtra("imagepath", StrImgPath);
            startActivity(intent);
        }

    }

    /**
     * Works only with a network. Ad_flag "1" loads an AdMob interstitial with the admob_full unit,
     * "0" initialises StartApp and preloads its ad, and any other value loads nothing. With no
     * cached config, the admob_splash unit is loaded instead.
     */
    void AdsLoadings() {

        if (Utility.isNetworkAvailable(GalleryActivity.this)) {

            String AllAppData = spAppPref.getString("arraylist", "");
            getSharedPreferences("FLASH", MODE_PRIVATE);

            if (!AllAppData.equals("")) {
                try {
                    JSONObject jsonInput = new JSONObject(AllAppData);
                    JSONObject Array_Apps_Action = jsonInput.getJSONObject("Apps");

                    // getString throws JSONException when "Ad_flag" is missing. The catch below
                    // only logs it, leaving no interstitial.
                    String ad_flag = Array_Apps_Action.getString("Ad_flag");
                    if (!ad_flag.equals("")) {
                        switch (ad_flag) {
                            case "1":
                                Utility.AdFlag = 1;
                                GoogleInterstial(getString(R.string.admob_full));
                                break;
                            case "0":
                                Utility.AdFlag = 0;
                                // Turns off StartApp's automatic interstitial and splash before
                                // the ad is preloaded, so StartApp ads appear only through
                                // ShowStartApp.
                                StartAppSDK.init(GalleryActivity.this, getResources().getString(R.string.startApp_full), false);
                                StartAppAd.disableAutoInterstitial();
                                StartAppAd.disableSplash();
                                AdsStartApp();
                                break;
                            default:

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

    /**
     * Creates and starts preloading the StartApp ad. imageClick later checks isReady before
     * showing it.
     */
    void AdsStartApp() {
        startAppAd = new StartAppAd(GalleryActivity.this);
        startAppAd.loadAd();

    }

    /**
     * Creates one AdMob interstitial for this activity. A failed load is only logged, so
     * imageClick sees isLoaded() as false and moves on to the next option.
     */
    private void GoogleInterstial(String strAdmobID) {

        mInterstitialAd = new InterstitialAd(GalleryActivity.this);
        mInterstitialAd.setAdUnitId(strAdmobID);

        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build();

        mInterstitialAd.loadAd(interstitialRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Log.e("-------------", "-----------------------------4--");
                // Closing the interstitial is the point where navigation continues with the stored
                // image.
                AdCloseIntent();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("-------------", "-----------------------------5--");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Shows the preloaded StartApp ad. When it is hidden, startAppAd is cleared so the same ad is
     * not shown again, and the user navigates on. If it could not be displayed, a custom ad is
     * tried, or the user navigates directly.
     */
    void ShowStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                startAppAd = null;
                Log.e("-------------", "-----------------------------7--");
                AdCloseIntent();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                String AdData = spAppPref.getString("arraylist", "");
                if (!AdData.equals("")) {
                    showCustomAd(spAppPref.getString("arraylist", ""));
                } else {
                    Log.e("-------------", "-----------------------------8--");
                    AdCloseIntent();
                }
            }
        });
    }

}
