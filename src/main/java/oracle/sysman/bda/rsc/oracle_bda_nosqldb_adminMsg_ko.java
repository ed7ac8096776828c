/*
 * Korean ListResourceBundle giving the NoSQL DB admin node its display name and two status texts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_ko extends ListResourceBundle
{
  /**
   * The _clear text reports the node up, and {0} is the one argument each status text expects.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_admin", "NoSQL DB 관리자 노드"},
    {"oracle_bda_nosqldb_admin_response_status",
     "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_bda_nosqldb_admin_response_status_clear",
     "{0}이(가) 작동 중입니다."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
