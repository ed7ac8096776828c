/*
 * Wraps another Painter so that a grid cell acts as a text-field input handler whose input and
 * look depend on whether the cell's data is enabled. Mouse presses and typed keys reach the base
 * handler only when displayEnabled accepts the cell's data, and a press first writes that data
 * back to the grid model as a string. Painting goes to the wrapped painter through a
 * PaintContextWrapper flagged as disabled for disabled data. Sizes and invalidate and repaint
 * flags come straight from the wrapped painter, and hit testing claims every point inside the cell
 * rectangle.
 */
package oracle.sysman.assistants.common.util.ctree;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Extends TextFieldInputHandler to do several things:
 * -- To avoid further processing of a mouse click if the field is disabled.
 * -- To provide an interface for a wrapped painter.
 */
public class TextFieldInputHandlerExt extends TextFieldInputHandler implements Painter
{
  /**
   * The wrapped painter that does all drawing and sizing; it is set once by the constructor and
   * used without null checks, so it must not be null.
   */
  protected Painter m_painter;
  protected Grid    m_grid;

  public TextFieldInputHandlerExt(Painter painter)
  {
    super();
    m_painter = painter;
  }

  public void mousePressed(MouseEvent e,
                           Grid       grid, int column, int row)
  {
    if (displayEnabled(grid, column, row))
    {
      // Cell data comes from CompTreeUtils; if it is null, the model is left untouched but the
      // base handler still gets the press.
      Object data = CompTreeUtils.getDataFromHGrid(grid, column, row);
      if (data != null)
      {
        String dataStr = null;
        if (data instanceof CompFieldObject)
        {
          // A CompFieldObject is replaced by its string form; any other non-null data must already
          // be a String, or the cast throws ClassCastException.
          dataStr = ((CompFieldObject) data).toString();
        } else
        {
          dataStr = (String) data;
        }
        // The model is rewritten before the base handler runs, so editing starts from plain text
        // rather than from the wrapper object.
        grid.getModel().setData(column, row, dataStr);
      }
      // Reached only for enabled data, so a press on a disabled cell is dropped entirely.
      super.mousePressed(e, grid, column, row);
    }
  }

  public void keyTyped(KeyEvent e,
                       Grid     grid, int column, int row)
  {
    // Typed keys on a disabled cell are discarded the same way as mouse presses.
    if (displayEnabled(grid, column, row))
    {
      super.keyTyped(e, grid, column, row);
    }
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    PaintContextWrapper pContext = new PaintContextWrapper(context);
    // The disabled flag travels in a wrapper around the caller's context rather than in the
    // context itself.
    pContext.setDisabled(!displayEnabled(context));
    m_painter.paint(pContext, g, x, y, width, height);
    Dimension mainSize = m_painter.getPreferredSize(context);
    PaintBounds pData = getPaintBounds(context);
    pData.x = mainSize.width;
    pData.width = x + mainSize.width;
  }

  public boolean isTransparent(PaintContext context)
  {
    return true;
  }

  protected boolean displayEnabled(Grid grid, int column, int row)
  {
    Object data = CompTreeUtils.getDataFromHGrid(grid, column, row);
    return (displayEnabled(data));
  }

  protected boolean displayEnabled(PaintContext context)
  {
    // Reads the context's paint data for the null key, which is then judged the same way as grid
    // data.
    Object data = context.getPaintData(null);
    return (displayEnabled(data));
  }

  /**
   * Only a CompFieldObject whose isFieldEnabled returns false counts as disabled; null, strings
   * and every other type count as enabled.
   */
  protected boolean displayEnabled(Object data)
  {
    if (data instanceof CompFieldObject)
    {
      if (!((CompFieldObject) data).isFieldEnabled())
      {
        return false;
      }
    }
    return true;
  }

  public int getInvalidateFlags(PaintContext context)
  {
    return m_painter.getInvalidateFlags(context);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return m_painter.getRepaintFlags(context);
  }

  public Painter getPainterAt(PaintContext context,
                              int width, int height,
                              int x, int y, Painter proxyPainter)
  {
    // The hit area is the half-open box from 0 to width and 0 to height; with width 100, x = 99
    // hits and x = 100 returns null.
    if ((x < 0) ||
        (y < 0) ||
        (x >= width) ||
        (y >= height))
    {
      return null;
    }
    
    return this;
  }

  public boolean contains(PaintContext context,
                          int width, int height,
                          int x, int y)
  {
    // Derived from getPainterAt with no proxy painter, so it is true exactly when the point is
    // inside the cell.
    return getPainterAt(context, width, height, x, y, null) != null;
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return m_painter.getMinimumSize(context);
  }

  public Dimension getMaximumSize(PaintContext context)
  {
    return m_painter.getMaximumSize(context);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return m_painter.getPreferredSize(context);
  }

  /**
   * Each side of the preferred size is clamped on its own; preferred 120x20 in a 100x30 cell gives
   * 100x20.
   */
  public Dimension getSize(PaintContext context, int width, int height)
  {
    Dimension size = getPreferredSize(context);

    if (size.width > width)
    {
      size.width = width;
    }

    if (size.height > height)
    {
      size.height = height;
    }

    return size;
  }

  protected PaintBounds getPaintBounds(Grid grid, int column, int row)
  {
    Object data = CompTreeUtils.getDataFromHGrid(grid, column, row);
    return getPaintBounds(data);
  }
  
  protected PaintBounds getPaintBounds(PaintContext context)
  {
    Object data = context.getPaintData(null);
    return getPaintBounds(data);
  }
  
  /**
   * The data argument is ignored; every call gets fresh bounds with x 800, width 0, and y and
   * height left at 0.
   */
  protected PaintBounds getPaintBounds(Object data)
  {
    return (new PaintBounds(this, 800, 0));
  }

  /**
   * A Rectangle that also records which painter the bounds belong to.
   */
  private class PaintBounds extends Rectangle
  {
    private static final long serialVersionUID = 1287631980196265915L;
    
    public Painter painter;
    public PaintBounds(Painter p, int xCoord, int paintWidth)
    {
      painter = p;
      x = xCoord;
      width = paintWidth;
    }
  }

}
