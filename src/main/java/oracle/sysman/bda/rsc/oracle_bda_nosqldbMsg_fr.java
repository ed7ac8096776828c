/*
 * Holds fr-locale text for the name key and the two status messages in a three-row table built
 * once by the static initializer.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldbMsg_fr extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb","Base de données NoSQL"},
       {"oracle_bda_nosqldb_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."}, 
       {"oracle_bda_nosqldb_response_status_clear","{0} est démarré."}, 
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

  public Object[][] getContents() {return contents;}



}
