/*
 * Implements the ChargeTemplate properties on a JaxbNode element. The seven scalar properties are
 * attributes in the empty namespace, converted through JaxbDatatypeConverter on each write and
 * read, and only isMaster has a default. TemplateItem children form a list in slot 0:
 * populateNodeArray registers each one, getTemplateItem exposes the list, and createJaxbNode wraps
 * each as a TemplateItemTypeImpl.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargeTemplateTypeImpl extends JaxbNode implements ChargeTemplateType {

    public ChargeTemplateTypeImpl() {}

    public ChargeTemplateTypeImpl(XMLDocument ownerDoc) {
        super("ChargeTemplate", "", ownerDoc);
    }

    public ChargeTemplateTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeTemplateTypeImpl(XMLElement node) {
        super(node);
    }


        /**
         * String attributes use printString and parseString and return parseString's result
         * unchanged, with no default.
         */
        public void setDisplayLabel(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("displayLabel", "", lexval);
        }
        public String getDisplayLabel() {

            String lexval = super.getJaxbAttr("displayLabel", "");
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

        /**
         * usageMode goes through the string converter, while isMaster below uses the anySimpleType
         * one.
         */
        public void setUsageMode(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("usageMode", "", lexval);
        }
        public String getUsageMode() {

            String lexval = super.getJaxbAttr("usageMode", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        public void setIsMaster(String value) {

        String lexval = JaxbDatatypeConverter. printAnySimpleType(value);
        super.setJaxbAttr("isMaster", "", lexval);
        }
        public String getIsMaster() {

            String lexval = super.getJaxbAttr("isMaster", ""); String value;
            value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
            // When the parsed value is null the getter returns no, so it never returns null.
            return value == null ? "no" : value;
        }

        public void setLabelNlsId(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("labelNlsId", "", lexval);
        }
        public String getLabelNlsId() {

            String lexval = super.getJaxbAttr("labelNlsId", "");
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

        public void setDescription(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("description", "", lexval);
        }
        public String getDescription() {

            String lexval = super.getJaxbAttr("description", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        /**
         * Slot 0 must match the index used in populateNodeArray and the position of _TemplateItem
         * in _ChargeTemplateType.
         */
        public List getTemplateItem() {
            return (List) super.getList("TemplateItem", "", this, 0);
        }

        public Object createJaxbNode(XMLNode node) {
            String name = node.getLocalName();
            String namespace = node.getNamespaceURI();
            if (namespace == null) namespace = "";
            // Only an unqualified TemplateItem element is wrapped here, as a TemplateItemTypeImpl
            // around the existing node; any other node goes to JaxbNode's own createJaxbNode.
            if (name.equals("TemplateItem") && namespace.equals("")) {
                TemplateItemTypeImpl obj = new TemplateItemTypeImpl((XMLElement)(Object)node);
                return obj;
            }
            return super.createJaxbNode(node);
        }

        /**
         * Scans direct children in document order, skipping those with no local name and treating
         * a null namespace as empty, so only unqualified TemplateItem elements are added to list
         * slot 0; JaxbNode's own population runs afterwards.
         */
        public void populateNodeArray(XMLNode node) {
            XMLNode n = (XMLNode)node.getFirstChild();
            int i = 0;
            while (n != null) {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
                if (namespace == null) namespace = "";

                if (name != null && name.equals("TemplateItem") && namespace.equals("")) {
                    super.setNodeVectorValue("TemplateItem", "", this, 0, n);
                }
                n = (XMLNode)n.getNextSibling(); i++;
            }
            super.populateNodeArray(node);
        }


        /**
         * Per-list entry with no further schema data; it sits at index 0 of _ChargeTemplateType,
         * matching the list slot.
         */
        protected static final Object[] _TemplateItem = new Object[] {

            };

        protected static final Object[] _ChargeTemplateType = new Object[] {
                    _TemplateItem 
            };
        protected Object[] getSchemaObject() {
            return _ChargeTemplateType;
        }
} // class ChargeTemplateTypeImpl
