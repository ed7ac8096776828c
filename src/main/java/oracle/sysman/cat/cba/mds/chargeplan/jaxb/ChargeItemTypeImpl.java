package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <code>ChargeItemType</code> contains base charge item details. It should be extended by ChargeItem and
 * ConditionalChargeItem types.
 * 
 * <dl>
 *   <dt><b>Schema: </b></dt>
 *   <dd>
 *     <code>
 * 	&lt;xs:complexType name="ChargeItemType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="DefaultRate" type="DefaultRateType" minOccurs="1" maxOccurs="1" /&gt;
 * 			&lt;xs:element name="ConditionalRate" type="ConditionalRateType" minOccurs="0" maxOccurs="unbounded" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="displayLabel" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 *     </code>
 *   </dd>
 *   <dt><b>Used By: </b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 * 	     <code>ChargePlanDetailsTypeType</code>
 *       </li>
 *       <li>
 * 	     <code>ConditionalItemSetType</code>
 *       </li>
 *       <li>
 * 	     <code>ChargeItem</code>
 *       </li>
 *       <li>
 * 	     <code>ChargeItemType</code>
 *       </li>
 *     </ul>
 *   </dd>
 *   <dt><b>Bound to Object:</b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 *         <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargeItemTypeImpl</code>
 *       </li>
 *     </ul>
 *   </dd>
 * </dl>
 */
public class ChargeItemTypeImpl extends JaxbNode implements ChargeItemType
{
  /**
   * Leaves the node unbound; the base JaxbNode supplies no element here.
   */
  public ChargeItemTypeImpl()
  {
  }

  public ChargeItemTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the element name ChargeItem even though this class binds the base type.
    super("ChargeItem", "", ownerDoc);
  }

  public ChargeItemTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ChargeItemTypeImpl(XMLElement node)
  {
    super(node);
  }

  /**
   * This method will set the attribute <code>displayLabel</code> to the
   * given value.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="displayLabel" type="xsd:string" /&gt;
   * </pre>
   * 
   * @param value
   *          This is a String object value to set.
   */
  public void setDisplayLabel(String value)
  {
    // The value is stored as an unnamespaced attribute, matching the schema declaration.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("displayLabel", "", lexval);
  }

  /**
   * This method will return the attribute <code>displayLabel</code>
   * 
   * <br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="displayLabel" type="xsd:string" /&gt;
   * </pre>
   * 
   * @return The String value of displayLabel attribute.
   */
  public String getDisplayLabel()
  {
    // Reads the unnamespaced attribute; the empty namespace must match the one used by the setter.
    String lexval = super.getJaxbAttr("displayLabel", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * This method will set the attribute <code>name</code> to the given
   * value.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="name" type="xsd:string" /&gt;
   * </pre>
   * 
   * @param value
   *          This is a String object value to set.
   */
  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  /**
   * This method will return the attribute <code>name</code>
   * 
   * <br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="name" type="xsd:string" /&gt;
   * </pre>
   * 
   * @return The String value of name attribute.
   */
  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * This method will return the repeatable element
   * <code>ConditionalRate</code>. A live List is returned.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:element type=&quot;ConditionalRateType&quot; name=&quot;ConditionalRate&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot; /&gt;
   * </pre>
   * 
   * @return A live java.util.List of element values. The contents of this
   *         list must be of type
   *         oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalRateType.
   */
  public List getConditionalRate()
  {
    // Slot 0 must match the _ConditionalRate position in _ChargeItemType and in populateNodeArray.
    return super.getList("ConditionalRate", "", this, 0);
  }

  /**
   * This method will return the repeatable element <code>DefaultRate</code>
   * . A live List is returned. <br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:element type=&quot;DefaultRateType&quot; name=&quot;DefaultRate&quot;
   *   maxOccurs=&quot;1&quot; minOccurs=&quot;1&quot; /&gt;
   * </pre>
   * 
   * @return A live java.util.List of element values. The contents of this
   *         list must be of type
   *         oracle.sysman.cat.cba.mds.chargeplan.jaxb.DefaultRateType.
   */
  public List getDefaultRate()
  {
    // Slot 1 must match the _DefaultRate position in _ChargeItemType and in populateNodeArray.
    return super.getList("DefaultRate", "", this, 1);
  }

  /**
   * Builds a typed wrapper for known children; anything else falls back to the base class.
   */
  public Object createJaxbNode(XMLNode node)
  {
    // Check node name, namespace in order to create the correct object
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A missing namespace is treated as empty so the comparisons below match unqualified elements.
    if (namespace == null)
      namespace = "";
    // name is not checked for null here, so a node without a local name throws
    // NullPointerException.
    if (name.equals("ConditionalRate") && namespace.equals(""))
    {
      ConditionalRateTypeImpl obj = new ConditionalRateTypeImpl((XMLElement) node);
      return obj;
    }

    if (name.equals("DefaultRate") && namespace.equals(""))
    {
      DefaultRateTypeImpl obj = new DefaultRateTypeImpl((XMLElement) node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  /**
   * Records each recognised child under its list slot before the base class completes population.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Skip comment or whitespace nodes
      // these should be accessible to the user but sometimes
      // make it difficult to instantiate schema objects because
      // of type mismatches
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";
      // Slots 0 and 1 must match the getList indexes and the order in _ChargeItemType.
      if (name != null && name.equals("ConditionalRate") && namespace.equals(""))
        super.setNodeVectorValue("ConditionalRate", "", this, 0, n);
      if (name != null && name.equals("DefaultRate") && namespace.equals(""))
        super.setNodeVectorValue("DefaultRate", "", this, 1, n);
      n = (XMLNode) n.getNextSibling();
      i++;
    }

    // Runs after the subclass scan so the typed slots are filled first.
    super.populateNodeArray(node);
  }

  protected static final Object[] _ConditionalRate = {};

  protected static final Object[] _DefaultRate = {};

  /**
   * The order is ConditionalRate then DefaultRate; the slot indexes used above depend on it.
   */
  protected static final Object[] _ChargeItemType = { _ConditionalRate, _DefaultRate };

  protected Object[] getSchemaObject()
  {
    return _ChargeItemType;
  }
}
