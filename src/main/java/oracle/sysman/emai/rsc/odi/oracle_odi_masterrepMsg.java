package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * English texts of the data integrator master repository target type.
 * ResourceBundle falls back to this base bundle for every key that a locale's variant lacks.
 */
public class oracle_odi_masterrepMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"masterrep_target_name", "ODI Master Repository"}
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
