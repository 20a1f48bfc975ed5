package com.uc.App51;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps the app in the foreground with a notification while the radio plays, so it plays on with
 * the app in the background. PlayerActivity binds it, starts it with the "Radio" extra and stops it
 * on exit.
 */
public class RadioService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Radio radio = (Radio) intent.getSerializableExtra("Radio");
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("radio",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // Tapping the notification brings PlayerActivity back.
        PendingIntent abrir = PendingIntent.getActivity(this, 0,
                new Intent(this, PlayerActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, "radio")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(radio.getUrlSite())
                .setSmallIcon(R.mipmap.play)
                .setContentIntent(abrir)
                .build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }
}
