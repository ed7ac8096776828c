/*
 * Binds a failedHostList element that holds any number of StringValue children in the agentpush
 * namespace. populateNodeArray adds each matching child to the vector kept for StringValue in slot
 * 0, and getStringValue returns that collection as a List. createJaxbNode turns each StringValue
 * node into a plain String taken from its text rather than a nested node object.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FailedHostListTypeImpl extends JaxbNode implements FailedHostListType {
  
  public FailedHostListTypeImpl() {
    
  }
  
  public FailedHostListTypeImpl(XMLDocument ownerDoc) {
    
    super("failedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public FailedHostListTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public FailedHostListTypeImpl(XMLElement node) {
    
    super(node);
  }
  
  public List getStringValue() {
    // The name, namespace and slot 0 here must match those in populateNodeArray so that the list
    // shows what parsing collected.
    return super.getList("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0);
  }
  
  @Override
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    
    String namespace = node.getNamespaceURI();
    
    if (namespace == null) {
      namespace = "";
    }
    
    // A StringValue child becomes a java.lang.String built from the node's text, so for example a
    // StringValue element whose text is host1 yields "host1". Any other element falls back to
    // JaxbNode's default creation.
    if (name.equals("StringValue") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
      return super.createSimpleType("java.lang.String", node.getText());
    }
    else {
      return super.createJaxbNode(node);
    }
    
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
      
      // Each matching child is added to the StringValue vector as the walk meets it, so three
      // StringValue siblings give three entries in document order.
      if ((name != null) && (name.equals("StringValue")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))) {
        super.setNodeVectorValue("StringValue", "http://www.oracle.com/EnterpriseGridControl/agentpush", this, 0, n);
      }
      
      n = (XMLNode) n.getNextSibling();
      
      i++;
    }
    
    super.populateNodeArray(node);
  }
  
  protected static final Object[] _StringValue      = new Object[] {};
  /**
   * One entry per slot: the nested empty array stands for the repeated StringValue slot at index
   * 0.
   */
  protected static final Object[] _FailedHostListType    = new Object[] { _StringValue };
  
protected Object[] getSchemaObject() {
    return _FailedHostListType;
  }
}
