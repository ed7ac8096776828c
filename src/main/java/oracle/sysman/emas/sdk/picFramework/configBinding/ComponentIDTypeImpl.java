/*
 * JAXB node backed by an XDK DOM element for ComponentID content, with an empty schema array, so
 * no child slots are declared. ComponentTypeImpl builds one in its owner document for
 * getComponentID, and GroupTypeImpl wraps each ComponentID child element in one through its
 * XMLElement constructor.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ComponentIDTypeImpl extends JaxbNode implements ComponentIDType {
	/**
	 * Constructor
	 */
	public ComponentIDTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentIDTypeImpl (XMLDocument ownerDoc) {
		// Defaults to local name ComponentID with the empty namespace.
		super("ComponentID", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentIDTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentIDTypeImpl (XMLElement node) {
		super (node);
	}

	// Fill array of nodes
	public void populateNodeArray (XMLNode node) {
		XMLNode n = (XMLNode)node.getFirstChild ();
		int idx = 0;

		while (n != null) {
			String ln = n.getLocalName ();
			String ns = n.getNamespaceURI ();

			// Text and comment nodes have no local name and are stepped over.
			if (ln == null) {
				// text nodes or comment nodes
				n = (XMLNode)n.getNextSibling ();
				idx++;
				continue;
			}

			if (ns == null) ns = "";


			n = (XMLNode)n.getNextSibling ();
			idx++;
		} // while

		// No names are matched in the walk, so the JaxbNode base does all the population.
		super.populateNodeArray (node);

   	}

	/**
	 * Empty, since ComponentID content declares no child elements.
	 */
	static final Object[] _ComponentIDType = new Object[] {};

	protected Object[] getSchemaObject() {
		return _ComponentIDType;
	}
}
