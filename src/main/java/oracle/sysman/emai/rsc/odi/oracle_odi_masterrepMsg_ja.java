/*
 * Gives the Japanese text for the ODI master repository target name, the only key held here. The
 * value is written as Unicode escapes, and ResourceBundle.getBundle selects this class for
 * Japanese locales through _ja.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_ja extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "ODI\u30de\u30b9\u30bf\u30fc\u30fb\u30ea\u30dd\u30b8\u30c8\u30ea"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
