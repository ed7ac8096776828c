/*
 * Binds a PropType XML element to Java by reading and writing through the JaxbNode base rather
 * than through fields of its own. The typeCode value lives in an unqualified attribute. Each of
 * the six type kinds lives in a child element in the Properties namespace, addressed by a fixed
 * slot from 0 to 5. That slot must agree in three places: the setter and getter for the kind, the
 * branch in populateNodeArray that records a parsed child, and the element's position in
 * _XmlPropType, which getSchemaObject hands to the base.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Represents the instance of Java Binding XML Document
 *         for Complex Type PropType.
 */
public class XmlPropTypeImpl extends JaxbNode implements XmlPropType
        {
    // XmlPropTypeImpl constructors
    public XmlPropTypeImpl()
    {
    }

    /**
     * Creates a new element named XmlPropType in the Properties namespace, owned by ownerDoc.
     */
    public XmlPropTypeImpl( XMLDocument ownerDoc )
    {
        super( "XmlPropType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc );
    }

    public XmlPropTypeImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    /**
     * Wraps an element that already exists in a parsed document instead of creating a new one.
     */
    public XmlPropTypeImpl( XMLElement node )
    {
        super( node );
    }

    // XmlPropTypeImpl methods
    public void setTypeCode( String value )
    {
        // The value passes through the string converter into the typeCode attribute with an empty
        // namespace, so it is written unqualified on this element.
        String lexval = (String) JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "typeCode", "", lexval );
    }

    public String getTypeCode()
    {
        String lexval = (String) super.getJaxbAttr( "typeCode", "" );
        return (String) JaxbDatatypeConverter.parseString( lexval );
    }

    public void setSimpleType( XmlBasePropertyType value )
    {
        // Slot 0 matches SimpleType's position in _XmlPropType. The argument is cast to JaxbNode
        // before it reaches the base, so an implementation that is not a JaxbNode fails here with
        // a ClassCastException.
        super.setElement( "SimpleType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 0);

    }

    public XmlBasePropertyType getSimpleType()
    {
        // A fresh instance in the same owner document is passed to getElement along with the
        // element name and slot 0, and the result is cast to the interface type.
        XmlBasePropertyTypeImpl obj = new XmlBasePropertyTypeImpl( getOwnerDocument() );
        return (XmlBasePropertyType) super.getElement( "SimpleType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 0 );

    }

    public void setEnumeratedType( XmlEnumeratedType value )
    {
        // Uses slot 1, the same index that populateNodeArray assigns to a parsed EnumeratedType
        // child.
        super.setElement( "EnumeratedType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 1);

    }

    public XmlEnumeratedType getEnumeratedType()
    {
        XmlEnumeratedTypeImpl obj = new XmlEnumeratedTypeImpl( getOwnerDocument() );
        return (XmlEnumeratedType) super.getElement( "EnumeratedType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 1 );

    }

    public void setMapType( XmlMapType value )
    {
        super.setElement( "MapType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 2);

    }

    public XmlMapType getMapType()
    {
        XmlMapTypeImpl obj = new XmlMapTypeImpl( getOwnerDocument() );
        return (XmlMapType) super.getElement( "MapType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 2 );

    }

    public void setArrayType( XmlArrayType value )
    {
        super.setElement( "ArrayType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 3);

    }

    public XmlArrayType getArrayType()
    {
        XmlArrayTypeImpl obj = new XmlArrayTypeImpl( getOwnerDocument() );
        return (XmlArrayType) super.getElement( "ArrayType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 3 );

    }

    public void setListType( XmlListType value )
    {
        super.setElement( "ListType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 4);

    }

    public XmlListType getListType()
    {
        XmlListTypeImpl obj = new XmlListTypeImpl( getOwnerDocument() );
        return (XmlListType) super.getElement( "ListType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 4 );

    }

    public void setReferenceType( XmlReferenceType value )
    {
        // Slot 5 is the last entry of _XmlPropType. A new kind needs the next index in the array,
        // in its own setter and getter, and in populateNodeArray.
        super.setElement( "ReferenceType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 5);

    }

    public XmlReferenceType getReferenceType()
    {
        XmlReferenceTypeImpl obj = new XmlReferenceTypeImpl( getOwnerDocument() );
        return (XmlReferenceType) super.getElement( "ReferenceType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) obj, 5 );

    }



    /**
     * Walks the direct children of node once, in document order. Each child whose local name and
     * namespace match a known kind is recorded under the same slot that kind's getter reads.
     */
    public void populateNodeArray( XMLNode node )
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while( n != null )
        {
            String name = (String) n.getLocalName();
            String namespace = (String) n.getNamespaceURI();
            // Children without a local name, such as text nodes between elements, are skipped
            // before any comparison.
            if( name == null )
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            // An unqualified child reports a null namespace. Mapping it to an empty string keeps
            // the equals calls below from failing, and it means such a child never matches the
            // Properties namespace.
            if( namespace == null )
                namespace = "";

            // Name and namespace must both match, so a SimpleType child in any other namespace is
            // not recorded.
            if( name != null && name.equals( "SimpleType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 0, n );

            if( name != null && name.equals( "EnumeratedType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 1, n );

            if( name != null && name.equals( "MapType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 2, n );

            if( name != null && name.equals( "ArrayType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 3, n );

            if( name != null && name.equals( "ListType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 4, n );

            if( name != null && name.equals( "ReferenceType" ) && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
                super.setNodeArrayValue( 5, n );

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        // The base class's own pass over the node runs only after this class has filled its slots.
        super.populateNodeArray( node );
    }


   // XmlPropTypeImpl variable
    // _XmlPropType stores the schema order of elements in java bindings.
    protected static final Object[] _XmlPropType = new Object[]
        {"SimpleType",   /* XmlPropTypeImpl.SimpleType */
        "EnumeratedType",   /* XmlPropTypeImpl.EnumeratedType */
        "MapType",   /* XmlPropTypeImpl.MapType */
        "ArrayType",   /* XmlPropTypeImpl.ArrayType */
        "ListType",   /* XmlPropTypeImpl.ListType */
        "ReferenceType",   /* XmlPropTypeImpl.ReferenceType */
    };

    /**
     * Returns the shared static order array, whose index for each name equals that kind's slot
     * number.
     */
    protected Object[] getSchemaObject()
    {
        return _XmlPropType;

    }
}
