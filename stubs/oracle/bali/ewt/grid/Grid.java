/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.Grid, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.painter.ImagePainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;

/**
 * Stand-in for the desktop UI toolkit's Grid, a grid of a two-dimensional model, handing on to a Swing table: a column's painter draws its cells, its input handler takes the presses and keys on them, and text and combo box handlers edit in place; only the members its callers use.
 */
public class Grid extends JPanel
{
  private final GridTable m_table = new GridTable();
  private final TwoDModel m_model;
  private final Map<Integer, CellInputHandler> m_handlers = new HashMap<Integer, CellInputHandler>();
  private final Map<Integer, Painter> m_painters = new HashMap<Integer, Painter>();
  private final Set<Point> m_disabledCells = new HashSet<Point>();
  private GridSelectionManager m_selectionManager = new GridSelectionManager();
  private ComplexAppearanceManager m_appearanceManager;
  private final List<TableEditListener> m_editListeners = new ArrayList<TableEditListener>();

  public Grid(final TwoDModel model)
  {
    super(new BorderLayout());
    m_model = model;
    add(m_table, BorderLayout.CENTER);
    m_table.setModel(new AbstractTableModel()
    {
      public int getRowCount()
      {
        return m_model.getRowCount();
      }

      public int getColumnCount()
      {
        return m_model.getColumnCount();
      }

      public Object getValueAt(int row, int column)
      {
        return m_model.getData(column, row);
      }

      @Override
      public void setValueAt(Object value, int row, int column)
      {
        m_model.setData(column, row, value);
        TableEvent event = new TableEvent(Grid.this, column, row);
        for (TableEditListener listener : new ArrayList<TableEditListener>(m_editListeners))
          listener.cellEdited(event);
      }

      @Override
      public boolean isCellEditable(int row, int column)
      {
        return getColumnCellInputHandler(column) instanceof EditingInputHandler && isCellEnabled(column, row);
      }
    });
    m_model.addModelListener(new TwoDModelListener()
    {
      public void rowsAdded(TwoDModelEvent event)
      {
        ((AbstractTableModel) m_table.getModel()).fireTableDataChanged();
      }

      public void rowsRemoved(TwoDModelEvent event)
      {
        ((AbstractTableModel) m_table.getModel()).fireTableDataChanged();
      }

      public void invalidateCells(TwoDModelEvent event)
      {
        repaint();
      }

      public void invalidateColumns(TwoDModelEvent event)
      {
        repaint();
      }

      public void invalidateRows(TwoDModelEvent event)
      {
        repaint();
      }
    });
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_table.setRowHeight(22);
    m_table.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent event)
      {
        int row = m_table.rowAtPoint(event.getPoint());
        int column = m_table.columnAtPoint(event.getPoint());
        if (row >= 0 && column >= 0 && isCellEnabled(column, row))
          getColumnCellInputHandler(column).mousePressed(event, Grid.this, column, row);
      }
    });
    m_table.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyTyped(KeyEvent event)
      {
        int row = m_table.getSelectedRow();
        int column = m_table.getSelectedColumn();
        if (row >= 0 && column >= 0 && isCellEnabled(column, row))
          getColumnCellInputHandler(column).keyTyped(event, Grid.this, column, row);
      }
    });
  }

  public TwoDModel getModel()
  {
    return m_model;
  }

  /** The Swing table that shows the grid. */
  public JTable getTable()
  {
    return m_table;
  }

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    m_handlers.put(column, handler);
    if (handler instanceof EditingInputHandler && column < m_table.getColumnModel().getColumnCount())
      m_table.getColumnModel().getColumn(column).setCellEditor(((EditingInputHandler) handler).getCellEditor());
  }

  public CellInputHandler getColumnCellInputHandler(int column)
  {
    CellInputHandler handler = m_handlers.get(column);
    return handler != null ? handler : NullInputHandler.getCellInputHandler();
  }

  public void setColumnPainter(int column, Painter painter)
  {
    m_painters.put(column, painter);
  }

  public Painter getColumnPainter(int column)
  {
    return m_painters.get(column);
  }

  public void setCellEnabled(boolean enabled, int column, int row)
  {
    if (enabled)
      m_disabledCells.remove(new Point(column, row));
    else
      m_disabledCells.add(new Point(column, row));
    repaint();
  }

  public boolean isCellEnabled(int column, int row)
  {
    return !m_disabledCells.contains(new Point(column, row));
  }

  public int getColumnCount()
  {
    return m_table.getColumnCount();
  }

  public int getColumnWidth(int column)
  {
    return m_table.getColumnModel().getColumn(column).getWidth();
  }

  public void setColumnWidth(int column, int width)
  {
    m_table.getColumnModel().getColumn(column).setPreferredWidth(width);
    m_table.getColumnModel().getColumn(column).setWidth(width);
  }

  public int getRowHeight(int row)
  {
    return m_table.getRowHeight(row);
  }

  /** Ends the edit in progress, keeping what was typed. */
  public void commitCellEdit()
  {
    if (m_table.isEditing())
      m_table.getCellEditor().stopCellEditing();
  }

  public void fireCellEvent(int column, int row, int id)
  {
    repaint();
  }

  /** Returns true: no listener of the grid cancels a cell event. */
  public boolean fireCancelableCellEvent(int column, int row, int id)
  {
    return true;
  }

  public void addEditListener(TableEditListener listener)
  {
    m_editListeners.add(listener);
  }

  public void setDrawSelectionBorder(boolean draw)
  {
  }

  public void setAlwaysDrawFocusCellHighlite(boolean draw)
  {
  }

  /** Like setAlwaysDrawFocusCellHighlite: Swing's table draws its focus cell itself. */
  public void setDrawFocusCellHighlite(boolean draw)
  {
  }

  /** The cell that has the focus (the table's lead row and column), or null when none has. */
  public Cell getFocusCell()
  {
    int row = m_table.getSelectionModel().getLeadSelectionIndex();
    if (row < 0 || row >= m_table.getRowCount())
      return null;
    int column = m_table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
    return new Cell(Math.max(column, 0), row);
  }

  /** The grid asks for the width of its first columns, up to that many. */
  public void setPreferredColumnsOnScreen(int columns)
  {
    int width = 0;
    for (int i = 0; i < columns && i < m_table.getColumnCount(); i++)
      width += getColumnWidth(i);
    m_table.setPreferredScrollableViewportSize(
      new java.awt.Dimension(width, m_table.getPreferredScrollableViewportSize().height));
  }

  public void setToolTipManager(GridDataToolTipManager manager)
  {
    m_table.setToolTipText("");
  }

  public void setGridSelectionManager(GridSelectionManager manager)
  {
    m_selectionManager = manager;
    manager.setGrid(this);
  }

  public GridSelectionManager getGridSelectionManager()
  {
    return m_selectionManager;
  }

  public void setAppearanceManager(ComplexAppearanceManager manager)
  {
    m_appearanceManager = manager;
  }

  /** The Swing table of the grid: its cells drawn by the columns' painters. */
  private class GridTable extends JTable
  {
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
      Painter painter = m_painters.get(column);
      if (painter != null)
        return new PainterRenderer(painter, column, row);
      Object value = m_model.getData(column, row);
      if (value instanceof Boolean)
        return m_table.getDefaultRenderer(Boolean.class);
      if (value instanceof java.awt.Image)
        return new PainterRenderer(new ImagePainter(0), column, row);
      return m_table.superCellRenderer(row, column);
    }

    @Override
    public String getToolTipText(MouseEvent event)
    {
      int row = m_table.rowAtPoint(event.getPoint());
      int column = m_table.columnAtPoint(event.getPoint());
      Object data = row >= 0 && column >= 0 ? m_model.getData(column, row) : null;
      return data == null || data instanceof Boolean ? null : data.toString().trim();
    }

    TableCellRenderer superCellRenderer(int row, int column)
    {
      return super.getCellRenderer(row, column);
    }
  }

  /** Draws a cell with its column's painter. */
  private class PainterRenderer extends JComponent implements TableCellRenderer, PaintContext
  {
    private final Painter m_painter;
    private int m_column;
    private int m_row;
    private boolean m_selected;

    PainterRenderer(Painter painter, int column, int row)
    {
      m_painter = painter;
      m_column = column;
      m_row = row;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
      m_row = row;
      m_column = column;
      m_selected = isSelected;
      setFont(table.getFont());
      return this;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
      g.setColor(m_selected ? m_table.getSelectionBackground() : m_table.getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(getPaintForeground());
      m_painter.paint(this, g, 0, 0, getWidth(), getHeight());
    }

    public Object getPaintData(Object key)
    {
      return m_model.getData(m_column, m_row);
    }

    public int getPaintState()
    {
      return isCellEnabled(m_column, m_row) ? 0 : 1;
    }

    public UIDefaults getPaintUIDefaults()
    {
      return UIManager.getDefaults();
    }

    public Color getPaintForeground()
    {
      return m_selected ? m_table.getSelectionForeground() : m_table.getForeground();
    }

    public Font getPaintFont()
    {
      return m_table.getFont();
    }
  }
}
