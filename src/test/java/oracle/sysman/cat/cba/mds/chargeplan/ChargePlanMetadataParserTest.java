/*
 * Parses one charge plan named Gold, with the CREATE argument, into a SqlGenerator for user admin.
 * It checks that the written script quotes the plan name and calls insert_plan_row.
 */
package oracle.sysman.cat.cba.mds.chargeplan;

import java.io.StringWriter;

import oracle.sysman.cat.cba.mds.SqlGenerator;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

/** Charge plans read through the binding that their package's jaxb.properties names. */
public class ChargePlanMetadataParserTest
{
  @Test
  public void aChargePlanBecomesItsInsert() throws Exception
  {
    SqlGenerator sql = new SqlGenerator();
    new ChargePlanMetadataParser().parseXmlString(
      "<ChargePlans><ChargePlan name='Gold' description='top'/></ChargePlans>", sql, "admin", "CREATE");
    StringWriter out = new StringWriter();
    sql.write(out);

    assertTrue(out.toString().contains("'Gold'"), out.toString());
    assertTrue(out.toString().contains("insert_plan_row"), out.toString());
  }
}
