/*
 * Element form of the root quotaManager type; it adds nothing and forwards each constructor to
 * QuotaManagerTypeImpl.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class QuotaManagerImpl extends QuotaManagerTypeImpl
  implements QuotaManager
{
  public QuotaManagerImpl()
  {
  }
  public QuotaManagerImpl(XMLDocument ownerDoc)
  {
    // Creates the quotaManager element in the quota-manager namespace under the given document.
    super("quotaManager", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  public QuotaManagerImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public QuotaManagerImpl(XMLElement node)
  {
    super(node);
  }
}
