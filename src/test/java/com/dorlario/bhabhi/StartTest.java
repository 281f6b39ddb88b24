/*
 * Checks the cold start path: the application object is GamePreferences, Splash starts
 * HomeScreenNew after four simulated seconds and finishes, and the home screen fills its coin,
 * diamond and level texts.
 */
package com.dorlario.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.GamePreferences;

/** The app starts as Android starts it: Splash, then HomeScreenNew with the player's figures. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeScreenWithCoinsDiamondsAndLevel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GamePreferences);
        // Runs the startup initializers as the provider would at a real launch.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the simulated clock so Splash's delayed start of the home screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenNew.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the home screen from the intent Splash started, as the system would.
        HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) home.findViewById(R.id.btnCoin)).getText().length() > 0);
        assertTrue(((TextView) home.findViewById(R.id.btnDiam)).getText().length() > 0);
        assertTrue(((TextView) home.findViewById(R.id.tvUserLevel)).getText().length() > 0);
    }
}
