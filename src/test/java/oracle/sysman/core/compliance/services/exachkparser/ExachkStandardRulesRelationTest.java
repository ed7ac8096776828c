/*
 * Exercises the relation builder with JMockit mocks standing in for the JDBC connection, statement
 * and result set. The first two tests script the result set to return a single mapper row whose
 * values equal their column labels. One test parses a trimmed metadata resource and runs the full
 * build, and another calls the mapper query directly. The third test makes the query throw and
 * checks that the failure surfaces as an IllegalStateException.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mockit.Expectations;
import mockit.Mocked;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

import org.apache.commons.io.IOUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkStandardRulesRelationTest
{
  /**
   * JMockit supplies mocked instances of these three types for each test; the code under test
   * reaches the statement and result set through conn.
   */
  @Mocked
  Connection           conn;

  @Mocked
  OracleResultSet      rs;

  @Mocked
  OraclePreparedStatement stmt;

  /**
   * Passed to the constructor and copied onto each standard and rule as its EM standard version.
   */
  String               currentEMStandardVersion = "0";

  @BeforeClass
  public void setUp() throws Exception
  {
  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  @Test
  public void TestStandardRulesRelation() throws SQLException, Exception
  {
    new Expectations()
    {
      {
        // One row, then the end of results. Further next() calls keep returning false, so the
        // virtual-target query in the build sees no row and the virtual types are dropped.
        rs.next();
        returns(true, false);

        // Each column returns its own label, so the single row maps "EXA_TARGETTYPE:EXA_CHECKTYPE"
        // to {"EM_TARGETTYPE"}.
        rs.getString("EXA_TARGETTYPE");
        returns ("EXA_TARGETTYPE", "EXA_TARGETTYPE");

        rs.getString("EXA_CHECKTYPE");
        returns ("EXA_CHECKTYPE", "EXA_CHECKTYPE");

        rs.getString("EM_TARGETTYPE");
        returns ("EM_TARGETTYPE", "EM_TARGETTYPE");
      }
    };

    String ccsfileContent;
    // The metadata XML is read from the test classpath as UTF-8 text.
    try (InputStream in = this.getClass().getResourceAsStream("/exachk_exa_exadata_trimmed.xml"))
    {
      ccsfileContent = IOUtils.toString(in,  "UTF-8");
    }

    // Parses the XML into the handler whose definitions the build iterates.
    ExachkHandler handler = ExachkParser.parseExachkMetadata(ccsfileContent);
    try
    {
      // Any exception from the build fails the test, though it makes no assertions on the result.
      ExachkStandardRulesRelation srr = new ExachkStandardRulesRelation(handler, currentEMStandardVersion, conn); 
      srr.createStandardsAndRuleRelations();
    }
    catch (Exception e)
    {
      Assert.fail("Building standards and rule relations threw an exception", e);
    }

  }

  @Test
  public void getEMTargetTypeFromTargetMapperTest() throws SQLException, Exception
  {
    new Expectations()
    {
      {
        // Same one-row script as the build test.
        rs.next();
        returns(true, false);

        rs.getString("EXA_TARGETTYPE");
        returns ("EXA_TARGETTYPE", "EXA_TARGETTYPE");

        rs.getString("EXA_CHECKTYPE");
        returns ("EXA_CHECKTYPE", "EXA_CHECKTYPE");

        rs.getString("EM_TARGETTYPE");
        returns ("EM_TARGETTYPE", "EM_TARGETTYPE");
      }
    };

    Map<String, Set<String>> targetMapper = new HashMap<>();
    // The empty map created above is replaced by the method's result.
    targetMapper  = ExachkStandardRulesRelation.getEMTargetTypeFromTargetMapper(conn);
    // Checks only that a map came back, not what it contains.
    Assert.assertNotNull(targetMapper);

  }

  /** A failed mapper query stops the run instead of leaving every check to the fallback standard. */
  @Test
  public void targetMapperQueryFailureIsThrown() throws Exception
  {
    new Expectations()
    {
      {
        // Makes the mapper query fail at execution, after the statement has been prepared.
        stmt.executeQuery();
        result = new SQLException("EXA_TARGET_MAPPER_E unreachable");
      }
    };

    // The SQLException must come back wrapped in IllegalStateException, not swallowed.
    Assert.expectThrows(IllegalStateException.class,
        () -> ExachkStandardRulesRelation.getEMTargetTypeFromTargetMapper(conn));
  }

}
