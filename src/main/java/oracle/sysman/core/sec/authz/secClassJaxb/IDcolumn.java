/*
 * Combines IDcolumnType with javax.xml.bind.Element to make IDcolumn an element interface.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

public interface IDcolumn
    extends IDcolumnType, Element
{
}
