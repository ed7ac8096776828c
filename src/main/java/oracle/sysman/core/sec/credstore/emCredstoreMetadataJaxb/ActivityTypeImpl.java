/*
 * Backs ActivityType with an XML node holding one Functionality child at slot 0 of the base node.
 * The setter writes that slot, and the getter reads it through a FunctionalityTypeImpl created on
 * the owner document. populateNodeArray scans the direct children and writes every un-namespaced
 * Functionality element into that same slot before delegating to the base class.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ActivityTypeImpl extends JaxbNode implements ActivityType {
      
    public ActivityTypeImpl() {
    }
 
    public ActivityTypeImpl(XMLDocument ownerDoc) {
        super("Activity", "", ownerDoc);
    }
    public ActivityTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ActivityTypeImpl(XMLElement node) {
        super(node);
    }

    @Override
    public void setFunctionality(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.FunctionalityType value) {
        // Casts the value to JaxbNode, so it must be a JaxbNode-based implementation.
        super.setElement("Functionality", "", (JaxbNode) value, 0);
    }

    @Override
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.FunctionalityType getFunctionality() {
        // A fresh FunctionalityTypeImpl on this node's owner document is handed to getElement
        // together with slot 0.
        FunctionalityTypeImpl obj = new FunctionalityTypeImpl(this.getOwnerDocument());
        return (FunctionalityType) super.getElement("Functionality", "", obj, 0);
    }

    @Override
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as text nodes, are skipped.
            if (name == null) {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null) namespace = "";

            // Every matching child is written to slot 0, the slot the accessors use.
            if (name != null && name.equals("Functionality") && namespace.equals("")) super.setNodeArrayValue(0, n);

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    // Describes the structure of this element and its content model.
    protected final static java.lang.Object[] _ActivityType = new Object[] {
    "Functionality",
    };

    /**
     * Returns the schema description, which lists only Functionality.
     */
    protected java.lang.Object[] getSchemaObject() {
        return _ActivityType;
    }
}
