/*
 * Shows a single-column list of promoted apps on the way out of the app and handles the exit
 * itself. onCreate reads a JSON catalogue saved under "arraylist" in the "My_app_Pref"
 * preferences, parses it with Gson into adData and shuffles its category list. A DisplayAppsAds
 * task then copies entries into dilogAdList on a worker thread and hands that list to an
 * AppAdExitAdapter on the main thread. Back must be pressed twice within two seconds. The second
 * press finishes at once when offline, or shows a full-screen dialog that extRunnable closes,
 * together with the activity, two seconds later.
 */
package com.dalnono.galaxyphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalnono.galaxyphoto.FramesModel.AdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppAdExitActivity extends AppCompatActivity {

    /**
     * Filled by DisplayAppsAds and passed by reference to the adapter, so changing this list
     * changes what the rows show.
     */
    public List<AppsList> dilogAdList = new ArrayList<>();
    public List<AppsList> homeAdList = new ArrayList<>();
    Dialog exitDialog;
    RecyclerView recyclerView;
    AppAdExitAdapter adapter;
    private TextView ActionBarTitle;
    /**
     * Set by the first back press and reset by a delayed runnable after 2000 ms; a second press
     * while it is true takes the exit path.
     */
    boolean doubleBackToExitPressedOnce = false;
    Handler extHandler;
    /**
     * Stays null when no catalogue has been saved; DisplayAppsAds then adds nothing, because the
     * resulting exception is caught.
     */
    private AdData adData;
    SharedPreferences sharedpreferences;
    SharedPreferences spAppPref;
    SharedPreferences.Editor edtAppPref;
    SharedPreferences.Editor editor_pref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        spAppPref = getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE);
        edtAppPref = spAppPref.edit();

        // An absent or empty stored string skips parsing and leaves adData null.
        if (!TextUtils.isEmpty(spAppPref.getString("arraylist", ""))) {
            Gson gson = new Gson();
            adData = gson.fromJson(spAppPref.getString("arraylist", ""), AdData.class);
            // Shuffling before the copy in DisplayAppsAds makes the set of 30 entries shown vary
            // from one creation to the next.
            Collections.shuffle(adData.getApps().getCategory());
        }

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        View view = LayoutInflater.from(this).inflate(R.layout.exit_title, null);
        ActionBarTitle = view.findViewById(R.id.mytext);
        ActionBarTitle.setVisibility(View.VISIBLE);
        ImageView imageView = view.findViewById(R.id.cancel_icon);
        imageView.setVisibility(View.VISIBLE);
        getSupportActionBar().setCustomView(view);
        recyclerView = findViewById(R.id.rv_app_add);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a HomeActivity is already in this task, CLEAR_TOP finishes every activity
                // above it, this one included, instead of stacking a new copy.
                startActivity(new Intent(AppAdExitActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // A span count of 1 turns the grid into a plain vertical list with one app per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The layout manager is set first; the adapter is attached only later, in onPostExecute.
        new DisplayAppsAds().execute();

    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms sets the flag; a second press before 2000 ms exits, while one
        // after that counts as a first press again.
        if (doubleBackToExitPressedOnce) {
            // The exit dialog is shown only with a network connection; offline the activity
            // finishes straight away.
            if (GalleryActivity.isOnline(this)) {
                ExitDialog();
            } else {
                finish();
            }
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs on the UI thread alongside
        // onBackPressed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Builds a full-screen white dialog with cancelling and outside touches turned off, then
     * schedules extRunnable to close it after 2000 ms; in this class that runnable is the only
     * thing that ends the dialog.
     */
    private void ExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
        extHandler = new Handler();
        extHandler.postDelayed(extRunnable, 2000);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        exitDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // If the activity is already finishing, show() is skipped and extRunnable later finds no
        // showing dialog and does nothing.
        if (!isFinishing())
            exitDialog.show();
    }

    /**
     * Dismisses the dialog and finishes the activity only while the activity is not finishing and
     * the dialog is still showing; otherwise it does nothing.
     */
    Runnable extRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppAdExitActivity.this != null && !AppAdExitActivity.this.isFinishing()) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    finish();
                }
            }
        }
    };


    class DisplayAppsAds extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Copies the first 30 catalogue entries into dilogAdList. Any exception, such as a null
         * adData or a catalogue shorter than 30, is caught and printed, and the list keeps what
         * was added before it; with 12 entries, for example, 12 rows are shown.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                dilogAdList.clear();
                homeAdList = HomeActivity.APPS_LIST;

                for (int j = 0; j < 30; j++) {
                    AppsList appsList = new AppsList();
                    appsList.setApp_image(adData.getApps().getCategory().get(j).getApp_image());
                    appsList.setApp_name(adData.getApps().getCategory().get(j).getApp_name());
                    appsList.setApp_package(adData.getApps().getCategory().get(j).getApp_package());
                    dilogAdList.add(appsList);
                }

                // This second shuffle comes after the copy, so it leaves the order of the shown
                // list unchanged.
                Collections.shuffle(adData.getApps().getCategory());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so the list built in the background reaches the
            // RecyclerView only here.
            adapter = new AppAdExitAdapter(AppAdExitActivity.this, dilogAdList);
            recyclerView.setAdapter(adapter);
        }
    }


}
