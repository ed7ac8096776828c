/*
 * Element class for ComponentID that adds the JAXB Element interface to the type implementation;
 * the constructors pass their arguments straight to the superclass.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ComponentIDImpl extends ComponentIDTypeImpl implements ComponentID {
	/**
	 * Constructor
	 */
	public ComponentIDImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentIDImpl (XMLDocument ownerDoc) {
		// Local name ComponentID in the empty namespace, the name matched for slot 0 of a
		// Component.
		super("ComponentID", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentIDImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentIDImpl (XMLElement node) {
		super (node);
	}
}
