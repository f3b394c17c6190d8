/*
 * Shows one story's title and body in a bundled font. The story comes from local storage when the
 * list screen says it is stored there, and from the server otherwise. onCreate picks the path from
 * the launch extras: a push launch passes the id as text and always goes to the network, while a
 * list launch passes an int id and an availability flag. LoadStoryFromWeb fills the shared
 * satsangStory field, passes it to updateStory and displays it. Each path that cannot load the
 * story cancels the spinner, and the offline and failed-download paths show an alert whose OK
 * button closes the screen.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.melnenix.satsangquiz.satsangstory.SatsangStory;
import com.melnenix.satsangquiz.satsangstory.SatsangStoryDAO;
import com.melnenix.satsangquiz.util.ConnectionDetector;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSatsangStoryDetailActivity extends Activity {

	public static final String STORY_ID ="story_id";
	public static final String IS_SATSANG_STORY_AVAILABLE ="satsang_story_avalable"; 
	int storyID = 0;
	boolean isSatsangStoryAvailbe = false;

	private ProgressDialog progress;
	Resources ress;
	String responseJson = "";
	/**
	 * Shared between the stored-story path, which replaces it with the DAO result, and
	 * LoadStoryFromWeb, which fills it in the background and reads it in onPostExecute.
	 */
	SatsangStory satsangStory = new SatsangStory();

	private TextView lblStoryDetail;
	private TextView txtStoryTitle;
	
	Typeface tp;
	
	boolean isStoryFromPush = false;
	String storymsg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_satsang_story_detail);
		// The font is loaded once from the app's assets and applied to both text views below.
		tp=Typeface.createFromAsset(getBaseContext().getAssets(),"BGOT.TTF" );

		
		// Every launch must carry extras, because getExtras is dereferenced directly here.
		isStoryFromPush = getIntent().getExtras().getBoolean("isStoryFromPush");
		  if(isStoryFromPush)
		     {
			     String strID=getIntent().getExtras().getString("storyid");
			      // The push extra holds the id as text, so it must be a decimal integer;
			      // Integer.parseInt throws on anything else, null included.
			      storyID=Integer.parseInt(strID);
		     }
		  
		  
		txtStoryTitle = (TextView) findViewById(R.id.txtStoryTitle);
		txtStoryTitle.setTypeface(tp);

		lblStoryDetail = (TextView) findViewById(R.id.lblStoryDetail);
		lblStoryDetail.setTypeface(tp);

	
		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		
		ress = getResources();

		if(isStoryFromPush)
		{
			

			
			  ConnectionDetector conn = new ConnectionDetector(this);
				/* Check Internet Connection Available or not */
				if (conn.isConnectingToInternet()) {
				
					// Ids below 1 are not requested; the spinner is cancelled and the screen stays
					// empty.
					if (storyID >= 1) {
						LoadStoryFromWeb loadCount = new LoadStoryFromWeb();
						loadCount
								.execute(ress
										.getString(R.string.get_story_by_id_url)
										+ storyID);
					} else {
						progress.cancel();
						
					}
				}

			    else {

				progress.cancel();
				System.out.println("internet connection not available");
				showAlertDialog(
						SelectSatsangStoryDetailActivity.this,
						"No Internet Connection",
						"This story not loaded first time require internet connection.",
						false);

			    }
		}
		
		
	else{
		// A list launch supplies these two extras together with isStoryFromPush set to false.
		storyID = getIntent().getExtras().getInt(STORY_ID);
		isSatsangStoryAvailbe = getIntent().getExtras().getBoolean(IS_SATSANG_STORY_AVAILABLE);
		

		// A true flag means the stored copy has body text, so no network request is made.
		if (isSatsangStoryAvailbe) {
			SatsangStoryDAO tempSatsangDAO = new SatsangStoryDAO();
			satsangStory = tempSatsangDAO.getStoryDataByStoryID(storyID);
			lblStoryDetail.setText(satsangStory.getStoryDetail());
			txtStoryTitle.setText(satsangStory.getStorySubject());

			progress.cancel();
		} else {
			
			
			ConnectionDetector conn = new ConnectionDetector(this);
			/* Check Internet Connection Available or not */
			if (conn.isConnectingToInternet()) {
			
				LoadStoryFromWeb loadCount = new LoadStoryFromWeb();
				// The id is appended to the URL text; for example, id 7 adds "7" at the end.
				loadCount.execute(ress.getString(R.string.get_story_by_id_url) + storyID);
			}
			
			else
			{
				
				progress.cancel();
				System.out.println("internet connection not available");
				showAlertDialog(
						SelectSatsangStoryDetailActivity.this,
						"No Internet Connection",
						"This story not loaded first time require internet connection.",
						false);
				
			}
		}
		 }
	}

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// The status flag picks only the icon; every caller in this class passes false, so the
		// fail icon is shown.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// OK closes this screen and returns to the one that opened it, since there is no
				// story to show.
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	
	// Background Async Task to load the story by making HTTP Request
	class LoadStoryFromWeb extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... uri) {
			// Cleared so that a second run does not parse text appended by an earlier one.
			responseJson = "";
			for (String url : uri) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						responseJson += s;
					}
					buffer.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					JSONArray jsonArray = new JSONArray(responseJson);

					// Only the first element is read; its three fields are copied into
					// satsangStory on the background thread and read back on the UI thread in
					// onPostExecute.
					JSONObject c = jsonArray.getJSONObject(0);
					satsangStory.setStoryDetail(c.getString("storydesc"));
					satsangStory.setStoryId(c.getInt("storyid"));
					satsangStory.setStorySubject(c.getString("storytitle"));

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed request or an unreadable answer leaves the story unset.
			if (satsangStory.getStoryDetail() == null) {
				progress.cancel();
				showAlertDialog(SelectSatsangStoryDetailActivity.this, "No Internet Connection",
						"This story not loaded first time require internet connection.", false);
				return;
			}
			SatsangStoryDAO satsangStoryDetaiDAO = new SatsangStoryDAO();
			// The downloaded story is handed to updateStory before it is displayed, so the stored
			// copy can carry the body that the list screen checks for.
			satsangStoryDetaiDAO.updateStory(satsangStory); 

			satsangStoryDetaiDAO.getStoryDataByStoryID(storyID);

			lblStoryDetail.setText(satsangStory.getStoryDetail()); // Add Story
																	// to
																	// Screen
			txtStoryTitle.setText(satsangStory.getStorySubject());
			progress.cancel();
		}
	}
}
