/*
 * Element-level interface joining LovExpressionType with the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface LovExpression extends LovExpressionType,Element {}
