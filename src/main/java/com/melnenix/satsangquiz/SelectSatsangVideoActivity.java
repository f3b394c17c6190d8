/*
 * Shows a list of satsang videos and opens the tapped one in YouTubeVideoPlayerActivity. When
 * online, onCreate starts LoadCountFromWeb to fetch the server's video count, and its
 * onPostExecute compares that count with the number of stored videos. It then calls
 * loadVideosFromWeb, which either starts LoadVideosFromWeb to download and parse the full JSON
 * list or binds the rows held by SatsangVideoDAO. When offline, the stored rows are bound straight
 * away. The satsangVideo list, the adapter, the responseJson buffer and the progress dialog are
 * shared across these steps and the click handler.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnenix.satsangquiz.util.ConnectionDetector;
import com.melnenix.satsangquiz.video.SatsangVideo;
import com.melnenix.satsangquiz.video.SatsangVideoDAO;
import com.melnenix.satsangquiz.video.SatsangVodeoListAdaptor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSatsangVideoActivity extends Activity {
	
	private ListView listView;
	private SatsangVodeoListAdaptor adapter;
	/**
	 * Backs the adapter, and the click handler indexes it by list position, so it must stay the
	 * same list the current adapter was built from.
	 */
	ArrayList<SatsangVideo> satsangVideo;
	ConnectionDetector checkConnection;
	private Context context;
	private ProgressDialog progress;

	/**
	 * Raw response text, shared by both tasks; LoadCountFromWeb appends to it and
	 * LoadVideosFromWeb empties it at the start of its run.
	 */
	String responseJson ="";
	Resources ress;
	SatsangVideoDAO satsangVideoDAO;
	
	int videoSizeWeb = 0;   		// Number of videos reported by the web service.
	int videoSizeLocal = 0; 		// Local count compared against the web count.
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_satsang_story);
		
		context = this;
		ress		 = getResources();
		satsangVideo = new ArrayList<SatsangVideo>();
		satsangVideoDAO = new SatsangVideoDAO();
		listView = (ListView) findViewById(R.id.list);
		// The dialog cannot be cancelled by the user, so the screen stays blocked until the
		// offline branch or one of the tasks cancels it.
		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		
		
		///////////////////// 	Load videos from the web when online, otherwise from the local database 	///////////////////////
		
		checkConnection = new ConnectionDetector(context);
		// The online path chains two tasks: LoadCountFromWeb runs first and then decides whether
		// LoadVideosFromWeb runs.
		if (checkConnection.isConnectingToInternet()) {
			// Counted before the request so LoadCountFromWeb.onPostExecute can compare: for
			// example, 12 stored against 15 on the server triggers a full download.
			videoSizeLocal = satsangVideoDAO.getSatsangVideoData().size();
			LoadCountFromWeb loadCount = new LoadCountFromWeb();
			loadCount.execute(ress.getString(R.string.get_video_size_url));
		}
		else{
			satsangVideo = satsangVideoDAO.getSatsangVideoData();
			adapter = new SatsangVodeoListAdaptor(this, satsangVideo);
			listView.setAdapter(adapter);
			progress.cancel();
		}
		
		registerForContextMenu(listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			  @Override
			  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				  // Position maps directly into satsangVideo because the adapter was built from
				  // that same list.
				  Log.i("INFO", "Click on "+satsangVideo.get(position).getSatsangViewoURL());
				  // Check Internet Connection.
				  if(checkConnection.isConnectingToInternet()){
					  Intent videoPlayer = new Intent(context, YouTubeVideoPlayerActivity.class);
					  videoPlayer.putExtra(YouTubeVideoPlayerActivity.VIDEO_URL,satsangVideo.get(position).getSatsangViewoURL());
					  videoPlayer.putExtra(YouTubeVideoPlayerActivity.VIDEO_TITLE,satsangVideo.get(position).getSatsangVideoTitle());
					  startActivity(videoPlayer);
				  }else{
					  // Show Alert of no Internet Connection.
					  showAlertDialog(SelectSatsangVideoActivity.this, "No Internet Connection","Satsang Video require internet connection.", false);
				  }
			  }
		});
	}

	

	/* 				Code for Loading Videos From Web				*/

	public void loadVideosFromWeb(boolean isLoadFromWeb) {
		// true starts the full download; false binds the stored videos, without a request.
		if (isLoadFromWeb) {
			LoadVideosFromWeb videoLoadOperation = new LoadVideosFromWeb();
			videoLoadOperation.execute(ress.getString(R.string.get_all_video_url));
		}
		else{
			satsangVideo = satsangVideoDAO.getSatsangVideoData();
			adapter = new SatsangVodeoListAdaptor(SelectSatsangVideoActivity.this,
					satsangVideo);
			listView.setAdapter(adapter);
		}
	}
	

	class LoadVideosFromWeb extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override	
		protected String doInBackground(String... urls) {
			// Emptied first because the count task has already written its response into this
			// shared field.
			responseJson ="";
			for(String url : urls){
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);

				try {
					HttpResponse response = client.execute(httpget);
					InputStream is = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					while ((line = reader.readLine()) != null) {
						responseJson += line;
					}
					reader.close();
				} catch (Exception e) { e.printStackTrace(); }
				
				try {
					// Expects an array of objects, each with videoid, videotitle and videolink.
					JSONArray jsonArray = new JSONArray(responseJson);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						
						int Id = c.getInt("videoid");
						String str = c.getString("videotitle");
						String videoUrl = c.getString("videolink");

						// The SatsangVideo constructor takes the id, then the link, then the
						// title, which is not the order they are read in.
						satsangVideo.add(new SatsangVideo(Id, videoUrl, str));
					}
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}
			return responseJson;
		}
	
		@Override
		protected void onPostExecute(String content) {
			
			System.out.println("Video Size: "+satsangVideo.size());
			adapter = new SatsangVodeoListAdaptor((Activity)context, satsangVideo);
			listView.setAdapter(adapter);
			// Every downloaded video goes to addSatsangVideo only when the counts differ: 15
			// downloaded against 12 stored passes all 15.
			if(satsangVideo.size()!= satsangVideoDAO.getSatsangVideoData().size()){
				for(SatsangVideo tempVideo : satsangVideo){
					satsangVideoDAO.addSatsangVideo(tempVideo);
				}
			}
			progress.cancel();
		 }
	}
	
	// Fetch the number of videos available on the web.
	
	class LoadCountFromWeb extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override 
		protected String doInBackground(String... urls) {
			// Stays empty if the request or parsing fails, which makes onPostExecute fall back to
			// a count of 0.
			String temszie ="";
			for(String url : urls){
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);

				try {
					HttpResponse response = client.execute(httpget);
					InputStream is = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					while ((line = reader.readLine()) != null) {
						responseJson += line;
					}
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONArray jsonArray = new JSONArray(responseJson);
					// Only the first array element is read, and it must hold an integer size.
					JSONObject c = jsonArray.getJSONObject(0);
					temszie = c.getInt("size")+"";
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}
			return temszie;
		}

		@Override
		protected void onPostExecute(String size) {
			try {
				videoSizeWeb = Integer.parseInt(size);
			} catch (NumberFormatException e) {
				// no usable count from the server: the stored videos are shown
				videoSizeWeb = 0;
			}
			progress.cancel();
			// A tie or a smaller server count shows the stored list; a failed count of 0 can never
			// exceed the local count, which is at least 0.
			if( videoSizeWeb > videoSizeLocal ){
				loadVideosFromWeb(true);
			}
			else{
				loadVideosFromWeb(false);
			}
		 }
	}
	
	public void showAlertDialog(Context context, String title, String message,Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.show();
	}
}
