/*
 * Joins MgmtBcnTxnWithPropsType with the JAXB Element marker interface.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public interface MgmtBcnTxnWithProps
    extends MgmtBcnTxnWithPropsType, Element
{
}
