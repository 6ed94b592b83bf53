/*
 * Runs Gmail username input through the platform filter and swallows any exception it throws.
 */
package com.raltavel.RSL;

import android.text.LoginFilter;
import android.text.Spanned;

public class SafeGmailUsernameFilter extends LoginFilter.UsernameFilterGMail {
	@Override
	public CharSequence filter(CharSequence argSource,int argStart,int argEnd,Spanned argDest,int argDstart,int argDend) {
		// If the parent filter throws, this empty result drops the typed text.
		CharSequence validText="";
		try {
			validText=super.filter(argSource, argStart, argEnd, argDest, argDstart, argDend);
		} catch (Exception e) {
			//completely ignore this problem
		}
		return validText;
	}
}
