/*
 * Concrete element class for mgmt_bcn_threshold in the template namespace. Its accessors come from
 * MgmtBcnThresholdTypeImpl, and it only fixes the element name used by the document constructor.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnThresholdImpl extends MgmtBcnThresholdTypeImpl
  implements MgmtBcnThreshold
{
  public MgmtBcnThresholdImpl()
  {
  }

  public MgmtBcnThresholdImpl(XMLDocument doc)
  {
    super("mgmt_bcn_threshold", "template", doc);
  }

  public MgmtBcnThresholdImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnThresholdImpl(XMLElement element)
  {
    super(element);
  }

}
