package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

/**
 * This is the QueryExpression Type
 */
public interface QueryExpression extends QueryExpressionType, Element {
}
