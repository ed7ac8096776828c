/*
 * Gives the Brazilian Portuguese text for the ODI master repository target name, the only key held
 * here. For a pt_BR locale, getBundle tries this class before pt and the base bundle.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_pt_BR extends ListResourceBundle
{
  //~ Static fields/initializers ---------------------------------------------------

  static final Object[][] contents =
  {
    {
      "masterrep_target_name", "Reposit\u00f3rio Mestre do ODI"
    }
  };

  //~ Methods ----------------------------------------------------------------------

  public Object[][] getContents()
  {
    return contents;
  }
}
