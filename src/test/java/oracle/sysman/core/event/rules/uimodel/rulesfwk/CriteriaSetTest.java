/*
 * Checks that CriteriaSet.getCriteria finds a criterion by its exact attribute name, even when
 * another name starts with the key.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import static org.testng.Assert.assertSame;

import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;

import org.testng.annotations.Test;

/** A rule's selection criteria, looked up by attribute name as the rule's regions read them. */
public class CriteriaSetTest
{
  @Test
  public void aNameThatBeginsAnotherAttributesNameFindsItsOwnCriterion()
  {
    CriteriaSet cs = new CriteriaSet();
    // The longer name is added first, so a lookup that took the first name starting with the key
    // would return this criterion for metric_group.
    AttrCriterion guid = criterion(cs, "metric_group_guid", "0A1B");
    AttrCriterion group = criterion(cs, "metric_group", "Load");

    assertSame(cs.getCriteria("metric_group"), group);
    assertSame(cs.getCriteria("metric_group_guid"), guid);
  }

  /**
   * Builds an EQUAL criterion with one value through the set's own factory and adds it to that
   * set.
   */
  private static AttrCriterion criterion(CriteriaSet cs, String name, String value)
  {
    AttrCriterion ac = cs.CreateAttrCriterion();
    ac.setAttrName(name);
    ac.setOperator(Operator.EQUAL);
    ac.setValue(value);
    cs.addCriteria(ac);
    return ac;
  }
}
