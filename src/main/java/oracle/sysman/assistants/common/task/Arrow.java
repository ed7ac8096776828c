package oracle.sysman.assistants.common.task;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * The picture in front of a task of the progress list: an arrow while the task runs, then a
 * check mark when it succeeded or a cross when it failed or was skipped.
 */
class Arrow
{
  private static final int SIZE = 12;

  private Image m_image;

  /** The picture now shown; null before the task started. */
  public Image getImage()
  {
    return m_image;
  }

  /** Shows the arrow of the running task. */
  public void showImage()
  {
    BufferedImage image = newImage();
    Graphics2D g = graphics(image, Color.BLACK);
    g.fillPolygon(new int[] { 2, SIZE - 2, 2 }, new int[] { 1, SIZE / 2, SIZE - 1 }, 3);
    g.dispose();
    m_image = image;
  }

  /** Shows the end of the task: a cross when it was skipped (failed), else a check mark. */
  public void setImage(boolean skipped)
  {
    BufferedImage image = newImage();
    Graphics2D g;
    if (skipped)
    {
      g = graphics(image, new Color(0xCC, 0, 0));
      g.drawLine(2, 2, SIZE - 3, SIZE - 3);
      g.drawLine(2, SIZE - 3, SIZE - 3, 2);
    }
    else
    {
      g = graphics(image, new Color(0, 0x80, 0));
      g.drawPolyline(new int[] { 1, SIZE / 3 + 1, SIZE - 2 }, new int[] { SIZE / 2, SIZE - 3, 2 }, 3);
    }
    g.dispose();
    m_image = image;
  }

  private static BufferedImage newImage()
  {
    return new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
  }

  private static Graphics2D graphics(BufferedImage image, Color color)
  {
    Graphics2D g = image.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setStroke(new BasicStroke(2f));
    g.setColor(color);
    return g;
  }
}
