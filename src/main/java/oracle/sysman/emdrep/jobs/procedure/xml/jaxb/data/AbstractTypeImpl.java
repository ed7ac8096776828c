/*
 * Adds an unqualified typeName attribute to the SimpleMapTypeImpl element, converted as an
 * anySimpleType string on write and on read. Children of the element are left to the superclass,
 * and the schema descriptor holds only the name elements.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AbstractTypeImpl extends SimpleMapTypeImpl   implements AbstractType {


	public AbstractTypeImpl () {
		super();
	}

	public AbstractTypeImpl (XMLDocument ownerDoc) {
		super("AbstractType", "http://www.oracle.com/paf/runtimeDataXML",ownerDoc);
	}

	public AbstractTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public AbstractTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:TypeName
*/
	 public void setTypeName( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		 // The empty namespace argument makes typeName an unqualified attribute.
		 super.setJaxbAttr("typeName", "", lexval);
	 }

	public String getTypeName( ) {
		// Whatever the superclass returns for the attribute is parsed back with the matching
		// anySimpleType converter.
		java.lang.String lexval = super.getJaxbAttr("typeName", "");
		String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
		return value;

	}



	/**
	 * No child name is claimed here; the walk only steps past siblings before the superclass
	 * processes the node.
	 */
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
	protected static final Object[] _AbstractType = new Object[] {
	"elements"
	};

	protected Object[] getSchemaObject( ) {

		return _AbstractType;
	}
}
