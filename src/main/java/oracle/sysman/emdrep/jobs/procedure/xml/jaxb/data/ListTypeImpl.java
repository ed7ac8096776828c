/*
 * Binds a list node of the runtime-data XML to Java objects on top of the Oracle XML parser's DOM
 * classes. A ListTypeImpl carries the classname and locked attributes and one elements slot. The
 * nested ElementsTypeImpl holds a mixed sequence of map, list, targetList, target, scalar,
 * runtimeData and abstractData children. When a document is read, populateNodeArray scans the
 * direct children and hands matching nodes to the base class, and createJaxbNode picks a wrapper
 * class for each child by its local name and namespace. Because ListImpl extends ListTypeImpl,
 * lists can nest inside lists through the same code.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ListTypeImpl
        extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl
        implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType {

    public ListTypeImpl() {};
    /**
     * Names the element ListType in the runtimeDataXML namespace; nested wrappers such as ListImpl
     * use the three-argument form to supply their own tag name instead.
     */
    public ListTypeImpl(XMLDocument owner_doc) {
        super("ListType", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
    }
    public ListTypeImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
    /**
     * Wraps an element that already exists in a parsed document; this is the form createJaxbNode
     * uses for each child it recognises.
     */
    public ListTypeImpl(XMLElement el) { super(el); }


    /* Attribute: classname */
    
    public void setClassname(String value_classname) {
        // classname goes through the anySimpleType conversion, while locked below uses the string
        // conversion; both attributes carry no namespace, hence the empty URI.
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
        // If parsing yields null, the getter reports "false" rather than null, so callers can
        // compare the result without a null check.
        if (value_locked == null) {
            value_locked = "false";
        }
        return value_locked;
    }


    /* Element: elements */
    
    public void setElements(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType value_elements) {
        // Stores the wrapper in slot 0, the same slot populateNodeArray fills when it parses an
        // elements child; the cast means any ElementsType implementation that is not a JaxbNode
        // fails with ClassCastException.
        super.setElement("elements", "http://www.oracle.com/paf/runtimeDataXML", (oracle.xml.jaxb.JaxbNode)value_elements, 0);
    }

    public oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType getElements() {
        // A fresh ElementsTypeImpl on the same owner document is passed to tell the base class
        // which wrapper type is wanted for slot 0.
        ElementsTypeImpl rval = new ElementsTypeImpl(getOwnerDocument()); /*jaxb type we want*/
        return (oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType) super.getElement("elements", "http://www.oracle.com/paf/runtimeDataXML", rval, 0);
    }


    /**
     * Hands the base class the descriptor array _ListType, whose single entry is "elements".
     */
    protected Object[] getSchemaObject() { return _ListType; }

    /**
     * Reads the node's name and namespace but chooses nothing from them, so every node at this
     * level is created by the base class.
     */
    public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node) {
         node.getLocalName();
         String namespace = node.getNamespaceURI();
         if  (namespace == null ) namespace = "";
        return super.createJaxbNode(node);
    };

    /**
     * Walks only the direct children of the node, in sibling order, before the base class gets the
     * node.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as text and comment nodes in a namespace-aware DOM,
            // are skipped without further checks.
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            // Children with no namespace report null, so it is turned into the empty string before
            // the comparison below.
            if  (namespace == null ) namespace = "";
            // Only an elements child in the runtimeDataXML namespace is recorded, in slot 0. For
            // example, an elements tag in that namespace matches, while an elements tag with no
            // namespace does not.
            if (name!=null && name.equals("elements") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                super.setNodeArrayValue(0, n);
            }
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // The base-class step runs last, after this type's own slot has been filled.
        super.populateNodeArray(node);
    }


    /**
     * Wraps the elements child of a list, whose content is a sequence of any of seven kinds of
     * data node, all kept in slot 0.
     */
    public static class ElementsTypeImpl
            extends oracle.xml.jaxb.JaxbNode
            implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType {

        public ElementsTypeImpl() {};
        public ElementsTypeImpl(XMLDocument owner_doc) { super("elements", "http://www.oracle.com/paf/runtimeDataXML", owner_doc); }
        public ElementsTypeImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
        public ElementsTypeImpl(XMLElement el) { super(el); }


        /* anyOf: MapOrListOrTargetList */
        
        public java.util.List getMapOrListOrTargetList() {
            // Returns the base class's list for slot 0, the slot populateNodeArray passes every
            // recognised child to, one by one in sibling order.
            return super.getList("", "", this, 0);
        }


        /**
         * The descriptor has one entry, the empty _MapOrListOrTargetList array.
         */
        protected Object[] getSchemaObject() { return _ElementsType; }

        /**
         * Chooses the wrapper for a child from its local name and namespace. For example, a list
         * tag in the runtimeDataXML namespace becomes a ListImpl around that very node.
         */
        public Object createJaxbNode(oracle.xml.parser.v2.XMLNode node) {
             String name = node.getLocalName();
             String namespace = node.getNamespaceURI();
             if  (namespace == null ) namespace = "";
             if (name.equals("map") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Map obj = new MapImpl((XMLElement)node); return obj;
            }
            if (name.equals("list") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.List obj = new ListImpl((XMLElement)node); return obj;
            }
            if (name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.TargetList obj = new TargetListImpl((XMLElement)node); return obj;
            }
            if (name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Target obj = new TargetImpl((XMLElement)node); return obj;
            }
            if (name.equals("scalar") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Scalar obj = new ScalarImpl((XMLElement)node); return obj;
            }
            if (name.equals("runtimeData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.RuntimeData obj = new RuntimeDataImpl((XMLElement)node); return obj;
            }
            if (name.equals("abstractData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.AbstractData obj = new AbstractDataImpl((XMLElement)node); return obj;
            }
            // An unnamespaced MapOrListOrTargetList node becomes a simple java.lang.Object built
            // from its text; any other node falls through to the base class.
            if (name.equals("MapOrListOrTargetList") && namespace.equals("")) {
                return super.createSimpleType("java.lang.Object", node.getText());
            }
            return super.createJaxbNode(node);
        };

        /**
         * Same scan as the outer class, but every recognised child goes to the shared vector in
         * slot 0 rather than to a single slot.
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
                // Each of the seven checks passes the child's own tag name with slot 0, so a map
                // and a scalar side by side end up in the same list in the order they appear.
                if (name!=null && name.equals("map") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("map", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("list") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("list", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("targetList", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("target") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("target", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("scalar") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("scalar", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("runtimeData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("runtimeData", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                if (name!=null && name.equals("abstractData") && namespace.equals("http://www.oracle.com/paf/runtimeDataXML")) {
                    super.setNodeVectorValue("abstractData", "http://www.oracle.com/paf/runtimeDataXML", this, 0, n);
                }
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            super.populateNodeArray(node);
        }


        /**
         * Ties the map tag to SimpleMapTypeImpl. Like each nested wrapper below, its document-only
         * constructor fixes the tag name, and its XMLElement constructor is the one createJaxbNode
         * calls.
         */
        public static class MapImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Map {

            public MapImpl() {};
            public MapImpl(XMLDocument owner_doc) {
                super("map", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public MapImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public MapImpl(XMLElement el) { super(el); }
        }

        /**
         * Extends the outer ListTypeImpl, so a nested list has its own classname, locked and
         * elements, and can hold further lists.
         */
        public static class ListImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.List {

            public ListImpl() {};
            public ListImpl(XMLDocument owner_doc) {
                super("list", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public ListImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public ListImpl(XMLElement el) { super(el); }
        }

        /**
         * Ties the targetList tag to TargetListTypeImpl.
         */
        public static class TargetListImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetListTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.TargetList {

            public TargetListImpl() {};
            public TargetListImpl(XMLDocument owner_doc) {
                super("targetList", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public TargetListImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public TargetListImpl(XMLElement el) { super(el); }
        }

        /**
         * Ties the target tag to TargetTypeImpl.
         */
        public static class TargetImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Target {

            public TargetImpl() {};
            public TargetImpl(XMLDocument owner_doc) {
                super("target", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public TargetImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public TargetImpl(XMLElement el) { super(el); }
        }

        /**
         * Ties the scalar tag to ScalarTypeImpl.
         */
        public static class ScalarImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ScalarTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.Scalar {

            public ScalarImpl() {};
            public ScalarImpl(XMLDocument owner_doc) {
                super("scalar", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public ScalarImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public ScalarImpl(XMLElement el) { super(el); }
        }

        /**
         * Ties the runtimeData tag to RuntimeDataTypeImpl.
         */
        public static class RuntimeDataImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.RuntimeData {

            public RuntimeDataImpl() {};
            public RuntimeDataImpl(XMLDocument owner_doc) {
                super("runtimeData", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public RuntimeDataImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public RuntimeDataImpl(XMLElement el) { super(el); }
            
        }

        /**
         * Ties the abstractData tag to AbstractTypeImpl.
         */
        public static class AbstractDataImpl
                extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.AbstractTypeImpl
                implements oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType.ElementsType.AbstractData {

            public AbstractDataImpl() {};
            public AbstractDataImpl(XMLDocument owner_doc) {
                super("abstractData", "http://www.oracle.com/paf/runtimeDataXML", owner_doc);
            }
            public AbstractDataImpl(String s_name, String s_uri, XMLDocument owner_doc) { super(s_name, s_uri, owner_doc); }
            public AbstractDataImpl(XMLElement el) { super(el); }
            
        }


        /**
         * Empty descriptor for the anyOf group; it is the only entry of _ElementsType.
         */
        protected static final Object[] _MapOrListOrTargetList = new Object[0];

        protected static final Object[] _ElementsType = new Object[] {
            _MapOrListOrTargetList
        };

    }

    /**
     * One entry, "elements", matching the single slot 0 used by setElements, getElements and
     * populateNodeArray.
     */
    protected static final Object[] _ListType = new Object[] { // element
        "elements",
    };

}
