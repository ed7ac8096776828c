/*
 * German ListResourceBundle for the NoSQL DB replication node: its display name, a down or
 * unreachable message and an up message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_de extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "NoSQL-DB-Replikationsknoten"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0} ist aktiv."}};

  /**
   * ListResourceBundle builds its key lookup from these pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
