/*
 * Represents a custom attribute as an element whose text content carries the value and whose
 * unqualified name attribute carries the name. The value is stored and read through the superclass
 * string value without a datatype converter, while name goes through the anySimpleType converters.
 * No child elements are mapped.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CustomAttributeTypeImpl extends JaxbNode   implements CustomAttributeType {


	public CustomAttributeTypeImpl () {
		super();
	}

	public CustomAttributeTypeImpl (XMLDocument ownerDoc) {
		super("CustomAttributeType", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
	}

	public CustomAttributeTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public CustomAttributeTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:Value
*/
	public void setValue(String value) {
		// The value is element content, not an attribute, so it is set as the node's string value
		// unchanged.
		super.setJaxbStringValue(value);
	}


	public String getValue( ) {
		return super.getJaxbStringValue();

	}


/**
 *
 * Accessor for:Name
*/
	 public void setName( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		 // name lives in the empty namespace, the same key getName reads.
		 super.setJaxbAttr("name", "", lexval);
	 }

	public String getName( ) {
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
	protected static final Object[] _CustomAttributeType = new Object[] {
	};

	protected Object[] getSchemaObject( ) {

		return _CustomAttributeType;
	}
}
