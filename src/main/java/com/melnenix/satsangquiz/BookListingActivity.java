/*
 * Shows a grid of books with cover images and opens a book's PDF in PdfViewerActivity when a cell
 * is tapped. onCreate picks the data source. With no connection it reads the stored BookInfo
 * records through BookInfoDAO and takes their covers from the cache folder. Otherwise LoadBookds
 * fetches a JSON list, downloads any missing covers, stores each book through the DAO, and then
 * calls setImages. On a tap, a cached PDF opens at once; otherwise DownloadFileFromURL first
 * fetches it into the cache folder. Reads and writes build their paths the same way, through
 * getCacheFolder plus fileInFolder, and both tasks report progress through the one pDialog.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.melnenix.satsangquiz.bean.BookInfo;
import com.melnenix.satsangquiz.dao.BookInfoDAO;
import com.melnenix.satsangquiz.dao.DatabaseHelper;
import com.melnenix.satsangquiz.util.ConnectionDetector;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListingActivity extends Activity {

	CustomGrid adapter;
	GridView grid;
	String responseJson = "";
	/**
	 * Shared between threads: LoadBookds replaces it in the background, and setImages and the
	 * click listener read it on the UI thread, indexing it by grid position.
	 */
	ArrayList<BookInfo> bookInfos = new ArrayList<BookInfo>();
	/**
	 * Created only in onCreateDialog, so both tasks' onProgressUpdate need showDialog to have run
	 * first; each task calls it in onPreExecute.
	 */
	private ProgressDialog pDialog;
	String selectedBookNamePDF;

	public static final int progress_bar_type = 0;
	public static final String FOLDER_NAME = "satsangquiz";
	/**
	 * Set in onCreate to the external storage root; the click listener builds the book folder from
	 * it.
	 */
	public static String EXT_FOLDER_NAME = "";

	/**
	 * Buffer size for cover downloads, 1,048,576 bytes per read.
	 */
	private static final int MEGABYTE = 1024 * 1024;
	
	Context thisContex;

	ConnectionDetector connectionDec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_listing);
		
		// This must be set before setImages installs the click listener that reads it.
		EXT_FOLDER_NAME=Environment.getExternalStorageDirectory().toString();
		
		thisContex=this.getApplicationContext();
		MenuHomeScreenActivity.databaseHelper = new DatabaseHelper(this);

		Resources ress = getResources();

		connectionDec = new ConnectionDetector(this);
		
		// In the offline branch covers come only from the cache; LoadImageFromCache returns null
		// for a missing file, so such a book gets a null bitmap.
		if (!connectionDec.isConnectingToInternet()) {
			BookInfoDAO bookDao = new BookInfoDAO();
			bookInfos = bookDao.getBookInfoData();
			for (int i = 0; i < bookInfos.size(); i++) {
				bookInfos.get(i).setCoverPageBitmap(
						LoadImageFromCache(bookInfos.get(i).getImgName()));
			}
			setImages();
		}else{
			// The online branch passes a single URL from resources, and the grid is only built
			// later in onPostExecute.
			LoadBookds task = new LoadBookds();
			task.execute(new String[] { ress.getString(R.string.getAllBooks) });
		}
	}

	/**
	 * Showing Dialog
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The only id handled; any other id returns null. The horizontal 0–100 bar is fed by both
		// tasks' onProgressUpdate and can be cancelled, which onBackPressed also does.
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}

	public void setImages() {

		// A new adapter is bound to the current bookInfos list on each call; click positions index
		// bookInfos, which matches the adapter only while the field still refers to that same
		// list.
		adapter = new CustomGrid(BookListingActivity.this, bookInfos);
		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Toast.makeText(
						BookListingActivity.this,
						"You Clicked at "
								+ bookInfos.get(position).getBookName(),
						Toast.LENGTH_SHORT).show();
				
				
				selectedBookNamePDF=bookInfos.get(position).getBookPDFName();
				  // mkdir creates just this one level, so it relies on the storage root already
				  // existing.
				  File folder = new File(BookListingActivity.EXT_FOLDER_NAME,
							BookListingActivity.FOLDER_NAME);
					// set up image directory
					if (!folder.exists()) {
						folder.mkdir();
					}
					
				
				// This only builds the path; the exists check decides between opening the PDF and
				// downloading it.
				File bookPDF = LoadPDFFromCache(bookInfos.get(position).getBookPDFName());
				if(bookPDF.exists())	{
					
					Uri path = Uri.fromFile(bookPDF);
                    Intent intent = new Intent(Intent.ACTION_VIEW, path);
                    // setClass makes the VIEW intent explicit, so the file Uri always goes to
                    // PdfViewerActivity.
                    intent.setClass(getApplicationContext(),
                                    PdfViewerActivity.class);
                    startActivity(intent);
					
					
				}else{
					if (connectionDec.isConnectingToInternet()) {
						// Parameters are the URL, then the file name. Books loaded online carry
						// the %20-encoded name, and the same name is used both to save and to look
						// up the PDF.
						new DownloadFileFromURL()
								.execute(
										bookInfos.get(position).getPdfUrl(),
										bookInfos.get(position).getBookPDFName());
					} else {

						Toast.makeText(BookListingActivity.this,
								"Internet connection required at first time ",
								Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});

	}

	/**
	 * Returns the external satsangquiz directory when storage is mounted and the directory exists
	 * or can be made, and internal files storage otherwise. It mirrors getCacheFolder but falls
	 * back to getFilesDir instead of getCacheDir.
	 */
	public File getDataFolder(Context context) {
		File dataDir = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dataDir = new File(Environment.getExternalStorageDirectory(),
					BookListingActivity.FOLDER_NAME);
			if (!dataDir.isDirectory()) {
				dataDir.mkdirs();
			}
		}
		// fall back to internal storage when external storage is unavailable
		if (dataDir == null || !dataDir.isDirectory()) {
			dataDir = context.getFilesDir();
		}

		return dataDir;

	}

	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute; null there means no usable file.
		 */
		File cacheFile = null;
		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				URL url = new URL(f_url[0]);
				// The length comes from this connection, but openStream below opens a second one
				// to read the body.
				URLConnection conection = url.openConnection();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),
						10240);
				File cacheDir =getCacheFolder(BookListingActivity.this);
				// fileInFolder drops any directories in the given name, so the file always lands
				// directly in the cache folder.
				cacheFile = fileInFolder(cacheDir, f_url[1]);
				// Written under a .part name and renamed once complete, so an interrupted download
				// is never taken for a cached book.
				File partFile = new File(cacheFile.getPath() + ".part");
				FileOutputStream output = new FileOutputStream(partFile);

				byte data[] = new byte[1024];

				int total = 0;

				while ((count = input.read(data)) != -1) {
					// Multiplying by 100L keeps the product in long: 30,000,000 bytes times 100
					// would overflow int. With a length of 2,000,000 and 500,000 bytes read, the
					// published value is "25".
					total += count;
					// publishing the progress....
					publishProgress("" + total * 100L / lenghtOfFile);
					// writing data to file
					output.write(data, 0, count);
				}

				// closing stream
				output.close();
				input.close();
				// A failed rename is treated like a failed download.
				if (!partFile.renameTo(cacheFile)) {
					cacheFile = null;
				}

			} catch (Exception e) {
				// a failed download leaves nothing to open
				cacheFile = null;
			}

			// The result is not used; onPostExecute opens cacheFile, or tells of the failure.
			return "";

		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage

			pDialog.setProgress(Integer.parseInt(progress[0]));

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded

			try {
				// dismissDialog throws if this dialog was never shown; the error is ignored so
				// that the result handling still runs.
				dismissDialog(progress_bar_type);

			} catch (Exception e) {
			}
			// Reached after any exception or a failed rename in doInBackground.
			if (cacheFile == null) {
				Toast.makeText(BookListingActivity.this, "Book could not be downloaded",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			Uri path = Uri.fromFile(cacheFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, path);
            intent.setClass(getApplicationContext(),
                            PdfViewerActivity.class);
            startActivity(intent);
			
		}

	}

	/**
	 * For each URL, reads the body line by line, joining lines with no separator, and parses it as
	 * a JSON array of objects with bookid, bkname, bkcover and pdfname. Cover and PDF URLs are
	 * built from resource base paths plus the name with spaces turned into %20.
	 */
	private class LoadBookds extends AsyncTask<String, String, String> {

		/* AsyncTask used tp execute the task in background */
		@Override
		protected String doInBackground(String... url) {
			// this method will send request to the url and get net json
			// response.
			// Making WebService Call
			responseJson = "";
			// Each URL's body is appended to responseJson, but bookInfos is rebuilt per URL, so
			// only the last parse is kept.
			for (String urlarr : url) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(urlarr);
				try {
					// Network errors are only printed; parsing still runs on whatever was read, so
					// an empty body logs a JSONException and leaves bookInfos empty.
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					String json = null;
					while ((json = reader.readLine()) != null) {
						responseJson += json;

					}
					reader.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Getting datas as JSONArray
					bookInfos = new ArrayList<BookInfo>();
					JSONArray jsonArray = new JSONArray(responseJson);
					// Parsing data one by one
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						BookInfo tempBook = new BookInfo();
						tempBook.setBookId(c.getInt("bookid"));
						tempBook.setBookName(c.getString("bkname"));
						tempBook.setImgName(c.getString("bkcover"));
						// For example, "my cover.jpg" becomes "my%20cover.jpg" only in the URL;
						// imgName keeps the raw name, which is the cache file name. The PDF name,
						// by contrast, is stored encoded.
						String temImgName=c.getString("bkcover").replace(" ", "%20");
						
						
						
						String imageNameURL =getResources().getString(R.string.cover_image_path)+ "/"+
								temImgName;
						
						tempBook.setImgUrl(imageNameURL);
						
						String temBookPDF=c.getString("pdfname").replace(" ", "%20");
						
						String temBookPDFPath =getResources().getString(R.string.book_pdf_path)+ "/"+
								temBookPDF;
						tempBook.setBookPDFName(temBookPDF);
						
						tempBook.setPdfUrl(temBookPDFPath);
						
						
						// A cached cover that fails to decode falls back to the launcher icon.
						if(IsImageFromCache(c.getString("bkcover")))	{
							Bitmap temBitmap = LoadImageFromCache(c.getString("bkcover"));
							if(temBitmap!=null)
							tempBook.setCoverPageBitmap(temBitmap);
							else
							tempBook.setCoverPageBitmap(BitmapFactory.decodeResource(thisContex.getResources(),
									R.drawable.ic_launcher));
						}else{
							
							// The cover is saved under its raw bkcover name, the same name
							// IsImageFromCache and LoadImageFromCache look up.
							File cacheDir =getCacheFolder(BookListingActivity.this);
							File cacheFile = fileInFolder(cacheDir, c.getString("bkcover"));
							try {
								
								URL conurl=new URL(tempBook.getImgUrl());
								HttpURLConnection urlConnection =   (HttpURLConnection) conurl.openConnection();
								   urlConnection.connect();
								   
								   InputStream inputStream = urlConnection.getInputStream();
								   
								   
								   
								// Output stream
									FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);

									int bufferLength = 0;

									int total = 0;
									// Progress goes to the pDialog shown by onPreExecute.
									int lenghtOfFile = urlConnection.getContentLength();
									byte[] buffer = new byte[MEGABYTE];
									while ((bufferLength = inputStream.read(buffer)) > 0) {
										
										total += bufferLength;
										// publishing the progress....
										publishProgress("" + (total * 100) / lenghtOfFile);
										// writing data to file
										fileOutputStream.write(buffer, 0, bufferLength);
									}
									// closing streams
									fileOutputStream.close();
									inputStream.close();
								   
								  
								  

							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Runs even after a failed download, so the bitmap is null when no
							// decodable file exists.
							tempBook.setCoverPageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
						}
						
						bookInfos.add(tempBook);
					}
				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

			}

			return responseJson;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage

			pDialog.setProgress(Integer.parseInt(progress[0]));

		}

		/* This method will be called once the AsyncTask execution completes */
		@Override
		protected void onPostExecute(String result) {

			// dismiss the dialog
			try {
				dismissDialog(progress_bar_type);

			} catch (Exception e) {
			}

			// Storing books one by one
			System.out.println("Size: " + bookInfos.size());
			// Runs on the UI thread: each parsed book is saved through the DAO, then the grid is
			// built from bookInfos. result is the raw JSON text.
			BookInfoDAO bookDao = new BookInfoDAO();
			for (BookInfo bookinfo : bookInfos) {
				
					bookDao.addBookInfo(bookinfo);
			
			}
			System.out.println(bookDao.getBookInfoData().size());
			setImages();
			if (result.equalsIgnoreCase("1")) {
			} else {
			}
		}

		/* This method will be called before the AsnycTask execution starts */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

	}

	@Override
	public void onBackPressed() {
		// pDialog is null if no task has shown the dialog yet.
		if (null != pDialog && pDialog.isShowing()) {
			pDialog.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * Decodes the cached file with default options; if the file is missing the error is printed
	 * and null is returned.
	 */
	public  Bitmap LoadImageFromCache(String imgName) {
		File cacheDir = getCacheFolder(this);
		File cacheFile = fileInFolder(cacheDir, imgName);

		Bitmap coverBitmap = null;

		try {
			InputStream fileInputStream = new FileInputStream(cacheFile);
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			coverBitmap = BitmapFactory.decodeStream(fileInputStream, null,
					bitmapOptions);
			fileInputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return coverBitmap;
	}
	
	public  File LoadPDFFromCache(String imgName) {
		File cacheDir = getCacheFolder(this);
		File cacheFile = fileInFolder(cacheDir, imgName);

		
		return cacheFile;
	}
	
	
	/**
	 * Only checks that the file exists, not that it decodes.
	 */
	public boolean IsImageFromCache(String imgName) {
		File cacheDir = getCacheFolder(this);
		File cacheFile = fileInFolder(cacheDir, imgName);
		boolean isexits=false;
		if(cacheFile.exists())
			isexits=true;

		return isexits;
	}

	/**
	 * Uses the external satsangquiz directory when storage is mounted. If storage is not mounted
	 * or the directory can't be made, it falls back to the app's internal cache directory. Every
	 * cache read and write in this class resolves through it.
	 */
	public  File getCacheFolder(Context context) {
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					FOLDER_NAME);
			if (!cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}
		}
		// fall back to internal cache when external storage is unavailable
		if (cacheDir == null || !cacheDir.isDirectory()) {
			cacheDir = context.getCacheDir();
		}

		return cacheDir;
	}

	/**
	 * Keeps only the last path segment of name: "covers/a.jpg" maps to folder/a.jpg.
	 */
	private static File fileInFolder(File folder, String name) {
		return new File(folder, new File(name).getName());
	}

	/**
	 * Downloads to the cache folder the same way LoadBookds fetches covers, but without reporting
	 * progress, and returns the decoded file, or null if it can't be decoded.
	 */
	public  Bitmap downloadFileBitmap(String imagePath, String fileName) {
		
		File cacheDir = getCacheFolder(this);
		File cacheFile = fileInFolder(cacheDir, fileName);
		try {
			URL conurl=new URL(imagePath);
			HttpURLConnection urlConnection =   (HttpURLConnection) conurl.openConnection();
			   urlConnection.connect();
			   
			   InputStream inputStream = urlConnection.getInputStream();
			   
			   
			   
			// Output stream
				FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);

				int bufferLength = 0;

				byte[] buffer = new byte[MEGABYTE];
				
				while ((bufferLength = inputStream.read(buffer)) > 0) {

					// writing data to file
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				// closing streams
				fileOutputStream.close();
			   
			  
			  

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
	}
	
	

	public static DatabaseHelper databaseHelper;
}
