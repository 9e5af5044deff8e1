/*
 * Binds each folder in the shared AllImage list to a grid cell showing the folder name, its image
 * count and its first path as cover, loaded with Glide. Tapping the cover passes the folder's
 * index to RecyclerClick, which the gallery uses to open that folder's images. The list is held by
 * reference, so changes made by the caller appear after a notify call.
 */
package com.dalnono.galaxyphoto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnono.galaxyphoto.Interface.RecyclerClick;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

    Context context;
    ArrayList<AllImage> arrayListImage;
    RecyclerClick rClick;
    public GalleryAdapter(Context context,ArrayList<AllImage> arrayListImage,RecyclerClick rClick){
        this.context = context;
        this.arrayListImage = arrayListImage;
        this.rClick = rClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // For example, a folder named Camera with 12 paths shows "Camera(12)". The get(0) below
        // requires every folder to have at least one path, which getAllImage guarantees when it
        // creates a folder.
        holder.txt_folder_name.setText(arrayListImage.get(position).getFolderName()+"("+arrayListImage.get(position).getAllImgPath().size()+")");

        Glide.with(context)
                .load(arrayListImage.get(position).getAllImgPath().get(0))
                .into(holder.iv_img_folder);

        holder.iv_img_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the cell is bound and is used as the index into
                // arrayListImage.
                rClick.onClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayListImage.size();
    }

    class Holder extends RecyclerView.ViewHolder{

        ImageView iv_img_folder;
        TextView txt_folder_name;
        public Holder(View itemView) {
            super(itemView);

            iv_img_folder = (ImageView) itemView.findViewById(R.id.iv_img_folder);
            txt_folder_name = (TextView) itemView.findViewById(R.id.txt_folder_name);
        }
    }
}
