/*
 * Korean ListResourceBundle for the NoSQL DB replication node: its display name plus down and up
 * status messages.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_rnMsg_ko extends ListResourceBundle
{
  /**
   * Keys match the other locale bundles so ResourceBundle lookup finds them.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_rn", "NoSQL DB 복제 노드"},
    {"oracle_bda_nosqldb_rn_response_status",
     "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_bda_nosqldb_rn_response_status_clear",
     "{0}이(가) 작동 중입니다."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
