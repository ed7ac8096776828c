/*
 * Builds a condition of four attribute tests and matches it against one event, then matches again
 * after changing one value.
 */
package oracle.sysman.core.event.console.custmzn;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.core.common.events.model.EventImpl;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A customization's condition matches an event when each of its attribute tests holds for the
 * event's value, and weighs the match by the number of tests.
 */
public class ConditionImplTest
{
  @Test
  public void textAndPresenceOperatorsTestTheEventsValue()
  {
    ConditionImpl cond = new ConditionImpl();
    Map<String, ConditionAttribute> attrs = new LinkedHashMap<String, ConditionAttribute>();
    attrs.put("db_name", attribute("db_name", "CONTAINS", "prod"));
    attrs.put("host", attribute("host", "BEGINS_WITH", "web"));
    // The null checks carry an empty value; owner is never set on the event, while region is.
    attrs.put("owner", attribute("owner", "IS_NULL", ""));
    attrs.put("region", attribute("region", "IS_NOT_NULL", ""));
    cond.setEventAttributeList(attrs);

    EventImpl event = new EventImpl();
    event.setClassSpecificStrAttrib("db_name", "orcl_prod_1");
    event.setClassSpecificStrAttrib("host", "web01");
    event.setClassSpecificStrAttrib("region", "east");
    // All four tests hold, since db_name contains prod, host begins with web, owner is absent and
    // region is present, giving 4.
    Assert.assertEquals(cond.matchEvent(event), 4);

    event.setClassSpecificStrAttrib("host", "db01");
    // db01 fails BEGINS_WITH, so the whole match fails with -1 even though the other three tests
    // still hold.
    Assert.assertEquals(cond.matchEvent(event), -1);
  }

  private static ConditionAttribute attribute(String name, String op, String value)
  {
    ConditionAttribute ca = new ConditionAttribute(name);
    ca.setOperator(op);
    ca.setValues(new String[] { value });
    return ca;
  }
}
