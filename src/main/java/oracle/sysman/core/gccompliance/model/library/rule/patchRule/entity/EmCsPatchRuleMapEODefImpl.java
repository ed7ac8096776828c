/*
 * Declares no members, so every behavior comes from EMEntityDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class EmCsPatchRuleMapEODefImpl extends EMEntityDefImpl
{
}
