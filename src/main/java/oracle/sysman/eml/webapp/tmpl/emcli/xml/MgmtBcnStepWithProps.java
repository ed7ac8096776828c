package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

/**
 * Element binding for the step-with-properties type.
 */
public interface MgmtBcnStepWithProps extends MgmtBcnStepWithPropsType, Element { }
