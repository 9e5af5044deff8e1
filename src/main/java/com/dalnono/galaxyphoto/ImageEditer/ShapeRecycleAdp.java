package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalnono.galaxyphoto.R;

import java.util.ArrayList;
import java.util.List;

public class ShapeRecycleAdp extends RecyclerView.Adapter<ShapeRecycleAdp.MyViewHolder> {

    Activity context;
    private List<String> listFilter;
    String[] text;
    private String path;
    ImageLoader imageLoader;
    int height = 0;
    private MyOnClickListener mOnClickListener;
    DisplayImageOptions options;
    public ShapeRecycleAdp(Activity context) {
        super();
        this.context = context;
        // getInstance is static, so calling it through the still-null field returns the shared
        // loader.
        this.imageLoader = imageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        // Clearing the view before each load stops a recycled row from showing its previous image
        // while the new one loads.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public ShapeRecycleAdp.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.sticker_item, parent, false);
        height = parent.getHeight();
        return new ShapeRecycleAdp.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShapeRecycleAdp.MyViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position),
                holder.image, options);
        // The tag carries the entry name, so code holding only the view can tell which item it
        // shows.
        holder.image.setTag(listFilter.get(position));

        // The listener captures this bind's position, and setOnMyClickListner must have been
        // called before any tap.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // listFilter is null until addList runs, so addList must come before the RecyclerView asks
        // for the count.
        return listFilter.size();
    }

    public void setOnMyClickListner(MyOnClickListener onMyClickListner) {
        this.mOnClickListener = onMyClickListner;
    }

    public interface MyOnClickListener {
        public void onClick(int position);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivSticker);
        }
    }
    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // A non-empty list is emptied and reused; a null or empty one is replaced, so the adapter
        // fills a list of its own.
        if (listFilter != null && listFilter.size() > 0) {
            listFilter.clear();
        } else {
            listFilter = new ArrayList<String>();
        }
        listFilter.addAll(list);
        notifyDataSetChanged();
    }
}
