/*
 * Runs before a fleet data sync for one server target, in two phases. It first rejects the run
 * when another sync-up procedure is executing. It then reconciles the server's clients with
 * Enterprise Manager: client cluster names come from a query command run on the server host, are
 * mapped to discovered cluster target names, and are compared with the client targets already
 * registered. Each mapped but unregistered client is registered. A running sync job or a failed
 * status lookup raises ProcedureException, while errors during fetching or registering are written
 * to the job log and the step still finishes.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class FPPSyncPreProcessing extends ProvCommonComputeStep {

    protected static final Logger logger = Logger.getLogger(FPPSyncPreProcessing.class);

    /**
     * Set from args[0] through args[3] by execute before any helper reads them.
     */
    private String serverTargetId = null;
    private String serverHost = null;
    private String serverHostCred = null;
    private String serverClusterName = null;

    /**
     * Counts registerClient calls that did not throw and is reported once client registration
     * finishes without error; execute does not reset it.
     */
    private int totalClientsRegistered = 0;

    @Override
    public Object execute(Object[] args) throws ProcedureException {

        // Argument order is fixed: target id, host name, host credential name, cluster name. A
        // non-String element fails with ClassCastException before the try block.
        this.serverTargetId = (String) args[0];
        this.serverHost = (String) args[1];
        this.serverHostCred = (String) args[2];
        this.serverClusterName = (String) args[3];

        try {
            writeDebugMsgToJobLog("Pre processing step for the server started \n");
            // The sync-job check must come first, so that a running job stops the step before any
            // client is registered.
            validateExistingSyncJob();
            fetchAndRegisterClients();
        } catch (Exception e) {
            // The cause is only logged; the rethrown ProcedureException carries its message text
            // but not the exception itself.
            logger.severe("Error occurred during pre processing for the server. Error - " + e.getMessage() + e);
            throw new ProcedureException("Error occurred during pre processing for the server. " + e.getMessage());
        }

        writeDebugMsgToJobLog("Pre processing for the server is completed successfully \n");

        return null;
    }

    private void validateExistingSyncJob() throws ProcedureException
    {
        writeDebugMsgToJobLog("Validating existing sync job for the server \n");

        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.getConn());
        String submissionGuid = "";
        boolean isSyncJobRunning = false;

        try {

            // The stored submission GUID is only tested for presence; when it is null or empty, no
            // executions are looked up and validation passes.
            submissionGuid = FPPUtil.getFppProperty(this.serverTargetId, "SYNC_JOB_SUBMISSION_GUID");

            if (!ProvCommonUtil.isNullOrEmpty(submissionGuid)) {

                ProcedureExecutionManager pem = factory.getExecutionManager();
                // Lists executions of the FPPFleetDataSyncUp procedure in EXECUTING status; a
                // count of exactly 1 still passes, a count of 2 or more fails the step below.
                List<ProcedureExecutionInfo> executingProcInfoList = pem.getProcedureExecutionInfos(null, null,
                        "FPPFleetDataSyncUp", null, null, Status.EXECUTING, Boolean.FALSE);

                // More than one executing sync-up procedure means another sync job is running
                if (executingProcInfoList != null && executingProcInfoList.size() > 1) {
                    isSyncJobRunning = true;
                }
            }

        } catch (Exception e) {
            logger.severe("Error while getting the status detail of the sync job for the server " + this.serverTargetId + "\n" + e);
            throw new ProcedureException(
                    "Error while getting the status detail of the sync job for the server. Error - "+ e.getMessage());
        }

        // Thrown outside the try so this message is not rewrapped by the catch above.
        if (isSyncJobRunning) {
            throw new ProcedureException(
                    "On demand Sync job is running for the server " + this.serverTargetId);
        }

        writeDebugMsgToJobLog("Validation for existing sync job for the server completed successfully \n");
    }

    /**
     * Exceptions raised inside the try become a job-log message instead of propagating. Each
     * helper returns an empty or partial collection on its own failure, so a failed fetch simply
     * leaves less to register.
     */
    private void fetchAndRegisterClients() {

        writeDebugMsgToJobLog("Fetching and registering clients for the server \n");

        String errorMessage = "";

        try {

            // Never null: on a failed host command the list holds only the entries parsed before
            // the exception.
            List<String> rhpClients = fetchClientsFromServer();

            if (rhpClients.size() > 0) {

                // A cluster name missing from this map is treated below as a cluster that has not
                // been added as a target.
                Map<String, String> clusterTargetNames = fetchDiscoveredClusterTargetNames(rhpClients);
                List<String> registeredClients = fetchExistingRegisteredClients();

                for (String rhpClientClusterName : rhpClients) {

                    // Branch order matters: registered names are only logged, unmapped clusters
                    // are reported as needing a target, and only mapped, unregistered ones reach
                    // registerClient. Example: clients [A, B], map {A→tA}, registered [tA] logs A
                    // as registered and B as missing.
                    String rhpClientTargetName = clusterTargetNames.get(rhpClientClusterName);

                    if (registeredClients.contains(rhpClientTargetName)) {

                        writeDebugMsgToJobLog("'" + rhpClientClusterName + "' as target name - '" +
                                rhpClientTargetName + "' is registered with the server\n");
                    }
                    else if (!clusterTargetNames.containsKey(rhpClientClusterName)){

                        writeDebugMsgToJobLog("'" + rhpClientClusterName +
                                "' could not be registered with the server. Reason - Please add the cluster '" +
                                rhpClientClusterName + "' as target in Enterprise Manager and try again\n" );
                    }
                    else {
                        registerClient(rhpClientClusterName, rhpClientTargetName);
                    }
                }
            }
            else {
                writeDebugMsgToJobLog("No clients associated with the server \n");
            }

        } catch (Exception e) {
            // Falls back to toString so that an exception with a null message, such as a bare
            // NullPointerException, still marks the run as failed.
            errorMessage = (e.getMessage() != null) ? e.getMessage() : e.toString();
            logger.severe("Error while fetching and registering the clients for server  " + this.serverTargetId + "\n" + e);
        }

        // An exception whose message is empty counts as success here, and the totals are
        // still logged.
        if (!errorMessage.isEmpty()) {
            writeDebugMsgToJobLog("Could not fetch and register the clients for server. Reason - " + errorMessage + "\n");
        }
        else {
            writeDebugMsgToJobLog("Total clients registered as part of sync job: " + this.totalClientsRegistered + "\n");
            writeDebugMsgToJobLog("Fetching and registering clients for the server completed successfully \n");
        }
    }

    /**
     * Runs the client query on the server host with the named host credential, then keeps the
     * value of each output line whose key is Site.
     */
    private List<String> fetchClientsFromServer() {

        writeDebugMsgToJobLog("Fetching clients from the server \n");
        String gridHome = null;
        EMCredentialReference os_creds = null;
        List<String> rhpClients = new ArrayList<>();
        String errorMessage = "";

        try {

            os_creds = ConfigDataUtil.getCredentialReference(this.serverHostCred, this.serverHost,
                    "host", null);

            // Fully qualified because the imported FPPUtil is a different class from this massdb
            // one.
            gridHome = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getOracleHomeLocation(
                    this.serverTargetId, this.getConn());

            // For a home of /u01/grid the generated snippet runs /u01/grid/bin/rhpctl query client
            // and returns its output.
            String clientDetails = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.runCommandOnHost(this.serverHost,
                    getScript(gridHome, "/bin/rhpctl query client"), os_creds);

            String[] scriptOutputLines = clientDetails.split("\\n");

            // Each client appears in the output as a "Site: <cluster name>" line
            for (String line : scriptOutputLines) {

                // Splits on every colon, so "Site: clusterA" yields keyValue[1] = "clusterA"; any
                // text after a second colon is dropped.
                String[] keyValue = line.split(":");

                if ("Site".equals(keyValue[0].trim())) {
                    rhpClients.add(keyValue[1].trim());
                }
            }

            writeDebugMsgToJobLog("Total clients fetched from the server: " + rhpClients.size() + "\n");

            if (rhpClients.size() > 0) {

                writeDebugMsgToJobLog("List of clients fetched from the server:");

                for (String rhpClient : rhpClients) {
                    writeDebugMsgToJobLog(rhpClient);
                }
            }

        } catch (Exception e) {
            errorMessage = (e.getMessage() != null) ? e.getMessage() : e.toString();
            logger.severe("Error while fetching clients from the server  " + this.serverTargetId + "\n" + e);
        }

        if (!errorMessage.isEmpty()) {
            writeDebugMsgToJobLog("Could not fetch clients from the server. Reason - " +
                    errorMessage + "\nTry to register the clients manually \n");
        }
        else {
            writeDebugMsgToJobLog("\nClients are fetched successfully from the server \n");
        }

        // Returned even after a failure, holding whatever entries were added before the exception.
        return rhpClients;
    }

    private Map<String, String> fetchDiscoveredClusterTargetNames(List<String> rhpClients) {

        writeDebugMsgToJobLog("Fetching discovered cluster/target names mapping \n");
        Map<String, String> clusterTargetNames = null;
        String errorMessage = "";

        try {

            clusterTargetNames = FPPUtil.getClusterWithTargetNames(rhpClients, this.getConn());

        } catch (Exception e) {
            errorMessage = (e.getMessage() != null) ? e.getMessage() : e.toString();
            logger.severe("Error while fetching discovered cluster/target names mapping  \n" + e);
        }

        if (!errorMessage.isEmpty()) {
            writeDebugMsgToJobLog("Could not fetch discovered cluster/target names mapping. Reason - " +
                    errorMessage + "\n");
        }
        else {
            writeDebugMsgToJobLog("Discovered cluster/target names mapping fetched successfully \n");
        }

        // An empty map replaces null on failure so that the caller's get and containsKey need no
        // null checks.
        return (clusterTargetNames == null) ? Collections.<String, String>emptyMap() : clusterTargetNames;
    }

    // Builds a Perl snippet that runs the given command from the Oracle home
    private String getScript(String oracleHomePath, String command) throws ProcedureException
    {
        // For home H and command C the result is two lines: my $command = "HC"; and
        // system($command);.
        StringBuilder script = new StringBuilder("my $command = \"" + oracleHomePath);
        script.append(command + "\";\n");
        script.append("system($command);\n");

        return script.toString();
    }

    private List<String> fetchExistingRegisteredClients() {

        writeDebugMsgToJobLog("Fetching clients registered with the server \n");

        List<String> existingRegisteredClients = new ArrayList<>();
        String errorMessage = "";

        try {

            // On failure the initial empty list is kept, so fetchAndRegisterClients treats every
            // mapped client as unregistered and attempts to register it.
            existingRegisteredClients = FPPUtil.geClientTargetNamesForServer(this.serverTargetId, this.getConn());
            writeDebugMsgToJobLog("Total clients registered with the server: " + existingRegisteredClients.size() + "\n");

            if (existingRegisteredClients.size() > 0) {

                writeDebugMsgToJobLog("List of clients registered with the server:");

                for (String registeredClientTarget : existingRegisteredClients) {
                    writeDebugMsgToJobLog(registeredClientTarget);
                }
            }

        } catch (Exception e) {
            errorMessage = (e.getMessage() != null) ? e.getMessage() : e.toString();
            logger.severe("Error while fetching existing clients registered with the server  " + this.serverTargetId + "\n" + e);
        }

        if (!errorMessage.isEmpty()) {
            writeDebugMsgToJobLog("Could not fetch existing clients registered with the server. Reason -  " +
                    errorMessage + "\n");
        }
        else {
            writeDebugMsgToJobLog("\nRegistered clients with the server are fetched successfully  \n");
        }

        return existingRegisteredClients;
    }

    private void registerClient(String rhpClientClusterName, String rhpClientTargetName)
    {
        writeDebugMsgToJobLog("Registering client - " + rhpClientClusterName + "\n");
        String errorMessage = "";

        try {
            // Looks the GUID up by target name, or by cluster name when the target name is null;
            // the cluster name is still the client name passed to the registration.
            String clientClusterTargetGuid = FPPUtil.getClusterTargetGuid(
                    (rhpClientTargetName != null) ? rhpClientTargetName : rhpClientClusterName, this.getConn());

            FPPUtil.registerClient(this.serverTargetId, clientClusterTargetGuid, rhpClientClusterName, this.getConn());

        } catch (Exception e) {
            logger.severe("Error while registering the client - " + rhpClientClusterName + "\n" + e);
            errorMessage = (e.getMessage() != null) ? e.getMessage() : e.toString();
        }

        if (!errorMessage.isEmpty()) {

            writeDebugMsgToJobLog("'" + rhpClientClusterName + "' as target name - '" + rhpClientTargetName +
                    "' could not be registered with the server. Reason - "+ errorMessage + "\n");
        }
        else {

            // Reached only when neither the GUID lookup nor the registration threw.
            this.totalClientsRegistered++;
            writeDebugMsgToJobLog("'" + rhpClientClusterName + "' as target name - '" +
                    rhpClientTargetName + "' is successfully registered with the server\n");
        }
    }
}
