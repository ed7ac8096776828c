/*
 * Binds a LovExpression element that has twelve string attributes and mixed content made of text
 * and LovList child elements. Attribute setters convert a value to its lexical form with
 * JaxbDatatypeConverter and store it under an empty namespace, and getters read it back and parse
 * it. When a parsed element is loaded, populateNodeArray collects the non-blank text nodes and the
 * LovList children into content slot 0. createJaxbNode then turns each stored node into a
 * LovListImpl or a String, and getContent returns that slot as a List.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LovExpressionTypeImpl extends JaxbNode implements LovExpressionType
{
  public LovExpressionTypeImpl()
  {
  }

  public LovExpressionTypeImpl(XMLDocument ownerDoc)
  {
    super("LovExpression", "", ownerDoc);
  }

  public LovExpressionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public LovExpressionTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setMetricColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricColumn", "", lexval);
  }

  public String getMetricColumn()
  {
    String lexval = super.getJaxbAttr("metricColumn", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setMetricGroup(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricGroup", "", lexval);
  }

  public String getMetricGroup()
  {
    String lexval = super.getJaxbAttr("metricGroup", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setCcsUiName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("ccsUiName", "", lexval);
  }

  public String getCcsUiName()
  {
    String lexval = super.getJaxbAttr("ccsUiName", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setCcsAttribute(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("ccsAttribute", "", lexval);
  }

  public String getCcsAttribute()
  {
    String lexval = super.getJaxbAttr("ccsAttribute", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setViewName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("viewName", "", lexval);
  }

  public String getViewName()
  {
    String lexval = super.getJaxbAttr("viewName", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setPropertyName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("propertyName", "", lexval);
  }

  public String getPropertyName()
  {
    String lexval = super.getJaxbAttr("propertyName", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setEmEntityTypeColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityTypeColumn", "", lexval);
  }

  public String getEmEntityTypeColumn()
  {
    String lexval = super.getJaxbAttr("emEntityTypeColumn", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setValueColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("valueColumn", "", lexval);
  }

  public String getValueColumn()
  {
    String lexval = super.getJaxbAttr("valueColumn", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setCcsContainer(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("ccsContainer", "", lexval);
  }

  public String getCcsContainer()
  {
    String lexval = super.getJaxbAttr("ccsContainer", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  /**
   * type is the only attribute that goes through the anySimpleType printer and parser instead of
   * the string ones; the value still enters and leaves as a String.
   */
  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval = super.getJaxbAttr("type", "");
    return ( JaxbDatatypeConverter.parseAnySimpleType(lexval) );
  }

  public void setCcsDataSourceName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("ccsDataSourceName", "", lexval);
  }

  public String getCcsDataSourceName()
  {
    String lexval = super.getJaxbAttr("ccsDataSourceName", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public void setEmEntityTypeValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityTypeValue", "", lexval);
  }

  public String getEmEntityTypeValue()
  {
    String lexval = super.getJaxbAttr("emEntityTypeValue", "");
    return ( JaxbDatatypeConverter.parseString(lexval) );
  }

  public List getContent()
  {
    // The empty element name selects the mixed content slot at index 0, which holds the text and
    // LovList entries together.
    return ( super.getList("", "",
        this, 0) );
  }

  /**
   * Chooses the Java object for one stored node by its local name and namespace. A LovList in no
   * namespace gives a LovListImpl that wraps the same element, Content gives a java.lang.Object
   * simple type built from its text, and text gives a String.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    // Nodes without a local name are the text entries that populateNodeArray keeps.
    if (name == null) {
      name = "#text";
    }
    if (name.equals("LovList") &&
        namespace.equals("")) {
      LovListImpl obj = new LovListImpl((XMLElement)node);
      return (obj);
    }
    if (name.equals("Content") &&
          namespace.equals("")) {
        return super.createSimpleType("java.lang.Object", node.getText());
    }
    // Example: a text node holding "abc " becomes a String simple type built from that text, with
    // its space kept.
    if (name.equals("#text")) {
      return createSimpleType("String", node.getText());
    }

    // Any other element, or a LovList or Content element in a non-empty namespace, falls through
    // to the JaxbNode default.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    // compute the size of the node array to populate
    int size = 0;
    {
      XMLNode n = (XMLNode)node.getFirstChild();
      while (n != null) {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
  
        // Text nodes that hold only whitespace are dropped, so indentation never reaches
        // getContent; any other text is kept with its surrounding spaces.
        if (name == null) {
          // preserve mixed content
          if (!(n.getText().trim().equals(""))) {
            super.setNodeVectorValue("", "", this, 0, n);
            size++;
          }
          n = (XMLNode)n.getNextSibling();
          continue;
        }
        if (namespace == null) {
          namespace = "";
        }
  
        /* BEGIN Content */
        if ((name != null) && name.equals("LovList") &&
          namespace.equals("")) {
          // Shares slot 0 with the text entries above, so text and LovList elements sit in one
          // list. Example: the children "abc ", then a LovList, then a newline give two entries,
          // the text and the LovList, because the newline is whitespace only.
          super.setNodeVectorValue("LovList", "", this, 0, n);
        }
        /* END Content */

        n = (XMLNode)n.getNextSibling();
        size++;
      }
    }

    super.populateNodeArray(node);
  }

  /**
   * Empty descriptor for the mixed content slot. It sits at index 0 of _LovExpressionType, the
   * index that every content call uses.
   */
  protected static final Object[] _Content =
  {
  };

  protected static final Object[] _LovExpressionType =
  {
    _Content,
  };

  protected Object[] getSchemaObject()
  {
    return _LovExpressionType;
  }

}
