package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * JAXB Implementation class for Privilege
 */
public class PrivilegeTypeImpl
    extends oracle.xml.jaxb.JaxbNode
    implements oracle.sysman.core.sec.authz.targetPrivJaxb.PrivilegeType
{

    /**************************************************************************
     * Constructor
     *
     * @refer java.lang.Object#Object
     *************************************************************************/
    public PrivilegeTypeImpl()
    {
    }

    /**************************************************************************
     * Constructs a <CODE>PrivilegeTypeImpl</CODE> with the specified document.
     *
     * @param ownerDoc  the owner document
     *************************************************************************/
    public PrivilegeTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // The element name and namespace given here must match the ones populateNodeArray and the
        // child accessors test, or a node built this way will not line up with nodes read from a
        // parsed document.
        super("privilege",
                                 "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>PrivilegeTypeImpl</CODE> with the specified name and
     * namespace URI.
     *
     * @param name  the name of the object
     *************************************************************************/
    public PrivilegeTypeImpl(String name, String namespace,
                                       oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // Any name and namespace are accepted as given, so a node made here can carry a different
        // tag than the "privilege" default while keeping the same attribute and child accessors.
        super(name, namespace, ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>PrivilegeTypeImpl</CODE> from its corresponding XML
     * representation node.
     *
     * @param node  the node
     *************************************************************************/
    public PrivilegeTypeImpl(oracle.xml.parser.v2.XMLElement node)
    {
        // Wraps an existing parsed element instead of creating a new one; this is the path
        // TargetPrivilegeTypeImpl.createJaxbNode takes for each "privilege" child.
        super(node);
    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to nlsid.
     *
     * @param value value of the nlsid attribute.
     *************************************************************************/
    public void setNlsid(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // Attributes are written with an empty namespace, so they are stored unqualified even
        // though the element itself lives in the TargetPrivileges namespace.
        super.setJaxbAttr("nlsid", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to nlsid .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getNlsid()
    {

        // The lookup uses the same unqualified name the setter writes; changing either side alone
        // would make the getter stop seeing values set through the setter.
        String lexval = super.getJaxbAttr("nlsid", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to notion.
     *
     * @param value value of the notion attribute.
     *************************************************************************/
    public void setNotion(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("notion", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to notion .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getNotion()
    {

        String lexval = super.getJaxbAttr("notion", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to uiSortOrder.
     *
     * @param value value of the uiSortOrder attribute.
     *************************************************************************/
    public void setUiSortOrder(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("uiSortOrder", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to uiSortOrder .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getUiSortOrder()
    {

        String lexval = super.getJaxbAttr("uiSortOrder", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to resourceBundle.
     *
     * @param value value of the resourceBundle attribute.
     *************************************************************************/
    public void setResourceBundle(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("resourceBundle", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to resourceBundle .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getResourceBundle()
    {

        String lexval = super.getJaxbAttr("resourceBundle", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to displayName.
     *
     * @param value value of the displayName attribute.
     *************************************************************************/
    public void setDisplayName(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayName", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to displayName .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getDisplayName()
    {

        String lexval = super.getJaxbAttr("displayName", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to scope.
     *
     * @param value value of the scope attribute.
     *************************************************************************/
    public void setScope(String value)
    {

        // Unlike the string attributes, scope goes through the anySimpleType converter, so the
        // setter and getter for this attribute must keep using the matching print and parse pair.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("scope", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to scope .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getScope()
    {

        String lexval = super.getJaxbAttr("scope", "");
        // Must stay paired with printAnySimpleType in setScope so a value read back matches the
        // value written.
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to name.
     *
     * @param value value of the name attribute.
     *************************************************************************/
    public void setName(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to name .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getName()
    {

        String lexval = super.getJaxbAttr("name", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);

    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to isActive.
     *
     * @param value value of the isActive attribute.
     *************************************************************************/
    public void setIsActive(String value)
    {

        // isActive is carried as a String through the anySimpleType converter rather than as a
        // boolean, so callers pass and receive its lexical form.
        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("isActive", "", lexval);

    }

    /**************************************************************************
     * Gets the value of the attribute corresponding to isActive .
     *
     * @return the string representation of attribute value
     *************************************************************************/
    public String getIsActive()
    {

        String lexval = super.getJaxbAttr("isActive", "");
        return oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);

    }

    /**************************************************************************
     * Sets the value of the element corresponding to description.
     * This operation is invoked on the parent element, to which this element
     * belongs to set the content of this (child) element. The element would
     * typically represent either a mapped Java class or a built-in type. The
     * Java value needs to be serialized to a string representation if the
     * element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#setElement
     *
     * @param value      value of the child element.
     *************************************************************************/
    public void setDescription(
        oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType value)
    {
        // The trailing index is this child's slot in the node array; it must equal the position of
        // "description" in _PrivilegeType and the slot populateNodeArray fills for it.
        super.setElement("description",
                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                         (oracle.xml.jaxb.JaxbNode)value, 0);
    }

    /**************************************************************************
     * Gets the value of the element corresponding to description.
     * The element would typically represent either a mapped Java class or a
     * built-in type. The java value needs to be de-serialized from its string
     * representation if the element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getElement
     *
     *
     * @return the java representation of the child element.
     *************************************************************************/
    public oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType getDescription()
    {

        // A fresh DescriptionTypeImpl in the same owner document is handed to getElement for it to
        // use when building the child; its exact use on a missing element is left to getElement.
        oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType) super.getElement("description",
            "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", obj, 0);
    }

    /**************************************************************************
     * Sets the value of the element corresponding to applicableSubType.
     * This operation is invoked on the parent element, to which this element
     * belongs to set the content of this (child) element. The element would
     * typically represent either a mapped Java class or a built-in type. The
     * Java value needs to be serialized to a string representation if the
     * element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#setElement
     *
     * @param value      value of the child element.
     *************************************************************************/
    public void setApplicableSubType(
        oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeType value)
    {
        // Slot 1 ties applicableSubType to the second entry of _PrivilegeType and to
        // setNodeArrayValue(1, ...) below; reordering any one of these three breaks the mapping.
        super.setElement("applicableSubType",
                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                         (oracle.xml.jaxb.JaxbNode)value, 1);
    }

    /**************************************************************************
     * Gets the value of the element corresponding to applicableSubType.
     * The element would typically represent either a mapped Java class or a
     * built-in type. The java value needs to be de-serialized from its string
     * representation if the element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getElement
     *
     *
     * @return the java representation of the child element.
     *************************************************************************/
    public oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeType getApplicableSubType()
    {

        oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeType) super.getElement("applicableSubType",
            "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", obj,
            1);
    }

    /**************************************************************************
     * Sets the value of the element corresponding to grantConstraints.
     * This operation is invoked on the parent element, to which this element
     * belongs to set the content of this (child) element. The element would
     * typically represent either a mapped Java class or a built-in type. The
     * Java value needs to be serialized to a string representation if the
     * element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#setElement
     *
     * @param value      value of the child element.
     *************************************************************************/
    public void setGrantConstraints(
        oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsType value)
    {
        // Slot 2 must stay in step with the third entry of _PrivilegeType and with
        // populateNodeArray.
        super.setElement("grantConstraints",
                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                         (oracle.xml.jaxb.JaxbNode)value, 2);
    }

    /**************************************************************************
     * Gets the value of the element corresponding to grantConstraints.
     * The element would typically represent either a mapped Java class or a
     * built-in type. The java value needs to be de-serialized from its string
     * representation if the element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getElement
     *
     *
     * @return the java representation of the child element.
     *************************************************************************/
    public oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsType getGrantConstraints()
    {

        oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsType) super.getElement("grantConstraints",
            "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", obj,
            2);
    }

    /**************************************************************************
     * Sets the value of the element corresponding to includeInPrivileges.
     * This operation is invoked on the parent element, to which this element
     * belongs to set the content of this (child) element. The element would
     * typically represent either a mapped Java class or a built-in type. The
     * Java value needs to be serialized to a string representation if the
     * element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#setElement
     *
     * @param value      value of the child element.
     *************************************************************************/
    public void setIncludeInPrivileges(
        oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesType value)
    {
        // Slot 3 pairs this child with the fourth entry of _PrivilegeType and with
        // setNodeArrayValue(3, ...).
        super.setElement("includeInPrivileges",
                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                         (oracle.xml.jaxb.JaxbNode)value, 3);
    }

    /**************************************************************************
     * Gets the value of the element corresponding to includeInPrivileges.
     * The element would typically represent either a mapped Java class or a
     * built-in type. The java value needs to be de-serialized from its string
     * representation if the element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getElement
     *
     *
     * @return the java representation of the child element.
     *************************************************************************/
    public oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesType getIncludeInPrivileges()
    {

        oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesType) super.getElement("includeInPrivileges",
            "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", obj,
            3);
    }

    /**************************************************************************
     * Sets the value of the element corresponding to includedPrivileges.
     * This operation is invoked on the parent element, to which this element
     * belongs to set the content of this (child) element. The element would
     * typically represent either a mapped Java class or a built-in type. The
     * Java value needs to be serialized to a string representation if the
     * element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#setElement
     *
     * @param value      value of the child element.
     *************************************************************************/
    public void setIncludedPrivileges(
        oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesType value)
    {
        // Slot 4 is the last index; adding a child element needs a new slot here, a new name in
        // _PrivilegeType and a new branch in populateNodeArray.
        super.setElement("includedPrivileges",
                         "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges",
                         (oracle.xml.jaxb.JaxbNode)value, 4);
    }

    /**************************************************************************
     * Gets the value of the element corresponding to includedPrivileges.
     * The element would typically represent either a mapped Java class or a
     * built-in type. The java value needs to be de-serialized from its string
     * representation if the element represents a built-in type.
     *
     * @refer oracle.xml.jaxb.JaxbNode#getElement
     *
     *
     * @return the java representation of the child element.
     *************************************************************************/
    public oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesType getIncludedPrivileges()
    {

        oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesTypeImpl obj = new oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesTypeImpl(getOwnerDocument());
        return (oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesType) super.getElement("includedPrivileges",
            "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", obj,
            4);
    }

    /**************************************************************************
     * Used to create a node array for accessing each of the sub-elements
     * by its ordinal position. The method shall be used fill the array with
     * each element instantiated from the given document node.
     *
     * @refer oracle.xml.jaxb.JaxbNode#nodeArray
     * @refer oracle.xml.jaxb.JaxbNode#setNodeArrayValue
     *
     * @param node  the document node
     *************************************************************************/
    public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
    {
        // Walks the direct children only, so the known child elements are matched by name and
        // namespace wherever they appear among their siblings.
        oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null)
        {

            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // Nodes without a local name, such as text or comments, are skipped before the
            // namespace checks.
            if (name == null)
            {
                n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            // A missing namespace is turned into an empty string so the equals checks below never
            // run on null; such a node then matches no branch.
            if (namespace == null)
            {
                namespace = "";
            }
            // The element must match both local name and namespace; a "description" in another
            // namespace is left out of the node array.
            if ((name != null && name.equals("description") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                // If a child name appears more than once, each later match overwrites this slot,
                // so the last one wins.
                super.setNodeArrayValue(0, n);
            }

            if ((name != null && name.equals("applicableSubType") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                super.setNodeArrayValue(1, n);
            }

            if ((name != null && name.equals("grantConstraints") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                super.setNodeArrayValue(2, n);
            }

            if ((name != null && name.equals("includeInPrivileges") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                super.setNodeArrayValue(3, n);
            }

            if ((name != null && name.equals("includedPrivileges") &&
                 namespace.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")))
            {
                super.setNodeArrayValue(4, n);
            }

            n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
            i++;
        }
        // The subclass fills its own slots first and then lets the base class finish populating.
        super.populateNodeArray(node);
    }

    /**
     * Order matters: the position of each name here is the index used in the matching setElement,
     * getElement and setNodeArrayValue calls.
     */
    protected static final Object[] _PrivilegeType =
    {
        "description",
        "applicableSubType",
        "grantConstraints",
        "includeInPrivileges",
        "includedPrivileges"
    };

    protected Object[] getSchemaObject()
    {
        return _PrivilegeType;
    }

}
