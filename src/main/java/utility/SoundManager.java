/*
 * Loads eleven game sound clips into one SoundPool through a lazily created shared instance.
 * Sample ids are kept in static fields that callers pass to playSound. playSound only plays when
 * sound effects are enabled and the ringer is not silent, and getInstance refreshes the ringer
 * check on every call.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.dorlario.bhabhi.R;

public class SoundManager {

    private static boolean isMuted = false;
    /**
     * Sample ids returned by SoundPool.load. They are static, so constructing a second
     * SoundManager overwrites them with ids from its own pool.
     */
    public static int cardDistributeSound, cardThrowSound, magicBoxFullSound, coinCollectionSound, winnerHandSound, buttonClickSound, gameWinnerSound, spinnerSound, tholaSound, popupOpenSound, levelUpSound;
    private static SoundManager instance;
    private SoundPool soundPool;

    public SoundManager(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // Up to 10 sounds can play at once.
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(10) // maximum number of simultaneous streams
                    .build();
        } else {
            // older versions
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        // Game Sounds
        cardDistributeSound = soundPool.load(ctx, R.raw.sound_carddistribute, 1);
        cardThrowSound = soundPool.load(ctx, R.raw.sound_cardthrow, 1);
        magicBoxFullSound = soundPool.load(ctx, R.raw.souond_magicboxfull, 1);
        coinCollectionSound = soundPool.load(ctx, R.raw.sound_coincollection, 1);
        winnerHandSound = soundPool.load(ctx, R.raw.sound_winnerhand, 1);
        buttonClickSound = soundPool.load(ctx, R.raw.sound_buttonclick, 1);
        gameWinnerSound = soundPool.load(ctx, R.raw.sound_gamewinner, 1);
        spinnerSound = soundPool.load(ctx, R.raw.sound_spiner, 1);
        tholaSound = soundPool.load(ctx, R.raw.thola, 1);
        popupOpenSound = soundPool.load(ctx, R.raw.sound_popup_open, 1);
        levelUpSound = soundPool.load(ctx, R.raw.sound_level_up, 1);
    }

    public static SoundManager getInstance(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Refreshed on every call, not only at creation, so getInstance(ctx).playSound(...)
        // follows the current ringer mode.
        isMuted = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;

        // Created lazily without locking; the first caller's context loads the sounds.
        if (instance == null) {
            instance = new SoundManager(ctx);
        }
        return instance;
    }

    /**
     * Plays at full volume on both channels with priority 1, no loop and normal rate. Errors are
     * printed and ignored.
     */
    public void playSound(int soundId) {
        try {
            if (GamePreferences.isSoundEffectsOn()) {
                if (!isMuted) {
                    soundPool.play(soundId, 1, 1, 1, 0, 1f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
