/*
 * A RecyclerView adapter that shows thumbnails of image files stored under one folder in the app's
 * assets, and marks one of them as selected. The caller supplies the folder with setPath and the
 * file names with addList. The items are loaded through the shared Universal Image Loader
 * singleton. The row at index pos gets the drawableId background, and every other row gets the
 * plain square background. setSel and setDrawableId redraw every row. A tap passes the row's
 * position to the MyOnClickListener registered with setOnMyClickListner.
 */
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

public class BackgroundRecycleAdp extends RecyclerView.Adapter<BackgroundRecycleAdp.MyViewHolder> {
    Activity context;
    private MyOnClickListener mOnClickListener;
    private String path;
    private List<String> listFilter;

    String[] text;
    ImageLoader imageLoader;
    int height = 0;

    /**
     * Starts at 0, so the first thumbnail is highlighted before any setSel call.
     */
    int pos = 0;
    /**
     * Decode settings: reset the view before loading, cache in memory and on disk, honour EXIF
     * orientation, subsample by powers of two, and decode to 16-bit ARGB_4444 bitmaps.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();

    /**
     * The loader singleton has to be initialized before any image is displayed, for example by
     * BaseActivity.initImageLoader. The highlight drawable starts as the indigo selected square
     * until setDrawableId changes it.
     */
    public BackgroundRecycleAdp(Activity context) {

        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        drawableId = R.drawable.btn_square_back_selec_indigo;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.background_item, parent, false);
        // Records the parent's current height each time a row view is created.
        height = parent.getHeight();


        return new MyViewHolder(itemView);
    }


    public int getSel() {
        return pos;
    }


    /**
     * Redraws every row, so that both the previously highlighted row and the newly highlighted row
     * update.
     */
    public void setSel(int s) {

        this.pos = s;
        notifyDataSetChanged();
    }
    int drawableId;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Clears the bitmap left over from a recycled holder, so an old thumbnail does not show
        // while the new one loads.
        holder.image.setImageBitmap(null);
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position), holder.image);
        if (pos == position) {

            holder.select.setBackgroundResource(drawableId);


        } else {
            holder.select.setBackgroundResource(R.drawable.btn_square_back);
        }

        // The listener captures the position at bind time. setOnMyClickListner must be called
        // before the first tap.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClick(position);
            }
        });


        // The image view's tag carries the asset file name of this row.
        holder.image.setTag(listFilter.get(position));
    }

    @Override
    public int getItemCount() {
        // listFilter stays null until addList runs, so addList must come before the RecyclerView
        // asks for the count.
        return listFilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, select;


        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);

        }
    }

    public void setOnMyClickListner(MyOnClickListener mOnClickListener) {

        this.mOnClickListener = mOnClickListener;
    }

    public interface MyOnClickListener {
        public void onClick(int pos);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Swaps the drawable used for the selected row and redraws every row.
     */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }
    public List<String> getList() {
        return listFilter;
    }

    /**
     * Copies the given names into the adapter's own list and refreshes. If the list returned by
     * getList is passed back in, it is cleared before the copy, which leaves it empty.
     */
    public void addList(List<String> listFilter) {
        // A non-empty list is cleared and reused. A null or empty list is replaced with a new
        // ArrayList.
        if (this.listFilter != null && this.listFilter.size() > 0) {
            this.listFilter.clear();
        } else {
            this.listFilter = new ArrayList<String>();
        }
        this.listFilter.addAll(listFilter);
        notifyDataSetChanged();
    }
}
