/*
 * The concrete nfsTargetBean element in the agentpush namespace. It only adds constructors, which
 * hand a name, a namespace and an owner document, or an existing XMLElement, to
 * NfsTargetBeanTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class NfsTargetBeanImpl extends NfsTargetBeanTypeImpl implements NfsTargetBean {
  
  public NfsTargetBeanImpl() {
    
  }
  
  public NfsTargetBeanImpl(XMLDocument ownerDoc) {
    
    super("nfsTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public NfsTargetBeanImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public NfsTargetBeanImpl(XMLElement node) {
    
    super(node);
  }
  
}
