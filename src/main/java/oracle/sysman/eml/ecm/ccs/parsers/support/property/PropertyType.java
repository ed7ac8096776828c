package oracle.sysman.eml.ecm.ccs.parsers.support.property;

/**
 * Enumeration of property types.
 */
public enum PropertyType
{
    /**
     * Property with a sequence of name and value identified by a fixed character sequence. Unless
     * string, list or other type of quoting is used, the property value cannot contain the
     * character sequence that identifies the end of the property. Examples of such properties
     * include <code>name=value</code> or <code>&lt;authaddr&gt;abc&lt;/authaddr&gt;</code>
     */
    SIMPLE_PROPERTY("simple"),

    /**
     * Property extracted from another property. The purpose is to provide an updatable view into
     * another property such as name, value where parameters are joined into a string, and is
     * separated out by RHS parser.
     */
    REVERSE_PROPERTY("reverse"),

    /**
     * Keyword property with presence-only semantics (e.g. verbose, optional). Keyword properties
     * are not analyzed to parse out name and value pieces.
     */
    KEYWORD_PROPERTY("keyword"),

    /**
     * Keyword name property. This would basically be the name part of a keyword property. Name is
     * identical to keyword property's name and value is value of keyword property.
     */
    KEYWORD_NAME_PROPERTY("keyword_name"),

    /**
     * Property with a sequence of name and value that begin and end with square, curly or angular
     * brackets (<code>[]</code>, <code>{}</code> or <code>&lt;&gt;</code> respectively).
     * Examples of such properties include <code>&lt;foo&gt;</code>, <code>[foo=bar]</code>, or
     * <code>{foo}</code>.
     */
    BRACKET_PROPERTY("bracket"),

    /**
     * Property whose name is enumerated from a set of values. Examples of properties include names
     * described using a set of names (e.g, "yes", "no", "auto"), or closing section tags for use
     * with opening tags for tree structures.
     */
    ALTERNATE_PROPERTY("alternate"),

    /**
     * Property that appears without a name and is prefixed with an explicit name located in an
     * ancestor container. Examples are properties under a {} tree structure. Name of
     * implicit_property would be inferred from {}.
     */
    IMPLICIT_PROPERTY("implicit"),

    /**
     * Property with name that is tightly coupled with container name. Examples include properties
     * under xml tag name or keywords under configuration_parameter tag. Name of explicit_property
     * would be inferred from surrounding keyword run and drop first bracket present.
     */
    EXPLICIT_PROPERTY("explicit"),

    /**
     * Indicates that property is in a delimited section. This is a special property with name set
     * to delimiter name. This property is placed in a delimited section to preserve
     * property-according-to-order semantics.
     */
    DELIM_SECTION_PROPERTY("delim_section"),

    /**
     * Indicates that property derives from an xml namespace attribute and should be rendered
     * accordingly. Contains structural qualifiers such as ;x,1,3;.
     */
    XML_ATTR_PROPERTY("xml_attr"),

    /**
     * Indicates that property derives from an xml namespace leaf element and should be rendered
     * accordingly. Contains structural qualifiers such as ;x,1,3;.
     */
    XML_LEAF_ELE_PROPERTY("xml_leaf_ele"),

    /**
     * Indicates that property derives from an xml namespace element content node and should be
     * rendered accordingly. Contains structural qualifiers such as ;x,1,3;.
     */
    XML_CONTENT_PROPERTY("xml_content"),

    /**
     * Property having value as the string of node's descendants (added as one object). This type
     * of properties is meant to be used as a placeholder when the textual representation of the
     * node has not been parsed into a node or graph and instead should be just left alone.
     */
    LARGE_PROPERTY("large");

    /**
     * Enums are serialized by name, so this field has no effect on their serialized form.
     */
    protected static final long serialVersionUID = -1L;

    /**
     * Short id used as the string form of the type; each constant has its own distinct id.
     */
    private String id_;

    /**
     * Constructor taking id.
     */
    PropertyType(String stringEnum)
    {
        // The id is set once here at construction and never changes afterwards, since every
        // constant is built this way.
        setId(stringEnum);
    }

    /**
     * Returns the id.
     */
    public String getId()
    {
        return id_;
    }

    /**
     * Sets the id.
     */
    protected void setId(String id)
    {
        // Enum constants are shared singletons, so changing an id here would change it for every
        // user of that constant.
        id_ = id;
    }

    /**
     * Returns true if id matches.
     */
    public boolean isInstance(String id)
    {
        // Compares exactly and is case-sensitive; a null id gives false because the stored id is
        // never null.
        return getId().equals(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Returns the short id rather than the constant name, so string output shows for example
        // "simple" and not SIMPLE_PROPERTY.
        return getId();
    }
}
