package oracle.sysman.emSDK.chart;

import java.awt.Color;

/**
 * An entry of a chart's external legend (see ChartExternalLegend): its label, its color or the
 * image of its color chip (else the color table's color at its place), its description and the
 * page that it links to (none: plain text).
 */
public class ChartLegendEntry
{
  private final String m_label;
  private final Color m_color;
  private final String m_colorChip;
  private final String m_shortDesc;
  private final String m_destination;

  public ChartLegendEntry(String label, Color color, String colorChip, String shortDesc,
                          String destination)
  {
    m_label = label;
    m_color = color;
    m_colorChip = colorChip;
    m_shortDesc = shortDesc;
    m_destination = destination;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Color getColor()
  {
    return m_color;
  }

  public String getColorChip()
  {
    return m_colorChip;
  }

  public String getShortDesc()
  {
    return m_shortDesc;
  }

  public String getDestination()
  {
    return m_destination;
  }
}
