/*
 * A RecyclerView adapter that lists the image-adjustment tools, each as an icon with a text label.
 * listFilter holds the normal icon resource ids as decimal strings. filterArray holds the matching
 * highlighted icons in the same order. The labels come from the filtersText string array, indexed
 * by position. The row at index pos gets the accent text colour and its highlighted icon, and the
 * other rows get the deselect colour and their normal icon. A tap passes the position to the
 * registered MyOnClickListener.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalnono.galaxyphoto.R;

import java.util.List;

public class FilterRecycleAdp extends RecyclerView.Adapter<FilterRecycleAdp.MyViewHolder> {
    Activity context;
    private MyOnClickListener mOnClickListener;
    private String selFolderName;
    private List<String> listFilter;

    String[] text;
    ImageLoader imageLoader;
    int height = 0;
    int selectedTextColor;
    /**
     * -1 matches no position, so every tool shows its normal icon until setSel is called.
     */
    int pos = -1;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();
    /**
     * Eleven highlighted icons at indexes 0 to 10, in the same order as the list. They are stored
     * as strings of resource ids and parsed back when bound.
     */
    String[] filterArray = {
            String.valueOf(R.drawable.filter_auto_s),
            String.valueOf(R.drawable.filter_light_s),
            String.valueOf(R.drawable.filter_squares_s),
            String.valueOf(R.drawable.filter_brightess_s),
            String.valueOf(R.drawable.filter_thermometer_s),
            String.valueOf(R.drawable.filter_contrast_s),
            String.valueOf(R.drawable.filter_color_control_s),
            String.valueOf(R.drawable.filter_blur_s),
            String.valueOf(R.drawable.filter_sharpness_s),
            String.valueOf(R.drawable.filter_tint_s),
            String.valueOf(R.drawable.filter_highlight_s)

    };

    /**
     * The list is kept by reference, not copied. The folder name and the text colour are stored as
     * given. The filtersText array must have at least as many entries as the list.
     */
    public FilterRecycleAdp(Activity context, List<String> listFilter, String selFolderName, int selectedTextColor) {

        this.context = context;
        this.listFilter = listFilter;
        this.selFolderName = selFolderName;
        this.selectedTextColor = selectedTextColor;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.filtersText);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.stickercat_item, parent, false);
        // Records the parent's current height each time a row view is created.
        height = parent.getHeight();


        return new MyViewHolder(itemView);
    }


    /**
     * Redraws every row, so the old highlight is cleared and the new one is drawn.
     */
    public void setSel(int s) {

        this.pos = s;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // text[position] throws if filtersText is shorter than listFilter.
        holder.textView.setText(text[position]);

        // Each entry of an unselected row must parse as an int resource id, or parseInt throws
        // NumberFormatException.
        if (pos != position) {
            holder.ivImage.setBackgroundResource(Integer.parseInt(listFilter.get(position)));

            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.deselect));

        } else {

            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // For positions 0 to 10 the chain picks filterArray[position]; for example, pos 7
            // shows the filter_blur_s icon. A selected position of 11 or more matches no branch,
            // and its background is left as it was.
            if (position == 0) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[0]));
            } else if (position == 1) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[1]));
            } else if (position == 2) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[2]));
            } else if (position == 3) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[3]));
            } else if (position == 4) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[4]));
            } else if (position == 5) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[5]));
            } else if (position == 6) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[6]));
            } else if (position == 7) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[7]));
            } else if (position == 8) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[8]));
            } else if (position == 9) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[9]));
            } else if (position == 10) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(filterArray[10]));
            }
        }
        // The listener captures the position at bind time. setOnMyClickListner must be called
        // before the first tap.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public TextView textView;


        public MyViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_stickercat_item);

            textView = (TextView) view.findViewById(R.id.tv_stickercat_item);
        }
    }

    public void setOnMyClickListner(MyOnClickListener mOnClickListener) {

        this.mOnClickListener = mOnClickListener;
    }

    public interface MyOnClickListener {
        public void onClick(int pos);
    }
}
