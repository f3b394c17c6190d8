/*
 * Turns push messages from Google Cloud Messaging into notifications that open the matching screen
 * when tapped, working on the IntentService's background thread. onHandleIntent checks the message
 * type. For a normal message it waits through a short logged delay, then passes the "message"
 * string extra to sendNotification. sendNotification parses that string as a JSON array, reads
 * msgtype from its first object and picks the target activity and its extras. The wake lock taken
 * by GcmBroadcastReceiver is released after the type checks finish.
 */
package com.melnenix.satsangquiz;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melnenix.satsangquiz.dailayquotes.ActivityDailayQuoteRending;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

	/**
	 * Values of the payload's msgtype field. Any value other than 2, 3 or 4, including 1, takes
	 * the push-info branch.
	 */
	public static final int MSG_PUSH_INFO = 1;
	public static final int MSG_QUOTE = 2;
	public static final int MSG_STORY = 3;
	public static final int MSG_VIDEO = 4;

	/**
	 * Every notification uses this one id, so a newer notification replaces the one still showing.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	Context context;

	public static final String TAG = "GCM Demo";

	/**
	 * IntentService needs this name for its worker thread.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// This string, not the whole bundle, is the JSON payload that sendNotification parses.
		String msg = intent.getStringExtra("message");
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; message types that are
			 * not recognized are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// The text built here starts with "Send error: ", so it is not a JSON array. The
				// parse in sendNotification throws JSONException, and no notification appears; the
				// same happens for the deleted-messages text below.
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 5; i++) {
					// Five passes of a 500 ms sleep hold this worker thread for about 2.5 seconds
					// before notifying. The main thread is not blocked.
					Log.i(TAG,
							"Working... " + (i + 1) + "/5 @ "
									+ SystemClock.elapsedRealtime());
					try {
						// An interrupt is swallowed, and the loop goes on to the next pass.
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				sendNotification(msg);
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Both stay null until a switch branch finishes. A null builder after the try means
		// nothing is shown.
		PendingIntent contentIntent = null;
		NotificationCompat.Builder mBuilder = null;

		try {
			// Expected shape, e.g. [{"msgtype":3,"storyid":"12"}]. Only element 0 is read. An
			// empty array makes getJSONObject(0) throw JSONException.
			JSONArray jsonArray = new JSONArray(msg);
			JSONObject c = jsonArray.getJSONObject(0);

			// A missing or non-numeric msgtype throws JSONException. For example, 3 selects the
			// story branch.
			int msgType = c.getInt("msgtype");

			switch (msgType) {
			case MSG_STORY:

				// Each getString throws if its key is missing, which abandons the notification
				// before the builder is assigned.
				String msgstoryID = c.getString("storyid");
				Intent storyIntent = new Intent(this,
						SelectSatsangStoryDetailActivity.class);
				storyIntent.putExtra("isStoryFromPush", true);
				storyIntent.putExtra("storyid", msgstoryID);

				// Request code 0 with FLAG_UPDATE_CURRENT means a later pending intent for the
				// same activity overwrites the extras of an earlier one.
				contentIntent = PendingIntent.getActivity(this, 0, storyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Satsang Quiz")
						.setStyle(
								new NotificationCompat.BigTextStyle()
										.bigText("Satsang Story published click to read."))
						.setContentText("Satsang Story published click to read.");

				// The notification is removed when tapped.
				mBuilder.setAutoCancel(true);

				break;
			case MSG_VIDEO:

				String msgVideoUrl = c.getString("videolink");
				String msgVideoTitle = c.getString("videotitle");
				Intent videoIntent = new Intent(this,
						YouTubeVideoPlayerActivity.class);
				videoIntent.putExtra("video_url", msgVideoUrl);
				videoIntent.putExtra("video_title", msgVideoTitle);

				contentIntent = PendingIntent.getActivity(this, 0, videoIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Satsang Quiz")
						.setStyle(
								new NotificationCompat.BigTextStyle()
										.bigText("Satsang Video published click to Play."))
						.setContentText("Satsang Video published click to Play.");

				mBuilder.setAutoCancel(true);

				break;
			case MSG_QUOTE:

				String msgquote = c.getString("msgquote");
				Intent dailatQuote = new Intent(this,
						ActivityDailayQuoteRending.class);
				// The daily-quote screen reads the same "isStoryFromPush" key.
				// SatsangGyanHomeActivity sends false for it, and this sends true.
				dailatQuote.putExtra("isStoryFromPush", true);
				dailatQuote.putExtra("msgquote", msgquote);

				contentIntent = PendingIntent.getActivity(this, 0, dailatQuote,
						PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Satsang Quiz")
						.setStyle(
								new NotificationCompat.BigTextStyle()
										.bigText("New Satsang Quote Added click to read."))
						.setContentText("New Satsang Quote Added click to read.");

				mBuilder.setAutoCancel(true);

				break;
			case MSG_PUSH_INFO:
			// Falls through, so an unknown msgtype such as 7 is also handled here and needs a
			// "msginfo" key.
			default:

				String msginfo = c.getString("msginfo");
				Intent myintent = new Intent(this, ActivityPushInfo.class);
				myintent.putExtra("message", msginfo);

				contentIntent = PendingIntent.getActivity(this, 0, myintent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Satsang Quiz")
						.setStyle(
								new NotificationCompat.BigTextStyle()
										.bigText("Click for more detail"))
						.setContentText("Click for more detail");

				mBuilder.setAutoCancel(true);
			}
		} catch (JSONException e) {
			// Every throwing call comes before a builder is assigned, so mBuilder is still null
			// here.
			Log.e("JSON Parser", "Error parsing data" + e.toString());
		}

		// Messages that could not be parsed produce no notification.
		if (mBuilder == null) {
			return;
		}

		mBuilder.setContentIntent(contentIntent);
		// The fixed NOTIFICATION_ID replaces any earlier notification from this service.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

}
