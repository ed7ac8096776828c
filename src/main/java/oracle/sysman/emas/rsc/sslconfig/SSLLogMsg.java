/*
 * Holds SSL configuration log message texts as a ListResourceBundle, keyed by the EM_ code
 * constants, and getContents returns the shared contents table.
 */
package oracle.sysman.emas.rsc.sslconfig;

import java.util.ListResourceBundle;

public class SSLLogMsg extends ListResourceBundle
{
  /**
   * Each constant's value is the key used in contents, so callers fetch a message by passing the
   * constant.
   */
  public static final String EM_01151 = "EM-01151";
  public static final String EM_01152 = "EM-01152";
  public static final String EM_01153 = "EM-01153";
  public static final String EM_01154 = "EM-01154";
  public static final String EM_01155 = "EM-01155";
  public static final String EM_01156 = "EM-01156";
  public static final String EM_01157 = "EM-01157";
  public static final String EM_01158 = "EM-01158";

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * The first row pairs a marker key with an empty string, and each {0} in the later texts is
   * filled in by the caller.
   */
  private static final Object[][] contents = {
      { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" },
       { EM_01151, "Error connecting to Middleware Admin Server (MAS)."}, 
       { EM_01152, "Error in making query for MBean {0} in MAS."}, 
       { EM_01153, "InitializeData() Failed for {0}"},     
       { EM_01154, "Exception caught in {0} mbean call"}, 
       { EM_01155, "Wallet password check failed"}, 
        { EM_01156, "Error in {0} method"}, 
        { EM_01157, "Error while getting objectname from canonical path in {0} method"}, 
        { EM_01158, "Error while getting canonical path from objectname in {0} method"},        
  };
}
