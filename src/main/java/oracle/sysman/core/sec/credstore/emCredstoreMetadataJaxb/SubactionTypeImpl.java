/*
 * Keeps a subaction's name in the NAME attribute, in no namespace, of an underlying DOM element,
 * converting through JaxbDatatypeConverter when setting and getting. The type has no child
 * elements, so only attribute access and the base node population are involved.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/** 
 * Java content class for SubactionType complex type.
 */
public class SubactionTypeImpl extends JaxbNode implements SubactionType
{

  /** 
   * Construct an instance.
   */
  public SubactionTypeImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public SubactionTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the Subaction tag, the same one SubactionImpl passes, so either class creates a
    // Subaction element.
    super("Subaction", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public SubactionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public SubactionTypeImpl(XMLElement node)
  {
    super(node);
  }

  /** 
   * Sets NAME attribute
   */
  public void setNAME(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("NAME", "", lexval);
  }

  /** 
   * Gets NAME attribute
   */
  public String getNAME()
  {
    String lexval = super.getJaxbAttr("NAME", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Steps over every child without recording any, skipping those without a local name, since this
   * type defines no child lists. JaxbNode then does its own population.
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

  protected static final Object[] _SubactionType = new Object[] {};
  protected Object[] getSchemaObject() { return _SubactionType; }
}
