/*
 * Maps log message IDs to English text for post-install configuration logging, as a
 * ListResourceBundle whose keys are the public EM_ constants declared alongside the table. Most
 * texts carry an [English] tag, and two report a missing endpoint ObjectName and a null
 * ConfigManager.
 */
package oracle.sysman.emas.rsc.postInstallConfig;

import java.util.ListResourceBundle;

public class PicMsg4Log
extends ListResourceBundle
{
/**
 * Log messages for PIC start with 99
 */
public static final String EM_99001 = "EM-99001";
public static final String EM_99002 = "EM-99002";
public static final String EM_99003 = "EM-99003";
public static final String EM_99004 = "EM-99004";
public static final String EM_99005 = "EM-99005";
public static final String EM_99006 = "EM-99006";
public static final String EM_99007 = "EM-99007";
public static final String EM_99008 = "EM-99008";
public static final String EM_99009 = "EM-99009";
public static final String EM_99010 = "EM-99010";
public static final String EM_99011 = "EM-99011";

/**
 * These two key values use an underscore, as in EM_00801, not the hyphen of the EM-99xxx keys, so
 * lookups must go through the constants rather than a built string.
 */
public static final String EM_00801 = "EM_00801";
public static final String EM_00802 = "EM_00802";
 
 public Object[][] getContents()  {
	                 return contents;
 	}
 /**
  * To ListResourceBundle the marker pair is an ordinary entry: lookups go through a map and ignore
  * order, so only code that reads getContents() in sequence sees its position.
  */
 static final Object[][] contents =
 {
  {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL"},
				// marker entry, placed first
  {EM_99001, "[English] this is a test message"},
  {EM_99002, "[English] Untranslated Incident Error occurred"},
  {EM_99003, "[English message] Error Message with no parameters. " +
   	"Example: Could not read configuration file sysman/config/emoms.properties file"},
  {EM_99004, "[English] Untranslated Error Message"},
  {EM_99005,"[English] Warning with no parameters."},
  {EM_99006, "[English] Warning with one parameter: {0}"},
  {EM_99007, "[English] Demo Started."},
  {EM_99008, "[English] Demo Finished."},
  {EM_99009, "[English] Switched to transaction safe mode"},
  {EM_99010, "[English] EM Runtime Configuration is as follows: {0}"},
  {EM_99011, "[English] Error Message @ Custom Level"},

  {EM_00801 , "Can't find endPoint ObjectName"},
  {EM_00802, "ConfigManager is null"},
 };

}
