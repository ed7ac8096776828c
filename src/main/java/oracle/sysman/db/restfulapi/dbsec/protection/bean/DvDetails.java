/*
 * Collects a target's Database Vault state: an enabled flag set directly, and three name lists
 * that the populate methods fill by appending each model's getName. The lists start empty and are
 * returned as-is by their getters.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.realms.RealmModel;

/**
 * The Database Vault settings of a target database: whether it is enabled, and the names of its
 * policies, realms and command rules.
 */
public class DvDetails
{
  /**
   * Boxed, so it stays null until setEnabled is called.
   */
  private Boolean enabled;
  /**
   * The lists are final and only appended to, so a second populate call adds to the earlier names
   * instead of replacing them.
   */
  private final List<String> policies = new ArrayList<String>();
  private final List<String> realms = new ArrayList<String>();
  private final List<String> commandRules = new ArrayList<String>();

  public Boolean getEnabled()
  {
    return enabled;
  }

  public void setEnabled(Boolean enabled)
  {
    this.enabled = enabled;
  }

  public List<String> getPolicies()
  {
    return policies;
  }

  public List<String> getRealms()
  {
    return realms;
  }

  public List<String> getCommandRules()
  {
    return commandRules;
  }

  public void populateDvPolicies(List<PolicyModel> policyList)
  {
    // Names keep the input order, and a null list throws NullPointerException.
    for (PolicyModel policy : policyList)
      policies.add(policy.getName());
  }

  public void populateDvRealms(List<RealmModel> realmList)
  {
    for (RealmModel realm : realmList)
      realms.add(realm.getName());
  }

  public void populateDvCommandRules(List<CommandRuleModel> ruleList)
  {
    for (CommandRuleModel rule : ruleList)
      commandRules.add(rule.getName());
  }
}
