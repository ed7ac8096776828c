package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * The English messages of the database object pages, with the keys that the discovery code reads.
 */
public class DBObjectMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  public static final Object[][] s_contents =
  {
    { "INFORMATION", "Information" }
  };
}
