/*
 * Tests GalleryActivity: folders built from the media store, opening a folder, back navigation,
 * where a picked image goes for each card, and the ads the screen builds from the cached feed.
 * setUp writes three photos, two in DCIM/Camera and one in Pictures/Trip, and registers
 * MediaStoreRows under the media store authority, so the gallery's query gets exactly these rows.
 * cell measures and lays out a grid before fetching a view holder, since a RecyclerView never laid
 * out has none.
 */
package com.dalnono.galaxyphoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnono.galaxyphoto.FramesModel.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dalnono.galaxyphoto.TestSupport.app;
import static com.dalnono.galaxyphoto.TestSupport.cacheFeed;
import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /** The device's media store as the gallery queries it: path, folder and name, newest first. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Static so setUp can fill it before Robolectric creates the provider; setUp clears it
         * first so no rows carry over between tests.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller projects, and addRow requires each
            // row's length to match, so the gallery's query must ask for three columns: path,
            // folder and name. Selection, arguments and sort order are ignored; rows come back in
            // list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows)
                cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    File camera1, camera2, trip;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        camera1 = TestSupport.photo("DCIM/Camera", "b.png", Color.RED);
        camera2 = TestSupport.photo("DCIM/Camera", "a.png", Color.GREEN);
        trip = TestSupport.photo("Pictures/Trip", "c.png", Color.BLUE);
        MediaStoreRows.rows.clear();
        // The Trip row sits between the two Camera rows, yet the test expects one "Camera(2)"
        // folder listed before "Trip(1)".
        MediaStoreRows.rows.add(new String[]{camera1.getPath(), "Camera", "b.png"});
        MediaStoreRows.rows.add(new String[]{trip.getPath(), "Trip", "c.png"});
        MediaStoreRows.rows.add(new String[]{camera2.getPath(), "Camera", "a.png"});
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    GalleryActivity open(String isFrom) {
        return Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app(), GalleryActivity.class).putExtra("isFrom", isFrom)).setup().get();
    }

    static View cell(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void foldersThenTheirImagesThenBackTwice() {
        GalleryActivity gallery = open("card_gallery");
        RecyclerView folders = gallery.findViewById(R.id.rv_img_folder);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Camera(2)", ((TextView) cell(folders, 0).findViewById(R.id.txt_folder_name)).getText().toString());
        assertEquals("Trip(1)", ((TextView) cell(folders, 1).findViewById(R.id.txt_folder_name)).getText().toString());

        // Opening a folder swaps the folder grid for its image grid, here with Camera's two
        // images.
        cell(folders, 0).findViewById(R.id.iv_img_folder).performClick();
        RecyclerView images = gallery.findViewById(R.id.rv_allimg_folder);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());

        // The first back returns from images to folders without finishing; only the second
        // finishes the activity.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aPickedImageGoesOnToTheScreenOfItsCardWithItsExtras() {
        // Each route pairs an isFrom value with the activity a pick must start;
        // "card_gallery_dilog" skips the imagepath check and "funny_card" the URI checks.
        String[][] routes = {{"card_gallery", FrameActivity.class.getName()},
                {"card_gallery_dilog", com.dalnono.galaxyphoto.ImageEditer.ImagesEditer.class.getName()},
                {"funny_card", com.dalnono.galaxyphoto.face.FunnyFaceActivity.class.getName()}};
        for (String[] route : routes) {
            GalleryActivity gallery = open(route[0]);
            RecyclerView folders = gallery.findViewById(R.id.rv_img_folder);
            // Position 1 is Trip, whose only image is the one picked, so every extra is checked
            // against trip.
            cell(folders, 1).findViewById(R.id.iv_img_folder).performClick();
            cell((RecyclerView) gallery.findViewById(R.id.rv_allimg_folder), 0).findViewById(R.id.iv_img_folder).performClick();
            Intent next = shadowOf(gallery).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            if (!route[0].equals("card_gallery_dilog"))
                assertEquals(trip.getPath(), next.getStringExtra("imagepath"));
            if (!route[0].equals("funny_card")) {
                assertEquals(TestSupport.providerUri(trip), next.getData());
                // The same URI also travels as the string extra "imageuri".
                assertEquals(next.getData().toString(), next.getStringExtra("imageuri"));
            }
        }
    }

    @Test
    public void withACachedFeedThePickGoesThroughTheCustomAdWhoseCloseGoesOn() throws Exception {
        // With the feed cached under flag "1", a pick first shows a custom ad dialog and starts
        // nothing; the dialog's close button then starts FrameActivity.
        cacheFeed("1");
        GalleryActivity gallery = open("card_gallery");
        settle(300);
        cell((RecyclerView) gallery.findViewById(R.id.rv_img_folder), 1).findViewById(R.id.iv_img_folder).performClick();
        cell((RecyclerView) gallery.findViewById(R.id.rv_allimg_folder), 0).findViewById(R.id.iv_img_folder).performClick();
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.ads_close).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // A feed with no apps: no ad, and the pick goes straight on.
        String feed = cacheFeed("1").replaceAll("(?s)\"Category\": \\[.*?\\]", "\"Category\": []");
        // The regex, across lines and non-greedy, empties the Category array, and the result
        // replaces the cached feed under "arraylist".
        app().getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE).edit().putString("arraylist", feed).commit();
        gallery = open("card_gallery");
        settle(300);
        // A feed with no apps puts no card in the native ad container, and a pick goes straight to
        // FrameActivity without a dialog.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.native_ad_container_gallery)).getChildCount());
        cell((RecyclerView) gallery.findViewById(R.id.rv_img_folder), 1).findViewById(R.id.iv_img_folder).performClick();
        cell((RecyclerView) gallery.findViewById(R.id.rv_allimg_folder), 0).findViewById(R.id.iv_img_folder).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerFallbackKeepsWorkingHoweverOftenTheGalleryOpens() throws Exception {
        cacheFeed("1");
        List<String> shown = new ArrayList<>();
        // Six openings with the same feed: each must show exactly one native card and keep the
        // StartApp banner hidden, the fallback not wearing out.
        for (int i = 0; i < 6; i++) {
            GalleryActivity gallery = open("card_gallery");
            settle(200);
            LinearLayout banner = gallery.findViewById(R.id.native_ad_container_gallery);
            assertEquals(1, banner.getChildCount());
            assertEquals(View.GONE, gallery.findViewById(R.id.startAppBanner).getVisibility());
            shown.add(((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        }
        List<String> names = new ArrayList<>();
        for (Category app : new com.google.gson.Gson().fromJson(cacheFeed("1"), com.dalnono.galaxyphoto.FramesModel.AdData.class).getApps().getCategory())
            names.add(app.getApp_name());
        // The titles follow the feed's apps in turn: the first opening shows the second app, the
        // fourth shows the first, and after six openings "Ad_count" holds 2.
        assertEquals(names.get(1), shown.get(0));
        assertEquals(names.get(0), shown.get(3));
        assertEquals(app().getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE).getInt("Ad_count", -1), 2);
    }

    @Test
    public void withFlagZeroTheStartAppBannerLoadsInstead() throws Exception {
        // With flag "0" the StartApp banner is shown and no native card is added.
        cacheFeed("0");
        GalleryActivity gallery = open("card_gallery");
        settle(200);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.native_ad_container_gallery)).getChildCount());
    }
}
