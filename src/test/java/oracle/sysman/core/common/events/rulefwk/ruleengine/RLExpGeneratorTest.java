/*
 * Builds rule set 7, which selects targets G1 and G2 and excludes G3, and an incident rule whose
 * expression has two condition groups and one condition-action. It then checks the rule engine
 * text that RLExpGenerator writes for them. The rule set becomes a boolean function named after
 * its ID. The rule's text is checked by its opening and by fragments, so the rest of its body is
 * not fixed by these checks. The second test puts one unwritable condition at a time into the
 * rule's first group and expects RLExpGeneratorException for each.
 */
package oracle.sysman.core.common.events.rulefwk.ruleengine;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.core.common.events.metadata.AttributeType;
import oracle.sysman.core.common.events.rulefwk.model.ActionType;
import oracle.sysman.core.common.events.rulefwk.model.RuleConditionActionsVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleHeader;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetHeader;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionType;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionDetails;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

import org.testng.annotations.Test;

/**
 * A rule set and its rule written in the rule engine's language: the selection of the rule set's
 * targets, the rule's groups of conditions and its condition's action code, and the conditions
 * that can't be written.
 */
public class RLExpGeneratorTest
{
  /**
   * Every condition is a SYSTEM attribute, and its values are copied into a growable ArrayList.
   * Called with no values, it gives an empty list, which is how the IN condition below is built.
   */
  private static RuleExpressionVO exp(String attr, AttributeDataType type, Operator op, String... values)
  {
    return new RuleExpressionVO(attr, AttributeType.SYSTEM, type, op, new ArrayList<String>(Arrays.asList(values)));
  }

  /**
   * With SELECTED_EXCLUDED, the selected GUIDs are OR-ed together and the excluded one is negated
   * and AND-ed on, as the expected selects_7 function shows.
   */
  private static RuleSetDetails selectedTargets()
  {
    RuleSetHeader header = new RuleSetHeader();
    // This ID names the selects_7 function and is the first number in the rule name R_7_11_5.
    header.setRuleSetID(7);
    header.setRuleSetName("dbs");
    RuleSetDetails rs = new RuleSetDetails(header);
    rs.setSourceSelectionType(SourceSelectionType.TARGET);
    rs.setTargetSelectionType(TargetSelectionType.SELECTED_EXCLUDED);
    TargetSelectionDetails tgts = new TargetSelectionDetails();
    tgts.setSelectedTargets(new ArrayList<String>(Arrays.asList("G1", "G2")));
    tgts.setExcludedTargets(new ArrayList<String>(Arrays.asList("G3")));
    rs.setTargetDetails(tgts);
    return rs;
  }

  /**
   * Needed because the generic array of groups is made as a raw new ArrayList[2].
   */
  @SuppressWarnings("unchecked")
  private static RuleDetails rule(RuleExpressionVO... firstGroup)
  {
    RuleHeader header = new RuleHeader();
    header.setRuleID(11);
    header.setRuleSetID(7);
    // The expected "priority = -3" is this order of 3, negated.
    header.setRuleOrder(3);
    RuleDetails rule = new RuleDetails(header);
    rule.setRuleType(RuleType.INCIDENT);
    // The generator joins the groups with ||. For example, a LIKE condition in group one and the
    // fixed sys_priority > 2 in group two give (first) || (w.attribute("sys_priority") > 2).
    ArrayList<RuleExpressionVO>[] groups = new ArrayList[2];
    groups[0] = new ArrayList<RuleExpressionVO>(Arrays.asList(firstGroup));
    groups[1] = new ArrayList<RuleExpressionVO>(Arrays.asList(exp("sys_priority", AttributeDataType.NUMBER, Operator.GREATER_THAN, "2")));
    rule.setRuleExpression(groups);
    RuleConditionActionsVO condAct = new RuleConditionActionsVO();
    // This 5 is the last part of the rule name R_7_11_5 (rule set 7, rule 11, condition-action 5)
    // and the suffix in the applied-rule entry "R_7_11_5:5".
    condAct.setConditionActionID(5);
    condAct.setActionType(new ArrayList<ActionType>(Arrays.asList(ActionType.CREATE_INCIDENT, ActionType.BASIC_NOTIFICATION)));
    rule.setConditionActionList(new ArrayList<RuleConditionActionsVO>(Arrays.asList(condAct)));
    return rule;
  }

  @Test
  public void ruleSetSelectsItsTargetsAndTheRuleTestsItsGroups() throws Exception
  {
    // Only the rule set is given here, so the output is just the selects_7 function, compared
    // whole.
    String rs = new RLExpGenerator(selectedTargets(), null).generateRLRuleSet();
    assertEquals(rs, "boolean selects_7(EventWrapper w)\n{\n  return ((w.attribute(\"sys_target_guid\") == \"G1\" || "
                     + "w.attribute(\"sys_target_guid\") == \"G2\") && !(w.attribute(\"sys_target_guid\") == \"G3\"));\n}\n");

    // LIKE "db%" becomes a regex: the literal part is quoted as \Qdb\E so its characters are not
    // special, and % becomes ".*". The doubled backslashes are Java escaping for the backslashes
    // inside the RL string literal.
    String rl = new RLExpGenerator(selectedTargets(), rule(exp("sys_target_name", AttributeDataType.STRING, Operator.LIKE, "db%")), null)
      .generateRLRule();
    // RuleType.INCIDENT makes the rule match an IncidentWrapper fact, and the rule set's selects_7
    // function guards it.
    assertTrue(rl.startsWith("rule R_7_11_5\n{\n  priority = -3;\n  if (fact IncidentWrapper w && selects_7(w) && "), rl);
    assertTrue(rl.contains("((w.attribute(\"sys_target_name\").matches(\"\\\\Qdb\\\\E.*\")) || (w.attribute(\"sys_priority\") > 2))"), rl);
    assertTrue(rl.contains("w.appliedRuleList.add(\"R_7_11_5:5\");"), rl);
  }

  @Test
  public void conditionsThatCantBeWrittenFail() throws Exception
  {
    // The three cases are IN with no values, a NUMBER compared with the non-numeric "high", and
    // CROSSES on a number. Each is expected to make generateRLRule throw.
    for (RuleExpressionVO bad : new RuleExpressionVO[] { exp("sys_target_type", AttributeDataType.STRING, Operator.IN),
                                                         exp("sys_priority", AttributeDataType.NUMBER, Operator.EQUAL, "high"),
                                                         exp("sys_priority", AttributeDataType.NUMBER, Operator.CROSSES, "1") })
    {
      try
      {
        new RLExpGenerator(selectedTargets(), rule(bad), null).generateRLRule();
        // Names the attribute and operator of the condition that got through, so the failure shows
        // which case it was.
        fail("written: " + bad.getAttrName() + " " + bad.getOperator());
      }
      catch (RLExpGeneratorException expected)
      {
      }
    }
  }
}
