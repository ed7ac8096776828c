package oracle.sysman.core.common.events.rulefwk.ruleengine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.rulefwk.model.ActionType;
import oracle.sysman.core.common.events.rulefwk.model.RuleConditionActionsVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionDetails;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionType;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionDetails;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

/**
 * Writes a rule set, or a rule of it, in the rule engine's language (RL), as the rule rows keep
 * it. A rule set becomes the function that tells whether an event's, incident's or problem's
 * source is one that the rule set selects; a rule becomes one RL rule for each of its conditions
 * with actions, whose test is the rule set's selection, the rule's own conditions and the
 * condition's, and whose action records the rule and the condition's action code on the wrapped
 * object. The conditions of a group hold together; the groups are alternatives.
 */
public class RLExpGenerator
{
  private static final String FACT = "w";

  private final RuleSetDetails m_ruleset;
  private final RuleDetails m_rule;

  public RLExpGenerator(RuleSetDetails ruleset, Connection conn)
  {
    this(ruleset, null, conn);
  }

  /** The connection of the caller's transaction; the details given hold all that the RL needs. */
  public RLExpGenerator(RuleSetDetails ruleset, RuleDetails rule, Connection conn)
  {
    m_ruleset = ruleset;
    m_rule = rule;
  }

  /** The function of the rule set that selects the sources of its rules. */
  public String generateRLRuleSet() throws RLExpGeneratorException, SQLException
  {
    StringBuilder rl = new StringBuilder();
    rl.append("boolean ").append(selectionFunction()).append("(").append(factType(null)).append(" ").append(FACT)
      .append(")\n{\n  return ").append(selection()).append(";\n}\n");
    return rl.toString();
  }

  /** The rules of the rule, one for each of its conditions with actions. */
  public String generateRLRule() throws RLExpGeneratorException, SQLException
  {
    if (m_rule == null)
      throw new RLExpGeneratorException("No rule to write for rule set " + m_ruleset.getRuleSetName());
    RuleType type = m_rule.getRuleType();
    String ruleCond = groups(m_rule.getRuleExpression());
    if (m_rule.getHeader().getEventClass() != null)
      ruleCond = "(" + attribute("sys_event_class") + " == " + quote(m_rule.getHeader().getEventClass()) + ") && " + ruleCond;
    StringBuilder rl = new StringBuilder();
    List<RuleConditionActionsVO> condActs = m_rule.getConditionActionList();
    for (RuleConditionActionsVO condAct : condActs)
    {
      String name = "R_" + m_rule.getRuleSetID() + "_" + m_rule.getHeader().getRuleID() + "_" + condAct.getConditionActionID();
      int actionCode = 0;
      for (ActionType action : condAct.getActionType())
        actionCode += action.getInternalValue();
      rl.append("rule ").append(name).append("\n{\n  priority = ").append(-m_rule.getHeader().getRuleOrder())
        .append(";\n  if (fact ").append(factType(type)).append(" ").append(FACT).append(" && ")
        .append(selectionFunction()).append("(").append(FACT).append(") && ").append(ruleCond)
        .append(" && ").append(group(condAct.getConditionList())).append(")\n  {\n    ")
        .append(FACT).append(".appliedRuleList.add(").append(quote(name + ":" + actionCode)).append(");\n  }\n}\n");
    }
    return rl.toString();
  }

  private String selectionFunction()
  {
    return "selects_" + m_ruleset.getHeader().getRuleSetID();
  }

  private static String factType(RuleType type)
  {
    if (type == RuleType.INCIDENT)
      return "IncidentWrapper";
    if (type == RuleType.PROBLEM)
      return "ProblemWrapper";
    return "EventWrapper";
  }

  /** The test of the sources that the rule set selects. */
  private String selection() throws RLExpGeneratorException
  {
    if (m_ruleset.getSourceSelectionType() != SourceSelectionType.TARGET)
    {
      SourceSelectionDetails src = m_ruleset.getSourceDetails();
      return src == null ? "true" : groups(src.getSourceExpression());
    }
    TargetSelectionType selType = m_ruleset.getTargetSelectionType();
    TargetSelectionDetails tgts = m_ruleset.getTargetDetails();
    if (tgts == null)
      tgts = new TargetSelectionDetails();
    List<String> parts = new ArrayList<String>();
    if (selType == TargetSelectionType.TARGET_TYPE || selType == TargetSelectionType.TARGET_TYPE_EXCLUSION)
      parts.add(in("sys_target_type", tgts.getTargetType()));
    if (selType == TargetSelectionType.SELECTED_EXCLUDED)
      parts.add(in("sys_target_guid", tgts.getSelectedTargets()));
    if (selType != TargetSelectionType.ALL_TARGETS && selType != TargetSelectionType.TARGET_TYPE
        && !tgts.getExcludedTargets().isEmpty())
      parts.add("!" + in("sys_target_guid", tgts.getExcludedTargets()));
    if (!tgts.getLifeCycleStatus().isEmpty())
      parts.add(in("sys_target_lifecycle_status", tgts.getLifeCycleStatus()));
    return parts.isEmpty() ? "true" : "(" + join(parts, " && ") + ")";
  }

