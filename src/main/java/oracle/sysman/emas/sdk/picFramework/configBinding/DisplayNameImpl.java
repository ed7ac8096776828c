/*
 * Element class for DisplayName that adds the JAXB Element interface to the type implementation;
 * the constructors pass their arguments straight to the superclass.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DisplayNameImpl extends DisplayNameTypeImpl implements DisplayName {
	/**
	 * Constructor
	 */
	public DisplayNameImpl () {
	}

	/**
	  * Constructor
	  */
	public DisplayNameImpl (XMLDocument ownerDoc) {
		// Local name DisplayName in the empty namespace, the name matched for slot 1 of a
		// Component.
		super("DisplayName", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public DisplayNameImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public DisplayNameImpl (XMLElement node) {
		super (node);
	}
}
