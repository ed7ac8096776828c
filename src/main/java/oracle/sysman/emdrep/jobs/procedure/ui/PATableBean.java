package oracle.sysman.emdrep.jobs.procedure.ui;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * A table of the procedure pages, kept in the session: its rows (Maps keyed by column), the block
 * of rows shown, and the sort order of each column. It handles the table's own paging ("goto")
 * and sorting ("sort") events, whose source is the table's name.
 */
public class PATableBean
{
  /** The number of rows shown at once when none is given. */
  public static final int DEFAULT_BLOCK_SIZE = 10;

  protected String m_sTableName;
  /** All rows of the table, in their current order. */
  protected List m_oTableData;
  /** The 1-based index of the first row shown. */
  protected int m_iRowIndex = 1;
  protected int m_iBlockSize;

  /** The comparator of each sortable column. */
  protected Map<String, Comparator> m_comparators = new HashMap<String, Comparator>();
  protected String m_sSortedColumn;
  protected boolean m_bAscending = true;

  public PATableBean(String tableName, List data)
  {
    this(tableName, data, DEFAULT_BLOCK_SIZE);
  }

  public PATableBean(String tableName, List data, int blockSize)
  {
    m_sTableName = tableName;
    m_iBlockSize = blockSize;
    setTableData(data);
  }

  public String getTableName()
  {
    return m_sTableName;
  }

  /**
   * Replaces the rows; they keep the column order the table was last sorted by, and the shown
   * block moves back into range.
   */
  public void setTableData(List data)
  {
    m_oTableData = (data == null) ? new Vector() : data;
    if (m_sSortedColumn != null)
      sort(m_sSortedColumn, m_bAscending);
    if (m_iRowIndex > m_oTableData.size())
      m_iRowIndex = 1;
  }

  public List getTableData()
  {
    return m_oTableData;
  }

  /**
   * Returns the rows of the block shown.
   */
  public List getDisplayedTableData()
  {
    int size = m_oTableData.size();
    int from = Math.min(Math.max(m_iRowIndex - 1, 0), size);
    int to = Math.min(from + m_iBlockSize, size);
    return new Vector(m_oTableData.subList(from, to));
  }

  public void setRowIndex(int rowIndex)
  {
    m_iRowIndex = Math.max(rowIndex, 1);
  }

  public int getRowIndex()
  {
    return m_iRowIndex;
  }

  public int getBlockSize()
  {
    return m_iBlockSize;
  }

  /**
   * Returns the shown row that the table's selection in the request points at, or null.
   */
  public Object getSelectedItem(HttpServletRequest request)
  {
    int index = PAUtil.getSelectedIndex(request, m_sTableName);
    List rows = getDisplayedTableData();
    return (index < 0 || index >= rows.size()) ? null : rows.get(index);
  }

  /**
   * Handles a paging or sorting event of this table.
   *
   * @return true when the event was this table's and has been handled
   */
  public boolean handleEvent(PageInfo pageInfo)
  {
    String event = PAUtil.getProperty(pageInfo, "event");
    if (!m_sTableName.equals(PAUtil.getProperty(pageInfo, "source")))
      return false;
    String value = PAUtil.getProperty(pageInfo, "value");
    if ("goto".equals(event) && value != null)
    {
      setRowIndex(Integer.parseInt(value));
      return true;
    }
    if ("sort".equals(event) && value != null)
    {
      // A column already sorted ascending is sorted descending, any other ascending.
      boolean ascending = !("ascending".equals(PAUtil.getProperty(pageInfo, "state"))
                            || (value.equals(m_sSortedColumn) && m_bAscending));
      sort(value, ascending);
      m_iRowIndex = 1;
      return true;
    }
    return false;
  }

  /**
   * Sorts the rows by the column, with its comparator, or as strings when it has none.
   */
  public void sort(String column, boolean ascending)
  {
    Comparator comp = m_comparators.get(column);
    if (comp == null)
      comp = new StringComparator(column, Locale.getDefault());
    Collections.sort(m_oTableData, ascending ? comp : Collections.reverseOrder(comp));
    m_sSortedColumn = column;
    m_bAscending = ascending;
  }

  /** Returns "ascending" or "descending" for the sorted column, else null. */
  public String getSortedState(String column)
  {
    if (!column.equals(m_sSortedColumn))
      return null;
    return m_bAscending ? "ascending" : "descending";
  }

  public void setStringComparator(String column, Locale locale)
  {
    m_comparators.put(column, new StringComparator(column, locale));
  }

  public void setDateComparator(String column)
  {
    m_comparators.put(column, new ValueComparator(column)
    {
      int compareValues(Object o1, Object o2)
      {
        // A date already formatted for display is compared as its text.
        if (o1 instanceof Date && o2 instanceof Date)
          return ((Date)o1).compareTo((Date)o2);
        return o1.toString().compareTo(o2.toString());
      }
    });
  }

  /**
   * Orders a procedure's versions by their dot-separated numbers, so that 1.10 follows 1.9.
   */
  public void setProcedureVersionComparator(String column)
  {
    m_comparators.put(column, new ValueComparator(column)
    {
      int compareValues(Object o1, Object o2)
      {
        String[] v1 = o1.toString().split("\\.");
        String[] v2 = o2.toString().split("\\.");
        for (int i = 0; i < Math.min(v1.length, v2.length); i++)
        {
          int c = compareNumbers(v1[i], v2[i]);
          if (c != 0)
            return c;
        }
        return v1.length - v2.length;
      }
    });
  }

  /**
   * Orders the column shown as a status by its status code, then by its reason code.
   */
  public void setStatusComparator(String column, final String statusCodeColumn,
                                  final String reasonCodeColumn)
  {
    m_comparators.put(column, new Comparator()
    {
      public int compare(Object row1, Object row2)
      {
        int c = compareNumbers(value(row1, statusCodeColumn), value(row2, statusCodeColumn));
        return (c != 0) ? c : compareNumbers(value(row1, reasonCodeColumn), value(row2, reasonCodeColumn));
      }
    });
  }

  /** The column's value in a row; a row that is no Map is its own value. */
  static Object value(Object row, String column)
  {
    return (row instanceof Map) ? ((Map)row).get(column) : row;
  }

  /** Compares two values as numbers where both are numbers, else as strings; null first. */
  static int compareNumbers(Object o1, Object o2)
  {
    if (o1 == null || o2 == null)
      return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
    try
    {
      return Double.compare(Double.parseDouble(o1.toString()), Double.parseDouble(o2.toString()));
    }
    catch (NumberFormatException e)
    {
      return o1.toString().compareTo(o2.toString());
    }
  }

  /** Compares the rows by one column's values, rows without a value first. */
  abstract static class ValueComparator implements Comparator
  {
    private final String m_column;

    ValueComparator(String column)
    {
      m_column = column;
    }

    public int compare(Object row1, Object row2)
    {
      Object v1 = value(row1, m_column);
      Object v2 = value(row2, m_column);
      if (v1 == null || v2 == null)
        return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
      return compareValues(v1, v2);
    }

    abstract int compareValues(Object v1, Object v2);
  }

  /** Compares the rows by one column's text in the order of a locale. */
  static class StringComparator extends ValueComparator
  {
    private final Collator m_collator;

    StringComparator(String column, Locale locale)
    {
      super(column);
      m_collator = Collator.getInstance(locale == null ? Locale.getDefault() : locale);
    }

    int compareValues(Object v1, Object v2)
    {
      return m_collator.compare(v1.toString(), v2.toString());
    }
  }
}
