/*
 * Moves the ownership of the targets linked to a given target over to the user running the job.
 * readAllParams must run first, because it fills in the target name, the type and a
 * comma-separated skip list from the step arguments. getTargets binds these into GET_TARGETS_HOST
 * to list the linked listener, database, HAS, ASM, PDB and proxy targets, with their owners and
 * GUIDs. execute skips names in the skip list and calls changeTargetOwner for the rest, which
 * commits each change on its own through the repository connection. Any exception while listing or
 * changing owners is logged and the step still completes, so ownership changes are best effort.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SetTargetOwnershipSIHA extends DbProvCommonComputeStep {

    private static final Logger s_logger = Logger.getLogger(SetTargetOwnershipSIHA.class);

    /**
     * Set by readAllParams from arguments 0, 1 and 2; the empty defaults are replaced before
     * getTargets uses them.
     */
    private String targetName = "";

    private String targetType = "";

    private String targetsHost = "";
    /**
     * Selects targets that are the source of an association row whose destination is the named
     * target, limited to the listed types. The two placeholders take the target name and then the
     * type.
     */
    public static String GET_TARGETS_HOST = "select srct.target_name,srct.target_type, srct.owner, srct.target_guid " + "from gc_assoc_instances asoc, mgmt_targets srct "
            + "where srct.target_guid = asoc.source_me_guid " + "and asoc.dest_me_guid in (select target_guid from mgmt_targets where target_name = ? and target_type=? ) "
            + "and srct.target_type in('oracle_listener', 'oracle_database', 'has', 'osm_instance','rac_database' ,'oracle_pdb' , 'osm_proxy')";

    public SetTargetOwnershipSIHA() {
    }

    public Object execute()
            throws ProcedureException {
        this.writeDebugMsgToJobLog("\nChange of ownership to the targets  : Start ==================================");

        readAllParams();

        // The current EM user becomes the new owner of every target that is not skipped.
        String currentUser = EMSecurityContext.getSecurityContext().getEMUser();

        try {
            ArrayList<Target> allTargets = getTargets();
            // The third argument is split on commas with no trimming, so a name matches only when
            // written exactly. For example, 'a, b' skips 'a' and ' b' but not 'b'.
            List<String> skipTargets = Arrays.asList(targetsHost.split(","));

            writeDebugMsgToJobLog("\nCurrent user : " + currentUser + "\n");

            for (Target tmp : allTargets) {
                if (skipTargets.contains(tmp.getTargetName())) {
                    continue;
                }

                changeTargetOwner(tmp, currentUser);
            }
        }
        catch (Exception e) {
            // A failure here ends the loop but does not fail the step, including a
            // ProcedureException from a single target. Targets changed before it keep their new
            // owner, because each change was committed separately.
            this.writeDebugMsgToJobLog("\n Ownership could not be changed. " + currentUser + " need super Admin Privileges to change the ownership of target. \n");
            this.writeDebugMsgToJobLog("\n This step can be skipped. \n");
            s_logger.severe("Unable to discover the target. " + e.getMessage(), e);
        }

        this.writeDebugMsgToJobLog("\nChange of ownership to the targets : End ==================================\n");
        return null;
    }

    private void changeTargetOwner(Target target, String m_newTargetOwner)
            throws ProcedureException {

        boolean notCommited = true;
        Connection m_repConn = getConn();

        // A target already owned by the current user is left as it is, so a rerun makes no change
        // for those targets.
        if (target.getTargetOwner().equals(m_newTargetOwner)) {
            return;
        }

        this.writeDebugMsgToJobLog("\nTarget " + target.getTargetName() + " of type " + target.getTargetType() + " updated from " + target.getTargetOwner() + " to " + m_newTargetOwner);

        try {
            // The change is committed at once. notCommited stays true on any failure, including
            // one thrown by commit, so the finally block rolls back the repository transaction.
            DbProvisioningSIDBProcedureUtil.executeChangeOwner(m_repConn, "TARGET", target.getTargetGuid(), target.getTargetOwner(), m_newTargetOwner);
            m_repConn.commit();
            notCommited = false;
        }
        catch (SQLException e) {
            this.writeErrMsgToJobLog("\nSetTargetOwner : Error changing target owner for target " + target.getTargetName());
            s_logger.severe("SetTargetOwner : Error changing target owner for target " + target.getTargetName() + ". " + e.getMessage(), e);
            throw new ProcedureException("\nSetTargetOwner : Error changing target owner for target " + target.getTargetName() + ". " + e.getMessage());
        }
        finally {
            if (notCommited) {
                JDBCUtil.forceTransactionRollback(m_repConn);
            }
        }
    }

    /**
     * Get the information of all the targets.
     *
     * @throws ProcedureException
     */
    private ArrayList<Target> getTargets()
            throws ProcedureException {
        ArrayList<Target> targetInfo = new ArrayList<Target>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt = getConn().prepareStatement(GET_TARGETS_HOST);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            rs = pStmt.executeQuery();
            // Each row becomes one Target; when no linked targets exist the list is empty and
            // execute changes nothing.
            while (rs.next()) {
                targetInfo.add(new Target(rs.getString("target_name"), rs.getString("target_type"), rs.getString("owner"), rs.getString("target_guid")));
            }
        }
        catch (SQLException e) {
            s_logger.severe("SetTargetOwner : Error fetching target owners : " + e.getMessage(), e);
            throw new ProcedureException("\nSetTargetOwner : Error fetching target owners : " + e.getMessage());
        }
        finally {
            JDBCUtil.close(pStmt, rs);
        }
        return targetInfo;
    }

    /**
     * Read argument list.
     *
     * @throws ProcedureException
     */
    private void readAllParams()
            throws ProcedureException {

        // Argument 0 is the target name and argument 1 the type, and both must be non-empty.
        // Argument 2 is the skip list and is read without a check.
        if ((getArguments() == null) || (getArguments().length <= 0)) {
            this.writeErrMsgToJobLog("\nSetTargetOwner : Argument list can not be null");
            throw new ProcedureException("\nSetTargetOwner : Argument list can not be null");
        }

        targetName = (String) getArguments()[0];
        if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
            this.writeErrMsgToJobLog("\nSetTargetOwner: Target name can not be null or empty");
            throw new ProcedureException("\nSetTargetOwner : Target name can not be null or empty");
        }

        targetType = (String) getArguments()[1];
        if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
            this.writeErrMsgToJobLog("\nSetTargetOwner : Target type can not be null or empty");
            throw new ProcedureException("\nSetTargetOwner : Target type can not be null or empty");
        }

        targetsHost = (String) getArguments()[2];
    }

    /**
     * Holds information about target required for this step.
     */
    private class Target {

        private String targetName;

        private String targetType;

        private String targetOwner;

        private String targetGuid;

        public Target(String targetName, String targetType, String targetOwner, String targetGuid) {
            this.targetName = targetName;
            this.targetType = targetType;
            this.targetOwner = targetOwner;
            this.targetGuid = targetGuid;
        }

        public String getTargetGuid() {
            return targetGuid;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTargetOwner() {
            return targetOwner;
        }
    }
}
