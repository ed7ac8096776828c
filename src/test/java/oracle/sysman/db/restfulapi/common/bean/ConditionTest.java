package oracle.sysman.db.restfulapi.common.bean;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The filters of the collection resources, read from the names of their query parameters.
 */
public class ConditionTest
{
  /** The parameter names are matched in any case, so a lower-case suffix names its filter too. */
  @Test
  public void lowerCaseSuffixGivesItsFilterType()
  {
    Condition condition = Condition.fromQueryParam("namecontains").get();
    assertEquals(condition.getName(), "name");
    assertEquals(condition.getType(), FilterType.CONTAINS);
  }
}
