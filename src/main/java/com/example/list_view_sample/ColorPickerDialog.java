/*
 * Builds an AlertDialog whose view is a vertical LinearLayout: a swatch 120 pixels high, with
 * three SeekBars for red, green and blue below it. The bars start at the channels of the initial
 * colour. One shared change listener repaints the swatch from all three bars whenever any of them
 * moves. The positive button reads the bars again through picked and hands that colour to the
 * caller's listener, which must not be null because it is called without a check. AlertDialog
 * dismisses itself after a button click.
 */
package com.example.list_view_sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks an opaque colour with red, green and blue seek bars (0 to 255) over a swatch that shows
 * it; OK hands the colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        // ORing in 0xFF000000 forces full alpha, so an initial colour with zero alpha, such as
        // 0x00336699, shows as 0xFF336699 rather than transparent.
        swatch.setBackgroundColor(0xFF000000 | initialColor);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));

        final SeekBar[] rgb = new SeekBar[3];
        // Alpha is dropped here, because the bars carry only the three 0–255 channels.
        int[] start = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(picked(rgb));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            rgb[i] = new SeekBar(context);
            rgb[i].setMax(255);
            rgb[i].setProgress(start[i]);
            rgb[i].setOnSeekBarChangeListener(update);
            layout.addView(rgb[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(picked(rgb));
            }
        });
    }

    /**
     * Color.rgb always sets alpha to 255, so progress values 255, 16 and 0 give 0xFFFF1000.
     */
    private static int picked(SeekBar[] rgb) {
        return Color.rgb(rgb[0].getProgress(), rgb[1].getProgress(), rgb[2].getProgress());
    }
}
