/*
 * Concrete EntityCallbacks element; each constructor only forwards to EntityCallbacksTypeImpl, and
 * the document constructor names the new element EntityCallbacks with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EntityCallbacksImpl extends EntityCallbacksTypeImpl implements EntityCallbacks {
public EntityCallbacksImpl() {
}

public EntityCallbacksImpl(XMLDocument ownerDoc) {
  super("EntityCallbacks", "", ownerDoc);
}


public EntityCallbacksImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public EntityCallbacksImpl(XMLElement node) {
  super(node);
}


}
