/*
 * Concrete Key element whose constructors forward to KeyTypeImpl; the document constructor names
 * the element Key with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class KeyImpl extends KeyTypeImpl implements Key {
public KeyImpl() {
}

public KeyImpl(XMLDocument ownerDoc) {
  super("Key", "", ownerDoc);
}


public KeyImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public KeyImpl(XMLElement node) {
  super(node);
}


}
