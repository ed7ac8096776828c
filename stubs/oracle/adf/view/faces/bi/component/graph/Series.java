/*
 * Stand-in for the settings of one series of the data visualization tools' graph component:
 * whether it is drawn on the Y2 axis, its index and its colour. Not served by any registry; the
 * renderer, which reads them, is not rebuilt. Only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class Series
{
  private boolean m_assignedToY2 = false;
  private int m_index;
  private Color m_color;
  private Color m_borderColor;
  private int m_markerShape;
  private int m_visibility = 1;

  public boolean isAssignedToY2()
  {
    return m_assignedToY2;
  }

  public void setIndex(int index)
  {
    m_index = index;
  }

  public void setColor(Color color)
  {
    m_color = color;
  }

  public Color getColor()
  {
    return m_color;
  }

  public void setBorderColor(Color borderColor)
  {
    m_borderColor = borderColor;
  }

  public Color getBorderColor()
  {
    return m_borderColor;
  }

  /** 0 no marker, 2 a marker on each point. */
  public void setMarkerShape(int markerShape)
  {
    m_markerShape = markerShape;
  }

  public int getMarkerShape()
  {
    return m_markerShape;
  }

  /** 0 hides the series, 1 shows it. */
  public void setVisibility(int visibility)
  {
    m_visibility = visibility;
  }

  public int getVisibility()
  {
    return m_visibility;
  }
}
