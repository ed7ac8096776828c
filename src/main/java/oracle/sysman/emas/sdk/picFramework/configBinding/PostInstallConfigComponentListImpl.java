/*
 * Concrete element class for the component list; every constructor only forwards to the type
 * implementation, and the document-only constructor fixes the element name to
 * PostInstallConfigComponentList with an empty namespace.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostInstallConfigComponentListImpl extends
    PostInstallConfigComponentListTypeImpl implements PostInstallConfigComponentList
{
  public PostInstallConfigComponentListImpl()
  {
  }

  public PostInstallConfigComponentListImpl(XMLDocument ownerDoc)
  {
    super("PostInstallConfigComponentList", "", ownerDoc);
  }

  public PostInstallConfigComponentListImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public PostInstallConfigComponentListImpl(XMLElement node)
  {
    super(node);
  }
}
