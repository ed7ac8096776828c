package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import static org.testng.Assert.assertEquals;

import java.sql.ResultSet;
import java.util.Arrays;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

/**
 * An allowed SQL row of DBA_SQL_FIREWALL_ALLOWED_SQL as the allow list resource reads it.
 */
public class SqlFirewallAllowedSqlTest
{
  @Mocked
  ResultSet rs;

  /** Each schema-qualified object of the row is one accessed object. */
  @Test
  public void accessedObjectsAreTheWholeQualifiedNames() throws Exception
  {
    new Expectations()
    {{
      rs.getString("ALLOWED_SQL_ID"); result = "7";
      rs.getString("ACCESSED_OBJECTS"); result = "HR.EMPLOYEES,HR.JOBS";
      rs.getString("TOP_LEVEL"); result = "Y";
    }};
    SqlFirewallAllowedSql allowedSql = SqlFirewallAllowedSql.fromResultSet(rs);
    assertEquals(allowedSql.getAccessedObjects(), Arrays.asList("HR.EMPLOYEES", "HR.JOBS"));
  }
}
