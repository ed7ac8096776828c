/*
 * Wraps a "binding" element in the provisioning advisor namespace and exposes its seven string
 * attributes as get/set pairs. Each value passes through JaxbDatatypeConverter on the way in and
 * out, and is stored under an empty attribute namespace. When the wrapper is built from an
 * existing element, populateNodeArray registers each direct "map" child in the same namespace into
 * the child list at index 0. It then hands the node on to JaxbNode. createJaxbNode gives those
 * children MapTypeImpl wrappers, and getMap returns that same index-0 list.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * A binding of a step's property: its attributes, and for a target list binding the "map"
 * children that map the list's parameters (list slot 0).
 */
public class BindingTypeImpl extends JaxbNode implements BindingType
{
  public BindingTypeImpl ()
  {
  }

  public BindingTypeImpl (XMLDocument ownerDoc)
  {
    // This constructor fixes the element name and namespace; the two constructors below take them
    // from the caller or from an existing element.
    super ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BindingTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public BindingTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setUserOverrideName (String value)
  {
    // The empty string is the attribute's namespace, so the attribute is unqualified; each getter
    // reads back with the same name and empty namespace.
    super.setJaxbAttr ("userOverrideName", "", JaxbDatatypeConverter.printString (value));
  }

  public String getUserOverrideName ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("userOverrideName", ""));
  }

  public void setSecretStatus (String value)
  {
    super.setJaxbAttr ("secretStatus", "", JaxbDatatypeConverter.printString (value));
  }

  public String getSecretStatus ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("secretStatus", ""));
  }

  public void setName (String value)
  {
    super.setJaxbAttr ("name", "", JaxbDatatypeConverter.printString (value));
  }

  public String getName ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("name", ""));
  }

  public void setPassByReference (String value)
  {
    super.setJaxbAttr ("passByReference", "", JaxbDatatypeConverter.printString (value));
  }

  public String getPassByReference ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("passByReference", ""));
  }

  public void setDescription (String value)
  {
    super.setJaxbAttr ("description", "", JaxbDatatypeConverter.printString (value));
  }

  public String getDescription ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("description", ""));
  }

  public void setType (String value)
  {
    super.setJaxbAttr ("type", "", JaxbDatatypeConverter.printString (value));
  }

  public String getType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("type", ""));
  }

  public void setValue (String value)
  {
    super.setJaxbAttr ("value", "", JaxbDatatypeConverter.printString (value));
  }

  public String getValue ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("value", ""));
  }

  public List getMap ()
  {
    // This index must be the same one populateNodeArray uses when it registers "map" children, so
    // that the returned list holds them.
    return super.getList ("map", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0);
  }

  public Object createJaxbNode (XMLNode node)
  {
    // Both the local name and the namespace URI must match, so a "map" element from any other
    // namespace falls through to the superclass.
    if ("map".equals (node.getLocalName ()) && "http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (node.getNamespaceURI ()))
      return new MapTypeImpl ((XMLElement)node);
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    // Only direct children are checked here; "map" elements nested deeper are not registered by
    // this loop.
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("map".equals (n.getLocalName ()) && "http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
        super.setNodeVectorValue ("map", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0, n);
      n = (XMLNode)n.getNextSibling ();
    }
    // The superclass is called only after every matching child has been registered, and it
    // receives the same node.
    super.populateNodeArray (node);
  }

  protected final static Object[] _Map = {
  };

  /**
   * The single entry, _Map, is the one child list this element declares, which matches the single
   * index 0 used above.
   */
  protected final static Object[] _BindingType = {
    BindingTypeImpl._Map
  };

  protected Object[] getSchemaObject ()
  {
    return _BindingType;
  }
}
