/*
 * Wraps a LovExpression element with mixed content: eight string attributes plus a list fed by
 * non-blank text runs and by LovList child elements. Attribute setters print values with
 * JaxbDatatypeConverter and store them via setJaxbAttr with an empty namespace, and getters parse
 * them back; only type uses the anySimpleType converters. During population, text nodes and
 * LovList children both go to vector slot 0, which getContent returns as a java.util.List.
 * createJaxbNode maps a text node to a String value and a LovList element to a LovListImpl.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LovExpressionTypeImpl extends JaxbNode implements LovExpressionType {
  public LovExpressionTypeImpl() {
  }
  
  /**
   * Creates a new LovExpression element, with no namespace, in the given document.
   */
  public LovExpressionTypeImpl(XMLDocument ownerDoc) {
    super("LovExpression", "", ownerDoc);
  }
  public LovExpressionTypeImpl(String name, String namespace,XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  /**
   * Wraps an element that already exists in a parsed document.
   */
  public LovExpressionTypeImpl(XMLElement node) {
    super(node);
  }
  

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setMetricColumn(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("metricColumn", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getMetricColumn() {
      
      String lexval = super.getJaxbAttr("metricColumn", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      // Getters here return the parseString result with no default, unlike
      // EntityCallbackTypeImpl.getCallbackOrderIndex.
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setMetricGroup(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("metricGroup", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getMetricGroup() {
      
      String lexval = super.getJaxbAttr("metricGroup", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setViewName(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("viewName", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getViewName() {
      
      String lexval = super.getJaxbAttr("viewName", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setPropertyName(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("propertyName", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getPropertyName() {
      
      String lexval = super.getJaxbAttr("propertyName", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setEmEntityTypeColumn(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("emEntityTypeColumn", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getEmEntityTypeColumn() {
      
      String lexval = super.getJaxbAttr("emEntityTypeColumn", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setValueColumn(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("valueColumn", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getValueColumn() {
      
      String lexval = super.getJaxbAttr("valueColumn", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     * This method sets the value of Type attribute
     *
     * @param value java.lang.String
     * @return void
     */
    public void setType(java.lang.String value) {
      // Unlike the other seven attributes, type is converted with the anySimpleType converters;
      // getType pairs with this through parseAnySimpleType.
      String lexval = ((String)JaxbDatatypeConverter.printAnySimpleType(value));
      super.setJaxbAttr("type", "", lexval);
    }


  /**  
   * This method returns the value of Type attribute
   *
   * @return java.lang.String
   */
    public java.lang.String getType() {
      
      String lexval = super.getJaxbAttr("type", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseAnySimpleType(lexval));
      return value;
    }

    /**  
     *
     * @param value java.lang.String
     * @return void
     */
    public void setEmEntityTypeValue(java.lang.String value) {
      String lexval = ((String)JaxbDatatypeConverter.printString(value));
      super.setJaxbAttr("emEntityTypeValue", "", lexval);
    }


  /**  
   *
   * @return java.lang.String
   */
    public java.lang.String getEmEntityTypeValue() {
      
      String lexval = super.getJaxbAttr("emEntityTypeValue", "");
      java.lang.String value = ((String)JaxbDatatypeConverter.parseString(lexval));
      return value;
    }

    /**  
     *
     * @return java.util.List
     */
    public java.util.List getContent() {
      
      // The empty name selects the mixed-content vector at slot 0, which populateNodeArray fills
      // with both non-blank text nodes and LovList elements, so its entries may come from either
      // kind of child.
      return super.getList("", "", this, 0);
    }

    /**  
     *
     * @param node oracle.xml.parser.v2.XMLNode
     * @return java.lang.Object
     */
    public Object createJaxbNode(XMLNode node) {
      
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // Treating a null namespace as empty lets unqualified elements match the empty-namespace
      // checks below.
      if (namespace == null)
      {
        namespace = "";
      } 
      // Nodes without a local name are the text entries that populateNodeArray keeps.
      if (name == null)
      {
        name = "#text";
      }
      // Checks run in this order: LovList elements become LovListImpl wrappers, Content elements
      // become a simple java.lang.Object value built from their text, text nodes become String
      // values, and anything else goes to the inherited factory.
      if (name.equals("LovList") && namespace.equals("")) 
      {
        // Wraps the element as the concrete LovListImpl class rather than its LovListTypeImpl
        // base.
        LovListImpl obj = new LovListImpl((XMLElement)node);
        return obj;
      } 
      else if (name.equals("Content") && namespace.equals("")) 
      {
        return super.createSimpleType("java.lang.Object", node.getText());
      } else if (name.equals("#text")) {
        // Example: a text child reading CPU yields a simple String value built from
        // node.getText().
        return createSimpleType("String", node.getText());
      } 
      else  
        return super.createJaxbNode(node);
      
    }

    /**
     * Walks the direct children once, in sibling order, sending text and LovList elements to slot
     * 0, then hands the node to the inherited populateNodeArray.
     */
    public void populateNodeArray(XMLNode node) {
      String name;
      String namespace;
      XMLNode n;
      int i=0;
      n = (XMLNode)node.getFirstChild();
      while (n != null)
      {
        name = n.getLocalName();
        namespace = n.getNamespaceURI();
        if (name==null) {
          // Whitespace-only text, such as indentation between tags, is dropped: for a run made
          // only of a newline and spaces, trim() leaves an empty string and the node is skipped,
          // while a run holding " abc " is stored whole, untrimmed.
          if (!n.getText().trim().equals("")) {
            super.setNodeVectorValue("", "", this, 0, n);
            i++;
          }
          n = (XMLNode)n.getNextSibling();
          continue;
        }
        if (namespace ==null) {
          namespace = "";
        } 
        {
          // LovList elements go to the same slot 0 as text, under the tag LovList; other named
          // children, including Content, are not stored here.
          if (name != null && name.equals("LovList") && namespace.equals("")) 
            super.setNodeVectorValue("LovList", "", this, 0, n);
        } 
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      super.populateNodeArray(node);
    }


  /**
   * _Content holds no entries; it is the only entry of _LovExpressionType, so slot 0 denotes the
   * mixed-content list.
   */
  protected static final Object[] _Content = new Object[] {
  };
  protected static final Object[] _LovExpressionType = new Object[] {
    LovExpressionTypeImpl._Content, 
  };
  protected java.lang.Object[] getSchemaObject() {
    return _LovExpressionType;
  }
}
