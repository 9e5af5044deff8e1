/*
 * Binds up to six promoted apps, each shown as an icon and a name. The icon is fetched only when
 * the app is not installed, and a tap opens the store page for its package. Installation is
 * checked through PackageManager on every bind.
 */
package com.dalnono.galaxyphoto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnono.galaxyphoto.FramesModel.Utility;

import java.util.List;

public class DailogAdapter extends RecyclerView.Adapter<DailogAdapter.DilogViewHolder> {

    List<AppsList> datalist;
    Context context;
    /**
     * Overwritten on each bind and read right after; it holds no per-row state.
     */
    boolean isappinstalled;

    public DailogAdapter(List<AppsList> datalist, Context context) {
        this.datalist = datalist;
        this.context = context;
    }

    @Override
    public DilogViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dilog_recycle_item, null);
        return new DilogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DilogViewHolder viewHolder, final int i) {


        isappinstalled = appInstalledOrNot(datalist.get(i).getApp_package());
        if (!isappinstalled) {
            // The image path has "all_in_one/" removed and is loaded from DemoWebHost; the load is
            // skipped, and an earlier one cleared, for apps that are already installed.
            Glide.with(context).load(Utility.DemoWebHost + datalist.get(i).getApp_image().replace("all_in_one/", "")).into(viewHolder.imageView);
        } else {
            Glide.with(context).clear(viewHolder.imageView);
        }
        viewHolder.textView.setText(datalist.get(i).getApp_name());

        // The tap uses the position captured at bind time. FLAG_ACTIVITY_NEW_TASK lets the store
        // intent start even when context is not an Activity.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean app_installed = appInstalledOrNot(datalist.get(i).getApp_package());


                Log.e("---", "--------------------------" + datalist.get(i).getApp_package());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store URI is Utility.PlayStoreUrl followed directly by the package name, so
                // that prefix has to end where the package belongs.
                intent.setData(Uri.parse(Utility.PlayStoreUrl + datalist.get(i).getApp_package()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    /**
     * Returns true when getPackageInfo finds the package and false on NameNotFoundException; the
     * returned info itself is discarded.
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
     * At most six rows: 10 entries report 6 and 4 report 4, so only indices 0 to 5 are ever bound.
     */
    @Override
    public int getItemCount() {
        if (datalist.size() > 6) {
            return 6;
        } else {
            return datalist.size();
        }
    }

    /**
     * Looks up the icon and name views once per inflated row so that later binds reuse them.
     */
    class DilogViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public DilogViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.app_imageview);
            textView = itemView.findViewById(R.id.app_textview);
        }
    }

}
