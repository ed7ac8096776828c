/*
 * JAXB node backed by an Oracle XDK DOM element for ComponentCategory content. Its schema array is
 * empty, so no child element names are declared and population is left to the JaxbNode base.
 * ComponentTypeImpl creates one of these in its owner document whenever getComponentCategory is
 * called.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ComponentCategoryTypeImpl extends JaxbNode implements ComponentCategoryType {
	/**
	 * Constructor
	 */
	public ComponentCategoryTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentCategoryTypeImpl (XMLDocument ownerDoc) {
		// Defaults to local name ComponentCategory with the empty namespace.
		super("ComponentCategory", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentCategoryTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentCategoryTypeImpl (XMLElement node) {
		super (node);
	}

	// Fill array of nodes
	public void populateNodeArray (XMLNode node) {
		XMLNode n = (XMLNode)node.getFirstChild ();
		int idx = 0;

		while (n != null) {
			String ln = n.getLocalName ();
			String ns = n.getNamespaceURI ();

			// Nodes without a local name, such as text or comments, are stepped over.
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

		// No child names are matched here, so all population is done by the JaxbNode base.
		super.populateNodeArray (node);

   	}

	/**
	 * No child element names, so the schema declares no slots.
	 */
	static final Object[] _ComponentCategoryType = new Object[] {};

	protected Object[] getSchemaObject() {
		return _ComponentCategoryType;
	}
}
