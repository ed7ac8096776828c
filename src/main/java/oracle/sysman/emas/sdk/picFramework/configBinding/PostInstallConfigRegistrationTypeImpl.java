/*
 * Binds a registration element to its one PostInstallConfigComponentList child, stored in slot 0
 * of JaxbNode's node array. populateNodeArray fills that slot from a parsed node, and the getter
 * and setter read and write the same slot.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostInstallConfigRegistrationTypeImpl extends JaxbNode implements
    PostInstallConfigRegistrationType
{

  public PostInstallConfigRegistrationTypeImpl()
  {
  }

  public PostInstallConfigRegistrationTypeImpl(XMLDocument ownerDoc)
  {
    super("PostInstallConfigRegistration", "", ownerDoc);
  }

  public PostInstallConfigRegistrationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public PostInstallConfigRegistrationTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setPostInstallConfigComponentList(PostInstallConfigComponentListType value)
  {
    // The cast means the value has to be a JaxbNode, such as
    // PostInstallConfigComponentListTypeImpl; any other implementation throws ClassCastException.
    super.setElement("PostInstallConfigComponentList", "", (JaxbNode) value, 0);
  }

  public PostInstallConfigComponentListType getPostInstallConfigComponentList()
  {
    // A new empty list object in this element's owner document is handed to getElement together
    // with slot 0.
    PostInstallConfigComponentListTypeImpl obj = new PostInstallConfigComponentListTypeImpl(
        getOwnerDocument());
    return (PostInstallConfigComponentListType) super.getElement(
        "PostInstallConfigComponentList", "", obj, 0);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    for (int i = 0; n != null;)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
      }
      else
      {
        if (namespace == null)
          namespace = "";
        // The condition is written negatively: the empty statement skips children that do not
        // match, and only a PostInstallConfigComponentList with an empty namespace reaches
        // setNodeArrayValue.
        if (name == null
            || !name.equals("PostInstallConfigComponentList")
            || !namespace.equals(""))
          ;
        else
          super.setNodeArrayValue(0, n);
        n = (XMLNode) n.getNextSibling();
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject()
  {
    return _PostInstallConfigRegistrationType;
  }

  static final Object _PostInstallConfigRegistrationType[] = { "PostInstallConfigComponentList" };
}
