/*
 * Element-level binding for ChargebackEntityType that inherits every accessor from
 * ChargebackEntityTypeTypeImpl and adds only constructors. The owner-document form defaults to
 * that element name with no namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargebackEntityTypeImpl extends ChargebackEntityTypeTypeImpl 
		implements ChargebackEntityType {
	public ChargebackEntityTypeImpl() { }

	public ChargebackEntityTypeImpl(XMLDocument ownerDoc) {
		super("ChargebackEntityType",
				"", ownerDoc);
	}

	public ChargebackEntityTypeImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargebackEntityTypeImpl(XMLElement node) {
		super(node);
	}
}
