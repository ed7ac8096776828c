/*
 * Concrete Consumer element. Every constructor delegates to ConsumerTypeImpl, and the
 * document-only constructor names the node "Consumer" with an empty namespace.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ConsumerImpl extends ConsumerTypeImpl implements Consumer {
      
    public ConsumerImpl() {
    }
 
    public ConsumerImpl(XMLDocument ownerDoc) {
        super("Consumer", "", ownerDoc);
    }
    public ConsumerImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that has already been parsed.
     */
    public ConsumerImpl(XMLElement node) {
        super(node);
    }
}
