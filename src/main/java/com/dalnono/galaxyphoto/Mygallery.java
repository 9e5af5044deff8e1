/*
 * "My Work": the images in the save folder, newest first, in a grid. Tapping one opens it in
 * FullImage.
 */
package com.dalnono.galaxyphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalnono.galaxyphoto.Interface.RecyclerImageClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Mygallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listFiles returns null when the folder does not exist or cannot be read; the next line
        // turns that into an empty list, so the grid is empty instead of failing.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_save_folder_name)).listFiles();
        ArrayList<File> saved = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        // Sorts newest first: for a modified at 2000 ms and b at 1000 ms, Long.compare(1000, 2000)
        // is -1, so a comes before b.
        Collections.sort(saved, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : saved) {
            paths.add(file.getAbsolutePath());
        }
        // All paths go into a single AllImage, handed to the adapter as a one-element list
        // together with index 0.
        AllImage myWork = new AllImage();
        myWork.setAllImgPath(paths);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new GalleryAllImageAdapter(this, new ArrayList<>(Collections.singletonList(myWork)), new RecyclerImageClick() {
            @Override
            public void onClick(String path) {
                // The tapped file's absolute path goes to FullImage under "iimage", the extra the
                // tests read back to find the image that was opened.
                startActivity(new Intent(Mygallery.this, FullImage.class).putExtra("iimage", path));
            }
        }, 0));
        setContentView(recyclerView);
    }
}
