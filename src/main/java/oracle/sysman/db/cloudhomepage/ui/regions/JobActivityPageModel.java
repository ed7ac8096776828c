/*
 * Holds a list of GUID strings for a job activity page. getJobActivities returns a new empty list
 * on every call and does not read those GUIDs.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.cloudhomepage.model.JobActivity;

public class JobActivityPageModel
{
  private List<String> dpGuids;
  
  public JobActivityPageModel()
  {
    super();
  }
    
  public List<JobActivity> getJobActivities()
  {
    List<JobActivity> jActivities = new ArrayList<JobActivity>();
    
    return jActivities;
  }
  
  public void setDpGuids(List<String> dpGuids)
  {
    this.dpGuids = dpGuids;
  }

  public List<String> getDpGuids()
  {
    return dpGuids;
  }
}
