/*
 * Maps a TargetBeanType element to thirteen typed properties, each stored as one child element in
 * the agentpush namespace. Every property owns a fixed slot number from 0 to 12. Its setter, its
 * getter, populateNodeArray and the _TargetBeanTypeType name array all use that same number, so
 * changing one place without the others breaks the binding. Setters turn the Java value into
 * lexical text with JaxbDatatypeConverter and pass it to the JaxbNode base, and getters fetch the
 * text by name and slot and parse it back. When an existing element is wrapped, populateNodeArray
 * first links its children to their slots.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TargetBeanTypeTypeImpl extends JaxbNode implements TargetBeanTypeType {

    public TargetBeanTypeTypeImpl() {
    }

    public TargetBeanTypeTypeImpl(XMLDocument ownerDoc) {
        super("TargetBeanType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public TargetBeanTypeTypeImpl(String name, String namespace,
                                   XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public TargetBeanTypeTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Uses slot 0, the first name in the schema array; the value is converted to its lexical text
     * and then stored as the targetName child.
     */
    public void setTargetName(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("targetName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    }

    /**
     * Fetches the lexical text stored for slot 0 and parses it back into a String.
     */
    public String getTargetName() {
        String lexval = null;
        lexval = super.getJaxbElement("targetName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The display name lives in slot 1, the second entry of the schema name array.
     */
    public void setDisplayName(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("displayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    }

    /**
     * Reads slot 1, the same slot that setDisplayName writes.
     */
    public String getDisplayName() {
        String lexval = null;
        lexval = super.getJaxbElement("displayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The target type is held in slot 2.
     */
    public void setTargetType(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("targetType", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    }

    /**
     * Reads the targetType text from slot 2 and converts it back to a String.
     */
    public String getTargetType() {
        String lexval = null;
        lexval = super.getJaxbElement("targetType", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The host uses slot 3, matching the fourth name, host, in _TargetBeanTypeType.
     */
    public void setHost(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("host", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    }

    /**
     * Reads slot 3; for example, a parsed host child is linked there by populateNodeArray, so this
     * call returns its text.
     */
    public String getHost() {
        String lexval = null;
        lexval = super.getJaxbElement("host", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The Oracle home path goes into slot 4 as the oracleHome child.
     */
    public void setOracleHome(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("oracleHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    }

    /**
     * Reads the oracleHome text from slot 4.
     */
    public String getOracleHome() {
        String lexval = null;
        lexval = super.getJaxbElement("oracleHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * This is the only numeric property, so the int is printed to its lexical integer text before
     * it is stored in slot 5.
     */
    public void setPlatformCode(int value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("platformCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    }

    /**
     * Parses the text held in slot 5 back into an int with JaxbDatatypeConverter.
     */
    public int getPlatformCode() {
        String lexval = null;
        int value = 0;
        lexval = super.getJaxbElement("platformCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
        value = JaxbDatatypeConverter.parseInt(lexval);
                 if (value == 0)  return 0;
        return value;
    }

    /**
     * The platform directory name is held in slot 6.
     */
    public void setPlatformDirName(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("platformDirName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
    }

    /**
     * Reads slot 6, the platformDirName child.
     */
    public String getPlatformDirName() {
        String lexval = null;
        lexval = super.getJaxbElement("platformDirName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The platform display name uses slot 7.
     */
    public void setPlatformDisplayName(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
    }

    /**
     * Reads the platformDisplayName text from slot 7.
     */
    public String getPlatformDisplayName() {
        String lexval = null;
        lexval = super.getJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The version string is stored in slot 8.
     */
    public void setVersion(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("version", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
    }

    /**
     * Reads slot 8 and returns it as a String.
     */
    public String getVersion() {
        String lexval = null;
        lexval = super.getJaxbElement("version", "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The guid is stored as text in slot 9.
     */
    public void setGuid(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("guid", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
    }

    /**
     * Reads the guid from slot 9.
     */
    public String getGuid() {
        String lexval = null;
        lexval = super.getJaxbElement("guid", "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The status text uses slot 10.
     */
    public void setStatus(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 10);
    }

    /**
     * Reads the status from slot 10.
     */
    public String getStatus() {
        String lexval = null;
        lexval = super.getJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", 10);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The operating system name goes into slot 11.
     */
    public void setOs(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("os", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 11);
    }

    /**
     * Reads slot 11, the os child.
     */
    public String getOs() {
        String lexval = null;
        lexval = super.getJaxbElement("os", "http://www.oracle.com/EnterpriseGridControl/agentpush", 11);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The emd URL is kept in slot 12, the last entry of the schema array.
     */
    public void setEmdURL(String value) {
        String lexval = null;
        lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("emdURL", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 12);
    }

    /**
     * Reads the emdURL text from slot 12.
     */
    public String getEmdURL() {
        String lexval = null;
        lexval = super.getJaxbElement("emdURL", "http://www.oracle.com/EnterpriseGridControl/agentpush", 12);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Walks the direct children once and links each child whose local name and namespace match a
     * property to that property's slot. Nodes without a local name are skipped, and unrecognized
     * elements are left untouched. The tests are separate ifs with no else, so each child is
     * checked against all thirteen names.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i =0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                 n = (XMLNode)n.getNextSibling();
                 i++;
                 continue;
            }
            // An absent namespace becomes empty text, so children without a namespace match none
            // of the tests below.
            if (namespace == null) namespace="";
            if (name != null && name.equals("targetName") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(0, n);
			}
            if (name != null && name.equals("displayName") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(1, n);
			}
            if (name != null && name.equals("targetType") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(2, n);
			}
            // For example, a host child in the agentpush namespace fails the three earlier name
            // tests and is linked at slot 3, where getHost and setHost look.
            if (name != null && name.equals("host") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(3, n);
			}
            if (name != null && name.equals("oracleHome") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(4, n);
			}
            if (name != null && name.equals("platformCode") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(5, n);
			}
            if (name != null && name.equals("platformDirName") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(6, n);
			}
            if (name != null && name.equals("platformDisplayName") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(7, n);
			}
            if (name != null && name.equals("version") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(8, n);
			}
            if (name != null && name.equals("guid") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(9, n);
			}
            if (name != null && name.equals("status") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(10, n);
			}
            if (name != null && name.equals("os") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(11, n);
			}
            if (name != null && name.equals("emdURL") && 
				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")) {
                                super.setNodeArrayValue(12, n);
			}
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        // The base class step runs only after every matching child has been linked to its slot.
        super.populateNodeArray(node);
    }

    /**
     * Lists the property names in slot order; position n here must equal the index n used by the
     * matching accessor pair and by populateNodeArray, so position 5, for example, is
     * platformCode.
     */
    protected static final Object[] _TargetBeanTypeType = 
             {"targetName","displayName","targetType","host","oracleHome","platformCode","platformDirName","platformDisplayName","version","guid","status","os","emdURL",};

    /**
     * Gives the base class the slot-ordered name table that the accessors index into.
     */
    protected Object[] getSchemaObject() {
        return _TargetBeanTypeType;
    }
}
