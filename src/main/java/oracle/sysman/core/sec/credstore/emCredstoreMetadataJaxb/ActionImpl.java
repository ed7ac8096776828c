/*
 * Concrete Action element. Every constructor delegates to ActionTypeImpl, and the document-only
 * constructor names the node "Action" with an empty namespace.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ActionImpl extends ActionTypeImpl implements Action {
      
    public ActionImpl() {
    }
 
    public ActionImpl(XMLDocument ownerDoc) {
        super("Action", "", ownerDoc);
    }
    public ActionImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that has already been parsed.
     */
    public ActionImpl(XMLElement node) {
        super(node);
    }
}
