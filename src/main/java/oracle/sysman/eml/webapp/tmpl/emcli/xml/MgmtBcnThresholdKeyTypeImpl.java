/*
 * Binds a mgmt_bcn_threshold_keyType element in the "template" namespace to seven string
 * properties. Each setter turns its value into text with printString and stores it with
 * setJaxbAttr. Each getter reads the same attribute with getJaxbAttr and converts it back with
 * parseString. No child elements are bound, so populateNodeArray and the empty schema table only
 * meet the base class's contract.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;

/**
 * The key type holds no child elements; every field is an attribute with no namespace.
 */
public class MgmtBcnThresholdKeyTypeImpl extends JaxbNode
                               implements
                                           MgmtBcnThresholdKeyType
{
    public MgmtBcnThresholdKeyTypeImpl()
    {
    }
    public MgmtBcnThresholdKeyTypeImpl(oracle.xml.parser.v2.XMLDocument domDoc)
    {
        // The element is created in domDoc under the fixed name mgmt_bcn_threshold_keyType and the
        // "template" namespace.
        super("mgmt_bcn_threshold_keyType", "template", domDoc);
    }
    public MgmtBcnThresholdKeyTypeImpl(String p0, String p1, oracle.xml.parser.v2.XMLDocument domDoc)
    {
        super(p0,p1,domDoc);
    }
    /**
     * Wraps an element that already exists, so the getters read the attributes it already has.
     */
    public MgmtBcnThresholdKeyTypeImpl(oracle.xml.parser.v2.XMLElement storage)
    {
        super(storage);
    }
    public void setKeyPart5(String value)
    {
        // Each setter writes its value through printString and each getter reads it back through
        // parseString.
        super.setJaxbAttr("key_part_5", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getKeyPart5()
    {
        // The result follows parseString when the attribute is not set.
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("key_part_5", ""))));
    }
    public void setKeyPart4(String value)
    {
        // A getter and its setter each spell the attribute name on their own, so they must match
        // exactly or the getter will read a different attribute than the setter wrote.
        super.setJaxbAttr("key_part_4", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getKeyPart4()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("key_part_4", ""))));
    }
    public void setMetricName(String value)
    {
        super.setJaxbAttr("metric_name", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getMetricName()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("metric_name", ""))));
    }
    public void setBcnGuid(String value)
    {
        // Both GUIDs are kept as plain strings, and no format check is made on them here.
        super.setJaxbAttr("bcn_guid", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getBcnGuid()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("bcn_guid", ""))));
    }
    public void setTxnGuid(String value)
    {
        super.setJaxbAttr("txn_guid", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getTxnGuid()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("txn_guid", ""))));
    }
    public void setKeyPart3(String value)
    {
        super.setJaxbAttr("key_part_3", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getKeyPart3()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("key_part_3", ""))));
    }
    public void setMetricColumn(String value)
    {
        super.setJaxbAttr("metric_column", "", JaxbDatatypeConverter.printString(value));
    }
    public java.lang.String getMetricColumn()
    {
        return JaxbDatatypeConverter.parseString(((super.getJaxbAttr("metric_column", ""))));
    }
    /**
     * Nothing is recorded from this loop; it only skips unnamed children before the base pass.
     */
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
            // Text and other unnamed nodes have no local name and are skipped.
            if (localName == null)
                continue;
            if (nsURI == null)
                nsURI = "";
        }
        // The base class still gets its pass over storage, even though this class fills no slots.
        super.populateNodeArray(storage);
    }
    /**
     * The schema table is empty because the type has no element slots.
     */
    static final protected java.lang.Object[] _MgmtBcnThresholdKeyType = new java.lang.Object[  0];
    protected java.lang.Object[] getSchemaObject()
    {
        // The same static array comes back on every call, so zero slots are reported for every
        // instance.
        return MgmtBcnThresholdKeyTypeImpl._MgmtBcnThresholdKeyType;
    }
}
