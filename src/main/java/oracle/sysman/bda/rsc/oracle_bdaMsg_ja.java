/*
 * Holds ja-locale text for oracle_bda and mammoth_version, built into a static two-row table once
 * at class load.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bdaMsg_ja extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda","\u30d3\u30c3\u30b0\u30fb\u30c7\u30fc\u30bf\u30fb\u30a2\u30d7\u30e9\u30a4\u30a2\u30f3\u30b9"},
       {"mammoth_version","Mammoth\u30d0\u30fc\u30b8\u30e7\u30f3"},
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
