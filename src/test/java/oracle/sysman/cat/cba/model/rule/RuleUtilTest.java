package oracle.sysman.cat.cba.model.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * A chargeback rule as the rule page stores it (XML text) and as the rule engine's module reads it
 * back for editing.
 */
public class RuleUtilTest
{
  @Test
  public void storedRuleReadsBackWithItsGroupsAndItems() throws Exception
  {
    RuleItem item = new RuleItem();
    item.setItem("TargetType");
    item.setOperator("=");
    item.setValue("oracle_database");
    List<RuleItem> items = new ArrayList<RuleItem>();
    items.add(item);
    RuleGroup group = new RuleGroup();
    group.setCondition("and");
    group.setItems(items);
    List<RuleGroup> groups = new ArrayList<RuleGroup>();
    groups.add(group);
    Rule rule = new Rule();
    rule.setPlanId(7);
    rule.setDescription("databases");
    rule.setRuleGroups(groups);

    String xml = RuleUtil.convertDocumentToString(RuleUtil.convertJavaToXML(rule));
    Rule read = RuleUtil.convertXMLStringtoJava(xml);

    assertEquals(read.getPlanId(), 7);
    assertEquals(read.getDescription(), "databases");
    assertEquals(read.getRuleGroups().size(), 1);
    assertEquals(read.getRuleGroups().get(0).getCondition(), "and");
    RuleItem readItem = read.getRuleGroups().get(0).getItems().get(0);
    assertEquals(readItem.getItem(), "TargetType");
    assertEquals(readItem.getOperator(), "=");
    assertEquals(readItem.getValue(), "oracle_database");
  }

  /** The module turns a parse failure into no rule, so unreadable criteria must throw. */
  @Test(expectedExceptions = JAXBException.class)
  public void unreadableCriteriaThrow() throws Exception
  {
    RuleUtil.convertXMLStringtoJava("<rule><PlanId>");
  }
}
