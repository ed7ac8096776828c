/*
 * Builds the analysis report for a migration execution and fetches its SQL Performance Analyzer
 * comparison report. getExecutionReport delegates to getDatapumpAnalyzeInfo. That method first
 * stores the execution's validation messages under validationResults. Then, depending on the
 * procedure name found for the execution, it creates export and import result threads that all
 * receive the same AnalyzeResultBean, may add source, destination and storage details to
 * validationResults, runs the threads together and finally records the execution status.
 * getSpaReport reads the SPA settings from a child execution's configuration data and asks
 * SPAHandler for the report over a remote connection that it closes afterwards.
 */
package oracle.sysman.db.migration.model.analyze;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.migration.model.activity.ActivityValidationResultsUtil;
import oracle.sysman.db.migration.model.activity.ListActivityResponsePayload;
import oracle.sysman.db.migration.model.beans.AnalyzeResultBean;
import oracle.sysman.db.migration.model.beans.SpaReportBean;
import oracle.sysman.db.migration.model.datapump.ExportResultThread;
import oracle.sysman.db.migration.model.datapump.ImportResultThread;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONObject;

public class MigrationAnalyze {
    private static final Logger s_logger = Logger.getLogger(MigrationAnalyze.class);
    /**
     * Execution guid used by getExecutionReport and getSpaReport; getDatapumpAnalyzeInfo works
     * only on the guid passed to it as a parameter.
     */
    private String execGuid;

    public MigrationAnalyze(String execGuid) {
        this.execGuid = execGuid;
    }

    /**
     * Any failure while building the report is logged at warning level and rethrown as a plain
     * Exception whose message carries the guid and the cause's message, with the cause attached.
     */
    public AnalyzeResultBean getExecutionReport() throws Exception {
        AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
        try {
            analyzeJson = getDatapumpAnalyzeInfo(execGuid);
        } catch (Exception ex) {
            s_logger.warning("Unable to fetch analyze report for execution guid = " + execGuid + " " + ex.getMessage(),
                    ex);
            throw new Exception(
                    "Unable to fetch analyze report for execution guid = " + execGuid + " " + ex.getMessage(), ex);
        }
        return analyzeJson;
    }

