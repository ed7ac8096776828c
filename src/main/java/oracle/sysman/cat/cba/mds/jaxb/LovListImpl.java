/*
 * Concrete LovList element, created by LovExpressionTypeImpl.createJaxbNode for LovList children;
 * its constructors forward to LovListTypeImpl.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LovListImpl extends LovListTypeImpl implements LovList {
public LovListImpl() {
}

public LovListImpl(XMLDocument ownerDoc) {
  super("LovList", "", ownerDoc);
}


public LovListImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public LovListImpl(XMLElement node) {
  super(node);
}


}
