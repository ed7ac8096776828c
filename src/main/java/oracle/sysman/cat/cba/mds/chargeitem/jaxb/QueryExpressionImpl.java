/*
 * Binds the QueryExpression element without adding any members. Each constructor passes straight
 * to QueryExpressionTypeImpl, which provides all attribute access, and the owner-document
 * constructor fixes the name to "QueryExpression" with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.parser.v2.XMLElement;

/**
 * Java content class for QueryExpression element declaration.
 */
public class QueryExpressionImpl extends oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpressionTypeImpl
                              implements oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpression
{
    public QueryExpressionImpl()
    {
       super();
    }

    public QueryExpressionImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
       super("QueryExpression", "", ownerDoc);
    }

    public QueryExpressionImpl(String name, String namespace,
                               oracle.xml.parser.v2.XMLDocument ownerDoc)
    {
       super(name, namespace, ownerDoc);
    }

    public QueryExpressionImpl(XMLElement node)
    {
       super(node);
    }
}
