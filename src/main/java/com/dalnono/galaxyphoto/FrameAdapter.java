/*
 * The strip of frame thumbnails on the frames screen. A downloaded frame shows its own file, any
 * other the thumb from Utility.ThemesWebHost. Tapping a thumbnail passes its position to
 * RecyclerClick.
 */
package com.dalnono.galaxyphoto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnono.galaxyphoto.FramesModel.Frames;
import com.dalnono.galaxyphoto.FramesModel.Utility;
import com.dalnono.galaxyphoto.Interface.RecyclerClick;

import java.io.File;
import java.util.List;

/**
 * Keeps the list it is given, so the item count and each bound frame follow that list as it stands
 * whenever the strip lays out.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    Context context;
    List<Frames> frames;
    RecyclerClick rClick;

    public FrameAdapter(Context context, List<Frames> frames, RecyclerClick rClick) {
        this.context = context;
        this.frames = frames;
        this.rClick = rClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        Frames frame = frames.get(position);
        // The image source is chosen on each bind. A downloaded frame uses its local file at
        // getFramePath; any other uses the URL made of Utility.ThemesWebHost followed by getThumb.
        // Glide accepts either a File or a String, so a rebind after a download switches to the
        // local file.
        Object thumb = frame.isDownloaded() ? new File(frame.getFramePath()) : Utility.ThemesWebHost + frame.getThumb();
        Glide.with(context).load(thumb).into(holder.iv_frame_thumb);
        // A new listener is set on every bind because holders are recycled. It reports the
        // position from this bind.
        holder.iv_frame_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the held list, so frames added to it show once the adapter is told of the
        // change.
        return frames.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_frame_thumb;

        public Holder(View itemView) {
            super(itemView);
            iv_frame_thumb = (ImageView) itemView.findViewById(R.id.iv_frame_thumb);
        }
    }
}
