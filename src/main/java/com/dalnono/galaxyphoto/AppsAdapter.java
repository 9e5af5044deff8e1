/*
 * Binds at most five promoted apps to a RecyclerView, each shown as an icon and a name. The icon
 * is fetched only for apps not yet installed, and tapping it opens the app's store page.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnono.galaxyphoto.FramesModel.Utility;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsViewHolder> {
    List<AppsList> datalist;
    Context context;
    boolean isappinstalled;

    public AppsAdapter(List<AppsList> datalist, Context context) {
        this.datalist = datalist;
        this.context = context;
    }


    @Override
    public AppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_recycle_item_home, null);
        return new AppsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppsViewHolder viewHolder, final int i) {
        // Installation is checked through PackageManager on every bind; for installed packages no
        // image load is started.
        isappinstalled = appInstalledOrNot(datalist.get(i).getApp_package());
        if (!isappinstalled) {
            // "all_in_one/" is removed from the stored image path before it is appended to
            // DemoWebHost.
            Glide.with(context).load(Utility.DemoWebHost + datalist.get(i).getApp_image().replace("all_in_one/", "")).into(viewHolder.imageView);
        }
        viewHolder.textView.setText(datalist.get(i).getApp_name());

        // Uses the position captured at bind time; the store URI is PlayStoreUrl followed by the
        // package name. The intent has no new-task flag, so context needs to be an Activity.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Utility.PlayStoreUrl + datalist.get(i).getApp_package()));
                context.startActivity(intent);
            }
        });

    }

    /**
     * Returns true when getPackageInfo finds the package and false on NameNotFoundException.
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

    /**
     * Caps the list at five rows: 8 entries report 5 and 3 report 3, so entries past index 4 are
     * never bound.
     */
    @Override
    public int getItemCount() {
        if (datalist.size() > 5) {
            return 5;
        } else {
            return datalist.size();
        }
    }


    class AppsViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public AppsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.app_imageview);
            textView = itemView.findViewById(R.id.app_textview);
        }
    }
}
