/*
 * Exercises Run and the ad and notification classes used by the app. The tests cover start-up
 * preloading, hidden ads, the Facebook-first chain that ends in StartApp, stored notifications,
 * the reload of ad ids from the asset after a version change, and BannerAdsView's choice of
 * network, fallback and close handling. Each test resets the process and writes ids and flags into
 * SharedAds before the code under test reads them. Installed apps are faked through the shadow
 * PackageManager, and banners are built from a hand-made AttributeSet inside a plain Activity.
 */
package com.s.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BannerAdBase;

import com.google.gson.Gson;
import com.prirevex.naturesmp3.AppHost;
import com.s.mobile.ads.AdmobI;
import com.s.mobile.ads.AdmobV;
import com.s.mobile.ads.BannerAdsView;
import com.s.mobile.ads.FacebookI;
import com.s.mobile.ads.StartappAds;
import com.s.mobile.dialog.NotificationDialog;
import com.s.mobile.object.NotificationObject;
import com.s.mobile.utils.LoadDataUtils;
import com.s.mobile.utils.SharedAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
    private SharedAds sharedAds;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        sharedAds = SharedAds.getInstance(AppHost.app());
    }

    private static void installApp(String packageName) {
        // A bare PackageInfo is enough for package lookups to find the app; the Facebook tests use
        // this to make a Facebook app appear installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppHost.app().getPackageManager()).installPackage(info);
    }

    private void storeNotification(int style, int versionCode) {
        // The notification is stored as JSON under SDF_NOTIFICATION for launch to read. In these
        // tests, versionCode 1 and 0 lead to a shown dialog and 99 does not.
        sharedAds.setStringAds("SDF_NOTIFICATION", new Gson().toJson(
                new NotificationObject("News", style, versionCode, "Rain loops", null)));
    }

    @Test
    public void startAdsPreloadsAnInterstitialAndARewardedVideo() throws Exception {
        AppHost.launch();
        // Draining the main looper lets both preloads finish before the checks.
        AppHost.run(0, null);
        assertTrue(AdmobI.getinstance().loaded());
        assertTrue(AdmobV.getInstance().loaded());
    }

    @Test
    public void hiddenAdsLoadNothingAtLaunchOrOnTouch() throws Exception {
        // The hide flag is set before launch, so launch-time loading already sees it. The direct
        // showModeAds call then stands in for a touch.
        Run.instance().isHideAds(AppHost.app(), true);
        Activity activity = AppHost.launch().get();
        Run.instance().showModeAds(activity);
        AppHost.run(0, null);
        assertFalse(AdmobI.getinstance().isAdmobI());
        assertFalse(AdmobV.getInstance().isAdmobV());
    }

    @Test
    public void facebookLeadsWhereItsAppsAreInstalledAndStartAppEndsTheChain() throws Exception {
        // With a Facebook app installed, launch must load the Facebook interstitial and not
        // AdmobI.
        installApp("com.facebook.katana");
        AppHost.launch();
        AppHost.run(0, null);
        assertTrue(FacebookI.getinstance().loaded());
        assertFalse(AdmobI.getinstance().isAdmobI());

        FacebookI.getinstance().onDestroy();
        // Malformed Facebook, AdMob and Publisher ids make each of them fail in turn, so the
        // request must end at StartApp.
        for (String key : new String[]{"ID_FACEBOOK_I", "ID_ADMOB_I", "ID_PUBLISHERAD_I"}) {
            sharedAds.setStringAds(key, "malformed");
        }
        Run.instance().showModeAds(AppHost.app());
        AppHost.run(0, null);
        assertTrue(StartappAds.getinstance().loaded());
    }

    @Test
    public void aStoredNotificationOfThisVersionShowsAndItsStyle0ExitOpensTheStore() throws Exception {
        storeNotification(0, 1);
        Activity activity = AppHost.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationDialog);
        assertEquals("News", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // The exit button of a style 0 notification must close the dialog and open this package's
        // market page.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.prirevex.naturesmp3",
                shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNotificationForAnotherVersionIsNotShownAndAnyOtherStyleOnlyCloses() throws Exception {
        storeNotification(0, 99);
        AppHost.launch();
        assertNull(ShadowDialog.getLatestDialog());

        // A style 1 notification is still shown, but its exit button starts no activity.
        storeNotification(1, 0);
        AppHost.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void adIdsReloadFromTheAssetOnlyAfterAVersionChange() {
        LoadDataUtils.getInstance().initialize(AppHost.app()).loadIsAdsAssest(null);
        sharedAds.setStringAds("ID_ADMOB_I", "changed");
        // Without a version change, a second load must keep the id that was changed by hand.
        LoadDataUtils.getInstance().loadIsAdsAssest(null);
        assertEquals("changed", sharedAds.getStringAds("ID_ADMOB_I", null));

        // Zeroing the stored version code makes the next load read the asset again and restore the
        // id.
        sharedAds.setIntAds("SDF_VERSION_CODE", 0);
        LoadDataUtils.getInstance().loadIsAdsAssest("MobileAdsId");
        assertEquals("ca-app-pub-1234567890123456/1000000002", sharedAds.getStringAds("ID_ADMOB_I", null));
    }

    private BannerAdsView banner(String style, String fallback) {
        // removeClick defaults to false.
        return banner(style, fallback, "false");
    }

    private BannerAdsView banner(String style, String fallback, String removeClick) {
        // This loads the asset for every banner. Within one test the version is unchanged, so ids
        // set by hand before a banner survive this load.
        LoadDataUtils.getInstance().initialize(AppHost.app()).loadIsAdsAssest(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are given as strings. Style 2 with fallback 3 gives AdMob, then
        // Publisher; style 0 depends on the installed apps.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stylesBanner, style)
                .addAttribute(R.attr.stylesBannerError, fallback)
                .addAttribute(R.attr.removeClick, removeClick).build();
        BannerAdsView view = new BannerAdsView(activity, attrs);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void aBannerLoadsItsNetworkAndFallsBackWhenItsIdIsMalformed() throws Exception {
        BannerAdsView view = banner("2", "3");
        AppHost.run(0, null);
        // Style 2 must give exactly one AdMob AdView child.
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        sharedAds.setStringAds("ID_ADMOB_B", "malformed");
        view = banner("2", "3");
        AppHost.run(0, null);
        assertEquals(1, view.getChildCount());
        // With a malformed AdMob banner id, fallback style 3 must put a PublisherAdView in its
        // place.
        assertTrue(view.getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView);

        ((android.view.ViewGroup) view.getParent()).removeView(view);
        // Detaching the view from its parent must drop the ad child.
        assertEquals(0, view.getChildCount());

        // a failing fallback is not requested again and again
        sharedAds.setStringAds("ID_PUBLISHERAD_B", "malformed");
        view = banner("2", "3");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 20 single tasks are run, and the loop stops early once the looper is idle. A
        // fallback that kept retrying would still have work queued after that, so an idle looper
        // with no child shows the chain stopped.
        for (int i = 0; i < 20 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void bannerStyle0PicksFacebookOnlyWhereItsAppsAreInstalledAndHiddenAdsShowNone() throws Exception {
        // No looper run is needed here, because the child is present right after construction. It
        // is an AdMob AdView until com.facebook.lite is installed, and then Facebook's AdView.
        assertTrue(banner("0", "0").getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        installApp("com.facebook.lite");
        assertTrue(banner("0", "0").getChildAt(0) instanceof com.facebook.ads.AdView);
        // With ads hidden, even style 4 must add no child.
        Run.instance().isHideAds(AppHost.app(), true);
        assertEquals(0, banner("4", "0").getChildCount());
    }

    @Test
    public void afterItsAdClosesABannerIsDroppedWithRemoveClickElseReplaced() throws Exception {
        // The SDK's private adListener is read by reflection so the test can call onAdClosed on
        // it.
        Field listener = BannerAdBase.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        for (String removeClick : new String[]{"true", "false"}) {
            BannerAdsView view = banner("2", "0", removeClick);
            AppHost.run(0, null);
            View ad = view.getChildAt(0);
            // what the SDK calls when the ad that a click opened is closed
            ((AdListener) listener.get(ad)).onAdClosed();
            // With removeClick true, no child may remain; with false, a new ad must replace the
            // old one.
            assertEquals(removeClick.equals("true") ? 0 : 1, view.getChildCount());
            assertTrue(view.getChildCount() == 0 || view.getChildAt(0) != ad);
        }
    }
}
