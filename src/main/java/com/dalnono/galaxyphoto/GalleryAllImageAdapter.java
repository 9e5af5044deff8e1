/*
 * Binds the images of one folder of the shared AllImage list to grid cells, loaded with Glide.
 * Tapping an image passes its path to RecyclerImageClick.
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
import com.dalnono.galaxyphoto.Interface.RecyclerImageClick;

import java.util.ArrayList;
import java.util.List;

public class GalleryAllImageAdapter extends RecyclerView.Adapter<GalleryAllImageAdapter.Holder> {

    Context context;
    List<String> imagePaths;
    RecyclerImageClick imageClick;

    /**
     * Only the folder at index folder of arrayListImage is used, so folder must be a valid index,
     * or get throws. That folder's path list is held as it is, and its size sets the number of
     * cells.
     */
    public GalleryAllImageAdapter(Context context, ArrayList<AllImage> arrayListImage, RecyclerImageClick imageClick, int folder) {
        this.context = context;
        this.imagePaths = arrayListImage.get(folder).getAllImgPath();
        this.imageClick = imageClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The cell layout carries a folder-name label, which image cells keep hidden.
        holder.txt_folder_name.setVisibility(View.GONE);
        // Glide loads each image straight from its path string.
        Glide.with(context)
                .load(imagePaths.get(position))
                .into(holder.iv_img_folder);

        // The listener is replaced on each bind because holders are reused. It passes the path at
        // this bind's position, the same entry Glide loaded.
        holder.iv_img_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick.onClick(imagePaths.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Both views are looked up once when the cell is inflated, so each bind only sets their
     * content.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView iv_img_folder;
        TextView txt_folder_name;

        public Holder(View itemView) {
            super(itemView);
            iv_img_folder = (ImageView) itemView.findViewById(R.id.iv_img_folder);
            txt_folder_name = (TextView) itemView.findViewById(R.id.txt_folder_name);
        }
    }
}
