/*
 * Exposes a QueryExpression element's attributes as String properties and keeps no Java fields of
 * its own. Each setter converts its value to lexical form with JaxbDatatypeConverter and stores it
 * through setJaxbAttr, and each getter reads it back with getJaxbAttr and parses it. Every
 * attribute uses the empty namespace and the name spelled in its call. The constructors either
 * create a new element, named "QueryExpression" by default, in an owner document or wrap an
 * existing element, as ObjectFactory.unmarshal does.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Java content class for QueryExpressionType complex type.
 */
public class QueryExpressionTypeImpl extends oracle.xml.jaxb.JaxbNode
                               implements oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpressionType
{
    /**
     * Leaves all setup to the no-argument JaxbNode constructor; no element name or document is
     * given here.
     */
    public QueryExpressionTypeImpl()
    {
       super();
    }

    /**
     * Uses the same fixed name and empty namespace as QueryExpressionImpl, so type and element
     * instances are created under the same element name.
     */
    public QueryExpressionTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
       super("QueryExpression", "", ownerDoc);
    }

    /**
     * Lets the caller choose the element name and namespace instead of the "QueryExpression"
     * default.
     */
    public QueryExpressionTypeImpl(String name, String namespace,
                                   oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
       super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an existing element; this is the path ObjectFactory.unmarshal takes for a node whose
     * local name is "QueryExpression".
     */
    public QueryExpressionTypeImpl(XMLElement node)
    {
       super(node);
    }

   /**
    * The attribute name string is the only link to the schema, so it must match the XML exactly,
    * including case; printString converts the value before it is stored.
    */
   public void setMetricColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("metricColumn", "", lexval);
   }

   /**
    * Reverses the setter: the stored lexical text goes through parseString, so each get method
    * must use the same name string as its set method.
    */
   public String getMetricColumn() {
      String lexval = super.getJaxbAttr("metricColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmParentEntityTypeColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emParentEntityTypeColumn", "", lexval);
   }

   public String getEmParentEntityTypeColumn() {
      String lexval = super.getJaxbAttr("emParentEntityTypeColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setCcsUiName(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("ccsUiName", "", lexval);
   }

   public String getCcsUiName() {
      String lexval = super.getJaxbAttr("ccsUiName", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmParentEntityTypeValue(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emParentEntityTypeValue", "", lexval);
   }

   public String getEmParentEntityTypeValue() {
      String lexval = super.getJaxbAttr("emParentEntityTypeValue", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmEntityTypeColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emEntityTypeColumn", "", lexval);
   }

   public String getEmEntityTypeColumn() {
      String lexval = super.getJaxbAttr("emEntityTypeColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   /**
    * emEntityGuidColumn and emParentEntityGuidColumn, further down, are separate attributes, and
    * setting one never changes the other.
    */
   public void setEmEntityGuidColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emEntityGuidColumn", "", lexval);
   }

   public String getEmEntityGuidColumn() {
      String lexval = super.getJaxbAttr("emEntityGuidColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   /**
    * type and applyUserValueFilter are the only attributes converted with the anySimpleType
    * routines rather than the string ones. When editing either pair, keep its print and parse
    * calls matched.
    */
   public void setType(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
      super.setJaxbAttr("type", "", lexval);
   }

   public String getType() {
      String lexval = super.getJaxbAttr("type", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
   }


   public void setCcsDataSourceName(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("ccsDataSourceName", "", lexval);
   }

   public String getCcsDataSourceName() {
      String lexval = super.getJaxbAttr("ccsDataSourceName", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   /**
    * collectionDateColumn and utcCollectionDateColumn are stored as independent attributes, and
    * nothing here keeps them consistent with each other.
    */
   public void setCollectionDateColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("collectionDateColumn", "", lexval);
   }

   public String getCollectionDateColumn() {
      String lexval = super.getJaxbAttr("collectionDateColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmEntityTypeValue(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emEntityTypeValue", "", lexval);
   }

   public String getEmEntityTypeValue() {
      String lexval = super.getJaxbAttr("emEntityTypeValue", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setMetricGroup(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("metricGroup", "", lexval);
   }

   public String getMetricGroup() {
      String lexval = super.getJaxbAttr("metricGroup", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setCcsAttribute(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("ccsAttribute", "", lexval);
   }

   public String getCcsAttribute() {
      String lexval = super.getJaxbAttr("ccsAttribute", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setKeyColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("keyColumn", "", lexval);
   }

   public String getKeyColumn() {
      String lexval = super.getJaxbAttr("keyColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setViewName(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("viewName", "", lexval);
   }

   public String getViewName() {
      String lexval = super.getJaxbAttr("viewName", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEntityNameColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("entityNameColumn", "", lexval);
   }

   public String getEntityNameColumn() {
      String lexval = super.getJaxbAttr("entityNameColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setPropertyName(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("propertyName", "", lexval);
   }

   public String getPropertyName() {
      String lexval = super.getJaxbAttr("propertyName", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmParentEntityNameColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emParentEntityNameColumn", "", lexval);
   }

   public String getEmParentEntityNameColumn() {
      String lexval = super.getJaxbAttr("emParentEntityNameColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   /**
    * Stores the value without checking it against any allowed set; the "no" default is applied
    * only when reading.
    */
   public void setApplyUserValueFilter(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
      super.setJaxbAttr("applyUserValueFilter", "", lexval);
   }

   public String getApplyUserValueFilter() {
      String lexval = super.getJaxbAttr("applyUserValueFilter", "");
      String value = oracle.xml.jaxb.JaxbDatatypeConverter.parseAnySimpleType(lexval);
      // When parseAnySimpleType yields null, the schema default "no" is returned instead. Any
      // other value, for example "yes", passes through unchanged. This is the only getter here
      // with a default.
      return value == null ? "no" : value;
   }


   public void setValueColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("valueColumn", "", lexval);
   }

   public String getValueColumn() {
      String lexval = super.getJaxbAttr("valueColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmParentEntityGuidColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emParentEntityGuidColumn", "", lexval);
   }

   public String getEmParentEntityGuidColumn() {
      String lexval = super.getJaxbAttr("emParentEntityGuidColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setEmEntityNameColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("emEntityNameColumn", "", lexval);
   }

   public String getEmEntityNameColumn() {
      String lexval = super.getJaxbAttr("emEntityNameColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setCcsContainer(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("ccsContainer", "", lexval);
   }

   public String getCcsContainer() {
      String lexval = super.getJaxbAttr("ccsContainer", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }


   public void setUtcCollectionDateColumn(String value) {
      String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("utcCollectionDateColumn", "", lexval);
   }

   public String getUtcCollectionDateColumn() {
      String lexval = super.getJaxbAttr("utcCollectionDateColumn", "");
      return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
   }




    /**
     * JaxbNode's own populateNodeArray is called last with the same node, after the walk over its
     * children. A null node fails at getFirstChild with NullPointerException.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i=0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Children without a local name, such as text nodes, are stepped over. Each pass moves
            // n to the next sibling, so the loop ends after the last child.
            if (name == null) { i++; n=(XMLNode) n.getNextSibling(); continue; }
            if (namespace == null) {namespace = "";}
            n=(XMLNode) n.getNextSibling(); i++; continue;
        }
        super.populateNodeArray(node);
    }


    /**
     * Static, so every instance shares this one empty array, and getSchemaObject returns it on
     * each call.
     */
    protected static final Object[] _QueryExpressionType = new Object[] {};

    protected Object[] getSchemaObject() { return _QueryExpressionType; }

}
