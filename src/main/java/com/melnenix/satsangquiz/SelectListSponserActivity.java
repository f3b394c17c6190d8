/*
 * Shows the sponsor list, first loading the stored copy and refreshing it from the web when a
 * connection is available. While a non-cancelable spinner shows, LoadCountFromWeb fetches the
 * server's sponsor count. Its onPostExecute compares that count with the stored size and calls
 * loadSponserFromWeb, which either runs LoadSponsersFromWeb or shows the stored list.
 * LoadSponsersFromWeb replaces the shared sponsers list, binds it to the ListView, and rewrites
 * the DAO when the counts differ. Both tasks share the responseJson buffer and the progress
 * dialog, and when offline the stored list is shown straight away.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnenix.satsangquiz.sponser.Sponser;
import com.melnenix.satsangquiz.sponser.SponserDAO;
import com.melnenix.satsangquiz.sponser.SponserListAdaptor;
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

public class SelectListSponserActivity extends Activity {
	private ListView listView;
	private ProgressDialog progress;
	private SponserListAdaptor adapter;
	private Activity context;
	ArrayList<Sponser> sponsers;
	SponserDAO sponserDAO;
	Resources ress;
	String responseJson = "";

	int sponserSizeWeb = 0;
	int sponserSizeLocal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_list_sponser);
		
		context = this;
		ress = getResources();
		sponsers = new ArrayList<Sponser>();
		sponserDAO = new SponserDAO();
		sponsers = sponserDAO.getSponserData();
		// Size of the stored list, taken before any web load; the server count is compared against
		// it.
		sponserSizeLocal=sponsers.size();
		listView = (ListView) findViewById(R.id.list);
		// A zero cache colour hint is transparent, so the list background stays visible while
		// scrolling.
		listView.setCacheColorHint(0);

		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog cannot be dismissed by the user; it closes through progress.cancel in the
		// offline branch or in either task's onPostExecute.
		progress.show();

		/**
		 * Checking network availability
		 */
		ConnectionDetector checkConnection = new ConnectionDetector(context);

		if (checkConnection.isConnectingToInternet()) {

			LoadCountFromWeb loadCount = new LoadCountFromWeb();
			loadCount.execute(ress.getString(R.string.get_sponser_size_url));

		} else {
			adapter = new SponserListAdaptor(context, sponsers);
			listView.setAdapter(adapter);
			progress.cancel();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on a sponsor only log the position.
				Log.i("INFO", "Click on you tube" + position);
			}
		});
	}

	/**
	 * true starts the full download, which shows the list when it finishes; false binds the
	 * current sponsers list, as loaded from the DAO, at once.
	 */
	public void loadSponserFromWeb(boolean isLoadFromWeb) {
		if (isLoadFromWeb) {
			LoadSponsersFromWeb task = new LoadSponsersFromWeb();
			task.execute(ress.getString(R.string.load_sponser_url));
		} else {
			adapter = new SponserListAdaptor(context, sponsers);
			listView.setAdapter(adapter);
		}
	}

	// ...........................Async for loading count from sponsers...........
	class LoadCountFromWeb extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... path_URL) {
			// Stays empty if no size is parsed, which makes parseInt in onPostExecute fail and
			// fall back to 0.
			String temszie = "";
			for (String s : path_URL) {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(s);
				// Execute HTTP Get Request
				try {
					// Network and read errors are only printed; parsing still runs on whatever
					// responseJson holds.
					HttpResponse response = httpclient.execute(httpget);

					InputStream inputStream = response.getEntity().getContent();

					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						// The response is appended to the shared responseJson field, which starts
						// empty. The list task clears it first because this task leaves its body
						// there.
						responseJson += line;
					}
					bufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after both success and failure, releasing the client's connections for this
				// URL.
				httpclient.getConnectionManager().shutdown();
				// ...............Getting data........
				try {
					// Expects an array whose first object carries an integer "size", e.g.
					// [{"size":12}] yields "12".
					JSONArray jsonArray = new JSONArray(responseJson);
					JSONObject c = jsonArray.getJSONObject(0);
					temszie = c.getInt("size") + "";

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}
			}

			return temszie;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs on the UI thread, so the list can be bound or the next task started from
				// here.
				sponserSizeWeb=Integer.parseInt(result);
			} catch (NumberFormatException e) {
				// No usable size from the server: fall back to the local list
				sponserSizeWeb = 0;
			}
			progress.cancel();

			// ........Call Async for loading new sponser
			if (sponserSizeWeb > sponserSizeLocal)
				loadSponserFromWeb(true);
			else
				loadSponserFromWeb(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
	// ...........................Async end for loading count from sponsers...........


	// ...........................Async for loading sponsers from Web...........
	class LoadSponsersFromWeb extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... path_URL) {
			// Cleared so this body is parsed on its own, without the count response.
			responseJson = "";
			for (String s : path_URL) {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(s);
				// Execute HTTP Get Request
				try {
					HttpResponse response = httpclient.execute(httpget);

					InputStream inputStream = response.getEntity().getContent();

					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						responseJson += line;
					}
					bufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				httpclient.getConnectionManager().shutdown();
				// ...............Getting data........
				try {
					System.out.println("Sponser: " + responseJson);
					//create a JAVA array from JSON
					JSONArray jsonArray = new JSONArray(responseJson);
					// Cleared only after the array parses, so a failed parse keeps the stored
					// list. If a later element fails, the elements added before it remain.
					sponsers.clear();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						int sponserId = c.getInt("sponserid");
						String sponserStr = c.getString("sponsername");
						// Each element needs an integer "sponserid" and a string "sponsername".
						sponsers.add(new Sponser(sponserId, sponserStr));
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

			}

			// onPostExecute reads the shared sponsers list, not this returned string.
			return responseJson;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("Sponser Size: " + sponsers.size());
			
			adapter = new SponserListAdaptor(context, sponsers);
			listView.setAdapter(adapter);
			
			// Storage is rewritten only when the counts differ, so a downloaded list with the same
			// count as the stored one is not written back.
			if (sponsers.size() != sponserDAO.getSponserData().size()) {
				sponserDAO.clearSponser();
				for (Sponser tempsponser : sponsers) {
					sponserDAO.addSponser(tempsponser);
				}	
			}
			// Closes the spinner that was kept up after the count task chose the web path.
			progress.cancel();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
	// ...........................Async end for loading sponsers from Web...........
}
