/*
 * Element-level ChargebackMetadata binding that only adds constructors to
 * ChargebackMetadataTypeImpl. The owner-document form names the element ChargebackMetadata with an
 * empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargebackMetadataImpl extends ChargebackMetadataTypeImpl 
		implements ChargebackMetadata {
	public ChargebackMetadataImpl() { }

	public ChargebackMetadataImpl(XMLDocument ownerDoc) {
		super("ChargebackMetadata",
				"", ownerDoc);
	}

	public ChargebackMetadataImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargebackMetadataImpl(XMLElement node) {
		super(node);
	}
}
