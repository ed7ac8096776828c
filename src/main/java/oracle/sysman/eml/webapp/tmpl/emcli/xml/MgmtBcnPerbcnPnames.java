package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

/**
 * Element binding for "mgmt_bcn_perbcn_pnames", adding the root-element contract to its type.
 */
public interface MgmtBcnPerbcnPnames
    extends MgmtBcnPerbcnPnamesType, Element
{
}
