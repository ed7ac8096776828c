/*
 * Element form of QuotaManagedEntityTypeImpl that adds no behaviour; each constructor forwards to
 * the type class.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class QuotaManagedEntityImpl extends QuotaManagedEntityTypeImpl
  implements QuotaManagedEntity
{
  public QuotaManagedEntityImpl()
  {
  }
  public QuotaManagedEntityImpl(XMLDocument ownerDoc)
  {
    // Uses the same element name and namespace as the type class's document constructor.
    super("quotaManagedEntity", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  public QuotaManagedEntityImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public QuotaManagedEntityImpl(XMLElement node)
  {
    super(node);
  }
}
