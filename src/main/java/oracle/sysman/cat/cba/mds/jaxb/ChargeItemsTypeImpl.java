/*
 * Models a ChargeItems element holding a list of ChargeItem children. populateNodeArray registers
 * each unqualified ChargeItem child in list slot 0, getChargeItem returns the list for that slot,
 * and createJaxbNode wraps a ChargeItem element in a ChargeItemTypeImpl while leaving any other
 * node to JaxbNode.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargeItemsTypeImpl extends JaxbNode implements ChargeItemsType {

    public ChargeItemsTypeImpl() {}

    public ChargeItemsTypeImpl(XMLDocument ownerDoc) {
        super("ChargeItems", "", ownerDoc);
    }

    public ChargeItemsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeItemsTypeImpl(XMLElement node) {
        super(node);
    }


        /**
         * Slot 0 is the one populateNodeArray fills and matches the single entry of
         * _ChargeItemsType.
         */
        public List getChargeItem() {
            return (List) super.getList("ChargeItem", "", this, 0);
        }

        public Object createJaxbNode(XMLNode node) {
            String name = node.getLocalName();
            String namespace = node.getNamespaceURI();
            if (namespace == null) namespace = "";
            // A match needs the exact local name and an empty or null namespace; the result is a
            // ChargeItemTypeImpl wrapped around the existing element, not a ChargeItemImpl.
            if (name.equals("ChargeItem") && namespace.equals("")) {
                ChargeItemTypeImpl obj = new ChargeItemTypeImpl((XMLElement)(Object)node);
                return obj;
            }
            return super.createJaxbNode(node);
        }

        public void populateNodeArray(XMLNode node) {
            XMLNode n = (XMLNode)node.getFirstChild();
            int i = 0;
            while (n != null) {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
                if (namespace == null) namespace = "";

                // Each ChargeItem child is passed in document order, so an element with three
                // ChargeItem children makes three calls for slot 0.
                if (name != null && name.equals("ChargeItem") && namespace.equals("")) {
                    super.setNodeVectorValue("ChargeItem", "", this, 0, n);
                }
                n = (XMLNode)n.getNextSibling(); i++;
            }
            super.populateNodeArray(node);
        }


        protected static final Object[] _ChargeItem = new Object[] {

            };

        protected static final Object[] _ChargeItemsType = new Object[] {
                    _ChargeItem 
            };
        protected Object[] getSchemaObject() {
            return _ChargeItemsType;
        }
} // class ChargeItemsTypeImpl
