/*
 * Puts the picked photo under a photo frame. The photo (the intent's data) sits in a
 * GestureImageview so it can be moved and zoomed; the frames come from Utility.AryListPatternData,
 * or from the cached "FrameList" when that is empty. A frame not yet downloaded is fetched from
 * Utility.ThemesWebHost into the cache folder "Frames/" on a background thread. Save merges the
 * photo as shown with the frame and hands it to FullImage.saveAndShow.
 */
package com.dalnono.galaxyphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.arthisoftlib.AISCommon;
import com.dalnono.galaxyphoto.FramesModel.FrameData;
import com.dalnono.galaxyphoto.FramesModel.Frames;
import com.dalnono.galaxyphoto.FramesModel.Utility;
import com.dalnono.galaxyphoto.Interface.RecyclerClick;
import com.dalnono.galaxyphoto.face.Constant;
import com.google.gson.Gson;
import com.jalbevia.customview.GestureImageview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FrameActivity extends AppCompatActivity {
    GestureImageview iv_photo;
    ImageView iv_frame;
    ArrayList<Frames> frames = Utility.AryListPatternData;
    /**
     * The frame shown over the photo; null until one is chosen.
     */
    Bitmap frameBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        iv_photo = (GestureImageview) findViewById(R.id.iv_photo);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        try {
            iv_photo.setImageBitmap(Constant.getBitmapFromUri(this, getIntent().getData(),
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels), true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (frames.isEmpty()) {
            String json = getSharedPreferences("My_app_Pref", MODE_PRIVATE).getString("FrameList", "");
            if (!TextUtils.isEmpty(json)) {
                frames = new Gson().fromJson(json, FrameData.class).getFrames();
            }
        }
        RecyclerView rv_frames = (RecyclerView) findViewById(R.id.rv_frames);
        rv_frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_frames.setAdapter(new FrameAdapter(this, frames, new RecyclerClick() {
            @Override
            public void onClick(int position) {
                showFrame(frames.get(position));
            }
        }));

        findViewById(R.id.iv_frame_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A frame already in "Frames/" shows at once; any other is downloaded first, when online.
     */
    void showFrame(Frames frame) {
        if (!frame.isDownloaded()) {
            File file = new File(Utility.getCacheDir(this), "Frames/" + Uri.parse(frame.getFrame()).getLastPathSegment());
            if (!file.exists()) {
                if (Utility.isNetworkAvailable(this))
                    new DownloadFrame(frame, file).execute();
                else
                    Toast.makeText(this, "No Internet connection found", Toast.LENGTH_SHORT).show();
                return;
            }
            frame.setDownloaded(true);
            frame.setFramePath(file.getAbsolutePath());
        }
        frameBitmap = BitmapFactory.decodeFile(frame.getFramePath());
        iv_frame.setImageBitmap(frameBitmap);
    }

    class DownloadFrame extends AsyncTask<Void, Void, Boolean> {
        final Frames frame;
        final File file;

        DownloadFrame(Frames frame, File file) {
            this.frame = frame;
            this.file = file;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Request request = new Request.Builder().url(Utility.ThemesWebHost + frame.getFrame()).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful())
                    return false;
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            if (downloaded) {
                frame.setDownloaded(true);
                frame.setFramePath(file.getAbsolutePath());
                showFrame(frame);
            } else {
                Toast.makeText(FrameActivity.this, "Frame could not be downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the photo as shown, with the frame stretched over it.
     */
    void save() {
        Bitmap photo = new AISCommon(this).getBitmapFromView(iv_photo);
        Bitmap merged = frameBitmap == null ? photo : Constants.merge(photo, frameBitmap, 255);
        FullImage.saveAndShow(this, merged, Bitmap.CompressFormat.JPEG);
    }
}
