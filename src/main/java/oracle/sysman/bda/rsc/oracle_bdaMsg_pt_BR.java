/*
 * Holds pt_BR text for oracle_bda and mammoth_version. ResourceBundle.getBundle tries this class
 * before a plain pt bundle for that locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bdaMsg_pt_BR extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda","Big Data Appliance"},
       {"mammoth_version","Versão Mammoth"},
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // The copy keeps row order and length, so the two rows stay at indexes 0 and 1.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
