package moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsDialogTest {

    private HttpServer server;
    private HomeScreenNew home;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; every URL below reads it back from getAddress(),
        // so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] games = new String(Files.readAllBytes(Paths.get("stubs/moreapps-server/games.json")), StandardCharsets.UTF_8)
                .replace("127.0.0.1:8765", "127.0.0.1:" + server.getAddress().getPort()).getBytes(StandardCharsets.UTF_8);
        server.createContext("/getMoreGames/", exchange -> {
            // The length is declared up front, so the body written next must be exactly
            // games.length bytes.
            exchange.sendResponseHeaders(200, games.length);
            exchange.getResponseBody().write(games);
            exchange.close();
        });
        // A 2-byte body that parses as JSON but is an array, not an object.
        server.createContext("/notJson/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        // Creates androidx.startup's provider so the initializers it runs are in place before
        // Splash starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the paused clock 4 s lets delayed work in Splash run, including the start of
        // the next activity that getNextStartedActivity returns below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        home = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The static URL must be set before the tap so the dialog that tap opens fetches from this
     * server path.
     */
    private void openMoreGames(String path) {
        MoreAppsDialog.moreAppsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        View button = home.findViewById(R.id.btnMoreGame);
        // Dispatching DOWN then UP, rather than calling performClick, sends the tap through the
        // button's touch handling as well as its click handling.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Up to 50 rounds, each waiting up to 100 ms for main-looper work and then running what is
     * due, so about 5 s at most; it returns the condition's final value, which some callers ignore
     * and leave to later asserts.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** More games shows the served list; a tap opens an installed app, else its store page. */
    @Test
    public void gridShowsServedGamesAndTapOpensAppOrStore() {
        openMoreGames("/getMoreGames/com.dorlario.bhabhi");
        // The dialog is looked up right after the tap, but its grid gets an adapter only later,
        // hence the wait.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridApps);
        waitFor(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, grid);
        assertEquals("Solitaire", ((TextView) first.findViewById(R.id.tvMoreGames_game_name)).getText().toString());

        // com.example.solitaire is not installed in the shadow package manager, so the tap falls
        // back to the market URL.
        first.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.solitaire", store.getDataString());

        // Adding an activity with a MAIN/LAUNCHER filter gives com.example.rummy a launch intent,
        // so tapping item 1 starts that component instead of a store page.
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        ComponentName rummy = new ComponentName("com.example.rummy", "com.example.rummy.Main");
        pm.addActivityIfNotPresent(rummy);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(rummy, launcher);
        adapter.getView(1, null, grid).performClick();
        assertEquals(rummy, shadowOf(home).getNextStartedActivity().getComponent());
    }

    /** Error path: a failed fetch shows its toast; a body that is not the games object also stops the spinner. */
    @Test
    public void failedFetchShowsToast() {
        // No server context matches /missing, so the server answers 404.
        openMoreGames("/missing");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(home.getString(R.string._TextCrosscheckConnectivity), ShadowToast.getTextOfLatestToast());
        // Dismissing and idling first makes getLatestDialog below return the dialog opened by the
        // second tap.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openMoreGames("/notJson/");
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 1));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pro_moreGame).getVisibility());
    }
}
