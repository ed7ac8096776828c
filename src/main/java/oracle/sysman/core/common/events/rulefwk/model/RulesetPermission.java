package oracle.sysman.core.common.events.rulefwk.model;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/** A privilege (such as EDIT_BUSINESS_RULESET) on a rule set, by the rule set's id. */
public class RulesetPermission extends EMPermission
{
  public RulesetPermission(String rulesetId, String privilege)
  {
    super(rulesetId, privilege);
  }
}
