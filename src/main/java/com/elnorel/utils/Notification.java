/*
 * Builds and posts a custom RemoteViews notification. It is either a plain title and message, or a
 * progress view with a close button. Callers construct it, call send, then optionally
 * publishProgress, and finally close. mContext, mNotificationManager and downloading are static
 * and shared by all instances, so each construction replaces the context and manager that the
 * others use. For the public works id, send and close toggle downloading and refresh
 * PublicWorksActivity's list through updateFragments.
 */
package com.elnorel.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.publicworks.CloseNotificationActivity;
import com.elnorel.publicworks.PublicWorksActivity;

import java.util.Random;

public class Notification {

	private PendingIntent pIntent;
	
	/**
	 * Overwritten by each constructor. updateFragments uses whichever context was stored last.
	 */
	private static Context mContext; 
	
	private String mTitle;
	private String mMessage;
	private Bitmap mIco;
	private boolean hasProgress;

    public static final int ID_NOTIFICATION_NEWS = 0;
    public static final int ID_NOTIFICATION_PUBLIC_WORKS = 1;
	
	private int mIdNotification;
	
	private android.app.Notification mNotification;
	/**
	 * Also static. publishProgress and close do nothing while it is still null.
	 */
	private static NotificationManager mNotificationManager;
	
	private boolean isSilent;

	/**
	 * True between send and close for the public works notification. Its progress is only
	 * re-posted while it is set.
	 */
	public static boolean downloading = false;

	public Notification(Context c, Tools tools, Preferences s, PendingIntent pIntent, String title, String message,
			Bitmap ico, boolean hasProgressBar, int idNotification, boolean isSilent) {
		mContext = c;

		mTitle = title;
		mMessage = message;
		mIco = ico;
		this.hasProgress = hasProgressBar;
		this.mIdNotification = idNotification;
		this.isSilent = isSilent;
		
		this.pIntent = pIntent;
		
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = title;
		long when = System.currentTimeMillis();
		
		// The ticker shows the title, and the time is the moment of construction.
		mNotification = new android.app.Notification(icon, tickerText, when);

		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void send() {
		int layout = R.layout.custom_notification;
		if (hasProgress)
			layout = R.layout.custom_notification_progress;
		
		RemoteViews contentView = new RemoteViews(
				mContext.getPackageName(), layout);
		if (mIco != null)
			contentView.setImageViewBitmap(R.id.image, mIco);
		else {
			int resourceHead = R.drawable.jabi_head_siop_waz;
			Random rand = new Random();
			// nextInt(2) returns 0 or 1, so each head image shows about half the time.
			int randomNum = rand.nextInt(2);
			if (randomNum == 1)
				resourceHead = R.drawable.jade_head_siop_waz;
	
			contentView.setImageViewResource(R.id.image, resourceHead);
		}
		contentView.setTextViewText(R.id.title, mTitle);
		if (hasProgress) {
			contentView.setTextViewText(R.id.progress, "0 %");
			Intent resultIntent = new Intent(mContext, CloseNotificationActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("mIdNotification", mIdNotification);
			resultIntent.putExtras(extras);
			resultIntent.setFlags(PendingIntent.FLAG_CANCEL_CURRENT);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// The notification id is the request code, so each progress notification gets its own
			// close intent. CloseNotificationActivity receives that id in the "mIdNotification"
			// extra.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, mIdNotification, resultIntent, 0);
			
			contentView.setOnClickPendingIntent(R.id.closeNotification, resultPendingIntent);
		} else
			contentView.setTextViewText(R.id.text, mMessage);
		// The bar always starts at 0 out of 100.
		contentView.setProgressBar(R.id.progressBar, 100, 0, false);

		if (pIntent != null)
			mNotification.contentIntent = pIntent;
		mNotification.contentView = contentView;
		
		// A progress notification cannot be swiped away. A plain one is dismissed when tapped.
		if (hasProgress)
			mNotification.flags |= 
			android.app.Notification.FLAG_NO_CLEAR;
		else
			mNotification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
		
		
		if (isSilent) {
			// Silent mode clears every default, including any set earlier on this instance.
			mNotification.defaults = 0;
		} else {
			mNotification.defaults |= android.app.Notification.DEFAULT_LIGHTS;
			mNotification.defaults |= android.app.Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= android.app.Notification.DEFAULT_SOUND;
		}
		

		mNotificationManager.notify(mIdNotification, mNotification);
		// The public works notification starts the downloading state and refreshes the list.
		if (mIdNotification == ID_NOTIFICATION_PUBLIC_WORKS) {
			downloading = true;
			updateFragments();
		}
	}
	
	/**
	 * A progress of 42, for example, sets the bar to 42 of 100 and the label to "42 %". The views
	 * are updated for any id on a progress notification. The notification is re-posted only for
	 * the public works id.
	 */
	public void publishProgress(int idNotification, int progress) {
		if (mNotificationManager != null) {
			if (hasProgress) {
				mNotification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
				mNotification.contentView.setTextViewText(R.id.progress, String.valueOf(progress)+" %");
				if (idNotification == ID_NOTIFICATION_PUBLIC_WORKS) {
					if (downloading) {
						mNotificationManager.notify(idNotification, mNotification);
					}
				}
			}
		}
	}
	
	/**
	 * Cancels the given id, but the downloading reset depends on this instance's own id.
	 */
	public void close(int idNotification) {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(idNotification);
			if (mIdNotification == ID_NOTIFICATION_PUBLIC_WORKS) {
				downloading = false;
				updateFragments();
			}
		}
	}

    /**
     * Does nothing while the adapter is null. Otherwise it passes the last stored context and the
     * activity's user id.
     */
    public static void updateFragments() {
	    if (PublicWorksActivity.adapter != null) {
	        PublicWorksActivity.updateAdapterNotification(mContext, PublicWorksActivity.globalUserId);
	    }
	}
}
