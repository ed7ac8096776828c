/*
 * Japanese ListResourceBundle for the NoSQL DB storage node: its display name plus down and up
 * status messages.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_snMsg_ja extends ListResourceBundle
{
  /**
   * The _clear key holds the up message, and both take {0}.
   */
  static final Object[][] contents = {{"oracle_bda_nosqldb_sn", "NoSQL DBストレージ・ノード"},
    {"oracle_bda_nosqldb_sn_response_status",
     "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
    {"oracle_bda_nosqldb_sn_response_status_clear",
     "{0}は起動しています。"}};

  public Object[][] getContents()
  {
    return contents;
  }
}
