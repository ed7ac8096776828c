/*
 * Holds zh_TW text for oracle_bda and mammoth_version in a static table filled once when the class
 * loads.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_bdaMsg_zh_TW extends ListResourceBundle {

  static final Object[][] contents;
  static {
    String[][] topContents = {
       {"oracle_bda","大數據設備"},
       {"mammoth_version","Mammoth 版本"},
    };
    int topLength   = topContents.length;
    int resultLength = topLength;


    // Allocated at topContents' length, two here, so the loop fills every row and leaves none
    // null.
    String[][] results = new String[resultLength][2];
    for(int i=0;i<topLength;i++) {
      results[i][0]=topContents[i][0];
      results[i][1]=topContents[i][1];
    }
    contents=results;
  }

  public Object[][] getContents() {return contents;}



}
