/*
 * Brazilian Portuguese ListResourceBundle for the NoSQL DB storage node: its display name, a down
 * or unreachable message and an up message.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_snMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_sn", "Nó de Armazenamento do NoSQL DB"},
    {"oracle_bda_nosqldb_sn_response_status",
     "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_bda_nosqldb_sn_response_status_clear",
     "{0} está Ativo."}};

  /**
   * ListResourceBundle builds its key lookup from these pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
