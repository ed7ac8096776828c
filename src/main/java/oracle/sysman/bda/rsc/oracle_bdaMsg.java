package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_bda target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_bdaMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"oracle_bda", "Big Data Appliance"},
    {"mammoth_version", "Mammoth Version"}
  };
}
