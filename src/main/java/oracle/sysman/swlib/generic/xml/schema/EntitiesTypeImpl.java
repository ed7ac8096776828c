/*
 * Binds a container element whose content is a repeated "Entity" child in the schema's namespace.
 * When children are built, createJaxbNode turns each matching element into an EntityImpl.
 * populateNodeArray registers each matching child under list slot 0, and getEntity returns the
 * list for that same slot. Every other child is left to JaxbNode.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntitiesTypeImpl extends JaxbNode implements EntitiesType {

	public EntitiesTypeImpl() {
		super();
	}

	public EntitiesTypeImpl(XMLDocument ownerDoc) {
		super("Entities", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
	}

	public EntitiesTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public EntitiesTypeImpl(XMLElement node) {
		super(node);
	}

	/**
	 * Uses the same name, namespace and slot 0 as populateNodeArray, so changing one of these
	 * means changing both.
	 */
	public java.util.List getEntity() {
		return super.getList("Entity", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0);
	}

	public Object createJaxbNode(XMLNode node) {
		String name = node.getLocalName();
		String namespace = node.getNamespaceURI();

		// A child with no namespace is treated as "", so it never matches the check below and
		// falls through to the base class.
		if (namespace == null) {
			namespace = "";
		}

		if (name.equals("Entity") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library")) {
			EntityImpl obj = new EntityImpl((XMLElement) node);

			return obj;
		}
		return super.createJaxbNode(node);
	}

	public void populateNodeArray(XMLNode node) {
		int i = 0;
		XMLNode n = (XMLNode) node.getFirstChild();

		while (n != null) {
			String name = n.getLocalName();
			String namespace = n.getNamespaceURI();

			// Nodes that have no local name, such as text nodes, are skipped.
			if (name == null) {
				n = (XMLNode) n.getNextSibling();
				++i;
				continue;
			}

			if (namespace == null) {
				namespace = "";
			}

			if ((name != null) && name.equals("Entity") && namespace.equals("http://www.oracle.com/sysman/emgc/10gR2Library")) {
				super.setNodeVectorValue("Entity", "http://www.oracle.com/sysman/emgc/10gR2Library", this, 0, n);
			}

			n = (XMLNode) n.getNextSibling();
			++i;
		}
		super.populateNodeArray(node);
	}

	protected Object[] getSchemaObject() {
		return _EntitiesType;
	}

	protected final static Object[] _Entity = new Object[] {  };

	protected final static Object[] _EntitiesType = { _Entity };

}
