/*
 * Brazilian Portuguese ListResourceBundle for the NoSQL DB replication node: its display name, a
 * down or unreachable message and an up message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "Nó de Replicação do NoSQL DB"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0} está Ativo."}};

  /**
   * ListResourceBundle builds its key lookup from these pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
