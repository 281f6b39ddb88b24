/*
 * Static helpers and shared state for the app's screens. The screen metrics and design width kept
 * here feed the scaleWidth, scaleHeight and getAdjustedWidth helpers, so they must be filled in
 * before those helpers are called. Numbers are shortened into K, L or C units or grouped with
 * commas. Date strings use the pattern dd/MM/yyyy HH:mm:ss, which getDateAfterMinutes and
 * getDateAfterSeconds write and parseTimeDifference reads back. The single instance from
 * getInstance serves the non-static helpers: network check, bitmap fitting and density-based
 * width.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    /**
     * These static references keep the activity and context alive as long as the class is loaded;
     * the annotation only silences lint's warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String statisticsPrefName = "MyStatistics";
    public static String resumeDataPrefName = "MyResumeData";
    public static long lastUpdateMillis;
    /**
     * Each label shows the entry of timeThresholds at the same index as minutes and seconds; for
     * example, 120 s is shown as "02 : 00".
     */
    public static String[] timeLabels = new String[]{"02 : 00", "04 : 00", "08 : 00", "15 : 00"};
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static int screenWidthBase;
    public static int screenHeightBase;
    public static int designWidth;
    public static boolean isRateDialogShowing = false;
    /**
     * Picked once, when the class loads, in the range 2 to 19, so randomSeedB is a multiple of 500
     * from 1000 to 9500.
     */
    static int randomSeedA = (new Random()).nextInt(18) + 2;
    static int randomSeedB = randomSeedA * 500;
    /**
     * The fourth denomination comes from randomSeedB, so it differs between process runs but stays
     * fixed within one.
     */
    public static int[] chipDenominations = {100, 400, 1000, randomSeedB};
    /**
     * Seconds: 120, 240, 480 and 900.
     */
    public static int[] timeThresholds = {2 * 60, 4 * 60, 8 * 60, 15 * 60};
    @SuppressLint("StaticFieldLeak")
    private static CommonUtils instance = new CommonUtils();
    public boolean enabled = false;
    /**
     * Unit keys for formatUnitValue; formatCompactNumber chooses one from the size of the number.
     */
    private static int unitIndexThousand = 0;
    private static int unitIndexLakh = 1;
    private static int unitIndexCrore = 2;
    private static int unitIndexOther = 3;
    /**
     * Indian unit sizes: thousand 1,000, lakh 100,000, crore 10,000,000. millionValue times 1000
     * is the one-billion cutoff in formatNumberWithGrouping.
     */
    private static long thousandValue = 1000;
    private static long lakhValue = 100000;
    private static long croreValue = 10000000;
    private static long millionValue = 1000000;
    public static boolean isLoading = false;
    public static boolean isFullScreen = false;
    public static Activity activeActivity = null;
    public static float scaleFull = 1, scaleMedium = 0.66f, scaleSmall = 0.45f;
    public static int layoutStateNone = 0, layoutStateOne = 1, layoutStateTwo = 2, layoutStateThree = 3;
    public static int sizeSmall = 1, sizeMedium = 2, sizeLarge = 3, sizeXLarge = 4, sizeXXLarge = 5;
    public static int modeOne = 1, modeTwo = 2, modeThree = 3, modeFour = 4, modeFive = 5;
    public static int speedSlow = 3, speedMedium = 4, speedFast = 5, speedTurbo = 6;
    public static int maxPlayers = 4;


    public static int unitKilo = 0;
    public static int unitLakh = 1;
    public static int unitCrore = 2;

    public static int statusNone = 0;

    public static int zeroValue = 0;


    /**
     * Zero returns "0" directly. Other values, negatives included, get US grouping, such as "999"
     * or "-12,345".
     */
    private static String formatPlainNumber(long number) {
        String arg;
        if (number == 0) {
            arg = "0";
        } else {
            arg = NumberFormat.getNumberInstance(Locale.US).format(number);
        }

        return arg;
    }

    /**
     * Truncates to one decimal digit without rounding. The remainder below one unit becomes
     * hundredths, which are then divided by 10. For 1,550 with the thousand key: whole part 1,
     * remainder 550 gives 55 hundredths, digit 5, result "1.5". An unknown key leaves both parts
     * at 0 and returns "0.0".
     */
    private static String formatUnitValue(double number, int unitKey) {

        String format = "%.2f";
        DecimalFormat decimalFormat = new DecimalFormat(format);


        int quotaine = 0;
        int wholePart = 0;
        if (unitKey == unitIndexThousand) {
            wholePart = (int) ((double) number / thousandValue);
            quotaine = (int) ((number % thousandValue) / (thousandValue / 100));
        } else if (unitKey == unitIndexLakh) {
            wholePart = (int) ((double) number / lakhValue);
            quotaine = (int) ((number % lakhValue) / (lakhValue / 100));
        } else if (unitKey == unitIndexCrore) {
            wholePart = (int) ((double) number / croreValue);
            quotaine = (int) ((number % croreValue) / (croreValue / 100));
        }

        int fractionDigit = quotaine / 10;

        String result = wholePart + "." + fractionDigit;

        return result;
    }



    /**
     * Shortens numbers of 1,000 or more to one decimal plus a K, L or C suffix. Smaller values and
     * negative values fall back to formatPlainNumber, as does any exception.
     */
    public static String formatCompactNumber(long l) {
        String returnValue = null;
        int unitKey = 0;
        double scaledValue = 0;
        try {
            String suffix = null;


            if (l >= croreValue) {


                scaledValue = (double) l / (double) croreValue;
                scaledValue = scaledValue * 10;

                suffix = "C";
                unitKey = unitIndexCrore;
            } else if (l >= lakhValue && l < croreValue) {

                scaledValue = (double) l / (double) lakhValue;
                scaledValue = scaledValue * 10;

                suffix = "L";
                unitKey = unitIndexLakh;
            } else if (l >= thousandValue && l < lakhValue) {

                scaledValue = (double) l / (double) thousandValue;
                scaledValue = scaledValue * 10;

                suffix = "K";
                unitKey = unitIndexThousand;
            } else {

                return formatPlainNumber(l);
            }

            // The ×10 scaling decides the path. A value with no tenths, such as 2,000 (scaled 20),
            // prints through the double as "2.0K". A value such as 1,500 (scaled 15) goes to
            // formatUnitValue and gives "1.5K". So does 1,050, which gives "1.0K".
            if (scaledValue % 10 == 0) {
                returnValue = (scaledValue / 10) + suffix + "";
            } else {
                returnValue = formatUnitValue(l, unitKey) + suffix + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return formatPlainNumber(l);
        }

        return returnValue;
    }

    public static String formatNumberWithGrouping(boolean formatWithCommas, long value) {
        // Below one billion with commas requested, DecimalFormat groups by the last interval of
        // its pattern, which is three digits, using the default locale's separator, so 1234567
        // becomes "1,234,567". Otherwise the compact K/L/C form is returned.
        if (formatWithCommas && (value < millionValue * 1000)) {
            double valu = Double.parseDouble(value + "");
            String formatvalue = new DecimalFormat("#,##,##,##,###").format(valu);

            return formatvalue;
        } else {
            return formatCompactNumber(value);
        }
    }

    /**
     * Gives the moment min minutes from now (negative for the past) in the pattern
     * parseTimeDifference expects, so the two round-trip.
     */
    public static String getDateAfterMinutes(int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Calendar.getInstance().getTime());
        calendar.add(Calendar.MINUTE, min);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String date = format.format(calendar.getTime());

        return date;
    }

    /**
     * Same as getDateAfterMinutes but shifts by seconds; for example, 90 moves the time 1 min 30 s
     * ahead.
     */
    public static String getDateAfterSeconds(int sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Calendar.getInstance().getTime());
        calendar.add(Calendar.SECOND, sec);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String date = format.format(calendar.getTime());

        return date;
    }

    public static CommonUtils getInstance() {
        return instance;
    }

    /**
     * Maps a length from the design width to the screen width, multiplying first so integer
     * division loses less. For example, screenWidth 1920, designWidth 1280 and width 100 give 150.
     * designWidth must be set to a non-zero value first, or the division throws
     * ArithmeticException.
     */
    public static int scaleWidth(int width) {
        return ((screenWidth * width) / designWidth);
    }

    /**
     * Same scaling for heights against a fixed base of 719: screenHeight 1080 and height 100 give
     * 108000 / 719 = 150.
     */
    public static int scaleHeight(int height) {
        return ((screenHeight * height) / 719);
    }

    /**
     * Returns milliseconds from now until futureDate, which must be in "dd/MM/yyyy HH:mm:ss";
     * empty or unparseable input gives 0 and past dates give a negative value.
     */
    public static long parseTimeDifference(String futureDate) {
        // The argument must not be null, since isEmpty would throw NullPointerException.
        if (futureDate.isEmpty()) return 0;

        long returnValue = 0;

        try {
            // Now is formatted and reparsed so both sides lose the same precision, keeping the
            // subtraction consistent.
            String currentDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
            Date startDate = simpleDateFormat.parse(currentDate);
            Date endDate = simpleDateFormat.parse(futureDate);

            long endTime = endDate.getTime();
            long startTime = startDate.getTime();
            // Example: a date 10 s after now gives 10000. Because now is truncated to whole
            // seconds, the result can exceed the true gap by up to a second.
            returnValue = endTime - startTime;

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return returnValue;
    }

    public static void hideSystemUi(Window window) {
        // Below API 19, neither the flags nor the listener are applied.
        if (Build.VERSION.SDK_INT >= 19) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = window.getDecorView();
            // This replaces any earlier visibility listener on the decor view. Whenever the system
            // bars come back, it reapplies the same flags, which keeps the window immersive.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Back to non-fullscreen. Reset it to fullscreen.
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A null manager, an empty list or any
     * exception gives false.
     */
    public boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fits the bitmap to the target box while keeping its aspect ratio: the longer side takes its
     * target size and the other side shrinks by the same ratio. For 800x400 into 200x200, ratio 4
     * gives 200x100, and 400x800 gives 100x200. A square bitmap becomes exactly toWidth x
     * toHeight.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        int width = toWidth;
        int height = toHeight;

        // If the bitmap reports no usable size, the target dimensions are used as the starting
        // size instead.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        Log.v("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {

            // landscape
            float ratio = (float) width / toWidth;
            width = toWidth;
            height = (int) (height / ratio);
        } else if (height > width) {

            // portrait
            float ratio = (float) height / toHeight;
            height = toHeight;
            width = (int) (width / ratio);
        } else {

            // square
            height = toHeight;
            width = toWidth;
        }

        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        // Truncation can reduce a side to 0 for very thin images; for example, 1000x2 fitted to
        // 100 wide gives height 0. In that case the full target size is used.
        if (width <= 0 || height <= 0) {
            width = toWidth;
            height = toHeight;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        return bitmap;
    }

    // Extra space added to 320 depends on the screen density range
    public int getAdjustedWidth() {
        // Bands are checked in order, so a boundary value such as 1.12 falls into the earlier band
        // (210). Density 1.5 gives 320 + 126 = 446, density 2 or above gives 362, and an unset
        // density of 0 gives 551. NaN fails every test and gives 320.
        int extraSpace = 0;
        if (screenDensity < 1) {
            extraSpace = 231;
        } else if (screenDensity >= 1 && screenDensity <= 1.12) {
            extraSpace = 210;
        } else if (screenDensity >= 1.12 && screenDensity <= 1.23) {
            extraSpace = 189;
        } else if (screenDensity >= 1.23 && screenDensity <= 1.34) {
            extraSpace = 168;
        } else if (screenDensity >= 1.34 && screenDensity <= 1.45) {
            extraSpace = 147;
        } else if (screenDensity >= 1.45 && screenDensity <= 1.56) {
            extraSpace = 126;
        } else if (screenDensity >= 1.56 && screenDensity <= 1.67) {
            extraSpace = 105;
        } else if (screenDensity >= 1.67 && screenDensity <= 1.77) {
            extraSpace = 84;
        } else if (screenDensity >= 1.77 && screenDensity <= 1.89) {
            extraSpace = 63;
        } else if (screenDensity >= 1.89 && screenDensity <= 2) {
            extraSpace = 42;
        } else if (screenDensity >= 2) {
            extraSpace = 42;
        }
        return (int) (320.0f + extraSpace);
    }
}
