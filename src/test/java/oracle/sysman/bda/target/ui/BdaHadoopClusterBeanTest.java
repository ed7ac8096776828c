/*
 * Tests two behaviours of BdaHadoopClusterBean, each with the calling thread's EMExecutionContext
 * set to US English and cleared in a finally block so that later tests on the thread do not see
 * it. The first replaces AdfUtil's message dialog with a JMockit MockUp that keeps the detail text
 * in m_shown. It then feeds parse a reply whose last item has a result message but no roleRef. The
 * second builds an in-memory H2 database in Oracle mode with targets, associations and properties.
 * It then calls initialize for two services of one cluster in turn and checks the manager names
 * read each time.
 */
package oracle.sysman.bda.target.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

public class BdaHadoopClusterBeanTest
{
  /**
   * Detail text of the last dialog the mocked showMessageDialog received; it stays null until the
   * mock runs.
   */
  private String m_shown;

  /**
   * A service command's reply lists each role's result before its role name; a last result
   * message with no role name after it ends the list instead of sending the scan back to the start.
   */
  @Test(timeOut = 10000)
  public void replyWithATrailingResultWithoutRoleListsTheRoles()
  {
    // While this test runs, showMessageDialog is replaced, so no ADF page is needed and the detail
    // is recorded instead of shown.
    new MockUp<AdfUtil>()
    {
      @Mock
      void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String summary, String detail,
                             boolean inline, String inlineParentId)
      {
        m_shown = detail;
      }
    };
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.US);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      new BdaHadoopClusterBean().parse(
        "{ \"items\" : [ { \"resultMessage\" : \"Started\", \"roleRef\" : { \"roleName\" : \"hdfs-DATANODE-1\" } },"
        + " { \"resultMessage\" : \"Command finished\" } ] }");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
    // A single "role : result" line inside the html wrapper; the "Command finished" item has no
    // roleRef and adds no line.
    assertEquals(m_shown, "<html><body>hdfs-DATANODE-1 : Started</body></html>");
  }

  /**
   * Choosing another service of the cluster looks its names up afresh: one with no manager name of
   * its own gets none, rather than keeping the one of the service chosen before.
   */
  @Test
  public void anotherServiceDoesNotKeepTheNamesOfTheOneBefore() throws Exception
  {
    // Each test uses its own named in-memory database. The table names follow the repository's,
    // with mgmt$target_properties holding cmTargetName per target.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:bdaclusterservices;MODE=Oracle");
    Statement s = conn.createStatement();
    s.execute("CREATE TABLE mgmt_targets (target_guid INT, target_name VARCHAR(64), target_type VARCHAR(64))");
    s.execute("CREATE TABLE gc_assoc_instances (assoc_type VARCHAR(64), source_me_guid INT, dest_me_guid INT)");
    s.execute("CREATE TABLE mgmt$target_properties (target_name VARCHAR(64), target_type VARCHAR(64),"
              + " property_name VARCHAR(64), property_value VARCHAR(64))");
    // Cluster bda1 has guid 1, hdfs_bda1 has guid 2 and kms_bda1 has guid 3.
    s.execute("INSERT INTO mgmt_targets VALUES (1, 'bda1', 'oracle_hadoop_cluster'),"
              + " (2, 'hdfs_bda1', 'oracle_hadoop_hdfs'), (3, 'kms_bda1', 'oracle_hadoop_kms')");
    // Both services hang under cluster 1 through app_composite_contains rows.
    s.execute("INSERT INTO gc_assoc_instances VALUES ('app_composite_contains', 1, 2), ('app_composite_contains', 1, 3)");
    // Only the cluster and hdfs_bda1 get a cmTargetName; kms_bda1 has none, which is the case the
    // second initialize checks.
    s.execute("INSERT INTO mgmt$target_properties VALUES ('bda1', 'oracle_hadoop_cluster', 'cmTargetName', 'cluster1'),"
              + " ('hdfs_bda1', 'oracle_hadoop_hdfs', 'cmTargetName', 'hdfs')");
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.US);
    ctx.setConnection(conn);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      BdaHadoopClusterBean bean = new BdaHadoopClusterBean();
      // The selected service is set straight on the bean's field before each initialize call, in
      // place of a choice on the page.
      bean.m_selectedService = new AdditionHadoopSoftware("hdfs_bda1", "HDFS", "oracle_hadoop_hdfs", 1, 0, 0, 0, 0);
      bean.initialize();
      assertEquals(bean.m_cmTargetName, "hdfs");

      bean.m_selectedService = new AdditionHadoopSoftware("kms_bda1", "KMS", "oracle_hadoop_kms", 1, 0, 0, 0, 0);
      bean.initialize();
      assertEquals(bean.m_cmClusterName, "cluster1");
      // After the KMS choice the cluster's name is still found, but the target name must be null
      // rather than the "hdfs" left from the previous call.
      assertNull(bean.m_cmTargetName);
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
      // With H2's default settings, closing the last connection drops the in-memory database.
      conn.close();
    }
  }
}
