/*
 * Shows a read-only list of four help strings in a sized panel, with an OK button that closes it.
 * onCreate checks the stored process id, inflates the layout and turns on immersive mode. It then
 * fills the ListView through HelpAdapter (setupList) and scales every view (scaleLayout), which
 * also attaches the OK handler. HelpAdapter holds the strings and a selectedIndex; with index 0 it
 * shows every string, and the first row also gets a heading.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import utility.GamePreferences;
import utility.CommonUtils;
import utility.SoundManager;

public class InstructionShop extends Activity {

    /**
     * Puts the four strings into a single-row table and hands row 0 to a new HelpAdapter. The
     * updateItems call then passes the same strings with index 0, which replaces the adapter's
     * list with an equal copy and refreshes the view.
     */
    private void setupList() {
        String[][] strArr = {new String[]{getString(R.string.point1), getString(R.string.point2), getString(R.string.point3), getString(R.string.point4)}};
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new HelpAdapter(this,strArr[0]));
        listView.setSelection(0);
        ((HelpAdapter)listView.getAdapter()).updateItems(strArr[0],0);
    }



    /**
     * Same immersive setup as the settings screen: applies 5894 on API 19 and above and reapplies
     * it through the listener whenever bit 4 of the reported visibility is clear.
     */
    private void enableImmersiveMode() {

        if (Build.VERSION.SDK_INT >= 19) {

            getWindow().getDecorView().setSystemUiVisibility(5894);

            final View decorView = getWindow().getDecorView();
            // Re-applies immersive mode whenever the system bars come back
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Sizes the panel, heading, list and OK button from CommonUtils.scaleWidth, deriving each
     * width from its scaled height by the design ratio, and attaches the OK click handler. Margins
     * follow the same ratio: the heading's top margin is h * 10 / 35, which is 10 at a height of
     * 35 and 20 at 70.
     */
    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void scaleLayout() {
        int w, h;
        LayoutParams param;

        param = findViewById(R.id.frmoutter).getLayoutParams();
        h = CommonUtils.scaleWidth(310);
        w = h * 515 / 310;
        param.width = w;
        param.height = h;

        // Sets the bottom padding on the outer frame; the cast requires R.id.frmoutter to be a
        // FrameLayout.
        int top = CommonUtils.scaleWidth(17);
        ((FrameLayout) findViewById(R.id.frmoutter)).setPadding(0, 0, 0, top);

        param = findViewById(R.id.txtNote).getLayoutParams();
        h = CommonUtils.scaleWidth(35);
        w = h * 140 / 35;
        param.width = w;
        param.height = h;
        top = h * 10 / 35;
        ((FrameLayout.LayoutParams) param).topMargin = top;

        param = findViewById(R.id.listView).getLayoutParams();
        h = CommonUtils.scaleWidth(186);
        w = h * 460 / 186;
        param.width = w;
        param.height = h;
        // Top and bottom margins are both h * 5 / 186, which is 5 at a height of 186 and 10 at
        // 372; integer division drops fractions.
        top = h * 5 / 186;
        ((FrameLayout.LayoutParams) param).topMargin = top;
        int bottom = h * 5 / 186;
        ((FrameLayout.LayoutParams) param).bottomMargin = bottom;

        // Uses the same scaled value for left, top and bottom padding; the right side stays at 0.
        int left = CommonUtils.scaleWidth(5);
        ((ListView) findViewById(R.id.listView)).setPadding(left,left,0,left);

        param = findViewById(R.id.btnOK).getLayoutParams();
        h = CommonUtils.scaleWidth(50);
        w = h * 90 / 50;
        param.width = w;
        param.height = h;

        bottom = CommonUtils.scaleWidth(8);
        ((Button) findViewById(R.id.btnOK)).setPadding(0, 0, 0,bottom);

        ((Button) findViewById(R.id.btnOK)).setTextSize(0, CommonUtils.scaleWidth(20));
        ((Button) findViewById(R.id.btnOK)).setTypeface(GamePreferences.appTypeface);

        // Plays the click sound, finishes, then sets the transition; overridePendingTransition
        // comes after finish so it applies to this close.
        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                InstructionShop.this.finish();
                InstructionShop.this.overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
            }
        });
    }

    // Restarts from the splash screen when the stored process id no longer matches this process
    public boolean restartIfPidChanged() {
        // A stored pid of 0 counts as unset. Otherwise every activity in the task is finished and
        // Splash is started, and returning true tells onCreate and onResume to stop.
        if(GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()){
            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
            finishAffinity();
            startActivity(new Intent(getApplicationContext(),Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Sets the exit transition after finishing: no enter animation, and R.anim.intoright for the
     * screen that is leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme styles are applied before super.onCreate so the window is created with them; API
        // 19 and 20 use the platform translucent full-screen theme.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.Transparent11, true);
        }else if (android.os.Build.VERSION.SDK_INT == 19 || android.os.Build.VERSION.SDK_INT == 20) {
            InstructionShop.this.getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,true);
        }
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged()) return;
        setContentView((int) R.layout.activity_instruction_shop);
        enableImmersiveMode();
        // setupList runs before scaleLayout, and both need the layout that setContentView
        // inflated.
        setupList();
        scaleLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfPidChanged()) return;
        enableImmersiveMode();
        // Registers this activity in the static fields of CommonUtils while it is in front.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }




    /**
     * Adapter over a copied list of strings. selectedIndex picks the display mode in getView, and
     * only mode 0 shows any text.
     */
    public class HelpAdapter extends BaseAdapter {
        private Activity activity;
        private Context context;
        /**
         * Display mode set by updateItems; any value other than 0 leaves every row's text hidden.
         */
        private int selectedIndex =0;
        private ArrayList<String> items;

        HelpAdapter(Activity a,String[] items) {
            this.activity = a;
            this.context = a.getApplicationContext();
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        /**
         * Replaces the items with a fresh copy of the array and sets the mode;
         * notifyDataSetChanged then makes the ListView call getView again.
         */
        void updateItems(String[] items, int index){
            selectedIndex = index;
            this.items = new ArrayList<>(Arrays.asList(items));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
                return items.size();
        }

        /**
         * Returning false for every position makes all rows non-clickable and unselectable.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);

        }

        /**
         * Row ids are not used; every row reports 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no row view is
            // recycled. Because it inflates without a parent, the root's own layout attributes are
            // not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_help, null, false);

            LayoutParams param = view.findViewById(R.id.img_arrow_help).getLayoutParams();
            int w = CommonUtils.scaleWidth(18);
            param.width = w;
            param.height = w;

            TextView textViewTitle = view.findViewById(R.id.textViewTitle);
            TextView textViewContentTitle = view.findViewById(R.id.textViewContentTitle);
            TextView textViewContent = view.findViewById(R.id.textViewContent);

            // Content size uses scaleHeight, while the title and arrow use scaleWidth; the padding
            // is in raw, unscaled pixels.
            textViewContent.setTextSize(0, CommonUtils.scaleHeight(14));
            textViewContent.setTypeface(GamePreferences.appTypeface);
            textViewContent.setGravity(Gravity.CENTER_VERTICAL);
            textViewContent.setTextColor(getResources().getColor(R.color.white));
            textViewContent.setPadding(7,0,2,7);


            // All three texts start hidden, so only what the branch below turns on is shown; the
            // content title is never made visible here.
            textViewTitle.setVisibility(View.GONE);
            textViewContentTitle.setVisibility(View.GONE);
            textViewContent.setVisibility(View.GONE);

            // In mode 0, row 0 also shows the fixed heading with a scaled left indent, and every
            // row shows its own string. With four items, row 0 shows the heading plus the first
            // string, and rows 1 to 3 show only their strings.
            if (selectedIndex==0) {
                if (position == 0) {
                    textViewTitle.setVisibility(View.VISIBLE);
                    textViewTitle.setText("Dear Player,");
                    textViewTitle.setGravity(Gravity.NO_GRAVITY);
                    textViewTitle.setPadding(CommonUtils.scaleWidth(10),0,0,0);
                    textViewTitle.setTextColor(getResources().getColor(R.color.white));
                    textViewTitle.setTextSize(0, CommonUtils.scaleWidth(15));
                    textViewTitle.setTypeface(GamePreferences.appTypeface);
                }
                textViewContent.setVisibility(View.VISIBLE);
                textViewContent.setText(items.get(position));
            }

            return view;
        }
    }
}
