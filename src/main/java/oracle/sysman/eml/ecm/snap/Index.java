/*
 * Models a named index on a table, keeping its columns as one comma-separated string. The
 * one-argument constructor leaves the columns null until setColumns is called, so getColumnNames
 * and validate check for a missing list again. exportTo writes the index as one XML element.
 * getColumnNames splits the list into single names, and validate checks them against the owning
 * table's columns. The owning table set through setTable is used only to name it in error
 * messages.
 */
package oracle.sysman.eml.ecm.snap;

import java.util.ArrayList;

import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * An index associated with a table and its columns. The columns
 * are kept as a comma-separated list.
 */

public class Index {
  private static final Category s_log = Category.getInstance(Index.class.getName());

  static final String TAG = "INDEX";

  static final String NAME = "NAME";

  static final String COLUMNS = "COLUMNS";

  private String m_name = null;

  private String m_columns = null;

  private Table m_table = null;

  Index(String name) {
    m_name = name;
    if (m_name == null) {
      throw new IllegalArgumentException("Internal Error: Tried to initialize a index with no name.");
    }
  }

  Index(String name, String columns) {
    this(name);
    setColumns(columns);
  }


  public String getName() {
    return m_name;
  }

  public String getColumns() {
    return m_columns;
  }

  public void setColumns(String columns) {
    m_columns = columns;
    if (m_columns == null || m_columns.length() == 0) {
      throw new IllegalArgumentException("Internal Error: An index must have columns.");
    }
  }

  public Table getTable() {
    return m_table;
  }

  void setTable(Table table) {
    m_table = table;
  }

  /**
   * Produce an XML representation of this index
   */
  void exportTo(XmlPrintWriter pw) {
    // Writes a self-closing INDEX element with NAME and COLUMNS attributes on one indented line.
    pw.printIndent();
    pw.print("<" + TAG);
    pw.printAttr(NAME, m_name);
    pw.printAttr(COLUMNS, m_columns);
    pw.println(" />");
  }


  /**
   * An index gets specified with a comma-separated
   * list of column names, which column names have to
   * be refined back to single names.
   */

  String[] getColumnNames() throws IllegalStateException {
    if (m_columns == null || m_columns.length() == 0) {
      throw new IllegalStateException("Invalid (null or empty) comma-separated list of column names.");
    }
    String columnName = null;
    boolean isError = false;

    // For example, "A, B ,C" gives three names after trimming, while "A,,B" flags an error.
    // String.split drops trailing empty pieces, so "A,B," yields two names and raises no error.
    String result[] = m_columns.split(",");
    for(int x = 0; x < result.length; x++) {
      columnName = result[x].trim();
      // The loop keeps going after a bad entry, and the whole list is reported once at the end.
      if (columnName == null || columnName.length() == 0) {
        isError = true;
      }
      else {
        // Each name is replaced by what SQLCheckUtil.SimpleSQLName returns for it, so callers get
        // that form rather than the raw text.
        result[x] = SQLCheckUtil.SimpleSQLName(columnName);
      }
    }
    if (isError) {
      throw new IllegalStateException("Invalid comma-separated list of column names: " + m_columns);
    }
    return result;
  }

  /**
   * The list must hold only Column objects, or the cast throws ClassCastException. Matching uses
   * equals, so the returned index names must match the table's column names exactly.
   */
  void validate(ArrayList allTableColumns) throws IllegalStateException {
    // note need these to be a non-null / non-empty list.
    if (m_columns == null || m_columns.length() == 0) {
      final String errMsg = "Index \"" + getName() + "\" in table \"" +
          (getTable() == null? "unknown" : getTable().getName()) + "\" does not have columns>";
      throw new IllegalStateException(errMsg);
    }

    ArrayList allColumnsNames = new ArrayList();
    for (int a = 0; a < allTableColumns.size(); a++) {
      allColumnsNames.add( ((Column) allTableColumns.get(a)).getName() );
    }
    String[] columnNames = getColumnNames();
    StringBuilder foreignColumns = new StringBuilder();
    for (int c = 0; c < columnNames.length; c++) {
      // Every unknown name is collected before throwing, so the message lists them all, followed
      // by the table's columns.
      if (!allColumnsNames.contains(columnNames[c])) {
        foreignColumns.append(" " + columnNames[c]);
      }
    }
    if (foreignColumns.length() > 0) {
      StringBuilder allColumns = new StringBuilder();
      for (int a = 0; a < allTableColumns.size(); a++) {
        allColumns.append(((Column) allTableColumns.get(a)).getName() + " ");
      }
      throw new IllegalStateException("Index \"" + getName() + "\" in table \"" +
          (getTable() == null? "unknown" : getTable().getName()) + "\" contains invalid columns [" +
          foreignColumns.toString() +        "] that are not among " + allColumns.toString());
    }
  }

  /**
   * Always returns an empty string.
   */
  String getWarnings() {
    return "";
  }
}
