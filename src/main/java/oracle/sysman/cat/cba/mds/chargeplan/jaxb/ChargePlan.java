package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

/**
 * <code>ChargePlan</code> definition.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:element name="ChargePlan"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="PlanVersion" type="PlanVersionType" minOccurs="1" maxOccurs="1" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="description" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ChargePlanTypeType</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanImpl</code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public interface ChargePlan extends ChargePlanType, Element
{
}