    /**
     * The returned bean always holds validationResults and Status, plus whatever the started
     * result threads add. A null or empty procedure name, or one matching none of the four
     * branches, starts no threads, so the bean then carries only those two entries. Exceptions
     * from the lookups, from joining a thread or from the cloud summary propagate to the caller.
     */
    public AnalyzeResultBean getDatapumpAnalyzeInfo(String execGuid) throws Exception {
        AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
        // Keep the threads in a list
        List<Thread> allThreads = new ArrayList<Thread>();

        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // validationResults must be in the bean before getValidationSummary or
        // getValidationSummaryTTS run, since both add their fields into that nested object through
        // getJSONObject.
        ListActivityResponsePayload validationResults = ActivityValidationResultsUtil
                .getActivityValidationMessages(conn, execGuid, locale, false);
        // Add the validation messages to the AnalyzeResultBean
        if (validationResults != null) {
            // Serialised by convertToJson, so null fields of the payload are left out, then parsed
            // back into a JSONObject; with no messages an empty object is stored instead.
            analyzeJson.put(AnalyzeConstants.VALIDATION_RESULTS_KEY, new JSONObject(convertToJson(validationResults)));
        } else
            analyzeJson.put(AnalyzeConstants.VALIDATION_RESULTS_KEY, new JSONObject());

        String dpName = MigrationUtil.getDPName(execGuid);
        // 1. Parse datapump output and populate Bean for impdp/expdp.
        if (!ConfigDataUtil.isNullOrEmpty(dpName)) {
            // Spawn the threads for Backup/restore
            if (dpName.equals("BACKUP_DB_DP")) {
                // For a backup execution the export thread is given the guid of its child
                // execution, whereas an import execution is handed to its thread directly.
                String childExecGuid = MigrationUtil.getChildExecGuid(execGuid);
                allThreads.add(new Thread(new ExportResultThread(analyzeJson, childExecGuid)));
            } else if (dpName.equals("IMPORT_DB_DP")) {
                allThreads.add(new Thread(new ImportResultThread(analyzeJson, execGuid)));
            } else if (dpName.equals("CLOUD_DB_MIGRATION_DP") ) {
                // For cloud migration
                // Get Export-Import child execution guids
                Map<String, String> childExecGuids = MigrationUtil.getChildExecGuids(execGuid);

                // Either child may be absent, and each thread is added only when its procedure has
                // a child guid. The export guid lies two levels down: it is the child of the
                // backup child.
                if (childExecGuids.get(AnalyzeConstants.BACKUP_DB_DP) != null) {
                    String bakupDpExecGuid = childExecGuids.get(AnalyzeConstants.BACKUP_DB_DP);
                    // Get the EXPORT execution guid out of bakupDpExecGuid
                    String childExecGuid = MigrationUtil.getChildExecGuid(bakupDpExecGuid);
                    allThreads.add(new Thread(new ExportResultThread(analyzeJson, childExecGuid)));
                }
                if (childExecGuids.get(AnalyzeConstants.IMPORT_DB_DP) != null) {
                    String importExecGuid = childExecGuids.get(AnalyzeConstants.IMPORT_DB_DP);
                    // The import child's configuration data is loaded here and handed to the
                    // thread, unlike the single-procedure import branch.
                    Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(importExecGuid);
                    allThreads.add(new Thread(new ImportResultThread(analyzeJson, importExecGuid, dataMap)));
                }
                // Runs before any thread starts; unlike the TTS variant, a failure here is not
                // caught and aborts the whole report.
                getValidationSummary(analyzeJson,execGuid);
            } else if (dpName.equals(AnalyzeConstants.DB_CONSOLIDATION_WRAPPER_TTS) ) {
                // Export and import are both read from the same execution, so both threads get
                // execGuid; the import thread is also passed the ONLINE_TTS marker.
                allThreads.add(new Thread(new ExportResultThread(analyzeJson, execGuid)));
                allThreads.add(new Thread(new ImportResultThread(analyzeJson, execGuid,AnalyzeConstants.ONLINE_TTS)));
                try{
                    // Summary failures are logged and swallowed, so the report is still returned,
                    // just without the extra validation fields.
                    getValidationSummaryTTS(analyzeJson,execGuid);
                }catch(Exception e){
                    s_logger.severe("getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch validation summary.", new Object[0]);
                }

            }
        }
        // Start and wait for all threads to finish
        for (Thread thr : allThreads) {
            // All threads are started before any is joined, so export and import parsing run
            // concurrently into the same bean; the second loop blocks until each has finished, and
            // an interrupt surfaces as InterruptedException.
            thr.start();
        }
        for (Thread thr : allThreads) {
            thr.join();
        }
        // Status is read only after the joins. A FAILED status also adds the activity tracking URL
        // for the execution, and the numeric code is stored under Status as its text form from
        // Status.get.
        int execStatus = ConfigUtil.getExecutionStatus(conn, execGuid);
        if (execStatus == Status.FAILED.getCode())
            analyzeJson.accumulate("errorResourceUrl", PAFUtil.getActivityTrackingUrl(execGuid, true));
        analyzeJson.accumulate("Status", Status.get(execStatus).getString());
        s_logger.info("getAnalyzeInfo: returning bean " + analyzeJson, new Object[0]);
        return analyzeJson;
    }

