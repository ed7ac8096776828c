/*
 * JAXB node backed by an XDK DOM element for DisplayName content, with an empty schema array, so
 * no child slots are declared and population is left to JaxbNode. ComponentTypeImpl creates one in
 * its owner document whenever getDisplayName is called.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DisplayNameTypeImpl extends JaxbNode implements DisplayNameType {
	/**
	 * Constructor
	 */
	public DisplayNameTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public DisplayNameTypeImpl (XMLDocument ownerDoc) {
		// Defaults to local name DisplayName with the empty namespace.
		super("DisplayName", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public DisplayNameTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public DisplayNameTypeImpl (XMLElement node) {
		super (node);
	}

	// Fill array of nodes
	public void populateNodeArray (XMLNode node) {
		XMLNode n = (XMLNode)node.getFirstChild ();
		int idx = 0;

		while (n != null) {
			String ln = n.getLocalName ();
			String ns = n.getNamespaceURI ();

			// Text and comment nodes carry no local name and are stepped over.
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

		// No child names are matched in the walk, so the JaxbNode base does all the population.
		super.populateNodeArray (node);

   	}

	/**
	 * Empty, since DisplayName content declares no child elements.
	 */
	static final Object[] _DisplayNameType = new Object[] {};

	protected Object[] getSchemaObject() {
		return _DisplayNameType;
	}
}
