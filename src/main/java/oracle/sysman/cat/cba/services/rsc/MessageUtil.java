/*
 * Resolves a message key against a ResourceBundle and, when arguments are given, fills its
 * {0}-style placeholders with MessageFormat.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message formatting/processing utility class
 * 
 */
public class MessageUtil
{
	public static String getMessage(ResourceBundle rb, String msgId)
	{
		return getMessage(rb,msgId,(Object[])null);
	}

	public static String getMessage(ResourceBundle rb, String msgId, String arg)
	{
		// A null arg still takes the formatting path, so {0} prints as "null".
		Object[] args = {arg};
		return getMessage(rb,msgId,args);
	}
		
	
	public static String getMessage(ResourceBundle rb, String msgId, Object[] args)
	{
		String msgStr = null;
		String res = null;
		try
		{
			msgStr = rb.getString(msgId);
		}
		catch(MissingResourceException mre)
		{
			 // A missing key yields the key, " : " and the lookup error text rather than an
			 // exception.
			 res = msgId + " : " + mre.getMessage(); 
			 return res;
		}
		
		if(args != null)
		{
		    res = MessageFormat.format(msgStr,args);
		}
		else
		{
			res = msgStr;
		}
		return res;
	}
}
