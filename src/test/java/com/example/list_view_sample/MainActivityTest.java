/*
 * Drives MainActivity under Robolectric and checks what it shows and does: parsed headings, verse
 * rows, sharing, back and up, the exit dialog, the group spinner, the settings menu, ads and live
 * display settings. The helpers start an activity and wait for its background parse, then render
 * single rows through the list adapter, so assertions read the text views a row would show.
 * Settings are written through TinyDB and parsed data is read through the activity's db.
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, postCreate, resume and visible; settle then waits for the
     * background parse and its main-thread result, so rows hold parsed headings rather than
     * placeholders.
     */
    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle();
        return activity;
    }

    /**
     * Renders the row at position with no view to recycle and returns the trimmed text of child
     * id, for example R.id.nob for the number cell and R.id.textView for the name or translation.
     */
    static String shown(MainActivity activity, int position, int id) {
        View row = activity.listView.getAdapter().getView(position, null, activity.listView);
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /**
     * performItemClick goes through the list's OnItemClickListener just as a user tap would.
     */
    static void tap(MainActivity activity, int position) {
        shadowOf(activity.listView).performItemClick(position);
    }

    static String subtitle(MainActivity activity) {
        return activity.getSupportActionBar().getSubtitle().toString();
    }

    /**
     * True only when DISPLAY_HOME_AS_UP is among the action bar's display option bits.
     */
    static boolean upArrow(MainActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void startShowsPlaceholdersThenParsedHeadingsWhichALaterStartReadsBack() throws Exception {
        // Only create has run, so the parse has not finished: the progress bar shows and positions
        // such as 113 still hold the "-" placeholder.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity first = controller.get();
        assertEquals(View.VISIBLE, first.progressBar.getVisibility());
        assertEquals("-", first.listView.getItemAtPosition(113));
        controller.start().postCreate(null).resume().visible();
        Start.settle();
        assertEquals(View.INVISIBLE, first.progressBar.getVisibility());
        assertEquals("CHAPTER 2", shown(first, 1, R.id.nob));
        assertEquals("(The Lantern )", shown(first, 1, R.id.textView));
        // total_qus0 is the count of headings parsed for group 0; SettingsTest shows that a zero
        // count makes the next start parse again.
        assertEquals(8, first.db.getInt("total_qus0", 0));

        // Overwriting a stored heading proves that the second start reads the table instead of
        // parsing again.
        first.db.putString("head-0-1", "CHAPTER 2\n\n(Stored )\n");
        MainActivity later = start();
        assertEquals("(Stored )", shown(later, 1, R.id.textView));
    }

    @Test
    public void headingsStayWhereScrolledWhenTheParseEndsAfterTheFirstLayout() throws Exception {
        // Occupies AsyncTask's serial executor, so a task started with execute waits behind it
        // until the latch opens after setup has laid out the list.
        final CountDownLatch firstLayout = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    firstLayout.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstLayout.countDown();
        Start.settle();
        ListAdapter shown = activity.listView.getAdapter();
        // Scrolls, then lets pending main-thread work run; the adapter must still be the same
        // object, so nothing swapped in a new one and reset the scroll.
        activity.listView.setSelection(5);
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, activity.listView.getAdapter());
    }

    @Test
    public void tappingAHeadingShowsItsVerseRowsUnderTheOpeningVerse() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        assertEquals("CHAPTER 2\n\n(The Lantern )\n", subtitle(activity));
        assertTrue(upArrow(activity));
        // Chapter index 1 gives three rows: the opening verse at 0, then verses 1 and 2. The
        // opening row's number cell is collapsed to zero height.
        assertEquals(3, activity.listView.getCount());
        View opening = activity.listView.getAdapter().getView(0, null, activity.listView);
        TextView openingText = opening.findViewById(R.id.textView);
        assertEquals("Sela nori vantu mira\nIn the name of the kind and the patient", openingText.getText().toString().trim());
        assertEquals(Color.WHITE, openingText.getCurrentTextColor());
        assertEquals(Color.BLACK, SettingsTest.background(openingText));
        assertEquals(0, opening.findViewById(R.id.nob).getLayoutParams().height);
        assertEquals("1", shown(activity, 1, R.id.nob));
        assertEquals("Lumi raska tenor", shown(activity, 1, R.id.arb_text));
        assertEquals("A lamp was lit in the quiet house", shown(activity, 1, R.id.textView));
        assertEquals("2", shown(activity, 2, R.id.nob));

        // Chapters 0 and 8 begin with their own first verse.
        String[][] plain = {{"0", "Sela nori vantu mira"}, {"8", "Horta sileni pram"}};
        for (String[] chapter : plain) {
            activity.onBackPressed();
            tap(activity, Integer.parseInt(chapter[0]));
            // There are two rows and no opening row, so the first verse sits at position 0.
            assertEquals(2, activity.listView.getCount());
            assertEquals("1", shown(activity, 0, R.id.nob));
            assertEquals(chapter[1], shown(activity, 0, R.id.arb_text));
        }
    }

    @Test
    public void tappingARowSharesItOnlyWithSharingOn() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        // The second tap lands on row 1 of the chapter, its first verse, which with sharing on
        // becomes an ACTION_SEND text intent.
        tap(activity, 1);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the store-link line, then "Quran-chapter:verse", where the chapter is the
        // heading position plus one (heading 1 gives 2), then the verse's two texts, with blank
        // lines between the blocks.
        assertEquals("[ English Chapter Reader - https://play.google.com/store/apps/details?id=com.example.list_view_sample&hl=en ]"
                + "\n\nQuran-2:1\n\nLumi raska tenor\n\nA lamp was lit in the quiet house", send.getStringExtra(Intent.EXTRA_TEXT));

        // The flag is read on each tap, so with cont_sharing at 0 the next tap starts nothing.
        new TinyDB(activity).putInt("cont_sharing", 0);
        tap(activity, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAndUpInAChapterReturnToTheHeadings() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        activity.onBackPressed();
        assertEquals("(The Lantern )", shown(activity, 1, R.id.textView));
        assertEquals("", subtitle(activity));
        assertFalse(upArrow(activity));

        tap(activity, 2);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("(The River )", shown(activity, 2, R.id.textView));
        assertEquals("", subtitle(activity));
        assertFalse(upArrow(activity));
        // No exit dialog appears: back and up inside a chapter only return to the headings.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnTheHeadingsAsksBeforeGoingHome() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Exit the App ?", shadowOf(ask).getMessage().toString());
        // The negative button dismisses the dialog and starts nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Yes sends a HOME intent instead of finishing, so the activity is not finishing
        // afterwards.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGroupLabelOpensTheSpinnerAndAChosenGroupIsSavedAndShown() throws Exception {
        MainActivity activity = start();
        // The label click must open the spinner's popup. The popup is Spinner's private mPopup
        // field, so its isShowing is reached by reflection.
        activity.tr_text.performClick();
        Field popup = Spinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(popup.get(activity.spinner), "isShowing"));

        activity.spinner.setSelection(1);
        // Choosing group 1 saves it under "group" and shows its headings once settle has waited
        // for the load.
        Start.settle();
        assertEquals(1, activity.db.getInt("group", 0));
        assertEquals("(The Evening )", shown(activity, 1, R.id.textView));
        assertEquals("", activity.listView.getItemAtPosition(2));
        tap(activity, 1);
        assertEquals("Vespa noru kalem", shown(activity, 1, R.id.arb_text));

        // Group 1 is picked while group 0 is parsed again; group 0's chapters stay under its own keys.
        final CountDownLatch paused = new CountDownLatch(1), picked = new CountDownLatch(1);
        // Every log line passes through ShadowLog.stream. The first "D/Chapter 0: Yes" line blocks
        // the logging worker thread until group 1 has been picked, so the pick lands in the middle
        // of group 0's parse.
        ShadowLog.stream = new PrintStream(System.out) {
            public void println(String line) {
                if (line.equals("D/Chapter 0: Yes") && paused.getCount() > 0) {
                    paused.countDown();
                    try {
                        picked.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        // A zero count makes selecting group 0 parse again rather than read stored headings.
        activity.db.putInt("total_qus0", 0);
        activity.spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 20 seconds for the parse to reach chapter 0.
        assertTrue(paused.await(20, TimeUnit.SECONDS));
        activity.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        picked.countDown();
        Start.settle();
        // Ends the override so later logging does not go through the blocking stream.
        ShadowLog.stream = null;
        tap(activity, 1);
        assertEquals("Vespa noru kalem", shown(activity, 1, R.id.arb_text));
        // Group 1's verse still shows and group 0's count is back at 8, so the late parse of group
        // 0 wrote only its own keys.
        assertEquals(8, activity.db.getInt("total_qus0", 0));
    }

    @Test
    public void theSettingsMenuItemOpensSettings() throws Exception {
        MainActivity activity = start();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerLoadsAndTheFifthTapOrBackShowsTheInterstitial() throws Exception {
        MainActivity activity = start();
        // The banner AdView is the first child of the adm frame, and its loadAd wrote the first
        // log under the tag Ads.
        assertTrue(((FrameLayout) activity.findViewById(R.id.adm)).getChildAt(0) instanceof AdView);
        assertEquals("banner sample-banner-unit loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);

        // Taps and backs are counted. After the first tap there is no interstitial. The first back
        // creates and loads one. The third and fourth actions log nothing, and the fifth, a tap,
        // shows it, after which it is no longer loaded.
        tap(activity, 1);
        assertNull(activity.mInterstitialAd);
        activity.onBackPressed();
        assertNotNull(activity.mInterstitialAd);
        tap(activity, 1);
        activity.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        tap(activity, 1);
        assertEquals("interstitial sample-interstitial-unit shown", ShadowLog.getLogsForTag("Ads").get(1).msg);
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void rowsFollowTheLiveSettings() throws Exception {
        MainActivity activity = start();
        View recycled = activity.listView.getAdapter().getView(1, null, activity.listView);
        // Reusing row 1's view for position 20 must clear its number cell rather than keep
        // "CHAPTER 2".
        activity.listView.getAdapter().getView(20, recycled, activity.listView);
        assertEquals("", ((TextView) recycled.findViewById(R.id.nob)).getText().toString());

        TinyDB settings = new TinyDB(activity);
        // Settings written through TinyDB apply to rows rendered after the write. The int_ keys
        // style headings, and ch_item0 false blanks the chapter number.
        settings.putInt("int_text_color", Color.RED);
        settings.putInt("int_text_size", 30);
        settings.putBoolean("ch_item0", false);
        View heading = activity.listView.getAdapter().getView(1, null, activity.listView);
        TextView name = heading.findViewById(R.id.textView);
        assertEquals(Color.RED, name.getCurrentTextColor());
        assertEquals(30f, name.getTextSize(), 0.01f);
        assertEquals("", ((TextView) heading.findViewById(R.id.nob)).getText().toString());

        tap(activity, 1);
        // The cont_ keys style verse rows. ver_item1 false blanks the arb_text cell while the
        // verse number still shows.
        settings.putInt("cont_text_color", Color.BLUE);
        settings.putInt("cont_back_color", Color.YELLOW);
        settings.putBoolean("ver_item1", false);
        View verse = activity.listView.getAdapter().getView(1, null, activity.listView);
        TextView translation = verse.findViewById(R.id.textView);
        assertEquals(Color.BLUE, translation.getCurrentTextColor());
        assertEquals(Color.YELLOW, SettingsTest.background(translation));
        assertEquals("1", ((TextView) verse.findViewById(R.id.nob)).getText().toString());
        assertEquals("", ((TextView) verse.findViewById(R.id.arb_text)).getText().toString());
    }
}
