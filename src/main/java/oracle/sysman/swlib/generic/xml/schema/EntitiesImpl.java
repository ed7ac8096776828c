/*
 * Concrete Entities element that takes all content handling from EntitiesTypeImpl and only passes
 * its constructors through.
 */
package oracle.sysman.swlib.generic.xml.schema;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EntitiesImpl extends EntitiesTypeImpl implements Entities {

	public EntitiesImpl() {
		super();
	}

	/**
	 * Names the new element "Entities" in the schema's namespace, the same name EntitiesTypeImpl
	 * uses.
	 */
	public EntitiesImpl(XMLDocument ownerDoc) {
		super("Entities", "http://www.oracle.com/sysman/emgc/10gR2Library", ownerDoc);
	}

	public EntitiesImpl(String name, String namespace, XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public EntitiesImpl(XMLElement node) {
		super(node);
	}

}
