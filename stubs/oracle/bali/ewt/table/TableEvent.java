/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.table.TableEvent, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.table;

/**
 * Stand-in for the desktop UI toolkit's TableEvent, a change of a table's cell, column or row; only the members its callers use.
 */
public class TableEvent extends java.util.EventObject
{
  private final int m_column;
  private final int m_row;

  public TableEvent(Object source, int column, int row)
  {
    super(source);
    m_column = column;
    m_row = row;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getRow()
  {
    return m_row;
  }
}
