/*
 * Runs SetTargetOwnershipSIHA.execute with has1, has and lsnr1 against H2 tables mgmt_targets and
 * gc_assoc_instances, in which db1 and lsnr1 are both associated with has1. The step's connection
 * comes from a replaced ProvCommonComputeStep.getConn, and the current user comes from the mocked
 * security context. Each change-owner call is recorded as guid:newOwner.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.func;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The step that hands the targets associated with one target over to the user running the job,
 * read from an in-memory repository. The owner change itself is a repository procedure; it is
 * recorded here.
 */
public class SetTargetOwnershipSIHATest
{
  @Mocked
  EMSecurityContext security;

  @Test
  public void targetsNamedInTheThirdArgumentKeepTheirOwner() throws Exception
  {
    try (final Connection conn = DriverManager.getConnection("jdbc:h2:mem:settargetownershipsiha"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64), owner VARCHAR(64))");
      st.execute("CREATE TABLE gc_assoc_instances (source_me_guid VARCHAR(32), dest_me_guid VARCHAR(32))");
      // All three targets start owned by SYSMAN.
      st.execute("INSERT INTO mgmt_targets VALUES ('H1', 'has1', 'has', 'SYSMAN'), ('D1', 'db1', 'oracle_database', 'SYSMAN'),"
                 + " ('L1', 'lsnr1', 'oracle_listener', 'SYSMAN')");
      // Both rows point from a target to has1 (H1); has1 itself has no row.
      st.execute("INSERT INTO gc_assoc_instances VALUES ('D1', 'H1'), ('L1', 'H1')");
      new MockUp<ProvCommonComputeStep>()
      {
        @Mock
        Connection getConn()
        {
          // Every call returns the same open H2 connection, which the try closes afterwards.
          return conn;
        }
      };
      final List<String> changed = new ArrayList<String>();
      new MockUp<DbProvisioningSIDBProcedureUtil>()
      {
        @Mock
        void executeChangeOwner(Connection c, String securityClass, String entityGuid, String oldOwner, String newOwner)
        {
          // Only the guid and the new owner are recorded; the old owner and the security class are
          // not checked.
          changed.add(entityGuid + ":" + newOwner);
        }
      };
      new Expectations()
      {{
        // The static call returns the mocked context, whose getEMUser answers DBA1.
        EMSecurityContext.getSecurityContext(); result = security;
        security.getEMUser(); result = "DBA1";
      }};

      new SetTargetOwnershipSIHA().execute(new Object[] { "has1", "has", "lsnr1" });

      // D1 is the only change. L1 is associated too but is named in the third argument, and H1,
      // the target given first, is not among the associated rows.
      Assert.assertEquals(changed.toString(), "[D1:DBA1]");
    }
  }
}
