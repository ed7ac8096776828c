/*
 * Adds nothing to EMEntityCache; its only member is an empty public constructor, so all caching
 * behavior is inherited.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class EmCsPatchRuleMapEOCollImpl extends EMEntityCache
{
    /**
     * This is the default constructor.
     */
    public EmCsPatchRuleMapEOCollImpl()
    {
    }
}
