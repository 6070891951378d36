/*
 * Sends a single POST carrying the ApiRequest's body off the main thread and passes the response
 * text to its callback with the tag.
 */
package com.syvazo.network;

import android.os.AsyncTask;

import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPostTask extends AsyncTask<String, Void, String[]> {
ApiRequest apiRequest	;
	
	public HttpPostTask(ApiRequest apiRequest) {
		super();
		this.apiRequest = apiRequest;
	}

	protected String[] doInBackground(String... urls) {
			String[] responses = null;
	
			
				try {

					// Only the first URL is requested; any further entries are ignored.
					URL url = new URL(urls[0]);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod(AppConstants.METHOD_POST);
					conn.setDoInput(true);
					conn.setDoOutput(true);

					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(os, FormConstants.CHARSET));
					// A body that was never set is null here, which makes the write throw and ends
					// in a null result.
					writer.write(apiRequest.body);
					writer.close();
					
					os.close();
					BufferedReader streamReader;

					// For a non-200 status the error stream is read instead, so the callback
					// receives the server's error text in responses[0] rather than null.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						streamReader = new BufferedReader(new InputStreamReader(
								conn.getInputStream()));
					} else {
						streamReader = new BufferedReader(new InputStreamReader(
								conn.getErrorStream()));
					}

					responses = new String[1];
					responses[0] = DisplayUtils.readAllLines(streamReader);

				} catch (Exception e) {
					// Any exception, including a failed connection or a missing error stream,
					// yields null.
					responses = null;
				}
			

			return responses;

		}

		/**
		 * Runs on the main thread and forwards either the one-element array or null.
		 */
		protected void onPostExecute(String[] result){
			if (result != null) {
				apiRequest.callback.onItemsLoaded(result,apiRequest.tag);
			} else {
				apiRequest.callback.onItemsLoaded(null,apiRequest.tag);
			}
		}
	}
