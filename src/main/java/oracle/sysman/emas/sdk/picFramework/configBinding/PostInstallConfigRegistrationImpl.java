/*
 * Concrete root element class for a registration; each constructor forwards to the type
 * implementation, and the document-only one fixes the name PostInstallConfigRegistration with an
 * empty namespace.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostInstallConfigRegistrationImpl extends
    PostInstallConfigRegistrationTypeImpl implements PostInstallConfigRegistration
{
  public PostInstallConfigRegistrationImpl()
  {
  }

  public PostInstallConfigRegistrationImpl(XMLDocument ownerDoc)
  {
    super("PostInstallConfigRegistration", "", ownerDoc);
  }

  public PostInstallConfigRegistrationImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public PostInstallConfigRegistrationImpl(XMLElement node)
  {
    super(node);
  }
}
