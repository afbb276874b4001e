/*
 * Shows a list of chapter headings for the group chosen in the spinner, opens a chapter as one row
 * per verse, and shares a tapped verse as plain text. On the first run for a group, ParseTask
 * reads the bundled asset named by the group number twice: one pass stores headings and the other
 * stores verse text. Both go into DatabaseHandler under keys "head-G-I" and "Data-G-I". The field
 * sw_for_list switches every handler between heading mode (10) and verse mode (20). While parsing
 * runs, a one-second Timer redraws the list, and onPostExecute stops it. Display settings come
 * from TinyDB and are read again for each row in getView.
 */
package com.example.list_view_sample;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {



    public ListView listView;
    public Spinner spinner;
    /**
     * Stores the parsed text under "head-"/"Data-" keys, the parsed chunk index under
     * "total_qus"+group, and the selected spinner position under "group".
     */
    DatabaseHandler db = new DatabaseHandler(this);
    public Contact contact;
    public ProgressBar progressBar;
    ArrayAdapter<String> adapter;
    private final static String TOAST_TEXT = "";
    private ProgressDialog pd = null;
    /**
     * Spinner position of the current group; it goes into every storage key and names the asset
     * file that ParseTask opens.
     */
    public int group = 0;
    private Timer t;
    private int TimeCounter = 0;
    /**
     * Index of the last chunk stored, so after n boundary lines it is n - 1; the second pass of
     * ParseTask puts it in front of the first heading.
     */
    int total_q;
    public TextView tr_text;
    int line_no = 1;
    /**
     * Headings as stored or parsed, indexed by chapter.
     */
    String[] values1;
    /**
     * What heading mode shows: "-" placeholders at first, headings copied in as parsing goes on,
     * and values1 itself after onPostExecute.
     */
    String[] values;
    LinearLayout main_layout;
    /**
     * Chapter opened last; the share text adds one to it, and getView uses it to style the first
     * row in verse mode.
     */
    int list_clicked_pos = 0;
    int text_size = 25;
    int text_color = Color.BLUE;
    /**
     * 10 means the heading list is shown and 20 means a chapter's verses are shown; clicks, back,
     * home, the timer and getView all branch on it.
     */
    int sw_for_list = 10;
    /**
     * Size of both heading arrays; ParseTask writes by chunk index, so the asset must hold at most
     * this many boundary lines.
     */
    int tot_list = 114;
    /**
     * Colours, sizes, sharing and part-visibility flags read by getView and the click handler.
     */
    TinyDB db_settings;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setSubtitle("");
        listView = findViewById(R.id.list);
        spinner = findViewById(R.id.spinner);
        main_layout = findViewById(R.id.my_laout);
        progressBar = findViewById(R.id.progressBar);
        tr_text = findViewById(R.id.textView11);
        db_settings = new TinyDB(this);
        contact = new Contact();


        // The "d_" keys are rewritten on every start and act as the defaults.
        db_settings.putInt("d_cont_back_color", Color.parseColor("#FFFFFF"));
        db_settings.putInt("d_int_back_color", getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_int_text_color", Color.parseColor("#FFFFFF"));
        db_settings.putInt("d_cont_text_color", getResources().getColor(R.color.colorPrimaryDark));
        db_settings.putInt("d_cont_sharing", 1);
        db_settings.putInt("d_cont_text_size", 16);
        db_settings.putInt("d_int_text_size", 18);

            // Zero stands for "never set": only on the first run are the live keys copied from the
            // defaults, so later changes made in Settings are kept.
            if (db_settings.getInt("cont_text_size", 0) == 0) {

                db_settings.putInt("cont_back_color", db_settings.getInt("d_cont_back_color", Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_back_color", db_settings.getInt("d_int_back_color", Color.parseColor("#FFFFFF")));
                db_settings.putInt("int_text_color", db_settings.getInt("d_int_text_color", Color.parseColor("#000000")));
                db_settings.putInt("cont_text_color",db_settings.getInt("d_cont_text_color" ,Color.parseColor("#000000")));
                db_settings.putInt("cont_sharing", db_settings.getInt("d_cont_sharing",1));
                db_settings.putInt("cont_text_size", db_settings.getInt("d_cont_text_size", 14));
                db_settings.putInt("int_text_size", db_settings.getInt("d_int_text_size", 16));


            }



            // The progress bar stays visible until ParseTask.onPostExecute hides it.
            listView.setDividerHeight(5);
            progressBar.setVisibility(View.VISIBLE);
            gr_work();
            // In heading mode a "-" row is a placeholder whose heading has not been parsed yet, so
            // it does not open. In verse mode a non-empty row is shared when cont_sharing is 1.
            // Every click, whatever the mode, moves the interstitial counter on.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    final String itemValue = (String) listView.getItemAtPosition(position);
                    if (sw_for_list == 10 && !itemValue.equals("-")) {


                        load_listv_data(position, itemValue);

                    } else if (sw_for_list == 20 && !itemValue.equals("")) {


                        if (db_settings.getInt("cont_sharing",1) == 1) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The text is the app name, a store reference built from db.appn, and
                            // then "Quran-" with the one-based chapter and the trimmed verse; for
                            // list_clicked_pos 2 that is "Quran-3:" followed by the verse.
                            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, '[' + " "
                                    + getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + db.appn + "&hl=en" + " ]" + "\n\n"
                                    + "Quran" + "-" + (list_clicked_pos + 1) + ":" + itemValue.trim());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);

                        }
                    }

                    cont_interst_ad();
                }
            });
            // A tap on this label opens the spinner's dropdown.
            tr_text.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    spinner.performClick();
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The position is saved before gr_work runs, because gr_work reads the group
                    // back from the store rather than from the spinner.
                    db.putInt("group", position);
                    gr_work();


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            adload();
        }




    int intrest_ad_cont = 1;


        InterstitialAd mInterstitialAd;
        AdRequest adRequestInter;

        /**
         * Starting at 1, successive calls give 2, then create the ad (3), then 4, then 5, then
         * load it and go back to 1. Loading happens only at 5, which can only be reached after
         * passing 2, so mInterstitialAd has always been created first.
         */
        public void cont_interst_ad(){
            //== codes for ads
            if(intrest_ad_cont ==2) {
                mInterstitialAd = newInterstitialAd();
                intrest_ad_cont =3;
            }else if(intrest_ad_cont==5){

                loadInterstitial();
                intrest_ad_cont =1;
            }
            else {intrest_ad_cont++;}

        }



        /**
         * The listener shows the ad as soon as it has loaded; failures and closing do nothing.
         */
        private InterstitialAd newInterstitialAd() {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.intestrial_ad_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {


                }
            });

            return interstitialAd;
        }

        private void showInterstitial() {
            // Show the ad if it's ready
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

        private void loadInterstitial() {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();

            mInterstitialAd.loadAd(adRequest);
        }



        /**
         * Reads the saved group and fills values1 from stored headings and values with "-"
         * placeholders. It then shows the placeholders and starts a timer that, while in heading
         * mode, rebuilds the adapter each second on the UI thread so headings appear as ParseTask
         * copies them into values. Last it starts the parse, which cancels the timer when it ends.
         */
        public  void gr_work(){
            group = db.getInt("group",0);
            spinner.setSelection(group);
            values1 = new String[tot_list];
            values = new String[values1.length];
            for (int i=0; i<values1.length; i++){
                values1[i] = db.getString("head-"+group+"-"+i);
                values[i]="-";
            }

            sw_for_list = 10;

            listView.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values)));
            // A second call, such as the spinner's first selection, replaces t: stop the old timer.
            if (t != null) t.cancel();
            t = new Timer();
            t.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (sw_for_list == 10) {

                                load_main_list();
                            }

                        }
                    });
                }
            }, 1000, 1000);


            new ParseTask().execute("Any parameters my download task needs here");



        }





        /**
         * Stored chapter text separates verses with "###", so each piece becomes one row. The up
         * arrow and subtitle set here are undone by onBackPressed and the home item.
         */
        public void load_listv_data(int pos ,String name){
            list_clicked_pos = pos;
            String[] rows = db.getString("Data-"+group+"-"+pos).split("###");

            sw_for_list = 20;

            listView.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(rows)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(name);
        }


        /**
         * Goes back to heading mode and shows whatever values holds right now, so the same call
         * serves the timer and onPostExecute.
         */
        public  void  load_main_list(){

            sw_for_list = 10;

            listView.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values)));


        }

        /**
         * Adds a banner ad into the R.id.adm container and requests it.
         */
        public void adload(){
            FrameLayout adContainer = findViewById(R.id.adm);
            adContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_home_footer));

            adContainer.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }



        // On first run for a group, splits the bundled text asset into chapter headings and chapter data and stores them
        private class ParseTask extends AsyncTask<String, Void, Object> {
            // The group at the start; the user may pick another one while this task parses.
            int group = MainActivity.this.group;

            /**
             * A stored count of zero means this group was never parsed, and then the asset is read
             * in two passes. Otherwise only total_q is restored, since gr_work has already read
             * the headings from the store.
             */
            protected Object doInBackground(String... args) {

                if (db.getInt("total_qus"+group,0)==0) {
                    String mLine;
                    db.putString("toast_b", "");
                    boolean read_head_asset = false;

                    if(read_head_asset){
                        BufferedReader reader = null;

                        try {
                            reader = new BufferedReader(
                                    new InputStreamReader(getAssets().open("head"+group+".txt"), "UTF-8"));
                            int item_data_loop = 0;
                            contact = new Contact();
                            while ((mLine = reader.readLine()) != null) {

                                mLine = mLine.replace("\n", "");
                                db.putString("head-"+group+"-"+item_data_loop, mLine );
                                if (group == MainActivity.this.group) values1[item_data_loop] = mLine;
                                item_data_loop++;


                            }
                        } catch (IOException e) {
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                            }
                        }


                    } else {


                        BufferedReader reader = null;

                    try {
                        reader = new BufferedReader(
                                new InputStreamReader(getAssets().open(""+group), "UTF-8"));
                            int item_data_loop = 0;
                            contact = new Contact();
                            // readLine drops line breaks, so each line gets "\n" put back in
                            // front; tmp gathers everything since the last boundary line.
                            String start_wors = "\n";
                            String tmp = "";
                        while ((mLine = reader.readLine()) != null) {

                            mLine = start_wors + mLine ;

                            // A line containing this text ends the current chunk. The boundary
                            // line itself is appended after tmp is reset, so it starts the next
                            // chunk.
                            if(mLine.contains("wonderful Copenhagen.")){

                                // When a chapter marker is present, only the title is kept. For
                                // "x→\nCHAPTER 2 (Title )\n\nbody", the split gives " 2 (Title
                                // )\n\nbody", the prefix makes it "CHAPTER 2 ...", and cutting at
                                // " )\n\n" leaves "CHAPTER 2 (Title )\n". A chunk with no marker
                                // is stored whole.
                                if (tmp.contains("→\nCHAPTER") || tmp.contains("\nCHAPTER 114")){
                                    String[] s  = {""};

                                    if (tmp.contains("→\nCHAPTER")) {s = tmp.split("→\nCHAPTER");}
                                    if (tmp.contains("\nCHAPTER 114")) {s = tmp.split("\nCHAPTER");}
                                    s =("CHAPTER" +s[1]).split(" \\)\n\n");
                                    s[0] = s[0] + " )" + "\n";
                                    tmp = s[0];

                                }

                                db.putString("head-"+group+"-"+item_data_loop, tmp );
                                // The key is stored either way, but the display array is written
                                // only if the user is still on the group this task started with.
                                if (group == MainActivity.this.group) values1[item_data_loop] = tmp;
                                item_data_loop++;
                                total_q = item_data_loop - 1 ;
                                db.putInt("total_qus"+group, total_q);
                                tmp = "";
                                start_wors = "\n";

                            }

                            tmp = tmp+mLine;
                            line_no++;

                        }
                    } catch (IOException e) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    }


                    // The second pass reads the same asset again and splits it at the same
                    // boundary lines, so chunk i here lines up with heading i.
                    BufferedReader reader2 = null;

                    try {
                        reader2 = new BufferedReader(
                                new InputStreamReader(getAssets().open(""+group), "UTF-8"));
                        int item_data_loop = 0;
                        contact = new Contact();
                        String start_wors = "\n";
                        String tmp = "";
                        String bismi = "";
                        while ((mLine = reader2.readLine()) != null) {

                            // Any occurrence of this group's spinner text is removed from every
                            // line before it is collected.
                            mLine = mLine.replace(spinner.getItemAtPosition(group).toString(), "");
                            mLine = start_wors + mLine;

                            if(mLine.contains("wonderful Copenhagen.")){

                                if (group == MainActivity.this.group) {
                                    // Copying the heading into values lets the timer refresh show
                                    // it while later chunks are still being parsed.
                                    values[item_data_loop] = values1[item_data_loop];
                                    values[0] = total_q + " - " + values[0];
                                }

                                // Keeps the text from the first line that is just "1". Chunk 0 is
                                // cut before "Sura 1 →" and its first verse is kept as bismi; the
                                // other chunks are cut before "← Sura".
                                if(tmp.contains("\n1\n")) {

                                        String[] s = tmp.split("\n1\n");
                                        tmp = "1\n" + s[1];
                                        if (item_data_loop == 0) {
                                            tmp = tmp.split("Sura 1 →")[0];
                                            bismi = tmp.split("\n2\n")[0].replace("1\n", "").replace("\n\n", "\n").replace("\n\n", "\n");
                                        } else {
                                            tmp = tmp.split("← Sura")[0];
                                        }


                                        // A line break before a digit becomes the "###" row
                                        // separator, and a digit before a line break gets a blank
                                        // line so getView can split the number from the text. For
                                        // example, "1\nA\n2\nB" becomes "1\n\nA###2\n\nB", which
                                        // gives the rows "1\n\nA" and "2\n\nB", each split into
                                        // ["1","A"] and ["2","B"].
                                        tmp = tmp.replace("\n1", "###1").replace("\n2", "###2")
                                                .replace("\n3", "###3")
                                                .replace("\n4", "###4")
                                                .replace("\n5", "###5")
                                                .replace("\n6", "###6")
                                                .replace("\n7", "###7")
                                                .replace("\n8", "###8")
                                                .replace("\n9", "###9")
                                                .replace("1\n", "1\n\n")
                                                .replace("2\n", "2\n\n")
                                                .replace("3\n", "3\n\n")
                                                .replace("4\n", "4\n\n")
                                                .replace("5\n", "5\n\n")
                                                .replace("6\n", "6\n\n")
                                                .replace("7\n", "7\n\n")
                                                .replace("8\n", "8\n\n")
                                                .replace("9\n", "9\n\n")
                                                .replace("0\n", "0\n\n");


                                    // Every chunk except 0 and 8 starts with the saved bismi as
                                    // its own row; getView gives that first row a separate style
                                    // for the same chapters.
                                    if(item_data_loop == 8 || item_data_loop == 0){

                                    }else{ tmp = bismi+"\n###"+tmp;}

                                }

                                // A chunk without a "1" line is stored as it is.
                                db.putString("Data-"+group+"-"+item_data_loop, tmp );

                                tmp = "";
                                start_wors = "\n";
                                item_data_loop++;
                                total_q = item_data_loop - 1 ;
                                db.putInt("total_qus"+group, total_q);

                                // "|||" in the boundary line becomes spaces before that line
                                // starts the next chunk.
                                mLine = mLine.replace("|||", "   ");
                                Log.d("Chapter "+ total_q,"Yes");

                            }


                            tmp = tmp+mLine;
                            line_no++;

                        }
                        Log.d("Chapter "+total_q,"Finish");
                    } catch (IOException e) {
                    } finally {
                        if (reader2 != null) {
                            try {
                                reader2.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                }else {total_q = db.getInt("total_qus"+group,0);}

                return "replace ";
            }

            /**
             * Stops the refresh timer and shows values1, which holds the stored headings or the
             * ones from the first pass.
             */
            protected void onPostExecute(Object result) {

                t.cancel();
                progressBar.setVisibility(View.INVISIBLE);

                values = values1;
                load_main_list();

            }
        }

    /**
     * In verse mode, back returns to the heading list. In heading mode it asks for confirmation,
     * and "Yes" opens the home screen instead of finishing the activity. Both modes move the ad
     * counter on.
     */
    @Override
    public void onBackPressed() {

        if( sw_for_list ==  20){
            sw_for_list = 10;

            listView.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setSubtitle("");
        }else if(  sw_for_list ==  10){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Are you sure you want to Exit the App ?");
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null
            );

            alertDialogBuilder.show();

        }

        cont_interst_ad();
    }

    /**
     * The home item does the same thing as back in verse mode, and the settings item opens
     * Settings, whose changes getView reads when rows are next drawn.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent myIntent = new Intent(MainActivity.this, Settings.class);
                this.startActivity(myIntent);
                break;

            case android.R.id.home:

                sw_for_list = 10;

                listView.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.custom_list, Arrays.asList(values)));
                cont_interst_ad();
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setSubtitle("");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }


    /**
     * Builds list rows from the custom_list layout for both modes, reading sw_for_list and the
     * settings for each row.
     */
    private class CustomListAdapter extends ArrayAdapter {

        private int id;
        private List<String> items;
        private Context mContext;

        public CustomListAdapter(Context context, int textViewResourceId, List<String> list) {
            super(context, textViewResourceId, list);
            mContext = context;
            id = textViewResourceId;
            items = list;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            View mView = v;
            // Recycled rows keep the visibility and height set for an earlier row. Each branch
            // below sets them again only where it shows a part; the number and arb texts are
            // cleared first.
            if (mView == null) {

                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = vi.inflate(id, null);

            }

            TextView nob = mView.findViewById(R.id.nob);
            TextView arb = mView.findViewById(R.id.arb_text);
            TextView text = mView.findViewById(R.id.textView);
            nob.setText("");
            arb.setText("");
            // A row's parts are split at blank lines: the number goes to nob, the second part to
            // arb, and the third to text in verse mode.
            String[] ss = items.get(position).split("\n\n");
            if (items.get(position) != null) {
                if (sw_for_list == 20) {

                    // The first row of a chapter that has the bismi row is shown in white on black
                    // with the number and arb views collapsed to zero height.
                    if (position == 0 && list_clicked_pos != 0 && list_clicked_pos !=8) {


                        text.setTextColor(Color.WHITE);
                        text.setBackgroundColor(Color.BLACK);

                        nob.setVisibility(View.INVISIBLE);
                        ViewGroup.LayoutParams params = nob.getLayoutParams();
                        params.height = 0;
                        nob.setLayoutParams(params);

                        arb.setVisibility(View.INVISIBLE);
                        params = arb.getLayoutParams();
                        params.height = 0;
                        arb.setLayoutParams(params);

                    }else{
                        text.setTextColor(db_settings.getInt("cont_text_color", Color.BLACK));
                        text.setBackgroundColor(db_settings.getInt("cont_back_color", Color.WHITE));
                    }

                    // A row with several parts shows each one only if its ver_item flag is set; a
                    // single-part row goes straight into the main text view.
                    if ( ss.length > 1 ) {
                        if (ss.length > 0) {
                            if(db_settings.getBoolean("ver_item0",true)) {
                                nob.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = nob.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                nob.setLayoutParams(params);

                                nob.setText(ss[0].trim());
                            }
                        }
                        if (ss.length > 1) {
                            if(db_settings.getBoolean("ver_item1",true)) {
                                arb.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = arb.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                arb.setLayoutParams(params);
                                arb.setText(ss[1].trim());
                            }
                        }
                        if (ss.length > 2) {
                            if (db_settings.getBoolean("ver_item2",true)) {
                                text.setText(ss[2].trim());
                            }
                        }

                    }else{
                        if (db_settings.getBoolean("ver_item2",true)) {
                            text.setText(items.get(position));
                        }
                    }

                    // Text size and the page background are set again on each row, so settings
                    // changes show on the next redraw.
                    text.setTextSize(db_settings.getInt("cont_text_size",10));

                    main_layout.setBackgroundColor(db_settings.getInt("cont_back_color", Color.WHITE));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }

                } else if (sw_for_list == 10) {


                    // Headings use the ch_item flags: part 0 goes to nob and part 1 to the main
                    // text. Single-part rows, such as the "-" placeholders, are shown whole after
                    // trimming.
                    if(ss.length > 1 ){
                        if (ss.length > 0  ) {

                            if(db_settings.getBoolean("ch_item0",true)) {
                                nob.setVisibility(View.VISIBLE);

                                ViewGroup.LayoutParams params = nob.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                nob.setLayoutParams(params);
                                nob.setText(ss[0].trim());
                            }
                        }
                        if (ss.length > 1) {
                            if(db_settings.getBoolean("ch_item1",true) && db_settings.getBoolean("ch_item1",true) ) {
                                text.setText(ss[1]);
                            }
                        }

                    }else{
                        text.setText(items.get(position).trim());
                    }
                    text.setTextColor(db_settings.getInt("int_text_color", Color.BLACK));
                    text.setBackgroundColor(db_settings.getInt("int_back_color", Color.WHITE));
                    text.setTextSize(db_settings.getInt("int_text_size",10));
                    main_layout.setBackgroundColor(db_settings.getInt("int_back_color", Color.WHITE));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                }
            }

            return mView;
        }
    }

    }
