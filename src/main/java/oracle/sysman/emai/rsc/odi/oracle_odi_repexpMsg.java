package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * English texts of the data integrator console target type.
 * ResourceBundle falls back to this base bundle for every key that a locale's variant lacks.
 */
public class oracle_odi_repexpMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"repexp_target_name", "ODI Console"}
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
