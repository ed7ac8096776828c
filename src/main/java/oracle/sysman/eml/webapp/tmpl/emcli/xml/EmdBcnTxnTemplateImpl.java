/*
 * Concrete element object for emd_bcn_txn_template. All behavior comes from
 * EmdBcnTxnTemplateTypeImpl, and each constructor only forwards its arguments.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EmdBcnTxnTemplateImpl extends EmdBcnTxnTemplateTypeImpl implements EmdBcnTxnTemplate
{
  public EmdBcnTxnTemplateImpl()
  {
    super();
  }

  /**
   * Names the new element emd_bcn_txn_template in namespace template.
   */
  public EmdBcnTxnTemplateImpl(XMLDocument doc)
  {
    super("emd_bcn_txn_template","template",doc);
  }

  public EmdBcnTxnTemplateImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public EmdBcnTxnTemplateImpl(XMLElement node)
  {
    super(node);
  }
}
