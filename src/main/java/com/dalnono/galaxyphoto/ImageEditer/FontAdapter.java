/*
 * A list adapter of font files stored in the app's assets. Each row shows the sample string abc
 * rendered in that row's font. Rows reuse the recycled view and its ViewHolder tag. The typeface
 * is loaded again on every bind. setSel only records a position; the views do not read it.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnono.galaxyphoto.R;

public class FontAdapter extends BaseAdapter {


    Activity context;
    private String[] items;

    private LayoutInflater inflater;
    int pos;

    Typeface tf;

    public FontAdapter(Activity context, String[] mData) {
        this.context = context;
        this.items = mData;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        public TextView txt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view. Otherwise the holder already
        // stored in its tag is used.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_font_view, null);
            ViewHolder mViewHolder = new ViewHolder();
            mViewHolder.txt = (TextView) convertView.findViewById(R.id.itemfont);

            convertView.setTag(mViewHolder);
        }
        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();


        try {
            // The asset path is the fontfilepath string, a slash and the file name; for example,
            // "fonts" and "a.ttf" give "fonts/a.ttf". If the font is missing or unreadable, the
            // exception is printed and the row keeps its earlier contents.
            tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.fontfilepath) + "/" + items[position]);
            mViewHolder.txt.setText(context.getResources().getString(R.string.abc));
            mViewHolder.txt.setTypeface(tf);
            // The text view's tag carries the font file name, so a caller can tell which font a
            // row shows.
            mViewHolder.txt.setTag(items[position]);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Stores the position only. There is no notifyDataSetChanged, so nothing is redrawn.
     */
    public void setSel(int s) {
        pos = s;
    }


}
