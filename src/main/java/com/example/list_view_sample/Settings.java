/*
 * Settings screen for the colors and text sizes of two sample text areas, keyed "cont_" and
 * "int_", plus a sharing toggle and five checkbox flags. onCreate first fills every widget and
 * both sample views from db_settings, then attaches listeners that write each change straight back
 * under the same keys, so the widgets and the store share one set of key names. The four color
 * buttons open a ColorPickerDialog whose callback recolors the button, the matching sample and the
 * stored value. Reset copies "d_" keys (or literal fallbacks) into the live keys and refreshes the
 * widgets. Home and back both start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.list_view_sample;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Settings extends AppCompatActivity {
    /**
     * C_ buttons pair with the "cont_" keys and the cont_sample view, I_ buttons with the "int_"
     * keys and int_sample; each color button's background doubles as a swatch of the stored color.
     */
    Button C_Backcolor_button,I_Backcolor_button,C_Textcolor_button,I_Textcolor_button,reset_button, clear_data_button;
    TextView int_sample,cont_sample,textView_seekBar_int, textView_seekBar_cont;
    SeekBar seekBar_int,seekBar_cont;
    /**
     * db_settings holds every setting key used on this screen; db is touched only by the
     * clear-data button, for the "total_qus" keys.
     */
    TinyDB db_settings;
    DatabaseHandler db;
    ToggleButton toggleButton;
    CheckBox  ch_item0,ch_item1,ver_item0,ver_item1,ver_item2;
    /**
     * Fallbacks passed to getInt when a color key has never been stored: white backgrounds, black
     * text.
     */
    int def_C_backcolor = Color.WHITE;
    int def_I_backcolor = Color.WHITE;
    int def_C_textcolor = Color.BLACK;
    int def_I_textcolor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, otherwise they would
        // return null.
        setContentView(R.layout.activity_settings);
        C_Backcolor_button = findViewById(R.id.button);
        I_Backcolor_button = findViewById(R.id.button3);
        C_Textcolor_button = findViewById(R.id.button2);
        I_Textcolor_button = findViewById(R.id.button4);
        int_sample = findViewById(R.id.textView9);
        cont_sample = findViewById(R.id.textView5);
        seekBar_int = findViewById(R.id.seekBar2);
        seekBar_cont = findViewById(R.id.seekBar);
        textView_seekBar_int = findViewById(R.id.textView8);
        textView_seekBar_cont = findViewById(R.id.textView4);
        reset_button = findViewById(R.id.button5);
        clear_data_button = findViewById(R.id.button6);
        toggleButton = findViewById(R.id.toggleButton);
        ch_item0 = findViewById(R.id.checkBox_for_ch_num);
        ch_item1 = findViewById(R.id.checkBox_for_ch_name);
        ver_item0 = findViewById(R.id.checkBox_for_ver_num);
        ver_item1 = findViewById(R.id.checkBox_for_ver_arbic);
        ver_item2 = findViewById(R.id.checkBox_for_ver_hind);

        db_settings = new TinyDB(this);
        db = new DatabaseHandler(this);
        // Button backgrounds show the stored colors so the user sees the current choice before
        // opening a picker.
        C_Backcolor_button.setBackgroundColor(db_settings.getInt("cont_back_color",def_C_backcolor));
        I_Backcolor_button.setBackgroundColor(db_settings.getInt("int_back_color",def_I_backcolor));
        I_Textcolor_button.setBackgroundColor(db_settings.getInt("int_text_color",def_I_textcolor));
        C_Textcolor_button.setBackgroundColor(db_settings.getInt("cont_text_color",def_C_textcolor));
        // Sharing is stored as an int, 1 for on and 0 for off; a missing key reads as 0, so the
        // toggle starts unchecked.
        if(db_settings.getInt("cont_sharing",0) ==1){
            toggleButton.setChecked(true);
        }
        if(db_settings.getInt("cont_sharing",0) ==0){
            toggleButton.setChecked(false);
        }

        // The sample sizes below are read back from the seek bars rather than the store, so they
        // match whatever progress the bar accepted; with nothing stored the bars start at 15 and
        // 16.
        seekBar_cont.setProgress(db_settings.getInt("cont_text_size",15));
        seekBar_int.setProgress(db_settings.getInt("int_text_size",16));

        // TextView.setTextSize(float) takes scaled pixels, so a progress of 15 gives a 15sp
        // sample.
        cont_sample.setTextSize(seekBar_cont.getProgress());
        cont_sample.setBackgroundColor(db_settings.getInt("cont_back_color",def_C_backcolor));
        cont_sample.setTextColor(db_settings.getInt("cont_text_color",def_I_textcolor));
        int_sample.setBackgroundColor(db_settings.getInt("int_back_color",def_C_backcolor));
        int_sample.setTextColor(db_settings.getInt("int_text_color",def_I_textcolor));
        int_sample.setTextSize(seekBar_int.getProgress());

        // Concatenating with "" turns the int into a String; passing the bare int to setText would
        // be taken as a string resource id.
        textView_seekBar_cont.setText(""+seekBar_cont.getProgress());
        textView_seekBar_int.setText(""+seekBar_int.getProgress());



        // Every flag defaults to true, so a box starts unchecked only after false has been stored
        // for it.
        ch_item0.setChecked(db_settings.getBoolean("ch_item0",true));
        ch_item1.setChecked(db_settings.getBoolean("ch_item1",true));
        ver_item0.setChecked(db_settings.getBoolean("ver_item0",true));
        ver_item1.setChecked(db_settings.getBoolean("ver_item1",true));
        ver_item2.setChecked(db_settings.getBoolean("ver_item2",true));

        // Append the first word of the app name to the checkbox label
        String[] app_name_words = getString(R.string.app_name).split(" ");
        // split always returns at least one element, so index 0 exists even when the name contains
        // no space.
        ver_item2.setText(ver_item2.getText()+app_name_words[0]);

        // The up arrow enabled here is delivered to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle("Settings");

        // Listeners are attached only after all the widgets above are filled, so those setChecked
        // and setProgress calls do not fire them and write the loaded values back.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Writes 1 or 0, the same encoding the startup code reads.
                    db_settings.putInt("cont_sharing",1);
                }else{
                    db_settings.putInt("cont_sharing",0);
                }
            }
        });

        clear_data_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes "total_qus0" through "total_qus9" in db, not db_settings.
                for(int i=0;i<10;i++) {
                    db.putInt("total_qus"+i,0);
                }
                // INVISIBLE, unlike GONE, keeps the button's space in the layout, so nothing
                // around it shifts.
                clear_data_button.setVisibility(View.INVISIBLE);
            }
        });

        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each live key takes the value of its "d_" counterpart, falling back to a
                // literal; for example, with no "d_cont_text_size" stored, cont_text_size becomes
                // 14. Color.parseColor("#FFFFFF") equals Color.WHITE and "#000000" equals
                // Color.BLACK.
                db_settings.putInt("cont_back_color",db_settings.getInt("d_cont_back_color",Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_back_color",db_settings.getInt("d_int_back_color",Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_text_color",db_settings.getInt("d_int_text_color",Color.parseColor("#000000")));
                db_settings.putInt("cont_text_color",db_settings.getInt("d_cont_text_color",Color.parseColor("#000000")));
                db_settings.putInt("cont_sharing",db_settings.getInt("d_cont_sharing",1));
                db_settings.putInt("cont_text_size",db_settings.getInt("d_cont_text_size",14));
                db_settings.putInt("int_text_size",db_settings.getInt("d_int_text_size",16));

                // The five flags have no "d_" keys and are always set back to true.
                db_settings.putBoolean("ch_item0",true);
                db_settings.putBoolean("ch_item1",true);
                db_settings.putBoolean("ver_item0",true);
                db_settings.putBoolean("ver_item1",true);
                db_settings.putBoolean("ver_item2",true);



                // Widgets are refreshed from the values just written, so the screen matches the
                // store after a reset.
                C_Backcolor_button.setBackgroundColor(db_settings.getInt("cont_back_color",def_C_backcolor));
                I_Backcolor_button.setBackgroundColor(db_settings.getInt("int_back_color",def_I_backcolor));
                I_Textcolor_button.setBackgroundColor(db_settings.getInt("int_text_color",def_I_textcolor));
                C_Textcolor_button.setBackgroundColor(db_settings.getInt("cont_text_color",def_C_textcolor));

                // The seek bar listeners are attached by now, so a changed progress fires
                // onProgressChanged, which writes the same size back and updates the sample and
                // label; the explicit updates below cover the case where progress is unchanged and
                // no callback fires.
                seekBar_cont.setProgress(db_settings.getInt("cont_text_size",20));
                seekBar_int.setProgress(db_settings.getInt("int_text_size",30));

                cont_sample.setTextSize(seekBar_cont.getProgress());
                cont_sample.setBackgroundColor(db_settings.getInt("cont_back_color",def_C_backcolor));
                cont_sample.setTextColor(db_settings.getInt("cont_text_color",def_I_textcolor));
                int_sample.setBackgroundColor(db_settings.getInt("int_back_color",def_C_backcolor));
                int_sample.setTextColor(db_settings.getInt("int_text_color",def_I_textcolor));
                int_sample.setTextSize(seekBar_int.getProgress());

                textView_seekBar_cont.setText(""+seekBar_cont.getProgress());
                textView_seekBar_int.setText(""+seekBar_int.getProgress());

                // setChecked(true) fires the toggle listener if the state changes, which stores 1
                // again.
                if(db_settings.getInt("cont_sharing",0) ==1){
                    toggleButton.setChecked(true);
                }
                // Each setChecked here can fire that box's listener, which rewrites the same true
                // value.
                ch_item0.setChecked(db_settings.getBoolean("ch_item0",true));
                ch_item1.setChecked(db_settings.getBoolean("ch_item1",true));
                ver_item0.setChecked(db_settings.getBoolean("ver_item0",true));
                ver_item1.setChecked(db_settings.getBoolean("ver_item1",true));
                ver_item2.setChecked(db_settings.getBoolean("ver_item2",true));

            }
        });

        seekBar_cont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and for programmatic setProgress alike; fromUser is not
                // checked, so every step is stored at once and no save is needed in
                // onStopTrackingTouch.
                cont_sample.setTextSize(progress);
                textView_seekBar_cont.setText(""+progress);
                db_settings.putInt("cont_text_size",progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_int.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same write-through as the content bar, for the "int_" sample, label and key.
                int_sample.setTextSize(progress);
                textView_seekBar_int.setText(""+progress);
                db_settings.putInt("int_text_size",progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each of the four color buttons opens its own picker method, which decides which sample
        // view and key the chosen color goes to.
        C_Backcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog_Content_bakground();
            }
        });

        I_Backcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog_Int_bakground();
            }
        });

        C_Textcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog_Content_Text();
            }
        });

        I_Textcolor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog_Int_Text();
            }
        });

        // Each checkbox mirrors its checked state into the key of the same name that onCreate
        // reads.
        ch_item0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    db_settings.putBoolean("ch_item0",true);
                }else{
                    db_settings.putBoolean("ch_item0",false);
                }
            }
        });

        ch_item1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    db_settings.putBoolean("ch_item1",true);
                }else{
                    db_settings.putBoolean("ch_item1",false);
                }
            }
        });

        ver_item0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    db_settings.putBoolean("ver_item0",true);
                }else{
                    db_settings.putBoolean("ver_item0",false);
                }
            }
        });

        ver_item1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    db_settings.putBoolean("ver_item1",true);
                }else{
                    db_settings.putBoolean("ver_item1",false);
                }
            }
        });

        ver_item2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    db_settings.putBoolean("ver_item2",true);
                }else{
                    db_settings.putBoolean("ver_item2",false);
                }
            }
        });


    }

    /**
     * The dialog always opens at white, whatever color is stored. On selection the callback looks
     * up button2 again, the same view held in C_Textcolor_button, then updates the swatch, the
     * content sample's text color and "cont_text_color".
     */
    private void ColorPickerDialog_Content_Text() {
        int initialColor = Color.WHITE;
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Button button = findViewById(R.id.button2);
                button.setBackgroundColor(color);
                cont_sample.setTextColor(color);
                db_settings.putInt("cont_text_color",color);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Same flow as the content text picker, for button4, int_sample's text color and
     * "int_text_color".
     */
    private void ColorPickerDialog_Int_Text() {
        int initialColor = Color.WHITE;
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Button button = findViewById(R.id.button4);
                button.setBackgroundColor(color);
                int_sample.setTextColor(color);
                db_settings.putInt("int_text_color",color);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Same flow for button3, int_sample's background and "int_back_color".
     */
    private void ColorPickerDialog_Int_bakground() {
        int initialColor = Color.WHITE;
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Button button = findViewById(R.id.button3);
                button.setBackgroundColor(color);
                int_sample.setBackgroundColor(color);
                db_settings.putInt("int_back_color",color);
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Same flow for the first button, cont_sample's background and "cont_back_color".
     */
    private void ColorPickerDialog_Content_bakground() {
        int initialColor = Color.WHITE;
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Button button = findViewById(R.id.button);
                button.setBackgroundColor(color);
                cont_sample.setBackgroundColor(color);
                db_settings.putInt("cont_back_color",color);
            }
        });
        colorPickerDialog.show();
    }

    public void showToast(int color) {
        // Color.red, blue and green each extract one 0–255 channel, in the label order R, B, G;
        // Color.RED (0xFFFF0000) would show "R: 255 B: 0 G: 0".
        String rgbString = "R: " + Color.red(color) + " B: " + Color.blue(color) + " G: " + Color.green(color);
        Toast.makeText(Settings.this, rgbString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Starts a new MainActivity in place of the one below, which closes Settings too.
            case android.R.id.home:
                // The subtitle is cleared before leaving, undoing the "Settings" subtitle set in
                // onCreate.
                getSupportActionBar().setSubtitle("");
                Intent myIntent = new Intent(Settings.this, MainActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Settings.this.startActivity(myIntent);
                return true;
            default:
                // Any other menu item goes to the superclass, which returns false unless it
                // handles the item itself.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so nothing here finishes this activity; leaving
        // depends on the MainActivity intent started below, as with the home button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setSubtitle("");

        Intent myIntent = new Intent(Settings.this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Settings.this.startActivity(myIntent);
    }

}
