/*
 * Holds ko-locale text for the name key and two status messages in a three-row table built once by
 * the static initializer.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldbMsg_ko extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb","NoSQL DB"},
       {"oracle_bda_nosqldb_response_status","{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."}, 
       {"oracle_bda_nosqldb_response_status_clear","{0}이(가) 작동 중입니다."}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  /**
   * Returns the shared three-row array. Keys absent here are looked up in the parent bundle.
   */
  public Object[][] getContents() {return contents;}



}
