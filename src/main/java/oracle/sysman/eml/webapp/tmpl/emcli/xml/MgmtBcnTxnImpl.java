/*
 * Binds the mgmt_bcn_txn element of the template namespace, handing element name, namespace and
 * document, or a ready element, to MgmtBcnTxnTypeImpl, which does all attribute access.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnTxnImpl extends MgmtBcnTxnTypeImpl
implements MgmtBcnTxn
{

public MgmtBcnTxnImpl()
{
}

public MgmtBcnTxnImpl(XMLDocument xmldocument)
{
    super("mgmt_bcn_txn", "template", xmldocument);
}

public MgmtBcnTxnImpl(String localName, String namespaceURI, XMLDocument xmldocument)
{
    super(localName, namespaceURI, xmldocument);
}

public MgmtBcnTxnImpl(XMLElement xmlelement)
{
    super(xmlelement);
}
}
