/*
 * Concrete element class for mgmt_bcn_stepgroup in the template namespace. It inherits every
 * accessor from MgmtBcnStepgroupTypeImpl and only fixes the element name used by its document
 * constructor.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnStepgroupImpl extends MgmtBcnStepgroupTypeImpl
  implements MgmtBcnStepgroup
{
  public MgmtBcnStepgroupImpl()
  {
  }

  public MgmtBcnStepgroupImpl(XMLDocument doc)
  {
    super("mgmt_bcn_stepgroup", "template", doc);
  }

  public MgmtBcnStepgroupImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepgroupImpl(XMLElement element)
  {
    super(element);
  }

}
