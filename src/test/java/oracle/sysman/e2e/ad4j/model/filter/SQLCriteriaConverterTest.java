package oracle.sysman.e2e.ad4j.model.filter;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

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

  /**
   * A lock given as class name and object address, as in 'Locks Example@7e31cf36', looks up the
   * lock id that starts with that hexadecimal address.
   */
  @Test
  public void lockWithHexAddressIsLookedUp()
  {
    Criteria lock = new Criteria(FieldMetadata.LOCK.name(), Operator.EQUALS, "Locks Example@7e31cf36");

    String sql = converter(0).getAsSQLString(lock);

    assertTrue(sql.contains("SELECT ( '7e31cf36,' ||  jcnh.hash ) as lock_id"), sql);
    assertTrue(sql.contains("LIKE 'Locks Example'"), sql);
  }
}
