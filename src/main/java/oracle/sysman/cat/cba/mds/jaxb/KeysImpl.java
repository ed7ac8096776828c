/*
 * Concrete Keys element; its constructors forward to KeysTypeImpl, and the document constructor
 * uses the tag Keys with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class KeysImpl extends KeysTypeImpl implements Keys {
public KeysImpl() {
}

public KeysImpl(XMLDocument ownerDoc) {
  super("Keys", "", ownerDoc);
}


public KeysImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public KeysImpl(XMLElement node) {
  super(node);
}


}
