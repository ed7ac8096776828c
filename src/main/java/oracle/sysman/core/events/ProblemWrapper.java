/*
 * Pairs a problem with values set after construction: two incident creation dates, first and last,
 * and a count of visible incidents, which are null or 0 until set.
 */
package oracle.sysman.core.events;

import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;

public class ProblemWrapper
{
  private ProblemImpl mProblem;
  private Date firstIncCrDate;
  private Date lastIncCrDate;
  private int numOfVisibleIncidents;
  
  public ProblemWrapper(ProblemImpl problem)
  {
    mProblem = problem;
  }

  public ProblemImpl getProblem()
  {
    return mProblem;
  }
  
  public boolean canUserSeeAllAssocEntities()
  {
    // Looks only at the first event source, so the source list must hold at least one entry; the
    // answer is true when that source's related target has a name, and false when the name is
    // null.
    List<EventSource> esList=mProblem.getSourceInfo();
    EventSource es=esList.get(0);
    String targetName = es.getRelatedTargetInfo().getTargetName();
    return (targetName!=null);
  }
  
  public void setFirstIncCrDate(Date firstIncCrDate)
  {
    this.firstIncCrDate=firstIncCrDate;
  }
  
  public Date getFirstIncCrDate()
  {
    return firstIncCrDate;
  }
  
  public void setLastIncCrDate(Date lastIncCrDate)
  {
    this.lastIncCrDate=lastIncCrDate;
  }
  
  public Date getLastIncCrDate()
  {
    return lastIncCrDate;
  }

  public void setNumOfVisibleIncidents(int numOfVisibleIncidents)
  {
    this.numOfVisibleIncidents=numOfVisibleIncidents;
  }
  
  public int getNumOfVisibleIncidents()
  {
    return numOfVisibleIncidents;
  }

  
  
}
