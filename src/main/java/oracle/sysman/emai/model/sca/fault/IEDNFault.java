/*
 * Extends IFault with the subscriber name and type, the event name and namespace, and a component
 * DN.
 */
package oracle.sysman.emai.model.sca.fault;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.edn.SubscriberType;

public interface IEDNFault extends IFault{
  public void setSubscriberName(String subName);
  public String getSubscriberName();

  public void setSubscriberType(SubscriberType subscriberType);
  public SubscriberType getSubscriberType();
  
  public void setEventName(String subName);
  public String getEventName();
  
  public void setEventNS(String subName);
  public String getEventNS();
  
  /**
   * Takes a ComponentDN, not an instance DN.
   */
  public void setComponentDN(ComponentDN componentInstanceDN);
  public ComponentDN getComponentDN();
}
