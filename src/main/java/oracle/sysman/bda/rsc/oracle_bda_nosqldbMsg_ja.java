/*
 * Holds ja-locale text for the name key and the two status messages, built into a static three-row
 * table once when the class loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldbMsg_ja extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb","NoSQL DB"},
       {"oracle_bda_nosqldb_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"}, 
       {"oracle_bda_nosqldb_response_status_clear","{0}は起動しています。"}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Rows are copied one for one, so index 1 holds the down-status message.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
