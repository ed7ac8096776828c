package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Concrete element for "mgmt_bcn_perbcn_pnames". It reuses the type binding and only fixes the
 * default element name.
 */
public class MgmtBcnPerbcnPnamesImpl extends MgmtBcnPerbcnPnamesTypeImpl implements MgmtBcnPerbcnPnames
{

  public MgmtBcnPerbcnPnamesImpl()
  {
  }

  public MgmtBcnPerbcnPnamesImpl(XMLDocument xmldocument)
  {
    // This name matches the one that the array binding recognises as a list entry.
    super("mgmt_bcn_perbcn_pnames", "template", xmldocument);
  }

  public MgmtBcnPerbcnPnamesImpl(String s, String s1, XMLDocument xmldocument)
  {
    super(s, s1, xmldocument);
  }

  public MgmtBcnPerbcnPnamesImpl(XMLElement xmlelement)
  {
    super(xmlelement);
  }
}
