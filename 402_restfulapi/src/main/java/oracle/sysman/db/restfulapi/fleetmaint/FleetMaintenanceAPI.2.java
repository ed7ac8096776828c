package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.db.restfulapi.fleetmaint.types.CleanupOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
    private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
    private Connection m_repConn = null;
    private GIManager mGIManager = null;
    private String aru_id = null;
    private boolean isWindows = false;

    /**
     * Splits the requested homes into eligible and ineligible, reports both, and submits the
     * "CleanupOracleHomeTargets" procedure for the eligible ones only. With reportOnly "true" it
     * returns the report with ACCEPTED and submits nothing. Several early exits return res while
     * it is still null, so callers must handle a null Response.
     */
    private Response cleanupHomesByTypeOracleHome(CleanupOperationData fleetData, Properties props, String homeList,
            ByteArrayOutputStream os, PrintStream ps) throws ProcedureException {
        String workDir = fleetData.getWorkdir();
        String host = "";
        String hostHomeDetails = "";
        String deployType = "";
        LinkedList<OracleHomeTarget> tmpTgts = null;
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        List<String> eligibleHomeNames = null;
        String commaSepratedOhName = null;
        String commaSepratedOhGuid = null;
        StringBuilder responseString = new StringBuilder();
        Response res = null;
        boolean forceFlag = Boolean.valueOf(fleetData.getForce());
        boolean reportOnlyFlag = Boolean.valueOf(fleetData.getReportOnly());
        Connection con = null;
        try {
            con = EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception e) {
            s_log.severe("Error While getting the connection\n" + e.getMessage());
        }
        String normalCredString = fleetData.getNormalCredString();
        String privCredString = fleetData.getPrivCredString();
        String fppOptions = fleetData.getFppOptions();
        List<String> targetNameList = explodeString(homeList, ",");
        Set<String> targetListSet = new HashSet<String>(targetNameList);
        // The ARU ID is looked up from the first name in the list only, and the Windows check
        // below applies that one platform to every home in the request.
        aru_id = validateARU_ID(targetNameList.get(0), "oracle_home", m_repConn);
        if (isNullOrEmpty(aru_id)) {
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity("\n ARU ID for the given target is not found in EM. Check whether collection of target properties is happening fine.\n")
                    .build();
        }
        isWindows = FleetOperationExecuter.isWindows(aru_id);
        // On Windows a workDir containing any '/' is rejected before any per-home work is done; a
        // workDir with no separator at all passes.
        if (isWindows && workDir.contains("/")) {
            res = Response.status(Response.Status.BAD_REQUEST)
                    .entity("Format Incorrect: In case of Windows, give '\\' as directory separator in workDir.")
                    .build();
            return res;
        }
        eligibleHomes = new LinkedList<OracleHomeTarget>();
        inEligibleHomes = new LinkedList<OracleHomeTarget>();
        Set<String> inEligibleMsgString = new HashSet<String>();
        // Iterating the set drops duplicate names from homeList, so a home named twice is checked
        // and reported once. HashSet order is unspecified, so report numbering need not follow the
        // input order.
        for (String ohName : targetListSet) {
            String predecessor = "";
            String successor = "";
            String agent = "";
            LinkedList<String> assocTargets = null;
            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(m_repConn, ohName, null);
            // A home that is missing, or has an empty GUID, is only noted in the response text and
            // is put in neither list.
            if (home != null && !isNullOrEmpty(home.getOhGuid())) {
                try {
                    agent = mGIManager.getMonitoringAgent(m_repConn, ohName);
                } catch (SQLException s) {
                    s_log.severe("Error validating if the Oracle home is associated with an Agent\n" + s.getMessage());
                    responseString.append("Error validating if the Oracle home is associated with an Agent");
                    // An SQL error while looking up the agent stops the whole request and returns
                    // the still-null res. The text appended just before is not sent anywhere.
                    return res;
                }
                if (isNullOrEmpty(agent)) {
                    inEligibleFlag = false;
                } else {
                    inEligibleFlag = true;
                    inEligibleMsgString
                            .add("\n Oracle Home is part of a monitoring agent. This target type is not supported for Cleanup. AGENT="
                                    .concat(agent));
                }
                predecessor = getHomeFromLineage(m_repConn, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(m_repConn, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // Only a home that has both a predecessor and a successor in the lineage is
                // blocked, and force="true" skips this check. The agent check and the
                // associated-target check still apply under force.
                if (!isNullOrEmpty(predecessor) && !isNullOrEmpty(successor) && !forceFlag) {
                    inEligibleFlag = true;
                    inEligibleMsgString
                            .add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
                }
                assocTargets = getAssocTargetsForHome(m_repConn, ohName, false);
                if (assocTargets != null && assocTargets.size() > 0) {
                    inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString
                            .add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets [" + assocTargets.toString() + "] associated with oracle home"
                            + home.getOhTargetName());
                }
                // Any one failing check makes the home ineligible. Messages go into a set, so each
                // reason is kept once however many homes hit it. The set is never added to the
                // response built here.
                if (inEligibleFlag) {
                    inEligibleHomes.add(home);
                } else {
                    s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            } else {
                responseString.append("Couldn't find the target " + ohName + " in EM");
            }
        }
        if (eligibleHomes != null) {
            LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
            for (OracleHomeTarget oracleHome : eligibleHomes) {
                // A RAC home stays eligible only if every home returned for its host and path is
                // also in the eligible list. Otherwise it moves to the ineligible list, so RAC
                // members are cleaned up all together or not at all.
                List<String> associatedHomesForRAC = getAssocHomeforRAC(m_repConn, oracleHome.getHostName(),
                        oracleHome.getPath());
                if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
                    // The name list is built once, on the first RAC hit. The loop only reads
                    // eligibleHomes, and removals wait until after it, so the list stays valid and
                    // nothing changes while it is being iterated.
                    if (eligibleHomeNames == null) {
                        eligibleHomeNames = new ArrayList<String>();
                        for (OracleHomeTarget eligibleHome : eligibleHomes) {
                            eligibleHomeNames.add(eligibleHome.getOhTargetName());
                        }
                    }
                    // removeAll changes the list returned by getAssocHomeforRAC in place.
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if (associatedHomesForRAC.size() > 0) {
                        removeList.add(oracleHome);
                        inEligibleMsgString
                                .add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        int countOfFppHomes = 0;
        // Pass 0 reports ineligible homes and pass 1 reports eligible ones, each numbered from 1.
        // Both passes add to the comma-separated name and GUID lists and to hostHomeDetails. Those
        // lists feed ORACLE_HOME_TARGET_LIST and DELETED_HOME_GUID_LIST, so at submission they
        // hold ineligible homes as well. Example: one ineligible home A and one eligible home B
        // give "A,B".
        for (int k = 0; k < 2; k++) {
            if (k == 0) {
                tmpTgts = inEligibleHomes;
            } else {
                tmpTgts = eligibleHomes;
            }
            for (int j = 0; j < tmpTgts.size(); j++) {
                responseString.append("\nNo. " + new Integer(j + 1).toString());    //append j+1 since it is 0 based
                responseString.append("\nHost " + tmpTgts.get(j).getHostName());
                responseString.append("\nOracle Home " + tmpTgts.get(j).getPath());
                responseString.append("\nTarget Name " + tmpTgts.get(j).getOhTargetName());
                // This assumes every home has a non-null associated-target list, including homes
                // that had no associated targets.
                responseString.append("\nNo. of associated targets " + tmpTgts.get(j).getAssociatedTargetGuid().size());
                responseString.append("\n\n\n");
                String fppRefNtfName = null;
                // The FPP working-copy lookup is done only for eligible homes, so countOfFppHomes
                // counts eligible homes linked to FPP.
                if (k == 1) {
                    fppRefNtfName = FPPUtil.getWorkingCopy(tmpTgts.get(j).getOhGuid(), m_repConn);
                    if (!isNullOrEmpty(fppRefNtfName)) {
                        countOfFppHomes++;
                    }
                }
                if (commaSepratedOhName == null) {
                    commaSepratedOhName = tmpTgts.get(j).getOhTargetName();
                    commaSepratedOhGuid = tmpTgts.get(j).getOhGuid();
                } else {
                    commaSepratedOhName = commaSepratedOhName + "," + tmpTgts.get(j).getOhTargetName();
                    commaSepratedOhGuid = commaSepratedOhGuid + "," + tmpTgts.get(j).getOhGuid();
                }
                hostHomeDetails = hostHomeDetails + tmpTgts.get(j).getHostName() + ":" + tmpTgts.get(j).getPath()
                        + ";";
                // host ends up as the host of the last home reported and becomes SOURCE_HOST.
                host = tmpTgts.get(j).getHostName();
            }
        }
        // Both lists are empty only when no name was found in EM. The request then returns null
        // rather than a response.
        if ((eligibleHomes == null || eligibleHomes.size() == 0)
                && (inEligibleHomes == null || inEligibleHomes.size() == 0)) {
            responseString.append("\nNo eligible targets found for cleanup.");
            return res;
        }

        if (fleetData.getReportOnly() != null && fleetData.getReportOnly().equalsIgnoreCase("true")) {
            res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
            return res;
        }

        // If every home is ineligible, nothing is submitted and the method falls through and
        // returns null.
        if (eligibleHomes != null && eligibleHomes.size() > 0) {
            if (countOfFppHomes > 0) {
                // Eligible homes must be all FPP-linked or all Software Library. Mixing the two is
                // rejected; having no FPP homes at all is allowed.
                if (eligibleHomes.size() != countOfFppHomes) {
                    res = Response.status(Response.Status.BAD_REQUEST)
                            .entity("\nTargets submitted in this operation are subscribed to both image types - Software Library and Fleet Patching and Provisioning(FPP) . "
                                    + "Targets must be subscribed to only one image type. Submit the same operation by opting targets that are associated with only one image type - either Software Library or Fleet Patching and Provisioning(FPP)")
                            .build();
                    return res;
                }
            }
            try {
                ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhName, false);
                DpUtil.writeScalarVariableValue(configData, "TMP_DIR_LOC", fleetData.getWorkdir(), false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME",
                        fleetData.getNormalCredString(), false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME",
                        fleetData.getPrivCredString(), false);
                // deployType is never set in this method, so DEPLOY_TYPE is always submitted as an
                // empty string.
                DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);
                DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", fleetData.getPreScriptURN(),
                        false);
                DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", fleetData.getPostScriptURN(),
                        false);
                DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT",
                        fleetData.getRunPreScriptAsRoot(), false);
                DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT",
                        fleetData.getRunPostScriptAsRoot(), false);
                DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
                DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
                DpUtil.writeScalarVariableValue(configData, "force", String.valueOf(forceFlag), false);
                if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                    DpUtil.writeScalarVariableValue(configData, "DISPATCHER_LOC", fleetData.getDispacherLoc(), false);
                }
                if (!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                    DpUtil.writeScalarVariableValue(configData, "IS_PRE_STAGED", fleetData.getIsRootPreStaged(), false);
                }
                // FPP variables are set from the first GUID in the list. Because ineligible homes
                // come first, this can be an ineligible home's GUID.
                setFPPVariables(configData, commaSepratedOhGuid.split(",")[0], fppOptions);
                String guid = procMgr.submitProcedure(procConfig,
                        DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES" : ""));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // Only the first execution of the submission is used for the job ID. An empty list
                // would throw here and end up in the catch block below.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String jobId = execInfo.getGUID();
                Thread.sleep(5);
                if (jobId != null && !jobId.isEmpty()) {
                    String dpExecUrl = getExecutionUrl(jobId);
                    responseString.append(" \n Browser:\n  " + dpExecUrl + "\n");
                    res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
                } else {
                    responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                    res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
                }
            } catch (Exception e) {
                // Whatever was written to os is added to the response before the streams are
                // closed, so the caller's streams cannot be used after a failure.
                try {
                    responseString.append(os.toString("UTF8"));
                    os.flush();
                    os.close();
                    ps.close();
                } catch (Exception f) {
                    s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
                }

                responseString.append("\n\n " + e.getMessage());
                res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
        }
        return res;
    }

    /**
     * Gathers every missing or conflicting input for the PDB flows into one list, so one call can
     * report all problems; an empty list means the inputs pass. The purpose is compared ignoring
     * case and must not be null. attachCDBData or deployCDBData, when present, replaces targetName
     * and targetType at the top level.
     */
    private List<String> validateMandatoryInputsForPdbUpdateFlow(PdbaasOperationData data, String purpose) {
        List<String> errMsgs = new ArrayList<String>();

        if (isNullOrEmpty(data.getName())) {
            errMsgs.add("Mandatory input operation name (" + "name" + ") not specified.");
        }
        // The target is required only when neither CDB data block is supplied, whatever the
        // purpose.
        if (isNullOrEmpty(data.getTargetName()) && isNullOrEmpty(data.getTargetList())
                && data.getAttachCDBData() == null && data.getDeployCDBData() == null) {
            errMsgs.add("Mandatory input target name (" + "targetName" + ") or target list (" + "targetList"
                    + ") not specified.");
        }
        if (isNullOrEmpty(data.getTargetType()) && data.getAttachCDBData() == null
                && data.getDeployCDBData() == null) {
            errMsgs.add("Mandatory input target type (" + "targetType" + ") not specified.");
        }
        if (purpose.equalsIgnoreCase("ATTACH_CDB")
                && data.getAttachCDBData() == null && isNullOrEmpty(data.getDestinationCdb())) {
            errMsgs.add("Mandatory input destination CDB (" + "destinationCdb" + ") not specified.");
        }
        // For DEPLOY_CDB without deployCDBData, either destinationCdb or destinationPrefix is
        // enough.
        if (purpose.equalsIgnoreCase("DEPLOY_CDB")
                && data.getDeployCDBData() == null && isNullOrEmpty(data.getDestinationCdb())
                && isNullOrEmpty(data.getDestinationPrefix())) {
            errMsgs.add("Mandatory input destination CDB (" + "destinationCdb/destinationPrefix"
                    + ") not specified.");
        }
        if (purpose.equalsIgnoreCase("ATTACH_CDB")
                && data.getAttachCDBData() != null) {
            if (!isNullOrEmpty(data.getTargetName())) {
                errMsgs.add("You can either provide targetName or provide the same as part of attachCDBData.");
            }
            if (!isNullOrEmpty(data.getTargetType())) {
                errMsgs.add("You can either provide targeType or provide the same as part of attachCDBData.");
            }
        }
        // The DEPLOY_CDB messages repeat the attachCDBData wording from the ATTACH_CDB branch.
        if (purpose.equalsIgnoreCase("DEPLOY_CDB")
                && data.getDeployCDBData() != null) {
            if (!isNullOrEmpty(data.getTargetName())) {
                errMsgs.add("You can either provide targetName or provide the same as part of attachCDBData.");
            }
            if (!isNullOrEmpty(data.getTargetType())) {
                errMsgs.add("You can either provide targeType or provide the same as part of attachCDBData.");
            }
        }
        return errMsgs;
    }

}
