/*
 * Binds the ChargeTemplates element by adding the Element marker to ChargeTemplatesTypeImpl. Each
 * constructor only passes its arguments, or the default element name with an empty namespace, to
 * the superclass.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargeTemplatesImpl extends ChargeTemplatesTypeImpl 
		implements ChargeTemplates {
	public ChargeTemplatesImpl() { }

	public ChargeTemplatesImpl(XMLDocument ownerDoc) {
		super("ChargeTemplates",
				"", ownerDoc);
	}

	public ChargeTemplatesImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargeTemplatesImpl(XMLElement node) {
		super(node);
	}
}
