/*
 * Feeds DataRedactionDao two mocked result rows that share the policy name MASK_PII but sit on
 * different tables. It checks that they are counted as two policies with two redacted columns, the
 * first on EMPLOYEES redacting SALARY.
 */
package oracle.sysman.db.security.pojo;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

/**
 * The data redaction policies of a database, one entry for each protected table with its
 * redacted columns.
 */
public class DataRedactionDaoTest
{
  @Mocked
  Connection conn;

  @Mocked
  ResultSet rs;

  @Test
  public void policiesOfTheSameNameOnTwoTablesStayApart() throws Exception
  {
    new Expectations()
    {{
      // There are two rows and then the end; each column getter below returns its values in that
      // row order.
      rs.next(); returns(true, true, false);
      rs.getString(1); returns("HR", "SH");
      rs.getString(2); returns("EMPLOYEES", "CUSTOMERS");
      rs.getString(3); returns("MASK_PII", "MASK_PII");
      rs.getString(4); returns("SALARY", "EMAIL");
      rs.getString(5); returns("Y", "Y");
    }};

    DataRedactionDao dao = new DataRedactionDao(conn);
    assertEquals(dao.getCount_policies_enabled(), 2);
    assertEquals(dao.getEnabledDRPolicies().get(0).getObjectName(), "EMPLOYEES");
    assertEquals(dao.getEnabledDRPolicies().get(0).getRedactedColumnNames(), "SALARY");
    assertEquals(dao.getCount_dr_columns(), 2);
  }
}
