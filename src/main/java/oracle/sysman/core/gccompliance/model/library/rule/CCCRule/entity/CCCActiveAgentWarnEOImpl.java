package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * The entity of an active warning of an agent about its compliance observations, the entity that
 * backs the rows of the observations' agent warnings view.
 */
public class CCCActiveAgentWarnEOImpl extends EMEntityImpl {
}
