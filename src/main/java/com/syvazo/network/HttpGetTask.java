/*
 * Runs GET requests off the main thread and hands the response bodies to the ApiRequest's callback
 * together with its tag.
 */
package com.syvazo.network;

import android.os.AsyncTask;

import com.syvazo.constants.AppConstants;
import com.syvazo.images.DisplayUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends AsyncTask<String, Void, String[]> {
ApiRequest apiRequest	;
	
	   public HttpGetTask(ApiRequest apiRequest) {
		super();
		this.apiRequest = apiRequest;
	}
		/**
		 * Fetches every URL in order, so results[i] answers urls[i]. An entry stays null when no
		 * input stream is returned.
		 */
		protected String[] doInBackground(String... urls) {
			String results[] = new String[urls.length];

			try {
				for (int i = 0; i < urls.length; i++) {
					URL url = new URL(urls[i]);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod(AppConstants.METHOD_GET);
					// A read that stalls longer than 15 seconds throws, and the catch then nulls
					// every result, including earlier successful ones.
					conn.setReadTimeout(15000);
					if (conn.getInputStream() != null) {
						BufferedReader streamReader = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						
						results[i] = DisplayUtils.readAllLines(streamReader);

					}
				}
			} catch (Exception e) {
				// any failure discards all results
				results = null;
			}

			return results;

		}

		

		/**
		 * Runs on the main thread after doInBackground. A failed fetch arrives here as a null
		 * array and is passed on as null, so the listener must handle null.
		 */
		protected void onPostExecute(String[] result) {
			if (result != null) {
				apiRequest.callback.onItemsLoaded(result,apiRequest.tag);
			} else {
				apiRequest.callback.onItemsLoaded(null,apiRequest.tag);
			}
		}
	}
