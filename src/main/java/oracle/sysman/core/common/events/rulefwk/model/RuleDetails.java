package oracle.sysman.core.common.events.rulefwk.model;

import java.util.ArrayList;

/**
 * A rule of the incident rules, as its header gives it, with what it applies to, its conditions
 * (groups of expressions, each group an alternative) and its conditions with their actions.
 */
public class RuleDetails
{
  private final RuleHeader m_header;
  private RuleType m_ruleType;
  @SuppressWarnings("unchecked")
  private ArrayList<RuleExpressionVO>[] m_ruleExpression = new ArrayList[0];
  private ArrayList<RuleConditionActionsVO> m_conditionActions = new ArrayList<RuleConditionActionsVO>();

  public RuleDetails(RuleHeader header)
  {
    m_header = header;
  }

  public RuleHeader getHeader() { return m_header; }

  public String getRuleName() { return m_header.getRuleName(); }

  public long getRuleSetID() { return m_header.getRuleSetID(); }

  public RuleType getRuleType() { return m_ruleType; }

  public void setRuleType(RuleType ruleType) { m_ruleType = ruleType; }

  public ArrayList<RuleExpressionVO>[] getRuleExpression() { return m_ruleExpression; }

  public void setRuleExpression(ArrayList<RuleExpressionVO>[] groups) { m_ruleExpression = groups; }

  public ArrayList<RuleConditionActionsVO> getConditionActionList() { return m_conditionActions; }

  public void setConditionActionList(ArrayList<RuleConditionActionsVO> list) { m_conditionActions = list; }
}
