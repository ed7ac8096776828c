package oracle.sysman.emai.model.sca.composite;

import java.util.Date;

import oracle.sysman.emai.model.sca.SCAObject;

/**
 * Standard model class that holds the following for an instance 
 * of a SOA composite:
 * 
 * Flow Instance Id 
 * Flow instance status 
 * Flow timestamp 
 */

public class FlowInstances
  extends SCAObject
{
  //Variables
  protected String flowId;
  /**
   * Held as a plain string; no set of allowed status values is enforced here.
   */
  protected String flowStatus;
  /**
   * Null until setFlowTS is called; the Date object is stored and returned as given.
   */
  protected Date flowTS;
  
  public FlowInstances()
  {
    super();
  }
  
  /**
   * Nothing to load: every field is filled only through the setters.
   */
  @Override
  public void initializeSCAData()
  {
  }


  /*Setter for flow Id*/
  public void setFlowId(String flowId)
  {
    this.flowId=flowId;    
  }
  
  /*getter for flow Id*/
  public String getFlowId()
  {
    return flowId;    
  }
  
  /*setter for flow Status*/
  public void setFlowStatus(String flowStatus)
  {
    this.flowStatus=flowStatus;    
  }
  
  /*getter for flow Status*/
  public String getFlowStatus()
  {
    return flowStatus;    
  }
  
  /*Setter for flow TS*/
  public void setFlowTS(Date flowTS)
  {
    this.flowTS=flowTS;    
  }
  
  /*getter for flow TS*/
  public Date getFlowTS()
  {
    return flowTS;    
  }
}
