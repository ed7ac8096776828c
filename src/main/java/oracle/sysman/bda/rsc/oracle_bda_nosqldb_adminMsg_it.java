/*
 * Holds it-locale text for the admin-node name key and two status messages in a static three-row
 * table filled at class initialization.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_it extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb_admin","Nodo di amministrazione DB NoSQL"},
       {"oracle_bda_nosqldb_admin_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."}, 
       {"oracle_bda_nosqldb_admin_response_status_clear","{0} è attivo."}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Allocated at three rows to match topContents, so every row is filled.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
