/*
 * Reads and writes a privilege element held as a JaxbNode, implementing every PrivilegeType
 * accessor. Attribute accessors convert values with JaxbDatatypeConverter and store them as
 * unqualified attributes, while child-element accessors go through setElement and getElement with
 * a fixed slot index. populateNodeArray fills those same slots from an existing element's
 * children, and getSchemaObject reports the slot names. The index for each child must therefore
 * agree across the accessors, the scan and _PrivilegeType.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PrivilegeTypeImpl extends JaxbNode implements PrivilegeType
{
    public PrivilegeTypeImpl()
    {
        super();
    }

    /**
     * Builds a new element named privilege in the SecurityClassManager namespace, the same name
     * PrivilegeImpl uses for its owner-document constructor.
     */
    public PrivilegeTypeImpl(XMLDocument ownerDoc)
    {
        super("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }

    public PrivilegeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PrivilegeTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * String attributes such as nlsid are stored in no namespace (the empty second argument) after
     * printString formats the value, and the getter reverses this with parseString.
     */
    public void setNlsid(String nlsid) {
String lexval = JaxbDatatypeConverter.printString(nlsid);
        super.setJaxbAttr("nlsid", "", lexval);
    }

    public String getNlsid() {
        String lexval = super.getJaxbAttr("nlsid", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    public void setNotion(String notion) {
String lexval = JaxbDatatypeConverter.printString(notion);
        super.setJaxbAttr("notion", "", lexval);
    }

    public String getNotion() {
        String lexval = super.getJaxbAttr("notion", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    public void setUiSortOrder(String uiSortOrder) {
String lexval = JaxbDatatypeConverter.printString(uiSortOrder);
        super.setJaxbAttr("uiSortOrder", "", lexval);
    }

    public String getUiSortOrder() {
        String lexval = super.getJaxbAttr("uiSortOrder", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    public void setDisplayName(String displayName) {
String lexval = JaxbDatatypeConverter.printString(displayName);
        super.setJaxbAttr("displayName", "", lexval);
    }

    public String getDisplayName() {
        String lexval = super.getJaxbAttr("displayName", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    /**
     * Unlike the plain string attributes, scope goes through the anySimpleType converters, and
     * isActive below does the same.
     */
    public void setScope(String scope) {
String lexval = JaxbDatatypeConverter.printAnySimpleType(scope);
        super.setJaxbAttr("scope", "", lexval);
    }

    public String getScope() {
        String lexval = super.getJaxbAttr("scope", "");
return(JaxbDatatypeConverter.parseAnySimpleType(lexval));
    }

    public void setName(String name) {
String lexval = JaxbDatatypeConverter.printString(name);
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
return(JaxbDatatypeConverter.parseString(lexval));
    }

    public void setIsActive(String isActive) {
String lexval = JaxbDatatypeConverter.printAnySimpleType(isActive);
        super.setJaxbAttr("isActive", "", lexval);
    }

    public String getIsActive() {
        String lexval = super.getJaxbAttr("isActive", "");
return(JaxbDatatypeConverter.parseAnySimpleType(lexval));
    }

    /**
     * Slot 0 matches the position of description in _PrivilegeType and the slot populateNodeArray
     * gives a parsed description child. An argument that is not a JaxbNode fails the cast with
     * ClassCastException.
     */
    public void setDescription(DescriptionType description) {
        super.setElement("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)description, 0);
    }

    public DescriptionType getDescription() {
        // Every call creates a new DescriptionTypeImpl in this node's owner document and passes it
        // to getElement with slot 0, then casts the result back to the interface type.
        DescriptionTypeImpl obj = new DescriptionTypeImpl(getOwnerDocument());
        return(DescriptionType)super.getElement("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 0);
    }

    /**
     * The remaining child pairs follow the same pattern with slots 1 to 4, in the order of
     * _PrivilegeType.
     */
    public void setApplicableSubType(ApplicableSubTypeType applicableSubType) {
        super.setElement("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)applicableSubType, 1);
    }

    public ApplicableSubTypeType getApplicableSubType() {
        ApplicableSubTypeTypeImpl obj = new ApplicableSubTypeTypeImpl(getOwnerDocument());
        return(ApplicableSubTypeType)super.getElement("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 1);
    }

    public void setGrantConstraints(GrantConstraintsType grantConstraints) {
        super.setElement("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)grantConstraints, 2);
    }

    public GrantConstraintsType getGrantConstraints() {
        GrantConstraintsTypeImpl obj = new GrantConstraintsTypeImpl(getOwnerDocument());
        return(GrantConstraintsType)super.getElement("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 2);
    }

    public void setIncludeInPrivileges(IncludeInPrivilegesType includeInPrivileges) {
        super.setElement("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)includeInPrivileges, 3);
    }

    public IncludeInPrivilegesType getIncludeInPrivileges() {
        IncludeInPrivilegesTypeImpl obj = new IncludeInPrivilegesTypeImpl(getOwnerDocument());
        return(IncludeInPrivilegesType)super.getElement("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 3);
    }

    public void setIncludedPrivileges(IncludedPrivilegesType includedPrivileges) {
        super.setElement("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode)includedPrivileges, 4);
    }

    public IncludedPrivilegesType getIncludedPrivileges() {
        IncludedPrivilegesTypeImpl obj = new IncludedPrivilegesTypeImpl(getOwnerDocument());
        return(IncludedPrivilegesType)super.getElement("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 4);
    }

    /**
     * Scans only the direct children, in document order, and records each recognised child element
     * in its slot before the node goes to JaxbNode.populateNodeArray.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = ((XMLNode)node.getFirstChild());
        int i = 0;

        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // Under DOM, localName is null for non-element nodes such as text or comments, and for
            // elements created without namespace support, so these are skipped.
            if (name == null)
            {
                n = ((XMLNode)n.getNextSibling());
                ++i;
                continue;
            }

            // Replacing a null namespace with the empty string keeps the equals calls below from
            // throwing. Such an unqualified child then matches no slot, because every test
            // requires the SecurityClassManager namespace; for example, a description element with
            // no namespace stays out of slot 0.
            if (namespace == null)
            {
                namespace = "";
            }

            // The tests are independent ifs, so two description children each call
            // setNodeArrayValue with slot 0, in document order.
            if ((name != null) && (name.equals("description")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(0, n);
            }

            if ((name != null) && (name.equals("applicableSubType")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(1, n);
            }

            if ((name != null) && (name.equals("grantConstraints")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(2, n);
            }

            if ((name != null) && (name.equals("includeInPrivileges")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(3, n);
            }

            if ((name != null) && (name.equals("includedPrivileges")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(4, n);
            }

            n = ((XMLNode)n.getNextSibling());
            ++i;
        }

        super.populateNodeArray(node);
    }

    /**
     * Child element names indexed by slot: description is 0 and includedPrivileges is 4.
     * Reordering this array means changing the slot numbers in the accessors and in
     * populateNodeArray too.
     */
    protected static final Object[] _PrivilegeType = {
        "description",
        "applicableSubType",
        "grantConstraints",
        "includeInPrivileges",
        "includedPrivileges"
    };

    protected Object[] getSchemaObject() {
        return _PrivilegeType;
    }
}
