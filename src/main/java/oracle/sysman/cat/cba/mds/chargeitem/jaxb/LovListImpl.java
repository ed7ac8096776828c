/*
 * LovList element class that adds only constructors over LovListTypeImpl; the ownerDoc-only
 * constructor names the element LovList in no namespace.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LovListImpl extends LovListTypeImpl implements LovList
{
  public LovListImpl()
  {
  }

  public LovListImpl(XMLDocument ownerDoc)
  {
    super("LovList", "", ownerDoc);
  }

  public LovListImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public LovListImpl(XMLElement node)
  {
    super(node);
  }

}
