/*
 * Element class for IntegrationClass that adds the JAXB Element interface to the type
 * implementation; each constructor passes its arguments straight to the superclass.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IntegrationClassImpl extends IntegrationClassTypeImpl implements IntegrationClass {
	/**
	 * Constructor
	 */
	public IntegrationClassImpl () {
	}

	/**
	  * Constructor
	  */
	public IntegrationClassImpl (XMLDocument ownerDoc) {
		// Local name IntegrationClass in the empty namespace, the name matched for slot 2 of a
		// Component.
		super("IntegrationClass", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public IntegrationClassImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public IntegrationClassImpl (XMLElement node) {
		super (node);
	}
}
