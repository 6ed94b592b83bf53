/*
 * Keeps app settings in a named SharedPreferences store and whole serialized objects in private
 * app files, and tracks whether a "what's new" announcement is due. The constructor opens the
 * store through RSLMainApp.app. init syncs RSLPreferences, reads the last stored version code and,
 * when it differs from the running app's code, raises the announcement flag and stores the new
 * code. Getters read with caller defaults, while setters only stage changes in a caller-supplied
 * Editor, and the public saveSettings commits whatever the overridable saveSettings(Editor)
 * staged.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RSLSettings {
	// ------------------------------------------------------
	// statics
	public static int DEFAULT_VERSION = 0;								
	
	// ------------------------------------------------------
	// members
	private static boolean showAnnouncement = false;			// should we show the "what is new" announcement?
	/**
	 * Static, so every instance shares it; init overwrites it with the stored code.
	 */
	public static int version = DEFAULT_VERSION;					// last version that we've seen
	
	public SharedPreferences sharedPreferences;
	
	// ------------------------------------------------------
	//	constructor
	public RSLSettings(Bundle savedInstanceState, String name) {
		// Instances built with the same name share one private preferences file.
		sharedPreferences = RSLMainApp.app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// ------------------------------------------------------
	//	stub for child classes to return an appropriate string
	//	for the what's new page.
	public String getAnnouncementString(){
		// Returning null or an empty string makes showAnnouncement display nothing.
		return null;
	}
	// ------------------------------------------------------
	//	stub for child classes to return an appropriate title
	//	for the what's new page.
	public String getAnnouncementTitle(){
		return null;
	}
	
	// ------------------------------------------------------
	//	boolean
	public boolean getBooleanEntry(String propertyName, boolean defaultValue) {
		return sharedPreferences.getBoolean(propertyName, defaultValue);
	}

	// ------------------------------------------------------
	//	float
	public float getFloatEntry(String propertyName, float defaultValue) {
		return sharedPreferences.getFloat(propertyName, defaultValue);
	}

	// ------------------------------------------------------
	// int
	public int getIntEntry(String propertyName, int defaultValue) {
		return sharedPreferences.getInt(propertyName, defaultValue);
	}

	// ------------------------------------------------------
	// long
	public long getLongEntry(String propertyName, long defaultValue) {
		return sharedPreferences.getLong(propertyName, defaultValue);
	}

	// ------------------------------------------------------
	// object
	public Object getObject(String propertyName, Object defaultValue) {
		// Reads one serialized object from the private file named propertyName. A missing file
		// returns defaultValue silently; a file that cannot be read or whose class is unknown is
		// deleted, so later calls fall straight to defaultValue.
		FileInputStream fin = null;

		try {
			fin = RSLMainApp.app.openFileInput(propertyName);
			ObjectInputStream objectIn = new ObjectInputStream(fin);
			Object result =  objectIn.readObject();

			return result;
		} catch (FileNotFoundException e) {
			return defaultValue;
		} catch (IOException e) {
			RSLDebug.printStackTrace(e);
			RSLMainApp.app.deleteFile(propertyName);
			return defaultValue;
		} catch (ClassNotFoundException e) {
			RSLMainApp.app.deleteFile(propertyName);
			return defaultValue;
		} finally {
			// Closing the underlying file stream runs on every path, including the early returns.
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
				}
			}
		}
	}

	// ------------------------------------------------------
	// String
	public String getStringEntry(String propertyName, String defaultValue) {
		return sharedPreferences.getString(propertyName, defaultValue);
	}
	/**
	 * Only checks that the file opens, not that it deserializes, so true does not guarantee
	 * getObject returns a stored value.
	 */
	public boolean hasObject(String propertyName)
	{
		FileInputStream fin = null;

		try
		{
		  fin = RSLMainApp.app.openFileInput(propertyName);
		}
		catch (FileNotFoundException e)
		{
		  return false;

		}
		catch (IOException e)
		{
		  return false;
		}
		finally
		{
		  if (fin!=null)
		  {
		    try
		    {
		      fin.close();
		    }
		    catch (IOException e)
		    {
		      // Ignore
		    }
		  }
		}

		return true;
	}
	// ------------------------------------------------------
	/**
	 * handles settings
	 */
	public void init() {

		// Synced before the version code is read.
		RSLPreferences.syncRSLPreferences();

		// grab our version # from the store
		version = getIntEntry("lastVersionCode", DEFAULT_VERSION);

		RSLDebug.println("version = " + version);
		// Example: stored 5, app code 6 gives a raised flag and 6 written; the next launch reads 6
		// and shows nothing.
		if (version == 0 
				|| RSLMainApp.APP_VERSION_CODE != version){
			RSLDebug.println("showAnnouncement = true;");
			showAnnouncement = true;

			Editor editor = sharedPreferences.edit();
			
			setIntEntry(editor, "lastVersionCode", RSLMainApp.APP_VERSION_CODE, DEFAULT_VERSION);
			
			// commit writes synchronously, so the new code is stored before init returns.
			editor.commit();
		}
	}

	// ------------------------------------------------------
	public final void saveSettings() {
		// Final; subclasses override the protected overload to stage their values in this one
		// editor.
		Editor editor = sharedPreferences.edit();
		saveSettings(editor);
		editor.commit();
	}
	// ------------------------------------------------------
	/**
	 * child classes call the setXX() functions with editor;
	 * the caller commits afterwards
	 * 
	 * @param editor
	 */
	protected void saveSettings(Editor editor) {
	}

	// ------------------------------------------------------
	public void setBooleanEntry(Editor editor, String propertyName, boolean value, boolean defaultValue) {
		// Removing a key at its default keeps the store small and still reads back correctly:
		// setBooleanEntry(e, "x", false, false) removes x, and getBooleanEntry("x", false) then
		// yields false.
		if (value == defaultValue)
			editor.remove(propertyName);
		else
			editor.putBoolean(propertyName, value);
	}

	// ------------------------------------------------------
	public void setFloatEntry(Editor editor, String propertyName, float value, float defaultValue) {
		// Exact float equality, so a value that differs from the default only by rounding is still
		// written.
		if (value == defaultValue)
			editor.remove(propertyName);
		else
			editor.putFloat(propertyName, value);
	}

	// ------------------------------------------------------
	public void setIntEntry(Editor editor, String propertyName, int value, int defaultValue) {
		if (value == defaultValue)
			editor.remove(propertyName);
		else
			editor.putInt(propertyName, value);
	}

	// ------------------------------------------------------
	public void setLongEntry(Editor editor, String propertyName, long value, long defaultValue) {
		if (value == defaultValue)
			editor.remove(propertyName);
		else
			editor.putLong(propertyName, value);
	}

	// ------------------------------------------------------
	public void setObject(String propertyName, Object obj)
	{
		FileOutputStream fout = null;

		try
		{
			// A null object deletes the file, so hasObject reports false afterwards.
			if (obj==null)
			{
				RSLMainApp.app.deleteFile(propertyName);
			}
			else
			{
				// MODE_PRIVATE replaces any existing file of that name.
				fout = RSLMainApp.app.openFileOutput(propertyName,Context.MODE_PRIVATE);
				
				RSLDebug.println("Writing " + fout.getFD() + " " + propertyName );
	
				ObjectOutputStream objectOut = new ObjectOutputStream(fout);
				objectOut.writeObject(obj);
			}
		} 
		catch (IOException e)
		{
		      // Write failures are only logged; the caller gets no signal.
		      RSLDebug.printStackTrace(e);
		}
		finally
		{
		  if (fout!=null)
		  {
		    try
		    {
		      fout.close();
		    }
		    catch (IOException e)
		    {
		      // Ignore
		    }
		  }
		}
	}

	// ------------------------------------------------------
	public void setStringEntry(Editor editor, String propertyName, String value, String defaultValue) {
		// value must be non-null because equals is called on it; a null default never matches, so
		// the value is written.
		if (value.equals(defaultValue))
			editor.remove(propertyName);
		else
			editor.putString(propertyName, value);
	}
	
	// ------------------------------------------------------
	public void showAnnouncement(){
		if (showAnnouncement){
			RSLDebug.println("showAnnouncement()");
			// Cleared before the text is fetched, so later calls do nothing even when there is no
			// announcement.
			showAnnouncement = false;
			
			String announcement = getAnnouncementString();
			
			RSLDebug.println("announcement " + announcement);
			if (announcement != null && announcement.length() > 0){
				String title = getAnnouncementTitle();
				if (title == null || title.length() == 0){
					 // Falls back to a resource title formatted with APP_VERSION.
					 title = EasyRsrc.getString(RSLResources.string.DEFAULT_ANNOUNCEMENT_TITLE, RSLMainApp.APP_VERSION);
				}
				
				OKAlert.show(title, announcement);
			}
		}
	}
}