    /**
     * Fills validationResults for a transportable tablespace execution from its configuration
     * data. Each version lookup is guarded: if the target cannot be found or read, the version
     * stays an empty string and the name and type are still written. Keys missing from the data
     * map yield null from getScalarValue.
     */
    private void getValidationSummaryTTS(AnalyzeResultBean analyzeJson,String execGuid) throws Exception{

        Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(execGuid);

        //source db details
        String sourcedbTargetName = getScalarValue(dataMap,AnalyzeConstants.TTS_SOURCE_DB_TARGET_NAME);
        String sourcedbTargetType = getScalarValue(dataMap,AnalyzeConstants.TTS_SOURCE_DB_TARGET_TYPE);
        String sourcedbTargetVersion ="";
        try {
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourcedbTargetName, sourcedbTargetType);
            sourcedbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
        } catch (Exception e) {
            s_logger.severe("getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch source db version for " + sourcedbTargetName, new Object[0]);
        }
        // getJSONObject fetches the nested object stored by getDatapumpAnalyzeInfo, so these
        // fields land inside validationResults rather than at the top level of the bean.
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseName, sourcedbTargetName);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseType, sourcedbTargetType);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseVersion, sourcedbTargetVersion);

        //destination db details
        String destdbTargetName = getScalarValue(dataMap,AnalyzeConstants.TTS_DESTINATION_DB_TARGET_NAME);
        String destdbTargetType = getScalarValue(dataMap,AnalyzeConstants.TTS_DESTINATION_DB_TARGET_TYPE);
        String destdbTargetVersion ="";

        try {
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(destdbTargetName, destdbTargetType);
            destdbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
        } catch (Exception e) {
            s_logger.severe("getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch destination db version for " + destdbTargetName, new Object[0]);
        }
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseName, destdbTargetName);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseType, destdbTargetType);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseVersion, destdbTargetVersion);

        //staging details
        String storageType = getScalarValue(dataMap, AnalyzeConstants.TTS_STORAGE_TYPE);
        // Storage type is copied as configured, whereas the cloud summary derives it from the
        // destination target type.
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.storageType,storageType);
    }

    /**
     * Fills validationResults for a cloud migration. The source lookup is unguarded, so an unknown
     * source target makes the method throw. A failed destination lookup only leaves the
     * destination version as an empty string.
     */
    private void getValidationSummary(AnalyzeResultBean analyzeJson,String execGuid) throws Exception {
        Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(execGuid);

        String sourcedbTargetName = getScalarValue(dataMap,AnalyzeConstants.SOURCE_DB_TARGET_NAME);
        String sourcedbTargetType = getScalarValue(dataMap,AnalyzeConstants.SOURCE_DB_TARGET_TYPE);

        TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourcedbTargetName, sourcedbTargetType);
        String sourcedbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");

        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseName, sourcedbTargetName);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseType, sourcedbTargetType);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.sourceDatabaseVersion, sourcedbTargetVersion);

        String destdbTargetName = getScalarValue(dataMap,AnalyzeConstants.CLOUD_DB_TARGET_NAME);
        String destdbTargetType = getScalarValue(dataMap,AnalyzeConstants.CLOUD_DB_TARGET_TYPE);
        String destdbTargetVersion ="";

        try {
            targetInstance = TargetManager.getInstance().getTargetInstance(destdbTargetName, destdbTargetType);
            destdbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
        } catch (Exception e) {
            s_logger.severe("getAnalyzeInfo: Unable to fetch db version for " + destdbTargetName, new Object[0]);
        }
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseName, destdbTargetName);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseType, destdbTargetType);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.destDatabaseVersion, destdbTargetVersion);

        // The configured OCI_HOST value is what the report shows as the storage URL.
        String storageUrl = getScalarValue(dataMap,AnalyzeConstants.OCI_HOST);

        // ATP destinations use object storage, others a file system
        String storageType = (destdbTargetType.equals("oracle_cloud_atp")) ? "ObjectStore" : "File System";
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.storageUrl, storageUrl);
        analyzeJson.getJSONObject(AnalyzeConstants.VALIDATION_RESULTS_KEY).put(AnalyzeConstants.storageType, storageType);

    }

    /**
     * Returns an empty SpaReportBean unless the execution is a cloud migration or a TTS
     * consolidation with an SPA_RUN_TRIALS_DP child; reportType, reportLevel and reportSection are
     * passed unchanged to SPAHandler.getReport.
     */
    public SpaReportBean getSpaReport(String reportType, String reportLevel, String reportSection, String indexes)
            throws Exception {
        SpaReportBean spaReport = new SpaReportBean();
        // Get the op name for the execGuid
        String dpName = MigrationUtil.getDPName(execGuid);
        boolean withIndexes = true;
        // Only the value NO turns indexes off, in any case and with surrounding blanks: " no "
        // gives false, while null, an empty string or "N" keep true.
        if (indexes != null && indexes.trim().equalsIgnoreCase("NO"))
            withIndexes = false;
        // Get the spa credentials and spa task name and compare task name from the config data corresponding to the
        // SPA_RUN_TRIALS DP
        if (!ConfigDataUtil.isNullOrEmpty(dpName) && (dpName.equals(AnalyzeConstants.CLOUD_DB_MIGRATION_DP)
                || dpName.equals(AnalyzeConstants.DB_CONSOLIDATION_WRAPPER_TTS) )) {
            Map<String, String> childExecGuids = MigrationUtil.getChildExecGuids(execGuid);
            if (childExecGuids.get(AnalyzeConstants.SPA_RUN_TRIALS_DP) != null) {
                String spaRunExecGuid = childExecGuids.get(AnalyzeConstants.SPA_RUN_TRIALS_DP);
                Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(spaRunExecGuid);
                String dbCredName = getScalarValue(dataMap,AnalyzeConstants.DATABASE_CREDENTIAL);
                String dbTargetName = getScalarValue(dataMap,AnalyzeConstants.DEST_TARGET);
                String dbTargetType = getScalarValue(dataMap,AnalyzeConstants.DEST_TARGET_TYPE);
                String spaTask = getScalarValue(dataMap,AnalyzeConstants.SPA_TASK);
                String compareExecName = getScalarValue(dataMap,AnalyzeConstants.COMPARE_EXEC_NAME);
                // Without indexes, the comparison run named under COMPARE_EXEC_NAME_NO_INDEXES is
                // reported instead of the default one.
                if (!withIndexes)
                    compareExecName = getScalarValue(dataMap,AnalyzeConstants.COMPARE_EXEC_NAME_NO_INDEXES);

                List<String> messages = new ArrayList<String>();
                // The connection uses the named credential against the destination target from the
                // SPA trial data; it is obtained before the try, and the finally block closes it
                // whether or not report generation fails.
                Connection remoteConn = MigrationUtil.getRemoteDatabaseConnection(dbCredName,
                        dbTargetName, dbTargetType);
                try {
                    // Only the connection, the message list and the SPA task are supplied; the
                    // collected messages are not read back here.
                    SPAHandler spahandler = new SPAHandler(remoteConn, messages, null, null, null, null, spaTask, null);
                    String report = spahandler.getReport(compareExecName, reportType, reportLevel, reportSection);
                    spaReport.setReport(report);
                } finally {
                    if (remoteConn != null)
                        remoteConn.close();
                }
            }
        }
        s_logger.info("getSpaReport: returning bean " + spaReport, new Object[0]);
        return spaReport;
    }

    /**
     * Returns the actual value of a ScalarValue entry, and null when the key is absent, maps to
     * null, or maps to any other kind of object.
     */
    private String getScalarValue(Map<String, Object> map, String key) {
        if (map.containsKey(key)) {
            Object o = map.get(key);
            String val = null;
            if (o != null) {
                if (o instanceof ScalarValue) {
                    ScalarValue sv = (ScalarValue) o;
                    val = sv.getActualValue();
                    return val;
                }
            }
        }
        return null;
    }

    /**
     * Serialises any object to a JSON string with Jackson, omitting properties whose value is
     * null; the writer is built with a filter provider that has no filters registered.
     */
    public String convertToJson(Object exec) throws Exception {
        ObjectMapper oMapper = new ObjectMapper();
        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        SimpleFilterProvider filterProvider = new SimpleFilterProvider();
        return oMapper.filteredWriter(filterProvider).writeValueAsString(exec);
    }
}
