/*
 * Binds a host entry element in the agentpush namespace to Java objects. A hostname text child
 * sits in slot 0 and a nested AdaHostVoType element sits in slot 1, the two positions listed by
 * getSchemaObject. Setters write through the base class by name, namespace and slot.
 * populateNodeArray fills those slots from an existing element's direct children before the base
 * class finishes populating it.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HashMapHostVoTypeTypeImpl extends JaxbNode implements HashMapHostVoTypeType
{
  public HashMapHostVoTypeTypeImpl() {
    super();
  }
  
  public HashMapHostVoTypeTypeImpl(XMLDocument ownerDoc) {
    super("HashMapHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public HashMapHostVoTypeTypeImpl(String name,
                         String namespace,
                         XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public HashMapHostVoTypeTypeImpl(XMLElement node) {
    super(node);
  }

  public void setHostname(String value)
  {
    // hostname is stored in the lexical form produced by the datatype converter, and it is read
    // back through parseString.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("hostname", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
  }

  public String getHostname()
  {
    String lexval = super.getJaxbElement("hostname", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAdaHostVoType(AdaHostVoTypeType value)
  {
    // The value is cast to JaxbNode, so it has to be one of the generated implementation classes.
    super.setElement("AdaHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode) value, 1);
  }

  public AdaHostVoTypeType getAdaHostVoType()
  {
    // A new AdaHostVoTypeTypeImpl on the same owner document is passed to the base lookup as the
    // object for the returned child.
    AdaHostVoTypeTypeImpl obj = new AdaHostVoTypeTypeImpl(getOwnerDocument());
    return (AdaHostVoTypeType) super.getElement("AdaHostVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 1);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) (node.getFirstChild());
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) (n.getNextSibling());
        i++;
        continue;
      }
      // Null namespaces become an empty string, so only children qualified with the agentpush
      // namespace are recorded.
      if (namespace == null)
        namespace = "";
      if (name != null && name.equals("hostname") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(0, n);
      }
      if (name != null && name.equals("AdaHostVoType") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
      {
        super.setNodeArrayValue(1, n);
      }
      n = (XMLNode) (n.getNextSibling());
      i++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _HashMapHostVoTypeType = { "hostname", "AdaHostVoType" };
  
  protected Object[] getSchemaObject() {
    return _HashMapHostVoTypeType;
  }
}
