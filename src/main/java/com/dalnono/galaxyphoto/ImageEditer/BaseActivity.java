/*
 * A base activity that the editor screens build on. It defines shared keys, request codes and
 * image-loading setup. onCreate stores the activity as context and builds the AISCommon and
 * AISPreference helpers for it. It then fetches the Universal Image Loader singleton and
 * configures it. A subclass must call super.onCreate before it uses these fields. getOriginalPath
 * turns a plain file path into a URI the loader can open.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.arthisoftlib.AISCommon;
import com.arthisoftlib.JalbeviaActivity;
import com.asipreference.AISPreference;
import com.dalnono.galaxyphoto.Constants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class BaseActivity extends JalbeviaActivity {


    /**
     * String keys shared across the editor for passing the image URI, for stored arrays, and for
     * per-mode loaded flags.
     */
    public static final String IMAGEPATH = "imageuri";
    public static final String TEXTUREKEY = "textureArray";
    public static final String FILTERKEY = "filterArray";
    public static final String LIGHTKEY = "LightArray";
    public static final String DATALOADED_COLLAGE = "dataLoaded_collage";
    public static final String DATALOADED_SHAPE = "dataLoaded_shape";
    public static final String DATALOADED_MIRROR = "dataLoaded_mirror";
    public static final String DATALOADED_EDIT = "dataLoaded_edit";

    /**
     * Request codes for starting the camera, the gallery and filter screens. The four values are
     * distinct, so each result can be told apart in onActivityResult.
     */
    public static final int OPENDEFAULTCAMERA = 31;
    public static final int OPENDEFAULTGALLERY = 24;
    public static final int OPENCUSTOMGALLERY = 45;
    public static final int OPENFILTER = 114;

    public ImageLoader imageLoader;
    public Activity context;
    public AISCommon aisCommon;
    public AISPreference aisPreference;
    /**
     * Both fields point at the shared option objects in Constants rather than building their own.
     */
    public DisplayImageOptions options = Constants.options;
    public DisplayImageOptions optionsadapter = Constants.optionsadapter;

    /**
     * Loader workers run at priority 3 (NORM_PRIORITY 5 minus 2). The memory cache keeps one size
     * per image. Disk cache files are named by MD5. The disk cache is capped at 50 × 1024 × 1024 =
     * 52,428,800 bytes. Queued tasks run last-in-first-out, so the most recent request loads
     * first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)

                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)

                .writeDebugLogs()
                .build();
        // Universal Image Loader keeps the first configuration it receives, so later calls from
        // other activities leave it unchanged.
        ImageLoader.getInstance().init(config);
    }
    /**
     * Turns a bare file path into a file URI the loader accepts; a content URI is returned
     * unchanged.
     */
    public  static  String getOriginalPath(String s){
        if(s.startsWith("content://")){
            return s;
        }
        else
            return "file://"+s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        aisCommon = new AISCommon(context);
        aisPreference = new AISPreference(context);


        // getInstance returns the same object before and after init, so fetching it first is fine.
        imageLoader = ImageLoader.getInstance();
        initImageLoader(getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
