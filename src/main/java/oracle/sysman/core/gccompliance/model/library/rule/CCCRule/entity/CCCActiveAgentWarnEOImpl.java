package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity;

import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * The entity of an active warning of an agent about its compliance observations, the entity that
 * backs the rows of the observations' agent warnings view.
 */
public class CCCActiveAgentWarnEOImpl extends EMEntityImpl {
    private static EntityDefImpl mDefinitionObject;

    /**
     * Gets the definition object for this entity.
     * @return the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            mDefinitionObject = EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCActiveAgentWarnEO");
        }
        return mDefinitionObject;
    }

    /**
     * @return a Key object based on given key constituents: the warning's guid and its active flag.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Raw warnGuid, oracle.jbo.domain.Number warnIsActive) {
        return new Key(new Object[] { warnGuid, warnIsActive });
    }
}
