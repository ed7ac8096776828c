/*
 * Stand-in for a reference object of the data visualization tools' graph component: a line
 * (type 0, at its line value) or a range (type 1, from its low to its high value) drawn over a
 * series (association 31), over the data of the Y1 (46) or Y2 (51) axis, or over a time span
 * (41), with its text. Not served by any registry; the renderer that draws it is not rebuilt.
 * Only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class ReferenceObject
{
  private int m_association;
  private int m_type;
  private int m_series;
  private String m_text;
  private String m_shortDesc;
  private double m_lineValue;
  private Object m_lowValue;
  private Object m_highValue;
  private java.awt.Color m_color;
  private boolean m_displayedInLegend = true;
  private int m_lineStyle;
  private String m_location;
  private int m_index;
  private int m_lineWidth;

  public int getAssociation()
  {
    return m_association;
  }

  public int getType()
  {
    return m_type;
  }

  /** The index of the series that the object is drawn over. */
  public int getSeries()
  {
    return m_series;
  }

  public String getText()
  {
    return m_text;
  }

  public String getShortDesc()
  {
    return m_shortDesc;
  }

  public double getLineValue()
  {
    return m_lineValue;
  }

  public Object getLowValue()
  {
    return m_lowValue;
  }

  public Object getHighValue()
  {
    return m_highValue;
  }

  public void setAssociation(int association)
  {
    m_association = association;
  }

  public void setType(int type)
  {
    m_type = type;
  }

  /** The named forms: RO_AREA is a range, any other a line. */
  public void setType(String type)
  {
    m_type = "RO_AREA".equals(type) ? 1 : 0;
  }

  /** The named forms: X1AXIS is a time span, Y2AXIS the Y2 axis, any other the Y1 axis. */
  public void setAssociation(String association)
  {
    m_association = "X1AXIS".equals(association) ? 41 : "Y2AXIS".equals(association) ? 51 : 46;
  }

  /** Whether it is drawn in front of the data (RO_FRONT) or behind it. */
  public void setLocation(String location)
  {
    m_location = location;
  }

  /** The numbered forms: 1 in front of the data (RO_FRONT), any other behind it (RO_BACK). */
  public void setLocation(int location)
  {
    m_location = location == 1 ? "RO_FRONT" : "RO_BACK";
  }

  /** Its place among the graph's reference objects. */
  public void setIndex(int index)
  {
    m_index = index;
  }

  public void setLineWidth(int lineWidth)
  {
    m_lineWidth = lineWidth;
  }

  public void setShortDesc(String shortDesc)
  {
    m_shortDesc = shortDesc;
  }

  public void setSeries(int series)
  {
    m_series = series;
  }

  public void setText(String text)
  {
    m_text = text;
  }

  public void setLineValue(Number value)
  {
    m_lineValue = value.doubleValue();
  }

  public void setLowValue(Object value)
  {
    m_lowValue = value;
  }

  public void setHighValue(Object value)
  {
    m_highValue = value;
  }

  public java.awt.Color getColor()
  {
    return m_color;
  }

  public void setColor(java.awt.Color color)
  {
    m_color = color;
  }

  public boolean isDisplayedInLegend()
  {
    return m_displayedInLegend;
  }

  public void setDisplayedInLegend(boolean displayed)
  {
    m_displayedInLegend = displayed;
  }

  /** 0 a solid line. */
  public int getLineStyle()
  {
    return m_lineStyle;
  }

  public void setLineStyle(int lineStyle)
  {
    m_lineStyle = lineStyle;
  }
}
