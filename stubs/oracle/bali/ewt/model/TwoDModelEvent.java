/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.TwoDModelEvent, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's TwoDModelEvent, a change of a two-dimensional model: its id (2004 rows added, 2005 rows removed, 2003 columns, 2006 rows and 2007 cells invalidated) and the columns and rows it covers; only the members its callers use.
 */
public class TwoDModelEvent extends java.util.EventObject
{
  private final int m_id;
  private final int m_column;
  private final int m_columnCount;
  private final int m_row;
  private final int m_rowCount;

  public TwoDModelEvent(Object source, int id, int index, int count)
  {
    this(source, id, index, count, index, count);
  }

  public TwoDModelEvent(Object source, int id, int column, int columnCount, int row, int rowCount)
  {
    super(source);
    m_id = id;
    m_column = column;
    m_columnCount = columnCount;
    m_row = row;
    m_rowCount = rowCount;
  }

  public int getID()
  {
    return m_id;
  }

  public int getRow()
  {
    return m_row;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }
}
