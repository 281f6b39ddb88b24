/*
 * Fills the name field from GamePreferences and routes clicks from the five avatar views and the
 * save and close buttons to one onClick. An avatar tap only records its index and dims the rest,
 * while save writes the trimmed name and the chosen image, messages the home screen, then
 * finishes.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import utility.GamePreferences;
import utility.SoundManager;

/**
 * Edits the player's name and picks the avatar among a1 to a5; UserProfile shows both on resume, and
 * Save sends HomeScreenNew message 39, which rebinds them on the home screen.
 */
public class EditProfile extends Activity implements View.OnClickListener {
    /**
     * The two arrays are matched by index: view i stands for drawable i, and selectedAvatar
     * indexes both.
     */
    private final int[] avatarViews = {R.id.img_avatar1, R.id.img_avatar2, R.id.img_avatar3, R.id.img_avatar4, R.id.img_avatar5};
    private final int[] avatarImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5};
    /**
     * -1 means no avatar was tapped, so save leaves the stored image unchanged.
     */
    private int selectedAvatar = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ((EditText) findViewById(R.id.edit_name)).setText(GamePreferences.getDefaultTableName());
        for (int id : avatarViews) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        if (view.getId() == R.id.btn_save) {
            String name = ((EditText) findViewById(R.id.edit_name)).getText().toString().trim();
            // A whitespace-only entry trims to an empty string and keeps the previous name.
            if (name.length() > 0) {
                GamePreferences.setDefaultTableName(name);
            }
            if (selectedAvatar >= 0) {
                GamePreferences.saveProfileImage(HomeScreenNew.getInstance().encodeImageResource(avatarImages[selectedAvatar]), true);
            }
            // Sent after both writes so the home screen reads the new values; it goes out even if
            // nothing changed.
            HomeScreenNew.messageHandler.sendEmptyMessage(39);
            finish();
        } else if (view.getId() == R.id.btn_close) {
            finish();
        } else {
            for (int i = 0; i < avatarViews.length; i++) {
                // Tapping the third avatar gives it alpha 1, gives the other four 0.5 and sets
                // selectedAvatar to 2.
                findViewById(avatarViews[i]).setAlpha(view.getId() == avatarViews[i] ? 1f : 0.5f);
                if (view.getId() == avatarViews[i]) {
                    selectedAvatar = i;
                }
            }
        }
    }
}
