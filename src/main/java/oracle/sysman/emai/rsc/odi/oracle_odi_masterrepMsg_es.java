/*
 * Gives the Spanish text for the ODI master repository target name, the only key held here.
 * ResourceBundle.getBundle selects this class for Spanish locales through the _es suffix.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_es extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "Repositorio Maestro de ODI"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