  private String in(String attrName, List<String> values) throws RLExpGeneratorException
  {
    if (values.isEmpty())
      throw new RLExpGeneratorException("No values for " + attrName + " in rule set " + m_ruleset.getRuleSetName());
    List<String> tests = new ArrayList<String>();
    for (String value : values)
      tests.add(attribute(attrName) + " == " + quote(value));
    return "(" + join(tests, " || ") + ")";
  }

  /** The groups as alternatives; true when there is none. */
  private String groups(ArrayList<RuleExpressionVO>[] groups) throws RLExpGeneratorException
  {
    if (groups == null || groups.length == 0)
      return "true";
    List<String> alternatives = new ArrayList<String>();
    for (ArrayList<RuleExpressionVO> group : groups)
      alternatives.add(group(group));
    return "(" + join(alternatives, " || ") + ")";
  }

  /** The conditions of a group, all holding; true when there is none. */
  private String group(List<RuleExpressionVO> group) throws RLExpGeneratorException
  {
    List<String> tests = new ArrayList<String>();
    if (group != null)
      for (RuleExpressionVO exp : group)
        if (exp != null)
          tests.add(expression(exp));
    return tests.isEmpty() ? "true" : "(" + join(tests, " && ") + ")";
  }

  private String expression(RuleExpressionVO exp) throws RLExpGeneratorException
  {
    Operator op = exp.getOperator();
    if (op == null)
      throw new RLExpGeneratorException("No operator for " + exp.getAttrName());
    List<String> values = exp.getValues();
    if (values.isEmpty())
      throw new RLExpGeneratorException("No value for " + exp.getAttrName());
    String attr = attribute(exp.getAttrName());
    if (op.isMultiValue())
    {
      List<String> tests = new ArrayList<String>();
      for (String value : values)
        tests.add(attr + " == " + value(exp, value));
      String any = "(" + join(tests, " || ") + ")";
      return op == Operator.NOT_IN ? "!" + any : any;
    }
    String value = values.get(0);
    switch (op)
    {
      case EQUAL: return attr + " == " + value(exp, value);
      case NOT_EQUAL: return attr + " != " + value(exp, value);
      case GREATER_THAN: return attr + " > " + value(exp, value);
      case GREATER_THAN_EQUAL: return attr + " >= " + value(exp, value);
      case LESS_THAN: return attr + " < " + value(exp, value);
      case LESS_THAN_EQUAL: return attr + " <= " + value(exp, value);
      case LIKE: return attr + ".matches(" + quote(likeToRegex(value)) + ")";
      case MATCHES: return attr + ".matches(" + quote(value) + ")";
      case NOT_MATCHES: return "!" + attr + ".matches(" + quote(value) + ")";
      default: throw new RLExpGeneratorException("Operator " + op + " is not supported for " + exp.getAttrName());
    }
  }

  private static String attribute(String attrName)
  {
    return FACT + ".attribute(" + quote(attrName) + ")";
  }

  /** A number as it is, checked; any other value quoted. */
  private static String value(RuleExpressionVO exp, String value) throws RLExpGeneratorException
  {
    if (exp.getDataType() != AttributeDataType.NUMBER)
      return quote(value);
    try
    {
      return new java.math.BigDecimal(value.trim()).toPlainString();
    }
    catch (NumberFormatException e)
    {
      throw new RLExpGeneratorException("The value " + value + " of " + exp.getAttrName() + " is not a number");
    }
  }

  /** A LIKE pattern as a regular expression: % any run of characters, _ any one character. */
  static String likeToRegex(String pattern)
  {
    StringBuilder regex = new StringBuilder();
    StringBuilder literal = new StringBuilder();
    for (char c : pattern.toCharArray())
    {
      if (c == '%' || c == '_')
      {
        if (literal.length() > 0)
          regex.append(java.util.regex.Pattern.quote(literal.toString()));
        literal.setLength(0);
        regex.append(c == '%' ? ".*" : ".");
      }
      else
        literal.append(c);
    }
    if (literal.length() > 0)
      regex.append(java.util.regex.Pattern.quote(literal.toString()));
    return regex.toString();
  }

  private static String quote(String value)
  {
    return "\"" + (value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
  }

  private static String join(List<String> parts, String sep)
  {
    StringBuilder sb = new StringBuilder();
    for (String part : parts)
    {
      if (sb.length() > 0)
        sb.append(sep);
      sb.append(part);
    }
    return sb.toString();
  }
}
