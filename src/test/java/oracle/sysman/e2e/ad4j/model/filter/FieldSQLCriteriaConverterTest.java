package oracle.sysman.e2e.ad4j.model.filter;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class FieldSQLCriteriaConverterTest
{
  /** A yes/no field written inline, as for a download, compares its column with 1 or 0. */
  @Test
  public void inlineBooleanValueIsOneOrZero()
  {
    Criteria stuck = new Criteria(FieldMetadata.IS_STUCK.name(), Operator.EQUALS, "true");

    String sql = new FieldSQLCriteriaConverter(FieldMetadata.IS_STUCK.name()).getAsSQLString(stuck, null);

    assertEquals(sql.replaceAll("\\s+", " ").trim(), "n.IS_STUCK = 1");
  }
}
