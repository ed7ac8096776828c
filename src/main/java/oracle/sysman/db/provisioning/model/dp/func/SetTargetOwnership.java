/*
 * Changes the owner of a set of related targets to the user running the job. readAllParams takes a
 * target name and type from the step arguments. getTargets then queries the repository for targets
 * of a fixed set of types whose associations link them through hosts belonging to that system.
 * execute sends each result through changeTargetOwner, which skips targets the user already owns
 * and commits each change on its own. All repository work uses the step's connection from
 * getConn().
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * A failure on one target stops the loop, but owners already changed stay committed because each
 * change commits by itself.
 */
public class SetTargetOwnership extends DbProvCommonComputeStep {

    /**
     * Set by readAllParams() and bound into every placeholder pair of the query in getTargets().
     */
    private String targetName = "";
    private String targetType = "";

    /**
     * Arguments are read before anything touches the repository, so missing arguments fail the
     * step without a query being run.
     */
    public Object execute() throws ProcedureException {

        this.writeDebugMsgToJobLog("\nChange of ownership to the targets  : Start ==================================");
        this.readAllParams();

        // The job's security-context user becomes the new owner for every target found.
        String currentUser = EMSecurityContext.getSecurityContext().getEMUser();
        try {

            // Fetching and changing share one try block, so any failure in either, including the
            // ProcedureException thrown by the helpers, is logged with the same privilege message
            // and rethrown with only its message text.
            ArrayList<Target> newTargets = getTargets();
            this.writeDebugMsgToJobLog("\nCurrent user : " + currentUser + "\n");
            for (Target tmp : newTargets) {
                changeTargetOwner(tmp, currentUser);
            }

        } catch (Exception e) {
            this.writeDebugMsgToJobLog("\n Ownership could not be changed. " + currentUser
                    + " need super Admin Privileges to change the ownership of target. \n");
            throw new ProcedureException(e.getMessage());
        }

        this.writeDebugMsgToJobLog(
                "\nChange of ownership to the targets : End ==================================\n");
        return null;

    }

    /**
     * Reassigns one target's owner through the repository utility and commits on success; when the
     * commit is not reached, the finally block rolls the transaction back.
     */
    private void changeTargetOwner(Target target, String m_newTargetOwner) throws ProcedureException {

        // Set to false only after commit() returns, so an exception from the change call or from
        // commit() itself triggers the rollback.
        boolean notCommited = true;
        Connection m_repConn = this.getConn();
        // A target already owned by the new owner is skipped without logging or touching the
        // repository.
        if (target.getTargetOwner().equals(m_newTargetOwner)) {
            return;
        }
        this.writeDebugMsgToJobLog("\nTarget " + target.getTargetName() + " of type " + target.getTargetType()
                + " updated from " + target.getTargetOwner() + " to " + m_newTargetOwner);
        try {
            // The target's current owner is passed alongside the new owner and the target GUID.
            DbProvisioningSIDBProcedureUtil.executeChangeOwner(m_repConn, "TARGET", target.getTargetGuid(),
                    target.getTargetOwner(), m_newTargetOwner);
            // Commits per target, so earlier targets keep their new owner if a later one fails.
            m_repConn.commit();
            notCommited = false;
        } catch (SQLException e) {
            this.writeErrMsgToJobLog("\nSetTargetOwner : Error changing target owner for target "+target.getTargetName());
            throw new ProcedureException("\nSetTargetOwner : Error changing target owner for target "
                    + target.getTargetName() + ". "+e.getMessage());
        } finally {
            if (notCommited) {
                JDBCUtil.forceTransactionRollback(m_repConn);
            }
        }
        return;
    }

