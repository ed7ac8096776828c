/*
 * Marks a threshold as a standalone XML element by joining MgmtBcnThresholdType with the JAXB
 * Element marker interface.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public abstract interface MgmtBcnThreshold extends MgmtBcnThresholdType, Element
{
}
