package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltavel.util.TextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public abstract class EasyRsrc
{
        private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

        public static Bitmap getBitmap(int resId)
        {
                return BitmapFactory.decodeResource(RSLMainApp.app.getResources(), resId);
        }

        public static float getFloat(int val)
        {
                return RSLMainApp.app.getResources().getDimension(val);
        }

        public static Bitmap getGLBitmap(int resId)
        {
                InputStream is = RSLMainApp.app.getResources().openRawResource(resId);
                try
                {
                        return BitmapFactory.decodeStream(is, null, sBitmapOptions);
                }
                finally
                {
                        try
                        {
                                is.close();
                        }
                        catch (IOException e)
                        {
                        }
                }
        }

        public static InputStream getRawResource(int resId)
        {
                return RSLMainApp.app.getResources().openRawResource(resId);
        }

        public static String getString(int resId)
        {
                return RSLMainApp.app.getString(resId);
        }

        public static String getString(int resId, String str0)
        {
                String[] aStr =
                { str0 };
                return withFormat(RSLMainApp.app.getString(resId), aStr);
        }

        public static String getString(int resId, String str0, String str1)
        {
                String[] aStr =
                { str0, str1 };
                return withFormat(RSLMainApp.app.getString(resId), aStr);
        }

        public static String getString(int resId, String str0, String str1, String str2)
        {
                String[] aStr =
                { str0, str1, str2 };
                return withFormat(getString(resId), aStr);
        }

        public static String getString(int resId, String[] aStr)
        {
                String str = getString(resId);
                return withFormat(str, aStr);
        }

        public static String[] getStringArray(int resId)
        {
                return RSLMainApp.app.getResources().getStringArray(resId);
        }

        public static InflaterInputStream loadFromDeflatedData(int resId)
        {
                return new InflaterInputStream(getRawResource(resId));
        }

        /**
         * Returns a string with parameter substitution applied.
         * 
         * @param f
         *            - format string. in: '^' followed by a digit, out:
         *            strs[digit]. "^^" is a literal '^'. a '+' modifier after
         *            the '^' means to capitalize (only) the first letter of
         *            the substring.
         * 
         * @param strs
         *            - array of substring
         * 
         * @return string with substrings substituted
         */
        public static String withFormat(String f, String[] strs)
        {
                StringBuilder sbr = new StringBuilder();
                final int L = f.length();
                for (int i = 0; i < L; i++)
                {
                        char c = f.charAt(i);
                        if ('^' != c || i + 1 >= L)
                        {
                                sbr.append(c);
                        }
                        else
                        {
                                // we have seen '^' and have a char after it
                                c = f.charAt(++i);
                                if ('^' == c)
                                {
                                        sbr.append(c);
                                }
                                else
                                {
                                        // if c is '+' and there is still one more
                                        // char, then the next one is the substitution
                                        // string number (digit), but we capitalize the first
                                        // char of the added substitution string.
                                        boolean cap;
                                        if ('+' == c && i + 1 < L)
                                        {
                                                cap = true;
                                                c = f.charAt(++i);
                                        }
                                        else
                                        {
                                                cap = false;
                                        }

                                        final int idx = c - '0';
                                        if (idx < 0 || idx >= strs.length)
                                        {
                                                // there must be a string to substitute. If not,
                                                // ignore the meaning of the substitution
                                                // character entirely
                                                continue;
                                        }

                                        if (cap)
                                        {
                                                String s = strs[idx];
                                                // capitalize
                                                final int len = s.length();
                                                if (len > 0)
                                                {
                                                        sbr.append(Character.toUpperCase(s.charAt(0)));
                                                }
                                                if (len > 1)
                                                {
                                                        sbr.append(s.substring(1));
                                                }
                                        }
                                        else
                                        {
                                                sbr.append(strs[idx]);
                                        }
                                }
                        }
                }

                return sbr.toString();
        }

        /**
         * Appends to sbr the result of applying the format parameter
         * substitution of withFormat(), without the '+' modifier.
         * 
         * @param sbr
         *            - receives the result
         * @param src
         *            - the format string
         * @param strs
         *            - parameter strings
         */
        public static void withFormat(TextBuilder sbr, CharSequence src, TextBuilder[] strs)
        {

                final int L = src.length();
                for (int i = 0; i < L; i++)
                {
                        char c = src.charAt(i);
                        if ('^' != c || i + 1 >= L)
                        {
                                sbr.append(c);
                        }
                        else
                        {
                                // we have seen '^' and have a char after it
                                c = src.charAt(++i);
                                if ('^' == c)
                                {
                                        sbr.append(c);
                                }
                                else
                                {
                                        // the char after '^' is the
                                        // substitution string number (digit)

                                        final int idx = c - '0';
                                        if (idx < 0 || idx >= strs.length)
                                        {
                                                // there must be a string to substitute. If not,
                                                // ignore the meaning of the substitution
                                                // character entirely
                                                continue;
                                        }
                                        sbr.append(strs[idx]);
                                }
                        }
                }

        }
}
