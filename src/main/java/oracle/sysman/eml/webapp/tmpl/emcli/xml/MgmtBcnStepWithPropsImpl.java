/*
 * Concrete element class for mgmt_bcn_step_with_props in the template namespace. All accessors and
 * child parsing come from MgmtBcnStepWithPropsTypeImpl; this class only fixes the element name
 * used by the document constructor.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnStepWithPropsImpl extends MgmtBcnStepWithPropsTypeImpl
  implements MgmtBcnStepWithProps
{
  public MgmtBcnStepWithPropsImpl()
  {
  }

  public MgmtBcnStepWithPropsImpl(XMLDocument doc)
  {
    super("mgmt_bcn_step_with_props", "template", doc);
  }

  public MgmtBcnStepWithPropsImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepWithPropsImpl(XMLElement element)
  {
    super(element);
  }

}
