/*
 * Checks whether the repository holds any association from the target to a database target. run
 * binds the constructor's target name and type into one counting query and turns the count into a
 * TestResult. A failed result carries impact and recommendation text looked up through the
 * IDMTgtsMngr bundle.
 */
package oracle.sysman.emas.model.iam.diag.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;

/**
 * Passes when the repository associates the identity management target with a database target
 * (single instance or cluster) that is monitored.
 */
public class DBAssocTest
{
  /**
   * Bind order is 1 target name, 2 target type, matching the setString calls in run.
   */
  private static final String GET_ASSOC_DB =
    "SELECT COUNT(*) FROM gc$assoc_instances a, mgmt_targets src, mgmt_targets db"
    + " WHERE src.target_name = ? AND src.target_type = ? AND a.source_me_guid = src.target_guid"
    + " AND a.dest_me_guid = db.target_guid AND db.target_type IN ('oracle_database', 'rac_database')";

  private final IDMTgtsMngr m_mngr;
  private final TargetInstance m_instance;

  public DBAssocTest(IDMTgtsMngr mngr, TargetInstance instance)
  {
    m_mngr = mngr;
    m_instance = instance;
  }

  public TestResult run(Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(GET_ASSOC_DB);
    try
    {
      stmt.setString(1, m_instance.getName());
      stmt.setString(2, m_instance.getType());
      ResultSet rs = stmt.executeQuery();
      // Zero associations, as with an unknown name or type, fails the test.
      if (rs.next() && rs.getInt(1) > 0)
      {
        return new TestResult(true, null, null);
      }
      return new TestResult(false, m_mngr.getMessage("DB_ASSOC_TEST_IMPACT"),
                            m_mngr.getMessage("DB_ASSOC_TEST_RECOMMENDATION"));
    }
    finally
    {
      // Runs even when the query or a message lookup throws; closing a JDBC statement also closes
      // its result set.
      stmt.close();
    }
  }
}
