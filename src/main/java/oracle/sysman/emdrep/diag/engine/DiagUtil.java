/*
 * Logging helpers that prefix every message with the logger name, plus a lookup that returns a
 * localized string or falls back to the given value.
 */
package oracle.sysman.emdrep.diag.engine;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Logger;

public class DiagUtil {

	private static String logName = "SymDiagLogger ";
	private static final Logger mLog=Logger.getLogger(logName);
	

	static void severe(String msg,Throwable thrown)
	{
		mLog.severe(logName+msg, thrown);
	}

	static void fine(String msg)
	{
		if(mLog.isFineEnabled())
			mLog.fine(logName+msg);
	}

	static void finer(String msg)
	{
		if(mLog.isFinerEnabled())
			mLog.finer(logName+msg);
	}

	static void finest(String msg)
	{
		if(mLog.isFinestEnabled())
			mLog.finer(logName+msg);
	}

	/**
	 * Returns value unchanged when the bundle name, key or locale is null, or when loading the
	 * bundle or key throws; in that case the failure is logged as severe.
	 */
	static	String getString(String rb,String value,String nlsId,Locale locale)
	{
		
		try
		{
			if(rb ==null || nlsId==null || locale==null)
				return value;
			
			ResourceBundle rBundle = ResourceBundle.getBundle(rb, locale);
			
			return rBundle.getString(nlsId);
		
		}
		catch(Exception ex)
		{
			severe("Unable to get bundle for "+nlsId, ex);
		
		}
		
			return value;
	}
}
