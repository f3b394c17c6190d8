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

/**
 * Lists satsang videos. When online it fetches the web count first and the full list only if
 * needed; when offline it reads the local database.
 */
public class SelectSatsangVideoActivity extends Activity {
	
	private ListView listView;
	private SatsangVodeoListAdaptor adapter;
	ArrayList<SatsangVideo> satsangVideo;
	ConnectionDetector checkConnection;
	private Context context;
	private ProgressDialog progress;

	String questionJson ="";
	Resources ress;
	SatsangVideoDAO satsangStoryDAO;
	
	int sponserSizeWeb = 0;   		// Number of videos reported by the web service.
	int sponserSizeLocal = 0; 		// Local count compared against the web count.
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_satsang_story);
		
		context = this;
		ress		 = getResources();
		satsangVideo = new ArrayList<SatsangVideo>();
		satsangStoryDAO = new SatsangVideoDAO();
		listView = (ListView) findViewById(R.id.list);
		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Every path cancels this dialog: the offline branch below, and the onPostExecute of each
		// web task.
		progress.show();
		
		
		///////////////////// 	Load videos from the web when online, otherwise from the local database 	///////////////////////
		
		checkConnection = new ConnectionDetector(context);
		// The online path chains two tasks: LoadCountFromWeb runs first and then decides whether
		// LoadQuestionsFromWeb runs.
		if (checkConnection.isConnectingToInternet()) {
			sponserSizeLocal = satsangStoryDAO.getSatsangVideoData().size();
			LoadCountFromWeb loadCount = new LoadCountFromWeb();
			loadCount.execute(ress.getString(R.string.get_video_size_url));
		}
		else{
			// The field is replaced here, and the click handler reads the field, so positions
			// match this list.
			satsangVideo = satsangStoryDAO.getSatsangVideoData();
			adapter = new SatsangVodeoListAdaptor(this, satsangVideo);
			listView.setAdapter(adapter);
			progress.cancel();
		}
		
		registerForContextMenu(listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			  @Override
			  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				  // The position indexes satsangVideo, so it must be the same list that was handed
				  // to the adapter.
				  Log.i("INFO", "Click on "+satsangVideo.get(position).getSatsangViewoURL());
				  // Check Internet Connection.
				  if(checkConnection.isConnectingToInternet()){
					  Intent satsangStoryDetail = new Intent(context, YouTubeVideoPlayerActivity.class);
					  satsangStoryDetail.putExtra(YouTubeVideoPlayerActivity.VIDEO_URL,satsangVideo.get(position).getSatsangViewoURL());
					  satsangStoryDetail.putExtra(YouTubeVideoPlayerActivity.VIDEO_TITLE,satsangVideo.get(position).getSatsangVideoTitle());
					  startActivity(satsangStoryDetail);
				  }else{
					  // Show Alert of no Internet Connection.
					  showAlertDialog(SelectSatsangVideoActivity.this, "No Internet Connection","Satsang Video require internet connection.", false);
				  }
			  }
		});
	}

	

	/* 				Code for Loading Videos From Web				*/

	public void loadSponserFromWeb(boolean isLoadFromWeb) {
		// true starts the full download; false binds the stored videos, without a request.
		if (isLoadFromWeb) {
			LoadQuestionsFromWeb sponserLoadOperation = new LoadQuestionsFromWeb();
			sponserLoadOperation.execute(ress.getString(R.string.get_all_video_url));
		}
		else{
			satsangVideo = satsangStoryDAO.getSatsangVideoData();
			adapter = new SatsangVodeoListAdaptor(SelectSatsangVideoActivity.this,
					satsangVideo);
			listView.setAdapter(adapter);
		}
	}
	

	/**
	 * Downloads the full list and appends entries to satsangVideo in the background, then binds it
	 * and stores it on the UI thread.
	 */
	class LoadQuestionsFromWeb extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override	
		protected String doInBackground(String... urls) {
			// Reset so that this run parses only its own response. Lines are joined without
			// separators, which JSON tolerates.
			questionJson ="";
			for(String url : urls){
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(url);

				try {
					HttpResponse response = client.execute(httpget);
					InputStream is = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					while ((line = reader.readLine()) != null) {
						questionJson += line;
					}
					reader.close();
				} catch (Exception e) { e.printStackTrace(); }
				
				try {
					// Expects an array of objects with videoid, videotitle and videolink. A bad
					// entry ends parsing there, and entries already added stay.
					JSONArray users = new JSONArray(questionJson);
					for (int i = 0; i < users.length(); i++) {
						JSONObject c = users.getJSONObject(i);
						
						int Id = c.getInt("videoid");
						String str = c.getString("videotitle");
						String videoUrl = c.getString("videolink");

						// The constructor takes id, url, title, not the JSON key order.
						satsangVideo.add(new SatsangVideo(Id, videoUrl, str));
					}
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}
			return questionJson;
		}
	
		@Override
		protected void onPostExecute(String content) {
			
			System.out.println("Video Size: "+satsangVideo.size());
			adapter = new SatsangVodeoListAdaptor((Activity)context, satsangVideo);
			listView.setAdapter(adapter);
			// Stores the list only when its size differs from a fresh database read.
			if(satsangVideo.size()!= satsangStoryDAO.getSatsangVideoData().size()){
				for(SatsangVideo tempsponser : satsangVideo){
					satsangStoryDAO.addSatsangVideo(tempsponser);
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
						questionJson += line;
					}
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONArray users = new JSONArray(questionJson);
					JSONObject c = users.getJSONObject(0);
					temszie = c.getInt("size")+"";
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}
			// Stays "" if the request or the parsing failed.
			return temszie;
		}

		@Override
		protected void onPostExecute(String size) {
			try {
				sponserSizeWeb = Integer.parseInt(size);
			} catch (NumberFormatException e) {
				// no usable count from the server: the stored videos are shown
				sponserSizeWeb = 0;
			}
			// The spinner is dismissed before any full list download starts.
			progress.cancel();
			// The full list is downloaded only when the web reports more videos than the local
			// count.
			if( sponserSizeWeb > sponserSizeLocal ){
				loadSponserFromWeb(true);
			}
			else{
				loadSponserFromWeb(false);
			}
		 }
	}
	
	/**
	 * status picks the success or fail icon. OK closes the whole activity, not just the dialog.
	 */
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
