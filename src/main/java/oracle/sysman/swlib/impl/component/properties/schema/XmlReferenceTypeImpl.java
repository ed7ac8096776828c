/*
 * Binds a ReferenceType element, which extends the base property type binding with one more
 * unqualified child, RefId, holding a string. RefId occupies slot 2 because _XmlReferenceType
 * lists PropertyValue and Constraints first. populateNodeArray records a parsed RefId child in
 * that slot before delegating to the base class's populateNodeArray.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Represents the instance of Java Binding XML Document
 *         for Complex Type ReferenceType.
 */
public class XmlReferenceTypeImpl extends XmlBasePropertyTypeImpl implements XmlReferenceType
        {
    // XmlReferenceTypeImpl constructors
    public XmlReferenceTypeImpl()
    {
    }

    public XmlReferenceTypeImpl( XMLDocument ownerDoc )
    {
        super( "XmlReferenceType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc );
    }

    public XmlReferenceTypeImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    public XmlReferenceTypeImpl( XMLElement node )
    {
        super( node );
    }

    // XmlReferenceTypeImpl methods
    public void setRefId( String value )
    {
        String lexval = (String) JaxbDatatypeConverter.printString( value );
        // Slot 2 must stay in step with RefId's position in _XmlReferenceType and with the index
        // used in populateNodeArray.
        super.setJaxbElement( "RefId", "", lexval, 2 );

    }

    public String getRefId()
    {
        String lexval = (String) super.getJaxbElement( "RefId", "", 2 );
        return (String) JaxbDatatypeConverter.parseString( lexval );

    }



    public void populateNodeArray( XMLNode node )
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while( n != null )
        {
            String name = (String) n.getLocalName();
            String namespace = (String) n.getNamespaceURI();
            if( name == null )
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            if( namespace == null )
                namespace = "";

            // Only an unqualified RefId is recognized. A RefId in the Properties namespace is not
            // recorded here.
            if( name != null && name.equals( "RefId" ) && namespace.equals( "" ) )
                super.setNodeArrayValue( 2, n );

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray( node );
    }


   // XmlReferenceTypeImpl variable
    // _XmlReferenceType stores the schema order of elements in java bindings.
    protected static final Object[] _XmlReferenceType = new Object[]
        {"PropertyValue",   /* XmlReferenceTypeImpl.PropertyValue */
        "Constraints",   /* XmlReferenceTypeImpl.Constraints */
        "RefId",   /* XmlReferenceTypeImpl.RefId */
    };

    /**
     * Returns an order array that lists PropertyValue and Constraints ahead of RefId, so RefId's
     * array index matches its slot 2.
     */
    protected Object[] getSchemaObject()
    {
        return _XmlReferenceType;

    }
}
