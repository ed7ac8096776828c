/*
 * The concrete cloneTargetBean element in the agentpush namespace. It adds no behaviour of its
 * own: its constructors pass a name, a namespace and an owner document, or an existing XMLElement,
 * through to CloneTargetBeanTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CloneTargetBeanImpl extends CloneTargetBeanTypeImpl implements CloneTargetBean {
  
  public CloneTargetBeanImpl() {
    
  }
  
  public CloneTargetBeanImpl(XMLDocument ownerDoc) {
    
    super("cloneTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public CloneTargetBeanImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public CloneTargetBeanImpl(XMLElement node) {
    
    super(node);
  }
  
}
