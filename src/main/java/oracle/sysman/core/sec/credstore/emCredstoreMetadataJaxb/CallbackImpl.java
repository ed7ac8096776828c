/*
 * Backs Callback with an XML node carrying only a NAME attribute. The attribute is converted with
 * JaxbDatatypeConverter on both set and get, using an empty namespace. The element has no child
 * content: populateNodeArray walks the children without recording any, then delegates to the base
 * class. The schema object is an empty array, matching that empty content model.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CallbackImpl extends JaxbNode implements Callback {
      
    public CallbackImpl() {
    }
 
    public CallbackImpl(XMLDocument ownerDoc) {
        super("Callback", "", ownerDoc);
    }
    public CallbackImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public CallbackImpl(XMLElement node) {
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

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    // Describes the structure of this element and its content model.

    protected final static java.lang.Object[] _Callback = new Object[] {
    };

    /**
     * Returns the empty schema description.
     */
    protected java.lang.Object[] getSchemaObject() {
        return _Callback;
    }
}
