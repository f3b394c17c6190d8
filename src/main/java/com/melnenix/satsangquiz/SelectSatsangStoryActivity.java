/*
 * Lists story titles and opens the detail screen for a tapped title. When online, the titles are
 * downloaded from the server if it reports more stories than are stored. onCreate shows a spinner
 * and, when online, records the stored count and starts LoadCountFromWeb. That task's result
 * decides, through loadStoriesFromWeb, whether LoadStoriesFromWeb downloads every title or the
 * stored list is shown. Downloaded titles fill the shared satsangStories list, which backs both
 * the adapter and the click handler, and they are written back through the DAO. Offline, the
 * stored stories are shown directly.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnenix.satsangquiz.satsangstory.SatsangStory;
import com.melnenix.satsangquiz.satsangstory.SatsangStoryDAO;
import com.melnenix.satsangquiz.satsangstory.SatsangStoryListAdaptor;
import com.melnenix.satsangquiz.util.ConnectionDetector;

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

public class SelectSatsangStoryActivity extends Activity {

	private Context context;
	private ProgressDialog progress;
	Resources ress;
	private ListView listView;
	ArrayList<SatsangStory> satsangStories;
	SatsangStoryDAO satsangStoryDAO;
	private SatsangStoryListAdaptor adapter;

	boolean isStatsangStory = true;

	/**
	 * Response text shared by both tasks: LoadCountFromWeb appends to it without clearing it
	 * first, while LoadStoriesFromWeb resets it before reading.
	 */
	String responseJson = "";

	/**
	 * Story count reported by the server; it stays 0 when the count request or its parsing fails.
	 */
	int storySizeWeb = 0;
	/**
	 * The number of stored stories, set before the count request; only a larger server count
	 * triggers a full title download.
	 */
	int storySizeLocal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_satsang_story);
		

		context = this;
		ress = getResources();

		// Starts empty so LoadStoriesFromWeb can append downloaded titles to it; the offline path
		// replaces it with the stored list.
		satsangStories = new ArrayList<SatsangStory>();

		satsangStoryDAO = new SatsangStoryDAO();
		
		listView = (ListView) findViewById(R.id.list);

	
		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner cannot be cancelled by the user, so each path below must cancel it: the
		// offline branch here, or the tasks' onPostExecute when online.
		progress.show();
		
		// Check if internet connection available then download story size
		// value.
		final ConnectionDetector checkConnection = new ConnectionDetector(
				context);
		if (checkConnection.isConnectingToInternet()) {

			// Counted before the request starts so that onPostExecute can compare it with the
			// server figure.
			storySizeLocal = satsangStoryDAO.getStoryData().size();
			LoadCountFromWeb loadCount = new LoadCountFromWeb();
			loadCount.execute(ress.getString(R.string.get_story_size_url));
		} else {
			satsangStories = satsangStoryDAO.getStoryData();

			adapter = new SatsangStoryListAdaptor(this, satsangStories);
			listView.setAdapter(adapter);
			progress.cancel();
		}
		registerForContextMenu(listView);	
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				
				

				
				Log.i("INFO", "Click on " + satsangStories.get(position).getStoryId());

				
			
				
					Intent satsangStoryDetail = new Intent(context,
							SelectSatsangStoryDetailActivity.class);
					satsangStoryDetail.putExtra("isStoryFromPush", false);
					// The tapped position indexes satsangStories, the same list given to the
					// adapter, so it maps straight to a story id.
					satsangStoryDetail.putExtra(
							SelectSatsangStoryDetailActivity.STORY_ID, satsangStories.get(position).getStoryId());
					
					System.out.println("Story ID: "+satsangStories.get(position).getStoryId()+ " == "+satsangStoryDAO.getStoryDataByStoryID(satsangStories.get(position).getStoryId()).getStoryId());
					
					// The flag tells the detail screen whether the stored copy of this story
					// already has body text; a null or empty stored detail sends false, and the
					// detail screen then loads the body over the network.
					if(satsangStoryDAO.getStoryDataByStoryID(satsangStories.get(position).getStoryId()).getStoryDetail()!= null && satsangStoryDAO.getStoryDataByStoryID(satsangStories.get(position).getStoryId()).getStoryDetail().length() >=1){
						satsangStoryDetail.putExtra(SelectSatsangStoryDetailActivity.IS_SATSANG_STORY_AVAILABLE, true);
						
						startActivity(satsangStoryDetail);
					}else{
						satsangStoryDetail.putExtra(SelectSatsangStoryDetailActivity.IS_SATSANG_STORY_AVAILABLE, false);
						
						
						startActivity(satsangStoryDetail);
					}
			}
		});
	}

	/**
	 * true fetches every title from the web; false shows the stored stories.
	 */
	public void loadStoriesFromWeb(boolean isLoadFromWeb) {
		if (isLoadFromWeb) { // It Load Data Remote Location
			LoadStoriesFromWeb task = new LoadStoriesFromWeb();
			task.execute(ress.getString(R.string.get_all_story_title_url));
		} else {
			satsangStories = satsangStoryDAO.getStoryData();
			adapter = new SatsangStoryListAdaptor(this, satsangStories);
			listView.setAdapter(adapter);
		}
	}

	class LoadCountFromWeb extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... uri) {

			String temszie = "";

			// Each URL is fetched in turn; onCreate passes a single URL, so this makes one
			// request.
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

				// Parsing runs even if the request threw, so a failed request ends in the
				// JSONException branch and leaves the result as the empty string.
				try {
					JSONArray jsonArray = new JSONArray(responseJson);

					JSONObject c = jsonArray.getJSONObject(0);
					// Only the first array element's size field is read, and the count is returned
					// as text; for example 12 becomes "12".
					temszie = c.getInt("size") + "";

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

			}
			return temszie;
		}

		@Override
		protected void onPostExecute(String result) {

			// An empty result means the size could not be loaded
			try {
				storySizeWeb = Integer.parseInt(result);
			} catch (NumberFormatException e) {
				storySizeWeb = 0;
			}
			progress.cancel();// Close Loading Screen
			
			// Example: with 10 stories stored and 12 reported, all titles are downloaded. A failed
			// request gives 0, which never exceeds the stored count, so the stored list is shown
			// instead.
			if (storySizeWeb > storySizeLocal) {
				loadStoriesFromWeb(true);
			} else {
				loadStoriesFromWeb(false);
			}

		}
	}

	class LoadStoriesFromWeb extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... uri) {

			// Cleared so that titles are parsed only from this response and not from text left by
			// the count request.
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
					// Each element becomes a story with its id, its title and an empty detail; a
					// malformed element ends the loop through the JSONException branch, keeping
					// the stories already added.
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject c = jsonArray.getJSONObject(i);

						int Id = c.getInt("storyid");
						String str = c.getString("storytitle");
						
						
						

						satsangStories.add(new SatsangStory(Id, str, "")); // Add
						// Story
						// One
						// By
						// one
						// to
						// list
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

			}
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("Story Size: " + satsangStories.size());

			// A new adapter over the filled list replaces any earlier one on the list view.
			adapter = new SatsangStoryListAdaptor((Activity) context,
					satsangStories);

			listView.setAdapter(adapter);// Set data to list

			// Fetched stories are written through addStory only when their number differs from
			// the stored count; an equal count skips all writes.
			if (satsangStories.size() != satsangStoryDAO.getStoryData().size()) {

				// Every fetched story is passed to addStory, not only those beyond the stored
				// count; for example, 10 stored and 12 fetched gives 12 calls.
				for (SatsangStory tempStory : satsangStories) {
					satsangStoryDAO.addStory(tempStory);
				}
			}

			progress.cancel();// Close Loading Screen
		}
	}
}
