/*
 * Robolectric tests that run HomeActivity as a user would. They cover fetching and caching the
 * frame and app feeds, the custom-ad fallback, the flipping promo cards, the feature cards'
 * chooser dialog, store links with and without a market app, storage permissions, the exit screen
 * and offline frames. Each test starts from TestSupport.reset(), builds a fresh activity through
 * start(), and uses settle or settleUntil to let queued work run before asserting. Some tests
 * overwrite static Utility fields such as the web hosts, so the reset before each test keeps one
 * test's state out of the next.
 */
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
    /**
     * The app's preference store, where the tests expect the feeds cached under the "arraylist"
     * and "FrameList" keys.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The name must be the same file HomeActivity writes to, or every contains check below
        // would read an empty store and fail.
        prefs = app().getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE);
    }

    HomeActivity start() {
        // setup() runs the activity through create, start and resume, so its feed requests are
        // already under way on return; callers wait with settle before reading results.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void firstStartFetchesAndCachesBothFeeds() {
        start();
        // Polls until both the three parsed frames and the cached app feed exist, because the two
        // feeds arrive independently.
        TestSupport.settleUntil(() -> Utility.AryListPatternData.size() == 3 && prefs.contains("arraylist"), 100);
        assertTrue(prefs.getString("arraylist", "").contains("Sketch Maker"));
        assertTrue(prefs.getString("FrameList", "").contains("frame1.png"));
        assertEquals(3, Utility.AryListPatternData.size());
        Frames first = Utility.AryListPatternData.get(0);
        // Before any download the frame keeps its server-relative path, not a local file path.
        assertEquals("/pixel/frames/galaxy_photo_frame/frames/frame1.png", first.getFrame());
    }

    @Test
    public void failedNativeAdFallsBackToTheFeedsCustomAdWithEitherFlag() throws Exception {
        // Each flag value gets a freshly cached feed and a new activity, so both settings must end
        // in the same single custom-ad view.
        for (String flag : new String[]{"1", "0"}) {
            cacheFeed(flag);
            HomeActivity home = start();
            settle(300);
            LinearLayout container = home.findViewById(R.id.native_ad_container);
            assertEquals(1, container.getChildCount());
            TextView headline = container.getChildAt(0).findViewById(R.id.ad_headline);
            // Which feed app fills the ad is not fixed, so any of the four names passes.
            assertTrue(headline.getText().toString().matches("Sketch Maker|Collage Studio|Blur Background|Neon Effects"));
            container.getChildAt(0).findViewById(R.id.ad_call_to_action).performClick();
            assertTrue(shadowOf(home).getNextStartedActivity().getDataString().matches("https://play.google.com/store/apps/details\\?id=com\\.example\\.\\w+"));
        }
    }

    @Test
    public void promoCardsFlipThroughTheFeedAndEitherOpensTheShownAppAtAnyMoment() throws Exception {
        // Parses the same feed JSON that cacheFeed wrote, so each expected package comes from the
        // feed and not from a copy in the test.
        java.util.List<com.dalnono.galaxyphoto.FramesModel.Category> apps = new com.google.gson.Gson()
                .fromJson(cacheFeed("1"), com.dalnono.galaxyphoto.FramesModel.AdData.class).getApps().getCategory();
        HomeActivity home = start();
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Two flip cycles, the counter wrapping to 0 in each, tapping the two cards in turn, each
        // while it flips too.
        for (int i = 0; i < 60; i++) {
            // Each pause lets the flip move on; a card caught mid-flip shows no app name and is
            // skipped by the match below.
            settle(250);
            // Even passes check and tap the first card, odd passes the second.
            TextView shownName = home.findViewById(i % 2 == 0 ? R.id.txt_ads1 : R.id.txt_ads2);
            String shown = shownName.getText().toString();
            if (!shown.matches("Sketch Maker|Collage Studio|Blur Background|Neon Effects"))
                continue;
            seen.add(shown);
            home.findViewById(i % 2 == 0 ? R.id.card_Custom : R.id.Ads2).performClick();
            Intent store = shadowOf(home).getNextStartedActivity();
            // Maps the shown name back to its package; the match guard above ensures the name is
            // in the feed, so get() finds it.
            String app = apps.stream().filter(c -> c.getApp_name().equals(shown)).findFirst().get().getApp_package();
            assertEquals("market://details?id=" + app, store.getDataString());
        }
        // At least two distinct names show that the cards really flip.
        assertTrue(seen.size() >= 2);
        // The flip loop has moved the counter past the last app while the card still shows it.
        ((TextView) home.findViewById(R.id.txt_ads1)).setText(apps.get(0).getApp_name());
        // With four apps the counter becomes 4, one past the last index, so the click must resolve
        // the app from the shown name (apps.get(0)) rather than indexing by the counter.
        home.count = apps.size();
        home.findViewById(R.id.card_Custom).performClick();
        assertEquals("market://details?id=" + apps.get(0).getApp_package(), shadowOf(home).getNextStartedActivity().getDataString());
        // Both promo cards must have an icon image loaded.
        assertTrue(TestSupport.showsAnIcon(home.findViewById(R.id.img_ads1)) && TestSupport.showsAnIcon(home.findViewById(R.id.img_ads2)));
    }

    @Test
    public void featureCardsOpenTheChooserAndRateUsOpensTheAppsOwnPage() {
        HomeActivity home = start();
        // All three feature cards open the same chooser, which tapping its blank area must
        // dismiss.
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
    public void withoutAMarketAppRateUsAndThePromoCardsOpenTheWebStorePage() throws Exception {
        java.util.List<com.dalnono.galaxyphoto.FramesModel.Category> apps = new com.google.gson.Gson()
                .fromJson(cacheFeed("1"), com.dalnono.galaxyphoto.FramesModel.AdData.class).getApps().getCategory();
        HomeActivity home = start();
        TextView shownName = home.findViewById(R.id.txt_ads1);
        // Waits until the first card shows a feed app, so the later card click has a known target.
        TestSupport.settleUntil(() -> apps.stream().anyMatch(c -> c.getApp_name().equals(shownName.getText().toString())), 0);
        shadowOf(app()).checkActivities(true);
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The expected fallback is Utility.PlayStoreUrl followed by the package name.
        Intent page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Utility.PlayStoreUrl + "com.dalnono.galaxyphoto"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(page, browser);
        home.findViewById(R.id.card_rate_us).performClick();
        assertEquals(page.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());

        // The name is read at click time because the cards keep flipping.
        String shown = shownName.getText().toString();
        com.dalnono.galaxyphoto.FramesModel.Category app = apps.stream()
                .filter(c -> c.getApp_name().equals(shown)).findFirst().get();
        page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Utility.PlayStoreUrl + app.getApp_package()));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(page, browser);
        home.findViewById(R.id.card_Custom).performClick();
        assertEquals(page.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aServerErrorIsNotCachedAsAFeed() {
        // DemoWebHost is built from ThemesWebHost before that host changes; with the two lines
        // swapped it would end in "/missing/missing/".
        Utility.DemoWebHost = Utility.ThemesWebHost + "/missing/";
        Utility.ThemesWebHost = Utility.ThemesWebHost + "/missing";
        HomeActivity home = start();
        // After the server error the screen stays open and neither key is written.
        settle(1500);
        assertFalse(home.isFinishing());
        assertFalse(prefs.contains("arraylist"));
        assertFalse(prefs.contains("FrameList"));
    }

    @Test
    public void theHeaderTypefaceLoadsFromTheAssets() {
        assertNotNull(Constants.getHeaderTypeface(start()));
    }

    @Test
    public void chosenGalleryGoesToTheGalleryInTheCardsMode() {
        HomeActivity home = start();
        home.findViewById(R.id.Editor).performClick();
        // Choosing the gallery in the chooser opened from the Editor card.
        ShadowDialog.getLatestDialog().findViewById(R.id.dilog_gallary).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("card_gallery_dilog", gallery.getStringExtra("isFrom"));
    }

    @Test
    public void giftOpensMoreAppsOnlineAndSaysSoOffline() throws Exception {
        // A cached feed lets the gift open MoreApps; offline, a new activity only shows a toast
        // and starts nothing.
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
        // Gives the custom ad time to load before My work is tapped.
        settle(300);
        home.findViewById(R.id.img_my_work).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad.findViewById(R.id.ads_banner));
        // Closing the ad dialog is what starts Mygallery, with the "flag" extra set to "True".
        ad.findViewById(R.id.ads_close).performClick();
        Intent myWork = shadowOf(home).getNextStartedActivity();
        assertEquals(Mygallery.class.getName(), myWork.getComponent().getClassName());
        assertEquals("True", myWork.getStringExtra("flag"));
    }

    @Test
    public void myWorkOpensOnceStorageIsGrantedAtTheSecondAskAndAfterACancelledCapture() {
        // With storage denied, tapping My work must ask for permission first.
        shadowOf(app()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = start();
        TestSupport.settleUntil(() -> prefs.contains("arraylist"), 0);
        String[] storage = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        home.findViewById(R.id.img_my_work).performClick();
        // Answers the first request with both results denied (-1), which brings up an AlertDialog
        // whose positive button asks again.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, storage, new int[]{-1, -1});
        // The system has answered that request, so the next one may be made.
        org.robolectric.util.ReflectionHelpers.setField(home, "mHasCurrentPermissionsRequest", false);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the second request go out before it is answered.
        settle(100);
        shadowOf(app()).grantPermissions(storage);
        // Clears earlier starts, so the next started activity comes from the granted request.
        shadowOf(home).clearNextStartedActivities();
        // Answers the second request with both results granted (0); the custom ad dialog then
        // appears, and its close opens Mygallery.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, storage, new int[]{0, 0});
        ShadowDialog.getLatestDialog().findViewById(R.id.ads_close).performClick();
        assertEquals(Mygallery.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A camera feature plus an activity for ACTION_IMAGE_CAPTURE let the chooser's camera
        // option start a capture.
        shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        home.findViewById(R.id.card_frame).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dilog_camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture must leave My work usable; it still opens Mygallery afterwards.
        shadowOf(home).receiveResult(capture, android.app.Activity.RESULT_CANCELED, null);
        home.findViewById(R.id.img_my_work).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ads_close).performClick();
        assertEquals(Mygallery.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenWhoseSecondBackFinishesIt() throws Exception {
        cacheFeed("1");
        HomeActivity home = start();
        // Back finishes HomeActivity at once and starts the exit screen in its place.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(AppAdExitActivity.class.getName(), exit.getComponent().getClassName());

        // The exit screen is built from the very intent HomeActivity started.
        AppAdExitActivity exitScreen = Robolectric.buildActivity(AppAdExitActivity.class, exit).setup().get();
        settle(300);
        android.support.v7.widget.RecyclerView apps = exitScreen.findViewById(R.id.rv_app_add);
        // One row per app in the cached feed, four in all.
        assertEquals(4, apps.getAdapter().getItemCount());
        for (int i = 0; i < apps.getChildCount(); i++)
            assertTrue(TestSupport.showsAnIcon(apps.getChildAt(i).findViewById(R.id.imgview_folder)));
        // Rows bound again to apps that are now installed show no earlier icon.
        for (String app : new String[]{"sketchmaker", "collagestudio", "blurbackground", "neoneffects"}) {
            android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
            // These package names match the feed's com.example apps, so each row's app now counts
            // as installed.
            installed.packageName = "com.example." + app;
            shadowOf(app().getPackageManager()).installPackage(installed);
        }
        // Rebinding the rows after installation must clear the icons loaded earlier.
        apps.getAdapter().notifyDataSetChanged();
        settle(300);
        for (int i = 0; i < apps.getChildCount(); i++)
            assertFalse(TestSupport.showsAnIcon(apps.getChildAt(i).findViewById(R.id.imgview_folder)));
        // A first back only arms the exit; the second finishes the screen after a delay, hence the
        // long settle.
        exitScreen.onBackPressed();
        assertFalse(exitScreen.isFinishing());
        exitScreen.onBackPressed();
        settle(2500);
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void offlineTheFramesAlreadyDownloadedAreOfferedAndNoCacheStillStarts() throws Exception {
        // A frame file already in the cache's Frames folder before going offline is the only frame
        // that can be offered.
        File frames = new File(Utility.getCacheDir(app()), "Frames");
        frames.mkdirs();
        new FileOutputStream(new File(frames, "frame2.png")).close();
        TestSupport.offline();
        HomeActivity home = start();
        assertFalse(home.isFinishing());
        // Offline, the list holds just that one file, marked downloaded with its local absolute
        // path.
        assertEquals(1, Utility.AryListPatternData.size());
        assertTrue(Utility.AryListPatternData.get(0).isDownloaded());
        assertEquals(new File(frames, "frame2.png").getAbsolutePath(), Utility.AryListPatternData.get(0).getFramePath());
    }
}
