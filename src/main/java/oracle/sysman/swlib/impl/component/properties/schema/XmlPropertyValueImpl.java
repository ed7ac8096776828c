/*
 * Binds a PropertyValue element that can nest further PropertyValue elements, forming a tree. Its
 * guidValue and name values live in unqualified attributes, and its text Value lives in an
 * unqualified child element at slot 0. Its nested values form a list at index 1 in the Properties
 * namespace. createJaxbNode wraps each nested PropertyValue node as another instance of this
 * class. populateNodeArray fills slot 0 and the list from the parsed children.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Represents the instance of Java Binding XML Document
 *         for Complex Type PropertyValue.
 */
public class XmlPropertyValueImpl extends JaxbNode implements XmlPropertyValue
		{
	// XmlPropertyValueImpl constructors
	public XmlPropertyValueImpl()
	{
	}

	public XmlPropertyValueImpl( XMLDocument ownerDoc )
	{
		super( "XmlPropertyValue", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc );

	}

	public XmlPropertyValueImpl( String name, String namespace, XMLDocument ownerDoc )
	{
		super( name, namespace, ownerDoc );
	}

	public XmlPropertyValueImpl( XMLElement node )
	{
		super( node );
	}

	// XmlPropertyValueImpl methods
	public void setGuidValue( boolean value )
	{
		// guidValue is stored as boolean text produced by printBoolean, and isGuidValue parses
		// that text back with parseBoolean.
		String lexval = (String) JaxbDatatypeConverter.printBoolean( value );
		super.setJaxbAttr( "guidValue", "", lexval );
	}

	public boolean isGuidValue()
	{
		String lexval = (String) super.getJaxbAttr( "guidValue", "" );
		return JaxbDatatypeConverter.parseBoolean( lexval );
	}

	public void setName( String value )
	{
		String lexval = (String) JaxbDatatypeConverter.printString( value );
		super.setJaxbAttr( "name", "", lexval );
	}

	public String getName()
	{
		String lexval = (String) super.getJaxbAttr( "name", "" );
		return (String) JaxbDatatypeConverter.parseString( lexval );
	}

	public void setValue( String value )
	{
		String lexval = (String) JaxbDatatypeConverter.printString( value );
		// Value is a child element, not an attribute, and has an empty namespace, so
		// populateNodeArray matches it only when the parsed child is unqualified.
		super.setJaxbElement( "Value", "", lexval, 0 );

	}

	public String getValue()
	{
		String lexval = (String) super.getJaxbElement( "Value", "", 0 );
		return (String) JaxbDatatypeConverter.parseString( lexval );

	}

	public List getPropertyValue()
	{
		// Index 1 is the list's position in _XmlPropertyValue, after Value at 0. This instance is
		// passed along as the owner of the list.
		return (List) super.getList( "PropertyValue", "http://www.oracle.com/sysman/emgc/Properties", this, 1 );

	}



public Object createJaxbNode( XMLNode node )
		{
	String name = (String) node.getLocalName();
	String namespace = (String) node.getNamespaceURI();
	if( namespace == null )
		namespace = "";
	Object obj;

	// Only a PropertyValue in the Properties namespace gets this class. Any other node falls
	// through to the base for its default handling.
	if( name.equals( "PropertyValue" )  && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" )  )
		{
		obj = new XmlPropertyValueImpl( (XMLElement) node );
		return obj;
	}

	return super.createJaxbNode( node );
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

		if( name != null && name.equals( "Value" ) && namespace.equals( "" ) )
			super.setNodeArrayValue( 0, n );

		// A matching nested PropertyValue goes to setNodeVectorValue under index 1 instead of a
		// single slot, with this instance as owner, so repeated children are kept as a collection.
		if( name != null && name.equals( "PropertyValue" )  && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" ) )
			super.setNodeVectorValue( "PropertyValue","http://www.oracle.com/sysman/emgc/Properties",this, 1, n );

		n = (XMLNode) n.getNextSibling();
		i++;
	}

	super.populateNodeArray( node );
}


// XmlPropertyValueImpl variable
// _PropertyValue stores the schema order of elements in java bindings.
protected static final Object[] _PropertyValue = new Object[]
	{
};
// XmlPropertyValueImpl variable
// _XmlPropertyValue stores the schema order of elements in java bindings.
protected static final Object[] _XmlPropertyValue = new Object[]
	{"Value",   /* XmlPropertyValueImpl.Value */
_PropertyValue
};

/**
 * Returns the order array in which "Value" comes first and the empty _PropertyValue array holds
 * the place of the repeating element.
 */
protected Object[] getSchemaObject()
		{
	return _XmlPropertyValue;

}
}
