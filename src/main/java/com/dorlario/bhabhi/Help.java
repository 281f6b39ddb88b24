/*
 * Shows the help screen: a list of rule texts that switches among five sections when a radio
 * button is picked. onCreate sets the theme for the API level, restarts at Splash if the stored
 * process id has changed, then loads the layout, stores this screen in the static currentHelp,
 * hides the system bars, builds the list and sizes the views. The inner adapter holds the current
 * text array and a display mode. The radio listener swaps both through setItems, and getView uses
 * the mode and row index to pick which text view each row shows.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Help extends Activity {

    /**
     * Modes 0 to 4 match the five radio buttons in order. Only modes 3 and 4 mark some rows as
     * headings.
     */
    public class HelpListAdapter extends BaseAdapter {
        /**
         * Starts at 0 to match the first section, which setupList passes to the constructor.
         */
        private int displayMode = 0;
        /**
         * Application context, used only to get the inflater; colours come from the enclosing Help
         * through getResources().
         */
        private Context context;
        private ArrayList<String> items;
        private Activity activity;

        HelpListAdapter(Activity activity, String[] items) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            // Copies the array into a new list, so later writes to the caller's array do not
            // change the rows.
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        /**
         * Replaces the rows and the mode together, because getView reads both. Mode 3 expects
         * headings at rows 0 and 2, and mode 4 at row 0.
         */
        void setItems(String[] items, int mode) {
            displayMode = mode;

            this.items = new ArrayList<>(Arrays.asList(items));
            // Makes the ListView ask again for the count and for every row; without it the old
            // rows would stay on screen.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates a fresh row on every call and ignores the recycled view, so all the styling
            // below is applied again and nothing carries over from an earlier row.
            convertView = inflater.inflate(R.layout.item_help, null, false);

            // Arrow
            ImageView imgView = convertView.findViewById(R.id.img_arrow_help);
            // Raw pixel padding, not scaled like the size below.
            imgView.setPadding(0, 13, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
            // Width and height get the same scaled value, so the arrow stays square.
            params.width = params.height = CommonUtils.scaleWidth(20);

            // TitleText
            TextView textView = convertView.findViewById(R.id.textViewTitle);
            // Size is in pixels from scaleHeight, so it follows screen height and not the user's
            // font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(22));
            textView.setTypeface(GamePreferences.appTypeface);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.Yellow_dark));

            // ContentTitle
            TextView textView1 = convertView.findViewById(R.id.textViewContentTitle);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(20));
            textView1.setTypeface(GamePreferences.appTypeface);
            textView1.setGravity(Gravity.CENTER_VERTICAL);
            textView1.setTextColor(getResources().getColor(R.color.Yellow_dark));

            // Help Content
            TextView textViewContent = convertView.findViewById(R.id.textViewContent);
            textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(18));
            textViewContent.setTypeface(GamePreferences.appTypeface);
            textViewContent.setGravity(Gravity.CENTER_VERTICAL);
            textViewContent.setTextColor(getResources().getColor(R.color.white));
            textViewContent.setPadding(7, 0, 2, 7);

            // Hides all three texts first; each mode branch then shows only the one it uses.
            textView.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
            textViewContent.setVisibility(View.GONE);

            // Modes 0 to 2 behave the same: every row is body text with its arrow.
            if (displayMode == 0) {
                textViewContent.setVisibility(View.VISIBLE);
                textViewContent.setText(items.get(i));
            } else if (displayMode == 1) {
                textViewContent.setVisibility(View.VISIBLE);
                textViewContent.setText(items.get(i));
            } else if (displayMode == 2) {
                textViewContent.setVisibility(View.VISIBLE);
                textViewContent.setText(items.get(i));
            } else if (displayMode == 3) {
                // In strRules, help1 (row 0) and help2 (row 2) are headings and rule14 at row 1 is
                // body text. The arrow is made INVISIBLE, not GONE, so it still keeps its space.
                if (i == 0 || i == 2) {
                    convertView.findViewById(R.id.img_arrow_help).setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(items.get(i));
                } else {
                    textViewContent.setVisibility(View.VISIBLE);
                    textViewContent.setText(items.get(i));
                }
            } else if (displayMode == 4) {
                // In strScoring only help3 at row 0 is a heading.
                if (i == 0) {
                    convertView.findViewById(R.id.img_arrow_help).setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(items.get(i));
                } else {
                    textViewContent.setVisibility(View.VISIBLE);
                    textViewContent.setText(items.get(i));
                }
            }

            return convertView;
        }

        @Override
        public boolean isEnabled(int i) {
            // Returning false for every row makes the list read-only, so taps do not highlight
            // rows.
            return false;
        }
    }

    /**
     * Set in onCreate and cleared in closeHelp; getInstance returns null before the screen opens
     * and after it closes.
     */
    public static Help currentHelp;
    boolean paused = false;

    /**
     * Builds the five sections from string resources, with 4, 6, 3, 7 and 6 rows. It uses
     * findViewById, so it must run after setContentView.
     */
    private void setupList() {
        String strHowToPlay1[] = {getString(R.string.rule1),
                getString(R.string.rule2),
                getString(R.string.rule3),
                getString(R.string.rule4),};

        String strHowToPlay2[] = {getString(R.string.rule5),
                getString(R.string.rule6),
                getString(R.string.rule7),
                getString(R.string.rule8),
                getString(R.string.rule9),
                getString(R.string.rule10)};

        String strHowToPlay3[] = {getString(R.string.rule11), getString(R.string.rule12), getString(R.string.rule13)};

        // The order matters: mode 3 treats indexes 0 and 2 as headings.
        String strRules[] = {getString(R.string.help1),
                getString(R.string.rule14),
                getString(R.string.help2),
                getString(R.string.rule15),
                getString(R.string.rule16),
                getString(R.string.rule17),
                getString(R.string.rule18)};

        // Index 0 is the heading for mode 4.
        String strScoring[] = {getString(R.string.help3),
                getString(R.string.rule19),
                getString(R.string.rule20),
                getString(R.string.rule21),
                getString(R.string.rule22),
                getString(R.string.rule23)};

        final ListView listView = findViewById(R.id.listView);
        // Opens on the first section in mode 0, which is also the adapter's default mode.
        HelpListAdapter adapter = new HelpListAdapter(this, strHowToPlay1);
        listView.setAdapter(adapter);
        listView.setSelection(0);

        RadioGroup radioGroup = findViewById(R.id.rg_help);
        // attach a listener to check for changes in state
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The click sound plays on every change of the checked button.
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                // Each case passes an array with its own mode; passing a mode with the wrong array
                // would put headings on the wrong rows. setSelection(0) scrolls each new section
                // back to its first row.
                switch (checkedId) {
                    case R.id.rb_help1:
                        ((HelpListAdapter) listView.getAdapter()).setItems(strHowToPlay1, 0);
                        listView.setSelection(0);
                        break;
                    case R.id.rb_help2:
                        ((HelpListAdapter) listView.getAdapter()).setItems(strHowToPlay2, 1);
                        listView.setSelection(0);
                        break;

                    case R.id.rb_help3:
                        ((HelpListAdapter) listView.getAdapter()).setItems(strHowToPlay3, 2);
                        listView.setSelection(0);
                        break;

                    case R.id.rb_help4:
                        ((HelpListAdapter) listView.getAdapter()).setItems(strRules, 3);
                        listView.setSelection(0);
                        break;
                    case R.id.rb_help5:
                        ((HelpListAdapter) listView.getAdapter()).setItems(strScoring, 4);
                        listView.setSelection(0);
                        break;
                }
            }
        });
    }

    /**
     * Clears the static reference before finishing. overridePendingTransition, called right after
     * finish, sets the exit animation; 0 means the screen underneath gets no enter animation.
     */
    private void closeHelp() {
        currentHelp = null;
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    public static Help getInstance() {
        return currentHelp;
    }


    /**
     * Only on API 19 and up. The flags are applied once, then applied again whenever the system
     * reports that the fullscreen bit was cleared, for example when the bars are shown.
     */
    private void hideSystemUi() {

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
            //listener to check any changes in visibility of ui on runTime
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Tests only the FULLSCREEN bit; if it is 0, the status bar is showing
                            // and the flags are put back.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(UI_OPTIONS);
                            }
                        }
                    });
        }

    }

    /**
     * An instance field set when the object is built, before onCreate, so hideSystemUi can use it
     * even though it is declared later. IMMERSIVE_STICKY lets the bars show briefly on a swipe and
     * then hide again.
     */
    int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * The casts depend on the parent layout type of each view in layout_help; a different parent
     * would throw ClassCastException.
     */
    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void layoutViews() {
        FrameLayout.LayoutParams btnClose_params = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        int size = CommonUtils.scaleHeight(45);
        btnClose_params.width = btnClose_params.height = size;
        // Right and bottom margins use scaleWidth, while the size uses scaleHeight.
        btnClose_params.setMargins(0, 0, CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(5));

        LinearLayout.LayoutParams frm_title_params = (LinearLayout.LayoutParams) findViewById(R.id.frmtitle).getLayoutParams();
        int size1 = CommonUtils.scaleWidth(78);
        frm_title_params.height = size1;

        FrameLayout.LayoutParams tv_title_params = (FrameLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        int size2 = CommonUtils.scaleWidth(57);
        // Keeps a 200:57 ratio, multiplying before dividing. Example: if scaleWidth(57) gives 114,
        // the height is 114 and the width is 114*200/57 = 400.
        tv_title_params.width = (tv_title_params.height = size2) * 200 / 57;

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) findViewById(R.id.rg_help).getLayoutParams();
        int size_t = CommonUtils.scaleHeight(120);
        // Only the width is set, from scaleHeight.
        ll.width = size_t;

        RadioButton button1 = findViewById(R.id.rb_help1);
        RadioButton button2 = findViewById(R.id.rb_help2);
        RadioButton button3 = findViewById(R.id.rb_help3);
        RadioButton button4 = findViewById(R.id.rb_help4);
        RadioButton button5 = findViewById(R.id.rb_help5);

        RadioButton[] list = new RadioButton[]{button1, button2, button3, button4, button5};
        for (RadioButton ob : list) {
            ob.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(11));
            ob.setTypeface(GamePreferences.appTypeface);
            LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) ob.getLayoutParams();
            btnParam.height = CommonUtils.scaleWidth(50);
            // Keeps a 97:50 ratio. Example: a height of 100 gives a width of 194. Padding and
            // margins are raw pixels.
            btnParam.width = btnParam.height * 97 / 50;
            ob.setPadding(0, 0, 0, 10);
            btnParam.setMargins(10, 10, 10, 10);
        }

        // The close button plays the click sound and then takes the same exit path as closeHelp.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                closeHelp();
            }
        });


        ListView listView = (ListView) findViewById(R.id.listView);
        LinearLayout.LayoutParams listviewParam = (LinearLayout.LayoutParams) listView.getLayoutParams();
        int listHeight = CommonUtils.scaleWidth(280);
        // Keeps a 550:280 ratio. Example: a height of 560 gives a width of 1100.
        listviewParam.width = (listviewParam.height = listHeight) * 550 / 280;
        listView.setPadding(CommonUtils.scaleWidth(5), CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(5), CommonUtils.scaleWidth(5));
        // A null divider with zero height removes the lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    // Restarts from the splash screen when the stored process id no longer matches
    public boolean checkPidChanged() {
        // A stored pid of 0 skips the check. On a mismatch, finishAffinity closes this screen and
        // the ones below it in the task before Splash starts; the true result tells callers to
        // stop their setup.
        if (GamePreferences.getPid() != 0) {
            if (GamePreferences.getPid() != android.os.Process.myPid()) {
                Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
                finishAffinity();
                Intent obInt = new Intent(getApplicationContext(), Splash.class);
                startActivity(obInt);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen. closeHelp then clears currentHelp and sets the
        // exit animation; calling finish a second time does no harm.
        super.onBackPressed();
        closeHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate so the window is built with it. API 26 and up
        // gets the app style, API 19 and 20 get the platform translucent fullscreen style, and
        // other versions keep their declared theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so currentHelp is not set and no views are built.
        if (checkPidChanged()) {
            return;
        }
        setContentView(R.layout.layout_help);
        currentHelp = this;
        hideSystemUi();

        setupList();

        layoutViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A changed process id finishes all activities and restarts at Splash; this screen then
        // sets no globals.
        if (checkPidChanged()) {
            return;
        }
        // Registers this screen as the app's current context and activity each time it comes to
        // the front.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again when focus comes back, since the bars may have been
        // shown while another window had focus.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        }
    }
}
