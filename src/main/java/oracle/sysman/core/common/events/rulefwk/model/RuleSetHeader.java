package oracle.sysman.core.common.events.rulefwk.model;

/** What identifies a rule set of the incident rules: its id and its name. */
public class RuleSetHeader
{
  private long m_ruleSetId;
  private String m_ruleSetName;

  public void setRuleSetID(long ruleSetId) { m_ruleSetId = ruleSetId; }

  public String getRuleSetName() { return m_ruleSetName; }

  public void setRuleSetName(String ruleSetName) { m_ruleSetName = ruleSetName; }
}
