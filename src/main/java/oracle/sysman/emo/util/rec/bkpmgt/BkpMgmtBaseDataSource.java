package oracle.sysman.emo.util.rec.bkpmgt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The rows of one backup report query, one text a cell, as the report pages show them: the
 * columns have names and types (text, number or date), a column may link each cell to a page, and
 * the dates are rewritten from the database's form (m_dfInput) into the page's (m_dfOutput).
 */
public class BkpMgmtBaseDataSource
{
  public static final int TYPE_STRING = 0;
  public static final int TYPE_NUMBER = 1;
  public static final int TYPE_DATE = 2;

  protected Locale m_locale = Locale.getDefault();
  protected SimpleDateFormat m_dfInput;
  protected SimpleDateFormat m_dfOutput;
  protected Vector m_rowWrappers = new Vector();

  private String[] m_columnNames = new String[0];
  private int[] m_columnTypes = new int[0];
  private Map<Integer, String> m_columnUrls = new HashMap<Integer, String>();

  /** One row of cells. */
  public static class SimpleRowWrapper
  {
    private final String[] m_row;

    public SimpleRowWrapper(String[] row)
    {
      m_row = row;
    }

    public String[] getRow()
    {
      return m_row;
    }
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public void setColumnNames(String[] names)
  {
    m_columnNames = names;
  }

  public void setColumnTypes(int[] types)
  {
    m_columnTypes = types;
  }

  /** Links each cell of the column to the page at url, the cell's text appended to it. */
  protected void setColumnUrl(int column, String url)
  {
    m_columnUrls.put(column, url);
  }

  public SimpleDateFormat getOutputDateFormat()
  {
    return m_dfOutput;
  }

  public int getRowCount()
  {
    return m_rowWrappers.size();
  }

  public String getRawDataAt(int row, int column)
  {
    String[] cells = ((SimpleRowWrapper) m_rowWrappers.get(row)).getRow();
    return column < cells.length ? cells[column] : null;
  }

  /** The cell as its column's type holds it: a Double for a number column, else its text. */
  public Object getDataAt(int row, int column)
  {
    String value = getRawDataAt(row, column);
    if (getType(column) == TYPE_NUMBER && value != null)
      return Double.valueOf(toNumber(value));
    return value;
  }

  /** The link of the cell, or null where its column has none or the cell is empty. */
  public String getUrlAt(int row, int column)
  {
    String url = m_columnUrls.get(column);
    String value = getRawDataAt(row, column);
    return url == null || value == null ? null : url + value;
  }

  /** Each row as a map of column name to cell text. */
  public List<Map<String, String>> getTableData()
  {
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    for (int i = 0; i < getRowCount(); i++)
    {
      Map<String, String> map = new HashMap<String, String>();
      for (int j = 0; j < m_columnNames.length; j++)
        map.put(m_columnNames[j], getRawDataAt(i, j));
      list.add(map);
    }
    return list;
  }

  /** Reads the rows of the query, one cell a column, then finishes them as postPopulate does. */
  protected void populate(EMConnection conn, String sql, String[] binds) throws Exception
  {
    m_rowWrappers = new Vector();
    List rows = conn.executeQuery(sql, binds, m_columnNames.length);
    if (rows != null)
      for (Object row : rows)
        m_rowWrappers.add(new SimpleRowWrapper((String[]) row));
    postPopulate(conn);
  }

  /**
   * Rewrites the date cells from the input form into the output form (a cell that does not parse
   * stays as it is); with no input form the dates are already in the output form.
   */
  protected void postPopulate(EMConnection conn) throws Exception
  {
    if (m_dfInput == null || m_dfOutput == null)
      return;
    for (int i = 0; i < getRowCount(); i++)
    {
      String[] cells = ((SimpleRowWrapper) m_rowWrappers.get(i)).getRow();
      for (int j = 0; j < cells.length; j++)
      {
        if (getType(j) != TYPE_DATE || cells[j] == null)
          continue;
        try
        {
          cells[j] = m_dfOutput.format(m_dfInput.parse(cells[j]));
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  /** Orders the rows by the column, as its type compares: numbers and dates by value, else text. */
  protected void sort(final int column, final boolean ascending)
  {
    Collections.sort(m_rowWrappers, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        String v1 = ((SimpleRowWrapper) o1).getRow()[column];
        String v2 = ((SimpleRowWrapper) o2).getRow()[column];
        int c;
        if (getType(column) == TYPE_NUMBER)
          c = Double.compare(toNumber(v1), toNumber(v2));
        else if (getType(column) == TYPE_DATE)
          c = Long.compare(toTime(v1), toTime(v2));
        else
          c = (v1 == null ? "" : v1).compareTo(v2 == null ? "" : v2);
        return ascending ? c : -c;
      }
    });
  }

  /**
   * A date form of the pattern in the locale, in the time zone of the database that conn reaches
   * (the server's own when there is none or it can't be read).
   */
  protected SimpleDateFormat getDateFormat(EMConnection conn, String pattern, Locale locale)
  {
    SimpleDateFormat df = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
    if (conn != null)
    {
      try
      {
        List rows = conn.executeQuery("select dbtimezone from dual", 1);
        if (rows != null && !rows.isEmpty())
        {
          String zone = ((String[]) rows.get(0))[0].trim();
          df.setTimeZone(TimeZone.getTimeZone(zone.startsWith("+") || zone.startsWith("-") ? "GMT" + zone : zone));
        }
      }
      catch (Exception e)
      {
      }
    }
    return df;
  }

  private int getType(int column)
  {
    return column < m_columnTypes.length ? m_columnTypes[column] : TYPE_STRING;
  }

  private static double toNumber(String value)
  {
    try
    {
      return Double.parseDouble(value.trim());
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  private long toTime(String value)
  {
    try
    {
      return m_dfOutput.parse(value).getTime();
    }
    catch (Exception e)
    {
      return 0;
    }
  }
}
