/*
 * Implements the ChargeItem properties on top of a JaxbNode element. Each scalar property is an
 * attribute in the empty namespace, written through a JaxbDatatypeConverter print method and read
 * back through the matching parse method; five getters substitute a default when the parsed value
 * is null. The three child elements live in numbered slots 0 to 2, which populateNodeArray fills
 * from a parsed element's children and which the child getters and setters address by the same
 * index. _ChargeItemType lists those child names in slot order.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargeItemTypeImpl extends JaxbNode implements ChargeItemType {

    public ChargeItemTypeImpl() {}

    /**
     * Creates a new ChargeItem element owned by ownerDoc; the XMLElement constructor instead wraps
     * an element that already exists, which is how createJaxbNode in ChargeItemsTypeImpl builds
     * list items.
     */
    public ChargeItemTypeImpl(XMLDocument ownerDoc) {
        super("ChargeItem", "", ownerDoc);
    }

    public ChargeItemTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeItemTypeImpl(XMLElement node) {
        super(node);
    }


        /**
         * Plain string attributes go through printString and parseString and return parseString's
         * result with no default.
         */
        public void setDisplayLabel(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("displayLabel", "", lexval);
        }
        public String getDisplayLabel() {

            String lexval = super.getJaxbAttr("displayLabel", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        /**
         * Uses the anySimpleType converter rather than the string one; the getter reads the same
         * attribute name back, so a rename must touch both.
         */
        public void setAggregationType(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("aggregationType", "", lexval);
        }
        public String getAggregationType() {

            String lexval = super.getJaxbAttr("aggregationType", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            // When the parsed value is null the getter returns avg, so it never returns null.
            return value == null ? "avg" : value;
        }

        public void setCanBeChargeSetCond(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("canBeChargeSetCond", "", lexval);
        }
        public String getCanBeChargeSetCond() {

            String lexval = super.getJaxbAttr("canBeChargeSetCond", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            // Null falls back to no here, while canBeChargeRateCond and isChargeable fall back to
            // yes.
            return value == null ? "no" : value;
        }

        public void setCanBeChargeRateCond(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("canBeChargeRateCond", "", lexval);
        }
        public String getCanBeChargeRateCond() {

            String lexval = super.getJaxbAttr("canBeChargeRateCond", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            return value == null ? "yes" : value;
        }

        public void setLabelNlsId(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("labelNlsId", "", lexval);
        }
        public String getLabelNlsId() {

            String lexval = super.getJaxbAttr("labelNlsId", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setDataType(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("dataType", "", lexval);
        }
        /**
         * Unlike the defaulted anySimpleType getters, this returns the parsed value unchanged,
         * null included.
         */
        public String getDataType() {

            String lexval = super.getJaxbAttr("dataType", "");
            return JaxbDatatypeConverter.parseAnySimpleType(lexval);
        }

        public void setDescription(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("description", "", lexval);
        }
        public String getDescription() {

            String lexval = super.getJaxbAttr("description", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setUnitNlsId(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("unitNlsId", "", lexval);
        }
        public String getUnitNlsId() {

            String lexval = super.getJaxbAttr("unitNlsId", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setType(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("type", "", lexval);
        }
        public String getType() {

            String lexval = super.getJaxbAttr("type", "");
            return JaxbDatatypeConverter.parseAnySimpleType(lexval);
        }

        public void setIsChargeable(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("isChargeable", "", lexval);
        }
        public String getIsChargeable() {

            String lexval = super.getJaxbAttr("isChargeable", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            // Null becomes yes, the same default as canBeChargeRateCond.
            return value == null ? "yes" : value;
        }

        public void setUnit(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("unit", "", lexval);
        }
        public String getUnit() {

            String lexval = super.getJaxbAttr("unit", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setDescriptionNlsId(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("descriptionNlsId", "", lexval);
        }
        public String getDescriptionNlsId() {

            String lexval = super.getJaxbAttr("descriptionNlsId", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setName(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("name", "", lexval);
        }
        public String getName() {

            String lexval = super.getJaxbAttr("name", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setCategory(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("category", "", lexval);
        }
        public String getCategory() {

            String lexval = super.getJaxbAttr("category", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            // Null becomes unclassified; this is the last of the five getters that supply a
            // default.
            return value == null ? "unclassified" : value;
        }

        /**
         * Slot 0 belongs to Keys, 1 to QueryExpression and 2 to LovExpression; the setters,
         * getters, populateNodeArray and the order of _ChargeItemType all use these indices, so
         * they must stay in step. The cast to JaxbNode throws ClassCastException for a non-null
         * value of any other class.
         */
        public void setKeys(KeysType value) {
            super.setElement("Keys", "", (JaxbNode)value, 0);
        }
        public KeysType getKeys() {
            KeysTypeImpl obj;
            // A new empty KeysTypeImpl bound to this node's owner document is built on every call
            // and passed to getElement together with slot 0.
            obj = new KeysTypeImpl(this.getOwnerDocument());
            return (KeysType)super.getElement("Keys", "", obj, 0);
        }

        public void setQueryExpression(QueryExpressionType value) {
            super.setElement("QueryExpression", "", (JaxbNode)value, 1);
        }
        public QueryExpressionType getQueryExpression() {
            QueryExpressionTypeImpl obj;
            obj = new QueryExpressionTypeImpl(this.getOwnerDocument());
            return (QueryExpressionType)super.getElement("QueryExpression", "", obj, 1);
        }

        public void setLovExpression(LovExpressionType value) {
            super.setElement("LovExpression", "", (JaxbNode)value, 2);
        }
        public LovExpressionType getLovExpression() {
            LovExpressionTypeImpl obj;
            obj = new LovExpressionTypeImpl(this.getOwnerDocument());
            return (LovExpressionType)super.getElement("LovExpression", "", obj, 2);
        }

        /**
         * Walks the direct children once in document order. Nodes whose local name is null, such
         * as text and comment nodes, are skipped, and a null namespace is treated as empty so
         * unqualified children match. Each Keys, QueryExpression or LovExpression child is
         * recorded in its slot before JaxbNode's own population runs.
         */
        public void populateNodeArray(XMLNode node) {
            XMLNode n = (XMLNode)node.getFirstChild();
            int i = 0;
            while (n != null) {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
                if (namespace == null) namespace = "";

                // A repeated child name calls setNodeArrayValue again with the same slot, the
                // later node last.
                if (name != null && name.equals("Keys") && namespace.equals("")) {
                    super.setNodeArrayValue(0, n);
                }
                if (name != null && name.equals("QueryExpression") && namespace.equals("")) {
                    super.setNodeArrayValue(1, n);
                }
                if (name != null && name.equals("LovExpression") && namespace.equals("")) {
                    super.setNodeArrayValue(2, n);
                }
                n = (XMLNode)n.getNextSibling(); i++;
            }
            super.populateNodeArray(node);
        }


        /**
         * Child element names in slot order: index 0 Keys, 1 QueryExpression, 2 LovExpression.
         */
        protected static final Object[] _ChargeItemType = new Object[] {
                    "Keys", "QueryExpression", "LovExpression"
            };
        protected Object[] getSchemaObject() {
            return _ChargeItemType;
        }
} // class ChargeItemTypeImpl
