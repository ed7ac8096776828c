package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the database job pages' checks of the host and database credentials.
 */
public class DBVerifyMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "ERR_NOCREDENTIALS", "Credentials must be specified." },
  };
}
