/*
 * Element object for mgmt_bcn_perbcn_nvpair. Its behavior is inherited from
 * MgmtBcnPerbcnNvpairTypeImpl, and its constructors only forward their arguments.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnPerbcnNvpairImpl extends MgmtBcnPerbcnNvpairTypeImpl implements MgmtBcnPerbcnNvpair
{
  public MgmtBcnPerbcnNvpairImpl()
  {
    super();
  }

  /**
   * Names the new element mgmt_bcn_perbcn_nvpair in namespace template.
   */
  public MgmtBcnPerbcnNvpairImpl(XMLDocument doc)
  {
    super("mgmt_bcn_perbcn_nvpair","template",doc);
  }

  public MgmtBcnPerbcnNvpairImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public MgmtBcnPerbcnNvpairImpl(XMLElement node)
  {
    super(node);
  }
}
