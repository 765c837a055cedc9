package com.s.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.prirevex.naturesmp3.AppHost;
import com.s.mobile.R;
import com.s.mobile.dialog.DialogAdsVideo;
import com.s.mobile.dialog.LoadVideoAdsDialog;
import com.s.mobile.utils.LoadDataUtils;
import com.s.mobile.utils.SharedAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private Activity activity;
    private SharedAds sharedAds;
    /**
     * Filled in call order by recorder() and pullListener. Assertions compare its toString(), for
     * example "[icon false, load]", so both the order and the exact wording of each entry matter.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDataUtils.getInstance().initialize(activity).loadIsAdsAssest(null);
        sharedAds = SharedAds.getInstance(activity);
    }

    private int balance() {
        // Reads 15 when the key is unset, so 15 is the starting balance that the credit and
        // no-credit assertions measure against.
        return sharedAds.getIntAds("SDF_REWARD", 15);
    }

    private void malformed(String... keys) {
        // The string "malformed" matches neither AdRequest's ad-unit patterns nor AdBase's
        // digits_digits pattern, so any load using these keys is answered through the failure
        // callback.
        for (String key : keys) sharedAds.setStringAds(key, "malformed");
    }

    /** The offer, then OK, as a user taps it; returns the waiting dialog if one opened. */
    private Dialog offerAndAccept() {
        // Sets the cost to 3 per spend; the first test later reads this back from SharedAds under
        // "SDF_REWARD_REMOVE".
        RewardedVideoUtils.getInstance().initialize(activity).setRemoveReward(3);
        RewardedVideoUtils.getInstance().loadVideoRewarded();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof DialogAdsVideo);
        // Taps OK on the offer. The offer must close, and whatever dialog is latest afterwards is
        // returned: the waiting dialog, or an earlier one if no new dialog opened.
        offer.findViewById(R.id.btn_ads_ok).performClick();
        assertFalse(offer.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private RewardedVideoUtils.onVideoCompletedListener recorder() {
        return new RewardedVideoUtils.onVideoCompletedListener() {
            @Override
            public void onShowIconAdsListener(boolean iconAds) {
                heard.add("icon " + iconAds);
            }

            @Override
            public void onRewardedloadData() {
                heard.add("load");
            }
        };
    }

    @Test
    public void okLoadsTheVideoWhileWaitingAndCreditsItWhenWatched() throws Exception {
        Dialog waiting = offerAndAccept();
        assertTrue(waiting instanceof LoadVideoAdsDialog);
        assertTrue(waiting.isShowing());
        AppHost.run(0, null);
        assertFalse(waiting.isShowing());
        // The test requires at least 5 above the starting 15 after the watched video.
        assertTrue(balance() >= 15 + 5);
        assertEquals(3, (int) sharedAds.getIntAds("SDF_REWARD_REMOVE", 2));
    }

    @Test
    public void aVideoAlreadyLoadedShowsAtOnceAndCredits() throws Exception {
        AdmobV.getInstance().set(activity).initialize(false, null);
        AppHost.run(0, null);
        // Loads a video before the offer, so the accepted offer opens no waiting dialog and uses
        // up the loaded video.
        assertTrue(AdmobV.getInstance().loaded());

        Dialog last = offerAndAccept();
        assertFalse(last instanceof LoadVideoAdsDialog);
        assertFalse(AdmobV.getInstance().loaded());
        // The credit must fall between 5 and 20 inclusive, giving a balance of 20 to 35.
        assertTrue(balance() >= 20 && balance() <= 35);
    }

    @Test
    public void aMalformedAdmobVideoHandsOnToPublisherThenFacebook() throws Exception {
        malformed("ID_ADMOB_V");
        offerAndAccept();
        AppHost.run(0, null);
        assertTrue(balance() > 15);

        // Second round: the AdMob key stays broken and the publisher key is broken too. A package
        // named com.facebook.katana is installed first, and the test expects a credit with no
        // toast.
        malformed("ID_PUBLISHERAD_V");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(info);
        int before = balance();
        offerAndAccept();
        AppHost.run(0, null);
        assertTrue(balance() > before);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenEveryVideoFailsTheWaitingDialogClosesWithTheErrorToast() throws Exception {
        // With all three keys broken, no network can load. The waiting dialog must still close,
        // the error toast must show, and the balance must stay at 15.
        malformed("ID_ADMOB_V", "ID_PUBLISHERAD_V", "ID_FACEBOOK_V");
        Dialog waiting = offerAndAccept();
        AppHost.run(0, null);
        assertFalse(waiting.isShowing());
        assertEquals(activity.getString(R.string.error_video_ads), ShadowToast.getTextOfLatestToast());
        assertEquals(15, balance());
    }

    @Test
    public void whenTheNetworkDropsDuringTheChainTheWaitingDialogStillCloses() throws Exception {
        malformed("ID_ADMOB_V");
        Dialog waiting = offerAndAccept();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Drops the network after the offer is accepted but before the queued work runs. The
        // dialog must close and isShowVideoAds() must read false.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.run(0, null);
        assertFalse(waiting.isShowing());
        assertFalse(RewardedVideoUtils.getInstance().isShowVideoAds());
        assertEquals(activity.getString(R.string.error_video_ads), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheOfferEndsInTheInternetToast() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        offerAndAccept();
        assertEquals(activity.getString(R.string.error_internet_apk), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setRewardedCompletedSpendsTheBalanceOrShowsTheIconAndToast() {
        RewardedVideoUtils videos = RewardedVideoUtils.getInstance().initialize(activity).setRemoveReward(4);
        videos.setRewardedCompleted(R.string.error_video_ads, recorder());
        // Spending 4 from the starting 15 leaves 11, and the listener hears the icon hidden, then
        // the load.
        assertEquals(11, balance());
        assertEquals("[icon false, load]", heard.toString());

        heard.clear();
        // A balance of 3 is below the cost of 4, so nothing is spent; the icon is shown and the
        // given error string is toasted.
        sharedAds.setIntAds("SDF_REWARD", 3);
        videos.setRewardedCompleted(R.string.error_video_ads, recorder());
        assertEquals(3, balance());
        assertEquals("[icon true]", heard.toString());
        assertEquals(activity.getString(R.string.error_video_ads), ShadowToast.getTextOfLatestToast());

        heard.clear();
        // With the hide-ads flag on, the balance of 3 is left alone, yet the listener hears the
        // same calls as a successful spend.
        sharedAds.setBooleanAds("SDF_IS_HIDE_ADS", true);
        videos.setRewardedCompleted(R.string.error_video_ads, recorder());
        assertEquals(3, balance());
        assertEquals("[icon false, load]", heard.toString());
    }

    private final AdsVideoPull.OnEventVideoAdsListener pullListener = new AdsVideoPull.OnEventVideoAdsListener() {
        @Override
        public void OnRewardedVideoAds(boolean active) {
            heard.add(String.valueOf(active));
        }
    };

    @Test
    public void adsVideoPullWaitsThenCreditsAndTellsTheTurnsLeft() throws Exception {
        AdsVideoPull.getInstance().initialize(activity, pullListener).showAdsVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHost.run(0, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The pull listener is told false first, then true.
        assertEquals("[false, true]", heard.toString());
        assertTrue(balance() >= 20 && balance() <= 35);
        // The turns count uses integer division by 2; a balance of 25, for example, yields "You
        // have 12 more turns".
        assertEquals("You have " + balance() / 2 + " more turns", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsVideoPullWithOnlyTheAdmobAppIdCreditsOnePublisherVideoOnce() throws Exception {
        sharedAds.setStringAds("ID_ADMOB_V", "");
        AdsVideoPull.getInstance().initialize(activity, pullListener).showAdsVideo();
        AppHost.run(0, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[false, true]", heard.toString());
        assertTrue(balance() >= 20 && balance() <= 35);
    }

    @Test
    public void adsVideoPullGoesOnAfterEveryVideoFailed() throws Exception {
        malformed("ID_ADMOB_V", "ID_PUBLISHERAD_V", "ID_FACEBOOK_V");
        AdsVideoPull.getInstance().initialize(activity, pullListener).showAdsVideo();
        AppHost.run(0, null);
        // Even when every network fails, the listener still hears false then true, while the
        // balance stays 15 and the error toast shows.
        assertEquals("[false, true]", heard.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.error_video_ads), ShadowToast.getTextOfLatestToast());
        assertEquals(15, balance());
    }
}
