/*
 * Holds a credential record as two unqualified attributes, credGuid and usage, on an element in
 * the runtimeDataXML namespace. Each setter converts the value with printAnySimpleType and stores
 * it through setJaxbAttr. Each getter reads the attribute back and parses it with
 * parseAnySimpleType, with no default applied. The element has no mapped children, so
 * populateNodeArray steps over them and hands the node to the superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CredentialRecordTypeImpl extends JaxbNode   implements CredentialRecordType {


	public CredentialRecordTypeImpl () {
		super();
	}

	public CredentialRecordTypeImpl (XMLDocument ownerDoc) {
		super("CredentialRecordType", "http://www.oracle.com/paf/runtimeDataXML", ownerDoc);
	}

	public CredentialRecordTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public CredentialRecordTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:CredGuid
*/
	 public void setCredGuid( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		 // The empty namespace string keeps credGuid unqualified, matching the lookup in
		 // getCredGuid.
		 super.setJaxbAttr("credGuid", "", lexval);
	 }

	public String getCredGuid( ) {
		java.lang.String lexval = super.getJaxbAttr("credGuid", "");
		String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
		return value;

	}


/**
 *
 * Accessor for:Usage
*/
	 public void setUsage( String value) {
		 java.lang.String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		 super.setJaxbAttr("usage", "", lexval);
	 }

	public String getUsage( ) {
		java.lang.String lexval = super.getJaxbAttr("usage", "");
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
	 * No child slots are declared, matching the loop in populateNodeArray that claims no child.
	 */
	protected static final Object[] _CredentialRecordType = new Object[] {
	};

	protected Object[] getSchemaObject( ) {

		return _CredentialRecordType;
	}
}
