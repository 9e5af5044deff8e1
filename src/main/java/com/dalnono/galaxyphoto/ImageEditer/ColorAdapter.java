/*
 * A grid or list adapter of solid colour swatches. Each entry of items is an ARGB colour int that
 * is painted as a cell background. The cell at index pos gets the indigo selected frame, and every
 * other cell gets a transparent frame. setSel changes the selection and refreshes the view. The
 * path field is only stored and returned for callers.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalnono.galaxyphoto.Constants;
import com.dalnono.galaxyphoto.R;

public class ColorAdapter extends BaseAdapter {
    String path;
    /**
     * -1 matches no position, so no swatch is framed until setSel is called.
     */
    int pos = -1;

    DisplayImageOptions options = Constants.optionsadapter;


    private int[] items;

    Context context;
    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    public ColorAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Returns no item and id 0 for every row, so callers must index items by position themselves.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Every call inflates a new row instead of reusing the passed view. The holder is set as
        // the tag and read straight back.
        ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.color_item, null);

        holder.image = (ImageView) view.findViewById(R.id.iv_back_item);
        holder.select = (ImageView) view.findViewById(R.id.iv_back_select);
        view.setTag(holder);
        holder = (ViewHolder) view.getTag();

        // Each entry is a packed colour; for example, 0xFFFF0000 paints opaque red.
        holder.image.setBackgroundColor(items[position]);
        if (pos == position) {
            holder.select.setBackgroundResource(R.drawable.btn_square_back_selec_indigo);
        } else {
            // A transparent background removes the selection frame left over from an earlier
            // state.
            holder.select.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int s) {

        this.pos = s;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        public ImageView image, select;

    }
}
