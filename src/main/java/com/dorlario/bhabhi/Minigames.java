package com.dorlario.bhabhi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.renradex.MiniGameFragment;
import utility.CommonUtils;
import utility.SoundManager;

/**
 * Host of the mini games: the header with the coin and diamond counters, and the hub or the game
 * being played in fragment_container.
 */
public class Minigames extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigames);
        findViewById(R.id.btnCloseMini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(Minigames.this).playSound(SoundManager.buttonClickSound);
                onBackPressed();
            }
        });
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, MiniGameFragment.getInstance()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
    }
}
