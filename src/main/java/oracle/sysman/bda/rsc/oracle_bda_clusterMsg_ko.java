/*
 * Holds ko-locale text for the single key oracle_bda_network in a one-row static table built when
 * the class loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bda_clusterMsg_ko extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda_network","BDA 네트워크"},
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Same size as topContents, so the one key and its text are copied to row 0.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
