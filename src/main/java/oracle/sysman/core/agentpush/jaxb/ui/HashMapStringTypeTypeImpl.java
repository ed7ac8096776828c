/*
 * Binds one key and value pair held as two child elements, key and value, in the agentpush
 * namespace. The key lives in node-array slot 0 and the value in slot 1. populateNodeArray fills
 * those slots from parsed XML, and the accessors read and write the same slots by name. Both
 * strings pass through JaxbDatatypeConverter: printString on the way in and parseString on the way
 * out.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapStringTypeTypeImpl extends JaxbNode implements HashMapStringTypeType {
  
  public HashMapStringTypeTypeImpl() {
    
  }
  
  public HashMapStringTypeTypeImpl(XMLDocument ownerDoc) {
    
    super("HashMapStringType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public HashMapStringTypeTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public HashMapStringTypeTypeImpl(XMLElement node) {
    
    super(node);
  }
  
  public void setKey(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    
    // Slot 0 must agree with the key's position in the schema array and in populateNodeArray; if
    // the indices drift apart, setKey and getKey would reach the value element instead.
    super.setJaxbElement("key", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    
  }
  
  public String getKey() {
    String lexval = super.getJaxbElement("key", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setValue(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    
    // Index 1 is the value's slot, the second name in the schema array.
    super.setJaxbElement("value", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    
  }
  
  public String getValue() {
    String lexval = super.getJaxbElement("value", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
    
    return JaxbDatatypeConverter.parseString(lexval);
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
      
      // The two checks are independent, so a key child fills slot 0 and a value child fills slot
      // 1. If key appears twice, the later sibling wins.
      if ((name != null) && (name.equals("key")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))) {
        super.setNodeArrayValue(0, n);
      }
      
      if ((name != null) && (name.equals("value")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))) {
        super.setNodeArrayValue(1, n);
      }
      
      n = (XMLNode) n.getNextSibling();
      
      i++;
    }
    
    super.populateNodeArray(node);
  }
  
  /**
   * Slot order for the child elements: key is index 0 and value is index 1, the indices the
   * accessors pass.
   */
  protected static final Object[] _HashMapStringTypeType = new Object[] { "key", "value" };
  
  protected Object[] getSchemaObject() {
    return HashMapStringTypeTypeImpl._HashMapStringTypeType;
  }
}
