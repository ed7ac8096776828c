/*
 * Extends the simple-map binding with a procedure attribute and a repeated uiMetadata child, all
 * in the runtimeDataXML namespace. When a document is read, populateNodeArray collects the
 * uiMetadata children into slot 1 and then defers to SimpleMapTypeImpl. createJaxbNode wraps each
 * uiMetadata node as a DisplayZoneTypeImpl and leaves other nodes to the superclass. getUiMetadata
 * reads slot 1, so the slot index in the getter and in the parser must stay the same.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RuntimeDataTypeImpl
        extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl
        implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataType {

    public RuntimeDataTypeImpl() {};
    public RuntimeDataTypeImpl(XMLDocument owner_doc) {
        super("RuntimeDataType", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
    }
    public RuntimeDataTypeImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
    public RuntimeDataTypeImpl(XMLElement el) { super(el); }


    /* Attribute: procedure */
    
    public void setProcedure(String value_procedure) {
        // procedure is a plain string attribute with no namespace.
        String lexval = JaxbDatatypeConverter.printString(value_procedure);
        super.setJaxbAttr("procedure", "", lexval);
    }

    public String getProcedure() {
        // Unlike getLocked, no default is substituted; whatever parseString returns is passed
        // straight back.
        String lexval = super.getJaxbAttr("procedure", "");
        String value_procedure = JaxbDatatypeConverter.parseString(lexval);
        return value_procedure;
    }


    /* Element: uiMetadata */
    
    public java.util.List getUiMetadata() {
        // Slot 1 is the slot populateNodeArray fills with uiMetadata children, and position 1 of
        // _RuntimeDataType holds _UiMetadata.
        return super.getList("uiMetadata", "http://www.oracle.com/paf/runtimeDataXML", this, 1);
    }


    protected Object[] getSchemaObject() { return _RuntimeDataType; }

    public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node) {
         String name = node.getLocalName();
         String namespace = node.getNamespaceURI();
         if  (namespace == null ) namespace = "";
         // Only uiMetadata nodes in the runtimeDataXML namespace get a DisplayZoneTypeImpl wrapper
         // here; elements, map content and the rest are resolved by SimpleMapTypeImpl.
         if (name.equals("uiMetadata") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
            DisplayZoneTypeImpl obj = new DisplayZoneTypeImpl((XMLElement)node); return obj;
        }
        return super.createJaxbNode(node);
    };

    /**
     * Scans direct children in sibling order; nodes without a local name are skipped, and a
     * missing namespace is compared as the empty string.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            if  (namespace == null ) namespace = "";
            // Each matching child goes to the vector in slot 1, so several uiMetadata tags all end
            // up in the list returned by getUiMetadata.
            if (name!=null && name.equals("uiMetadata") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                super.setNodeVectorValue("uiMetadata", "http://www.oracle.com/paf/runtimeDataXML", this, 1, n);
            }
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // The superclass pass runs after this one.
        super.populateNodeArray(node);
    }


    protected static final Object[] _UiMetadata = new Object[] { // elements
    };

    /**
     * Two entries: the "elements" marker and the empty _UiMetadata descriptor at position 1.
     */
    protected static final Object[] _RuntimeDataType = new Object[] { // type
        "elements",
        _UiMetadata
    };

}
