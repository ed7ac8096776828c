/*
 * Binds a scalar data node, a leaf that stores everything in three unnamespaced attributes:
 * classname, locked and value. Each setter converts the Java string to lexical form and writes the
 * attribute through the base class. Each getter reads the attribute back and parses it. locked
 * reads as "false" when parsing yields null. The type records no child elements of its own.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ScalarTypeImpl
        extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl
        implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ScalarType {

    public ScalarTypeImpl() {};
    public ScalarTypeImpl(XMLDocument owner_doc) {
        super("ScalarType", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
    }
    public ScalarTypeImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
    public ScalarTypeImpl(XMLElement el) { super(el); }


    /* Attribute: classname */
    
    public void setClassname(String value_classname) {
        // classname and value use the anySimpleType conversion, while locked uses the string
        // conversion.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value_classname);
        super.setJaxbAttr("classname", "", lexval);
    }

    public String getClassname() {
        String lexval = super.getJaxbAttr("classname", "");
        String value_classname = JaxbDatatypeConverter.parseAnySimpleType(lexval);
        return value_classname;
    }


    /* Attribute: locked */
    
    public void setLocked(String value_locked) {
        String lexval = JaxbDatatypeConverter.printString(value_locked);
        super.setJaxbAttr("locked", "", lexval);
    }

    /**
     * Reading locked goes through the string conversion, the same one setLocked uses for writing.
     */
    public String getLocked() {
        String lexval = super.getJaxbAttr("locked", "");
        String value_locked = JaxbDatatypeConverter.parseString(lexval);
        // If parsing yields null, the value becomes "false", so a scalar without a locked
        // attribute reads as unlocked rather than null.
        if (value_locked == null) {
            value_locked = "false";
        }
        return value_locked;
    }


    /* Attribute: value */
    
    public void setValue(String value_value) {
        // Stored like classname, as an unnamespaced attribute in anySimpleType form.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value_value);
        super.setJaxbAttr("value", "", lexval);
    }

    public String getValue() {
        String lexval = super.getJaxbAttr("value", "");
        String value_value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
        return value_value;
    }


    protected Object[] getSchemaObject() { return _ScalarType; }

    /**
     * Walks the direct children but records none of them in a slot, then hands the node to the
     * base class.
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
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * Empty descriptor, matching a type with no child elements.
     */
    protected static final Object[] _ScalarType = new Object[0];

}
