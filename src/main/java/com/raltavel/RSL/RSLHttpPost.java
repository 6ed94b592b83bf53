/*
 * Builds a form POST and sends it on a background thread. setHashKey must be called before any
 * instance is made. Callers add parameters and optional raw bytes, then call send, which appends a
 * timestamp and an MD5 checksum. A 2xx response body goes to the subclass's readResponse; any
 * other status or an IOException goes to onError.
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class RSLHttpPost
{
    /**
     * Each instance owns one thread, and a Thread can be started only once, so a second send on
     * the same instance throws IllegalThreadStateException.
     */
    private RequestThread requestThread = new RequestThread();
    protected HttpPost post;
    protected ArrayList<BasicNameValuePair> params;
    protected static final byte[] endLine = new byte[]{'\r','\n'};
    private static String hashKey;
    protected ByteArrayOutputStream data;

    public RSLHttpPost(String target){
    	// The key is static, so all instances share it.
    	if(hashKey == null)
    		throw new NullPointerException("Please set the hash key first!");
    	post = new HttpPost(target);
    }
    
    public static void setHashKey(String hk){
    	hashKey = hk;
    }

    public void add(String key, String value){
    	if(params == null)
    		params = new ArrayList<BasicNameValuePair>();
    	
    	params.add(new BasicNameValuePair(key, value));
    }
    
    public void add(ByteArrayOutputStream bs){
    	data = bs;
    }

    private String getChecksum(String parameters){
        String result = null;

        try {
        	// The hash covers only the timestamp pair plus the key, e.g. "timestamp=1000&"
        	// followed by the key, hex-encoded.
        	String hashParams = parameters + "&" + hashKey;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(hashParams.getBytes());
            result = new String(RSLUtilities.encodeHex(md.digest()));
        }
        catch (NoSuchAlgorithmException nsae){
            result = null;
        }
        return result;
    }

    /**
     * The default only logs; subclasses override it to react to failures.
     */
    public void onError(int code, String msg){
        RSLDebug.println("Response error from server " + msg + " (" + code + ")"  );
    }
    
    private void sendRequest(){
        try{
        	DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(post);
          	int stsCode = response.getStatusLine().getStatusCode();
            if(stsCode >= 200 && stsCode <= 299){
            	HttpEntity entity = response.getEntity();
                DataInputStream dis = new DataInputStream(entity.getContent());
                readResponse(dis);
            }
            else
            	onError(stsCode, response.getStatusLine().toString());
        }
        catch(IOException ex){
            // Any IOException, including one thrown by readResponse, is reported as code 404.
            onError(404, "Server not found");
        }
    }
    
    public abstract void readResponse(DataInputStream dis) throws IOException;

    public void send()
    {
        try
        {
            String currentTime = ( "" + System.currentTimeMillis());
            add( "timestamp", currentTime );
            add( "checksum", getChecksum( "timestamp=" + currentTime ) );
            
            // params is non-null here because timestamp and checksum were just added.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity( params );
            
            if(data != null){
            	// With raw data, the body is the encoded form bytes, then CRLF, then the raw
            	// bytes.
            	post.addHeader("Content-Type", "application/x-www-form-urlencoded");
            	ByteArrayOutputStream bs =  new ByteArrayOutputStream();
            	// form parameters first, then a line break and the raw data
            	entity.writeTo(bs);
            	bs.write(RSLHttpPost.endLine);
            	bs.write(data.toByteArray());
            	post.setEntity(new ByteArrayEntity(bs.toByteArray()));
            }
            else
            	post.setEntity(entity);
            
            // Returns at once; the response is handled on RequestThread.
            requestThread.start();
        }
        catch ( IOException e )
        {
            RSLDebug.printStackTrace( e );
        }
    }

    private class RequestThread extends Thread
    {
        public RequestThread()
        {
        }

        public void run()
        {
            sendRequest();
        }
    }
}
