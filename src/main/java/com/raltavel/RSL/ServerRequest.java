/*
 * Builds a signed HTTP POST from form parameters and an optional raw body, then sends it on a
 * background thread and passes the result to subclass callbacks. A request takes its signing
 * secret either from the constructor or from the shared static hash key. Callers add params and a
 * body, then call send, which appends a timestamp and checksum, builds the entity and starts the
 * worker. The worker runs performRequest, which passes 2xx responses to onResponse and everything
 * else to onError.
 */
package com.raltavel.RSL;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.raltavel.util.Log2;

public abstract class ServerRequest 
{	
	protected HttpPost httpPost;
	protected ArrayList<BasicNameValuePair> params;
	protected ByteArrayOutputStream body;
	protected String secret;
	private RequestThread worker = new RequestThread();

	protected static final byte[] lineEnd = new byte[] {13, 10};

	private static String hashKey;

	/**
	 * Uses the static hash key, so setHashKey must be called before this constructor or it throws.
	 */
	public ServerRequest(String uri) {
		if (hashKey == null) {
			throw new NullPointerException("Please set the hash key first!");
		}
		this.secret = hashKey;		
		this.httpPost = new HttpPost(uri);
	}

	public ServerRequest(String uri, String secret) {
		this.secret = secret;		
		this.httpPost = new HttpPost(uri);
	}


	public static void setHashKey(String hashKey) {
		ServerRequest.hashKey = hashKey;
	}


	/**
	 * Appends "&" and the secret, MD5-hashes the platform-default bytes and hex-encodes them;
	 * returns null if MD5 is unavailable.
	 */
	private String signRequest(String request) {
		String result = null;

		try	{
			request = request + "&" + secret;
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(request.getBytes());

			byte[] hash = md.digest();

			result = new String(GraphicsUtils.toHex(hash));
		} 
		catch (NoSuchAlgorithmException e) { }

		return result;
	}

	private class RequestThread extends DaemonThread
	{
		public RequestThread() { }

		@Override
		public void run() {
			performRequest();
		}
	}

	/**
	 * Runs on the worker thread, so both callbacks fire off the caller's thread. A status from 200
	 * to 299 counts as success, so 304 goes to onError. Any IOException, including one thrown by
	 * onResponse, is reported as 404 "Server not found".
	 */
	private void performRequest() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode > 299 ) {
				//	error state, got a response but it's not a 2xx status
				onError(statusCode, response.getStatusLine().toString()); 
			} else {
				HttpEntity entity = response.getEntity();
				onResponse(new DataInputStream(entity.getContent()));						
			}
		} catch (IOException e) {
			Log2.logException(e);
			onError(404, "Server not found");
		}
	}	

	public void send() {
		try {
			// Only the string "timestamp=<millis>" is signed, not the other params, so the server
			// can recompute the checksum from this one value.
			String timeString =  System.currentTimeMillis() + "";
			addParam("timestamp", timeString);		
			String checkSum = signRequest("timestamp=" + timeString);
			addParam("checksum", checkSum);

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);

			// With a body, the encoded form, a CRLF and the raw bytes are joined into one entity
			// that keeps the form content type.
			if (body != null) {
				httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

				ByteArrayOutputStream data = new ByteArrayOutputStream();
				formEntity.writeTo(data);
				data.write(lineEnd);
				data.write(body.toByteArray());
				httpPost.setEntity(new ByteArrayEntity(data.toByteArray()));				
			} else {
				httpPost.setEntity(formEntity);
			}

			worker.start();
		} catch (IOException e) {
			Log2.logException(e);
		}
	}

	public void onError(int responseCode, String message) {		
		Log2.log("Response error from server " + message + " (" + responseCode + ")");
	}

	public void setBody(ByteArrayOutputStream body) {
		this.body = body;
	}


	public abstract void onResponse(DataInputStream stream) throws IOException;

	/**
	 * The list is created lazily, and duplicate keys stay as separate pairs in insertion order.
	 */
	public void addParam(String key, String value) {
		if (params == null) {
			params = new ArrayList<BasicNameValuePair>();
		}

		params.add(new BasicNameValuePair(key, value));		
	}
}
