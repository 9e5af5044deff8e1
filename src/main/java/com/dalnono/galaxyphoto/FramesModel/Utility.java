/*
 * Static helpers for screens: permission and connectivity checks, a cache-directory picker, and
 * four routines that turn an ad JSON string into on-screen promotion views. Each ad routine parses
 * body with Gson into AdData, picks the Category entry at index mAdsAnswer, fills title and text,
 * loads images with Glide, and wires clicks to open a Play Store page for that entry's package.
 * ShowCustomAds shows a full-screen dialog and reports its closing through RoyalPhotoAdFinished;
 * the other three inflate a layout into the caller's LinearLayout and replace what it held. The
 * public static fields hold process-wide settings and lists that any class can read or change.
 */
package com.dalnono.galaxyphoto.FramesModel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalnono.galaxyphoto.R;

import java.io.File;
import java.util.ArrayList;

public class Utility {

    /**
     * Public, mutable and static, so any caller can repoint these strings at runtime, and the new
     * value is seen everywhere in the process.
     */
    public static String ThemesURL = "/pixel/frames/galaxy_photo_frame/galaxy_photo_vertical.json";

    public static String ThemesWebHost = "";
    /**
     * These lists live as long as the process and are changed directly by callers; ArrayList is
     * not synchronized, so use them from one thread.
     */
    public static ArrayList<Frames> AryListPatternData = new ArrayList<>();
    public static ArrayList<String> DownlodFiles = new ArrayList<>();

    /**
     * Boxed Boolean starting at false; it can also be set to null, so compare with
     * Boolean.TRUE.equals rather than unboxing.
     */
    public static Boolean IsLoaded = false;


    public static String PlayStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Prefix joined to the banner and icon paths read from the ad JSON in the methods below, so
     * changing it moves every such image load to another host.
     */
    public static String DemoWebHost = "";

    public static String DemoAppurl = "all_in_one.json";

    public static int mAdsMin = 0;
    public static int mAdsMax = 0;
    public static int AdFlag = 0;

