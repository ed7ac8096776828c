/*
 * Concrete ChargeItem element; every constructor forwards to ChargeItemTypeImpl, and the
 * document-only one names the new element ChargeItem in the empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargeItemImpl extends ChargeItemTypeImpl implements ChargeItem {


    public ChargeItemImpl() {}

    public ChargeItemImpl(XMLDocument ownerDoc) {
        super("ChargeItem", "", ownerDoc);
    }

    public ChargeItemImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeItemImpl(XMLElement node) {
        super(node);
    }

}
