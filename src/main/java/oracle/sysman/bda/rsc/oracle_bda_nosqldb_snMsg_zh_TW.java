/*
 * Traditional Chinese ListResourceBundle for the NoSQL DB storage node label and its two status
 * texts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_snMsg_zh_TW extends ListResourceBundle
{
  /**
   * Keys match the other locale bundles so lookup finds them.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_sn", "NoSQL 資料庫儲存體節點"},
    {"oracle_bda_nosqldb_sn_response_status",
     "{0} 無法透過網路連線、已停用或不存在."},
    {"oracle_bda_nosqldb_sn_response_status_clear",
     "{0} 已經啟動."}};

  public Object[][] getContents()
  {
    return contents;
  }
}
