/*
 * Marks a threshold key as a standalone XML element by combining MgmtBcnThresholdKeyType with the
 * JAXB Element marker interface.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public abstract interface MgmtBcnThresholdKey extends MgmtBcnThresholdKeyType, Element
{
}
