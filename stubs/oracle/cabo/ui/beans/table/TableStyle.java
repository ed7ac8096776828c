/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.TableStyle, the formats of a
 * table and of its columns, as data objects of formatting keys. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.DictionaryData;

public class TableStyle extends DictionaryData {
  public TableStyle() {
  }

  /** @param capacity the number of format entries it is made for */
  public TableStyle(int capacity) {
  }

  /** A column format whose cells hold numbers. */
  public static TableStyle getNumberFormat() {
    TableStyle format = new TableStyle();
    format.put("cellFormat", "numberFormat");
    return format;
  }

  /** A column format whose cells hold text. */
  public static TableStyle getTextFormat() {
    TableStyle format = new TableStyle();
    format.put("cellFormat", "textFormat");
    return format;
  }

  /** A table format whose columns alternate in colour, one by one. */
  public static DictionaryData getColumnBandingFormat() {
    DictionaryData format = new DictionaryData();
    format.put("tableBanding", "columnBanding");
    format.put("bandingInterval", Integer.valueOf(1));
    return format;
  }

  /** A table format whose rows alternate in colour, one by one. */
  public static DictionaryData getRowBandingFormat() {
    DictionaryData format = new DictionaryData();
    format.put("tableBanding", "rowBanding");
    format.put("bandingInterval", Integer.valueOf(1));
    return format;
  }
}
