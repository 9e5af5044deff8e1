/*
 * Shows sticker categories, each an icon with a label, and highlights the selected one. The list
 * passed to the constructor holds drawable resource ids written as strings, and the label for a
 * row comes from the stickerText string array at the same index. The selected index pos starts at
 * 0 and is changed with setSel, which rebinds every row. An unselected row shows the icon from its
 * list entry in colorPrimary; the selected row uses a separate icon chosen by position and the
 * label color passed in as selectedTextColor. Taps go back out by row index through
 * MyOnClickListener.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerCatRecycleAdp extends RecyclerView.Adapter<StickerCatRecycleAdp.MyViewHolder> {

    Activity context;
    private List<String> listFilter;
    String[] text;
    private String selFolderName;
    ImageLoader imageLoader;
    int height = 0;
    int pos = 0;
    int selectedTextColor;
    private MyOnClickListener mOnClickListener;
    DisplayImageOptions options;
    Map<String, Boolean> check_state = new HashMap<String, Boolean>();

    public StickerCatRecycleAdp(Activity context, List<String> listBack, String selFolderName, int selectedTextColor) {
        super();
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it show here
        // after a rebind.
        this.listFilter = listBack;
        this.selFolderName = selFolderName;
        // A color resource id, not a color value; it is resolved through ContextCompat.getColor
        // when a row is bound.
        this.selectedTextColor = selectedTextColor;
        this.imageLoader = imageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
        Log.e("-----------", "==========>>>>>>>" + listBack.size());
    }

    @Override
    public StickerCatRecycleAdp.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.stickercat_item, parent, false);
        height = parent.getHeight();
        return new StickerCatRecycleAdp.MyViewHolder(itemView);
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StickerCatRecycleAdp.MyViewHolder holder, final int position) {
        // The label array is indexed by row, so stickerText needs at least as many entries as the
        // list.
        holder.textView.setText(text[position]);
        if (pos != position) {
            // list entries are drawable resource ids stored as strings
            holder.ivImage.setBackgroundResource(Integer.parseInt(listFilter.get(position)));
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        } else {
            // Selected icons are fixed per index: position 0 uses st_heart_s, 1 st_comic_s, up to
            // 5 st_valentieday_s, so the category order in the list must match this order.
            holder.textView.setTextColor(ContextCompat.getColor(context,selectedTextColor));
            if (position == 0)
                holder.ivImage.setBackgroundResource(R.drawable.st_heart_s);
            else if (position == 1)
                holder.ivImage.setBackgroundResource(R.drawable.st_comic_s);
            else if (position == 2)
                holder.ivImage.setBackgroundResource(R.drawable.st_fun_s);
            else if (position == 3)
                holder.ivImage.setBackgroundResource(R.drawable.st_glasses_s);
            else if (position == 4)
                holder.ivImage.setBackgroundResource(R.drawable.st_travel_s);
            else if (position == 5)
                holder.ivImage.setBackgroundResource(R.drawable.st_valentieday_s);
        }
        // The listener captures this bind's position, and setOnMyClickListner must have been
        // called before any tap.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public void setOnMyClickListner(MyOnClickListener onMyClickListner) {
        this.mOnClickListener = onMyClickListner;
    }

    public interface MyOnClickListener {
        public void onClick(int position);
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
}
