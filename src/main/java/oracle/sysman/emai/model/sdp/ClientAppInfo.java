/*
 * Holds one client application's name, version, type, listener endpoint, access points and
 * receiving queues, as ClientAppModel fills them from a JMX result.
 */
package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.List;

public class ClientAppInfo
{
  private String name;
  private String version;
  private String type;
  private String listenerEndPoint;
  /**
   * Both lists start empty and are never replaced, so the getters return the live lists and caller
   * changes show up here.
   */
  private List<String> receivingQueues = new ArrayList<String>();
  private List<String> accessPoint = new ArrayList<String>();

  /**
   * Default constructor 
   */
  public ClientAppInfo()
  {
    
  }
  
  public void setName(String newName)
  {
    name = newName;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setVersion(String newVersion)
  {
    version = newVersion;
  }
  
  public String getVersion()
  {
    return version;
  }
  
  public void setType(String newType)
  {
    type = newType;
  }
  
  public String getType()
  {
    return type;
  }
  
  /**
   * Appends the given access points to the existing ones.
   */
  public void setAccessPoint(List<String> newAccessPoint)
  {
    // A second call adds the same entries again, and a null argument throws NullPointerException
    // from the loop.
    for(String oneAP:newAccessPoint)
    {
      accessPoint.add(oneAP);  
    }
   
  }
  
  public List<String> getAccessPoint()
  {
    return accessPoint;
  }

  public void setListenerEndPoint(String newListenerEndPoint)
  {
    listenerEndPoint = newListenerEndPoint;
  }
  
  public String getListenerEndPoint()
  {
    return listenerEndPoint;
  }
  
  /**
   * Appends the given receiving queues to the existing ones.
   */
  public void setReceivingQueues(List<String> newReceivingQueues)
  {
    // Same append rule as setAccessPoint, with no clearing and no duplicate check.
    for(String oneQ:newReceivingQueues)
    {
      receivingQueues.add(oneQ);  
    }
    
  }
  
  public List<String> getReceivingQueues()
  {
    return receivingQueues;
  }  

}
