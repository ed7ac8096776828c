/*
 * Concrete UsageMode element class; its accessors come from UsageModeTypeImpl through inheritance.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UsageModeImpl extends UsageModeTypeImpl implements UsageMode
{
  public UsageModeImpl()
  {
  }

  public UsageModeImpl(XMLDocument ownerDoc)
  {
    // New elements get the UsageMode tag with no namespace.
    super("UsageMode", "", ownerDoc);
  }

  public UsageModeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public UsageModeImpl(XMLElement node)
  {
    super(node);
  }
}
