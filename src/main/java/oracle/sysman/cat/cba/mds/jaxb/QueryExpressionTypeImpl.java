/*
 * Maps a QueryExpression XML element onto typed String accessors. Each setter turns its argument
 * into a lexical form with JaxbDatatypeConverter and stores it through JaxbNode.setJaxbAttr as an
 * attribute with an empty namespace. Each getter reads the same attribute name back and parses it
 * with the matching converter method. The class declares no instance fields, so the element's
 * attributes held by JaxbNode are its only state. Instances are either built fresh in an owner
 * document or wrap an XMLElement that already exists, and since no child elements are modeled,
 * child handling falls through to JaxbNode.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class QueryExpressionTypeImpl extends JaxbNode implements QueryExpressionType
{
  /**
   * The no-argument form leaves element setup to JaxbNode's default constructor.
   */
  public QueryExpressionTypeImpl()
  {
  }

  /**
   * Creates a new element named QueryExpression, with no namespace, owned by ownerDoc.
   */
  public QueryExpressionTypeImpl(XMLDocument ownerDoc)
  {
    super("QueryExpression", "", ownerDoc);
  }

  /**
   * Same as above, but with a caller-chosen element name and namespace; the accessors below still
   * use unqualified attribute names.
   */
  public QueryExpressionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Builds the binding from an existing XMLElement rather than creating a new one.
   */
  public QueryExpressionTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setMetricColumn(String value)
  {
    // The lexical form comes from printString, and getMetricColumn reverses it with parseString;
    // every String attribute below follows this same print-and-store, read-and-parse pairing.
    String lexval = JaxbDatatypeConverter.printString(value);
    // The second argument is the attribute namespace; the empty string keeps the attribute
    // unqualified, and getters must pass the same name and namespace pair to find it.
    super.setJaxbAttr("metricColumn", "", lexval);
  }

  public String getMetricColumn()
  {
    String lexval = super.getJaxbAttr("metricColumn", "");

    // Returns whatever parseString yields for the stored lexical text; no default is applied,
    // unlike getApplyUserValueFilter.
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmParentEntityTypeColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emParentEntityTypeColumn", "", lexval);
  }

  public String getEmParentEntityTypeColumn()
  {
    String lexval = super.getJaxbAttr("emParentEntityTypeColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmParentEntityTypeValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emParentEntityTypeValue", "", lexval);
  }

  public String getEmParentEntityTypeValue()
  {
    String lexval = super.getJaxbAttr("emParentEntityTypeValue", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmEntityTypeColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityTypeColumn", "", lexval);
  }

  public String getEmEntityTypeColumn()
  {
    String lexval = super.getJaxbAttr("emEntityTypeColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmEntityGuidColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityGuidColumn", "", lexval);
  }

  public String getEmEntityGuidColumn()
  {
    String lexval = super.getJaxbAttr("emEntityGuidColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setType(String value)
  {
    // The type attribute uses the anySimpleType converter instead of printString, and getType
    // parses it with parseAnySimpleType, so keep the setter and getter on the same converter pair
    // when changing either.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval = super.getJaxbAttr("type", "");

    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public void setCollectionDateColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("collectionDateColumn", "", lexval);
  }

  public String getCollectionDateColumn()
  {
    String lexval = super.getJaxbAttr("collectionDateColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmEntityTypeValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityTypeValue", "", lexval);
  }

  public String getEmEntityTypeValue()
  {
    String lexval = super.getJaxbAttr("emEntityTypeValue", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMetricGroup(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricGroup", "", lexval);
  }

  public String getMetricGroup()
  {
    String lexval = super.getJaxbAttr("metricGroup", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setKeyColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("keyColumn", "", lexval);
  }

  public String getKeyColumn()
  {
    String lexval = super.getJaxbAttr("keyColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setViewName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("viewName", "", lexval);
  }

  public String getViewName()
  {
    String lexval = super.getJaxbAttr("viewName", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEntityNameColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("entityNameColumn", "", lexval);
  }

  public String getEntityNameColumn()
  {
    String lexval = super.getJaxbAttr("entityNameColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setPropertyName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("propertyName", "", lexval);
  }

  public String getPropertyName()
  {
    String lexval = super.getJaxbAttr("propertyName", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmParentEntityNameColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emParentEntityNameColumn", "", lexval);
  }

  public String getEmParentEntityNameColumn()
  {
    String lexval = super.getJaxbAttr("emParentEntityNameColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setApplyUserValueFilter(String value)
  {
    // Like type, this attribute goes through the anySimpleType converters rather than the string
    // ones.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("applyUserValueFilter", "", lexval);
  }

  public String getApplyUserValueFilter()
  {
    String lexval = super.getJaxbAttr("applyUserValueFilter", "");
    String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);

    // A null parse result is reported as "no", so this getter never returns null, unlike the other
    // getters in this class, which apply no default.
    return (value == null)? "no" :value;
  }

  public void setValueColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("valueColumn", "", lexval);
  }

  public String getValueColumn()
  {
    String lexval = super.getJaxbAttr("valueColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmParentEntityGuidColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emParentEntityGuidColumn", "", lexval);
  }

  public String getEmParentEntityGuidColumn()
  {
    String lexval = super.getJaxbAttr("emParentEntityGuidColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEmEntityNameColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("emEntityNameColumn", "", lexval);
  }

  public String getEmEntityNameColumn()
  {
    String lexval = super.getJaxbAttr("emEntityNameColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setUtcCollectionDateColumn(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("utcCollectionDateColumn", "", lexval);
  }

  public String getUtcCollectionDateColumn()
  {
    String lexval = super.getJaxbAttr("utcCollectionDateColumn", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {n = (XMLNode)n.getNextSibling(); i++; continue;}
      if(namespace == null) namespace = "";
      n = (XMLNode)n.getNextSibling(); i++;
    }
    // Child population is left to JaxbNode, since this type declares no child elements to
    // register.
    super.populateNodeArray(node);
  }

  /**
   * The array is empty because the element has no modeled child elements; getSchemaObject hands it
   * to JaxbNode and returns the same static instance on every call.
   */
  protected static final Object _QueryExpressionType[] = new Object[0];
  protected Object[] getSchemaObject() {return _QueryExpressionType;}
}
