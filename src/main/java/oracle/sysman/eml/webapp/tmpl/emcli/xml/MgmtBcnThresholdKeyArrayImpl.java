/*
 * Wraps an XML element that holds a repeated list of threshold-key child elements.
 * populateNodeArray walks the element's direct children and registers each one named
 * mgmt_bcn_threshold_key in namespace "template" under list slot N_MgmtBcnThresholdKey.
 * getMgmtBcnThresholdKey then returns that same slot as a List. createJaxbNode decides what Java
 * object stands for a child node. The slot index, the schema descriptor and the element names must
 * stay in step for the list to fill.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;

public class MgmtBcnThresholdKeyArrayImpl extends JaxbNode
                               implements
                                           MgmtBcnThresholdKeyArray
{
    public MgmtBcnThresholdKeyArrayImpl()
    {
    }
    public MgmtBcnThresholdKeyArrayImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        // A node created from a document gets element name mgmt_bcn_threshold_key_array in
        // namespace "template" by default.
        super("mgmt_bcn_threshold_key_array", "template", domDoc);
    }
    public MgmtBcnThresholdKeyArrayImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnThresholdKeyArrayImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
    public java.util.List getMgmtBcnThresholdKey()
    {
        // The empty name and namespace here differ from the registration in populateNodeArray; the
        // list is found through slot index N_MgmtBcnThresholdKey.
        return super.getList("", "", this, MgmtBcnThresholdKeyArrayImpl.N_MgmtBcnThresholdKey);
    }
    public java.lang.Object createJaxbNode(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName = storage.getLocalName();
        String nsURI = storage.getNamespaceURI();
        // A missing namespace is compared as "", so the second branch below can match unqualified
        // elements.
        if (nsURI == null)
            nsURI = "";
        // Example: an element mgmt_bcn_threshold_key in namespace "template" becomes a
        // MgmtBcnThresholdKeyImpl over that same element, while an unqualified MgmtBcnThresholdKey
        // becomes a simple value built from its text.
        if (localName.equals("mgmt_bcn_threshold_key")&&nsURI.equals("template")) {
            return (java.lang.Object)(new  MgmtBcnThresholdKeyImpl((oracle.xml.parser.v2.XMLElement)storage));
        } else if (localName.equals("MgmtBcnThresholdKey")&&nsURI.equals("")) {
            return (java.lang.Object)(super.createSimpleType("java.lang.Object", storage.getText()));
        }
        // Nodes matching neither name and namespace pair are handed to the base class.
        return super.createJaxbNode(storage);
    }
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName;
        String nsURI;
        int i = 0;
        // Only direct children are visited, and grandchildren are not examined here.
        for (oracle.xml.parser.v2.XMLNode child = (oracle.xml.parser.v2.XMLNode)storage.getFirstChild();
                             child != null;
                             i++, child = (oracle.xml.parser.v2.XMLNode)child.getNextSibling()) {
            localName = child.getLocalName();
            nsURI = child.getNamespaceURI();
            // Nodes without a local name, such as DOM text nodes, are skipped before any name is
            // compared.
            if (localName == null)
                continue;
            if (nsURI == null)
                nsURI = "";
            // Each matching child is appended to the same vector slot in document order, so three
            // matching children give three list entries.
            if (localName != null && localName.equals("mgmt_bcn_threshold_key")&&nsURI.equals("template")) {
                super.setNodeVectorValue("mgmt_bcn_threshold_key", "template", this, MgmtBcnThresholdKeyArrayImpl.N_MgmtBcnThresholdKey, child);
            }
        }
        // The base class runs after this class has registered its own children.
        super.populateNodeArray(storage);
    }
    static final protected java.lang.Object[] _MgmtBcnThresholdKey = new java.lang.Object[  0];
    /**
     * The schema descriptor has one entry per slot: entry 0, an empty array, pairs with
     * N_MgmtBcnThresholdKey.
     */
    static final protected java.lang.Object[] _MgmtBcnThresholdKeyArray = new java.lang.Object[] {MgmtBcnThresholdKeyArrayImpl._MgmtBcnThresholdKey};
    protected java.lang.Object[] getSchemaObject()
    {
        return MgmtBcnThresholdKeyArrayImpl._MgmtBcnThresholdKeyArray;
    }
    static final protected int N_MgmtBcnThresholdKey = 0;
}
