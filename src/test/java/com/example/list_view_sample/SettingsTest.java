/*
 * Opens Settings under Robolectric and checks that its widgets show what TinyDB holds and write
 * back every change: the two size bars, four colour pickers, the sharing toggle, five option
 * checkboxes, reset, clear data and leaving. OPTIONS and FLAGS pair each checkbox id with its
 * preference key by index. The static helpers read a view's plain colour background and collect
 * the SeekBars in a view tree; MainActivityTest reuses background.
 */
package com.example.list_view_sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final int[] OPTIONS = {R.id.checkBox_for_ch_num, R.id.checkBox_for_ch_name, R.id.checkBox_for_ver_num,
            R.id.checkBox_for_ver_arbic, R.id.checkBox_for_ver_hind};
    static final String[] FLAGS = {"ch_item0", "ch_item1", "ver_item0", "ver_item1", "ver_item2"};

    /**
     * A TinyDB built on the application context sees the same preferences as the activity under
     * test.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final TinyDB settings = new TinyDB(app);

    static Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    static int background(View view) {
        // Throws ClassCastException when the background is not a ColorDrawable, and
        // NullPointerException when the view has no background.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static String text(Settings activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first, so found holds the bars in layout order, which is red, green and blue
     * for ColorPickerDialog.
     */
    static void seekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void opensShowingTheStoredSettings() {
        // These are stored before open, so onCreate reads them. cont_back_color paints its button
        // and the content sample; int_text_color paints the interior button's background and the
        // interior sample's text.
        settings.putInt("cont_back_color", Color.RED);
        settings.putInt("int_text_color", Color.GREEN);
        settings.putInt("int_text_size", 22);
        settings.putInt("cont_sharing", 0);
        settings.putBoolean("ver_item1", false);
        Settings activity = open();
        assertEquals(Color.RED, background(activity.findViewById(R.id.button)));
        assertEquals(Color.RED, background(activity.findViewById(R.id.textView5)));
        assertEquals(Color.GREEN, background(activity.findViewById(R.id.button4)));
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.textView9)).getCurrentTextColor());
        assertEquals(22, ((SeekBar) activity.findViewById(R.id.seekBar2)).getProgress());
        assertEquals("22", text(activity, R.id.textView8));
        assertFalse(((ToggleButton) activity.findViewById(R.id.toggleButton)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox_for_ver_arbic)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox_for_ch_num)).isChecked());
        assertEquals("Verse translation in English", text(activity, R.id.checkBox_for_ver_hind));
    }

    @Test
    public void theSizeSeekBarsResizeTheirSampleAndStoreTheSize() {
        Settings activity = open();
        // Each row lists the bar, the sample whose text size follows it and the label showing its
        // number; row 0 is the content bar and row 1 the interior bar.
        int[][] bars = {{R.id.seekBar, R.id.textView5, R.id.textView4}, {R.id.seekBar2, R.id.textView9, R.id.textView8}};
        String[] keys = {"cont_text_size", "int_text_size"};
        for (int i = 0; i < 2; i++) {
            ((SeekBar) activity.findViewById(bars[i][0])).setProgress(27 + i);
            // Robolectric's default density is 1, so the sample's size in pixels equals the
            // progress, 27 for the content bar.
            assertEquals(27f + i, ((TextView) activity.findViewById(bars[i][1])).getTextSize(), 0.01f);
            assertEquals("" + (27 + i), text(activity, bars[i][2]));
            assertEquals(27 + i, settings.getInt(keys[i], 0));
        }
    }

    @Test
    public void eachColourButtonPicksAColourForItsButtonSampleAndKey() {
        Settings activity = open();
        int[] buttons = {R.id.button, R.id.button2, R.id.button3, R.id.button4};
        String[] keys = {"cont_back_color", "cont_text_color", "int_back_color", "int_text_color"};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The click shows a ColorPickerDialog as the latest dialog; its red bar starts at 255.
            AlertDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
            List<SeekBar> rgb = new ArrayList<>();
            seekBars(picker.getWindow().getDecorView(), rgb);
            assertEquals(255, rgb.get(0).getProgress());
            // Green is 16 times i, so the fourth button gives Color.rgb(255, 48, 0); each pick
            // must land on its own button and key.
            rgb.get(1).setProgress(16 * i);
            rgb.get(2).setProgress(0);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(picker.isShowing());
            int picked = Color.rgb(255, 16 * i, 0);
            assertEquals(picked, background(activity.findViewById(buttons[i])));
            assertEquals(picked, settings.getInt(keys[i], 0));
        }
        // Each sample combines two picks: textView5 takes the content background (button) and
        // content text (button2), and textView9 takes the interior background (button3) and text
        // (button4).
        assertEquals(Color.rgb(255, 0, 0), background(activity.findViewById(R.id.textView5)));
        assertEquals(Color.rgb(255, 16, 0), ((TextView) activity.findViewById(R.id.textView5)).getCurrentTextColor());
        assertEquals(Color.rgb(255, 32, 0), background(activity.findViewById(R.id.textView9)));
        assertEquals(Color.rgb(255, 48, 0), ((TextView) activity.findViewById(R.id.textView9)).getCurrentTextColor());
    }

    @Test
    public void theSharingToggleAndTheOptionCheckboxesStoreTheirValues() {
        // Sharing starts on, so the first toggle click stores 0 and the second stores 1.
        settings.putInt("cont_sharing", 1);
        Settings activity = open();
        activity.findViewById(R.id.toggleButton).performClick();
        assertEquals(0, settings.getInt("cont_sharing", -1));
        activity.findViewById(R.id.toggleButton).performClick();
        assertEquals(1, settings.getInt("cont_sharing", -1));
        for (int i = 0; i < OPTIONS.length; i++) {
            activity.findViewById(OPTIONS[i]).performClick();
            // One click from the opening state must store false; the key is the failure message.
            assertFalse(FLAGS[i], settings.getBoolean(FLAGS[i], true));
        }
    }

    @Test
    public void resetRestoresTheStoredDefaultsAndTurnsAllOptionsOn() throws Exception {
        MainActivityTest.start();
        Settings activity = open();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(33);
        settings.putInt("int_back_color", Color.RED);
        activity.findViewById(R.id.toggleButton).performClick();
        for (int option : OPTIONS) {
            activity.findViewById(option).performClick();
        }
        activity.findViewById(R.id.button5).performClick();
        // Reset sets the content text size to 16 and the interior background to colorPrimaryDark,
        // turns sharing on and checks every option, in both the widgets and storage.
        assertEquals(16, settings.getInt("cont_text_size", 0));
        assertEquals(16, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        int primaryDark = app.getResources().getColor(R.color.colorPrimaryDark);
        assertEquals(primaryDark, settings.getInt("int_back_color", 0));
        assertEquals(primaryDark, background(activity.findViewById(R.id.button3)));
        assertEquals(1, settings.getInt("cont_sharing", 0));
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggleButton)).isChecked());
        for (int i = 0; i < OPTIONS.length; i++) {
            assertTrue(((CheckBox) activity.findViewById(OPTIONS[i])).isChecked());
            assertTrue(settings.getBoolean(FLAGS[i], false));
        }
    }

    @Test
    public void clearDataZeroesTheCountsSoTheNextStartParsesAgain() throws Exception {
        MainActivity first = MainActivityTest.start();
        // A stale heading is planted; a start that still read stored headings would show "(Stale
        // )".
        first.db.putString("head-0-1", "CHAPTER 2\n\n(Stale )\n");
        Settings activity = open();
        activity.findViewById(R.id.button6).performClick();
        // The clear button hides itself once used.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button6).getVisibility());
        assertEquals(0, first.db.getInt("total_qus0", -1));
        // Both the first group's count and the tenth group's count read back as 0.
        assertEquals(0, first.db.getInt("total_qus9", -1));
        MainActivity next = MainActivityTest.start();
        assertEquals("(The Lantern )", MainActivityTest.shown(next, 1, R.id.textView));
        assertEquals(8, next.db.getInt("total_qus0", 0));
    }

    @Test
    public void upAndBackLeaveForMainActivity() {
        Settings activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        // Each leaves for the MainActivity below and closes what stands above it, this screen included.
        for (Intent main : new Intent[]{up, back}) {
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // Only the CLEAR_TOP bit is compared, so other flags may be set as well.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
