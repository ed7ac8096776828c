/*
 * Stores a scope's two values as the USER_SCOPE and OBJECT_SCOPE attributes, in no namespace, of
 * an underlying DOM element. Each set and get converts through JaxbDatatypeConverter. ScopeImpl
 * extends this class only to add the Element interface, so both wrap elements of the same shape.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/** 
 * Java content class for ScopeType complex type.
 */
public class ScopeTypeImpl extends JaxbNode implements ScopeType
{

  /** 
   * Construct an instance.
   */
  public ScopeTypeImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public ScopeTypeImpl(XMLDocument ownerDoc)
  {
    // Defaults the element name to Scope, the tag ScopeImpl also passes, so both constructors
    // produce a Scope element.
    super("Scope", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public ScopeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public ScopeTypeImpl(XMLElement node)
  {
    super(node);
  }

  /** 
   * Sets USER_SCOPE attribute
   */
  public void setUSERSCOPE(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("USER_SCOPE", "", lexval);
  }

  /** 
   * Gets USER_SCOPE attribute
   */
  public String getUSERSCOPE()
  {
    String lexval = super.getJaxbAttr("USER_SCOPE", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /** 
   * Sets OBJECT_SCOPE attribute
   */
  public void setOBJECTSCOPE(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("OBJECT_SCOPE", "", lexval);
  }

  /** 
   * Gets OBJECT_SCOPE attribute
   */
  public String getOBJECTSCOPE()
  {
    String lexval = super.getJaxbAttr("OBJECT_SCOPE", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Scans the children but records none, since ScopeType has no child elements. Nodes without a
   * local name, such as text nodes, are stepped over, and then the JaxbNode population runs.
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
   * With no child element lists, the descriptor is empty.
   */
  protected static final Object[] _ScopeType = new Object[] {};
  protected Object[] getSchemaObject() { return _ScopeType; }
}
