/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.table.SpreadTable, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.table;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * Stand-in for the desktop UI toolkit's SpreadTable, a grid with its column header, handing on to a Swing table; only the members its callers use.
 */
public class SpreadTable extends JPanel
{
  private final Grid m_grid;
  private final OneDModel m_columnHeader;
  private final List<TableResizeListener> m_resizeListeners = new ArrayList<TableResizeListener>();
  private int m_defaultColumnWidth = 75;

  public SpreadTable(TwoDModel data, OneDModel columnHeader, OneDModel rowHeader)
  {
    super(new BorderLayout());
    m_columnHeader = columnHeader;
    m_grid = createGrid(data);
    if (columnHeader != null)
      for (int i = 0; i < m_grid.getTable().getColumnCount() && i < columnHeader.getItemCount(); i++)
      {
        Object name = columnHeader.getData(i);
        m_grid.getTable().getColumnModel().getColumn(i).setHeaderValue(name == null ? "" : name);
      }
    else
      m_grid.getTable().setTableHeader(null);
    if (m_grid.getTable().getTableHeader() != null)
      add(m_grid.getTable().getTableHeader(), BorderLayout.NORTH);
    add(m_grid, BorderLayout.CENTER);
    m_grid.getTable().getColumnModel().addColumnModelListener(new TableColumnModelListener()
    {
      public void columnMarginChanged(ChangeEvent e)
      {
        TableEvent event = new TableEvent(SpreadTable.this, -1, -1);
        for (TableResizeListener listener : new ArrayList<TableResizeListener>(m_resizeListeners))
          listener.columnResized(event);
      }

      public void columnAdded(TableColumnModelEvent e)
      {
      }

      public void columnRemoved(TableColumnModelEvent e)
      {
      }

      public void columnMoved(TableColumnModelEvent e)
      {
      }

      public void columnSelectionChanged(ListSelectionEvent e)
      {
      }
    });
  }

  protected Grid createGrid(TwoDModel data)
  {
    return new Grid(data);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  public ColumnHeader getColumnHeader()
  {
    return new ColumnHeader(m_grid);
  }

  public void setColumnWidth(int column, int width)
  {
    m_grid.setColumnWidth(column, width);
  }

  public void setDefaultColumnWidth(int width)
  {
    m_defaultColumnWidth = width;
    for (int i = 0; i < m_grid.getTable().getColumnCount(); i++)
      m_grid.setColumnWidth(i, width);
  }

  public void setColumnVisible(int column, boolean visible)
  {
    m_grid.setColumnWidth(column, visible ? m_defaultColumnWidth : 0);
    m_grid.getTable().getColumnModel().getColumn(column).setMinWidth(visible ? 15 : 0);
    m_grid.getTable().getColumnModel().getColumn(column).setMaxWidth(visible ? Integer.MAX_VALUE : 0);
  }

  public void addResizeListener(TableResizeListener listener)
  {
    m_resizeListeners.add(listener);
  }

  public void addEditListener(TableEditListener listener)
  {
    m_grid.addEditListener(listener);
  }

  /** This table shows no row header: there is no width to set. */
  public void setRowHeaderWidth(int width)
  {
  }

  /** This table shows no row header: it stays hidden. */
  public void setRowHeaderVisible(boolean visible)
  {
  }

  public void setColumnHeaderVisible(boolean visible)
  {
    if (m_grid.getTable().getTableHeader() != null)
      m_grid.getTable().getTableHeader().setVisible(visible);
  }

  /** Swing's table scrolls a row at a time already. */
  public void setScrollByRow(boolean byRow)
  {
  }

  /** The rows that the visible part of the table shows (all of them when it is not scrolled). */
  public int getOnScreenRowCount()
  {
    JTable table = m_grid.getTable();
    java.awt.Rectangle visible = table.getVisibleRect();
    if (visible.height <= 0 || table.getRowHeight() <= 0)
      return table.getRowCount();
    return Math.min(table.getRowCount(), visible.height / table.getRowHeight());
  }

  /** The first row that the visible part of the table shows. */
  public int getFirstRowOnScreen()
  {
    JTable table = m_grid.getTable();
    int row = table.rowAtPoint(table.getVisibleRect().getLocation());
    return Math.max(row, 0);
  }

  /** Scrolls the table so that the row is the first one shown. */
  public void setFirstRowOnScreen(int row)
  {
    JTable table = m_grid.getTable();
    if (row < 0 || row >= table.getRowCount())
      return;
    java.awt.Rectangle cell = table.getCellRect(row, 0, true);
    java.awt.Rectangle visible = table.getVisibleRect();
    table.scrollRectToVisible(new java.awt.Rectangle(cell.x, cell.y, 1, Math.max(visible.height, cell.height)));
  }

  public void setAutoResize(boolean autoResize)
  {
    m_grid.getTable().setAutoResizeMode(autoResize ? JTable.AUTO_RESIZE_LAST_COLUMN : JTable.AUTO_RESIZE_OFF);
  }

  /** The header of a table's columns. */
  public static class ColumnHeader
  {
    private final Grid m_grid;

    ColumnHeader(Grid grid)
    {
      m_grid = grid;
    }

    public void setCanResizeItems(boolean canResize)
    {
      if (m_grid.getTable().getTableHeader() != null)
        m_grid.getTable().getTableHeader().setResizingAllowed(canResize);
    }

    public void setCanMoveItems(boolean canMove)
    {
      if (m_grid.getTable().getTableHeader() != null)
        m_grid.getTable().getTableHeader().setReorderingAllowed(canMove);
    }
  }
}
