package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of a compliance standard's results by rule; its rows are ICSResultByRuleVORowImpl.
 */
public class ICSResultByRuleVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public ICSResultByRuleVOImpl() {
    }
}
