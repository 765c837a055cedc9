/*
 * Shows one banner ad inside this LinearLayout and picks the ad network from XML attributes read
 * at inflation. initView picks the main network. Each init method builds that network's view, adds
 * it as a child, starts loading it and passes this view as the failure listener. On a load failure
 * that qualifies, the child is destroyed and onAdFailedToLoad loads the fallback network named by
 * errorBanner, only once. Depending on isRemoveClick, a click or close either removes the banner
 * or replaces it with a fresh one, and every banner is torn down when the view leaves the window.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.s.mobile.R;
import com.s.mobile.event.OnEventBannerListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class BannerAdsView extends LinearLayout implements OnEventBannerListener {

    private static final String TAG = BannerAdsView.class.getSimpleName();
    private Context context;
    /**
     * Holds the attributes passed to the constructor; it stays null with the single-argument
     * constructor.
     */
    private AttributeSet attrs;
    /**
     * Each of these holds the live banner for its network, or null once destroyed; the destroy
     * methods treat null as nothing to tear down.
     */
    private com.facebook.ads.AdView adViewFaceB;
    private Banner startAppBanner;
    private AdView adViewAdmob ;
    private PublisherAdView publisherAdView;
    /**
     * styleBanner picks the main network; errorBanner names the fallback and is reset to
     * defaultBanner after one use.
     */
    private int styleBanner, errorBanner;

    /**
     * Codes compared with the stylesBanner and stylesBannerError attributes; for styleBanner, 0
     * means Facebook when Utils.isFaceBookApps is true and AdMob otherwise, and for errorBanner, 0
     * means no fallback.
     */
    private static final int defaultBanner = 0;
    private static final int facebook = 1;
    private static final int admob = 2;
    private static final int adView = 3;
    private static final int startApp = 4;
    /**
     * When true, a clicked Facebook banner or a closed AdMob or publisher banner is removed for
     * good; when false, it is destroyed and loaded again.
     */
    private boolean isRemoveClick;

    /**
     * Does not call initView, so a view created with only a Context shows no banner.
     */
    public BannerAdsView(Context context) {
        super(context);
        this.context = context;
    }

    public BannerAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public BannerAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    /**
     * Runs once per construction from XML; nothing is added when the hide-ads preference is true
     * or stylesBanner holds an unknown value, and the TypedArray is recycled in every case.
     */
    private void initView() {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAdsView);
        if (typedArray != null) {
            styleBanner = typedArray.getInt(R.styleable.BannerAdsView_stylesBanner, defaultBanner);
            isRemoveClick = typedArray.getBoolean(R.styleable.BannerAdsView_removeClick, false);
            errorBanner = typedArray.getInt(R.styleable.BannerAdsView_stylesBannerError, defaultBanner);
            if (!SharedAds.getInstance(context).getBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, false)) {
                switch (styleBanner) {
                    case defaultBanner:
                        if (Utils.isFaceBookApps(context)) {
                            initViewFacebook(this);
                        } else {
                            initViewAdmob(this);
                        }
                        break;
                    case facebook:
                        initViewFacebook(this);
                        break;
                    case admob:
                        initViewAdmob(this);
                        break;
                    case adView:
                        initPublisherAdView(this);
                        break;
                    case startApp:
                        initViewStartApp(this);
                        break;
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * An empty or missing unit ID in shared preferences means no view is created and no failure is
     * reported; SDK exceptions are printed and swallowed, which leaves the layout empty.
     */
    private void initViewFacebook(final OnEventBannerListener adsListener) {
        try {
            String idFbB = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_FACEBOOK_B, null);
            if (!TextUtils.isEmpty(idFbB)) {
                // Fixed 50dp-high Facebook banner, stretched to the full width.
                adViewFaceB = new com.facebook.ads.AdView(context, idFbB, AdSize.BANNER_HEIGHT_50);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(adViewFaceB, params);
                adViewFaceB.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Falls back only while a fallback is still pending; once onAdFailedToLoad
                        // has cleared errorBanner, later errors leave the failed view attached.
                        if (errorBanner != defaultBanner) {
                            destroyBannerFaceBook();
                            adsListener.onAdFailedToLoad();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click either hides and drops the banner or swaps in a new one; the
                        // reload passes this view as listener, so the fallback path stays wired.
                        if (isRemoveClick) {
                            adViewFaceB.setVisibility(View.GONE);
                            destroyBannerFaceBook();
                        } else {
                            destroyBannerFaceBook();
                            initViewFacebook(BannerAdsView.this);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                adViewFaceB.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so callers can drop the Facebook banner directly; setting the field to null makes
     * repeated calls no-ops, which onDetachedFromWindow relies on.
     */
    public void destroyBannerFaceBook() {
        if (adViewFaceB != null) {
            try {
                adViewFaceB.destroy();
                removeView(adViewFaceB);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adViewFaceB = null;
        }
    }

    /**
     * Needs both the app ID and the banner unit ID, and does nothing if either is empty;
     * MobileAds.initialize runs on every call, including each reload after a close.
     */
    private void initViewAdmob(final OnEventBannerListener adsListener) {
        try {
            String  idAdmobApp = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_ADMOB_APP, null);
            String  idAdmobB = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_ADMOB_B, null);
            if (!TextUtils.isEmpty(idAdmobApp) && !TextUtils.isEmpty(idAdmobB)) {
                LogAds.LogE(TAG,"idAdmobB: "+idAdmobApp + "\n" +idAdmobB);
                MobileAds.initialize(context, idAdmobApp);


                adViewAdmob = new AdView(context);
                adViewAdmob.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adViewAdmob.setAdUnitId(idAdmobB);

                adViewAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Fires when the user comes back from a clicked ad; the banner is then
                        // removed, or destroyed and rebuilt from scratch.
                        if (isRemoveClick) {
                            destroyBannerAdmob();
                        } else {
                            destroyBannerAdmob();
                            initViewAdmob(BannerAdsView.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Checks styleBanner, not errorBanner, so a banner chosen automatically
                        // (styleBanner 0) never reaches the fallback; an explicit style always
                        // calls onAdFailedToLoad, which adds nothing once errorBanner is 0.
                        if (styleBanner != defaultBanner) {
                            destroyBannerAdmob();
                            adsListener.onAdFailedToLoad();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewAdmob.setVisibility(View.VISIBLE);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(adViewAdmob,params);

                AdRequest adRequestAd = new AdRequest.Builder().build();
                adViewAdmob.loadAd(adRequestAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown as the Facebook one, plus invalidate so the freed space is redrawn.
     */
    public void destroyBannerAdmob() {
        if (adViewAdmob != null) {
            try {
                adViewAdmob.destroy();
                removeView(adViewAdmob);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adViewAdmob = null;
            invalidate();
        }
    }

    /**
     * Same flow as initViewAdmob but with a publisher request and no MobileAds.initialize call;
     * the ID is logged before the empty check, so a missing ID logs null.
     */
    private void initPublisherAdView(final OnEventBannerListener adsListener) {
        try {
            String idPublisherAd = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_PUBLISHERAD_B, null);
            LogAds.LogE(TAG,"idPublisherAd: "+idPublisherAd);
            if (!TextUtils.isEmpty(idPublisherAd)) {

                publisherAdView = new PublisherAdView(context);
                publisherAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
                publisherAdView.setAdUnitId(idPublisherAd);

                publisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogAds.LogE(TAG, "idPublisherAd: onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        LogAds.LogE(TAG, "idPublisherAd: onAdFailedToLoad "+errorCode);
                        // Same styleBanner rule as the AdMob failure handler.
                        if (styleBanner != defaultBanner) {
                            destroyPublisherAd();
                            adsListener.onAdFailedToLoad();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        LogAds.LogE(TAG, "idPublisherAd: onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        LogAds.LogE(TAG, "idPublisherAd: onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        LogAds.LogE(TAG, "idPublisherAd: onAdClosed");
                        if (isRemoveClick) {
                            publisherAdView.setVisibility(View.GONE);
                            destroyPublisherAd();
                        } else {
                            destroyPublisherAd();
                            // The rebuild reuses the listener passed in; every caller in this
                            // class passes this view, so the fallback stays reachable.
                            initPublisherAdView(adsListener);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(publisherAdView,params);
                PublisherAdRequest adRequestAd = new PublisherAdRequest.Builder().build();
                publisherAdView.loadAd(adRequestAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyPublisherAd() {
        if (publisherAdView != null) {
            try {
                publisherAdView.destroy();
                removeView(publisherAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            publisherAdView = null;
            invalidate();
        }
    }

    /**
     * Unlike the other networks there is no try/catch here, so an SDK exception reaches the
     * caller, initView or onAdFailedToLoad. StartAppSDK.init runs on each call, and clicks are
     * only logged, so isRemoveClick has no effect for this network.
     */
    private void initViewStartApp(final OnEventBannerListener adsListener) {
        String idStartApp = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_STARTAPP, null);
        if (!TextUtils.isEmpty(idStartApp)) {
            StartAppSDK.init(context, idStartApp, false);
            startAppBanner = new Banner(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(startAppBanner, layoutParams);

            startAppBanner.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    LogAds.LogE(TAG,"initViewStartApp: onReceiveAd");
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    LogAds.LogE(TAG,"initViewStartApp: onFailedToReceiveAd");
                    if (styleBanner != defaultBanner) {
                        destroyStartApp();
                        adsListener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onClick(View view) {
                    LogAds.LogE(TAG,"initViewStartApp: onClick");

                }
            });
        }
    }


    /**
     * Only removes the view from the layout; no SDK destroy call is made on the banner.
     */
    public void destroyStartApp() {
        if (startAppBanner != null) {
            try {
                removeView(startAppBanner);
            } catch (Exception e) {
                e.printStackTrace();
            }
            startAppBanner = null;
            invalidate();
        }
    }


    @Override
    public void onAdFailedToLoad() {
        // Loads the fallback network named by errorBanner. When errorBanner is defaultBanner or an
        // unknown value nothing is added, and the view stays empty. The fallback is tried once:
        // errorBanner turns to defaultBanner, so a failing fallback calling back here adds nothing.
        int fallback = errorBanner;
        errorBanner = defaultBanner;
        switch (fallback) {
            case facebook:
                initViewFacebook(this);
                break;
            case admob:
                initViewAdmob(this);
                break;
            case adView:
                initPublisherAdView(this);
                break;
            case startApp:
                initViewStartApp(this);
                break;
        }
    }

    /**
     * Each destroy method checks for null, so calling all four tears down whichever banners exist;
     * super runs last.
     */
    @Override
    protected void onDetachedFromWindow() {
        destroyBannerFaceBook();
        destroyPublisherAd();
        destroyBannerAdmob();
        destroyStartApp();
        super.onDetachedFromWindow();
    }
}
