/*
 * Gives the Korean text for the ODI master repository target name, the only key held here. The
 * value is written as Unicode escapes, and ResourceBundle.getBundle selects this class through the
 * _ko suffix.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_ko extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "ODI \ub9c8\uc2a4\ud130 \uc800\uc7a5\uc18c"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
