package oracle.sysman.core.sec.quota.quotaJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/** PrimaryKeyColumnsTypeImpl is the JAXB implementation of <CODE>PrimaryKeyColumnsType</CODE>.*/
public class PrimaryKeyColumnsTypeImpl extends JaxbNode implements PrimaryKeyColumnsType
{
    /** Default constructor for this JaxbElement used by Jaxb */
    public PrimaryKeyColumnsTypeImpl()
    {
        // Used by the binding runtime when no name or document is given.
        super();
    }

    /** Constructor for this JaxbElement used by Jaxb
     * @param ownerDoc <CODE>XMLDocument</CODE> - the document owner for this element.*/
    public PrimaryKeyColumnsTypeImpl(XMLDocument ownerDoc)
    {
        // Defaults to the primaryKeyColumns tag, so PrimaryKeyColumnsTypeImpl and
        // PrimaryKeyColumnsImpl produce the same element.
        super("primaryKeyColumns", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    /** Constructor for this JaxbElement used by Jaxb
     * @param name <CODE>String</CODE> - the tag name for this element
     * @param namespace <CODE>String</CODE> - the namespace for this element
     * @param ownerDoc <CODE>XMLDocument</CODE> - the document owner for this element */
    public PrimaryKeyColumnsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /** Constructor for this JaxbElement used by Jaxb */
    public PrimaryKeyColumnsTypeImpl(XMLElement node)
    {
       super(node);
    }

	/**
	 * Get the list <CODE>column</CODE>  that match the tag name <CODE>column</CODE>
	 * @return <CODE>java.util.List</CODE><oracle.sysman.core.sec.quota.quotaJaxb.ColumnType>
	 */
	public List getColumn()
	{
		// Slot 0 matches the single entry in _PrimaryKeyColumnsType; the returned list is backed
		// by the column children of this node.
		return super.getList("column", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", this, 0);
	}

      /** Creates the childJaxbNode with the passed name
     * @param node <CODE>XMLNode</CODE> - the existing node to use as reference for the new JaxbNode
     * @return <CODE>Object</CODE> that wraps the node property*/
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // A node without a namespace is compared as an empty string, so it never matches the
        // QuotaManager namespace.
        if (namespace == null) namespace = "";
        if (name.equals("column") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
        {
            // Column children are wrapped as ColumnTypeImpl; every other child is left to the base
            // class.
            ColumnTypeImpl obj = new ColumnTypeImpl((XMLElement) node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    /**
     * Registers each matching column child under slot 0 before the base class does its own pass.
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
            else if (name != null && name.equals("column") && namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
            {
                // Each matching child is added to the list in slot 0, so document order becomes
                // list order.
                super.setNodeVectorValue("column", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", this, 0, n);
            }
            
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // Runs after the loop, so the base class sees slot 0 already filled.
        super.populateNodeArray(node);
    }
    protected static final Object[] _Column = new Object[0];
    /**
     * Slot layout: index 0 holds the column list. getList and setNodeVectorValue refer to this
     * index.
     */
    protected static final Object[] _PrimaryKeyColumnsType = new Object[] { _Column };
    protected Object[] getSchemaObject()
    {
        return _PrimaryKeyColumnsType;
    }
}
