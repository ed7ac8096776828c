/*
 * Backs ActionType with an XML node. NAME is kept as an attribute and converted through
 * JaxbDatatypeConverter in both directions. Subaction children are served as a list from slot 0 of
 * the base node. createJaxbNode wraps each Subaction child node in a SubactionTypeImpl.
 * populateNodeArray registers each direct Subaction child in that same slot before handing off to
 * the base class.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ActionTypeImpl extends JaxbNode implements ActionType {
      
    public ActionTypeImpl() {
    }
 
    public ActionTypeImpl(XMLDocument ownerDoc) {
        super("Action", "", ownerDoc);
    }
    public ActionTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ActionTypeImpl(XMLElement node) {
        super(node);
    }

    @Override
    public void setNAME(java.lang.String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("NAME", "", lexval);
    }

    @Override
    public java.lang.String getNAME() {
        String lexval = super.getJaxbAttr("NAME", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    @Override
    public java.util.List getSubaction() {
        return super.getList("Subaction", "", this, 0);
    }

    @Override
    public java.lang.Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null) namespace = "";

        if (name.equals("Subaction") && namespace.equals("")) {
            SubactionTypeImpl obj = new SubactionTypeImpl((XMLElement) node);
            return obj;
        }

        return super.createJaxbNode(node);
    }
    
    @Override
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null) namespace = "";

            if (name != null && name.equals("Subaction") && namespace.equals("")) super.setNodeVectorValue("Subaction", "", this, 0, n);

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    // Describes the structure of this element and its content model.
    protected final static java.lang.Object[] _Subaction = new Object[] {
    };

    /**
     * Schema description returned by getSchemaObject; it nests the empty _Subaction entry.
     */
    protected final static java.lang.Object[] _ActionType = new Object[] {
        _Subaction,
    };

    protected java.lang.Object[] getSchemaObject() {
        return _ActionType;
    }
}
