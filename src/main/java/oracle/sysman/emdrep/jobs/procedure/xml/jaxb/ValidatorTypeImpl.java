/*
 * Maps a ValidatorType element whose value is its own text content and whose type attribute
 * defaults to "custom". It has no child slots, so its schema object is empty and populateNodeArray
 * only walks the children before passing the node to JaxbNode.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ValidatorTypeImpl
  extends JaxbNode
  implements ValidatorType
{
  public ValidatorTypeImpl() {}
  
  public ValidatorTypeImpl(XMLDocument ownerDoc)
  {
    super("ValidatorType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }
  
  public ValidatorTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public ValidatorTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setValue(String value)
  {
    // Stored as the element's text value through JaxbNode, not as an attribute or a child.
    setJaxbStringValue(value);
  }
  
  public String getValue()
  {
    return getJaxbStringValue();
  }
  
  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    setJaxbAttr("type", "", lexval);
  }
  
  public String getType()
  {
    String lexval = getJaxbAttr("type", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A null parse result becomes "custom", so getType does not return null.
    if (value == null) {
      value = "custom";
    }
    return value;
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null;)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();i++;
      } else {
        if (namespace == null) {
          namespace = "";
        }
        // No names are matched here; each named child just advances the walk, like the unnamed
        // ones above.
        n = (XMLNode)n.getNextSibling();i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  protected static final Object[] _ValidatorType = new Object[0];
  
  protected Object[] getSchemaObject()
  {
    return _ValidatorType;
  }
}