    /**
     * Returns false at the first permission that is not granted, otherwise true. Below API 23 (M),
     * or with a null context or null array, no check runs and the result is true, since runtime
     * grants start at M; an empty array also yields true. Example: CAMERA granted, then a storage
     * permission denied, gives false on the second entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo, as
     * with no network at all, gives false. con must not be null.
     */
    public static boolean isNetworkAvailable(Context con) {

        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @NonNull
    public static File getCacheDir(Context con) {
        File cacheDir = con.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = con.getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Shows a full-screen promotion dialog for entry mAdsAnswer of the Category list parsed from
     * body, and calls finished when the user leaves it. mAdsAnswer must be a valid index and body
     * must hold Apps with a Category list, or parsing and get throw before anything shows.
     * bannerImgUrl must not be null; an empty value means the URL is built from the entry.
     */
    public static void ShowCustomAds(final Context con, final RoyalPhotoAdFinished finished, int mAdsAnswer, String bannerImgUrl, String body) {

        // Offline: no dialog at all, and the callback fires at once so the caller carries on as if
        // the ad had closed.
        if (!isNetworkAvailable(con)) {
            finished.onFinished();
        } else {
            final Dialog mDialog = new Dialog(con);
            mDialog.setContentView(R.layout.dialog_custom_ads);
            mDialog.getWindow().setBackgroundDrawableResource(R.color.dialogbg);
            // Touches outside are ignored, but back still cancels the dialog, and that cancel
            // reaches the listener set below.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
            // dismiss does not trigger the cancel listener, so on this path finished is called
            // once, from here.
            mDialog.findViewById(R.id.ads_close).setOnClickListener(v -> {
                mDialog.dismiss();
                finished.onFinished();
            });

            AppCompatButton mBtn = (AppCompatButton) mDialog.findViewById(R.id.ads_btn);

            // A back press cancels the dialog and lands here, so finished also runs when the close
            // button is not used.
            mDialog.setOnCancelListener(dialog -> {
                finished.onFinished();
            });


            ImageView bannerImg = (ImageView) mDialog.findViewById(R.id.ads_banner);
            ImageView iconImg = (ImageView) mDialog.findViewById(R.id.ads_icon);
            AppCompatTextView titleTV = (AppCompatTextView) mDialog.findViewById(R.id.ads_title);
            AppCompatTextView bodyTV = (AppCompatTextView) mDialog.findViewById(R.id.ads_content);


            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            Window window = mDialog.getWindow();
            // Makes the dialog window fill the screen instead of wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            // Parsed once; the click listeners below keep using this instance instead of parsing
            // body again.
            final AdData finalAdData = new Gson().fromJson(body, AdData.class);

            String title_str = finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
            // Body text is app_content, a space, then app_name: content "Try" and name "Foo" give
            // "Try Foo".
            String content_str = finalAdData.getApps().getApp_content() + " " + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
            titleTV.setText(title_str);
            bodyTV.setText(content_str);

            // Only an empty caller URL is replaced: the entry's banner path is joined to
            // DemoWebHost and any "all_in_one//" segment removed, so "h/all_in_one//b.png" becomes
            // "h/b.png".
            if (bannerImgUrl.equals("")) {
                bannerImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_banner();
                bannerImgUrl = bannerImgUrl.replace("all_in_one//", "");
            }

            Log.e("--------> ", "XXXXXX----> " + bannerImgUrl);

            mBtn.setBackground(ContextCompat.getDrawable(con, R.drawable.btn_ad));

            // Glide shows the loading placeholder until the image arrives, keeps source and
            // resized copies on disk (ALL) and skips the memory cache, so a repeat show reads from
            // disk, not RAM.
            Glide.with(con)
                    .load(bannerImgUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                    .into(bannerImg);


            String iconImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_image();
            // Drops the single-slash segment: "h/all_in_one/i.png" becomes "h/i.png".
            iconImgUrl = iconImgUrl.replace("all_in_one/", "");
            Glide.with(con)
                    .load(iconImgUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                    .into(iconImg);

            // Button, icon and banner each open the Play Store page for the entry's package
            // through ACTION_VIEW; mAdsAnswer is never reassigned, which is what lets these
            // listeners capture it.
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                    con.startActivity(viewIntent);
                }
            });

            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                    con.startActivity(viewIntent);

                }
            });

