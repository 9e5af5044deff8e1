/*
 * Shows a list of asset image names as thumbnails and highlights one row as selected. The caller
 * sets the asset folder with setPath and the names with addList before the list is displayed. Each
 * bind builds an assets URI from both and hands it to the shared Universal Image Loader. The
 * selected index pos and the highlight color resource drawableId apply to every row, so setSel and
 * setDrawableId rebind the whole list. Taps go back out by row index through MyOnClickListener.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

public class FxRecycleAdp extends RecyclerView.Adapter<FxRecycleAdp.MyViewHolder> {

    Activity context;
    private List<String> listFilter;
    String[] text;
    private String path;
    ImageLoader imageLoader;
    int height = 0;
    int pos;
    private MyOnClickListener mOnClickListener;
    DisplayImageOptions options;
    int drawableId;

    public FxRecycleAdp(Activity context) {
        super();
        this.context = context;
        // getInstance is static, so calling it through the still-null field resolves to
        // ImageLoader and returns the process-wide loader.
        this.imageLoader = imageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        this.drawableId=R.color.colorPrimary;
        // Every row uses these options: the view is cleared before each load so a recycled row
        // never flashes its old image, and ARGB_4444 with power-of-two downsampling keeps
        // thumbnail bitmaps small.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    @Override
    public FxRecycleAdp.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.background_item, parent, false);
        height = parent.getHeight();
        return new FxRecycleAdp.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FxRecycleAdp.MyViewHolder holder, final int position) {

        String text=listFilter.get(position);
        text=text.replace("Frames_","");
       imageLoader.displayImage("assets://" + path + "/" + text,
        holder.image, options);
        holder.image.setTag(listFilter.get(position));
        // pos defaults to 0, so the first row is highlighted until setSel runs; drawableId must
        // name a color here because it goes through ContextCompat.getColor.
        if (pos == position)
            holder.select.setBackgroundColor(ContextCompat.getColor(context, drawableId));
        else
            holder.select.setBackgroundColor(Color.TRANSPARENT);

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
            // Half alpha lets the thumbnail show through the selection color painted on this
            // overlay.
            select.setAlpha(0.5f);
        }
    }

    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // A non-empty list is emptied and reused; a null or empty one is replaced, so the adapter
        // always fills a list of its own rather than keeping the caller's.
        if (listFilter != null && listFilter.size() > 0) {
            listFilter.clear();
        } else {
            listFilter = new ArrayList<String>();
        }
        listFilter.addAll(list);
        notifyDataSetChanged();
    }

    public void setSel(int pos) {
        // A full rebind is needed so the old row drops its highlight as well as the new row
        // gaining it.
        this.pos = pos;
        notifyDataSetChanged();
    }
}
