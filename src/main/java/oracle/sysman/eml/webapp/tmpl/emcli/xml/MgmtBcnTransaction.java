/*
 * Element form of the transaction type, adding the JAXB Element marker.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public interface MgmtBcnTransaction extends MgmtBcnTransactionType, Element
{
}
