/*
 * Brazilian Portuguese ListResourceBundle with the NoSQL DB admin node label and its down and up
 * messages.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = {{"oracle_bda_nosqldb_admin", "Nó Admin do NoSQL DB"},
    {"oracle_bda_nosqldb_admin_response_status",
     "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_bda_nosqldb_admin_response_status_clear",
     "{0} está Ativo."}};

  /**
   * ListResourceBundle reads these key and value rows to answer getString lookups.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
