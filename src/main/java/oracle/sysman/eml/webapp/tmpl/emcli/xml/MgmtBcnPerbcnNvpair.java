/*
 * Element-level type joining MgmtBcnPerbcnNvpairType accessors with the javax.xml.bind Element
 * marker.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

public interface MgmtBcnPerbcnNvpair extends MgmtBcnPerbcnNvpairType, Element
{
}
