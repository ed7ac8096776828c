package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * SC=functionalPrivsType declaration<p>
 *
 */
public class FunctionalPrivsTypeImpl 
  extends JaxbNode 
  implements FunctionalPrivsType 
{
  /**
   * Jaxb Constructor
   */
  public FunctionalPrivsTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public FunctionalPrivsTypeImpl (XMLDocument ownerDoc)
  {
    super ("functionalPrivs", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public FunctionalPrivsTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a FunctionalPrivsTypeImpl from an element.
   */
  public FunctionalPrivsTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Set the value of the securityClass property.
   */
  public void setSecurityClass(String value)
  {
    // securityClass is an unqualified attribute stored as a plain string.
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("securityClass", "", lexval);
  }

  /**
   * Get the value of the securityClass property.
   */
  public String getSecurityClass()
  {

    String lexval = super.getJaxbAttr ("securityClass", "");
    return  JaxbDatatypeConverter.parseString (lexval);

  }

  /**
   * Get the value of the privilege property.
   *
   * Objects of the following types are allowed in the list
   *   PrivilegeType privilege []
   */
  public List getPrivilege()
  {
    // Slot 0 matches _Privilege in _FunctionalPrivsType and holds every privilege child in
    // document order.
    return super.getList ("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0);
  }

  /**
   * Create objects from the passed nodes
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }

    // Only privilege in the SecurityClassManager namespace becomes a PrivilegeTypeImpl; other
    // nodes fall through to JaxbNode.
    if (name.equals("privilege") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
    {
      PrivilegeTypeImpl obj = new PrivilegeTypeImpl ((XMLElement) node);
      return (Object) obj;
    }

    
    return super.createJaxbNode(node);
  }

  /**
   * Fill in the child node array from the children of the passed node.
   */

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)(node.getFirstChild());

    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // Nameless nodes are skipped before the name comparison.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        ++i;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      if (name != null && name.equals("privilege") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
      {
        // Each privilege element is appended, so duplicates are all kept.
        super.setNodeVectorValue ("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0, n);
      }

      n = (XMLNode) n.getNextSibling();
      ++i;
    }

    // Let the superclass handle the rest
    super.populateNodeArray(node);
  }

  /**
   * Fixed schema related objects
   */
  protected static final Object _Privilege[] = {};
  /**
   * Index 0 is the privilege list, which is the slot used by getPrivilege and populateNodeArray.
   */
  protected static final Object _FunctionalPrivsType[] = {
    _Privilege,
  };
  protected Object [] getSchemaObject()
  {
    return _FunctionalPrivsType;
  }


};
