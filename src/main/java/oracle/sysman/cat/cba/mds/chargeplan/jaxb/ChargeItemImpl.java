package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Object <code>ChargeItem</code> used to identify a base charge item.
 * 
 * <dl>
 *   <dt><b>Schema: </b></dt>
 *   <dd>
 *     <code>
 * 	&lt;xs:element name="ChargeItem"&gt;
 * 		&lt;xs:complexType&gt;
 * 			&lt;xs:sequence&gt;
 * 				&lt;xs:element name="DefaultRate" type="DefaultRateType" minOccurs="1" maxOccurs="1" /&gt;
 * 				&lt;xs:element name="ConditionalRate" type="ConditionalRateType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 			&lt;/xs:sequence&gt;
 * 			&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 			&lt;xs:attribute name="displayLabel" type="xsd:string" /&gt;
 * 		&lt;/xs:complexType&gt;
 * 	&lt;/xs:element&gt;
 *     </code>
 *   </dd>
 *   <dt><b>Used By: </b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 * 	     <code>ChargeItemType</code>
 *       </li>
 *     </ul>
 *   </dd>
 *   <dt><b>Bound to Object:</b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 *         <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargeItemImpl</code>
 *       </li>
 *     </ul>
 *   </dd>
 * </dl>
 */
public class ChargeItemImpl extends ChargeItemTypeImpl implements ChargeItem
{
  /**
   * The no-argument form builds no element; the others create or wrap a ChargeItem element.
   */
  public ChargeItemImpl()
  {
    super();
  }

  public ChargeItemImpl(XMLDocument ownerDoc)
  {
    // Creates an element named ChargeItem with an empty namespace in the given document.
    super("ChargeItem", "", ownerDoc);
  }

  public ChargeItemImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an existing parsed element rather than creating a new one.
   */
  public ChargeItemImpl(XMLElement node)
  {
    super(node);
  }

}
