/*
 * Robolectric tests of the rating library through RunRateMng, its dialogs, the notification
 * dialogs and the custom views. Each test starts after AppHost.newProcess with a new
 * FragmentActivity and configures the RunRateMng singleton through rate(). It then shows a dialog,
 * clicks its children by id and checks what followed: the next started intent as read by
 * started(), the VERSION_CODE in the RATE_DIALOG preferences, or whether the activity is
 * finishing. A stored version code switches every dialog style to DialogRateMore, so tests that
 * rate twice first clear those preferences and build a new activity.
 */
package com.module.librate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorroren.libtextviewtypeface.TypefaceTextView;
import com.module.librate.dialog.DialogRateA;
import com.module.librate.dialog.DialogRateMore;
import com.module.librate.dialog.DialogSimpleRating;
import com.module.librate.dialog.DialogSmileyCompast;
import com.module.librate.dialog.DialogSmileyCompastSend;
import com.module.librate.dialog.RateCustomDialog;
import com.module.librate.dialog.RateCustomImageDialog;
import com.module.librate.dialog.SimpleRatingImageDialog;
import com.module.librate.notification.DialogNotificationMng;
import com.module.librate.notification.NotificationDialog;
import com.module.librate.view.ButtonImageView;
import com.module.librate.view.CustomItemRate;
import com.prirevex.naturesmp3.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunRateMngTest {
    private static final String PKG = "com.prirevex.naturesmp3";
    /**
     * PLAY is the store-app form of the rate link, and AMAZON is the rate link of style 1; the
     * https form is expected only when no app takes PLAY.
     */
    private static final String PLAY = "market://details?id=" + PKG;
    private static final String AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=" + PKG;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        // setup() takes the activity through create, start and resume, so dialogs can show on it
        // and isFinishing starts false in every test.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private RunRateMng rate(String developer, String facebook, int style) {
        // The developer name and the Facebook page id go to saveData; style 0 is Google Play and 1
        // Amazon. A null id leaves that id's buttons hidden, as buttonsForIdsNotStoredStayHidden
        // checks.
        return RunRateMng.getinstance().setup(activity).saveData(developer, facebook).setStyleRate(style).set("Enjoying it?", null);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager, so installed-app checks such as
        // the Facebook and Messenger ones find it.
        shadowOf(AppHost.app().getPackageManager()).installPackage(info);
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless the latest dialog is still on screen, so calling this after a
        // click also proves that the click left the dialog open.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last one, and null means nothing was.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A share arrives wrapped in a chooser; it is unwrapped to 'share ' plus the shared
            // text so it compares as one string.
            return "share " + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getDataString();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void eachStyleOpensItsDialogUntilThisVersionIsRatedThenTheMoreDialog() {
        RunRateMng mng = rate("Dev", "page", 0);
        Runnable[] shows = {mng::showDialogA, mng::showRateCustom, mng::showRateCustomImage,
                mng::showDialogSimpleRating, mng::showDialogSimpleRatingImage, mng::showDialogSmileyCompass,
                () -> mng.showDialogSmileyCompassSend(activity)};
        Class<?>[] types = {DialogRateA.class, RateCustomDialog.class, RateCustomImageDialog.class,
                DialogSimpleRating.class, SimpleRatingImageDialog.class, DialogSmileyCompast.class,
                DialogSmileyCompastSend.class};
        // While no version is stored, each of the seven show methods must open its own dialog
        // class; types lines up with shows by index.
        for (int i = 0; i < shows.length; i++) {
            shows[i].run();
            assertSame(types[i], shown().getClass());
        }
        // The last dialog open is DialogSmileyCompastSend with no smiley picked, so its rate
        // button leaves it showing.
        click(shown(), R.id.btn_rate);
        shown();

        mng.showDialogA();
        // Rating from DialogRateA stores this version, after which every style shows
        // DialogRateMore instead.
        click(shown(), R.id.btn_rate);
        for (Runnable show : shows) {
            show.run();
            assertSame(DialogRateMore.class, shown().getClass());
        }
    }

    @Test
    public void dialogAButtonsReachTheirActionsOnGooglePlay() {
        // With a Messenger package installed the message button appears, so all four buttons can
        // be clicked.
        install("com.facebook.orca");
        RunRateMng mng = rate("Example Dev", "page", 0);
        // expected matches buttons by index; the developer name is URL-encoded, so 'Example Dev'
        // becomes 'Example%20Dev'.
        String[] expected = {"share https://play.google.com/store/apps/details?id=" + PKG,
                "https://play.google.com/store/apps/developer?id=Example%20Dev",
                "https://www.facebook.com/page", "https://m.me/page"};
        int[] buttons = {R.id.btn_share, R.id.btn_more, R.id.btn_facebook, R.id.btn_message_fb};
        for (int i = 0; i < buttons.length; i++) {
            mng.showDialogA();
            Dialog dialog = shown();
            click(dialog, buttons[i]);
            // Every button dismisses the dialog before its action starts.
            assertFalse(dialog.isShowing());
            assertEquals(expected[i], started());
        }
        // Share, more, Facebook and message keep the screen; only rate finishes the activity,
        // after opening PLAY.
        assertFalse(activity.isFinishing());
        mng.showDialogA();
        click(shown(), R.id.btn_rate);
        assertEquals(PLAY, started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amazonStyleRatesAndShowsMoreOnAmazonAndTheFacebookAppOpensThePage() {
        install("com.facebook.katana");
        RunRateMng mng = rate("Dev", "page", 1);
        // The listeners are called directly, without a dialog; with style 1 both rate and more go
        // to Amazon, and more adds '&showAll=1'.
        mng.onClickRateListener();
        assertEquals(AMAZON, started());
        mng.onClickMoreListener();
        assertEquals(AMAZON + "&showAll=1", started());
        mng.onClickFacebookListener();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/page", started());
    }

    @Test
    public void withoutThePlayStoreAppRateOpensTheWebPage() {
        shadowOf(AppHost.app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        String web = "https://play.google.com/store/apps/details?id=" + PKG;
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        rate(null, null, 0).onClickRateListener();
        assertEquals(web, started());
    }

    @Test
    public void buttonsForIdsNotStoredStayHidden() {
        RunRateMng mng = rate(null, null, 0);
        mng.showDialogA();
        Dialog dialog = shown();
        // With no ids stored, the more, Facebook and message buttons and the Facebook label are
        // all GONE.
        for (int id : new int[]{R.id.btn_more, R.id.btn_facebook, R.id.btn_message_fb, R.id.txt_facebook}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
        mng.saveData("Dev", "page").showDialogA();
        dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_more).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_facebook).getVisibility());
        // Ids alone don't show the message button, since no Messenger package is installed in this
        // test.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_message_fb).getVisibility());
    }

    private void pick(Dialog dialog, int widget, int index) {
        ((ViewGroup) dialog.findViewById(widget)).getChildAt(index).performClick();
    }

    private int storedVersion() {
        // -1 is the default when nothing was stored, so it means the dialog recorded no choice.
        return AppHost.app().getSharedPreferences("RATE_DIALOG", 0).getInt("VERSION_CODE", -1);
    }

    @Test
    public void smileyTwoOrMoreRatesLowerStoresTheVersionAndGoesLateNoneDoesNothing() {
        RunRateMng mng = rate(null, null, 0);
        mng.showDialogSmileyCompass();
        // Rate with no smiley picked does nothing: the screen stays and no version is stored.
        click(shown(), R.id.txt_rate);
        assertFalse(activity.isFinishing());
        assertEquals(-1, storedVersion());

        mng.showDialogSmileyCompass();
        Dialog dialog = shown();
        pick(dialog, R.id.smile_rating, 1);
        click(dialog, R.id.txt_rate);
        // A low pick stores the version code, starts nothing and finishes the activity.
        assertEquals(1, storedVersion());
        assertNull(started());
        assertTrue(activity.isFinishing());

        // The previous step stored a version and finished the activity, so both are reset before
        // the next pick.
        newUnratedScreen();
        rate(null, null, 0).showDialogSmileyCompass();
        dialog = shown();
        pick(dialog, R.id.smile_rating, 2);
        click(dialog, R.id.txt_rate);
        assertEquals(PLAY, started());
    }

    @Test
    public void smileySendRatesFromTwoAndGoesLateBelowWithTheVersionStored() {
        RunRateMng mng = rate(null, null, 0);
        mng.showDialogSmileyCompassSend(activity);
        Dialog dialog = shown();
        // This dialog stays open when rate is clicked before any pick.
        click(dialog, R.id.btn_rate);
        assertTrue(dialog.isShowing());
        pick(dialog, R.id.smile_rating, 0);
        click(dialog, R.id.btn_rate);
        assertEquals(1, storedVersion());
        assertTrue(activity.isFinishing());

        newUnratedScreen();
        rate(null, null, 0).showDialogSmileyCompassSend(activity);
        dialog = shown();
        pick(dialog, R.id.smile_rating, 4);
        click(dialog, R.id.btn_rate);
        // Index 4 dismisses the dialog and opens the store page.
        assertFalse(dialog.isShowing());
        assertEquals(PLAY, started());
    }

    @Test
    public void threeStarsOrMoreRateLowerStoresTheVersionAndGoesLate() {
        RunRateMng mng = rate(null, null, 0);
        mng.showDialogSimpleRating();
        Dialog dialog = shown();
        pick(dialog, R.id.ratingBar, 1);
        // For stars, index 1 takes the late path: the version is stored, nothing starts and the
        // activity finishes.
        click(dialog, R.id.txt_rate);
        assertEquals(1, storedVersion());
        assertNull(started());
        assertTrue(activity.isFinishing());

        newUnratedScreen();
        rate(null, null, 0).showDialogSimpleRatingImage();
        dialog = shown();
        pick(dialog, R.id.ratingBar, 2);
        // The image variant rates through biv_rate, and index 2 already opens the store page.
        click(dialog, R.id.biv_rate);
        assertEquals(PLAY, started());
    }

    /** A new screen on a version not rated yet. */
    private void newUnratedScreen() {
        // Without clearing RATE_DIALOG, the stored version would make the next show open
        // DialogRateMore; the finished activity is also replaced by a new one.
        AppHost.app().getSharedPreferences("RATE_DIALOG", 0).edit().clear().commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theBottomSheetListsWhatTheStoredIdsAllowAndEachEntryReachesItsCallback() {
        List<String> labels = new ArrayList<>();
        // Each round opens a fresh sheet and clicks row i+1, row 0 being the title. Late starts
        // nothing, hence null, and the Cancel row is never clicked.
        String[] expected = {PLAY, "share https://play.google.com/store/apps/details?id=" + PKG,
                "https://www.facebook.com/page", "https://play.google.com/store/apps/developer?id=Dev", null};
        for (int i = 0; i < expected.length; i++) {
            rate("Dev", "page", 0).showDialogBottomIos(activity.getSupportFragmentManager());
            // idle sits between show and the lookup by tag, since DialogFragment.show commits its
            // transaction asynchronously, and again between the click and the check.
            AppHost.idle();
            Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
            // The rows are the children of the first view in the sheet's content frame, each read
            // as a TextView.
            ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
            if (i == 0) {
                for (int r = 0; r < rows.getChildCount(); r++) labels.add(((TextView) rows.getChildAt(r)).getText().toString());
            }
            rows.getChildAt(i + 1).performClick();
            AppHost.idle();
            assertEquals(expected[i], started());
        }
        assertEquals("[Rate this app, Rate, Share, Facebook, More, Late, Cancel]", labels.toString());
        // The final Late click leaves the activity finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationDialogsShowTheTitleAndReportOkAndCancel() {
        List<String> heard = new ArrayList<>();
        DialogNotificationMng.OnClickDialogListener mngListener = new DialogNotificationMng.OnClickDialogListener() {
            @Override
            public void onClickButtonOkListener() {
                heard.add("ok");
            }

            @Override
            public void onClickButtonCancelListener() {
                heard.add("cancel");
            }
        };
        DialogNotificationMng mng = new DialogNotificationMng(activity, true, "Update", mngListener);
        // Built with true, the manager dialog's window is an application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, mng.getWindow().getAttributes().type);
        mng.show();
        assertEquals("Update", ((TextView) mng.findViewById(R.id.txt_dialog_mng_title)).getText().toString());
        // OK reports to the listener and dismisses the dialog; in NotificationDialog, built with
        // false, cancel does the same.
        click(mng, R.id.btn_ok_mng);
        assertFalse(mng.isShowing());

        NotificationDialog custom = new NotificationDialog(activity, false, "Later?", new NotificationDialog.OnClickDialogListener() {
            @Override
            public void onClickButtonOkListener() {
                heard.add("ok");
            }

            @Override
            public void onClickButtonCancelListener() {
                heard.add("cancel");
            }
        });
        custom.show();
        assertEquals("Later?", ((TextView) custom.findViewById(R.id.txt_title_dialog)).getText().toString());
        click(custom, R.id.btn_cancel_mng);
        assertFalse(custom.isShowing());
        assertEquals("[ok, cancel]", heard.toString());
    }

    @Test
    public void theViewsTakeTheirXmlAttributes() {
        // Each view is built from an attribute set: text attributes reach the inner TextViews, and
        // isRim true shows v_rim while no attributes leave it GONE.
        ButtonImageView button = new ButtonImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonImageText, "Rate").build());
        assertEquals("Rate", button.getTxtRate().getText().toString());

        CustomItemRate item = new CustomItemRate(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isRim, "true").addAttribute(R.attr.textItem, "Share").build());
        assertEquals("Share", item.getTxtTile().getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.v_rim).getVisibility());
        assertEquals(View.GONE, new CustomItemRate(activity, null).findViewById(R.id.v_rim).getVisibility());

        TypefaceTextView text = new TypefaceTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.lorroren.libtextviewtypeface.R.attr.moveTextView, "true").build());
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, text.getEllipsize());
        // A MARQUEE only scrolls on a selected TextView, so moveTextView true must set both.
        assertTrue(text.isSelected());
    }
}
