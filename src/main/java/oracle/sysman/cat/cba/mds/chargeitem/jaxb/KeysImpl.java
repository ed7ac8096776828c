/*
 * Keys element class that adds only constructors over KeysTypeImpl; the ownerDoc-only constructor
 * names the element Keys in no namespace.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class KeysImpl extends KeysTypeImpl implements Keys
{
  public KeysImpl()
  {
  }

  public KeysImpl(XMLDocument ownerDoc)
  {
    super("Keys", "", ownerDoc);
  }

  public KeysImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public KeysImpl(XMLElement node)
  {
    super(node);
  }

}
