package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

/**
 * <code>ChargePlanType</code> definition.
 * 
 * <dl>
 * <dt><b>Schema: </b></dt>
 * <dd>
 * <code>
 * 	&lt;xs:complexType name="ChargePlanType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="PlanVersion" type="PlanVersionType" minOccurs="1" maxOccurs="1" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="description" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 * </code>
 * </dd>
 * <dt><b>Used By: </b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>ChargePlanTypes</code>
 * </li>
 * <li>
 * <code>ChargePlan</code>
 * </li>
 * <li>
 * <code>ChargePlanTypeType</code>
 * </li>
 * </ul>
 * </dd>
 * <dt><b>Bound to Object:</b></dt>
 * <dd>
 * <ul>
 * <li>
 * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanTypeImpl</code>
 * </li>
 * </ul>
 * </dd>
 * </dl>
 */
public interface ChargePlanType
{
  /**
   * Name and description are attributes; PlanVersion is the single required child element.
   */
  public void setName(String value);

  public String getName();

  public void setDescription(String value);

  public String getDescription();

  /**
   * The argument must be a JaxbNode implementation, because the implementation casts it.
   */
  public void setPlanVersion(PlanVersionType value);

  public PlanVersionType getPlanVersion();
}
