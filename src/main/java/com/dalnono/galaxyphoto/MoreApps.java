/*
 * The cached feed's promoted apps in a list; tapping one opens its store page.
 */
package com.dalnono.galaxyphoto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dalnono.galaxyphoto.FramesModel.AdData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The list shows the apps of the feed cached under "arraylist" in "My_app_Pref", in feed order.
 */
public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AppsList> apps = new ArrayList<>();
        // An empty string is the default for a missing key, so on a first run nothing is parsed
        // and the list stays empty.
        String json = getSharedPreferences("My_app_Pref", MODE_PRIVATE).getString("arraylist", "");
        if (!TextUtils.isEmpty(json)) {
            // Only the Category list of the feed's apps reaches the adapter.
            apps.addAll(new Gson().fromJson(json, AdData.class).getApps().getCategory());
        }
        // The RecyclerView is built in code and set as the whole content view, so no layout
        // resource is involved.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppsAdapter(apps, this));
        setContentView(recyclerView);
    }
}
