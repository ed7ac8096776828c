/*
 * Marks a step group as a standalone XML element by combining MgmtBcnStepgroupType with the JAXB
 * Element marker interface.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public abstract interface MgmtBcnStepgroup extends MgmtBcnStepgroupType, Element
{
}
