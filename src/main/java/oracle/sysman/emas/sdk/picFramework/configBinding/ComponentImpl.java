/*
 * Element class for Component: adds the JAXB Element interface to ComponentTypeImpl and forwards
 * every constructor to it.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ComponentImpl extends ComponentTypeImpl implements Component {
	/**
	 * Constructor
	 */
	public ComponentImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentImpl (XMLDocument ownerDoc) {
		// Local name Component in the empty namespace.
		super("Component", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentImpl (XMLElement node) {
		super (node);
	}
}
