/*
 * Stand-in for the major tick marks of an axis of the data visualization tools' graph component:
 * their style (0 grid lines across the plot, 6 none). Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class MajorTick
{
  private int m_tickStyle;

  public int getTickStyle() { return m_tickStyle; }
  public void setTickStyle(int tickStyle) { m_tickStyle = tickStyle; }
}
