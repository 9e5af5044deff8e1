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

public class TextureRecycleAdp  extends RecyclerView.Adapter<TextureRecycleAdp.MyViewHolder> {

    Activity context;
    private List<String> listFilter;
    String[] text;
    private String path;
    ImageLoader imageLoader;
    int height = 0;
    int pos=0;
    private TextureRecycleAdp.MyOnClickListener mOnClickListener;
    DisplayImageOptions options;
    int drawableId;

    public TextureRecycleAdp(Activity context) {
        super();
        this.context = context;
        // getInstance is static, so calling it through the still-null field returns the shared
        // loader.
        this.imageLoader = imageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        // This must be a drawable resource, since it is applied with setBackgroundResource;
        // setDrawableId can swap it later.
        this.drawableId=R.drawable.btn_square_back_selec_indigo;
        // The view is cleared before each load so a recycled row never shows its previous image;
        // ARGB_4444 with power-of-two downsampling keeps thumbnails small.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public TextureRecycleAdp.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.background_item, parent, false);
        height = parent.getHeight();
        return new TextureRecycleAdp.MyViewHolder(itemView);
    }

    public int getSel() {

        return pos;
    }

    public void setSel(int pos) {
        // notifyDataSetChanged rebinds every row so the old selection returns to the plain frame.
        this.pos =pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TextureRecycleAdp.MyViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" +listFilter.get(position),
                holder.image, options);
        holder.image.setTag(listFilter.get(position));

        // Both branches set a background, so a recycled holder never keeps the frame of the row it
        // showed before.
        if (pos == position) {
            holder.select.setBackgroundResource(drawableId);
        } else {
            holder.select.setBackgroundResource(R.drawable.btn_square_back);
        }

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

    public void setOnMyClickListner(TextureRecycleAdp.MyOnClickListener onMyClickListner) {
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
    public void setDrawableId(int drawableId) {
        this.drawableId =drawableId;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView select;
        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
        }
    }

    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // A non-empty list is emptied and reused; a null or empty one is replaced, so the adapter
        // fills a list of its own and the caller's list is only copied from.
        if (listFilter != null && listFilter.size() > 0) {
            listFilter.clear();
        } else {
            listFilter = new ArrayList<String>();
        }
        listFilter.addAll(list);
        notifyDataSetChanged();
    }
}
