package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

/**
 * Element binding for "mgmt_bcn_step", adding the root-element contract to its type.
 */
public interface MgmtBcnStep extends MgmtBcnStepType, Element { }
