/*
 * Implements a threshold rule on an XML element. Each of the five scalar properties is an
 * unqualified attribute, converted between an int or String and attribute text on every call, so
 * this class keeps no separate field for them. The nested key is a child element
 * mgmt_bcn_threshold_key in namespace "template", held in slot N_MgmtBcnThresholdKey. When an
 * existing element is wrapped, populateNodeArray fills that slot from the element's children so
 * that getMgmtBcnThresholdKey can find it.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;

public class MgmtBcnThresholdTypeImpl extends JaxbNode
                               implements
                                           MgmtBcnThresholdType
{
    public MgmtBcnThresholdTypeImpl()
    {
    }
    public MgmtBcnThresholdTypeImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        // A node created from a document gets element name mgmt_bcn_thresholdType in namespace
        // "template" by default.
        super("mgmt_bcn_thresholdType", "template", domDoc);
    }
    public MgmtBcnThresholdTypeImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    public MgmtBcnThresholdTypeImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
    public void setCriticalOperator(int value)
    {
        // Example: setCriticalOperator(3) writes the text "3" into attribute critical_operator
        // with an empty namespace.
        super.setJaxbAttr("critical_operator", "", JaxbDatatypeConverter.printInt(value));
    }
    public int getCriticalOperator()
    {
        // The value is parsed from the attribute text on each call, so a later change to the
        // attribute shows on the next read; for example, the text "2" gives 2.
        return JaxbDatatypeConverter.parseInt(((super.getJaxbAttr("critical_operator", ""))));
    }
    public void setNumOccurrences(int value)
    {
        // The occurrence count is stored the same way as the operators, as int text in attribute
        // num_occurrences.
        super.setJaxbAttr("num_occurrences", "", JaxbDatatypeConverter.printInt(value));
    }
    public int getNumOccurrences()
    {
        return JaxbDatatypeConverter.parseInt(((super.getJaxbAttr("num_occurrences", ""))));
    }
    public void setWarningOperator(int value)
    {
        super.setJaxbAttr("warning_operator", "", JaxbDatatypeConverter.printInt(value));
    }
    public int getWarningOperator()
    {
        return JaxbDatatypeConverter.parseInt(((super.getJaxbAttr("warning_operator", ""))));
    }
    public void setCriticalThreshold(String value)
    {
        // Threshold values stay strings end to end, so their attribute text is not read as a
        // number here.
        super.setJaxbAttr("critical_threshold", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getCriticalThreshold()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("critical_threshold", ""))));
    }
    public void setWarningThreshold(String value)
    {
        super.setJaxbAttr("warning_threshold", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getWarningThreshold()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("warning_threshold", ""))));
    }
    public void setMgmtBcnThresholdKey(MgmtBcnThresholdKeyType value)
    {
        // The cast needs the value to be a JaxbNode or a ClassCastException is thrown; the key is
        // stored under mgmt_bcn_threshold_key in slot 0.
        super.setElement("mgmt_bcn_threshold_key", "template", (JaxbNode)value, MgmtBcnThresholdTypeImpl.N_MgmtBcnThresholdKey);
    }
    public MgmtBcnThresholdKeyType getMgmtBcnThresholdKey()
    {
        // Each call builds a new MgmtBcnThresholdKeyTypeImpl bound to the owner document and
        // passes it to getElement together with the slot index.
        return (MgmtBcnThresholdKeyType)(super.getElement("mgmt_bcn_threshold_key", "template", new  MgmtBcnThresholdKeyTypeImpl(getOwnerDocument()), MgmtBcnThresholdTypeImpl.N_MgmtBcnThresholdKey));
    }
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode storage)
    {
        String localName;
        String nsURI;
        int i = 0;
        for (oracle.xml.parser.v2.XMLNode child = (oracle.xml.parser.v2.XMLNode)storage.getFirstChild();
                             child != null;
                             i++, child = (oracle.xml.parser.v2.XMLNode)child.getNextSibling()) {
            localName = child.getLocalName();
            nsURI = child.getNamespaceURI();
            // Nodes without a local name, such as text nodes, are skipped.
            if (localName == null)
                continue;
            if (nsURI == null)
                nsURI = "";
            // Only a child named mgmt_bcn_threshold_key in namespace "template" is registered; if
            // several match, each is passed to the same slot index in document order.
            if (localName != null && localName.equals("mgmt_bcn_threshold_key")&&nsURI.equals("template")) {
                super.setNodeArrayValue(MgmtBcnThresholdTypeImpl.N_MgmtBcnThresholdKey, child);
            }
        }
        // The base class runs after the key slot has been registered.
        super.populateNodeArray(storage);
    }
    /**
     * Element names by slot: index 0 is mgmt_bcn_threshold_key, which pairs with
     * N_MgmtBcnThresholdKey.
     */
    static final protected java.lang.Object[] _MgmtBcnThresholdType = new java.lang.Object[] {"mgmt_bcn_threshold_key"};
    protected java.lang.Object[] getSchemaObject()
    {
        return MgmtBcnThresholdTypeImpl._MgmtBcnThresholdType;
    }
    static final protected int N_MgmtBcnThresholdKey = 0;
}
