/*
 * Holds de-locale text for the oracle_bda and mammoth_version keys, in a two-row table built once
 * when the class loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bdaMsg_de extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda","Big Data Appliance"},
       {"mammoth_version","Mammoth-Version"},
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // The loop copies both rows into a same-sized array, so contents ends with two rows.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
