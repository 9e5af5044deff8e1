/*
 * Binds promoted-app entries to rows with an icon, a name and an install button. Each bind asks
 * PackageManager whether the package is already on the device and uses that to decide whether to
 * fetch the icon. The button opens a store page built from Utility.PlayStoreUrl plus the package
 * name.
 */
package com.dalnono.galaxyphoto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnono.galaxyphoto.FramesModel.Utility;

import java.util.List;

public class AppAdExitAdapter extends RecyclerView.Adapter<AppAdExitAdapter.Holder> {
    Context context;
    List<AppsList> datalist;
    /**
     * Overwritten on every bind and read right away; it carries nothing from one row to the next.
     */
    boolean isappinstalled;

    public AppAdExitAdapter(Context context, List<AppsList> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exit_app_detail, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder viewHolder, final int i) {
        // Installed apps get no icon load; a recycled holder's earlier icon is cleared.
        isappinstalled = appInstalledOrNot(datalist.get(i).getApp_package());
        if (!isappinstalled) {
            // The icon URL is DemoWebHost followed by the image path with every "all_in_one/"
            // removed, so "all_in_one/a.png" becomes DemoWebHost + "a.png".
            Glide.with(context).load(Utility.DemoWebHost + datalist.get(i).getApp_image().replace("all_in_one/", "")).into(viewHolder.imageView);
        } else {
            Glide.with(context).clear(viewHolder.imageView);
        }
        viewHolder.txtAppName.setText(datalist.get(i).getApp_name());


        // The listener keeps the position passed to this bind. No FLAG_ACTIVITY_NEW_TASK is set,
        // so context must be an Activity, as AppAdExitActivity supplies.
        viewHolder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Utility.PlayStoreUrl + datalist.get(i).getApp_package()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtAppName;
        Button btnInstall;
        LinearLayout lOut;

        public Holder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgview_folder);
            txtAppName = (TextView) view.findViewById(R.id.txt_fname);
            btnInstall = (Button) view.findViewById(R.id.btn_install);
            lOut = (LinearLayout) view.findViewById(R.id.lout_all_folder_photos);
        }
    }


    /**
     * A package counts as installed when getPackageInfo returns and as absent when it throws
     * NameNotFoundException; no other exception is caught here.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
