/*
 * Is the QueryExpression element itself. All attribute handling comes from
 * QueryExpressionTypeImpl, and the document constructor fixes the element name to QueryExpression.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class QueryExpressionImpl extends QueryExpressionTypeImpl implements QueryExpression {

  public QueryExpressionImpl() {
  }

  public QueryExpressionImpl(final XMLDocument ownerDoc) {
    super("QueryExpression", "", ownerDoc);
  }

  public QueryExpressionImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public QueryExpressionImpl(final XMLElement node) {
    super(node);
  }
}
