/*
 * Turns message keys into display text by reading a pattern from a resource bundle and, when
 * arguments are given, filling its {0}, {1} placeholders with MessageFormat. Overloads without a
 * bundle parameter use one shared bundle; the others use the caller's bundle.
 */
package oracle.sysman.ai.siteguard.model.logger.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

//Abstract class
public abstract class SiteGuardMsgFormatter {

	/**
	 * Loaded once with the default locale at class initialisation; a MissingResourceException here
	 * surfaces as ExceptionInInitializerError.
	 */
	private static ResourceBundle siteGuardResourceBundle = ResourceBundle.getBundle("oracle.sysman.ai.siteguard.model.logger.rb.SiteGuardLogRBMsg", Locale.getDefault());

	//Accept an Object[] array
	public static String formatMsg(String msgKey, Object... args) {
		// Null or empty args skip MessageFormat and return the pattern unchanged; args {"db1"}
		// turn "Site {0} failed" into "Site db1 failed".
		if(( args != null ) && (args.length > 0))
			return MessageFormat.format(siteGuardResourceBundle.getString(msgKey), args);
		else
			return siteGuardResourceBundle.getString(msgKey);
	}

	//Accept a String Object
	public static String formatMsg(String msgKey, String args) {
		if( args != null ) {
			return MessageFormat.format(siteGuardResourceBundle.getString(msgKey), args);
		}
		else
			return siteGuardResourceBundle.getString(msgKey);
	}

	//Accept two String Objects
	public static String formatMsg(String msgKey, String arg1, String arg2) {
		// If either string is null, neither is substituted and the raw pattern is returned.
		if( (arg1 != null)  && (arg2 != null)) {
			Object[] args = {arg1, arg2};
			return MessageFormat.format(siteGuardResourceBundle.getString(msgKey), args);
		}
		else
			return siteGuardResourceBundle.getString(msgKey);
	}

	public static String getMsg(String msgKey) {
			return siteGuardResourceBundle.getString(msgKey);
	}

	/**
	 * Same rules as above, applied to the bundle rb.
	 */
	public static String formatMsg(ResourceBundle rb, String msgKey, Object... args) {
		if(( args != null ) && (args.length > 0))
			return MessageFormat.format(rb.getString(msgKey), args);
		else
			return rb.getString(msgKey);
	}

	//Accept a String Object
	public static String formatMsg(ResourceBundle rb, String msgKey, String args) {
		if( args != null ) {
			return MessageFormat.format(rb.getString(msgKey), args);
		}
		else
			return rb.getString(msgKey);
	}

	//Accept two String Objects
	public static String formatMsg(ResourceBundle rb, String msgKey, String arg1, String arg2) {
		if( (arg1 != null)  && (arg2 != null)) {
			Object[] args = {arg1, arg2};
			return MessageFormat.format(rb.getString(msgKey), args);
		}
		else
			return rb.getString(msgKey);
	}

	public static String getMsg(ResourceBundle rb, String msgKey) {
			return rb.getString(msgKey);
	}
}
