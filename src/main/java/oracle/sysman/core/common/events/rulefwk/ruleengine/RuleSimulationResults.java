package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * An action that a rule would have taken in a simulation: its type (such as EMAIL), the rule set
 * and rule that take it, and its attributes (such as the addresses of an e-mail), in their order.
 */
public class RuleSimulationResults
{
  private final String m_actionType;
  private final String m_rulesetName;
  private final String m_ruleName;
  private final Map<String, String> m_actionAttributes;

  public RuleSimulationResults(String actionType, String rulesetName, String ruleName,
                               Map<String, String> actionAttributes)
  {
    m_actionType = actionType;
    m_rulesetName = rulesetName;
    m_ruleName = ruleName;
    m_actionAttributes = new LinkedHashMap<String, String>(actionAttributes);
  }

  public String getActionType() { return m_actionType; }

  public String getRulesetName() { return m_rulesetName; }

  public String getRuleName() { return m_ruleName; }

  public Set<Entry<String, String>> getActionAttributes()
  {
    return Collections.unmodifiableMap(m_actionAttributes).entrySet();
  }
}
