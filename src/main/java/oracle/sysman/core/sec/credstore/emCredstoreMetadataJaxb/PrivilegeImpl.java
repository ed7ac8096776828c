/*
 * Backs a Privilege with a DOM element and keeps each property as an attribute in no namespace.
 * Setters turn the value into lexical text with JaxbDatatypeConverter.printString and store it;
 * getters read the attribute and parse it back. No field caches a value, so getters read the
 * underlying element each time, including an element wrapped from parsed XML.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PrivilegeImpl extends JaxbNode implements Privilege
{
  public PrivilegeImpl()
  {
  }

  public PrivilegeImpl(XMLDocument ownerDoc)
  {
    // Names the new element Privilege, with an empty namespace URI, in the given document.
    super("Privilege", "", ownerDoc);
  }

  public PrivilegeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public PrivilegeImpl(XMLElement node)
  {
    super(node);
  }

  public void setPrivClassName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("privClassName", "", lexval);
  }

  public String getPrivClassName()
  {
    String lexval = super.getJaxbAttr("privClassName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAction(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("action", "", lexval);
  }

  public String getAction()
  {
    String lexval = super.getJaxbAttr("action", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * The ResourceId property maps to the attribute resource_id, so an attribute spelled resourceId
   * is not what getResourceId reads.
   */
  public void setResourceId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("resource_id", "", lexval);
  }

  public String getResourceId()
  {
    String lexval = super.getJaxbAttr("resource_id", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Visits each child node and steps over those without a local name. It records no child here,
   * since a privilege holds only attributes, and the base class then does its own population.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();String namespace = n.getNamespaceURI();
      if (name == null)
      {  n = (XMLNode)n.getNextSibling() ;
         i++ ;
         continue;
      }
      if (namespace == null)
        namespace = "";
        
      n = (XMLNode)n.getNextSibling() ;
      i++ ;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty schema descriptor: this type declares no child element lists.
   */
  protected static final Object[] _Privilege = new Object[] {};
  protected Object[] getSchemaObject() { return _Privilege; }
}
