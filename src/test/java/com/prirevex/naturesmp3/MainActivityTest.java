/*
 * Drives MainActivity the way a user would. Each test first resets the app's singletons and
 * registers the cricket sound, then launches the activity and presses the ibtnrec button or the
 * back key. Touches are dispatched straight to the button. The Cricket media player is read by
 * reflection, so its playing, looping and release state can be asserted. Ad checks read AdmobI,
 * PublisherI and SharedAds after AppHost.run has drained the work due on the main looper.
 */
package com.prirevex.naturesmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.s.mobile.ads.AdmobI;
import com.s.mobile.ads.PublisherI;
import com.s.mobile.service.LoadService;
import com.s.mobile.utils.SharedAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // This must run before every launch. Without it, singletons would carry state over from
        // the previous test, and ShadowMediaPlayer would not know the sound's 2000 ms duration.
        AppHost.newProcess();
    }

    private static void touch(ImageView button, int action) {
        // The down time and the event time are both now, and the point is (10, 10), so each call
        // stands alone and is not part of an earlier gesture.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static MediaPlayer player() throws Exception {
        // Cricket's private mediaPlayer field is read from the instance Cricket.get returns for
        // the application. If that field is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = Cricket.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(Cricket.get(AppHost.app()));
    }

    @Test
    public void launchShowsTheButtonStartsTheAdLibraryAndAsksForLoadService() throws Exception {
        // setup() takes the activity through create, start and resume, so its start-up requests
        // are already recorded. The first started service must be LoadService with INT_QA 7, and
        // the interstitial id from the asset must already be in SharedAds.
        MainActivity activity = AppHost.launch().get();

        assertNotNull(activity.findViewById(R.id.ibtnrec));
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(LoadService.class.getName(), service.getComponent().getClassName());
        assertEquals(7, service.getIntExtra("INT_QA", -1));
        assertEquals("ca-app-pub-1234567890123456/1000000002",
                SharedAds.getInstance(activity).getStringAds("ID_ADMOB_I", null));
    }

    @Test
    public void holdingTheButtonPlaysTheLoopAndReleasingStopsItAlsoAfterARelaunch() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        ImageView button = controller.get().findViewById(R.id.ibtnrec);

        touch(button, MotionEvent.ACTION_DOWN);
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(Cricket.get(AppHost.app()).isPlaying());
        assertTrue(button.getDrawable() instanceof TransitionDrawable);

        touch(button, MotionEvent.ACTION_UP);
        assertFalse(player.isPlaying());
        assertFalse(Cricket.get(AppHost.app()).isPlaying());
        // END is the shadow state reached after release(). So a second press does not reuse the
        // first player, which is why player() is read again after the relaunch.
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        touch(button, MotionEvent.ACTION_UP);

        // The relaunch checks that a second activity instance still drives the sound.
        // ACTION_CANCEL must stop the sound just as ACTION_UP does.
        controller.pause().stop().destroy();
        button = AppHost.launch().get().findViewById(R.id.ibtnrec);
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(player().isPlaying());
        touch(button, MotionEvent.ACTION_CANCEL);
        assertFalse(player().isPlaying());
    }

    @Test
    public void backOpensRateDialogAWhoseLateFinishesAndAfterRateTheMoreDialog() throws Exception {
        MainActivity activity = AppHost.launch().get();

        activity.onBackPressed();
        Dialog dialogA = ShadowDialog.getLatestDialog();
        assertTrue(dialogA.isShowing());
        // On the first back press, btn_late in the rate dialog must finish the activity.
        dialogA.findViewById(com.module.librate.R.id.btn_late).performClick();
        assertTrue(activity.isFinishing());

        // newProcess runs only once per test, so each relaunch here sees the state left by the
        // earlier back presses. On the second press, btn_rate must open this package's market page
        // and finish the activity.
        activity = AppHost.launch().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.module.librate.R.id.btn_rate).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.prirevex.naturesmp3",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity = AppHost.launch().get();
        activity.onBackPressed();
        // By the third back press, the dialog shown has cir_share, and showing it leaves the
        // activity running.
        Dialog more = ShadowDialog.getLatestDialog();
        assertNotNull(more.findViewById(com.module.librate.R.id.cir_share));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void touchesShowALoadedInterstitialAtTheStoredPace() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        ImageView button = controller.get().findViewById(R.id.ibtnrec);
        // run(0, null) only drains the work due now; the next assertion requires the interstitial
        // to be loaded after that.
        AppHost.run(0, null);
        Object loaded = AdmobI.getinstance().getInterstitialAd();
        assertTrue(AdmobI.getinstance().loaded());

        // the launch counted 1; touches 2 to 4 leave it loaded, the 5th shows it
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 this sends DOWN, UP, DOWN. Each must leave the same ad object in
            // place.
            touch(button, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
            assertSame(loaded, AdmobI.getinstance().getInterstitialAd());
        }
        touch(button, MotionEvent.ACTION_UP);
        // The next touch must replace the ad object, and the value getRadomAds returns must then
        // be below 5.
        assertNotSame(loaded, AdmobI.getinstance().getInterstitialAd());
        assertTrue(SharedAds.getInstance(AppHost.app()).getRadomAds() < 5);
    }

    @Test
    public void aMalformedAdmobIdHandsTheInterstitialOnToPublisher() throws Exception {
        MainActivity activity = AppHost.launch().get();
        AppHost.run(0, null);
        // onDestroy clears the loaded interstitial, so the next touch must load again and reads
        // the malformed id stored just after.
        AdmobI.getinstance().onDestroy();
        SharedAds.getInstance(activity).setStringAds("ID_ADMOB_I", "ca-app-pub-bad");

        touchOnce(activity);
        AppHost.run(0, null);
        assertFalse(AdmobI.getinstance().isAdmobI());
        assertTrue(PublisherI.getInstance().loaded());

        PublisherI.getInstance().onDestroy();
        // This is the second case: with PublisherI cleared and an empty AdMob id, the next touch
        // must again end with PublisherI loaded.
        SharedAds.getInstance(activity).setStringAds("ID_ADMOB_I", "");
        touchOnce(activity);
        AppHost.run(0, null);
        assertTrue(PublisherI.getInstance().loaded());
    }

    private static void touchOnce(MainActivity activity) {
        // Only a press is sent, with no release.
        touch(activity.findViewById(R.id.ibtnrec), MotionEvent.ACTION_DOWN);
    }
}
