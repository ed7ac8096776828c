/*
 * Checks that an encoded discovery input, read against an in-memory H2 table of sensitive types,
 * yields the application list and, for each type name, the type's column, comment and data
 * patterns, its sample size and its AND flag.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryInput.SensitiveTypeSearchPatterns;

import org.testng.annotations.Test;

public class SensitiveDiscoveryInputTest
{
  /**
   * A discovery input "APPS;TYPE:SAMPLE" takes each type's patterns and operator from the
   * repository's sensitive types.
   */
  @Test
  public void encodedInputReadsTypePatternsFromRepository() throws Exception
  {
    // A named in-memory H2 database lives only while a connection to it stays open, so the whole
    // test runs inside this block.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sensitivetypes"))
    {
      try (Statement stmt = conn.createStatement())
      {
        stmt.execute("CREATE TABLE db_ddrm_sensitive_types (name VARCHAR(64), type_id VARCHAR(16), "
                     + "type_owner VARCHAR(64), is_sys_defined CHAR(1), flags VARCHAR(4), col_pattern VARCHAR(64), "
                     + "com_pattern VARCHAR(64), data_regex VARCHAR(64), user_comment VARCHAR(64))");
        // EMAIL has flags '1' and all three patterns, while SSN below has flags '0' and only a
        // column pattern, which gives both cases for the AND result.
        stmt.execute("INSERT INTO db_ddrm_sensitive_types VALUES ('EMAIL', '5', 'SYSMAN', 'Y', '1', "
                     + "'.*MAIL.*', '.*e-mail.*', '^[^@]+@[^@]+$', 'mail addresses')");
        stmt.execute("INSERT INTO db_ddrm_sensitive_types VALUES ('SSN', '6', 'SYSMAN', 'Y', '0', "
                     + "'.*SSN.*', NULL, NULL, NULL)");
      }

      // In the encoded input, type 5 carries a sample size of 100 after the colon and type 6
      // carries none.
      SensitiveDiscoveryInput input =
        SensitiveDiscoveryInput.convertEncodedStringToBean(conn, "HR,FIN;5:100;6");

      assertEquals(input.getAppList().toString(), "[HR, FIN]");
      // The map is keyed by type name, not by the type id used in the input string.
      SensitiveTypeSearchPatterns email = input.getSensitiveTypePatternsMap().get("EMAIL");
      assertEquals(email.getColName(), ".*MAIL.*");
      assertEquals(email.getColComment(), ".*e-mail.*");
      assertEquals(email.getColData(), "^[^@]+@[^@]+$");
      assertEquals(email.getDataSampleSize(), "100");
      // The test expects flags '1' to come back as "Y" and flags '0' as "N".
      assertEquals(email.getAndResults(), "Y");
      assertEquals(input.getSensitiveTypePatternsMap().get("SSN").getAndResults(), "N");
    }
  }
}
