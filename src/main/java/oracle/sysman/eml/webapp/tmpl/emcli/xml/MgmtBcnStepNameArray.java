package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

/**
 * Repeating list of step-name elements.
 */
public interface MgmtBcnStepNameArray
{

    /**
     * Returns the live list; entries are StepNameImpl bindings.
     */
    public abstract List getStepName();
}
