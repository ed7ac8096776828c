/*
 * Element form of the MgmtBcnTxnType accessors, adding the JAXB Element marker.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public interface MgmtBcnTxn extends MgmtBcnTxnType, Element
{
}
