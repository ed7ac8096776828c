package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

/**
 * <code>ChargeItemType</code> contains base charge item
 * details. It should be extended by ChargeItem and ConditionalChargeItem types.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:complexType name="ChargeItemType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="DefaultRate" type="DefaultRateType" minOccurs="1" maxOccurs="1" /&gt;
 * 			&lt;xs:element name="ConditionalRate" type="ConditionalRateType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="displayLabel" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ChargePlanDetailsTypeType</code>
 * </li>
 * <li>
 * <code>ConditionalItemSetType</code>
 * </li>
 * <li>
 * <code>ChargeItem</code>
 * </li>
 * <li>
 * <code>ChargeItemType</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargeItemTypeImpl</code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public interface ChargeItemType
{
  /**
   * Each accessor maps to the attribute or child element of the same name in ChargeItemType.
   */
  public void setDisplayLabel(String value);

  public String getDisplayLabel();

  public void setName(String value);

  public String getName();

  /**
   * Returns a list of ConditionalRate children; none is a valid count.
   */
  public List getConditionalRate();

  /**
   * The schema allows exactly one DefaultRate, but it is still exposed as a list.
   */
  public List getDefaultRate();
}
