/*
 * Binds a ConditionalItemSet XML element to typed accessors. Each string property is kept as an
 * attribute in no namespace and is converted through JaxbDatatypeConverter on every read and
 * write, so no value is held in fields. Repeated ChargeItem child elements are exposed as a list:
 * populateNodeArray fills list slot 0 from a parsed tree, getChargeItem reads that slot, and
 * createJaxbNode wraps each such child as a ChargeItemTypeImpl. getSchemaObject gives the base
 * class a one-entry child table, which matches the single slot 0.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ConditionalItemSetTypeImpl extends JaxbNode implements ConditionalItemSetType {
  // Default constructor
  public ConditionalItemSetTypeImpl() {
  }

   /**
    * Creates a new element named ConditionalItemSet with no namespace inside ownerDoc; use the
    * three-argument form when the element needs a different name.
    */
   public ConditionalItemSetTypeImpl(XMLDocument ownerDoc) {
    super("ConditionalItemSet", "", ownerDoc);
  }

    public ConditionalItemSetTypeImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    /**
     * Wraps an element that already exists in a tree, so the getters report the attributes it
     * already holds.
     */
    public ConditionalItemSetTypeImpl (XMLElement node) {

        super(node);
    }

  // Public methods

  @Override
  public void setUptimeItem(String data) {
    // The setter writes with printString and getUptimeItem reads back with parseString; every
    // attribute below keeps this same matching pair.
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("uptimeItem", "", lexval);
  }

  @Override
  public String getUptimeItem() {
    String lexval = super.getJaxbAttr("uptimeItem", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setCondItem(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("condItem", "", lexval);
  }

  @Override
  public String getCondItem() {
    String lexval = super.getJaxbAttr("condItem", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setUsageMode(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("usageMode", "", lexval);
  }

  @Override
  public String getUsageMode() {
    String lexval = super.getJaxbAttr("usageMode", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setChargeTemplate(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("chargeTemplate", "", lexval);
  }

  @Override
  public String getChargeTemplate() {
    String lexval = super.getJaxbAttr("chargeTemplate", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setCondExpression(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("condExpression", "", lexval);
  }

  @Override
  public String getCondExpression() {
    String lexval = super.getJaxbAttr("condExpression", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setItemDisplayLabel(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("itemDisplayLabel", "", lexval);
  }

  @Override
  public String getItemDisplayLabel() {
    String lexval = super.getJaxbAttr("itemDisplayLabel", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void setItemSetOrder(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("itemSetOrder", "", lexval);
  }

  @Override
  public String getItemSetOrder() {
    String lexval = super.getJaxbAttr("itemSetOrder", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public List getChargeItem() {
    // Returns the ChargeItem children stored under slot 0, the same index populateNodeArray writes
    // to, so the two indices must change together.
    return super.getList("ChargeItem", "", this, 0);
  }

  @Override
  public Object createJaxbNode(XMLNode node) {
    String localName = node.getLocalName();
    String modelName = node.getNamespaceURI();
    // A missing namespace comes back as null; mapping it to the empty string lets the equals test
    // below run and match unqualified ChargeItem elements.
    if (modelName == null) modelName = "";
    // Only a ChargeItem in no namespace gets the specific wrapper; any other node, including a
    // ChargeItem in some namespace, falls through to the base class.
    if (localName.equals("ChargeItem") && modelName.equals("")) {
      ChargeItemTypeImpl obj = new ChargeItemTypeImpl((XMLElement)(Object)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode nd) {
    // Walks the direct children in document order, so ChargeItem entries are registered in the
    // order they appear in the source.
    XMLNode cn = (XMLNode)nd.getFirstChild();
    int pcount = 0;
    while (cn != null) {
      String  localName = cn.getLocalName();
      String  modelName = cn.getNamespaceURI();
      
      // Support of comment when doing JAXB binding 
      // in populateNodeArray.
      //
      if ( localName == null ) 
      { 
          // Nodes without a local name, such as comments, are stepped over without being
          // registered.
          cn = (XMLNode)cn.getNextSibling();
          pcount++;
          continue;
      }
      
      if (modelName == null) modelName = "";
      if (localName != null && localName.equals("ChargeItem") && modelName.equals("")) {
        // Adds this child to the vector at slot 0, which getChargeItem reads back.
        super.setNodeVectorValue("ChargeItem", "", this, 0, cn);
      }
      cn = (XMLNode)cn.getNextSibling();
      pcount++;
    }
    // Hands the node to the base class only after the ChargeItem children have been registered.
    super.populateNodeArray(nd);
  }

  // Protected data

  // Child static data

  protected final static Object[] _ChargeItem = {
  };

  /**
   * Child table for the base class, with its one entry _ChargeItem at position 0, the same index
   * used for the ChargeItem list.
   */
  protected final static Object[] _ConditionalItemSetType = {
   _ChargeItem
  };

  // Protected methods

  protected Object[] getSchemaObject() {
    return _ConditionalItemSetType;
  }
}
