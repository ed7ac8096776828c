package oracle.sysman.core.common.events.rulefwk.store;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rule and the action of a rule that a failure of the rule engine names. The rule sets name
 * each conditional action of a rule RULE_ruleId_actionId; a message that names none gives no rule
 * and no action (null).
 */
public class RLExceptionMessageParser
{
  private static final Pattern RULE_NAME = Pattern.compile("RULE_(\\d+)_(\\d+)");

  private String m_ruleId;
  private String m_actionId;

  public RLExceptionMessageParser(String message)
  {
    Matcher m = RULE_NAME.matcher(message == null ? "" : message);
    if (m.find())
    {
      m_ruleId = m.group(1);
      m_actionId = m.group(2);
    }
  }

  public String getRuleID() { return m_ruleId; }

  public String getActionID() { return m_actionId; }
}
