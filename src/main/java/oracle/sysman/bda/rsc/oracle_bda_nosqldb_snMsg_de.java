/*
 * German ListResourceBundle for the NoSQL DB storage node: its display name, a down or unreachable
 * message and an up message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_snMsg_de extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_sn", "NoSQL DB-Storage Node"},
    {"oracle_bda_nosqldb_sn_response_status",
     "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_bda_nosqldb_sn_response_status_clear",
     "{0} ist aktiv."}};

  /**
   * ListResourceBundle builds its key lookup from these pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
