/*
 * Maps a ValueOptionType element: its value lives in an unqualified value attribute converted as
 * anySimpleType text, and its optional displayName and description children are NLSedElementType
 * wrappers in slots 0 and 1. The getters create an empty NLSedElementTypeImpl on the same owner
 * document and pass it to getElement with the slot number. populateNodeArray fills those slots
 * from an existing element's children in document order, and _ValueOptionType lists the child
 * names in slot order.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ValueOptionTypeImpl
  extends JaxbNode
  implements ValueOptionType
{
  public ValueOptionTypeImpl() {}
  
  public ValueOptionTypeImpl(XMLDocument ownerDoc)
  {
    super("ValueOptionType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }
  
  public ValueOptionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public ValueOptionTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setValue(String value)
  {
    // Converted as anySimpleType rather than as a string; getValue uses the matching parse call,
    // so the two must change together.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    setJaxbAttr("value", "", lexval);
  }
  
  public String getValue()
  {
    String lexval = getJaxbAttr("value", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  
  public void setDisplayName(NLSedElementType value)
  {
    // The argument must be a JaxbNode subclass such as NLSedElementTypeImpl, or the cast throws
    // ClassCastException.
    setElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }
  
  public NLSedElementType getDisplayName()
  {
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType)getElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);
  }
  
  public void setDescription(NLSedElementType value)
  {
    setElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }
  
  public NLSedElementType getDescription()
  {
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType)getElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);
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
        // With two displayName siblings, both calls use slot 0 and the one for the second sibling
        // is made last.
        if ((name != null) && (name.equals("displayName")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("description")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(1, n);
        }
        n = (XMLNode)n.getNextSibling();i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  protected static final Object[] _ValueOptionType = { "displayName", "description" };
  
  protected Object[] getSchemaObject()
  {
    return _ValueOptionType;
  }
}
