/*
 * Concrete ChargeItems element; its constructors forward to ChargeItemsTypeImpl, and the
 * document-only one names the new element ChargeItems with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargeItemsImpl extends ChargeItemsTypeImpl implements ChargeItems {


    public ChargeItemsImpl() {}

    public ChargeItemsImpl(XMLDocument ownerDoc) {
        super("ChargeItems", "", ownerDoc);
    }

    public ChargeItemsImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeItemsImpl(XMLElement node) {
        super(node);
    }

}
