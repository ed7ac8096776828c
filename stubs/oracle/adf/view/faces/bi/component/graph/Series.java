/*
 * Stand-in for the settings of one series of the data visualization tools' graph component:
 * whether it is drawn on the Y2 axis. Not served by any registry; the renderer is not rebuilt.
 * Only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

public class Series
{
  private boolean m_assignedToY2 = false;

  public boolean isAssignedToY2()
  {
    return m_assignedToY2;
  }
}
