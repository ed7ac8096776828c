package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * SC=applicableSubTypeType declaration<p>
 *
 */
public class ApplicableSubTypeTypeImpl 
  extends JaxbNode 
  implements ApplicableSubTypeType 
{
  /**
   * Jaxb Constructor
   */
  public ApplicableSubTypeTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public ApplicableSubTypeTypeImpl (XMLDocument ownerDoc)
  {
    super ("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public ApplicableSubTypeTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a ApplicableSubTypeTypeImpl from an element.
   */
  public ApplicableSubTypeTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Get the value of the subType property.
   *
   * Objects of the following types are allowed in the list
   *   SubTypeType subType []
   */
  public List getSubType()
  {
    // Slot 0 matches the position of _SubType in _ApplicableSubTypeType; the list holds subType
    // children only.
    return super.getList ("subType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0);
  }

  /**
   * Create objects from the passed nodes
   */
  public Object createJaxbNode(XMLNode node)
  {
    // A null namespace is treated as "" so that the equals checks below never get a null receiver.
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }

    // Only subType in the SecurityClassManager namespace becomes a SubTypeTypeImpl; any other node
    // goes to the JaxbNode default.
    if (name.equals("subType") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
    {
      // The cast assumes a node with this name and namespace is an element.
      SubTypeTypeImpl obj = new SubTypeTypeImpl ((XMLElement) node);
      return (Object) obj;
    }

    
    // Nodes not matched above are left to JaxbNode to build.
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

      // Text, comment and other nameless nodes are skipped before the namespace checks.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        ++i;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      if (name != null && name.equals("subType") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager"))
      {
        // Each matching child is appended in document order to the vector in slot 0, so repeated
        // subType elements all appear in getSubType.
        super.setNodeVectorValue ("subType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 0, n);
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
  protected static final Object _SubType[] = {};
  /**
   * The order of entries sets the slot numbers: index 0 is the subType list.
   */
  protected static final Object _ApplicableSubTypeType[] = {
    _SubType,
  };
  protected Object [] getSchemaObject()
  {
    return _ApplicableSubTypeType;
  }


};
