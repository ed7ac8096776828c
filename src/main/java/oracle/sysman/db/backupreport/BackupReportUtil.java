/*
 * Loads the backup report message bundle through the thread's context class loader and reads
 * strings from it.
 */
package oracle.sysman.db.backupreport;

import java.util.Locale;
import java.util.ResourceBundle;

public class BackupReportUtil
{
  private static final String RB="oracle.sysman.db.backupreport.DbBackupReportUiMsg";
  
  public static ResourceBundle getBundle(Locale locale)
  {
    return ResourceBundle.getBundle(RB,locale,Thread.currentThread().getContextClassLoader());
  }

  public static String getString(ResourceBundle rb, String key)
  {
    try
    {
      return   rb.getString(key);
    }
    catch(Exception e)
    {
      // Any lookup failure, such as a missing key, yields the key itself as the text.
      return key;
    }
  }

  
}
