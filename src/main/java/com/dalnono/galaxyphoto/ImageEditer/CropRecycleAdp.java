/*
 * A RecyclerView adapter that lists the crop-ratio choices, each as an icon with a text label.
 * listFilter holds the normal icon resource ids as decimal strings. cropRatioArray holds the
 * matching highlighted icons in the same order. The labels come from the cropText string array,
 * indexed by position. The row at index pos gets the accent text colour and its highlighted icon,
 * and the other rows get the deselect colour and their normal icon. A tap passes the position to
 * the registered MyOnClickListener.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class CropRecycleAdp extends RecyclerView.Adapter<CropRecycleAdp.MyViewHolder> {
    Activity context;
    private MyOnClickListener mOnClickListener;
    private String selFolderName;
    private List<String> listFilter;

    String[] text;
    ImageLoader imageLoader;
    int height = 0;
    int selectedTextColor;
    /**
     * Starts at 0, so the first choice is highlighted before any setSel call.
     */
    int pos = 0;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();
    /**
     * Fourteen highlighted icons at indexes 0 to 13: free crop first, then each ratio followed by
     * its inverse. They are stored as strings of resource ids and parsed back with
     * Integer.parseInt when bound.
     */
    String[] cropRatioArray = {String.valueOf(R.drawable.crop_free_s),
            String.valueOf(R.drawable.crop_1_1_s),
            String.valueOf(R.drawable.crop_2_1_s),
            String.valueOf(R.drawable.crop_1_2_s),
            String.valueOf(R.drawable.crop_3_2_s),
            String.valueOf(R.drawable.crop_2_3_s),
            String.valueOf(R.drawable.crop_4_3_s),
            String.valueOf(R.drawable.crop_3_4_s),
            String.valueOf(R.drawable.crop_5_4_s),
            String.valueOf(R.drawable.crop_4_5_s),
            String.valueOf(R.drawable.crop_7_5_s),
            String.valueOf(R.drawable.crop_5_7_s),
            String.valueOf(R.drawable.crop_16_9_s),
            String.valueOf(R.drawable.crop_9_16_s)

    };

    /**
     * The caller's list is kept by reference, not copied. The cropText array must have at least as
     * many entries as the list, because labels are read by position.
     */
    public CropRecycleAdp(Activity context, List<String> listFilter) {

        this.context = context;
        this.listFilter = listFilter;

        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.cropText);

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


        // text[position] throws if cropText is shorter than listFilter.
        holder.textView.setText(text[position]);


        Log.e("xxxxxxxxxxxxxxxxxxxxx", "" + listFilter.size());

        // For positions 0 to 13 the chain picks cropRatioArray[position]; for example, pos 3 shows
        // the crop_1_2_s icon. A selected position of 14 or more matches no branch, and its
        // background is left as it was.
        if (pos == position) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            if (position == 0) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[0]));
            } else if (position == 1) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[1]));
            } else if (position == 2) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[2]));
            } else if (position == 3) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[3]));
            } else if (position == 4) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[4]));
            } else if (position == 5) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[5]));
            } else if (position == 6) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[6]));
            } else if (position == 7) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[7]));
            } else if (position == 8) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[8]));
            } else if (position == 9) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[9]));
            } else if (position == 10) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[10]));
            } else if (position == 11) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[11]));
            } else if (position == 12) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[12]));
            } else if (position == 13) {
                holder.ivImage.setBackgroundResource(Integer.parseInt(cropRatioArray[13]));
            }


        } else {
            // Each list entry must be a decimal int string, such as String.valueOf(R.drawable.x).
            // A non-numeric entry makes parseInt throw NumberFormatException.
            holder.ivImage.setBackgroundResource(Integer.parseInt(listFilter.get(position)));
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.deselect));

        }
        // The icon's tag carries this row's list entry.
        holder.ivImage.setTag(listFilter.get(position));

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
