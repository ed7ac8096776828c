/*
 * Concrete LovExpression element; each constructor forwards to LovExpressionTypeImpl, and the
 * document constructor names the new element LovExpression with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LovExpressionImpl extends LovExpressionTypeImpl implements LovExpression {
public LovExpressionImpl() {
}

public LovExpressionImpl(XMLDocument ownerDoc) {
  super("LovExpression", "", ownerDoc);
}


public LovExpressionImpl(String name, String namespace,XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
}


public LovExpressionImpl(XMLElement node) {
  super(node);
}


}
