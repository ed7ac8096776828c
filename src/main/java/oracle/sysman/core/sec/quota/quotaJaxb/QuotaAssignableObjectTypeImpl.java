package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/** QuotaAssignableObjectTypeImpl is the JAXB implementation of <CODE>QuotaAssignableObjectType</CODE>.*/
public class QuotaAssignableObjectTypeImpl extends JaxbNode implements QuotaAssignableObjectType
{
    /** Default constructor for this JaxbElement used by Jaxb */
    public QuotaAssignableObjectTypeImpl()
    {
        // Used by the binding runtime when no name or document is given.
        super();
    }

    /** Constructor for this JaxbElement used by Jaxb
     * @param ownerDoc <CODE>XMLDocument</CODE> - the document owner for this element.*/
    public QuotaAssignableObjectTypeImpl(XMLDocument ownerDoc)
    {
        // Defaults to the quotaAssignableObject tag, so this class and QuotaAssignableObjectImpl
        // produce the same element.
        super("quotaAssignableObject", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    /** Constructor for this JaxbElement used by Jaxb
     * @param name <CODE>String</CODE> - the tag name for this element
     * @param namespace <CODE>String</CODE> - the namespace for this element
     * @param ownerDoc <CODE>XMLDocument</CODE> - the document owner for this element */
    public QuotaAssignableObjectTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /** Constructor for this JaxbElement used by Jaxb */
    public QuotaAssignableObjectTypeImpl(XMLElement node)
    {
       super(node);
    }

	/**
	 * <CODE>setObjectIdColumnName</CODE> sets String object <CODE>objectIdColumnName</CODE> 
	 *
	 *	The name of the column containing the managed object id assigned in the concrete component DB schema, which is also found in the above primary key column, if there are multiple columns in the primary key.
	 *@param objectIdColumnName java.lang.String
	 */
	public void setObjectIdColumnName(java.lang.String objectIdColumnName)
	{
		// The value is converted to its lexical form before being written as an attribute without
		// a namespace.
		String lexval = JaxbDatatypeConverter.printString(objectIdColumnName);
		super.setJaxbAttr("objectIdColumnName", "", lexval);
	}

	/**
	 * <CODE>getObjectIdColumnName</CODE> method gets <CODE>String</CODE> object <CODE>objectIdColumnName</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	public java.lang.String getObjectIdColumnName()
	{
		// The empty namespace must match the one used by setObjectIdColumnName, or the attribute
		// is not found.
		String lexval = super.getJaxbAttr("objectIdColumnName", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * <CODE>setBaseTableName</CODE> sets String object <CODE>baseTableName</CODE> 
	 *
	 *	The name of the base table where the quota assignable object is defined
	 *@param baseTableName java.lang.String
	 */
	public void setBaseTableName(java.lang.String baseTableName)
	{
		String lexval = JaxbDatatypeConverter.printString(baseTableName);
		super.setJaxbAttr("baseTableName", "", lexval);
	}

	/**
	 * <CODE>getBaseTableName</CODE> method gets <CODE>String</CODE> object <CODE>baseTableName</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	public java.lang.String getBaseTableName()
	{
		// Read with the same unqualified name that setBaseTableName writes.
		String lexval = super.getJaxbAttr("baseTableName", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * <CODE>setPrimaryKeyColumns</CODE> sets child element <CODE>primaryKeyColumns</CODE> 
	 *
	 *	The list of primary key columns which uniquely identify the quota assignable object in the concrete component DB schema.
	 *@param primaryKeyColumns <CODE>oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType</CODE>
	 */
	public void setPrimaryKeyColumns(oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType primaryKeyColumns)
	{
		// Slot 0 is the only slot of this type. The argument must be a JaxbNode implementation,
		// because it is cast to JaxbNode.
		super.setElement("primaryKeyColumns", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", (JaxbNode) primaryKeyColumns, 0);
	}
	/**
	 * <CODE>getPrimaryKeyColumns</CODE> method gets child element <CODE>primaryKeyColumns</CODE> 
	 *
	 * @return oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType getter
	 */
	public oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType getPrimaryKeyColumns()
	{
		// A new empty instance is built in the owner document and passed in as the template for
		// the lookup of slot 0.
		PrimaryKeyColumnsTypeImpl obj = new PrimaryKeyColumnsTypeImpl(getOwnerDocument());
		return (oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType) super.getElement("primaryKeyColumns", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", obj, 0);
	}

    /**
     * Puts the primaryKeyColumns child into slot 0 before the base class does its own pass.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Text and other nodes without a local name are stepped over.
            if (name == null)
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            if (namespace == null) namespace = "";
            else if (name != null && name.equals("primaryKeyColumns") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
            {
                // A single-valued slot, so when several primaryKeyColumns children exist the last
                // one overwrites the earlier ones.
                super.setNodeArrayValue(0, n);
            }
            
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }
    /**
     * Slot layout: index 0 is primaryKeyColumns, matching the index used by setElement, getElement
     * and setNodeArrayValue.
     */
    protected static final Object[] _QuotaAssignableObjectType = new Object[] { "primaryKeyColumns" };
    protected Object[] getSchemaObject()
    {
        return _QuotaAssignableObjectType;
    }
}
