package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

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
public interface ChargePlansType
{
  /**
   * version is a plain string attribute on the root element.
   */
  public void setVersion(String value);

  public String getVersion();

  /**
   * A list of ChargePlan children; the schema allows it to be empty.
   */
  public List getChargePlan();
}
