package oracle.sysman.core.common.events.custmzn;

/**
 * A region that an event customization adds to the event details page: its ID and the task flow
 * that fills it.
 */
public class Region
{
  private final String mID;
  private final String mTaskFlowId;

  public Region(String id, String taskFlowId)
  {
    mID = id;
    mTaskFlowId = taskFlowId;
  }

  public String getID()
  {
    return mID;
  }

  public String getTaskFlowId()
  {
    return mTaskFlowId;
  }
}
