/*
 * Holds fr-locale text for the admin-node name key and two status messages, built once into a
 * three-row table by the static initializer.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_nosqldb_adminMsg_fr extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_nosqldb_admin","Noeud d'administration de base de données NoSQL"},
       {"oracle_bda_nosqldb_admin_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."}, 
       {"oracle_bda_nosqldb_admin_response_status_clear","{0} est démarré."}, 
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
