/*
 * Holds printer settings as a map keyed by the six names below; the name entry is present only
 * when one is given, and the newline entry is always present.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;
import java.util.HashMap;

public class TablePrinterKey extends HashMap
{
  //key names
  public static String NAME = "name";
  public static String COLUMN_SEPARATOR = "column_separator";
  public static String ROW_SEPARATOR = "row_separator";
  public static String SORT_COLUMN = "sort_column";
  public static String SORT_ORDER = "sort_order";
  public static String DEFAULT_NEWLINE = "default_newline";

  public TablePrinterKey(String name, String newLine)
  {
    if(name != null)
      put(NAME,name);
    put(DEFAULT_NEWLINE,newLine);
  }
  /**
   * Without an explicit newline, DefaultTablePrinter's default row separator is stored.
   */
  public TablePrinterKey() {this(null,DefaultTablePrinter.DEFAULT_ROW_SEPARATOR);}
  public TablePrinterKey(String name) {this(name,DefaultTablePrinter.DEFAULT_ROW_SEPARATOR);}

  //utility
  public ArrayList<String> getKeyNames()
  {
    ArrayList<String> keys = new ArrayList<String>();
    keys.add(NAME);
    keys.add(COLUMN_SEPARATOR);
    keys.add(ROW_SEPARATOR);
    keys.add(SORT_COLUMN);
    keys.add(SORT_ORDER);
    keys.add(DEFAULT_NEWLINE);
    return keys;
  }
 
}
