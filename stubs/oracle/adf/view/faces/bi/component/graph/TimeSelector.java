/*
 * Stand-in for the time selector of the data visualization tools' graph component: the window of
 * the graph's time axis that is selected, from its explicit start to its explicit end. Not served
 * by any registry; the renderer that draws it is not rebuilt. Only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.util.Date;

public class TimeSelector
{
  private Date m_explicitStart;
  private Date m_explicitEnd;

  public Date getExplicitStart()
  {
    return m_explicitStart;
  }

  public void setExplicitStart(Date start)
  {
    m_explicitStart = start;
  }

  public Date getExplicitEnd()
  {
    return m_explicitEnd;
  }

  public void setExplicitEnd(Date end)
  {
    m_explicitEnd = end;
  }
}
