/*
 * JAXB node backed by an XDK DOM element for IntegrationClass content. Its schema array is empty,
 * so no child element names are declared and population is left to the JaxbNode base.
 * ComponentTypeImpl creates one of these in its owner document whenever getIntegrationClass is
 * called.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class IntegrationClassTypeImpl extends JaxbNode implements IntegrationClassType {
	/**
	 * Constructor
	 */
	public IntegrationClassTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public IntegrationClassTypeImpl (XMLDocument ownerDoc) {
		// Defaults to local name IntegrationClass with the empty namespace.
		super("IntegrationClass", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public IntegrationClassTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public IntegrationClassTypeImpl (XMLElement node) {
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

		// No names are matched in the walk, so all population is done by the JaxbNode base.
		super.populateNodeArray (node);

   	}

	/**
	 * No child element names, so the schema declares no slots.
	 */
	static final Object[] _IntegrationClassType = new Object[] {};

	protected Object[] getSchemaObject() {
		return _IntegrationClassType;
	}
}
