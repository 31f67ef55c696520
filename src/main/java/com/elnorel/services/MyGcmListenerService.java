/*
 * Turns an incoming GCM push into a notification and a toast. onMessageReceived parses the "json"
 * extra into a Message, and sendNotification starts an asynchronous icon download. The
 * downloader's callback calls send, which posts the notification and then shows the toast. The
 * message id is converted to an int and serves as both the notification id and the PendingIntent
 * request code. As a result, notifications for different messages are posted and tapped
 * independently.
 */
package com.elnorel.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.gcm.GcmListenerService;
import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.publicworks.MessageActivity;
import com.elnorel.utils.ImageDownloader;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;

import org.json.JSONException;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String json = null;
        // The id starts at 0, and setJSON fills in the fields. If parsing throws, the partly
        // filled message is still passed on below.
        Message message = new Message(0L);
        try {
            json = data.getString("json");

            message.setJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendNotification(message);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     */
    private void sendNotification(final Message message) {
        // No notification appears until the downloader calls back. Notification draws a random
        // head image when the bitmap is null.
        ImageDownloader mDownloader = new ImageDownloader(message.getIconUrl().trim(),
                MyGcmListenerService.this, new ImageDownloader.ImageLoaderListener() {
            @Override
            public void onImageDownloaded(Bitmap bmp) {
                send(message, bmp);
            }
        });
        mDownloader.execute();
    }

    private void send(final Message message, final Bitmap bmp) {
        Tools tools = new Tools(this);
        Preferences preferences = new Preferences(this);
        // The long id goes through its decimal string into an int. parseInt throws
        // NumberFormatException for an id outside the int range, such as 3000000000.
        int messId = Integer.parseInt(String.valueOf(message.getId()));
        // With no progress bar and sound enabled, this notification auto-cancels on tap and uses
        // the default lights, vibration and sound.
        Notification notification = new Notification(this, tools, preferences,
                getPendingIntent(tools, message, bmp), message.getFrom(), message.getText(), bmp,
                false, messId, false);
        notification.send();

        sendToast(tools, message);
    }

    private PendingIntent getPendingIntent(Tools tools, Message m, Bitmap bmp) {
        Intent notificationIntent = null;
        PendingIntent intent = null;
        // Using the message id as the request code keeps each message's PendingIntent distinct, so
        // a later message does not replace an earlier one's extras.
        Integer request = Integer.parseInt(String.valueOf(m.getId()));
        notificationIntent = new Intent(this, MessageActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("message", m);
        // The image travels as the string that tools.getBitmapString builds from the id and the
        // bitmap.
        extras.putString("image", tools.getBitmapString(request, bmp));
        notificationIntent.putExtras(extras);
        // MULTIPLE_TASK combined with NEW_TASK lets each tap open MessageActivity in a task of its
        // own.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // FLAG_ONE_SHOT makes this PendingIntent usable once only.
        intent = PendingIntent.getActivity(this, request,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        return intent;
    }

    private void sendToast(Tools tools, Message message) {
        // An instruction outside 1 to 4 keeps this default text.
        String text = "Hi??";
        switch (message.getInstruction()) {
            case 1:
                // Every occurrence of the word "from" in the resource text is replaced by the
                // sender.
                text = getResources().getString(R.string.received_new_message).replace(
                        "from", message.getFrom());
                break;
            case 2:
                text = getResources().getString(R.string.received_new_news);
                break;
            case 3:
                text = getResources().getString(R.string.received_new_public_works);
                break;
            case 4:
                text = getResources().getString(R.string.received_new_web_reference);
                break;
        }
        tools.toastJabi(this, text, Toast.LENGTH_LONG, Gravity.BOTTOM, 3);
    }
}
