package oracle.sysman.eml.ecm.util.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * The data of a table of the console's pages, as the page beans hold and hand it on: a cell by
 * its row and column, with the link and the image of each cell. The table's page walks its rows
 * as a list of data objects: each item is the table itself, positioned on its row (m_rowIndex),
 * and a subclass answers the page's keys for the cells of that row in selectValue. It holds the
 * paging (show all rows, or a block of rows from a start index counted from 1), the columns that
 * are rendered, and the column it was last sorted by.
 */
public abstract class UIXDataSource implements DataObject, DataObjectList
{
  /** The row that the page renders now. */
  protected int m_rowIndex = 0;

  private final int[] m_columnTypes;
  private List<Object[]> m_data = new ArrayList<Object[]>();
  private List<String[]> m_urls = new ArrayList<String[]>();
  private List<String[]> m_images = new ArrayList<String[]>();
  private final boolean[] m_columnRendered;
  private boolean m_showAll = false;
  private int m_blockSize = 10;
  private int m_startIndex = 1;
  private int m_rowCount = 0;
  private int m_sortColumn = -1;
  private boolean m_sortAscending = true;

  /** A table of as many columns as there are types, one type a column. */
  public UIXDataSource(int[] columnTypes)
  {
    m_columnTypes = columnTypes;
    m_columnRendered = new boolean[columnTypes.length];
    Arrays.fill(m_columnRendered, true);
  }

  /** The number of rows. */
  public int getLength()
  {
    return m_data.size();
  }

  /** The table, positioned on the row, for the page to read that row's cells. */
  public DataObject getItem(int index)
  {
    m_rowIndex = index;
    return this;
  }

  /** The value of a key of the page that the subclass does not answer: none. */
  public Object selectValue(RenderingContext context, Object select)
  {
    return null;
  }

  /** The value of the cell at the row and column; null for a row that the table doesn't hold. */
  public Object getDataAt(int row, int col)
  {
    return (row < 0 || row >= m_data.size()) ? null : m_data.get(row)[col];
  }

  public void setDataAt(int row, int col, Object value)
  {
    m_data.get(row)[col] = value;
  }

  /** The link of the cell, or null. */
  public String getUrlAt(int row, int col)
  {
    return m_urls.get(row)[col];
  }

  public void setUrlAt(int row, int col, String url)
  {
    m_urls.get(row)[col] = url;
  }

  /** The image of the cell, or null. */
  public String getImageAt(int row, int col)
  {
    return m_images.get(row)[col];
  }

  public void setImageAt(int row, int col, String image)
  {
    m_images.get(row)[col] = image;
  }

  /** Adds that many empty rows at the end. */
  public void addRows(int count)
  {
    for (int i = 0; i < count; i++)
    {
      m_data.add(new Object[m_columnTypes.length]);
      m_urls.add(new String[m_columnTypes.length]);
      m_images.add(new String[m_columnTypes.length]);
    }
  }

  public void removeRow(int row)
  {
    m_data.remove(row);
    m_urls.remove(row);
    m_images.remove(row);
  }

  /** Removes every row, back to the first block of rows, unsorted. */
  public void reset()
  {
    m_data.clear();
    m_urls.clear();
    m_images.clear();
    m_startIndex = 1;
    m_sortColumn = -1;
  }

  /**
   * Sorts the rows by the values of the column as getDataAt gives them (an empty cell first); the
   * links and images of a row move with it.
   */
  public void sort(final int col, final boolean ascending)
  {
    List<Integer> order = new ArrayList<Integer>();
    for (int row = 0; row < m_data.size(); row++)
      order.add(row);
    Collections.sort(order, new Comparator<Integer>()
    {
      @SuppressWarnings("unchecked")
      public int compare(Integer a, Integer b)
      {
        Object x = getDataAt(a, col);
        Object y = getDataAt(b, col);
        int result;
        if (x == null || y == null)
          result = (x == null ? 0 : 1) - (y == null ? 0 : 1);
        else if (x instanceof Comparable && x.getClass().isInstance(y))
          result = ((Comparable<Object>)x).compareTo(y);
        else
          result = x.toString().compareTo(y.toString());
        return ascending ? result : -result;
      }
    });
    List<Object[]> data = new ArrayList<Object[]>();
    List<String[]> urls = new ArrayList<String[]>();
    List<String[]> images = new ArrayList<String[]>();
    for (int row : order)
    {
      data.add(m_data.get(row));
      urls.add(m_urls.get(row));
      images.add(m_images.get(row));
    }
    m_data = data;
    m_urls = urls;
    m_images = images;
    m_sortColumn = col;
    m_sortAscending = ascending;
  }

  /**
   * The sorting state of the column for the page's sortable header: "ascending" or "descending"
   * for the column that the table was last sorted by, else "yes" (it can be sorted).
   */
  public String getColumnSortingStatusString(int col)
  {
    if (col != m_sortColumn)
      return "yes";
    return m_sortAscending ? "ascending" : "descending";
  }

  public boolean isShowAll()
  {
    return m_showAll;
  }

  /** Whether the page shows every row, else a block of rows. */
  public void setShowAll(boolean showAll)
  {
    m_showAll = showAll;
  }

  public int getBlockSize()
  {
    return m_blockSize;
  }

  /** How many rows a block shows when not all are shown. */
  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  /** The row, counted from 1, that the shown block starts at. */
  public int getStartIndex()
  {
    return m_startIndex;
  }

  public void setStartIndex(int startIndex)
  {
    m_startIndex = startIndex;
  }

  public boolean isColumnRendered(int col)
  {
    return m_columnRendered[col];
  }

  public void setColumnRendered(int col, boolean rendered)
  {
    m_columnRendered[col] = rendered;
  }

  /** The row count that the table keeps for its page. */
  public void setRowCountInteger(int rowCount)
  {
    m_rowCount = rowCount;
  }
}
