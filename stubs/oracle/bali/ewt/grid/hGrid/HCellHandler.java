/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.hGrid.HCellHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid.hGrid;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Stand-in for the desktop UI toolkit's HCellHandler, the tree column's painter and input handler: it indents a cell by its depth and hands on to the painter and handler it holds; only the members its callers use.
 */
public class HCellHandler extends ProxyInputHandler implements Painter
{
  private static final int INDENT = 18;
  private final Painter m_painter;

  public HCellHandler(Painter painter, CellInputHandler handler)
  {
    super(handler);
    m_painter = painter;
  }

  private int getIndent(PaintContext context)
  {
    Object data = context.getPaintData(null);
    return data instanceof HDataObject ? ((HDataObject) data).getDepth() * INDENT : 0;
  }

  private MouseEvent shift(MouseEvent event, Grid grid, int column, int row)
  {
    int indent = 0;
    Object data = grid.getModel().getData(column, row);
    if (data instanceof HDataObject)
      indent = ((HDataObject) data).getDepth() * INDENT;
    java.awt.Rectangle cell = grid.getTable().getCellRect(row, column, false);
    return new MouseEvent(event.getComponent(), event.getID(), event.getWhen(), event.getModifiers(),
        event.getX() - cell.x - indent, event.getY() - cell.y, event.getClickCount(), event.isPopupTrigger(),
        event.getButton());
  }

  @Override
  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    super.mousePressed(shift(event, grid, column, row), grid, column, row);
  }

  public Dimension getSize(PaintContext context, int width, int height)
  {
    return m_painter.getSize(context, width - getIndent(context), height);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Dimension size = m_painter.getPreferredSize(context);
    return new Dimension(size.width + getIndent(context), size.height);
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return m_painter.getMinimumSize(context);
  }

  public Dimension getMaximumSize(PaintContext context)
  {
    return m_painter.getMaximumSize(context);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    int indent = getIndent(context);
    m_painter.paint(context, g, x + indent, y, width - indent, height);
  }

  public boolean contains(PaintContext context, int width, int height, int x, int y)
  {
    return m_painter.contains(context, width, height, x - getIndent(context), y);
  }

  public Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter)
  {
    return m_painter.getPainterAt(context, width, height, x - getIndent(context), y, proxyPainter);
  }

  public boolean isTransparent(PaintContext context)
  {
    return m_painter.isTransparent(context);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return m_painter.getRepaintFlags(context);
  }

  public int getInvalidateFlags(PaintContext context)
  {
    return m_painter.getInvalidateFlags(context);
  }
}
