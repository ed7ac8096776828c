/*
 * Binds an nfsTargetBean element that wraps one TargetBeanType child in the agentpush namespace,
 * kept in slot 0 of JaxbNode's node array. Parsing fills the slot through populateNodeArray,
 * setTargetBeanType replaces it and getTargetBeanType wraps it. All three must keep index 0 and
 * the same name and namespace.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class NfsTargetBeanTypeImpl extends JaxbNode implements NfsTargetBeanType {
  
  public NfsTargetBeanTypeImpl() {
    
  }
  
  public NfsTargetBeanTypeImpl(XMLDocument ownerDoc) {
    
    super("nfsTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public NfsTargetBeanTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public NfsTargetBeanTypeImpl(XMLElement node) {
    
    super(node);
  }
  
  public void setTargetBeanType(TargetBeanTypeType value) {
    // Casting to JaxbNode means only a JaxbNode-based TargetBeanTypeType is accepted; any other
    // implementation throws ClassCastException.
    super.setElement("TargetBeanType", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 0);
    
  }
  
  public TargetBeanTypeType getTargetBeanType() {
    // The wrapper passed to getElement is a new TargetBeanTypeTypeImpl on this element's owner
    // document.
    TargetBeanTypeTypeImpl obj = new TargetBeanTypeTypeImpl(this.getOwnerDocument());
    
    return (TargetBeanTypeType) super.getElement("TargetBeanType", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 0);
  }
  
  @Override
  public void populateNodeArray(XMLNode node) {
    int i = 0;
    
    XMLNode n = (XMLNode) node.getFirstChild();
    
    while (n != null) {
      
      String name = n.getLocalName();
      
      String namespace = n.getNamespaceURI();
      
      if (name == null) {
        n = (XMLNode) n.getNextSibling();
        
        i++;
        continue;
      }
      
      if (namespace == null) {
        namespace = "";
      }
      
      // A TargetBeanType child from another namespace is not bound. When several matching siblings
      // appear, the last one stays in slot 0.
      if ((name != null) && (name.equals("TargetBeanType")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))) {
        super.setNodeArrayValue(0, n);
      }
      
      n = (XMLNode) n.getNextSibling();
      
      i++;
    }
    
    super.populateNodeArray(node);
  }
  
  /**
   * One child name, TargetBeanType, at index 0, the index the accessors use.
   */
  protected static final Object[] _NfsTargetBeanType    = new Object[] { "TargetBeanType" };
  
  protected Object[] getSchemaObject() {
    return NfsTargetBeanTypeImpl._NfsTargetBeanType;
  }
}
