/*
 * Builds query predicates for the ADR viewer and compares the text they produce.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Arrays;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The predicates of the ADR viewer's queries that the support workbench's managers build. */
public class CorePredicateTest
{
  @Test
  public void numbersAndTimeExpressionsStandBareAndTextIsQuoted() throws Exception
  {
    CorePredicate predicate = new CorePredicate();
    // Operator codes 0, 6 and 4 produce "=", "LIKE" and ">=" in the expected text; the Long is
    // written bare.
    predicate.set("problem_id", 0, Long.valueOf(5));
    predicate.and("problem_key", 6, "ORA 600 [ktc'x]%");
    // The time range stays an unquoted expression, "SYSTIMESTAMP - 7", while text values are
    // quoted and their apostrophes doubled.
    predicate.and("create_time", 4, predicate.getTimeRangeInDays(7));
    predicate.andRowNumPredicate(10);

    assertEquals(predicate.toString(),
      "problem_id=5 AND problem_key LIKE 'ORA 600 [ktc''x]%' AND create_time>=SYSTIMESTAMP - 7 AND rownum <= 10");
  }

  @Test
  public void severalValuesAreAlternatives() throws Exception
  {
    // Each value in the list becomes its own equality test, and the tests are joined with OR.
    assertEquals(CorePredicate.getValsPredicate("incident_id", Arrays.asList(3L, 4L)).toString(),
                 "incident_id=3 OR incident_id=4");
  }
}