            // Of the four ad routines, only this dialog makes the banner clickable.
            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                    con.startActivity(viewIntent);

                }
            });
            // Shown last, once text, images and listeners are all in place.
            mDialog.show();
        }


    }

    /**
     * Inline variant: fills custom_native into ContenerLayout with the same title, body, banner
     * and icon rules as ShowCustomAds, but with no callback and no network check. Same
     * preconditions on body, mAdsAnswer and bannerImgUrl.
     */
    public static void NativeCustom(final Context con, LinearLayout ContenerLayout, int mAdsAnswer, String bannerImgUrl, String body) {
        ContenerLayout.setVisibility(View.VISIBLE);
        // Clearing first means a second call replaces the earlier ad instead of stacking a new one
        // under it.
        ContenerLayout.removeAllViews();


        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot false gives the view the container's layout params without adding it yet;
        // addView at the end attaches it once it is filled.
        View myLayout = inflater.inflate(R.layout.custom_native, ContenerLayout, false);

        ImageView iconImg = myLayout.findViewById(R.id.ad_app_icon);
        ImageView bannerImg = myLayout.findViewById(R.id.ad_image);
        final AppCompatTextView titleTV = myLayout.findViewById(R.id.ad_headline);
        final AppCompatTextView bodyTV = myLayout.findViewById(R.id.ad_body);
        final AppCompatButton mBtn = myLayout.findViewById(R.id.ad_call_to_action);


        final AdData finalAdData = new Gson().fromJson(body, AdData.class);


        // Same fallback as the dialog: an empty URL becomes DemoWebHost plus the entry's banner
        // path, minus any "all_in_one//" segment.
        if (bannerImgUrl.equals("")) {
            bannerImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_banner();
            bannerImgUrl = bannerImgUrl.replace("all_in_one//", "");
        }


        String title_str = finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
        String content_str = finalAdData.getApps().getApp_content() + " " + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
        titleTV.setText(title_str);
        bodyTV.setText(content_str);
        mBtn.setBackground(ContextCompat.getDrawable(con, R.drawable.btn_ad));

        Glide.with(con)
                .load(bannerImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .into(bannerImg);

        String iconImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_image();
        iconImgUrl = iconImgUrl.replace("all_in_one/", "");
        Glide.with(con)
                .load(iconImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .into(iconImg);


        // Only the button and icon open the store here; bannerImg gets no listener.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                con.startActivity(viewIntent);
            }
        });

        iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                con.startActivity(viewIntent);

            }
        });


        // Attached after text, images and listeners are set, into the container cleared at the
        // start.
        ContenerLayout.addView(myLayout);
    }

    /**
     * Icon-only inline variant using customize_native: there is no banner parameter or image,
     * otherwise the same title, body, icon URL and store-link rules as NativeCustom, and the
     * container is cleared first so calls replace each other.
     */
    public static void NativeCustomize(final Context con, LinearLayout ContenerLayout, int mAdsAnswer, String body) {
        ContenerLayout.setVisibility(View.VISIBLE);
        ContenerLayout.removeAllViews();


        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.customize_native, ContenerLayout, false);

        ImageView iconImg = myLayout.findViewById(R.id.ad_app_icon);
        final AppCompatTextView titleTV = myLayout.findViewById(R.id.ad_headline);
        final AppCompatTextView bodyTV = myLayout.findViewById(R.id.ad_body);
        final AppCompatButton mBtn = myLayout.findViewById(R.id.ad_call_to_action);


        final AdData finalAdData = new Gson().fromJson(body, AdData.class);


        String title_str = finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
        String content_str = finalAdData.getApps().getApp_content() + " " + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
        titleTV.setText(title_str);
        bodyTV.setText(content_str);
        mBtn.setBackground(ContextCompat.getDrawable(con, R.drawable.btn_ad));

        // Same icon URL rule as the other routines: DemoWebHost plus app_image, minus any
        // "all_in_one/" segment.
        String iconImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_image();
        iconImgUrl = iconImgUrl.replace("all_in_one/", "");
        Glide.with(con)
                .load(iconImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .into(iconImg);


        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                con.startActivity(viewIntent);
            }
        });

        iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                con.startActivity(viewIntent);

            }
        });


        ContenerLayout.addView(myLayout);
    }

    /**
     * Compact banner variant built from custom_banner: the title is app_name, the second line is
     * app_content, and only the call-to-action button and icon open the store. Views are cleared
     * before visibility is set, the reverse of the other inline methods, with the same result.
     */
    public static void BannerNativeCustom(final Context context, final LinearLayout ContenerLayout, int mAdsAnswer, String body) {
        ContenerLayout.removeAllViews();
        ContenerLayout.setVisibility(View.VISIBLE);
        String socialContextText;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.custom_banner, ContenerLayout, false);

        ImageView nativeIconView = myLayout.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = myLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = myLayout.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = myLayout.findViewById(R.id.native_ad_call_to_action);

        final AdData finalAdData = new Gson().fromJson(body, AdData.class);


        // Visibility is set again here, which makes no difference after the call at the top.
        ContenerLayout.setVisibility(View.VISIBLE);

        String titleText = finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_name();
        nativeAdTitle.setText(titleText);

        // Unlike the other routines, the app name is not appended to this text.
        socialContextText = finalAdData.getApps().getApp_content();
        nativeAdSocialContext.setText(socialContextText);

        nativeAdCallToAction.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_ad));


        String iconImgUrl = DemoWebHost + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_image();
        iconImgUrl = iconImgUrl.replace("all_in_one/", "");
        Glide.with(context)
                .load(iconImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .into(nativeIconView);

        nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                context.startActivity(viewIntent);
            }
        });

        nativeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PlayStoreUrl + finalAdData.getApps().getCategory().get(mAdsAnswer).getApp_package()));
                context.startActivity(viewIntent);

            }
        });

        // Attached after all views are filled, in place of whatever removeAllViews cleared at the
        // start.
        ContenerLayout.addView(myLayout);

    }

}
