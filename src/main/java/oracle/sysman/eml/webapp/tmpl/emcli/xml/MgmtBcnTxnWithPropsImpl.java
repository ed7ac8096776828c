/*
 * Binds the mgmt_bcn_txn_with_props element of the template namespace; each constructor passes
 * element name, namespace and document, or a ready element, to MgmtBcnTxnWithPropsTypeImpl, which
 * holds the three child slots.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MgmtBcnTxnWithPropsImpl extends MgmtBcnTxnWithPropsTypeImpl
    implements MgmtBcnTxnWithProps
{

    public MgmtBcnTxnWithPropsImpl()
    {
    }

    public MgmtBcnTxnWithPropsImpl(XMLDocument xmldocument)
    {
        super("mgmt_bcn_txn_with_props", "template", xmldocument);
    }

    public MgmtBcnTxnWithPropsImpl(String localName, String namespaceURI, XMLDocument xmldocument)
    {
        super(localName, namespaceURI, xmldocument);
    }

    public MgmtBcnTxnWithPropsImpl(XMLElement xmlelement)
    {
        super(xmlelement);
    }
}
