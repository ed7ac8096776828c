/*
 * Stand-in for the texts shown at the data markers of the data visualization tools' graph
 * component: the format of the Y1 values. Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class MarkerText
{
  private final BaseFormat m_y1Format = new BaseFormat();

  public BaseFormat getY1Format() { return m_y1Format; }
}
