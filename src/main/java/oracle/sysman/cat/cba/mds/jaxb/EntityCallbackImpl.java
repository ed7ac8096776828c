/*
 * Element-level EntityCallback binding over EntityCallbackTypeImpl that adds only constructors.
 * The owner-document form uses the element name EntityCallback with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EntityCallbackImpl extends EntityCallbackTypeImpl 
		implements EntityCallback {
	public EntityCallbackImpl() { }

	public EntityCallbackImpl(XMLDocument ownerDoc) {
		super("EntityCallback",
				"", ownerDoc);
	}

	public EntityCallbackImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public EntityCallbackImpl(XMLElement node) {
		super(node);
	}
}
