/*
 * Element form of SchemaInformationTypeImpl that adds no behaviour; each constructor forwards to
 * the type class.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SchemaInformationImpl extends SchemaInformationTypeImpl
  implements SchemaInformation
{
  public SchemaInformationImpl()
  {
  }
  public SchemaInformationImpl(XMLDocument ownerDoc)
  {
    // Creates the schemaInformation element in the quota-manager namespace under the given
    // document.
    super("schemaInformation", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  public SchemaInformationImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public SchemaInformationImpl(XMLElement node)
  {
    super(node);
  }
}
