package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltavel.util.Log2;
import com.raltavel.util.TextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.zip.InflaterInputStream;

/**
 * Every helper reads resources through RSLMainApp.app, so none of them work until that is set.
 */
public abstract class ResourceHelper {


	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	

	
	public static Bitmap loadScaledBitmap(int resourceId, float scale){

		Bitmap bitmap = BitmapFactory.decodeResource(RSLMainApp.app.getResources(), resourceId);

		/* Create a scaled version of the bitmap if the scale is not 1 */
		if(scale != 1){
			// For example, scale 0.5 on a 200x100 bitmap gives 100x50.
			Bitmap tmp = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), 
					Math.round(bitmap.getHeight() * scale), false);
			// createScaledBitmap may return the source itself when the size is unchanged, and
			// recycling it then would invalidate the result.
			if(tmp != bitmap){
				bitmap.recycle();
			}
			bitmap = tmp;
		}
		
		return bitmap;
	}
	
	public static String getString(int resourceId){
		return RSLMainApp.app.getString(resourceId);
	}
	
	public static String formatString(int resourceId, String arg0){
		return formatTemplate(RSLMainApp.app.getString(resourceId), new String[]{arg0});
	}
	
	public static String formatString(int resourceId, String arg0, String arg1){
		return formatTemplate(RSLMainApp.app.getString(resourceId), new String[]{arg0, arg1});
	}
	
	public static String formatString(int resourceId, String arg0, String arg1, String arg2){
		return formatTemplate(getString(resourceId), new String[]{arg0, arg1, arg2});
	}
	
	public static String formatString(int resourceId, String arg0, String arg1, String arg2, String arg3){
		return formatTemplate(getString(resourceId), new String[]{arg0, arg1, arg2, arg3});
	}
	
	public static String formatString(int resourceId, String arg0, String arg1, String arg2, String arg3, String arg4){
		return formatTemplate(getString(resourceId), new String[]{arg0, arg1, arg2, arg3, arg4});
	}
	
	/**
	 * Format the resource with the arguments provided. Format:
	 * <p> <b>"^n"</b> will be translated to "value of arg #n"
	 * <p> <b>"^+n"</b> will be translated to "(first character of arg #n capitalized)rest of arg #n"
	 * <p> <b>"^^"</b> will be translated to a literal "^"
	 * <p> Any other sequence starting with "<b>^</b>" is dropped, except a "^" at the very end.
	 * 
	 * @param resourceId
	 * @param arguments
	 * @return The formatted String
	 */
	public static String formatString(int resourceId, String[] arguments){
		return formatTemplate(getString(resourceId), arguments);
	}
	
	/**
	 * Format the string with the arguments provided. Format:
	 * <p> <b>"^n"</b> will be translated to "value of arg #n"
	 * <p> <b>"^+n"</b> will be translated to "(first character of arg #n capitalized)rest of arg #n"
	 * <p> <b>"^^"</b> will be translated to a literal "^"
	 * <p> Any other sequence starting with "<b>^</b>" is dropped, except a "^" at the very end.
	 * 
	 * @param s
	 * @param arguments
	 * @return The formatted String
	 */
	public static String formatTemplate(String s, String[] arguments) {

		// Example: "^+0 has ^1^^" with {"bob", "3"} gives "Bob has 3^".
		StringBuilder sb = new StringBuilder();
		
		int i = 0;
		int length = s.length();
		char c;
		
		while(i < length){
			c = s.charAt(i);
			
			/* Check if we are escaping a caret followed by a number */
			if('^' == c && i + 1 < length){
				i++;
				c = s.charAt(i);
				
				if('^' == c){
					/* Escaping another caret...just put it on the screen */
					sb.append(c);
				}
				else{
					// Only the single character after "^" (or after "^+") is read as the index, so
					// arguments past 9 cannot be reached and "^12" gives argument 1 followed by
					// "2". A code that is not an in-range digit is dropped, and so is "^+" as the
					// last two characters.
					boolean capitalize = false;

					/* A plus means the argument that follows gets capitalized */
					if('+' == c && i + 1 < length){
						i++;
						c = s.charAt(i);
					
						capitalize = true;
					}
					
					/* Convert to number */
					int n = c - (int)'0';
					
					/* Make sure that acceptable value */
					if(n >= 0 && n < arguments.length){
						
						if(capitalize){
						
							String arg = arguments[n];
							int argLength = arg.length();
							
							if(argLength > 0){
								c = arg.charAt(0);
								sb.append(Character.toUpperCase(c));
							}
							
							if(argLength > 1){
								sb.append(arg.substring(1));
							}
						}
						else{
							sb.append(arguments[n]);
						}
						
					}
				}
			}
			else{
				// Also reached by a "^" that is the last character, which is copied as-is.
				sb.append(c);
			}
			
			i++;
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Same rules as formatTemplate but without "^+". There the "+" is dropped as a bad code and
	 * the digit after it is copied as text.
	 */
	public static void appendFormatted(TextBuilder builder, CharSequence format, TextBuilder[] arguments){
		
		int len = format.length();
		int i = 0;
		
		char c;
		while(i < len){
			c = format.charAt(i);
		
			/* Check if we are escaping a caret followed by a number */
			if('^' == c && (i + 1 < len)){
				i++;
				c = format.charAt(i);
				
				if('^' == c){
					/* Escaping another caret...just put it on the screen */
					builder.append(c);
				}
				else{
					/* Convert to number */
					int n = c - (int)'0';
					
					/* Make sure that acceptable value */
					if(n >= 0 && n < arguments.length){
						builder.append(arguments[n]);
					}
				}
			}
			else{
				builder.append(c);
			}
			
			i++;
		}
				
	}
	
	
	/**
	 * Decodes every static int field of cls whose name starts with prefix, in name order. If any
	 * field can't be read, the error is logged and null is returned.
	 */
	public static Bitmap[] loadBitmaps(Class cls, String prefix){
		
		Bitmap[] ret;

		try{
			// Fields are ordered by string comparison, so "img10" comes before "img2".
			TreeSet<Field> sorted = getMatchingFields(cls, prefix);
			
			ret = new Bitmap[sorted.size()];
	
			int i = 0;
			for(Field field: sorted){
				// getInt(null) needs a static int field. Anything else throws, and the whole
				// result becomes null.
				ret[i] = decodeBitmap(field.getInt(null));
				
				i++;
			}

		}
		catch(Exception e){
			Log2.logException(e);
			ret = null;
		}
		
		return ret;
		
	}
	
	/**
	 * decodeResource gives null for an id it cannot decode, so entries may be null.
	 */
	public static Bitmap[] decodeBitmaps(int... res){

		Bitmap[] ret = new Bitmap[res.length];
		
		for(int i = 0; i < res.length; i++){
			ret[i] = decodeBitmap(res[i]);
		}
		
		return ret;
		
	}
	
	public static float getDimension(int res){

		return RSLMainApp.app.getResources().getDimension(res);
		
	}
	
	public static int[] getIntFields(Class cls, String prefix){
		
		int[] ret;

		try{
			TreeSet<Field> sorted = getMatchingFields(cls, prefix);
			
			ret = new int[sorted.size()];
	
			int i = 0;
			
			for(Field field: sorted){
				ret[i] = field.getInt(null);
				
				i++;
			}

		}
		catch(Exception e){
			Log2.logException(e);
			ret = null;
		}
		
		return ret;
		
	}
	
	/**
	 * Get all of the declared fields in the specified class with names that start with String prefix, sorted by name
	 * @param cls
	 * @param prefix
	 * @return
	 */
	private static TreeSet<Field> getMatchingFields(final Class cls, final String prefix){
		
		/* Sort them by name */
		TreeSet<Field> sorted = new TreeSet<Field>(new Comparator<Field>(){

			public int compare(Field f1, Field f2) {
				return f1.getName().compareTo(f2.getName());
			}
			
		});
		
		/* Fill the list */
		for(Field field: cls.getDeclaredFields()){
			final String name = field.getName();

			if(name.startsWith(prefix)){
				sorted.add(field);
			}
		}
		
		// An empty match is only logged, so callers get a zero-length array rather than null.
		if(sorted.size() == 0){
			Log2.log("Hey there are no bitmaps with the name " + prefix);
		}
		
		return sorted;
		
	}
	
	public static String[] getStringArray(int id){
		return RSLMainApp.app.getResources().getStringArray(id);
	}
	
	public static Bitmap decodeBitmap(int id){
		return BitmapFactory.decodeResource(RSLMainApp.app.getResources(), id);
	}
	
	public static BitmapHolder loadTaggedBitmap(int id){
		return new BitmapHolder(BitmapFactory.decodeResource(RSLMainApp.app.getResources(), id), id);
	}
	
	public static Bitmap decodeRawBitmap(int rawId){

		InputStream is = RSLMainApp.app.getResources().openRawResource(rawId);
		
		try{
			// decodeOptions is one static instance shared by every call.
			return BitmapFactory.decodeStream(is, null, decodeOptions);
		}
		finally{
			// A failure to close is ignored, and the decoded bitmap (or null) is still returned.
			try{
				is.close();
			}
			catch(IOException e){}
		}
	}
	
	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream openRawStream(int rawId){
		return RSLMainApp.app.getResources().openRawResource(rawId);
	}
	
	public static InflaterInputStream openInflatedStream(int rawId){
		
		// Closing the InflaterInputStream also closes the raw resource stream under it.
		return new InflaterInputStream(openRawStream(rawId));
	}
}
