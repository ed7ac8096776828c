/*
 * Holds the event-delivery details of a fault. After FaultVO takes the fault, the constructor
 * casts it to EDNFault and copies the event name, event namespace, subscriber name and type, and
 * component DN into fields. The getters return only these stored values.
 */
package oracle.sysman.emai.view.sca.fault;

import oracle.sysman.emai.model.sca.fault.EDNFault;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.edn.SubscriberType;

public class EDNFaultVO extends FaultVO{
  private String _eventName;
  private String _eventNameSpace;
  private String _subscriberName;
  private SubscriberType _subscriberType;
  private ComponentDN _componentDN;

  /**
   * Any IFault that is not an EDNFault throws ClassCastException at the cast, after the super call
   * has run.
   */
  public EDNFaultVO(IFault faultData) {
    super(faultData);
    EDNFault edsFault = (EDNFault) faultData;
    _eventName = edsFault.getEventName();
    _eventNameSpace = edsFault.getEventNS();
    _subscriberName = edsFault.getSubscriberName();
    _subscriberType = edsFault.getSubscriberType();
    _componentDN = edsFault.getComponentDN();
  }

  public String getEventName() {
    return _eventName;
  }

  public String getEventNameSpace() {
    return _eventNameSpace;
  }

  public String getSubscriberName(){
    return _subscriberName;
  }

  public SubscriberType getSubscriberType(){
   return _subscriberType;
  }

  public ComponentDN getComponentDN() {
    return _componentDN;
  }
}
