/*
 * Spanish ListResourceBundle for the NoSQL DB replication node: its display name, a down or
 * unreachable message and an up message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_es extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "Nodo de Replicación de Base de Datos NoSQL"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0} es inaccesible en la red, está caído o no existe."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0} está activo."}};

  /**
   * ListResourceBundle builds its key lookup from these pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
