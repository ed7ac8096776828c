package oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

/**
 * Custom definition class - use it for custom property definition (method
 * getDefFullName()).
 */
public class EmCsrPolicyAssocParamsEODefImpl extends EMEntityDefImpl
{

}
