/*
 * Tests FrameActivity, which lays a frame over a picked photo and saves the result. Each test
 * resets shared state, writes a blue photo into DCIM/Camera and opens the screen the way the
 * gallery does, with the photo's provider URI as data and its path as an extra. The frames come
 * from Utility.AryListPatternData: filled by HomeActivity from the feed, added by the test itself,
 * or read from the cached "FrameList" preference.
 */
package com.dalnono.galaxyphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalnono.galaxyphoto.FramesModel.Frames;
import com.dalnono.galaxyphoto.FramesModel.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dalnono.galaxyphoto.TestSupport.app;
import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        photo = TestSupport.photo("DCIM/Camera", "p.png", Color.BLUE);
    }

    /**
     * "card_gallery" is the isFrom value the gallery sends when it routes a pick to FrameActivity.
     */
    FrameActivity open() {
        Intent intent = new Intent(app(), FrameActivity.class).setData(TestSupport.providerUri(photo))
                .putExtra("isFrom", "card_gallery").putExtra("imagepath", photo.getPath());
        return Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
    }

    static void tapFrame(FrameActivity screen, int position) {
        RecyclerView strip = screen.findViewById(R.id.rv_frames);
        // An unmeasured RecyclerView lays out no children, and findViewHolderForAdapterPosition
        // returns null for positions that are not laid out, so the strip is given 480 by 200
        // first.
        strip.measure(0, 0);
        strip.layout(0, 0, 480, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTappedFrameIsDownloadedOnceShownAndSavedWithThePhoto() throws Exception {
        // Building HomeActivity starts loading the frame feed; the wait ends once its three frames
        // are in the shared list.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settleUntil(() -> Utility.AryListPatternData.size() == 3, 100);
        FrameActivity screen = open();
        settle(700);
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_frames)).getAdapter().getItemCount());

        tapFrame(screen, 0);
        // The first tap downloads the frame into Frames in the cache directory; the frame then
        // records that path and counts as downloaded, and the frame view gets a drawable.
        TestSupport.settleUntil(() -> Utility.AryListPatternData.get(0).isDownloaded(), 200);
        File downloaded = new File(Utility.getCacheDir(app()), "Frames/frame1.png");
        assertTrue(downloaded.isFile());
        Frames frame = Utility.AryListPatternData.get(0);
        assertTrue(frame.isDownloaded());
        assertEquals(downloaded.getAbsolutePath(), frame.getFramePath());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_frame)).getDrawable());
        long fetched = downloaded.lastModified();
        // Backdating the file by one minute and finding the same time after a second tap shows the
        // cached file was reused, not fetched again.
        downloaded.setLastModified(fetched - 60000);
        tapFrame(screen, 0);
        settle(500);
        assertEquals(fetched - 60000, downloaded.lastModified());

        // Saving starts FullImage with flag "Saved" and the new image's path; the saved bitmap
        // must hold both the photo's blue and the frame's #E91E63.
        screen.findViewById(R.id.iv_frame_save).performClick();
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        assertEquals("Saved", full.getStringExtra("flag"));
        Bitmap saved = BitmapFactory.decodeFile(full.getStringExtra("iimage"));
        assertTrue(TestSupport.holds(saved, Color.BLUE));
        assertTrue(TestSupport.holds(saved, Color.parseColor("#E91E63")));
    }

    @Test
    public void withNoNetworkAndNothingDownloadedAToastSaysSo() throws Exception {
        // The frame is added by hand with server paths, so nothing has been downloaded when it is
        // tapped.
        Frames remote = new Frames();
        remote.setThumb("/pixel/frames/galaxy_photo_frame/thumbs/frame3.png");
        remote.setFrame("/pixel/frames/galaxy_photo_frame/frames/frame3.png");
        Utility.AryListPatternData.add(remote);
        TestSupport.offline();
        FrameActivity screen = open();
        tapFrame(screen, 0);
        assertEquals("No Internet connection found", ShadowToast.getTextOfLatestToast());
        // The frame view stays empty when no download can start.
        assertNull(((ImageView) screen.findViewById(R.id.iv_frame)).getDrawable());
    }

    @Test
    public void withAnEmptyListTheCachedFrameListIsOffered() throws Exception {
        // With the shared list empty, the screen offers the list cached under "FrameList"; the
        // JSON here comes from the content server's files and holds three frames.
        app().getSharedPreferences("My_app_Pref", 0).edit().putString("FrameList",
                new String(java.nio.file.Files.readAllBytes(new File("stubs/contentserver/files/pixel/frames/galaxy_photo_frame/galaxy_photo_vertical.json").toPath()))).commit();
        FrameActivity screen = open();
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_frames)).getAdapter().getItemCount());
    }

    @Test
    public void aFrameTheServerDoesNotHaveIsNotMarkedDownloaded() throws Exception {
        // A path the server does not have: the tap must end in a failure toast, the frame stays
        // not downloaded, and no file is left in the cache.
        Frames missing = new Frames();
        missing.setThumb("/pixel/frames/galaxy_photo_frame/thumbs/none.png");
        missing.setFrame("/pixel/frames/galaxy_photo_frame/frames/none.png");
        Utility.AryListPatternData.add(missing);
        FrameActivity screen = open();
        tapFrame(screen, 0);
        TestSupport.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 100);
        assertEquals("Frame could not be downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(!missing.isDownloaded());
        assertTrue(!new File(Utility.getCacheDir(app()), "Frames/none.png").exists());
    }
}
