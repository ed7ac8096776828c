/*
 * Element class for Group: adds the JAXB Element interface to GroupTypeImpl and forwards every
 * constructor to it.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class GroupImpl extends GroupTypeImpl implements Group {
	/**
	 * Constructor
	 */
	public GroupImpl () {
	}

	/**
	  * Constructor
	  */
	public GroupImpl (XMLDocument ownerDoc) {
		// Local name Group in the empty namespace.
		super("Group", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public GroupImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public GroupImpl (XMLElement node) {
		super (node);
	}
}
