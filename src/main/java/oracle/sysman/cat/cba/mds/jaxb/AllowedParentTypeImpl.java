/*
 * Backs AllowedParentType with a JaxbNode: chargebackEntityType is kept as an attribute in the
 * empty namespace and converted as a plain string on every write and read. The type has no child
 * elements, so its schema array is empty.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AllowedParentTypeImpl extends JaxbNode implements AllowedParentType {

    public AllowedParentTypeImpl() {}

    public AllowedParentTypeImpl(XMLDocument ownerDoc) {
        super("AllowedParent", "", ownerDoc);
    }

    public AllowedParentTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public AllowedParentTypeImpl(XMLElement node) {
        super(node);
    }


        /**
         * Writes through printString under the empty namespace; getChargebackEntityType reads the
         * same name and namespace back, so the two must change together.
         */
        public void setChargebackEntityType(String value) {

        String lexval = JaxbDatatypeConverter. printString(value);
        super.setJaxbAttr("chargebackEntityType", "", lexval);
        }
        public String getChargebackEntityType() {

            String lexval = super.getJaxbAttr("chargebackEntityType", "");
            return JaxbDatatypeConverter.parseString(lexval);
        }

        /**
         * Skips children without a local name, such as text nodes, then hands the element to
         * JaxbNode's own populateNodeArray.
         */
        public void populateNodeArray(XMLNode node) {
            XMLNode n = (XMLNode)node.getFirstChild();
            int i = 0;
            while (n != null) {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
                if (namespace == null) namespace = "";

                n = (XMLNode)n.getNextSibling(); i++;
            }
            super.populateNodeArray(node);
        }


        /**
         * Empty because this type declares no child elements or lists.
         */
        protected static final Object[] _AllowedParentType = new Object[] {

            };
        protected Object[] getSchemaObject() {
            return _AllowedParentType;
        }
} // class AllowedParentTypeImpl
