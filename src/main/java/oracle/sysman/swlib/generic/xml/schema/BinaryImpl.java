/*
 * Binds an element that holds text content and one unqualified "type" attribute, built on the
 * JaxbNode base class. The text uses the base string-value accessors. The attribute is converted
 * to and from its lexical form with JaxbDatatypeConverter. No child elements are declared, so the
 * schema array is empty.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BinaryImpl extends JaxbNode implements Binary {

	public BinaryImpl() {
		super();
	}

	public BinaryImpl(XMLDocument ownerDoc) {
		super("binary", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
	}

	public BinaryImpl(String name, String namespace, XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public BinaryImpl(XMLElement node) {
		super(node);
	}

	public void setValue(String value) {
		super.setJaxbStringValue(value);
	}

	public java.lang.String getValue() {
		return super.getJaxbStringValue();
	}

	/**
	 * An empty namespace makes the attribute unqualified, and getType reads it back with the same
	 * name and namespace, so the two must change together.
	 */
	public void setType(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("type", "", lexval);

	}

	public java.lang.String getType() {
		String lexval = super.getJaxbAttr("type", "");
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
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _Binary;
	}

	protected final static Object[] _Binary = { };

}
