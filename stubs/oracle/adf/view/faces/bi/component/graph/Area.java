/*
 * Stand-in for an area of the data visualization tools' graph component (its legend area, plot
 * area and background): whether it is drawn, with a transparent border or fill, and where the
 * legend stands (its position). Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Area
{
  private boolean m_rendered = true;
  private boolean m_borderTransparent;
  private boolean m_fillTransparent;
  private int m_position;

  public boolean isRendered() { return m_rendered; }
  public void setRendered(boolean rendered) { m_rendered = rendered; }
  public boolean isBorderTransparent() { return m_borderTransparent; }
  public void setBorderTransparent(boolean transparent) { m_borderTransparent = transparent; }
  public boolean isFillTransparent() { return m_fillTransparent; }
  public void setFillTransparent(boolean transparent) { m_fillTransparent = transparent; }
  public int getPosition() { return m_position; }
  public void setPosition(int position) { m_position = position; }
}
