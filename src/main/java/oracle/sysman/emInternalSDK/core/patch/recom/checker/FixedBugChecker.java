/*
 * Decides whether a sub patch is applied by comparing bug numbers. It reads the bugs recorded as
 * fixed on the member target from a repository view and asks the system patch helper for the bugs
 * the sub patch fixes. It reports applied only when the target's set contains all of the sub
 * patch's set. Every other case returns not applied: no recorded bugs on the target, no fixed bugs
 * for the sub patch, or a partial match. A SQL failure is logged and rethrown as the package's
 * checked exception.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.checker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchHelper;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FixedBugChecker implements SubPatchAppliContextChecker {
    private String systemTargetType = "";
    private String memberTargetType = "";
    /**
     * Obtained from the factory once per checker instance; each doCheck call uses it to list the
     * sub patch's fixed bugs.
     */
    private SystemPatchHelper helper = PatchHelperFactory.getSystemPatchHelper();
    private static final Logger s_log = Logger.getLogger(FixedBugChecker.class);

    public FixedBugChecker(String systemTargetType, String memberTargetType) {
        this.systemTargetType = systemTargetType;
        this.memberTargetType = memberTargetType;
    }

    @Override
    public PatchRecomResult doCheck(Connection conn, SubPatchAppliContext subPatchAppliContext) throws SystemPatchDwdAndRecomException {
        // This default covers an empty target bug set, an empty sub patch bug set and partial
        // coverage; only full containment changes it.
        PatchRecomResult patchRecomResult = PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
        String subTargetGuid = subPatchAppliContext.getMemberTgt().getGUID();
        SystemPatch systemPatch = subPatchAppliContext.getSystemPatch();
        Set<String> haveAppliedBugs = this.getFixedBugsForTarget(conn, subTargetGuid);
        // When the target has no recorded bugs, the sub patch's bug list is never fetched.
        if (haveAppliedBugs != null && !haveAppliedBugs.isEmpty()) {
            String subPatchId = subPatchAppliContext.getSubPatch().getPatchID();
            Set<String> fixedBugs = this.helper.getFixedBug(conn, systemPatch, subPatchId);
            if (fixedBugs != null && !fixedBugs.isEmpty()) {
                // Example: if the target has {101, 102, 103} and the sub patch fixes {101, 103},
                // the result is applied. If the sub patch fixes {101, 104}, it stays not applied,
                // and with fine logging {104} is logged as missing.
                if (haveAppliedBugs.containsAll(fixedBugs)) {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                            " Sub patch " + subPatchId + " of System Patch " + systemPatch.getPatchID() +
                            " have applied in target " + subTargetGuid);
                    }

                    patchRecomResult = PatchRecomResult.SUB_PATCH_IS_APPLIED;
                } else if (s_log.isFineEnabled()) {
                    Set<String> notApplied = new HashSet<String>();
                    // 找到未应用的修复
                    for (String fixedBug : fixedBugs) {
                        if (!haveAppliedBugs.contains(fixedBug)) {
                            notApplied.add(fixedBug);
                        }
                    }

                    s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                        " Not applied fixed bug(s) : " + notApplied.toString());
                }
            } else if (s_log.isFineEnabled()) {
                s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                    " No fixed bug found for sub patch " + subPatchId + " of system patch " + systemPatch.getPatchID());
            }
        }

        return patchRecomResult;
    }

    /**
     * Returns the distinct bug numbers recorded for the target GUID. A null or empty GUID is
     * logged and gives an empty immutable set without touching the connection.
     */
    private Set<String> getFixedBugsForTarget(Connection conn, String targetGuid) throws SystemPatchDwdAndRecomException {
        // mgmt$oh_patch_fixed_bug  打上patch的相关bug信息
        if (targetGuid != null && !targetGuid.isEmpty()) {
            Set<String> haveAppliedBugs = new HashSet<String>();
            // The GUID is bound as a parameter rather than concatenated into the SQL text.
            String GET_FIXED_BUGS = "select inv.bug_number from mgmt$oh_patch_fixed_bug inv where inv.target_guid = ?";
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                stmt = conn.prepareStatement(GET_FIXED_BUGS);
                stmt.setString(1, targetGuid);
                if (s_log.isFineEnabled()) {
                    s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                        " SQL QUERY 'GET_FIXED_BUGS'\n STATEMENT => " + GET_FIXED_BUGS + "\n PARAMETER => " +
                        targetGuid);
                }

                rs = stmt.executeQuery();
                // Several rows for the same bug number collapse into one set entry.
                while (rs.next()) {
                    String bug = rs.getString(1);
                    haveAppliedBugs.add(bug);
                }

                if (s_log.isFineEnabled()) {
                    s_log.fine("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                        " Total " + haveAppliedBugs.size() + " fixed bugs have applied in target " + targetGuid +
                        ": " + haveAppliedBugs.toString());
                }
            } catch (SQLException e) {
                s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                    " Error occurs when invoke method getFixedBugsForTarget : " + e.getMessage(), e);
                s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                    " SQL QUERY ''\n STATEMENT => " + GET_FIXED_BUGS + "\n PARAMETER => " + targetGuid);
                // Wraps the SQLException in the internal-error exception with its message as the
                // argument; doCheck declares and propagates it.
                throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e,
                    new Object[]{e.getMessage()});
            } finally {
                // Releases the statement and result set on both the success and failure paths; the
                // connection is not passed here and stays with the caller.
                JDBCUtil.close(stmt, rs);
            }

            return haveAppliedBugs;
        } else {
            s_log.severe("[" + this.systemTargetType + ":" + this.memberTargetType + "]" +
                " Target Guid is not valid");
            // An empty set makes doCheck skip the helper and report not applied.
            return Collections.emptySet();
        }
    }

    public String toString() {
        return "Check if the fixed bugs all applied or not";
    }
}
