/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.RadioPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.Graphics;
import javax.swing.JRadioButton;
import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Stand-in for the desktop UI toolkit's RadioPainter, a painter of a cell's Boolean as a radio button; only the members its callers use.
 */
public class RadioPainter extends AbstractPainter
{
  private static final RadioPainter INSTANCE = new RadioPainter();
  private final JRadioButton m_button = new JRadioButton();

  public static Painter getPainter()
  {
    return INSTANCE;
  }

  @Override
  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    m_button.setSelected(Boolean.TRUE.equals(getData(context)));
    m_button.setOpaque(false);
    m_button.setSize(m_button.getPreferredSize());
    Graphics cell = g.create(x + (width - m_button.getWidth()) / 2, y + (height - m_button.getHeight()) / 2,
        m_button.getWidth(), m_button.getHeight());
    m_button.paint(cell);
    cell.dispose();
  }
}
