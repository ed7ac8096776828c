package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_bda_nosqldb target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_bda_nosqldbMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"oracle_bda_nosqldb", "NoSQL DB"},
    {"oracle_bda_nosqldb_response_status", "{0} is unreachable over the network or is down or non-existent."},
    {"oracle_bda_nosqldb_response_status_clear", "{0} is Up."}
  };
}
