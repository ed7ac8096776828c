/*
 * Wraps an XML element that holds a repeated list of transaction child elements. populateNodeArray
 * walks the element's direct children and registers each one named mgmt_bcn_transaction in
 * namespace "template" under slot N_MgmtBcnTransaction. getMgmtBcnTransaction returns that slot as
 * a List. createJaxbNode picks the Java object for a child node. The slot index, the schema
 * descriptor and the element names must agree.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;

public class MgmtBcnTransactionArrayImpl extends JaxbNode
                               implements
                                           MgmtBcnTransactionArray
{
    public MgmtBcnTransactionArrayImpl()
    {
    }
    public MgmtBcnTransactionArrayImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        // A node created from a document gets element name mgmt_bcn_transaction_array in namespace
        // "template" by default.
        super("mgmt_bcn_transaction_array", "template", domDoc);
    }
    public MgmtBcnTransactionArrayImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnTransactionArrayImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
    public java.util.List getMgmtBcnTransaction()
    {
        // The list is found by slot index N_MgmtBcnTransaction; the empty name and namespace here
        // differ from the registration in populateNodeArray.
        return super.getList("", "", this, MgmtBcnTransactionArrayImpl.N_MgmtBcnTransaction);
    }
    public java.lang.Object createJaxbNode(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName = storage.getLocalName();
        String nsURI = storage.getNamespaceURI();
        // A missing namespace is compared as "", which lets the unqualified MgmtBcnTransaction
        // branch match.
        if (nsURI == null)
            nsURI = "";
        // Example: an element mgmt_bcn_transaction in namespace "template" becomes a
        // MgmtBcnTransactionImpl over that same element; an unqualified MgmtBcnTransaction becomes
        // a simple value from its text.
        if (localName.equals("mgmt_bcn_transaction")&&nsURI.equals("template")) {
            return (java.lang.Object)(new  MgmtBcnTransactionImpl((oracle.xml.parser.v2.XMLElement)storage));
        } else if (localName.equals("MgmtBcnTransaction")&&nsURI.equals("")) {
            return (java.lang.Object)(super.createSimpleType("java.lang.Object", storage.getText()));
        }
        // Any other name and namespace pair is handed to the base class.
        return super.createJaxbNode(storage);
    }
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName;
        String nsURI;
        int i = 0;
        // Only direct children are visited here.
        for (oracle.xml.parser.v2.XMLNode child = (oracle.xml.parser.v2.XMLNode)storage.getFirstChild();
                             child != null;
                             i++, child = (oracle.xml.parser.v2.XMLNode)child.getNextSibling()) {
            localName = child.getLocalName();
            nsURI = child.getNamespaceURI();
            // Nodes without a local name, such as text nodes, are skipped before any comparison.
            if (localName == null)
                continue;
            if (nsURI == null)
                nsURI = "";
            // Each matching child is appended to the one vector slot in document order, so the
            // list keeps the document's transaction order.
            if (localName != null && localName.equals("mgmt_bcn_transaction")&&nsURI.equals("template")) {
                super.setNodeVectorValue("mgmt_bcn_transaction", "template", this, MgmtBcnTransactionArrayImpl.N_MgmtBcnTransaction, child);
            }
        }
        // The base class runs after this class has registered its children.
        super.populateNodeArray(storage);
    }
    static final protected java.lang.Object[] _MgmtBcnTransaction = new java.lang.Object[  0];
    /**
     * The schema descriptor has a single entry, an empty array at index 0, which pairs with
     * N_MgmtBcnTransaction.
     */
    static final protected java.lang.Object[] _MgmtBcnTransactionArray = new java.lang.Object[] {MgmtBcnTransactionArrayImpl._MgmtBcnTransaction};
    protected java.lang.Object[] getSchemaObject()
    {
        return MgmtBcnTransactionArrayImpl._MgmtBcnTransactionArray;
    }
    static final protected int N_MgmtBcnTransaction = 0;
}
