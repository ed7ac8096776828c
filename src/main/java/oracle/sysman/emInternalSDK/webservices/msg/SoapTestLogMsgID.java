/*
 * Holds the message ids used as keys in SoapTestLogMsg. Each constant name uses underscores while
 * its value uses the hyphenated form, so EM_00401 holds "EM-00401".
 */
package oracle.sysman.emInternalSDK.webservices.msg;

public class SoapTestLogMsgID
{
  public static final String EM_00401 = "EM-00401";
  public static final String EM_00402 = "EM-00402";
  public static final String EM_00403 = "EM-00403";
  public static final String EM_00404 = "EM-00404";
  public static final String EM_00405 = "EM-00405";
  public static final String EM_00406 = "EM-00406";
  public static final String EM_00407 = "EM-00407";
  public static final String EM_00408 = "EM-00408";
  public static final String EM_00409 = "EM-00409";
  public static final String EM_00410 = "EM-00410";
  public static final String EM_00411 = "EM-00411";
  public static final String EM_00412 = "EM-00412";

  /**
   * This key's value is a fully qualified class name, and SoapTestLogMsg maps the key to that same
   * string.
   */
  public static final String OJDL =
    "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";

}
