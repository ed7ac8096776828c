/*
 * Pairs an incident with the number of its associated entities the user can see, which is set
 * separately after construction.
 */
package oracle.sysman.core.events;

import oracle.sysman.core.common.events.model.IncidentImpl;

public class IncidentWrapper
{
  private IncidentImpl mIncident;
  private int mVisibleAssocEntityCount;
  
  public IncidentWrapper(IncidentImpl incident)
  {
    mIncident = incident;
  }

  public IncidentImpl getIncident()
  {
    return mIncident;
  }
  
  public void setVisibleAssocEntityCount(int visibleAssocEntityCount)
  {
    mVisibleAssocEntityCount = visibleAssocEntityCount;
  }
  
  public int getVisibleAssocEntityCount(){
    return mVisibleAssocEntityCount;
  }
  
  public boolean canUserSeeAllAssocEntities()
  {
    // The count is 0 until set, so for example 3 visible of 5 total gives false.
    return (mVisibleAssocEntityCount == mIncident.getAssocEntityTotCount());
  }
}
