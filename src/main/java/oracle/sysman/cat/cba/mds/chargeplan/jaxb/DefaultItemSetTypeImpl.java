/*
 * Binds a DefaultItemSet element: four string attributes stored in no namespace and converted on
 * each access, plus repeated ChargeItem children. populateNodeArray registers each unqualified
 * ChargeItem child into list slot 0, getChargeItem reads that slot, and createJaxbNode wraps such
 * children as ChargeItemTypeImpl. Apart from lacking the condition and label attributes, it
 * follows the same logic as ConditionalItemSetTypeImpl, so changes to child handling should be
 * made in both.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DefaultItemSetTypeImpl extends JaxbNode implements DefaultItemSetType {
  // Default constructor
  public DefaultItemSetTypeImpl() {
  }

   /**
    * Creates a new DefaultItemSet element with no namespace, owned by ownerDoc.
    */
   public DefaultItemSetTypeImpl(XMLDocument ownerDoc) {
    super("DefaultItemSet", "", ownerDoc);
  }

    public DefaultItemSetTypeImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    public DefaultItemSetTypeImpl (XMLElement node) {

        super(node);
    }
  // Public methods

  @Override
  public void setUptimeItem(String data) {
    String lexval = JaxbDatatypeConverter.printString(data);
    super.setJaxbAttr("uptimeItem", "", lexval);
  }

  @Override
  public String getUptimeItem() {
    String lexval = super.getJaxbAttr("uptimeItem", "");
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
    // Slot 0 is the one populateNodeArray fills, so the two indices must agree.
    return super.getList("ChargeItem", "", this, 0);
  }

  @Override
  public Object createJaxbNode(XMLNode node) {
    String localName = node.getLocalName();
    String modelName = node.getNamespaceURI();
    // A null namespace becomes the empty string, so the comparison below matches unqualified
    // elements instead of throwing.
    if (modelName == null) modelName = "";
    if (localName.equals("ChargeItem") && modelName.equals("")) {
      ChargeItemTypeImpl obj = new ChargeItemTypeImpl((XMLElement)(Object)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode nd) {
    // Children are visited in document order, so the list keeps the order of the ChargeItem
    // elements in the source.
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
          cn = (XMLNode)cn.getNextSibling();
          pcount++;
          continue;
      }
      
      if (modelName == null) modelName = "";
      // Only ChargeItem children in no namespace are registered; other elements are left to the
      // base class.
      if (localName != null && localName.equals("ChargeItem") && modelName.equals("")) {
        super.setNodeVectorValue("ChargeItem", "", this, 0, cn);
      }
      cn = (XMLNode)cn.getNextSibling();
      pcount++;
    }
    super.populateNodeArray(nd);
  }

  // Protected data

  // Child static data

  protected final static Object[] _ChargeItem = {
  };

  /**
   * One-entry child table for the base class, holding _ChargeItem at index 0.
   */
  protected final static Object[] _DefaultItemSetType = {
   _ChargeItem
  };

  // Protected methods

  protected Object[] getSchemaObject() {
    return _DefaultItemSetType;
  }
}
