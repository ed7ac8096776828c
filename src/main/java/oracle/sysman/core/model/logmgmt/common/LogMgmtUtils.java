/*
 * Expands a list of targets into the member targets that log management covers. With a repository,
 * it passes the list as a database array to a PL/SQL procedure and reads the members from the
 * returned cursor. Without a repository, it walks each target's tree and keeps only registered
 * target types. In both cases it fills a new list and does not change the input.
 */
package oracle.sysman.core.model.logmgmt.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class LogMgmtUtils
{
  /**
   * Uses named PL/SQL parameters: the first placeholder is the input target array, and the second
   * is an out cursor of members.
   */
  private static final String LOGMGMT_MEMBER_SQL = "begin em_logmgmt_log_messages.get_integrator_target_details(  target_list_in => ? ,  member_target_list_out => ?   );  end; ";
  
  public static List<TargetInstance> getAllLogMgmtMemberTargets(List<TargetInstance> inputTargets, Connection dbConnection)
    throws Exception
  {
    List<TargetInstance> members = new ArrayList<TargetInstance>();
    if (!EMServletUtil.isEMRepositoryless())
    {
      OracleCallableStatement orclStmt = null;
      ResultSet memberTargetsResSet = null;
      try
      {
        orclStmt = (OracleCallableStatement)dbConnection.prepareCall(LOGMGMT_MEMBER_SQL);
        orclStmt.clearParameters();
        // The cast requires the caller to pass an ArrayList.
        orclStmt.setARRAY(1, LogMgmtModelUtils.getMgmtTgtDBARRAY(
          (ArrayList<TargetInstance>)inputTargets, dbConnection));
        // Registered as the out parameter that is read back with getCursor(2).
        orclStmt.registerOutParameter(2, -10);

        long start_time = System.currentTimeMillis();
        orclStmt.execute();
        memberTargetsResSet = orclStmt.getCursor(2);
        // The null check covers a procedure that returns no cursor. Each row gives one target from
        // its target_type and target_name columns.
        while ((memberTargetsResSet != null) && (memberTargetsResSet.next()))
        {
          TargetInstance memberTarget = new TargetInstance(memberTargetsResSet.getString("target_type"), memberTargetsResSet.getString("target_name"));

          members.add(memberTarget);
        }
      }
      finally
      {
        JDBCUtil.close(orclStmt, memberTargetsResSet);
      }
    }
    else
    {
      // The set drops duplicates when trees overlap, for example two inputs that share a child, so
      // the result order follows the set and not the input.
      Set<TargetInstance> targetSet = new HashSet<TargetInstance>();
      for (TargetInstance specifiedTarget : inputTargets)
      {
        Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> repolessTargetsTree = 
          LogMgmtModelUtils.getTargetsTree(
          specifiedTarget.getName(), specifiedTarget.getType());
        if (repolessTargetsTree != null)
        {
          for (oracle.sysman.emSDK.emd.dtd.TargetInstance repolessTarget : repolessTargetsTree)
          {
            // Types not registered with the log viewer are skipped.
            if (!LogViewerUtil.isRegisteredTargetType(repolessTarget.getType()))
              continue;
            TargetInstance targetInstance = new TargetInstance(repolessTarget.getType(), repolessTarget.getName());

            targetSet.add(targetInstance);
          }
        }

      }

      members.addAll(targetSet);
    }
    return members;
  }
}
