/*
 * Turns a status reply body into an ApiResponse, or null when it cannot.
 */
package com.syvazo.parser;

import com.syvazo.model.ApiResponse;

import org.json.JSONObject;

/**
 * Reads the status replies of the shop API: {"status":200,"message":"..."}.
 */
public class JsonParser {

	/**
	 * Null when the body is null or not such an object. The status comes from the body, since
	 * HttpPostTask hands over the error body of a non-200 reply as a normal result.
	 */
	public static ApiResponse parseStatusResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			ApiResponse apiResponse = new ApiResponse();
			// getInt throws when status is missing or not a number, so such a body also yields
			// null.
			apiResponse.setStatusCode(object.getInt("status"));
			// optString gives "" when message is absent, so only the status is required.
			apiResponse.setMessage(object.optString("message"));
			return apiResponse;
		} catch (Exception e) {
			return null;
		}
	}
}
