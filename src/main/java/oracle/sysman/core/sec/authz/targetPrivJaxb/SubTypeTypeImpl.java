package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * JAXB Implementation class for SubTypeType
 */
public class SubTypeTypeImpl
    extends oracle.xml.jaxb.JaxbNode
    implements oracle.sysman.core.sec.authz.targetPrivJaxb.SubTypeType
{

    /**************************************************************************
     * Constructor
     *
     * @refer java.lang.Object#Object
     *************************************************************************/
    public SubTypeTypeImpl()
    {
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeTypeImpl</CODE> with the specified document.
     *
     * @param ownerDoc  the owner document
     *************************************************************************/
    public SubTypeTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        // The "subType" default element name must match what the parent uses when it looks this
        // child up.
        super("subType",
                                 "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeTypeImpl</CODE> with the specified name and
     * namespace URI.
     *
     * @param name  the name of the object
     *************************************************************************/
    public SubTypeTypeImpl(String name, String namespace,
                                         oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**************************************************************************
     * Constructs a <CODE>SubTypeTypeImpl</CODE> from its corresponding XML
     * representation node.
     *
     * @param node  the node
     *************************************************************************/
    public SubTypeTypeImpl(oracle.xml.parser.v2.XMLElement node)
    {
        super(node);
    }

    /**************************************************************************
     * Sets the value of the attribute corresponding to name.
     *
     * @param value value of the name attribute.
     *************************************************************************/
    public void setName(String value)
    {

        String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
        // As in the other classes, the attribute is stored with no namespace.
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
        // No child elements are declared, so the loop only steps over the children without
        // recording any slot before delegating to the base class.
        oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null)
        {

            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null)
            {
                n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
            {
                namespace = "";
            }
            // Each named child is skipped here, since there is no branch that records it.
            n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * Empty because this type has no child elements; no slot indexes are used.
     */
    protected static final Object[] _SubTypeType =
    {

    };

    protected Object[] getSchemaObject()
    {
        return _SubTypeType;
    }

}
