/*
 * The concrete failedHostList element in the agentpush namespace. It only supplies constructors,
 * which forward a name, a namespace and an owner document, or an existing XMLElement, to
 * FailedHostListTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class FailedHostListImpl extends FailedHostListTypeImpl implements FailedHostList {
  
  public FailedHostListImpl() {
    
  }
  
  public FailedHostListImpl(XMLDocument ownerDoc) {
    
    super("failedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public FailedHostListImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public FailedHostListImpl(XMLElement node) {
    
    super(node);
  }
  
}
