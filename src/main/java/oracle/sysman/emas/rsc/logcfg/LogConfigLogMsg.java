/*
 * Maps log message IDs to text for log configuration logging, and is read through the standard
 * ListResourceBundle lookup.
 */
package oracle.sysman.emas.rsc.logcfg;

import java.util.ListResourceBundle;

/**
 * Log messages for log configuration.
 */
public class LogConfigLogMsg extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Same string as the second entry's key, so callers can fetch that message without retyping the
   * ID.
   */
  public static final String EM_01001 ="EM-01001";
  
  private static final Object[][] contents =
  {
     { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" },
     { "EM-01001", "Error connecting to Middleware Admin Server (MAS)." }
  };

}
