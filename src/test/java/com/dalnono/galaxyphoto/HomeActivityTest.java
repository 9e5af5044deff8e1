package com.dalnono.galaxyphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnono.galaxyphoto.FramesModel.Frames;
import com.dalnono.galaxyphoto.FramesModel.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.dalnono.galaxyphoto.TestSupport.app;
import static com.dalnono.galaxyphoto.TestSupport.cacheFeed;
import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        prefs = app().getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE);
    }

    HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void firstStartFetchesAndCachesBothFeeds() {
        start();
        TestSupport.settleUntil(() -> Utility.AryListPatternData.size() == 3 && prefs.contains("arraylist"), 100);
        assertTrue(prefs.getString("arraylist", "").contains("Sketch Maker"));
        assertTrue(prefs.getString("FrameList", "").contains("frame1.png"));
        assertEquals(3, Utility.AryListPatternData.size());
        Frames first = Utility.AryListPatternData.get(0);
        assertEquals("/pixel/frames/galaxy_photo_frame/frames/frame1.png", first.getFrame());
    }

    @Test
    public void failedNativeAdFallsBackToTheFeedsCustomAdWithEitherFlag() throws Exception {
        for (String flag : new String[]{"1", "0"}) {
            cacheFeed(flag);
            HomeActivity home = start();
            settle(300);
            LinearLayout container = home.findViewById(R.id.native_ad_container);
            assertEquals(1, container.getChildCount());
            TextView headline = container.getChildAt(0).findViewById(R.id.ad_headline);
            assertTrue(headline.getText().toString().matches("Sketch Maker|Collage Studio|Blur Background|Neon Effects"));
            container.getChildAt(0).findViewById(R.id.ad_call_to_action).performClick();
            assertTrue(shadowOf(home).getNextStartedActivity().getDataString().matches("https://play.google.com/store/apps/details\\?id=com\\.example\\.\\w+"));
        }
    }

    @Test
    public void promoCardsFlipThroughTheFeedAndEitherOpensTheShownAppAtAnyMoment() throws Exception {
        java.util.List<com.dalnono.galaxyphoto.FramesModel.Category> apps = new com.google.gson.Gson()
                .fromJson(cacheFeed("1"), com.dalnono.galaxyphoto.FramesModel.AdData.class).getApps().getCategory();
        HomeActivity home = start();
        TextView shownName = home.findViewById(R.id.txt_ads1);
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Two flip cycles, the counter wrapping to 0 in each, tapping the two cards in turn.
        for (int i = 0; i < 36; i++) {
            settle(250);
            String shown = shownName.getText().toString();
            seen.add(shown);
            home.findViewById(i % 2 == 0 ? R.id.card_Custom : R.id.Ads2).performClick();
            Intent store = shadowOf(home).getNextStartedActivity();
            String app = apps.stream().filter(c -> c.getApp_name().equals(shown)).findFirst().get().getApp_package();
            assertEquals("market://details?id=" + app, store.getDataString());
        }
        assertTrue(seen.size() >= 2);
        assertTrue(TestSupport.showsAnIcon(home.findViewById(R.id.img_ads1)) && TestSupport.showsAnIcon(home.findViewById(R.id.img_ads2)));
    }

    @Test
    public void featureCardsOpenTheChooserAndRateUsOpensTheAppsOwnPage() {
        HomeActivity home = start();
        for (int card : new int[]{R.id.card_frame, R.id.Editor, R.id.card_funny_face}) {
            home.findViewById(card).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            assertTrue(chooser.isShowing());
            assertNotNull(chooser.findViewById(R.id.dilog_camera));
            chooser.findViewById(R.id.relative_blank).performClick();
            assertFalse(chooser.isShowing());
        }
        home.findViewById(R.id.card_rate_us).performClick();
        assertEquals("market://details?id=com.dalnono.galaxyphoto", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void theHeaderTypefaceLoadsFromTheAssets() {
        assertNotNull(Constants.getHeaderTypeface(start()));
    }

    @Test
    public void chosenGalleryGoesToTheGalleryInTheCardsMode() {
        HomeActivity home = start();
        home.findViewById(R.id.Editor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dilog_gallary).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("card_gallery_dilog", gallery.getStringExtra("isFrom"));
    }

    @Test
    public void giftOpensMoreAppsOnlineAndSaysSoOffline() throws Exception {
        cacheFeed("1");
        HomeActivity home = start();
        home.findViewById(R.id.img_gift).performClick();
        assertEquals(MoreApps.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.offline();
        home = start();
        home.findViewById(R.id.img_gift).performClick();
        assertEquals("No Internet connection found", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myWorkShowsTheCustomAdWhoseCloseOpensMyWork() throws Exception {
        cacheFeed("1");
        HomeActivity home = start();
        settle(300);
        home.findViewById(R.id.img_my_work).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad.findViewById(R.id.ads_banner));
        ad.findViewById(R.id.ads_close).performClick();
        Intent myWork = shadowOf(home).getNextStartedActivity();
        assertEquals(Mygallery.class.getName(), myWork.getComponent().getClassName());
        assertEquals("True", myWork.getStringExtra("flag"));
    }

    @Test
    public void backOpensTheExitScreenWhoseSecondBackFinishesIt() throws Exception {
        cacheFeed("1");
        HomeActivity home = start();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(AppAdExitActivity.class.getName(), exit.getComponent().getClassName());

        AppAdExitActivity exitScreen = Robolectric.buildActivity(AppAdExitActivity.class, exit).setup().get();
        settle(300);
        android.support.v7.widget.RecyclerView apps = exitScreen.findViewById(R.id.rv_app_add);
        assertEquals(4, apps.getAdapter().getItemCount());
        for (int i = 0; i < apps.getChildCount(); i++)
            assertTrue(TestSupport.showsAnIcon(apps.getChildAt(i).findViewById(R.id.imgview_folder)));
        exitScreen.onBackPressed();
        assertFalse(exitScreen.isFinishing());
        exitScreen.onBackPressed();
        settle(2500);
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void offlineTheFramesAlreadyDownloadedAreOfferedAndNoCacheStillStarts() throws Exception {
        File frames = new File(Utility.getCacheDir(app()), "Frames");
        frames.mkdirs();
        new FileOutputStream(new File(frames, "frame2.png")).close();
        TestSupport.offline();
        HomeActivity home = start();
        assertFalse(home.isFinishing());
        assertEquals(1, Utility.AryListPatternData.size());
        assertTrue(Utility.AryListPatternData.get(0).isDownloaded());
        assertEquals(new File(frames, "frame2.png").getAbsolutePath(), Utility.AryListPatternData.get(0).getFramePath());
    }
}
