/*
 * Binds a component list element to two lists, one of Component children and one of Group
 * children, on top of JaxbNode. When a node is loaded, populateNodeArray walks its direct children
 * and files each Component into list slot 0 and each Group into slot 1. getComponent and getGroup
 * read those same slots, and createJaxbNode turns each child into its typed wrapper. Only children
 * with an empty namespace are recognised.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostInstallConfigComponentListTypeImpl extends JaxbNode implements
    PostInstallConfigComponentListType
{

  public PostInstallConfigComponentListTypeImpl()
  {
  }

  public PostInstallConfigComponentListTypeImpl(XMLDocument ownerDoc)
  {
    super("PostInstallConfigComponentList", "", ownerDoc);
  }

  public PostInstallConfigComponentListTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public PostInstallConfigComponentListTypeImpl(XMLElement node)
  {
    super(node);
  }

  /**
   * Slot 0 and slot 1 match the positions of _Component and _Group in the schema array, so the
   * indexes have to change together.
   */
  public List getComponent()
  {
    return super.getList("Component", "", this, 0);
  }

  public List getGroup()
  {
    return super.getList("Group", "", this, 1);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A null namespace is turned into an empty string so that elements without a namespace match
    // the checks below.
    if (namespace == null)
      namespace = "";
    if (name.equals("Component") && namespace.equals(""))
    {
      ComponentTypeImpl obj = new ComponentTypeImpl((XMLElement) node);
      return obj;
    }
    if (name.equals("Group") && namespace.equals(""))
    {
      GroupTypeImpl obj = new GroupTypeImpl((XMLElement) node);
      return obj;
    }
    else
    {
      return super.createJaxbNode(node);
    }
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    for (int i = 0; n != null;)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text between elements, are skipped.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
      }
      else
      {
        if (namespace == null)
          namespace = "";
        if ((name != null) && name.equals("Component") && namespace.equals(""))
          super.setNodeVectorValue("Component", "", this, 0, n);
        if ((name != null) && name.equals("Group") && namespace.equals(""))
          super.setNodeVectorValue("Group", "", this, 1, n);
        n = (XMLNode) n.getNextSibling();
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject()
  {
    return _PostInstallConfigComponentListType;
  }

  protected static final Object _Component[] = new Object[0];

  protected static final Object _Group[] = new Object[0];

  protected static final Object _PostInstallConfigComponentListType[] = { _Component, _Group };

}
