/*
 * Concrete Activity element. Every constructor delegates to ActivityTypeImpl, and the
 * document-only constructor names the node "Activity" with an empty namespace.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ActivityImpl extends ActivityTypeImpl implements Activity {
      
    public ActivityImpl() {
    }
 
    public ActivityImpl(XMLDocument ownerDoc) {
        super("Activity", "", ownerDoc);
    }
    public ActivityImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ActivityImpl(XMLElement node) {
        super(node);
    }
}
