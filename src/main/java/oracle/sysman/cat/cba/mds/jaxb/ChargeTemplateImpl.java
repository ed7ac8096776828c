/*
 * Concrete ChargeTemplate element; every constructor forwards to ChargeTemplateTypeImpl, and the
 * document-only one names the new element ChargeTemplate in the empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ChargeTemplateImpl extends ChargeTemplateTypeImpl implements ChargeTemplate {


    public ChargeTemplateImpl() {}

    public ChargeTemplateImpl(XMLDocument ownerDoc) {
        super("ChargeTemplate", "", ownerDoc);
    }

    public ChargeTemplateImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ChargeTemplateImpl(XMLElement node) {
        super(node);
    }

}
