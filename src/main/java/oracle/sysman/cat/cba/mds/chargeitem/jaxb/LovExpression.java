/*
 * Marks the LovExpression element by joining the LovExpressionType accessors with
 * javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import javax.xml.bind.Element;

public interface LovExpression extends LovExpressionType, Element
{
}
