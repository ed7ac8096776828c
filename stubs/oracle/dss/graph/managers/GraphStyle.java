/*
 * Stand-in for the data visualization library's oracle.dss.graph.managers.GraphStyle: the style
 * (fill color) that a rule gives the graph's parts it matches. Drawing is not rebuilt. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.graph.managers;

import java.awt.Color;

public class GraphStyle
{
  private Color m_fillColor;

  public void setFillColor(Color fillColor)
  {
    m_fillColor = fillColor;
  }
}
