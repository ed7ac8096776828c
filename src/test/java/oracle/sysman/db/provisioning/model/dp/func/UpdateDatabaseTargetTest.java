package oracle.sysman.db.provisioning.model.dp.func;

import java.util.ArrayList;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The step that sets up the monitoring of a new single-instance database. The creation of the
 * monitoring user in the database is recorded here; the credential store and the host refresh
 * jobs are stood in for.
 */
public class UpdateDatabaseTargetTest
{
  @Mocked
  SnapshotFactory snapshots;

  @Test
  public void theSingleInstanceTypeInAnyCaseCreatesTheMonitoringUserOnADatabase() throws Exception
  {
    new MockUp<ProvCommonComputeStep>()
    {
      @Mock
      String getVariableValueAsString(String name)
      {
        return "LISTENER_PORT".equals(name) ? "1521" : "db1";
      }
    };
    new MockUp<DBCreds>()
    {
      @Mock
      DBCreds createDBCreds(String username, String password, String role)
      {
        return null;
      }
    };
    final List<String> types = new ArrayList<String>();
    new MockUp<TargetUtils>()
    {
      @Mock
      TargetUtils.MonitoringCreationStatus createMonitoringUser(String targetName, String targetType, String connDesc,
          String loginUserName, String loginUserPassword, String loginUserRole, String monitoringUserName,
          String monitoringUserPassword, String tablespace, String tempTablespace, String profile)
      {
        types.add(targetType);
        return TargetUtils.MonitoringCreationStatus.SUCCESS;
      }
    };

    new UpdateDatabaseTarget().execute(new Object[] { "DBTYPESI", "h1", "db1", "dbsnmp", "secret" });

    Assert.assertEquals(types.toString(), "[oracle_database]");
  }
}
