package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <code>ChargePlansTypeType</code> definition.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:complexType name="ChargePlansTypeType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="ChargePlan" type="ChargePlanType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="version" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ChargePlans</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlansTypeImpl</code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public class ChargePlansTypeImpl extends JaxbNode implements ChargePlansType
{
    /**
     * Leaves the node unbound until another constructor is used.
     */
    public ChargePlansTypeImpl()
    {
    }

    public ChargePlansTypeImpl(XMLDocument ownerDoc)
    {
        super("ChargePlans", "", ownerDoc);
    }

    public ChargePlansTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ChargePlansTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * This method will set the attribute <code>version</code> to the given value.<br>
     * Generated from:
     * <pre>
     * &lt;xs:attribute name="version" type="xsd:string" /&gt;
     * </pre> 
     *
     * @param value This is a String object value to set.
     */
    public void setVersion(String value)
    {
        // The version is stored as an unnamespaced attribute.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("version", "", lexval);
    }

    /**
     * This method will return the attribute <code>version</code>
     * <br>Generated from:
     * <pre>
     * &lt;xs:attribute name="version" type="xsd:string" /&gt;
     * </pre>
     *
     * @return The String value of version attribute.
     */
    public String getVersion()
    {
        String lexval = super.getJaxbAttr("version", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * This method will return the repeatable element <code>ChargePlan</code>.
     * A live List is returned.<br>
     * Generated from:
     * <pre>
     * &lt;xs:element type="ChargePlanType" name="ChargePlan" maxOccurs="unbounded" minOccurs="0" /&gt;
     * </pre>
     * 
     * @return A live java.util.List of element values. The contents of this list
     *         must be of type <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanType</code>.
     */
    public List getChargePlan()
    {
        // Slot 0 is the only list slot and matches _ChargePlan in _ChargePlansType.
        return super.getList("ChargePlan", "", this, 0);
    }

    public Object createJaxbNode(XMLNode node)
    {
        // This will create the correct JaxbNode object
        // for those elements listed in
        // high-performance element lists in this
        // schema object

        // Check node name, namespace in order to create the correct object
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
            namespace = "";
        // name is not checked for null, so a node without a local name throws
        // NullPointerException.
        if (name.equals("ChargePlan") && namespace.equals(""))
        {
            // Children are wrapped as ChargePlanTypeImpl, not ChargePlanImpl.
            ChargePlanTypeImpl obj = new ChargePlanTypeImpl((XMLElement)node);
            return obj;
        }

        return super.createJaxbNode(node);
    }

    /**
     * Records every ChargePlan child in list slot 0 and ignores other elements.
     */
    public void populateNodeArray(XMLNode node)
    {
        // Set the node right in the node access vector so that getFoo()
        // methods can return the full range of values, existing or not

        XMLNode n = (XMLNode)node.getFirstChild();
        // Sometimes there will be whitespace only (XMLText) nodes
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Skip comment or whitespace nodes
            // these should be accessible to the user but sometimes
            // make it difficult to instantiate schema objects because
            // of type mismatches
            if (name == null)
            {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";

            if (name != null && name.equals("ChargePlan") && namespace.equals(""))
                super.setNodeVectorValue("ChargePlan", "", this, 0, n);

            n = (XMLNode)n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    protected static final Object[] _ChargePlan = {};

    /**
     * The single entry describes the ChargePlan list at slot 0.
     */
    protected static final Object[] _ChargePlansType = { _ChargePlan };

    protected Object[] getSchemaObject()
    {
        // should return the one relevant to this particular schema object
        return _ChargePlansType;
    }

}
