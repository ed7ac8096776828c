/*
 * Element class for ComponentCategory that adds the JAXB Element interface to the type
 * implementation; each constructor passes its arguments unchanged to the matching superclass
 * constructor.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ComponentCategoryImpl extends ComponentCategoryTypeImpl implements ComponentCategory {
	/**
	 * Constructor
	 */
	public ComponentCategoryImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentCategoryImpl (XMLDocument ownerDoc) {
		// Local name ComponentCategory in the empty namespace, the pair ComponentTypeImpl matches
		// when filling slot 3.
		super("ComponentCategory", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentCategoryImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentCategoryImpl (XMLElement node) {
		super (node);
	}
}