    /**
     * Returns an empty list when no rows match, in which case execute() changes nothing.
     */
    private ArrayList<Target> getTargets() throws ProcedureException {

        String filterAssocs = "select source_me_guid from gc_assoc_instances where assoc_type = 'hosted_by'"
                + " and dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys"
                + " where system_guid = tsys.target_guid and tsys.target_name = ? and"
                + " tsys.target_type = ? )";
        String filterTargetTypes = "'oracle_listener', 'oracle_database', 'has', "
                + "'osm_instance', 'oracle_home','rac_database' , 'osm_cluster', 'cluster' ,"
                + "'oracle_pdb' , 'osm_proxy'";

        // Each half of the UNION joins an association whose two ends both have one of the listed
        // types, and whose two ends are both hosted_by a member of the named system. The first
        // half returns the source end and the second half the destination end. UNION removes
        // duplicates, so a database associated with a listener, both on a member host, yields one
        // row for each of them even if several associations link them.
        String query = "select srct.target_name, srct.target_type,srct.owner, srct.target_guid"
                + " from gc_assoc_instances asoc, "
                + "mgmt_targets srct, "
                + "mgmt_targets destt "
                + "where "
                + "srct.target_guid = asoc.source_me_guid "
                + "and destt.target_guid = asoc.dest_me_guid "
                + "and srct.target_type in ('oracle_listener', 'oracle_database', 'has', "
                + "'osm_instance', 'oracle_home','rac_database' , 'osm_cluster', 'cluster' ,"
                + "'oracle_pdb' , 'osm_proxy') "
                + "and destt.target_type in ('oracle_listener', 'oracle_database', 'has', "
                + "'osm_instance', 'oracle_home','rac_database' , 'osm_cluster', 'cluster' ,"
                + "'oracle_pdb' , 'osm_proxy') "
                + "and asoc.dest_me_guid in "
                + "(select source_me_guid from gc_assoc_instances where assoc_type = 'hosted_by' and dest_me_guid in "
                + "( select member_guid from gc_system_members, mgmt_targets tsys "
                + "where system_guid = tsys.target_guid and tsys.target_name = ? and tsys.target_type = ? ))"
                + " and asoc.source_me_guid in "
                + "(select source_me_guid from gc_assoc_instances where assoc_type = 'hosted_by' and dest_me_guid in "
                + "( select member_guid from gc_system_members, mgmt_targets tsys"
                + " where system_guid = tsys.target_guid and tsys.target_name = ? and tsys.target_type = ? ))"
                + " UNION select destt.target_name,destt.target_type,destt.owner, destt.target_guid from gc_assoc_instances asoc, "
                + "mgmt_targets srct, mgmt_targets destt where srct.target_guid = asoc.source_me_guid "
                + "and destt.target_guid = asoc.dest_me_guid and "
                + "srct.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home',"
                + "'rac_database' , 'osm_cluster', 'cluster' ,'oracle_pdb' , 'osm_proxy') and "
                + "destt.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home',"
                + "'rac_database' , 'osm_cluster', 'cluster' ,'oracle_pdb' , 'osm_proxy') and "
                + "asoc.dest_me_guid in (select source_me_guid from gc_assoc_instances where assoc_type = 'hosted_by' and dest_me_guid in "
                + "( select member_guid from gc_system_members, mgmt_targets tsys where system_guid = tsys.target_guid "
                + "and tsys.target_name = ? and tsys.target_type = ? ) ) "
                + "and asoc.source_me_guid in (select source_me_guid from gc_assoc_instances where assoc_type = 'hosted_by' "
                + "and dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys "
                + "where system_guid = tsys.target_guid and tsys.target_name = ? and tsys.target_type = ? )) ";

        // The list is filled in the order rows come back; the query has no ORDER BY.
        ArrayList<Target> targetInfo = new ArrayList<Target>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {

            pStmt = this.getConn().prepareStatement(query);
            // The eight placeholders are four name/type pairs, one for each system-membership
            // subquery, bound in the order they appear in the SQL.
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            pStmt.setString(3, targetName);
            pStmt.setString(4, targetType);
            pStmt.setString(5, targetName);
            pStmt.setString(6, targetType);
            pStmt.setString(7, targetName);
            pStmt.setString(8, targetType);

            rs = pStmt.executeQuery();

            // Columns are read by the names selected in both halves of the UNION, so the aliases
            // in each half must stay the same.
            while (rs.next()) {
                targetInfo.add(new Target(rs.getString("target_name"), rs.getString("target_type"),
                        rs.getString("owner"), rs.getString("target_guid")));
            }
        } catch (SQLException e) {
            this.writeErrMsgToJobLog("\nSetTargetOwner : Error fetching target owners");
            throw new ProcedureException("\nSetTargetOwner : Error fetching target owners : "+e.getMessage());
        } finally {
            // The statement and result set are released whether the query succeeded or threw.
            JDBCUtil.close(pStmt, rs);
        }

        return targetInfo;

    }

    /**
     * Requires at least one argument; the first is the system target name and the second its type,
     * and each must pass the empty check or the step fails.
     */
    private void readAllParams() throws ProcedureException {

        // A null or empty argument array is reported as a missing argument list.
        if (this.getArguments() != null && this.getArguments().length > 0) {

            this.targetName = (String) this.getArguments()[0];
            if (DbProvCommonUtil.isNullOrEmpty(this.targetName)) {
                this.writeErrMsgToJobLog("\nSetTargetOwner: Target name can not be null or empty");
                throw new ProcedureException("\nSetTargetOwner : Target name can not be null or empty");
            }

            // The type is read only after the name has passed its check, so a missing name is
            // reported first.
            this.targetType = (String) this.getArguments()[1];
            if (DbProvCommonUtil.isNullOrEmpty(this.targetType)) {
                this.writeErrMsgToJobLog("\nSetTargetOwner : Target type can not be null or empty");
                throw new ProcedureException("\nSetTargetOwner : Target type can not be null or empty");
            }

        } else {

            this.writeErrMsgToJobLog("\nSetTargetOwner : Argument list can not be null");
            throw new ProcedureException("\nSetTargetOwner : Argument list can not be null");
        }
    }

    /**
     * Snapshot of one target row from the query, holding its name, type, owner before the change,
     * and GUID; the values are set once in the constructor.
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
            return this.targetGuid;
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
