package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the old Facebook SDK's Util: parseJson reads the answer as JSON. */
public class Util {
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		return new JSONObject(response);
	}
}
