package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * <code>ChargePlanType</code> definition.
 * 
 * <dl>
 *   <dt><b>Schema: </b></dt>
 *   <dd>
 *     <code>
 * 	&lt;xs:complexType name="ChargePlanType"&gt;
 * 		&lt;xs:sequence&gt;
 * 			&lt;xs:element name="PlanVersion" type="PlanVersionType" minOccurs="1" maxOccurs="1" /&gt;
 * 		&lt;/xs:sequence&gt;
 * 		&lt;xs:attribute name="name" type="xsd:string" /&gt;
 * 		&lt;xs:attribute name="description" type="xsd:string" /&gt;
 * 	&lt;/xs:complexType&gt;
 *     </code>
 *   </dd>
 *   <dt><b>Used By: </b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 * 	     <code>ChargePlanTypes</code>
 *       </li>
 *       <li>
 * 	     <code>ChargePlan</code>
 *       </li>
 *       <li>
 * 	     <code>ChargePlanTypeType</code>
 *       </li>
 *     </ul>
 *   </dd>
 *   <dt><b>Bound to Object:</b></dt>
 *   <dd>
 *     <ul>
 *       <li>
 *         <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanTypeImpl</code>
 *       </li>
 *     </ul>
 *   </dd>
 * </dl>
 */
public class ChargePlanTypeImpl extends JaxbNode implements ChargePlanType
{
  /**
   * Leaves the node unbound until one of the other constructors is used.
   */
  public ChargePlanTypeImpl()
  {
  }

  public ChargePlanTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the element name ChargePlan for the base type too.
    super("ChargePlan", "", ownerDoc);
  }

  public ChargePlanTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ChargePlanTypeImpl(XMLElement node)
  {
    super(node);
  }

  /**
   * This method will set the attribute <code>name</code> to the given
   * value.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="name" type="xsd:string" /&gt;
   * 
   * </pre>
   * 
   * @param value
   *          This is a String object value to set.
   */
  public void setName(String value)
  {
    // The value is stored as an unnamespaced attribute.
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
   * 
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
   * This method will set the attribute <code>description</code> to the
   * given value.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="description" type="xsd:string" /&gt;
   * 
   * </pre>
   * 
   * @param value
   *          This is a String object value to set.
   */
  public void setDescription(String value)
  {
    // The value is stored as an unnamespaced description attribute.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("description", "", lexval);
  }

  /**
   * This method will return the attribute <code>description</code>
   * 
   * <br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:attribute name="description" type="xsd:string" /&gt;
   * 
   * </pre>
   * 
   * @return The String value of description attribute.
   */
  public String getDescription()
  {
    String lexval = super.getJaxbAttr("description", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Set the named element <code>PlanVersion</code>.<br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:element type=&quot;PlanVersionType&quot; name=&quot;PlanVersion&quot;maxOccurs=&quot;1&quot; minOccurs=&quot;1&quot; /&gt;
   * 
   * </pre>
   * 
   * @param value
   *          This is a
   *          oracle.sysman.cat.cba.mds.chargeplan.jaxb.PlanVersionType
   *          object.
   */
  public void setPlanVersion(PlanVersionType value)
  {
    // A non-JaxbNode argument throws ClassCastException; slot 0 matches the PlanVersion position
    // in _ChargePlanType.
    super.setElement("PlanVersion", "", (JaxbNode) value, 0);
  }

  /**
   * Return the named element <code>PlanVersion</code>. The object
   * returned will be of the
   * <code>oracle.sysman.cat.cba.mds.chargeplan.jaxb.PlanVersionType</code>
   * type.
   * 
   * <br>
   * Generated from:
   * 
   * <pre>
   * &lt;xs:element type=&quot;PlanVersionType&quot; name=&quot;PlanVersion&quot;maxOccurs=&quot;1&quot; minOccurs=&quot;1&quot; /&gt;
   * 
   * </pre>
   * 
   * @return This is a
   *         oracle.sysman.cat.cba.mds.chargeplan.jaxb.PlanVersionType
   *         object.
   */
  public PlanVersionType getPlanVersion()
  {
    // A new template is created on every call and handed to getElement together with the slot
    // index.
    PlanVersionTypeImpl obj = new PlanVersionTypeImpl(this.getOwnerDocument());
    return (PlanVersionType) super.getElement("PlanVersion", "", obj, 0);
  }

  /**
   * Fills the single PlanVersion slot from the child elements.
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
      // When several PlanVersion children exist, each one overwrites slot 0, so the last one wins.
      if (name != null && name.equals("PlanVersion") && namespace.equals(""))
        super.setNodeArrayValue(0, n);
      n = (XMLNode) n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);
  }

  /**
   * Unlike the list types, this holds the element name; its index 0 is the PlanVersion slot.
   */
  protected static final Object[] _ChargePlanType = { "PlanVersion" };

  protected Object[] getSchemaObject()
  {
    return _ChargePlanType;
  }
}
