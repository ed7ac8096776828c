/*
 * Holds the display data for one BPEL instance: flow id, state, instance id, timestamp, fault and
 * error counts, and priority. Its values are set only through the setters, as
 * BPELInstanceList.initializeSCAData does.
 */
package oracle.sysman.emai.model.sca.common.bpel;

import java.util.Date;

import oracle.sysman.emai.model.sca.SCAObject;

public class BPELInstance extends SCAObject
{
  private String flowId;
  private String state;
  private String instanceId;
  private Date ts;
  private int numFaults;
  private int numErrors;
  
  /**
   * Unlike the other fields, priority is protected, so subclasses and classes in this package can
   * read it directly without the getter.
   */
  protected int priority;

  public BPELInstance()
  {
    super();
  }
  /**
   * Left empty because this object loads nothing itself and gets its data from a list class that
   * calls the setters.
   */
  public void initializeSCAData()
  { 
  }


  public void setFlowId(String flowId)
  {
    this.flowId = flowId;
  }

  public String getFlowId()
  {
    return flowId;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return state;
  }

  public void setInstanceId(String instanceId)
  {
    this.instanceId = instanceId;
  }

  public String getInstanceId()
  {
    return instanceId;
  }
  public void setTs(Date ts)
  {
    this.ts = ts;
  }

  public Date getTs()
  {
    return ts;
  }

  public void setNumFaults(int numFaults)
  {
    this.numFaults = numFaults;
  }

  public int getNumFaults()
  {
    return numFaults;
  }

  public void setNumErrors(int numErrors)
  {
    this.numErrors = numErrors;
  }

  public int getNumErrors()
  {
    return numErrors;
  }
  
  public void setPriority(int priority)
 {
   this.priority=priority;
  } 
 
  public int getPriority()
 {
    return this.priority;
 }

}
