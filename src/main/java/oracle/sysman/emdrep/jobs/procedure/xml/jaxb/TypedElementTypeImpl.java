/*
 * Binds a TypedElementType element to typed accessors: a typeName attribute kept as a plain
 * string, and optional displayName and description children, each wrapped as an NLSedElementType.
 * Setters hand values to inherited storage under fixed slot numbers. Getters build an empty
 * NLSedElementTypeImpl on the same owner document and pass it to getElement with the same slot.
 * populateNodeArray fills those slots from an existing element, so the slot numbers in setters,
 * getters, the scan and the order of _TypedElementType must stay in step.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Extends BaseTypeImpl rather than JaxbNode directly, so the closing super.populateNodeArray call
 * in the scan goes to BaseTypeImpl.
 */
public class TypedElementTypeImpl
  extends BaseTypeImpl
  implements TypedElementType
{
  public TypedElementTypeImpl() {}
  
  /**
   * With no explicit name, the element is called TypedElementType in the provisioning advisor
   * namespace.
   */
  public TypedElementTypeImpl(XMLDocument ownerDoc)
  {
    super("TypedElementType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }
  
  public TypedElementTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public TypedElementTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setTypeName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute is unqualified, hence the empty namespace argument; getTypeName reads it back
    // with the same empty namespace.
    setJaxbAttr("typeName", "", lexval);
  }
  
  public String getTypeName()
  {
    String lexval = getJaxbAttr("typeName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setDisplayName(NLSedElementType value)
  {
    // The cast requires a JaxbNode subclass such as NLSedElementTypeImpl; any other
    // NLSedElementType implementation throws ClassCastException.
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
      // Nodes with no local name, such as text between elements under DOM rules, are stepped over
      // without any match test.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();i++;
      } else {
        // A missing namespace becomes the empty string so the equals tests cannot throw; an
        // unqualified displayName then fails to match and is not stored.
        if (namespace == null) {
          namespace = "";
        }
        // Each matching child is stored in document order, so with two displayName siblings the
        // last call is made with the second one.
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
  
  /**
   * Child names in slot order: displayName is 0 and description is 1, matching the accessors and
   * the scan.
   */
  protected static final Object[] _TypedElementType = { "displayName", "description" };
  
  protected Object[] getSchemaObject()
  {
    return _TypedElementType;
  }
}
