package com.prirevex.naturesmp3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part under Robolectric: launches the app as the launcher does, runs the
 * services it asks for and the main looper, knows the raw sound, and reads the screen back.
 */
public final class AppHost {
    /** The process-wide singletons of the app, dropped between tests as a new process would. */
    private static final String[] SINGLETONS = {"com.s.mobile.Run", "com.prirevex.naturesmp3.Cricket",
            "com.s.mobile.ads.AdmobI", "com.s.mobile.ads.AdmobV", "com.s.mobile.ads.PublisherI",
            "com.s.mobile.ads.PublisherV", "com.s.mobile.ads.FacebookI", "com.s.mobile.ads.FacebookV",
            "com.s.mobile.ads.StartappAds", "com.s.mobile.ads.StartAdsUtils", "com.s.mobile.ads.AdsVideoPull",
            "com.s.mobile.ads.RewardedVideoUtils", "com.s.mobile.utils.LoadDataUtils",
            "com.s.mobile.utils.SharedAds", "com.s.mobile.view.PopupWindowView",
            "com.s.mobile.view.TouchPullPopup", "com.s.mobile.broadcast.ConnectivityReceiver",
            "com.module.librate.RunRateMng", "com.module.librate.UtilsRate.SharedPreRate"};

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh process: no singleton left from an earlier test, and the raw sound known. */
    public static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Glide.tearDown();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app().getPackageName() + "/" + R.raw.cricket_sound), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Starts the manifest's launcher activity, as a tap on the app icon does. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<MainActivity> type = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(type, launcher).setup();
    }

    /** Creates and starts each service the app asked for since the last call. */
    public static void runRequestedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<?> type;
            try {
                type = Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Robolectric.buildService((Class) type, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper for ms of device time, or until done holds (polled up to 10 s). */
    public static void run(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        while (done != null && !done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows: each window, top last, with its visible views' ids and texts. */
    public static String screen() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        StringBuilder out = new StringBuilder();
        for (View root : (List<View>) views.get(instance)) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            out.append(type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity"
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL ? "popup" : "dialog")
                    .append(" window\n");
            dump(root, "  ", out);
        }
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? null : idName(view);
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text).append('"');
            out.append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent, out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
