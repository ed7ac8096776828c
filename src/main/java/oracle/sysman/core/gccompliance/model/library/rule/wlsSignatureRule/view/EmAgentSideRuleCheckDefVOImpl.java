package oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the check definitions of an agent-side rule.
 */
public class EmAgentSideRuleCheckDefVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public EmAgentSideRuleCheckDefVOImpl() {
    }
}
