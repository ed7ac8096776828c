package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_bdcs target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_bdcsMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"oracle_bdcs", "BDCS"}
  };
}
