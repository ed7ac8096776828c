/*
 * Binds a ChargeTemplates element on the Oracle XML parser DOM and keeps its ChargeTemplate
 * children as a list in slot 0 of the JaxbNode storage. populateNodeArray walks the child nodes,
 * adds each unqualified ChargeTemplate element to that slot's vector, and then lets the superclass
 * finish. createJaxbNode wraps those elements as ChargeTemplateTypeImpl objects.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargeTemplatesTypeImpl extends JaxbNode
		implements ChargeTemplatesType {
	public ChargeTemplatesTypeImpl() { }

	public ChargeTemplatesTypeImpl(XMLDocument ownerDoc) {
		super("ChargeTemplates",
				"", ownerDoc);
	}

	public ChargeTemplatesTypeImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargeTemplatesTypeImpl(XMLElement node) {
		super(node);
	}

	/**
	 * Reads slot 0, the same index that populateNodeArray fills.
	 */
	public List getChargeTemplate() {
		return super.getList("ChargeTemplate", "", this, 0);
	}

	public Object createJaxbNode(XMLNode node) {
		String name = node.getLocalName();
		String namespace = node.getNamespaceURI();
		// A missing namespace URI counts as empty, so only unqualified ChargeTemplate elements
		// match below.
		if (namespace == null)
			namespace = "";

		if (name.equals("ChargeTemplate") && 
			namespace.equals("")) {
			ChargeTemplateTypeImpl obj;
			obj = new ChargeTemplateTypeImpl((XMLElement) node);
			return obj;
		}

		return super.createJaxbNode(node);
	}

	public void populateNodeArray(XMLNode node) {
		XMLNode n = (XMLNode) node.getFirstChild();
		int i = 0;
		while (n != null) {
			String name = n.getLocalName();
			String namespace = n.getNamespaceURI();

			// Nodes without a local name, such as text between elements, are passed over.
			if (name == null) {
				n = (XMLNode) n.getNextSibling();
				i++;
				continue;
			}

			if (namespace == null)
				namespace = "";

			if (name != null && 
				name.equals("ChargeTemplate") && 
				namespace.equals("")) {
				super.setNodeVectorValue("ChargeTemplate",
						"", this, 0, n);
			}

			n = (XMLNode) n.getNextSibling();
			i++;
		}


		super.populateNodeArray(node);
	}

	protected static final Object[] _ChargeTemplate = new Object[0];

	protected static final Object[] _ChargeTemplatesType = {
		_ChargeTemplate
	};

	protected Object[] getSchemaObject() {
		return _ChargeTemplatesType;
	}

}
