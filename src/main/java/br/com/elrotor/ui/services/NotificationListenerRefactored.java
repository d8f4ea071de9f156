/*
 * Relays posted notifications to the device behind SmaManager in two local steps. The system calls
 * onNotificationPosted, which packs the title, text and package name into a local broadcast. The
 * inner receiver is registered in onCreate and unregistered in onDestroy; it catches that
 * broadcast, filters it and writes it through SmaManager. The last sent title, text and time live
 * on the service, are shared by every receiver call and are used to drop repeats. On Android O and
 * later the service also runs in the foreground under its own channel.
 */
package br.com.elrotor.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import br.com.elrotor.R;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.utils.StringUtils;

import com.bestmafen.smablelib.component.SmaManager;

import java.util.Date;
import java.util.List;

public class NotificationListenerRefactored extends NotificationListenerService {

    private String TAG = this.getClass().getSimpleName();
    private NLServiceReceiver nlServiceReceiver;
    /**
     * Time, text and title of the last notification written to the device. They are null until the
     * first write and are read by the receiver to suppress repeats.
     */
    private Date lastPostedDate;
    private String lastPostedMessage;
    private String lastPostedTitle;

    @Override
    public void onListenerConnected() {
        Log.d(TAG, "Listener connected...");
        super.onListenerConnected();
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "Listener created...");
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getApplicationContext() != null) {
                // Notification id 1 keeps this service apart from SmaService, which uses id 2.
                startServiceForeground(1, "notification_connect3_service", "Notificações Connect 3.0");
            }
        }
        this.nlServiceReceiver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("br.com.elrotor.ui.services.NOTIFICATION_LISTENER");
        if (getApplicationContext() != null) {
            // The action string must equal the one onNotificationPosted broadcasts, or the
            // receiver never fires.
            LocalBroadcastManager.getInstance(this).registerReceiver(nlServiceReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "Listener binded...");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Listener destroyed...");
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.nlServiceReceiver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d(TAG, "Listener notification posted...");
        try {
            // Notifications without a title are not relayed at all.
            if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                Intent intent = new Intent("br.com.elrotor.ui.services.NOTIFICATION_LISTENER");
                intent.putExtra("title", sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null ? String.valueOf(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)) : "Notificação");
                // When EXTRA_TEXT is absent, String.valueOf turns the null into the literal text
                // "null", which the receiver later rejects.
                intent.putExtra("notification", String.valueOf(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
                intent.putExtra("packname", sbn.getPackageName() != null ? sbn.getPackageName() : "");
                // The local broadcast stays inside this app's process, and the receiver handles it
                // on the main thread.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, throwable.getMessage());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d(TAG, "Listener Notification Removed...");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startServiceForeground(int notificationId, String channelId, String channelName) {
        // IMPORTANCE_NONE keeps the channel silent; startForeground below needs a notification
        // built on it.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Serviço ativo em segundo plano")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        startForeground(notificationId, notification);
    }

    class NLServiceReceiver extends BroadcastReceiver {

        String notificationText;
        String title;
        SmaManager smaManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String[] blackList = context.getResources().getStringArray(R.array.rejected_messages);
                List<String> appsShouldNotify = PreferenceController.getInstance(context).getAppsShouldNotify();

                smaManager = SmaManager.getInstance();
                title = intent.getStringExtra("title");
                // Accents are stripped from the text before it is compared and sent; a missing
                // extra becomes the empty string.
                notificationText = intent.getStringExtra("notification") != null? StringUtils.unaccent(intent.getStringExtra("notification")) : "";

                Log.d(TAG, "Notification Receiver...");
                Log.d(TAG, intent.getStringExtra("packname"));

                // The guards run in this order: a "null" text, no device login, an empty or
                // non-matching app list, a blacklisted text, then a repeat. The first one that
                // matches ends the call without writing.
                if(notificationText == null || notificationText.equalsIgnoreCase("null"))
                    return;

                if(!smaManager.isLoggedIn())
                    return;

                if(appsShouldNotify.size() <= 0)
                    return;

                // The package name must exactly equal an entry in the stored list of apps chosen
                // to notify.
                if(!appsShouldNotify.contains(intent.getStringExtra("packname")))
                    return;

                boolean rejected = false;

                if(blackList.length > 0) {
                    for(String str : blackList) {
                        // A blacklist entry rejects only a text equal to it ignoring case, not a
                        // text that merely contains it.
                        if(str.equalsIgnoreCase(notificationText)) {
                            rejected = true;
                            break;
                        }
                    }
                }

                if(rejected)
                    return;

                if(lastPostedDate != null) {
                    Date now = new Date();
                    // Integer division truncates. A repeat 30.9 s later gives 30 and is dropped;
                    // one 31 s later gives 31 and is sent.
                    long seconds = (now.getTime() - lastPostedDate.getTime()) / 1000;

                    if(seconds <= 30) {
                        // Both the text and the title must match the last write, ignoring case,
                        // for a repeat to be dropped.
                        if((lastPostedMessage != null && lastPostedMessage.equalsIgnoreCase(notificationText)) && (lastPostedTitle != null && lastPostedTitle.equalsIgnoreCase(title)))
                            return;
                    }
                }

                smaManager.write((byte) 0x04, (byte) 0x52, title, notificationText);

                // These are updated only after write returns, so a dropped notification never
                // moves the 30-second window.
                lastPostedDate = new Date();
                lastPostedMessage = notificationText;
                lastPostedTitle = title;

            } catch (Exception ex) {
                Log.d(TAG, "Notification Receiver Error...");
            }
        }
    }
}
