package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the audit status of a real-time monitoring rule's facets; its rows are CCCRuleAuditStatusVORowImpl.
 */
public class CCCRuleAuditStatusVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public CCCRuleAuditStatusVOImpl() {
    }
}
