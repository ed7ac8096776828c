package oracle.sysman.e2e.ad4j.model.filter;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * Workbench filters turned into the WHERE clause of the JVM diagnostics queries.
 */
public class SQLCriteriaConverterTest
{
  private static SQLCriteriaConverter converter(int summaryLevel)
  {
    SQLCriteriaConverter conv = new SQLCriteriaConverter();
    conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
    conv.setSummaryLevel(summaryLevel);
    return conv;
  }

  /**
   * In summary mode a set of thread states, as a saved set gives it, tests each state's time
   * column, any of them sufficing.
   */
  @Test
  public void statesOfASetAreJoinedWithOr()
  {
    Criteria states = new Criteria(FieldMetadata.STATE.name(), Operator.IN)
        .addValue("DB Wait").addValue("Lock");

    assertEquals(converter(1).getAsSQLString(states).replaceAll("\\s+", " ").trim(),
                 "( DB_WAIT_TIME > 0 OR LOCK_WAIT_TIME > 0 )");
  }
}
