package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * <code>ConditionalItemSet</code> defines charge item details based  on query.
 * 
 * <dl>
 *   <dt><b>Schema: </b></dt>
 *   <dd>
 *     <code>
 * 	&lt;xs:element name="ConditionalItemSet"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="ChargeItem" type="ChargeItemType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="uptimeItem" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="condItem" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="usageMode" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="chargeTemplate" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="condExpression" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="itemDisplayLabel" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="itemSetOrder" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 *     </code>
 *   </dd>
 *   <dt><b>Used By: </b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 * 	     <code>ConditionalRateType</code>
 *       </li>
 *     </ul>
 *   </dd>
 *   <dt><b>Bound to Object:</b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 *         <code>
 *   oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalItemSetImpl
 * </code>
 *       </li>
 *     </ul>
 *   </dd>
 * </dl>
 */
public class ConditionalItemSetImpl extends ConditionalItemSetTypeImpl
		implements ConditionalItemSet {
	/**
	 * The no-argument form creates no element; the others create or wrap a ConditionalItemSet
	 * element.
	 */
	public ConditionalItemSetImpl() {
		super();
	}

	public ConditionalItemSetImpl(XMLDocument ownerDoc) {
		// Creates the ConditionalItemSet element with an empty namespace.
		super("ConditionalItemSet", "", ownerDoc);
	}

	/**
	 * Lets callers choose another element name or namespace while keeping this binding.
	 */
	public ConditionalItemSetImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	/**
	 * Wraps an already parsed element.
	 */
	public ConditionalItemSetImpl(XMLElement node) {
		super(node);
	}

}
