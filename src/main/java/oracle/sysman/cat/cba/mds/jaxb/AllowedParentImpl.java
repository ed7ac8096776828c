/*
 * Concrete element class for the AllowedParent tag: its constructors forward to
 * AllowedParentTypeImpl, and the document-only one names the new element AllowedParent with an
 * empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AllowedParentImpl extends AllowedParentTypeImpl implements AllowedParent {


    public AllowedParentImpl() {}

    public AllowedParentImpl(XMLDocument ownerDoc) {
        super("AllowedParent", "", ownerDoc);
    }

    public AllowedParentImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public AllowedParentImpl(XMLElement node) {
        super(node);
    }

}
