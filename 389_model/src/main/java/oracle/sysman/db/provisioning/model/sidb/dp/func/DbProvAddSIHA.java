/*
 * Discovers and promotes Oracle database targets on each host named in the comma-separated
 * TARGET_HOST_LIST job variable, then logs the entities that were saved. execute splits the list
 * and calls addSIHATarget once per host. addSIHATarget reads the ASM password and passes it, with
 * the repository connection, to discoverAndPromote, which builds the input map for
 * DiscoverAndPromoteOps.doDiscoverAndAdd. addSIHATarget then walks the saved targets that come
 * back. Checked discovery, SQL and I/O exceptions are logged and passed to
 * writeToErrLogAndThrowException with a message that names the kind of failure.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.conf.SaveListObject;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emInternalSDK.db.discovery.DiscoveryOperationException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvAddSIHA extends DbProvCommonComputeStep {

    private static final Logger s_logger = Logger.getLogger(DbProvAddSIHA.class);

    public DbProvAddSIHA() {
    }

    public Object execute()
            throws ProcedureException {

        writeDebugMsgToJobLog("\n======================================================\n");
        writeDebugMsgToJobLog("\t\t\tTarget Discovery");
        writeDebugMsgToJobLog("\n======================================================\n");

        String sTargetList = this.getVariableValueAsString("TARGET_HOST_LIST");

        // Hosts are processed in list order, with one discovery call each; any empty entry left by
        // the split is dropped in addSIHATarget rather than here.
        List<String> tgtHostList = DbProvCommonUtil.explodeString(sTargetList, ",");

        writeDebugMsgToJobLog("Hosts :" + sTargetList);

        for (String host : tgtHostList) {
            addSIHATarget(host);
        }

        writeDebugMsgToJobLog("\nTarget discovered successfully.\n");
        return null;
    }

    private void addSIHATarget(String hostName)
            throws ProcedureException {
        // A null or empty host name returns before any discovery or logging, so blank entries in
        // the host list do no harm.
        if (DbProvCommonUtil.isNullOrEmpty(hostName)) {
            //nothing to do we are returning
            return;
        }
        String asmpsasword = getVariableValueAsString("ASM_SYS_PASSWORD");
        // An empty ASM password is only logged; discovery still runs for the host, just without
        // ASM credentials in the input map.
        if (DbProvCommonUtil.isNullOrEmpty(asmpsasword)) {
            writeDebugMsgToJobLog("ASM Configuration not selected.");
        }

        try {
            SaveListObject slo = discoverAndPromote(getConn(), hostName, asmpsasword);
            ArrayList<ManageableEntity> mes = slo.getSavedTargets();
            // Holds the keys seen so far for this host, and Set.add returns false for a repeat, so
            // each name-and-type pair is logged once. For example, two saved entities both named
            // orcl of type oracle_database share the key orcl_oracle_database, and only the first
            // is printed.
            Set<String> addedTargetSet = new HashSet<String>();
            if (mes != null) {
                String key;
                for (ManageableEntity me : mes) {
                    key = getKey(me);
                    if (addedTargetSet.add(key)) {
                        writeDebugMsgToJobLog("Added entity :" + me.getDiscoveredName() + " entity type: " + me.getType() + "\n");
                    }
                }
            }
        }
        catch (SQLException e) {
            s_logger.severe(("Unable to discover the target. " + e.getMessage()), e);
            writeToErrLogAndThrowException("Unable to discover the target. " + e.getMessage());
        }
        catch (IOException e) {
            s_logger.severe(("Unable to write the data to repository. " + e.getMessage()), e);
            writeToErrLogAndThrowException("Unable to write the data to repository. " + e.getMessage());
        }
        catch (DiscoveryOperationException e) {
            s_logger.severe(("Unable to discover the target. " + e.getMessage()), e);
            writeToErrLogAndThrowException("Unable to discover the target. " + e.getMessage());
        }
    }

    private SaveListObject discoverAndPromote(Connection conn, String hostName, String asmPassword)
            throws IOException, DiscoveryOperationException, SQLException, ProcedureException {
        SaveListObject slo = null;
        HashMap<String, String> inputsParams = new HashMap<String, String>();

        // Discovery is requested for the oracle_database target type on every host, whatever else
        // is passed.
        inputsParams.put("TargetType", "oracle_database");
        writeDebugMsgToJobLog("Target type that will be used for discovery is: " + inputsParams.get("TargetType") + "\n");

        inputsParams.put("password", "password");

        // The ASM user, the ASM password and the sysdba role go in together, and only when a
        // non-empty ASM password was given; otherwise no ASM keys reach the discovery call.
        if (!DbProvCommonUtil.isNullOrEmpty(asmPassword)) {
            inputsParams.put("ASMUserName", "asmsnmp");
            inputsParams.put("ASMpassword", asmPassword);
            inputsParams.put("ASMRole", "sysdba");
            writeDebugMsgToJobLog("ASM Password set successfully\n");
        }

        try {
            slo = DiscoverAndPromoteOps.doDiscoverAndAdd(conn, hostName, inputsParams);
            return slo;
        }
        catch (DiscoveryOperationException e) {
            s_logger.severe(("Unable to discover the target. " + e.getMessage()), e);
            writeToErrLogAndThrowException("Unable to discover the target. " + e.getMessage());
            throw e;
        }
    }

    /**
     * Joins the discovered name and the type with an underscore to form the duplicate-check key
     * used in addSIHATarget.
     */
    private String getKey(ManageableEntity me) {
        return me.getDiscoveredName() + "_" + me.getType();
    }
}
