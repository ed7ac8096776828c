package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

/**
 * <code>ConditionalItemSetType</code> defines conditional charge item set and details.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:complexType name="ConditionalItemSetType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="ChargeItem" type="ChargeItemType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="uptimeItem" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="condItem" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="usageMode" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="chargeTemplate" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="condExpression" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="itemDisplayLabel" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="itemSetOrder" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ConditionalRateType</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalItemSetTypeImpl
 * </code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public interface ConditionalItemSetType {
	/**
	 * Every attribute here is typed xsd:string, including itemSetOrder; callers must parse any
	 * numbers themselves.
	 */
	public void setUptimeItem(String value);

	public String getUptimeItem();

	public void setCondItem(String value);

	public String getCondItem();

	public void setUsageMode(String value);

	public String getUsageMode();

	public void setChargeTemplate(String value);

	public String getChargeTemplate();

	/**
	 * The condition expression is carried as an opaque string; this interface does not interpret
	 * it.
	 */
	public void setCondExpression(String value);

	public String getCondExpression();

	public void setItemDisplayLabel(String value);

	public String getItemDisplayLabel();

	/**
	 * Ordering is a string, so comparing raw values sorts lexically, putting 10 before 9.
	 */
	public void setItemSetOrder(String value);

	public String getItemSetOrder();

	/**
	 * A list of ChargeItem children, which may be empty.
	 */
	public List getChargeItem();
}
