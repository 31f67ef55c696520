package com.elnorel.publicworks;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.elnorel.utils.Notification;

/**
 * 	Cancels a notification and refreshes the public works list, then closes itself.
 */
public class CloseNotificationActivity extends Activity{

	private int mIdNotification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The intent must carry extras. Cancelling the download notification also clears the
		// downloading flag.
		mIdNotification = getIntent().getExtras().getInt("mIdNotification");
		Log.e("mIdNotification", "mIdNotification: " + mIdNotification);
		mNotificationManager.cancel(mIdNotification);
		if(mIdNotification == Notification.ID_NOTIFICATION_PUBLIC_WORKS){
			Notification.downloading = false;
		}
		
		updateFragments();
		finish();
	}
	
	private void updateFragments(){
		// The refresh happens only while the list adapter exists.
		if(PublicWorksActivity.adapter!=null){
			PublicWorksActivity.updateAdapterNotification(this, PublicWorksActivity.globalUserId);
		}
	}
}
