package oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view;

import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the check definitions of an agent-side rule (EmAgentSideRuleCheckDefVOImpl): the
 * signature definition that the rule's check compares with.
 */
public class EmAgentSideRuleCheckDefVORowImpl extends EMViewRowImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public EmAgentSideRuleCheckDefVORowImpl() {
    }

    /**
     * Sets value as the attribute value for Signaturedef.
     * @param value value to set the Signaturedef
     */
    public void setSignaturedef(ClobDomain value) {
        setAttribute("Signaturedef", value);
    }
}
