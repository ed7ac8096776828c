/*
 * Subclasses EMEntityCache with only an empty public constructor, so this cache behaves exactly
 * like its superclass.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class EmCsPatchRuleMetadataEOCollImpl extends EMEntityCache
{
    /**
     * This is the default constructor.
     */
    public EmCsPatchRuleMetadataEOCollImpl()
    {
    }
}
