/*
 * Gives the Italian text for the ODI master repository target name, the only key this bundle
 * holds. ResourceBundle.getBundle selects this class for Italian locales through the _it suffix.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_it extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "Repository master ODI"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
