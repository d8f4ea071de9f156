/*
 * Keeps a background service alive whose only work is asking SmaManager to connect. On Android O
 * and later, onCreate promotes it to the foreground with a silent notification channel. Every
 * start request then reaches onStartCommand, which asks for the connection again.
 */
package br.com.elrotor.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import br.com.elrotor.R;

import com.bestmafen.smablelib.component.SmaManager;

public class SmaService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startServiceForeground(2, "sma_connect3_service", "Serviço Connect 3.0");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start request, not only the first, so repeated starts repeat the
        // connect call.
        SmaManager.getInstance().connect(true);
        // Returning the base class result keeps the default restart mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startServiceForeground(int notificationId, String channelId, String channelName) {
        // Notification id 2 keeps this service apart from the listener service, which uses id 1.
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

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients get no interface when binding; the service is driven only
        // by start requests.
        return null;
    }
}
