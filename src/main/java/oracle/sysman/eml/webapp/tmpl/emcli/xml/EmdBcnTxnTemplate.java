/*
 * Element-level type joining EmdBcnTxnTemplateType accessors with the javax.xml.bind Element
 * marker.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public interface EmdBcnTxnTemplate extends EmdBcnTxnTemplateType, Element
{
}
