/*
 * Binds an element that holds text content and two unqualified attributes, "reference" and "name",
 * built on the JaxbNode base class. The text uses the base string-value accessors. Each attribute
 * setter converts its value to lexical form with JaxbDatatypeConverter, and its getter parses the
 * value back. No child elements are declared, so the schema array is empty.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DocumentImpl extends JaxbNode implements Document {

	public DocumentImpl() {
		super();
	}

	public DocumentImpl(XMLDocument ownerDoc) {
		super("document", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
	}

	public DocumentImpl(String name, String namespace, XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public DocumentImpl(XMLElement node) {
		super(node);
	}

	public void setValue(String value) {
		super.setJaxbStringValue(value);
	}

	public java.lang.String getValue() {
		return super.getJaxbStringValue();
	}

	/**
	 * An empty namespace keeps the attribute unqualified, and getReference reads it with the same
	 * name and namespace, so the two must change together.
	 */
	public void setReference(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("reference", "", lexval);

	}

	public java.lang.String getReference() {
		String lexval = super.getJaxbAttr("reference", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setName(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("name", "", lexval);

	}

	public java.lang.String getName() {
		String lexval = super.getJaxbAttr("name", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void populateNodeArray(XMLNode node) {
		int i = 0;
		XMLNode n = (XMLNode) node.getFirstChild();

		while (n != null) {
			String name = n.getLocalName();
			String namespace = n.getNamespaceURI();

			if (name == null) {
				n = (XMLNode) n.getNextSibling();
				++i;
				continue;
			}

			if (namespace == null) {
				namespace = "";
			}

			n = (XMLNode) n.getNextSibling();
			++i;
		}
		// All handling of child nodes is left to the base class, because this type declares no
		// child elements of its own.
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _Document;
	}

	protected final static Object[] _Document = { };

}
