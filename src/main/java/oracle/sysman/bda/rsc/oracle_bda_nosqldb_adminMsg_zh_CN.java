/*
 * Simplified Chinese ListResourceBundle for the NoSQL DB admin node label and its two status
 * texts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_zh_CN extends ListResourceBundle
{
  /**
   * Keys match the other locale bundles so ResourceBundle lookup finds the same entries.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_admin", "NoSQL DB 管理节点"},
    {"oracle_bda_nosqldb_admin_response_status",
     "{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_bda_nosqldb_admin_response_status_clear",
     "{0} 已启动。"}};

  public Object[][] getContents()
  {
    return contents;
  }
}
