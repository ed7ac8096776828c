package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * Definition class for the rule-folder line graph trends view. The framework can construct it
 * either with no arguments or with a definition name.
 */
public class RFLineGraphTrendsVODefImpl extends EMViewDefImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public RFLineGraphTrendsVODefImpl() {
    }

    /**
     * Passes the definition name straight to the superclass.
     */
    public RFLineGraphTrendsVODefImpl(String name) {
        super(name);
    }
}
