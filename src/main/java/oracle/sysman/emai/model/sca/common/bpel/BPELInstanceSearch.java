package oracle.sysman.emai.model.sca.common.bpel;

import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emai.model.sca.composite.FlowSearch;

/**
 * Adds BPEL-specific criteria to a flow search; the mode flag is kept apart from the other
 * criteria.
 */
public class BPELInstanceSearch extends FlowSearch
{
  private String componentId;
  private String id;
  private Date timeStamp;
  private String priority;
  private String status;
  private boolean mode=false;

  public BPELInstanceSearch()
  {
    super();
  }

  /**
   * @param componentId The componentId to set.
   */
  public void setComponentId(String componentId)
  {
    this.componentId = componentId;
  }

  /**
   * @return Returns the componentId.
   */
  public String getComponentId()
  {
    return componentId;
  }
  
  /**
   * @return Returns the mode
   */
  public boolean getMode()
  {
    return mode;
  }

  /**
   * @param m The mode to set
   */
  public void setMode(boolean m)
  {
   mode = m;
  }
  
  /**
   * Toggles the mode.
   */
  public void resetMode()
  {
    // Flips the flag; mode is not cleared by initialize.
    mode =! mode;
  }


  /**
   * @param id The id to set.
   */
  public void setId(String id)
  {
    this.id = id;
  }

  /**
   * @return Returns the id.
   */
  public String getId()
  {
    return id;
  }

  /**
   * @param timeStamp The timeStamp to set.
   */
  public void setTimeStamp(Date timeStamp)
  {
    this.timeStamp = timeStamp;
  }

  /**
   * @return Returns the timeStamp.
   */
  public Date getTimeStamp()
  {
    return timeStamp;
  }
  /**
   * @param priority The priority to set.
   */
  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  /**
   * @return Returns the priority.
   */
  public String getPriority()
  {
    return priority;
  }
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @return Returns the status.
   */
  public String getStatus()
  {
    return status;
  }
  /**
   * Superclass criteria are reset before this class's own, on both activate and passivate.
   */
  public void preActivate()
  {
    super.initialize();
    initialize();
  }

  public void postPassivate()
  {
    super.initialize();
    initialize();
  }

  /**
   * Clears only the BPEL criteria; mode keeps its value.
   */
  public void initialize()
  {
    timeStamp=null;
    componentId=null;
    id=null;
    priority=null;
    status=null;
  }
  public void initializeSCAData()
  {
    super.initializeSCAData();
  }
  /**
   * Adds the non-null BPEL criteria to the map from the superclass, using keys with a "bpel"
   * prefix.
   */
  public HashMap getMap()
  {
    HashMap m = new HashMap();
    // map from superclass
    m = super.getMap();
    if (status != null)
      m.put("bpelStatus", status);
    if (timeStamp != null)
      m.put("bpelTimeStamp", timeStamp);
    if (id != null)
      m.put("bpelInstanceId", id);
    if (componentId != null)
      m.put("bpelComponentId", componentId);
    if (priority != null)
      m.put("bpelPriority", priority);
    // Returns null rather than an empty map, so callers must check for null.
    return m.isEmpty()?null:m;
  }
}
