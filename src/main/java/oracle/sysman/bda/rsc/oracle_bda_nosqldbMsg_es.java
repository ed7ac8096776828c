/*
 * Holds es-locale text for the name key and the two response-status messages, copied into a static
 * three-row table when the class loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldbMsg_es extends ListResourceBundle {

  static final Object[][] contents;
  static {
    // Each status message takes one MessageFormat argument at {0}, and the text around it is
    // fixed.
    String[][] topContents = {
       {"oracle_bda_nosqldb","Base de Datos NoSQL"},
       {"oracle_bda_nosqldb_response_status","{0} es inaccesible en la red, está caído o no existe."}, 
       {"oracle_bda_nosqldb_response_status_clear","{0} está activo."}, 
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // The loop runs for i equal to 0, 1 and 2, copying each key and its text.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
