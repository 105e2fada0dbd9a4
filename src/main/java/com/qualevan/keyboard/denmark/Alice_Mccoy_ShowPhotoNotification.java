/*
 * Each start posts under the fixed NOTIFICATION_ID, so a new reminder replaces the previous one
 * instead of stacking. FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
 */
package com.qualevan.keyboard.denmark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the photo reminder alarm: posts the notification that opens the photo screen with
 * NotificationFlg true, then stops.
 */
public class Alice_Mccoy_ShowPhotoNotification extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service can only be started, not bound.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent open = new Intent(this, Alice_Mccoy_ChooseKeypadImageActivity.class);
		open.putExtra("NotificationFlg", true);
		// NEW_TASK is required to start an activity from a Service. CLEAR_TOP removes activities
		// above an existing photo screen.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("Set your own photo as the keyboard background")
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID, notification);
		// Stops only if no later start has arrived. START_NOT_STICKY means the system does not
		// restart it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
