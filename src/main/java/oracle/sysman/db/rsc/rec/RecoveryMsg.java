package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Messages shared by the recovery pages (RecoveryObject and RmanObject).
 */
public class RecoveryMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
  };
}
