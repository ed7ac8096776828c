/*
 * Stand-in for the font of a text of the data visualization tools' graph component: its colour and
 * weight. Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class GraphFont
{
  private Color m_color;
  private boolean m_bold;

  public Color getColor() { return m_color; }
  public void setColor(Color color) { m_color = color; }
  public boolean isBold() { return m_bold; }
  public void setBold(boolean bold) { m_bold = bold; }
}
