/*
 * Shows the splash layout for three seconds, then measures the usable screen and opens
 * HomeScreenNew, finishing itself. onCreate records the process id, hides the system bars, enables
 * Firebase analytics and messaging auto-init, clears notifications and seeds
 * CommonUtils.screenWidth and screenHeight from the display metrics. A delayed runnable then
 * refines these sizes through initScreenMetrics and the measured size of the spMainFrm frame. The
 * GameHandler is paused and resumed along with the activity lifecycle.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import handler.GameHandler;
import handler.GameHandler2;

import java.lang.reflect.InvocationTargetException;

import utility.CommonUtils;
import utility.GamePreferences;

public class Splash extends Activity {
    GameHandler handler;
    NotificationManager notificationManager;

    /**
     * Returns the size reported by getSize, which can leave out system decoration such as a
     * navigation bar; getRealScreenSize gives the full panel to compare against.
     */
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * API 17 and up use getRealSize; API 14 to 16 use reflection. On older versions, or if
     * reflection fails, the point stays at (0, 0), so getNavigationBarSize then reports no bar.
     */
    public static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 17) {
            display.getRealSize(point);
        } else if (sdkInt >= 14) {
            // Older platforms expose the raw size only through hidden methods
            try {
                // Failures are swallowed one call at a time, so a failure on the height call
                // leaves x filled in and y at 0.
                point.x = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(display, new Object[0])).intValue();
                point.y = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(display, new Object[0])).intValue();
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        }
        return point;
    }

    /**
     * Width gaps are tested first: usable 2000x1080 against real 2160x1080 gives (160, 1080).
     * Otherwise usable 1080x2000 against real 1080x2160 gives (1080, 160). No gap yields (0, 0).
     */
    public static Point getNavigationBarSize(Context context) {
        Point screenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);
        int realWidth = realScreenSize.x;
        int screenWidth = screenSize.x;
        if (screenWidth < realWidth) {
            return new Point(realWidth - screenWidth, screenSize.y);
        }
        int screenHeight = screenSize.y;
        return screenHeight < realScreenSize.y ? new Point(screenWidth, realScreenSize.y - screenHeight) : new Point();
    }

    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Whenever the listener sees bit 4 of the reported visibility cleared, the same flag
            // value is applied again, so system bars that reappear are hidden again.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Adds the navigation bar back into the stored sizes. A bar whose x equals screenHeight adds
     * its y to screenWidth. Then a bar whose y equals the possibly updated screenWidth adds its x
     * to screenHeight. Example: width 1080, height 2000, bar (160, 1080): the first test fails,
     * the second matches, and height becomes 2160.
     */
    void initScreenMetrics() {
        if (CommonUtils.screenHeight < CommonUtils.screenWidth) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            CommonUtils.screenWidth = displayMetrics.heightPixels;
            CommonUtils.screenHeight = displayMetrics.widthPixels;
        }
        Point navigationBarSize = getNavigationBarSize(this);
        int barX = navigationBarSize.x;
        int height = CommonUtils.screenHeight;
        if (barX == height) {
            CommonUtils.screenWidth += navigationBarSize.y;
        }
        if (navigationBarSize.y == CommonUtils.screenWidth) {
            CommonUtils.screenHeight += barX;
        }
        CommonUtils.screenDensity = ((float) CommonUtils.screenHeight) / CommonUtils.screenWidth;
        CommonUtils u = CommonUtils.getInstance();
        CommonUtils.designWidth = u.getAdjustedWidth();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // ThemeSetting.restartIfProcessChanged compares against this pid to detect a process in
        // which this screen has not run.
        GamePreferences.setPid(android.os.Process.myPid());
        // Styles are applied before super.onCreate so the window is created with them.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(bundle);
        setContentView(R.layout.layout_splash);
        enableImmersiveMode();
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        GameHandler gameHandler = new GameHandler(this, "splashHandler");
        this.handler = gameHandler;
        NotificationManager service = (NotificationManager) getSystemService("notification");
        this.notificationManager = service;
        if (service != null) {
            service.cancelAll();
        }
        // Height goes into screenWidth and width into screenHeight, so in landscape screenWidth
        // holds the short side.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        CommonUtils.screenWidth = displayMetrics.heightPixels;
        CommonUtils.screenHeight = displayMetrics.widthPixels;
        // After 3000 ms the work is posted once more, then reads the laid-out spMainFrm frame. Its
        // size overwrites the width and height that initScreenMetrics set. The swap keeps
        // screenWidth as the shorter side: a 2220x1080 frame gives 1080 and 2220, a ratio of about
        // 2.06.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                Splash.this.handler.post(new Runnable() {
                    public void run() {
                        Splash.this.initScreenMetrics();
                        CommonUtils.screenWidth = Splash.this.findViewById(R.id.spMainFrm).getHeight();
                        CommonUtils.screenHeight = Splash.this.findViewById(R.id.spMainFrm).getWidth();
                        if (CommonUtils.screenWidth > CommonUtils.screenHeight) {
                            int swapped = CommonUtils.screenWidth;
                            CommonUtils.screenWidth = CommonUtils.screenHeight;
                            CommonUtils.screenHeight = swapped;
                        }
                        Log.e("Splash___", "GameData.gameHeight: --->   " + CommonUtils.screenWidth);
                        Log.e("Splash___", "GameData.gameWidth: --->   " + CommonUtils.screenHeight);
                        CommonUtils.screenDensity = ((float) CommonUtils.screenHeight) / CommonUtils.screenWidth;
                        CommonUtils u = CommonUtils.getInstance();
                        CommonUtils.designWidth = u.getAdjustedWidth();
                        Intent intent = new Intent(Splash.this, HomeScreenNew.class);
                        Splash.this.startActivity(intent);
                        Splash.this.finish();
                    }
                });
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameHandler2 gameHandler = this.handler;
        if (gameHandler != null) {
            gameHandler.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameHandler2 gameHandler = this.handler;
        if (gameHandler != null) {
            gameHandler.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These statics follow whichever of these activities was resumed last.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
        GameHandler2 gameHandler = this.handler;
        if (gameHandler != null) {
            gameHandler.resume();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
