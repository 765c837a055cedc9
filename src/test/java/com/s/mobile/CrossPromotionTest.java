/*
 * Each test starts a fresh app process and serves popup.json from a JDK HttpServer on a free
 * loopback port. It loads the ad ids from the asset and points POPUP_MOBILE at that server, so
 * popup fetches made by launches and by LoadService reach the local copy. The handler counts
 * finished requests in hits. awaitHits pairs that count with the status of LoadDataUtils'
 * loadApiData task, so a test continues only after the reply has been handled. The tests then
 * check what SharedAds stored, the bubble PopupWindow read from PopupWindowView, the
 * RatePopupDialog list, the started intents, and the LoadService commands built by service().
 */
package com.s.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prirevex.naturesmp3.AppHost;
import com.prirevex.naturesmp3.MainActivity;
import com.s.mobile.dialog.RatePopupDialog;
import com.s.mobile.object.PopupObject;
import com.s.mobile.service.LoadService;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LoadDataUtils;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.view.PopupWindowView;
import com.s.mobile.view.TouchPullPopup;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Popup data from a local server serving the shipped popup.json, the bubble, its list and the
 * actions, LoadService and push payloads.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    /**
     * Every expected store, Amazon and share target for the app itself ends with this package.
     */
    private static final String PKG = "com.prirevex.naturesmp3";
    private HttpServer server;
    /**
     * The server thread increments this and the test thread reads it. It is incremented only after
     * the reply is written and the exchange closed, so a count means a full reply was sent.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * It is volatile because tests swap the served text on the test thread while the handler reads
     * it on the server thread; each request sends whatever this holds at that moment.
     */
    private volatile String body;
    private SharedAds sharedAds;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        // The path is relative to the directory the tests run in.
        body = new String(Files.readAllBytes(Paths.get("stubs/popup-server/popup.json")), StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is stored. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/popup", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count, so any non-ASCII text in the
            // JSON is sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            hits.incrementAndGet();
        });
        server.start();
        // Ad ids from the asset go into SharedAds first. The popup URL written next then points at
        // this test's server.
        LoadDataUtils.getInstance().initialize(AppHost.app()).loadIsAdsAssest(null);
        sharedAds = SharedAds.getInstance(AppHost.app());
        sharedAds.setStringAds("POPUP_MOBILE", "http://127.0.0.1:" + server.getAddress().getPort() + "/popup");
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges, which frees the port
        // before the next test.
        server.stop(0);
    }

    /** Runs the main looper until the n-th fetch has been handed back to LoadDataUtils. */
    private void awaitHits(int n) throws InterruptedException {
        // This polls for at most 10 s of wall time and then just returns, leaving any failure to
        // the assertions. hits alone is not enough, because the server counts a hit once the reply
        // is sent while the app may still be handling it. The task must also be FINISHED.
        AppHost.run(0, () -> hits.get() >= n && loadFinished());
    }

    private static boolean loadFinished() {
        try {
            Field field = LoadDataUtils.class.getDeclaredField("loadApiData");
            field.setAccessible(true);
            // The field would be null before any fetch started. This is only reached after hits
            // has reached n, because the && in awaitHits evaluates left to right, so a request has
            // already been made.
            return ((AsyncTask<?, ?, ?>) field.get(LoadDataUtils.getInstance())).getStatus() == AsyncTask.Status.FINISHED;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PopupWindow bubble() throws Exception {
        Field field = PopupWindowView.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        // This returns the PopupWindowView singleton's popupWindow field. It can be null when no
        // bubble was ever made, and the last-entry check allows for that.
        return (PopupWindow) field.get(PopupWindowView.getInstance());
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // The down time is fixed at 1000 and only the event time is passed in. So a drag and a tap
        // differ only in their points and times, for example 100,100 to 160,130 over 200 ms
        // against 50,50 for 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, x, y, 0));
    }

    private MainActivity launchWithBubble() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // After the first fetch has been handled, the bubble exists for the tests that touch it.
        awaitHits(1);
        return activity;
    }

    @Test
    public void aFreshLaunchStoresTheServersBubblesAndNotificationAndShowsTheBubbleUntilDestroyed() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        awaitHits(1);
        PopupObject served = new Gson().fromJson(body, PopupObject.class);
        // Comparing against Gson's re-serialization of the served arrBubble keeps the check
        // independent of the file's spacing and field order.
        assertEquals(new Gson().toJson(served.getArrBubble()), sharedAds.getStringAds("SDF_BUBBLE", null));
        assertTrue(sharedAds.getStringAds("SDF_NOTIFICATION", "").contains("New sounds"));
        assertTrue(bubble().isShowing());
        assertTrue(AppHost.screen().contains("CircleImageView #avatar"));
        // The window is kept before destroy, so the last check looks at the object that was shown
        // even if the singleton's field changes.
        PopupWindow shown = bubble();
        controller.destroy();
        assertFalse(shown.isShowing());
    }

    @Test
    public void dataForAnotherPackageOrWithoutBubblesKeepsWhatIsStored() throws Exception {
        // With notiPackage set to another app, no notification may be stored. The bubbles stored
        // by this fetch become the baseline for the two replies after it.
        body = body.replace("\"notiPackage\": \"com.prirevex.naturesmp3\"", "\"notiPackage\": \"com.other\"");
        LoadDataUtils.getInstance().loadDataPopup(null);
        awaitHits(1);
        assertNull(sharedAds.getStringAds("SDF_NOTIFICATION", null));
        String bubbles = sharedAds.getStringAds("SDF_BUBBLE", null);

        body = "{\"arrBubble\": []}";
        // The callback would set hits to 100. hits being exactly 2 afterwards shows the callback
        // had not run for a reply with an empty arrBubble.
        LoadDataUtils.getInstance().loadDataPopup(() -> hits.set(100));
        awaitHits(2);
        assertEquals(bubbles, sharedAds.getStringAds("SDF_BUBBLE", null));
        assertEquals(2, hits.get());

        // A body that is not JSON must also leave the stored bubbles as they were.
        body = "not json";
        LoadDataUtils.getInstance().loadDataPopup(null);
        awaitHits(3);
        assertEquals(bubbles, sharedAds.getStringAds("SDF_BUBBLE", null));
    }

    @Test
    public void aDragMovesTheBubbleAndSavesItsPlaceAndATapOpensTheList() throws Exception {
        launchWithBubble();
        View content = bubble().getContentView();
        touch(content, MotionEvent.ACTION_DOWN, 100, 100, 1000);
        touch(content, MotionEvent.ACTION_MOVE, 160, 130, 1100);
        touch(content, MotionEvent.ACTION_UP, 160, 130, 1200);
        // The saved place equals the drag's deltas from a start of 0: 160 - 100 = 60 and 130 - 100
        // = 30. A drag must open no dialog.
        assertEquals(60, (int) sharedAds.getIntAds("X_POPUP_VIEW", 0));
        assertEquals(30, (int) sharedAds.getIntAds("Y_POPUP_VIEW", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // A down and an up at the same point 50 ms apart count as a tap, which must open the
        // RatePopupDialog.
        touch(content, MotionEvent.ACTION_DOWN, 50, 50, 2000);
        touch(content, MotionEvent.ACTION_UP, 50, 50, 2050);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof RatePopupDialog);
        RecyclerView rv = list.findViewById(R.id.rv_rate_popup);
        // There are 10 rows: the nine ENTRY_TARGETS plus the one that hides the bubble.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    /** What each entry of the shipped popup.json opens, in its order; the last one hides the bubble. */
    private static final String[] ENTRY_TARGETS = {
            "market://details?id=" + PKG,
            "https://play.google.com/store/apps/developer?id=Example Dev Studio",
            "http://www.amazon.com/gp/mas/dl/android?p=" + PKG,
            "http://www.amazon.com/gp/mas/dl/android?p=" + PKG + "&showAll=1",
            "https://www.facebook.com/naturesounds",
            "https://m.me/naturesounds",
            "https://example.org/privacy",
            "share https://play.google.com/store/apps/details?id=" + PKG,
            "https://example.org"};

    private static String target(Intent intent) {
        // Share entries start a chooser. The shared text is taken from the wrapped EXTRA_INTENT
        // and prefixed with "share " to match the expected strings. Any other intent is compared
        // by its data URI.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "share " + send.getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getDataString();
    }

    @Test
    public void eachEntryOfTheListRunsItsStylesActionAndHiddenPopupHidesTheBubble() throws Exception {
        MainActivity activity = launchWithBubble();
        // i runs one past the last target to reach the row that hides the bubble. A new dialog is
        // shown each time because clicking a row dismisses it.
        for (int i = 0; i <= ENTRY_TARGETS.length; i++) {
            new RatePopupDialog(activity).show();
            AppHost.run(100, null);
            RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_rate_popup);
            rv.scrollToPosition(i);
            // Running the looper lets the RecyclerView lay out the row it was scrolled to. Without
            // this, findViewHolderForAdapterPosition can return null for a row that was off
            // screen.
            AppHost.run(100, null);
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // getNextStartedActivity removes the intent from the queue, so each row sees only the
            // activity its own click started.
            Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
            if (i < ENTRY_TARGETS.length) {
                assertEquals(ENTRY_TARGETS[i], target(started));
            } else {
                assertNull(started);
                // This passes if the bubble was never made or is no longer showing.
                assertFalse(bubble() != null && bubble().isShowing());
            }
        }
    }

    private ServiceController<LoadService> service(int command, String payload) {
        // The command goes in INT_QA and an optional push payload in KEY_DATA_FCM. The service is
        // created and gets one onStartCommand with start id 1.
        Intent intent = new Intent(AppHost.app(), LoadService.class).putExtra(CommonVL.INT_QA, command);
        if (payload != null) intent.putExtra(CommonVL.KEY_DATA_FCM, payload);
        return Robolectric.buildService(LoadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void loadServiceLoadsOnStartAndAgainWhenTheScreenTurnsOn() throws Exception {
        service(7, null);
        awaitHits(1);
        // The screen-on broadcast must queue a LoadService start carrying KEY_SCREEN_ON. peek
        // leaves that start queued, so runRequestedServices can run it and cause the second fetch.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.run(0, null);
        Intent command = shadowOf(AppHost.app()).peekNextStartedService();
        assertEquals(CommonVL.KEY_SCREEN_ON, command.getIntExtra(CommonVL.INT_QA, -1));
        AppHost.runRequestedServices();
        awaitHits(2);
        assertEquals(2, hits.get());
    }

    /** Push payloads of each style and what they open from the service's context. */
    private static final String[][] PAYLOADS = {
            {"{\"styles\":0,\"notificationId\":\"https://example.org\"}", "https://example.org"},
            {"{\"styles\":1}", "market://details?id=" + PKG},
            {"{\"styles\":1,\"notificationId\":\"https://example.org/app\"}", "https://example.org/app"},
            {"{\"styles\":2,\"notificationId\":\"Dev\"}", "https://play.google.com/store/apps/developer?id=Dev"},
            {"{\"styles\":3,\"notificationId\":\"ignored\"}", "http://www.amazon.com/gp/mas/dl/android?p=" + PKG},
            {"{\"styles\":4,\"notificationId\":\"com.x\"}", "http://www.amazon.com/gp/mas/dl/android?p=com.x&showAll=1"},
            {"{\"styles\":5,\"notificationId\":\"page\"}", "https://www.facebook.com/page"},
            {"{\"styles\":6,\"notificationId\":\"page\"}", "https://m.me/page"},
            {"{\"styles\":9,\"notificationId\":\"com.x\"}", "share https://play.google.com/store/apps/details?id=com.x"},
            {"{\"styles\":7,\"notificationId\":\"https://example.org\"}", null},
            {"", null},
            {"{not json", null}};

    @Test
    public void aPushPayloadStartsItsStylesIntentAndAnEmptyOrMalformedOneIsDropped() {
        for (String[] payload : PAYLOADS) {
            service(CommonVL.KEY_FCM_SERVICE, payload[0]);
            Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
            // The payload is the assertion message, so a failing row names itself. A null
            // expectation means no activity may start, which covers style 7, an empty payload and
            // broken JSON.
            assertEquals(payload[0], payload[1], started == null ? null : target(started));
            if (started != null) {
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, so
                // every started intent is checked for it.
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            }
        }
    }

    @Test
    public void removeStopsTheServiceUnlessAdsAreHidden() {
        // The remove command must call stopSelf, unless SDF_IS_HIDE_ADS is set, in which case the
        // service must keep running.
        assertTrue(shadowOf(service(CommonVL.KEY_REMOVE_ADS, null).get()).isStoppedBySelf());
        sharedAds.setBooleanAds("SDF_IS_HIDE_ADS", true);
        assertFalse(shadowOf(service(CommonVL.KEY_REMOVE_ADS, null).get()).isStoppedBySelf());
    }

    @Test
    public void runRemoveAdsServiceStopsTheServiceOnlyWhileItRuns() {
        Run.instance().removeAdsService(AppHost.app());
        // While ActivityManager reports no running services, removeAdsService must stop nothing.
        assertNull(shadowOf(AppHost.app()).getNextStoppedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(AppHost.app(), LoadService.class);
        ActivityManager am = (ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Once the shadow ActivityManager reports LoadService as running, the same call must stop
        // it.
        shadowOf(am).setServices(Collections.singletonList(running));
        Run.instance().removeAdsService(AppHost.app());
        assertEquals(LoadService.class.getName(),
                shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void touchPullPopupPinsItsPanelToTheTopOnceAndGoesWithTheActivity() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TouchPullPopup.getInstance().init(controller.get()).show();
        String screen = AppHost.screen();
        // The panel sits in a popup window, that is a TYPE_APPLICATION_PANEL root. In screen()'s
        // indented dump, ll_view is directly below tpdv_popup.
        assertTrue(screen, screen.contains("popup window\n  TouchPullDownView #tpdv_popup\n    LinearLayout #ll_view"));

        TouchPullPopup.getInstance().show();
        screen = AppHost.screen();
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches. A second show must not add a second panel.
        assertEquals(screen, 1, screen.split("#tpdv_popup", -1).length - 1);
        controller.pause().stop().destroy();
        // Destroying the activity must also remove the panel's window.
        assertFalse(AppHost.screen().contains("#tpdv_popup"));
    }
}
