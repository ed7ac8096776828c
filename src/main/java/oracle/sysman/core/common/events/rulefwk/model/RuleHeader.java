package oracle.sysman.core.common.events.rulefwk.model;

/** What identifies a rule of the incident rules: its id, its name and the id of its rule set. */
public class RuleHeader
{
  private long m_ruleId;
  private String m_ruleName;
  private long m_ruleSetId;

  public void setRuleID(long ruleId) { m_ruleId = ruleId; }

  public String getRuleName() { return m_ruleName; }

  public void setRuleName(String ruleName) { m_ruleName = ruleName; }

  public long getRuleSetID() { return m_ruleSetId; }

  public void setRuleSetID(long ruleSetId) { m_ruleSetId = ruleSetId; }
}
