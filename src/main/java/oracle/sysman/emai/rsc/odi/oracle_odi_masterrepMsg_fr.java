/*
 * Gives the French text for the ODI master repository target name, the only key held here, written
 * with Unicode escapes. ResourceBundle.getBundle selects this class for French locales through
 * _fr.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_fr extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "R\u00e9f\u00e9rentiel ma\u00eetre ODI"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
