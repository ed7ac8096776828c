/*
 * Holds es-locale text for the admin-node name key and two status messages, in a static three-row
 * table filled when the class loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_es extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb_admin","Nodo de Administración de Base de Datos NoSQL"},
       {"oracle_bda_nosqldb_admin_response_status","{0} es inaccesible en la red, está caído o no existe."}, 
       {"oracle_bda_nosqldb_admin_response_status_clear","{0} está activo."}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // The loop runs three times, copying each key and its text to the same index.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
