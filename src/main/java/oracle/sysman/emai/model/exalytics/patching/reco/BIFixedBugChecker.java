/*
 * Decides whether a system patch's sub patch is already present on a BI instance member by
 * comparing bug numbers. doCheck first finds the Oracle home where the instance's oracle_bi_server
 * member is installed. It then loads the bugs recorded as fixed in that home and asks the shared
 * SystemPatchHelper for the bugs the patch fixes. The result is SUB_PATCH_IS_APPLIED only when the
 * home covers every one of those bugs. Any missing data leaves the default
 * SUB_PATCH_IS_NOT_APPLIED.
 */
package oracle.sysman.emai.model.exalytics.patching.reco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchHelper;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BIFixedBugChecker implements SubPatchAppliContextChecker
{
  private String                 systemTargetType = "";
  private String                 memberTargetType = "";
  private SystemPatchHelper      helper           = PatchHelperFactory.getSystemPatchHelper();

  private static final Logger    s_log            = Logger.getLogger(BIFixedBugChecker.class);

  /**
   * Joins the instance's flattened members to their installed_at associations to reach oracle_home
   * targets. There is no ORDER BY, so when several rows match, the row that is read first is not
   * fixed.
   */
  private final String           GET_OH_GUID      = "select tgt.target_guid as oh_guid from mgmt$target_flat_members mem, gc$assoc_instances assoc, mgmt$target tgt "
                                                      + "where mem.aggregate_target_type='oracle_bi_instance' and mem.aggregate_target_guid = ? and mem.member_target_type = 'oracle_bi_server' "
                                                      + "and mem.member_target_guid = assoc.source_me_guid and assoc.assoc_type = 'installed_at' "
                                                      + "and assoc.dest_me_guid = tgt.target_guid and tgt.target_type='oracle_home' ";

  public BIFixedBugChecker(String systemTargetType, String memberTargetType)
  {
    this.systemTargetType = systemTargetType;
    this.memberTargetType = memberTargetType;
  }

  /**
   * Returns the first Oracle home GUID found, or null when no row matches or the query fails.
   * Failures are only logged at finer level, and the null then makes getFixedBugsForTarget return
   * an empty set, so doCheck reports not applied instead of raising an error.
   */
  private String getOracleHomeTargetGuid(Connection conn, String subTargetGuid)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String guid = null;
    try {
      stmt = conn.prepareStatement(GET_OH_GUID);
      stmt.setString(1, subTargetGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        guid = rs.getString(1);
      }
    } catch (SQLException e)
    {
      s_log.finer("SQL Exception occured at BIFixedBugChecker.getOracleHomeTargetGuid() " + e);
    } catch (Exception e)
    {
      s_log.finer("Exception occured at BIFixedBugChecker.getOracleHomeTargetGuid() " + e);
    } finally
    {
      // Closes only the statement and result set. The connection comes from the caller and stays
      // open for the later queries in doCheck.
      JDBCUtil.close(stmt, rs);
    } // try

    return guid;
  }
  @Override
  public SystemPatchRecomEval.PatchRecomResult doCheck(Connection conn, SystemPatchRecomEval.SubPatchAppliContext context) throws SystemPatchDwdAndRecomException
  {
    SystemPatchRecomEval.PatchRecomResult patchRecomResult = SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
    String subTargetGuid = context.getMemberTgt().getGUID();
    String ohGuid = getOracleHomeTargetGuid(conn, subTargetGuid);
    SystemPatch systemPatch = context.getSystemPatch();
    Set<String> haveAppliedBugs = getFixedBugsForTarget(conn, ohGuid);
    // With no recorded bugs in the home, nothing can be covered, so the check stops before
    // querying the patch's own fixed bugs.
    if (haveAppliedBugs == null || haveAppliedBugs.isEmpty())
    {
      return patchRecomResult;
    }

    // The patch ID of the system patch itself is what gets passed to the helper as the sub patch
    // ID.
    String subPatchId = systemPatch.getPatchID();

    Set<String> fixedBugs = helper.getFixedBug(conn, systemPatch, subPatchId);

    // An empty or null bug list is only logged, and the result stays not applied. An empty list is
    // never treated as trivially covered.
    if (fixedBugs == null || fixedBugs.isEmpty())
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] No fixed bug found for sub patch " + subPatchId + " of system patch " + systemPatch.getPatchID());
      }
    }
    else if (haveAppliedBugs.containsAll(fixedBugs))
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] Sub patch " + subPatchId + " of System Patch " + systemPatch.getPatchID() + " have applied in target " + subTargetGuid);
      }

      patchRecomResult = SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_APPLIED;
    }
    else
    {
      if (s_log.isFineEnabled())
      {
        // The missing bugs are computed only when fine logging is enabled, because they serve the
        // log message alone.
        Set<String> notApplied = new HashSet<String>();

        for (String fixedBug : fixedBugs)
        {
          if (!haveAppliedBugs.contains(fixedBug))
          {
            notApplied.add(fixedBug);
          }
        }
        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] Not applied fixed bug(s) : " + notApplied.toString());
      }
    }
    return patchRecomResult;
  }

  /**
   * Returns the bug numbers fixed by the patches applied in the given Oracle home target.
   * */
  private Set<String> getFixedBugsForTarget(Connection conn, String targetGuid) throws SystemPatchDwdAndRecomException
  {
    // A null or empty GUID, which is what doCheck passes when no Oracle home was found, yields an
    // immutable empty set instead of a query.
    if (targetGuid == null || targetGuid.isEmpty())
    {
      s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "] Target Guid is not valid");
      return Collections.emptySet();
    }

    // The HashSet collapses a bug number listed under several patches into one entry. Only
    // membership matters to containsAll.
    Set<String> haveAppliedBugs = new HashSet<String>();

    final String GET_FIXED_BUGS = "select inv.bug_number from mgmt$oh_patch_fixed_bug inv "
                                  + "where inv.target_guid = ?";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_FIXED_BUGS);
      stmt.setString(1, targetGuid);

      if (s_log.isFineEnabled())
      {
        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] SQL QUERY 'GET_FIXED_BUGS'\n STATEMENT => " + GET_FIXED_BUGS + "\n PARAMETER => " + targetGuid);
      }

      rs = stmt.executeQuery();

      while (rs.next())
      {
        String bug = rs.getString(1);
        haveAppliedBugs.add(bug);
      }

      if (s_log.isFineEnabled())
      {
        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "] Total " + haveAppliedBugs.size() + " fixed bugs have applied in target " + targetGuid + ": " + haveAppliedBugs.toString());
      }
    }
    catch (SQLException e)
    {
      s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "] Error occurs when invoke method getFixedBugsForTarget : " + e.getMessage(), e);
      s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "] SQL QUERY ''\n STATEMENT => " + GET_FIXED_BUGS + "\n PARAMETER => " + targetGuid);
      // Unlike the Oracle home lookup, a SQL failure here propagates as an internal-error
      // SystemPatchDwdAndRecomException carrying the driver message.
      throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e, new Object[] { e.getMessage() });
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return haveAppliedBugs;
  }

  /**
   * This text is what shows up when a checker list is logged through its toString.
   */
  public String toString()
  {
    return "Check if the fixed bugs all applied or not";
  }
}
