package oracle.sysman.emSDK.core.uifwk.view.util;

import java.awt.Color;

import oracle.adf.view.rich.model.NumberRange;

/**
 * The color slider of the heat maps: the range of values that it spreads its colors over, and
 * whether it shows colors (green, yellow, red) or shades of gray. A value at or below the range's
 * minimum takes the first color, at or above its maximum the last, and one between them the
 * color of its place in the range.
 */
public class HeatmapSliderUtil
{
  /** The color index of the shades of gray; any other index shows colors. */
  public static final int GRAY_INDEX = 1;

  private static final HeatmapSliderUtil s_instance = new HeatmapSliderUtil();

  private int m_colorIndex = 3;
  private NumberRange m_range = new NumberRange(25, 85);

  public static HeatmapSliderUtil getInstance()
  {
    return s_instance;
  }

  public synchronized int getColorIndex()
  {
    return m_colorIndex;
  }

  public synchronized void setColorIndex(int colorIndex)
  {
    m_colorIndex = colorIndex;
  }

  public synchronized NumberRange getRange()
  {
    return m_range;
  }

  public synchronized void setRange(NumberRange range)
  {
    m_range = range;
  }

  /** The color of the value on the slider. */
  public synchronized Color getColor(double value)
  {
    double min = m_range.getMinimum().doubleValue();
    double max = m_range.getMaximum().doubleValue();
    double place = (max <= min) ? (value <= min ? 0.0 : 1.0) : (value - min) / (max - min);
    place = Math.max(0.0, Math.min(1.0, place));
    if (m_colorIndex == GRAY_INDEX)
    {
      int shade = (int)Math.round(221 - place * (221 - 51));
      return new Color(shade, shade, shade);
    }
    // green (0, 170, 0) to yellow (255, 221, 0) to red (204, 0, 0)
    if (place <= 0.5)
    {
      double f = place * 2;
      return new Color((int)Math.round(255 * f), (int)Math.round(170 + 51 * f), 0);
    }
    double f = (place - 0.5) * 2;
    return new Color((int)Math.round(255 - 51 * f), (int)Math.round(221 * (1 - f)), 0);
  }
}
