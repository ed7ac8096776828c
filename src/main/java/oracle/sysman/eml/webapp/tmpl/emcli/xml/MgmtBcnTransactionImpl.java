/*
 * Element form of the transaction type that adds only constructors. When it is built from a
 * document, it names itself mgmt_bcn_transaction in namespace "template". The transaction array
 * creates it for matching children.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public class MgmtBcnTransactionImpl extends MgmtBcnTransactionTypeImpl
                               implements
                                           MgmtBcnTransaction
{
    public MgmtBcnTransactionImpl()
    {
    }
    public MgmtBcnTransactionImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super("mgmt_bcn_transaction", "template", domDoc);
    }
    public MgmtBcnTransactionImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnTransactionImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
}
