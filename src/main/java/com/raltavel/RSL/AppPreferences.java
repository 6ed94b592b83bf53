/*
 * Persists app settings in a private SharedPreferences file and keeps other state in private app
 * files, holding the loaded settings in static fields shared by the whole process. loadSettings
 * reads the stored version code, launch count and flags, sets one-shot announcement and review
 * flags, then writes back the current version and an incremented launch count. saveSettings writes
 * the flags back, removing any key whose value equals its default. Checkpointable state goes
 * through Data streams and other objects through Java serialization, and a load that hits an I/O
 * error deletes the file and returns the caller's default. The two show…IfNeeded methods act on
 * the flags that loadSettings sets, so they do nothing until it has run.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.raltavel.util.Checkpointable;
import com.raltavel.util.Log2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppPreferences
{
	public static final String NOT_AVAILABLE = "N/A";
	/**
	 * Every load and save method checks this first; if it were false, loads would return null
	 * rather than the caller's default and saves would do nothing.
	 */
	private static final boolean ENABLED = true;
	public static int defaultVersionCode = 0;
	public static int lastVersionCode = defaultVersionCode;
	public static int defaultLaunchCount = 0;
	public static int launchCount = defaultLaunchCount;
	public static boolean wantsTutorial = false;
	/**
	 * Set by loadSettings when the stored version code differs from RSLMainApp.APP_VERSION_CODE,
	 * and cleared by showAnnouncementIfNeeded so the announcement appears once per process.
	 */
	protected static boolean showAnnouncement = false;
	/**
	 * Set by loadSettings only when the launch count it reads is exactly 5.
	 */
	protected static boolean showRequestReview = false;
	public static boolean allowPostsToFacebook = true;
	public static String facebookName = NOT_AVAILABLE;
	public SharedPreferences preferences;

	/**
	 * Opens the named preferences file in private mode through RSLMainApp.app, which must already
	 * be set.
	 */
	public AppPreferences(Bundle savedInstanceState, String file)
	{
		preferences = RSLMainApp.app.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public float getFloat(String key, float def)
	{
		return preferences.getFloat(key, def);
	}

	public int getInt(String key, int def)
	{
		return preferences.getInt(key, def);
	}

	public long getLong(String key, long def)
	{
		return preferences.getLong(key, def);
	}

	/**
	 * Creates a fresh instance of type through its no-argument constructor and lets it fill itself
	 * from the file with readState. A missing file returns defaultValue and leaves the disk alone.
	 * An IOException while reading is logged, the file is deleted, and defaultValue is returned,
	 * so the next load starts clean. Any other failure while creating or reading the instance is
	 * logged and rethrown as a NullPointerException that escapes this method.
	 */
	public Checkpointable loadSerializable(String fileName, Checkpointable defaultValue, Class type)
	{
		if (!ENABLED) return null;
		FileInputStream fin = null;
		try
		{
			fin = RSLMainApp.app.openFileInput(fileName);
			DataInputStream dataReader = new DataInputStream(fin);
			Checkpointable value;
			try
			{
				value = (Checkpointable) type.newInstance();
				value.readState(dataReader);
			} catch (IOException e)
			{
				// Rethrowing here keeps I/O errors out of the generic catch below, so a truncated
				// or corrupt file reaches the outer handler that deletes it instead of becoming a
				// NullPointerException.
				throw e;
			} catch (Exception e)
			{
				Log2.logException(e);
				throw new NullPointerException("Cannot create RSLSerializable " + type.getSimpleName());
			}
			return value;
		} catch (FileNotFoundException e)
		{
			return defaultValue;
		} catch (IOException e)
		{
			Log2.logException(e);
			RSLMainApp.app.deleteFile(fileName);
			return defaultValue;
		} finally
		{
			if (fin != null)
			{
				try
				{
					fin.close();
				} catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Reads one Java-serialized object; the caller must cast the result. A missing file is logged
	 * and returns defaultValue. An IOException or an unknown class deletes the file before
	 * defaultValue is returned.
	 */
	public Object loadObject(String fileName, Object defaultValue)
	{
		if (!ENABLED) return null;
		FileInputStream fin = null;
		try
		{
			Object value;
			fin = RSLMainApp.app.openFileInput(fileName);
			ObjectInputStream dataReader = new ObjectInputStream(fin);
			value = dataReader.readObject();
			return value;
		} catch (FileNotFoundException e)
		{
			Log2.log(e);
			return defaultValue;
		} catch (IOException e)
		{
			Log2.logException(e);
			RSLMainApp.app.deleteFile(fileName);
			return defaultValue;
		} catch (ClassNotFoundException e)
		{
			RSLMainApp.app.deleteFile(fileName);
			return defaultValue;
		} finally
		{
			if (fin != null)
			{
				try
				{
					fin.close();
				} catch (Exception e)
				{
				}
			}
		}
	}

	public String getString(String key, String def)
	{
		return preferences.getString(key, def);
	}

	/**
	 * Calls the subclass hook first, then the base keys, and writes everything with one
	 * synchronous commit. The defaults passed here (true, true, NOT_AVAILABLE) match those used by
	 * loadSettings, so a removed key reads back as the same value.
	 */
	public final void saveSettings()
	{
		SharedPreferences.Editor editor = preferences.edit();
		writeExtraSettings(editor);
		putBooleanIfChanged(editor, "wantsTutorial", wantsTutorial, true);
		putBooleanIfChanged(editor, "allowPostsToFacebook", allowPostsToFacebook, true);
		putStringIfChanged(editor, "facebookName", facebookName, NOT_AVAILABLE);
		editor.commit();
	}

	/**
	 * Hook for subclasses to add their own keys; saveSettings commits the editor afterwards.
	 */
	protected void writeExtraSettings(Editor editor)
	{
	}

	/**
	 * Each put…IfChanged helper removes the key when the value equals the default instead of
	 * storing it, so a reader that passes the same default gets the same value back.
	 */
	public void putFloatIfChanged(Editor editor, String key, float value, float defaultValue)
	{
		if (value == defaultValue) editor.remove(key);
		else editor.putFloat(key, value);
	}

	public void putIntIfChanged(Editor editor, String key, int value, int defaultValue)
	{
		if (value == defaultValue) editor.remove(key);
		else editor.putInt(key, value);
	}

	public void putLongIfChanged(Editor editor, String key, long value, long defaultValue)
	{
		if (value == defaultValue) editor.remove(key);
		else editor.putLong(key, value);
	}

	/**
	 * value must not be null because equals is called on it.
	 */
	public void putStringIfChanged(Editor editor, String key, String value, String defaultValue)
	{
		if (value.equals(defaultValue)) editor.remove(key);
		else editor.putString(key, value);
	}

	public void putBooleanIfChanged(Editor editor, String key, boolean value, boolean defaultValue)
	{
		if (value == defaultValue) editor.remove(key);
		else editor.putBoolean(key, value);
	}

	/**
	 * A null value deletes the file, so a later loadSerializable returns its default. Otherwise
	 * the value writes itself with writeState. An IOException is only logged, and the caller is
	 * not told.
	 */
	public void saveSerializable(String fileName, Checkpointable value)
	{
		if (!ENABLED) return;
		FileOutputStream fos = null;
		try
		{
			if (value == null)
			{
				RSLMainApp.app.deleteFile(fileName);
			} else
			{
				fos = RSLMainApp.app.openFileOutput(fileName, Context.MODE_PRIVATE);
				Log2.log("Writing " + fos.getFD() + " " + fileName);
				DataOutputStream dataWriter = new DataOutputStream(fos);
				value.writeState(dataWriter);
			}
		} catch (IOException e)
		{
			Log2.logException(e);
		} finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Tests existence by opening the file for reading; any IOException counts as absent.
	 */
	public boolean fileExists(String fileName)
	{
		FileInputStream fin = null;
		try
		{
			fin = RSLMainApp.app.openFileInput(fileName);
		} catch (FileNotFoundException e)
		{
			return false;
		} catch (IOException e)
		{
			return false;
		} finally
		{
			if (fin != null)
			{
				try
				{
					fin.close();
				} catch (IOException e)
				{
				}
			}
		}
		return true;
	}

	public boolean getBoolean(String key, boolean def)
	{
		return preferences.getBoolean(key, def);
	}

	/**
	 * Syncs RSLPreferences before reading, then stages changes on one editor that is committed at
	 * the end. With a stored code of 12 and APP_VERSION_CODE 13, or with no stored code at all
	 * (read as 0), the announcement flag is set and 13 is written back.
	 */
	public void loadSettings()
	{
		if (!ENABLED) return;
		RSLPreferences.syncRSLPreferences();
		lastVersionCode = getInt("lastVersionCode", defaultVersionCode);
		Log2.log("version = " + lastVersionCode);
		Editor editor = preferences.edit();
		if (lastVersionCode == defaultVersionCode || lastVersionCode != RSLMainApp.APP_VERSION_CODE)
		{
			Log2.log("showAnnouncement = true;");
			showAnnouncement = true;
			putIntIfChanged(editor, "lastVersionCode", RSLMainApp.APP_VERSION_CODE, defaultVersionCode);
		}
		launchCount = getInt("launchCount", defaultLaunchCount);
		// The tutorial is offered only while the stored flag is true and fewer than five launches
		// are recorded: count 4 gives true, count 5 gives false.
		wantsTutorial = getBoolean("wantsTutorial", true) && launchCount < 5;
		allowPostsToFacebook = getBoolean("allowPostsToFacebook", true);
		facebookName = getString("facebookName", NOT_AVAILABLE);
		// The count read on the first launch is 0, so a count of 5 means this is the sixth launch.
		if (launchCount == 5) showRequestReview = true;
		Log2.log("launchCount = " + launchCount);
		// The static launchCount keeps the count from before this launch, while the stored value
		// is one higher; the first launch reads 0 and stores 1.
		putIntIfChanged(editor, "launchCount", launchCount + 1, defaultLaunchCount);
		editor.commit();
	}

	/**
	 * A null value deletes the file. A value that cannot be serialized raises an IOException,
	 * which is only logged.
	 */
	public void saveObject(String fileName, Object value)
	{
		if (!ENABLED) return;
		FileOutputStream fos = null;
		try
		{
			if (value == null)
			{
				RSLMainApp.app.deleteFile(fileName);
			} else
			{
				fos = RSLMainApp.app.openFileOutput(fileName, Context.MODE_PRIVATE);
				Log2.log("Writing " + fos.getFD() + " " + fileName);
				ObjectOutputStream dataWriter = new ObjectOutputStream(fos);
				dataWriter.writeObject(value);
			}
		} catch (IOException e)
		{
			Log2.logException(e);
		} finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
				}
			}
		}
	}

	public int getLaunchCount()
	{
		return launchCount;
	}

	/**
	 * True only when loadSettings found no stored launch count, or when it has not run yet.
	 */
	public boolean isFirstLaunch()
	{
		return getLaunchCount() == defaultLaunchCount;
	}

	/**
	 * showPromotion runs whenever the flag is set, even if there is no announcement text. The flag
	 * is cleared before the dialog, so the dialog appears at most once. With an empty title, the
	 * default title is formatted with the version code.
	 */
	public void showAnnouncementIfNeeded()
	{
		if (showAnnouncement)
		{
			RSLMainApp.app.showPromotion();
			Log2.log("showAnnouncement()");
			showAnnouncement = false;
			String announcement = RSLMainApp.app.getAnnouncementString();
			Log2.log("announcement " + announcement);
			if (announcement != null && announcement.length() > 0)
			{
				String title = RSLMainApp.app.getAnnouncementTitle();
				if (title == null || title.length() == 0) title = ResourceHelper.formatString(ResourceIds.StringIds.defaultAnnouncementTitle, "" + RSLMainApp.APP_VERSION_CODE);
				OKAlert.show(title, announcement);
			}
		}
	}

	/**
	 * On the SlideMe build nothing happens and the flag stays set. The answer is handled by
	 * ReviewCallback.
	 */
	public void showRequestReviewIfNeeded()
	{
		if (showRequestReview && !RSLMainApp.app.isSlideMeVersion())
		{
			Log2.log("showRequestReview()");
			showRequestReview = false;
			QuestionAlert.ask(new ReviewCallback(0), ResourceHelper.getString(ResourceIds.StringIds.reviewTitle), ResourceHelper.formatString(ResourceIds.StringIds.reviewMessage, ResourceHelper.getString(ResourceIds.StringIds.reviewMessageArgument)), ResourceHelper.getString(ResourceIds.StringIds.reviewFirstButton), ResourceHelper.getString(ResourceIds.StringIds.reviewSecondButton));
		}
	}
}
