package oracle.sysman.core.uifwk.model.targetSearch.pagemodel;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class TargetSearchHomeControllerTest
{
  /**
   * A global search for a name holding "&" and "+" gives one name criterion whose value reads back
   * as the typed term, the way initCriteria splits and decodes the query.
   */
  @Test
  public void globalSearchTermIsOneCriterionThatReadsBackAsTyped()
  {
    String term = "sales&marketing+db";
    String query = TargetSearchHomeController.calculateGlobalTargetNameQuery(term);

    String[] criteria = query.split("&");
    assertEquals(criteria.length, 1);
    String value = criteria[0].substring(criteria[0].indexOf("=") + 1);
    assertEquals(TargetSearchHomeController.decode(value), term);
  }
}
