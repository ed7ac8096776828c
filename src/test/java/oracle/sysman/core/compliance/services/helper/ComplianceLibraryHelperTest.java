/*
 * Tests getLibraryCounts without a database. JMockit @Mocked fields replace the execution context,
 * connection, prepared statement and result set, and an Expectations block scripts the rows the
 * result set returns.
 */
package oracle.sysman.core.compliance.services.helper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Test suite for ComplianceLibraryHelper.
 *
 */
public class ComplianceLibraryHelperTest
{
  // Mocks
  @Mocked
  HttpServletRequest   req;
  @Mocked
  OracleConnection     connection;
  @Mocked
  OraclePreparedStatement stmt;
  @Mocked
  OracleResultSet         rs;
  @Mocked
  EMExecutionContext        contxt;

  @BeforeClass
  public void setUp() throws Exception
  {
  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  @Test
  public void testGetLibraryCounts() throws Exception
  {
    // Setup 
    new Expectations()
    {
      { 
        // Two true values then false make the loop read exactly two rows.
        rs.next(); returns(true, true, false);
        // Pairs with the getInt values below: row one gives ("Host", 1), row two ("Guid", 2).
        rs.getString(anyInt); returns("Host", "Guid");
        rs.getInt(anyInt); returns(1, 2);
      }
    };

    // Run the method
    List<String> targetTypes = new ArrayList<String>();
    // A non-empty list drives the joined, filtered framework query branch.
    targetTypes.add("host");
    JSONObject results = ComplianceLibraryHelper.getLibraryCounts(targetTypes);
    Assert.assertNotNull(results);
    // Keys come from whatever the mocked getString returns, not from the literal names in the SQL.
    Assert.assertEquals(results.get("Host"), 1);
    Assert.assertEquals(results.get("Guid"), 2);
  }

  
}
