/*
 * Italian ListResourceBundle for the NoSQL DB replication node: its display name plus down and up
 * status messages.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_it extends ListResourceBundle
{
  /**
   * Each status text expects its one argument as {0}, and _clear marks the up message.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "Nodo di replica DB NoSQL"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0} è attivo."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
