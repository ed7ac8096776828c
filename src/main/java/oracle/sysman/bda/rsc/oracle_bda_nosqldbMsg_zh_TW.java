/*
 * Holds zh_TW text for the name key and two status messages, copied into a three-row table once at
 * class initialization.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldbMsg_zh_TW extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb","NoSQL 資料庫"},
       {"oracle_bda_nosqldb_response_status","{0} 無法透過網路連線、已停用或不存在."}, 
       {"oracle_bda_nosqldb_response_status_clear","{0} 已經啟動."}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Sized from topContents, three rows, so the loop fills every row.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
