/*
 * Stand-in for the data visualization library's graph view (oracle.dss.graph.CommonGraph), which
 * draws a graph component: whether the user may zoom and scroll it (0 not, 1 both), and whether its
 * Y1 axis shows the label of its maximum. Drawing the graph is not rebuilt. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.graph;

public class CommonGraph
{
  private int m_zoomAndScroll;
  private final Y1Axis m_y1Axis = new Y1Axis();

  public int getZoomAndScroll()
  {
    return m_zoomAndScroll;
  }

  public void setZoomAndScroll(int zoomAndScroll)
  {
    m_zoomAndScroll = zoomAndScroll;
  }

  public Y1Axis getY1Axis()
  {
    return m_y1Axis;
  }

  public static class Y1Axis
  {
    private boolean m_axisMaxLabelVisible = true;

    public boolean isAxisMaxLabelVisible()
    {
      return m_axisMaxLabelVisible;
    }

    public void setAxisMaxLabelVisible(boolean visible)
    {
      m_axisMaxLabelVisible = visible;
    }
  }
}
