package oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.entity;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for the EmAgentSideRuleCheckDefEO definition: the check definition of an
 * agent-side rule, keyed by its check guid, with the signature definition that the check compares
 * with.
 */
public class EmAgentSideRuleCheckDefEOImpl extends EMEntityImpl {
    private static EntityDefImpl mDefinitionObject;

    /**
     * Gets the definition object for this entity.
     * @return the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            mDefinitionObject = EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.entity.EmAgentSideRuleCheckDefEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for Signaturedef.
     * @return the signature definition of the check
     */
    public ClobDomain getSignaturedef() {
        return (ClobDomain)getAttribute("Signaturedef");
    }
}
