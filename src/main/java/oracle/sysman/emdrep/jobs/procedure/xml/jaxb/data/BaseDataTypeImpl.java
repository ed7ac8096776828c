/*
 * Stores three unqualified string attributes on an element in the runtimeDataXML namespace.
 * valueSet and trusted go through the plain string converter and read back as "false" when parsing
 * yields null. name uses the anySimpleType converter and has no default. No child elements are
 * mapped, so populateNodeArray only defers to the superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BaseDataTypeImpl extends JaxbNode   implements BaseDataType {


	public BaseDataTypeImpl () {
		super();
	}

	public BaseDataTypeImpl (XMLDocument ownerDoc) {
		super("BaseDataType", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
	}

	public BaseDataTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public BaseDataTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:ValueSet
*/
	 public void setValueSet( String value) {
		 // valueSet is written with printString, while name uses printAnySimpleType.
		 java.lang.String lexval = JaxbDatatypeConverter.printString(value);
		 super.setJaxbAttr("valueSet", "", lexval);
	 }

	public String getValueSet( ) {
		java.lang.String lexval = super.getJaxbAttr("valueSet", "");
		String value = JaxbDatatypeConverter.parseString(lexval);
		// Any null parse result is reported as the string "false", so this getter never returns
		// null.
		if (value == null) 
			value = "false";
		return value;

	}


/**
 *
 * Accessor for:Trusted
*/
	 public void setTrusted( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printString(value);
		 super.setJaxbAttr("trusted", "", lexval);
	 }

	public String getTrusted( ) {
		java.lang.String lexval = super.getJaxbAttr("trusted", "");
		String value = JaxbDatatypeConverter.parseString(lexval);
		// Same default as valueSet: a null result becomes "false".
		if (value == null) 
			value = "false";
		return value;

	}


/**
 *
 * Accessor for:Name
*/
	 public void setName( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		 super.setJaxbAttr("name", "", lexval);
	 }

	public String getName( ) {
		// Unlike the other two getters, a null result here is returned unchanged.
		java.lang.String lexval = super.getJaxbAttr("name", "");
		String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
		return value;

	}



	public void populateNodeArray( XMLNode node) {
		XMLNode n1= (XMLNode)node.getFirstChild();

		for(int i=0; null != n1;i++) {
			String name  = n1.getLocalName();
			String namespace;
			if ( (namespace = n1.getNamespaceURI()) == null) {
				namespace="";
			}

			if(name == null) {

				n1 = (XMLNode)n1.getNextSibling();
				continue;
 			}

			n1 = (XMLNode)n1.getNextSibling();

		}
		super.populateNodeArray(node);
	}
	/**
	 * Empty descriptor, since this type defines no child element slots.
	 */
	protected static final Object[] _BaseDataType = new Object[] {
	};

	protected Object[] getSchemaObject( ) {

		return _BaseDataType;
	}
}
