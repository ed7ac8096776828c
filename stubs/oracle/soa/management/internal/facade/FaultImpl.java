/*
 * Stand-in for the SOA server's management facade oracle.soa.management.internal.facade.FaultImpl:
 * the fault that the SOA pages hand back to an engine to recover it, known by its id, composite,
 * component and instance. The SOA server can't be had here; it holds what the callers set.
 * Written from the callers.
 */
package oracle.soa.management.internal.facade;

import java.util.Date;
import java.util.Map;

import oracle.soa.management.facade.Fault;

public class FaultImpl implements Fault
{
  private String id;
  private Date creationDate;
  private String compositeDN;
  private String componentName;
  private String componentInstanceId;
  private boolean recoverable;

  public void setId(String id)
  {
    this.id = id;
  }

  public void setCreationDate(Date creationDate)
  {
    this.creationDate = creationDate;
  }

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public void setComponentInstanceId(String componentInstanceId)
  {
    this.componentInstanceId = componentInstanceId;
  }

  public void setRecoverable(boolean recoverable)
  {
    this.recoverable = recoverable;
  }

  public String getId()
  {
    return id;
  }

  public Date getCreationDate()
  {
    return creationDate;
  }

  public String getCompositeDN()
  {
    return compositeDN;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public String getComponentInstanceId()
  {
    return componentInstanceId;
  }

  public boolean isRecoverable()
  {
    return recoverable;
  }

  public String getName()
  {
    return null;
  }

  public String getMessage()
  {
    return null;
  }

  public int getType()
  {
    return 0;
  }

  public String getServiceName()
  {
    return null;
  }

  public String getReferenceName()
  {
    return null;
  }

  public String getCompositeInstanceId()
  {
    return null;
  }

  public String getEngineType()
  {
    return null;
  }

  public String getBindingType()
  {
    return null;
  }

  public String getECID()
  {
    return null;
  }

  public boolean isRejectedMessage()
  {
    return false;
  }

  public Map<String, String> getProperties()
  {
    return null;
  }
}
