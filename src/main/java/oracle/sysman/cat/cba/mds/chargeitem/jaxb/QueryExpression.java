package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

/**
 * Java content class for QueryExpression element declaration.
 */
public interface QueryExpression extends QueryExpressionType, javax.xml.bind.Element
{
}
