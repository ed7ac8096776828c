package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

/**
 * <code>ChargePlans</code> definition.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:element name="ChargePlans"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="ChargePlan" type="ChargePlanType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="version" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ChargePlanTypesType</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlansImpl</code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public interface ChargePlans extends ChargePlansType, Element
{
}
