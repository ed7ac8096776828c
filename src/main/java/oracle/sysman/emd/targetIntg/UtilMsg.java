/*
 * Maps each message key to a MessageFormat pattern whose {0} takes the file name passed to
 * Util.getMessage.
 */
package oracle.sysman.emd.targetIntg;

import java.util.ListResourceBundle;

/**
 * Messages of the target integration tools.
 */
public class UtilMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static private final Object[][] contents =
  {
    { "FILE_NOT_FOUND", "File not found: {0}" },
    { "FILE_NOT_WRITEABLE", "File cannot be written: {0}" },
  };
}
