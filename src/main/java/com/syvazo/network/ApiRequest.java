/*
 * Holds the settings of one network call and starts it. The HTTP tasks read the stored body,
 * callback and tag back from this object.
 */
package com.syvazo.network;

import android.content.Context;

import com.syvazo.constants.AppConstants;
import com.syvazo.callbacks.ItemsListener;

public class ApiRequest {
Context context;
String[] urls;
String body;
String method;
String tag;
Boolean enabled;
ItemsListener callback;
public void send(String[] urls, ItemsListener listener, String body,
		String method, Boolean enabled, Context context,String tag) {

	this.urls = urls;
	this.callback = listener;
	// A null body leaves any earlier body in place.
	if (body != null)
		this.body = body;
	this.context = context;
	this.enabled = enabled;
	this.method = method;
	this.tag=tag;
	// method must not be null. Any value other than AppConstants.METHOD_GET is sent as a POST.
	if (method.equals(AppConstants.METHOD_GET)) {
		new HttpGetTask(this).execute(urls);
	} else {
		new HttpPostTask(this).execute(urls);
	}

}
public void sendRequest(String[] urls, ItemsListener listener, String body,
		String method, Boolean enabled, Context context,String tag) {
	send(urls, listener, body, method, enabled, context, tag);
}

}
