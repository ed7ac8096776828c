/*
 * Holds es-locale text for oracle_bda and mammoth_version. The static block builds the table once,
 * before getContents can run.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bdaMsg_es extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda","Big Data Appliance"},
       {"mammoth_version","Versión de Mammoth"},
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Same length as topContents, so each of the two rows lands at its own index unchanged.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
