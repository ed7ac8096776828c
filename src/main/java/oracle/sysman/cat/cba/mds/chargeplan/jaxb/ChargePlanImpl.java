package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * <code>ChargePlan</code> definition.
 * 
 * <dl>
 *   <dt><b>Schema: </b></dt>
 *   <dd>
 *     <code>
 * 	&lt;xs:element name="ChargePlan"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="PlanVersion" type="PlanVersionType" minOccurs="1" maxOccurs="1" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="description" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 *     </code>
 *   </dd>
 *   <dt><b>Used By: </b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 * 	     <code>ChargePlanTypeType</code>
 *       </li>
 *     </ul>
 *   </dd>
 *   <dt><b>Bound to Object:</b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 *         <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanImpl</code>
 *       </li>
 *     </ul>
 *   </dd>
 * </dl>
 */
public class ChargePlanImpl extends ChargePlanTypeImpl implements ChargePlan
{
  /**
   * The no-argument form creates no element; the others create or wrap a ChargePlan element.
   */
  public ChargePlanImpl()
  {
    super();
  }

  public ChargePlanImpl(XMLDocument ownerDoc)
  {
    // Creates an element named ChargePlan with an empty namespace.
    super("ChargePlan", "", ownerDoc);
  }

  public ChargePlanImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an already parsed ChargePlan element.
   */
  public ChargePlanImpl(XMLElement node)
  {
    super(node);
  }

}
