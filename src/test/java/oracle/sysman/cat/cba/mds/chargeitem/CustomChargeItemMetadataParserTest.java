/*
 * Parses one custom charge item whose only expression is a sql LovExpression, with a SqlGenerator
 * collecting the statements for user admin. It checks that the written script passes the LOV query
 * text as query_expression.
 */
package oracle.sysman.cat.cba.mds.chargeitem;

import java.io.StringWriter;

import oracle.sysman.cat.cba.mds.SqlGenerator;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

/** Custom charge items read through the binding that their package's jaxb.properties names. */
public class CustomChargeItemMetadataParserTest
{
  @Test
  public void aLovQueryBecomesTheLovExpression() throws Exception
  {
    SqlGenerator sql = new SqlGenerator();
    CustomChargeItemMetadataParser.parseXmlString(
      "<ChargebackEntityType name='host'><ChargeItems><ChargeItem name='tier' type='property' dataType='string'>"
      + "<LovExpression type='sql'>select tier from tiers</LovExpression></ChargeItem></ChargeItems></ChargebackEntityType>",
      sql, "admin");
    StringWriter out = new StringWriter();
    sql.write(out);

    // The exact padding before "=>" ties the check to the generator's aligned layout of named
    // parameters.
    assertTrue(out.toString().contains("query_expression             => 'select tier from tiers'"), out.toString());
  }
}
