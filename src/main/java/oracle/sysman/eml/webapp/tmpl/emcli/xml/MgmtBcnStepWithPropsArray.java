package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

/**
 * Repeating list of step-with-properties elements.
 */
public interface MgmtBcnStepWithPropsArray
{

    /**
     * Returns the live list of step bindings.
     */
    public abstract List getMgmtBcnStepWithProps();
}
