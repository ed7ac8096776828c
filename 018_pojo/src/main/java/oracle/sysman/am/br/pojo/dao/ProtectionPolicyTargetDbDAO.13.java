package oracle.sysman.am.br.pojo.dao;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Loads protection policy rows for the target database view, one entity row per policy, with each
 * interval column paired with its length in seconds.
 */
public class ProtectionPolicyTargetDbDAO
{

  // Reads the protection policy rows; the query and the columns read depend on the installed version.
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicies(Connection con) throws DAOException
  {

    PreparedStatement prepStat = null;
    ResultSet rs = null;
    try
    {
      // The newest check must come first, because a 21.1 install also passes the 19.2.1.1.1 check.
      // Each branch selects a different column set, and the reads at the version checks inside the
      // loop must stay in step with it. Reading a column the chosen query lacks raises
      // SQLException, which surfaces as DAOException.
      if(AmBrUtil.isVerEqlOrAbove21_1())
      {
        // The outer join to ra_database keeps policies that no database uses, and the GROUP BY
        // folds the one-row-per-database join back to one row per policy. Each *_SECOND column
        // converts an interval to seconds. For example, 1 day 2 hours 30 minutes gives 86400 +
        // 7200 + 1800 = 93600.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION,  temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND,  temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION,  a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE,        (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ");
      }
      else if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
      {
        // This is the same query as the 21.1 branch without the autotune and compliance columns.
        // LOG_COMPRESSION_ALGORITHM is still selected here.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM, temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM,a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM");
      }
      else
      {
        // This is the base query for older versions. It has no log compression, autotune or
        // compliance columns.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD, temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD");
      }

      rs = prepStat.executeQuery();
      // If no policy rows exist, the loop never runs and an empty list is returned, not null.
      List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

      while(rs.next())
      {
        String policyName = rs.getString("POLICY_NAME");
        String description = rs.getString("DESCRIPTION");
        // getDouble gives 0 for a SQL NULL, so a missing key reads as 0.0 rather than null.
        Double protKey = rs.getDouble("PROT_KEY");
        String slName = rs.getString("SL_NAME");
        Double slKey = rs.getDouble("SL_KEY");
        String pollingName = rs.getString("POLLING_NAME");
        String recWindowGoal = rs.getString("RECOVERY_WINDOW_GOAL");
        // -1 marks an interval that is not set. The raw interval column is tested instead of the
        // seconds column because getDouble would turn a NULL into 0, which looks like a real
        // zero-length window.
        Double recWindowGoalSec = -1d;
        Object goalSecTest = rs.getObject("RECOVERY_WINDOW_GOAL");
        if(goalSecTest != null)
          recWindowGoalSec = rs.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
        String maxRetentionWindow = rs.getString("MAX_RETENTION_WINDOW");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double maxRetentionWindowSec = -1d;
        Object maxRetentionWindowSecTest = rs.getObject("MAX_RETENTION_WINDOW");
        if(maxRetentionWindowSecTest != null)
          maxRetentionWindowSec = rs.getDouble("MAX_RETENTION_WINDOW_SECOND");
        String recWindowSbt = rs.getString("RECOVERY_WINDOW_SBT");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double recWindowSbtSec = -1d;
        Object recWindowSbtSecTest = rs.getObject("RECOVERY_WINDOW_SBT");
        if(recWindowSbtSecTest != null)
          recWindowSbtSec = rs.getDouble("RECOVERY_WINDOW_SBT_SECOND");

        String unProtectedWindow = rs.getString("UNPROTECTED_WINDOW");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double unProtectedWindowSec = -1d;
        Object unProtectedWindowSecTest = rs.getObject("UNPROTECTED_WINDOW");
        if(unProtectedWindowSecTest != null)
          unProtectedWindowSec = rs.getDouble("UNPROTECTED_WINDOW_SECOND");
        String diskCacheMode = rs.getString("GUARANTEED_COPY");
        String repServerList = rs.getString("REPLICATION_SERVER_LIST");
        String allowDeletion = null;
        allowDeletion = rs.getString("ALLOW_BACKUP_DELETION");
        String storeAndForward = null;
        storeAndForward = rs.getString("STORE_AND_FORWARD");
        String logCompressionAlgorithm = null;

        // The version check must match the query chosen above. LOG_COMPRESSION_ALGORITHM is only
        // selected from 19.2.1.1.1 onward, and on older versions this stays null.
        if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
          logCompressionAlgorithm = rs.getString("LOG_COMPRESSION_ALGORITHM");
        String autotuneReservedSpace = null;
        String recoveryWindowCompliance = null;
        String keepCompliance = null;
        // This keeps -1 when the version is below 21.1 or the compliance interval is NULL.
        Double recoveryWindowComplianceSec = -1d;

        // These columns exist only in the 21.1 query. Below that version, they stay null and the
        // compliance seconds stay -1.
        if(AmBrUtil.isVerEqlOrAbove21_1())
        {
          autotuneReservedSpace = rs.getString("AUTOTUNE_RESERVED_SPACE");
          recoveryWindowCompliance = rs.getString("RECOVERY_WINDOW_COMPLIANCE");
          keepCompliance = rs.getString("KEEP_COMPLIANCE");

          Object complianceSecTest = rs.getObject("RECOVERY_WINDOW_COMPLIANCE");
          if(complianceSecTest != null)
            recoveryWindowComplianceSec = rs.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
        }

        // The arguments are positional, so their order must match the constructor exactly. The
        // nulls fill slots this query does not provide.
        ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(
            policyName,
            description,
            protKey,
            slName,
            slKey,
            pollingName,
            recWindowGoal,
            maxRetentionWindow,
            recWindowSbt,
            unProtectedWindow,
            diskCacheMode,
            allowDeletion,
            storeAndForward,
            logCompressionAlgorithm,
            autotuneReservedSpace, recoveryWindowCompliance, keepCompliance,
            repServerList,null,null,null,null,
            recWindowGoalSec,
            recWindowSbtSec,
            maxRetentionWindowSec,
            unProtectedWindowSec, null, recoveryWindowComplianceSec, null);

        returnResults.add(row);

      }
      assert(returnResults.size() == 0);
      return returnResults;
    }
    catch(SQLException e)
    {
      throw new DAOException(e);
    }
    finally
    {
      // This runs on success and on failure, so the statement and result set are always released.
      // The connection belongs to the caller and is left open.
      JDBCUtil.close(prepStat, rs);
    }
  }

}
