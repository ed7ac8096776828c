/*
 * Traditional Chinese ListResourceBundle for the NoSQL DB admin node label and its two status
 * texts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_zh_TW extends ListResourceBundle
{
  /**
   * {0} is the single argument each status text is formatted with.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_admin", "NoSQL 資料庫管理節點"},
    {"oracle_bda_nosqldb_admin_response_status",
     "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_bda_nosqldb_admin_response_status_clear",
     "{0} 已經啟動."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
