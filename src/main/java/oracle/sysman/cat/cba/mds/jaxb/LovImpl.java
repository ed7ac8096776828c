/*
 * Concrete Lov element; its constructors forward to LovTypeImpl, and the document constructor
 * names the element Lov with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LovImpl extends LovTypeImpl implements Lov {
public LovImpl() {
}

public LovImpl(XMLDocument ownerDoc) {
  super("Lov", "", ownerDoc);
}


public LovImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public LovImpl(XMLElement node) {
  super(node);
}


}
