package oracle.sysman.emai.model.sca.composite;

import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emai.model.sca.SCAObject;

/**
 * Standard model class that holds the search criteria for flows of a SOA composite:
 * flow id, flow status and time stamp.
 */

public class FlowSearch
  extends SCAObject
{

// ------------ Class variables--------------
  protected String flowId;
  protected Date timeStamp; 
  protected String status;
   
  public void setFlowId(String flowId)
  {
    System.out.println("BPEL Called Setter"+flowId);
     this.flowId=flowId;
  }
    
  public String getFlowId()
  {
    return flowId;
  }
    
  public void setTimeStamp(Date timeStamp)
  {
    this.timeStamp=timeStamp;  
  }
    
  public Date getTimeStamp()
  {
    return timeStamp;
  }
    
  public void setStatus(String status)
  {
    this.status=status;  
  }
    
  public String getStatus()
  {
    return status;
  }

  @Override
  public void initializeSCAData()
  {
    // The flow id starts as null here, as it does after initialize(), so no flow id criterion is set
    // until the user supplies one.
    flowId = null;
  }

  /**
   * @return a map of the criteria that are set, or null when none is set
   */
  public HashMap getMap()
  {
     HashMap m = new HashMap();

     if (status != null) m.put("status", status);
     if (timeStamp != null) m.put("timeStamp", timeStamp);
     if (flowId != null) m.put("flowId", flowId);
     // Null rather than an empty map signals that no criteria are set, so callers must check for
     // null before reading it.
     return ((m.isEmpty())? null : m);
  }  

  public void preActivate ()
  {
    // Activation and passivation both clear all criteria, so a search never carries over between
    // them.
    initialize();
  }
  public void postPassivate ()
  {
    initialize();
  }
  
   /**
    * This is separate from initializeSCAData: it sets all three criteria to null.
    */
   public void initialize()
  {
    this.status=null;
    this.flowId = null;
    this.timeStamp = null;
  }
}
