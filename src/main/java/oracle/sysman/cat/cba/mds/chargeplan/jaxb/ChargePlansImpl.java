package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * <code>ChargePlans</code> definition.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd><code>
 * 	&lt;xs:element name="ChargePlans"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="ChargePlan" type="ChargePlanType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="version" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 * </code></dd>
 * <dt><b>Used By: </b></dt>
 * <dd><ul>
 * <li><code>ChargePlanTypesType</code></li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd><ul>
 * <li><code>
 *   oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlansImpl
 * </code></li>
 * </ul></dd>
 * </dl>
 */
public class ChargePlansImpl extends ChargePlansTypeImpl implements ChargePlans
{
    /**
     * The no-argument form creates no element; the others create or wrap the ChargePlans root.
     */
    public ChargePlansImpl()
    {
        super();
    }

    public ChargePlansImpl(XMLDocument ownerDoc)
    {
        // Creates the ChargePlans element with an empty namespace.
        super("ChargePlans", "", ownerDoc);
    }

    public ChargePlansImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an already parsed ChargePlans root.
     */
    public ChargePlansImpl(XMLElement node)
    {
        super(node);
    }

}
