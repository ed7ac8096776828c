/*
 * Simplified Chinese ListResourceBundle for the NoSQL DB storage node label and its two status
 * texts.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_snMsg_zh_CN extends ListResourceBundle
{
  /**
   * Both status texts take one argument as {0}.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_sn", "NoSQL DB 存储节点"},
    {"oracle_bda_nosqldb_sn_response_status",
     "{0}无法通过网络访问或已经关闭或不存在。"},
    {"oracle_bda_nosqldb_sn_response_status_clear",
     "{0} 已启动。"}};

  public Object[][] getContents()
  {
    return contents;
  }
}
