package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_big_data_sql target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_big_data_sqlMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"oracle_big_data_sql", "Big Data SQL"}
  };
}
