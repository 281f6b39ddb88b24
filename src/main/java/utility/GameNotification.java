/*
 * A broadcast receiver that posts a reminder notification, but only when notifications are enabled
 * in GamePreferences and HomeScreenNew holds no instance. The message is picked at random from ten
 * fixed texts. Tapping it opens Splash in a fresh task. On Android 8 and later a high-importance
 * channel is registered first, because the builder posts to that channel id. The notification id
 * is always 1, so each broadcast replaces the last notification instead of adding another.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The early return means nothing is built or posted while notifications are off or a home
        // screen instance is held.
        if (!GamePreferences.isNotificationEnabled() || HomeScreenNew.getInstance() != null) return;

            // Create Notification Manager
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create Notification Channel (Required for Android 8+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second one, so this
                // can run on every broadcast. The light and vibration settings apply only when the
                // channel is first created.
                NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            // Create Notification Intent
            Intent notificationIntent = new Intent(context, Splash.class);
            // NEW_TASK is needed to start an activity from a receiver's context. Combined with
            // CLEAR_TASK, it drops any existing task so the app starts again from Splash.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is passed there;
            // older versions get no flags. Request code 0 with the same intent makes repeat calls
            // resolve to the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT  | PendingIntent.FLAG_IMMUTABLE : 0);

            // List of Notification Messages
            List<String> Notifications = new ArrayList<>();
            Notifications.add("Your Daily Reward\ud83c\udf81  is ready\ud83d\udc4d Claim now\ud83d\udc48");
            Notifications.add("Achievements\ud83c\udfc6 are un-completed\ud83d\ude15. Complete the task\u2714\ufe0f now and claim\ud83d\udc50 big reward\ud83c\udf81");
            Notifications.add("Get huge rewards\ud83c\udf81 on every Achievements\ud83c\udf96\ufe0f Check Now\ud83e\udd37");
            Notifications.add("Get\ud83d\ude4c  Extra coins\ud83d\udcb0 on exciting mini games\ud83c\udfae play now and win\ud83e\udd47");
            Notifications.add("Win coins\ud83d\udcb0 and diamonds\ud83d\udc8e both on spin wheel\ud83c\udfa1 Check now\ud83e\uddd0");
            Notifications.add("On every higher\u2197\ufe0fbet you can Win\ud83c\udfc6 bigger, Play now\ud83c\udfae to Win big\ud83d\udc50");
            Notifications.add("Today\ud83d\uddd3\ufe0f could be your Lucky day\ud83c\udf24\ufe0f You can win big\ud83e\udd11 Today!");
            Notifications.add("Deck\ud83c\udccf  is already on\ud83d\udd1b the table and players\ud83d\udc65 are ready to play\ud83d\udd79\ufe0f are you ready\ud83e\udd14? join the table now\ud83d\udc48");
            Notifications.add("Are you getting bored\ud83d\ude2b ? Don't worry play\ud83c\udfae bhabhi and have fun\ud83d\ude09");
            Notifications.add("Want\ud83d\udc50 some refreshment\ud83d\ude09 from the Day's stress\ud83d\ude2b ? play\ud83d\udd79\ufe0f bhabhi game now!");

            // Select a Random Notification Message
            Random random = new Random();
            // nextInt(size) returns 0 to 9 for the ten entries, so each message can be chosen.
            String notificationText = Notifications.get(random.nextInt(Notifications.size()));

            // Create Notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel_id").setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(notificationText).setSmallIcon(R.mipmap.ic_notification).setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(pendingIntent).setAutoCancel(true);

            // Show Notification
            notificationManager.notify(1, notificationBuilder.build());
    }
}
