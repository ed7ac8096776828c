/*
 * Builds one display row per apply operation from a JDBC result set, turning raw codes, timestamps
 * and template data into localized labels. getApplOpOperationAllList resolves every column index
 * once, then reads each row and passes its values to the full constructor. That constructor fills
 * the fields inherited from OperationsTable and composes the operation name from a formatted
 * submission time and bundle text. Time handling uses the zone captured once in tgtTZ, and message
 * lookups use the locale of the current EMExecutionContext.
 */
package oracle.sysman.core.aplop.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.core.aplop.resource.ApplyOperationsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This is bean class for Operation wise information.
 */
public class ApplyOperatonsByOperationTableData extends OperationsTable {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(ApplyOperationsTableData.class);


    /**
     * Zone ID of the JVM default, read once when the class loads; every row reads and formats
     * timestamps in this zone, so a later change to the default zone does not reach them.
     */
    static String tgtTZ = TimeZone.getDefault().getID();
    /**
     * Calendar is not thread-safe, so this shared instance is not handed to getTimestamp; each
     * call below uses its own calendar in the same zone.
     */
    static Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(tgtTZ), NLSUtil.getClientLocale());


    /**
     * Leaves every inherited field at its OperationsTable default; no operation name is composed.
     */
    public ApplyOperatonsByOperationTableData() {

    }

    /**
     * Copies row values into the inherited fields and derives labels: the apply-option and
     * disable-alerts codes become localized labels, the submission time is kept as a Timestamp and
     * also formatted for the client locale, and operationName is built from that time.
     * targetNameVar and agentVar are stored as given; the list loader passes empty strings for
     * both.
     */
    public ApplyOperatonsByOperationTableData(String templateGuidVar, String templateNameVar, String displayNameVar, String targetNameVar, String targetTypeVar, String nonNLStgtTypeVar,
                                              int passedCountVar, int pendingCountVar, int failedCountVar, int abortedCountVar, int executingCountVar, int stoppedCountVar, int suspendedCountVar,
                                              String agentVar, String metwithKeySetVar, String rplMetVar, String templateCopyGuidVar, String applByVar, Timestamp applOnVar, int masterTemplate,
                                              int syncType, String operationGuid) {
        this.templateGuid = templateGuidVar;
        this.templateName = templateNameVar;
        this.displayName = displayNameVar;
        this.targetName = targetNameVar;
        this.targetType = targetTypeVar;
        this.nonNLSTargetType = nonNLStgtTypeVar;
        this.passedCount = passedCountVar;
        this.pendingCount = pendingCountVar;
        this.failedCount = failedCountVar;
        this.abortedCount = abortedCountVar;
        this.executingCount = executingCountVar;
        this.stoppedCount = stoppedCountVar;
        this.suspendedCount = suspendedCountVar;
        this.agent = agentVar;
        // metwithKeySetVar and rplMetVar must hold integer text: parseInt throws
        // NumberFormatException on null or non-numeric input, and codes with no mapping give an
        // empty label.
        this.metwithKeySet = OperationsTableUtil.getApplyOptionLabel(Integer.parseInt(metwithKeySetVar));
        this.rplMet = OperationsTableUtil.getDisableAlertsLabel(Integer.parseInt(rplMetVar));
        this.applBy = applByVar;
        this.templateCopyGuid = templateCopyGuidVar;
        this.submissionTimeStamp = applOnVar;
        // Formats in tgtTZ rather than a client zone, so the time in the operation name matches
        // the zone used when the timestamp was read.
        this.applOn = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), applOnVar, tgtTZ, false);
        this.applOnTS = applOnVar;
        // The time part starts at the second space after the first comma of the formatted date.
        int secondOccurence = this.applOn.indexOf(" ", this.applOn.indexOf(",") + 1);
        // For a formatted value shaped like "<month> <day>, <year> <time> <zone>", the first
        // search lands on the space right after the comma and this one on the space after the
        // year, so the substring below is " <time> <zone>", leading space included.
        int thirdOccurence = this.applOn.indexOf(" ", secondOccurence + 1);
        this.masterTemplate = masterTemplate;
        String time = this.applOn.substring(thirdOccurence);
        // All three texts are looked up in the execution-context locale even when the branch taken
        // uses none of them; getString throws MissingResourceException if a key is absent.
        String by = getResourceBundleMsg(ApplyOperationsMsg.class.getName(), "BY");
        String tmplCollSyncAt = getResourceBundleMsg(ApplyOperationsMsg.class.getName(), "TEMPLATE_COLL_SYNC_AT");
        String globalSyncAt = getResourceBundleMsg(ApplyOperationsMsg.class.getName(), "GLOBAL_SYNC_AT");
        // Name precedence: a master template (1) gets the template-collection label when syncType
        // is 1 and the global label for any other syncType; otherwise the display name, then the
        // template name, is used, and with neither only the time is left.
        if (masterTemplate == 1) {
                if (syncType == 1) {
                    // As in the global branch, " - " separates the time from the "BY" text here.
                    this.operationName = tmplCollSyncAt + " - " + time + " - " + by + " - " + this.applBy;
                }else {
                    this.operationName = globalSyncAt + " - " + time  + " - " + by + " - " + this.applBy;
                }
        } else if (displayNameVar != null) {
            // In this branch and the next, the BY text and the submitter are joined with no
            // separator between them.
            this.operationName = displayNameVar + " - " + time + " - " + by + this.applBy;
        } else if (templateNameVar != null) {
            this.operationName = templateNameVar + " - " + time + " - " + by + this.applBy;
        } else
            this.operationName = this.applOn.substring(thirdOccurence);
        // Every row built here carries the fixed status "All" rather than a per-row status.
        this.opStatus = "All";
        this.operationGuid = operationGuid;

    }







    /**
     * Loads the named bundle for the execution-context locale and returns one key; the bundle is
     * resolved on each call, and getString throws MissingResourceException for an unknown key.
     */
    public String getResourceBundleMsg(String className, String sMsg) {
        ResourceBundle rb = ResourceBundle.getBundle(className, this.getLocale());
        return rb.getString(sMsg);
    }



    /**
     * Locale of the current EMExecutionContext, used by every bundle lookup of this row.
     */
    public Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }



    /**
     * Appends one row per remaining result-set row to the caller's list, which is not cleared
     * first; the cursor ends after the last row. Column indexes are found before any read, so a
     * missing column raises SQLException before any row is added.
     */
    public static void getApplOpOperationAllList(ResultSet rset, ArrayList<ApplyOperatonsByOperationTableData> applOpOperationList) throws SQLException {
        m_log.debug("Enter getApplOpOperationAllList ");
        int templateNameIdx = rset.findColumn(TEMPLATE_NAME);
        int displayNameIdx = rset.findColumn(DISPLAY_NAME);
        int targetTypeIdx = rset.findColumn(TARGET_TYPE);
        int pendingCntIdx = rset.findColumn("pending_count");
        int failedCntIdx = rset.findColumn("failed_count");
        int abortedCntIdx = rset.findColumn("aborted_count");
        int passedCountIdx = rset.findColumn(PASSED_COUNT);
        int executingCountIdx = rset.findColumn("executing_count");
        int stoppedCountIdx = rset.findColumn("stopped_count");
        int suspendedCountIdx = rset.findColumn("suspended_count");
        int applyOptionIdx = rset.findColumn(APPLY_OPTION);
        int disableAlertsIdx = rset.findColumn(DISABLE_ALERTS);
        int jobOwnerIdx = rset.findColumn(JOB_OWNERS);
        int submissionTimestampIdx = rset.findColumn(SUBMISSION_TIMESTAMP);
        int templateCopyGuidIdx = rset.findColumn(TEMPLATE_COPY_GUID);
        int isMasterTemplateIdx = rset.findColumn(IS_MASTER_TEMPLATE);
        int isGlobalSync = rset.findColumn(SYNC_TYPE);
        int operationGuidIdx = rset.findColumn(OPERATION_GUID);
        int templateGuidIdx = rset.findColumn(TEMPLATE_GUID);

        while (rset.next()) {
            String templateName = rset.getString(templateNameIdx);
            String displayName = rset.getString(displayNameIdx);
            String applicableTo = rset.getString(targetTypeIdx);
            // The raw type goes to nonNLSTargetType and its localized label to targetType.
            String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(applicableTo);
            int pendingCnt = rset.getInt(pendingCntIdx);
            int failedCnt = rset.getInt(failedCntIdx);
            int abortedCnt = rset.getInt(abortedCntIdx);
            int passedCnt = rset.getInt(passedCountIdx);
            int executingCnt = rset.getInt(executingCountIdx);
            int stoppedCount = rset.getInt(stoppedCountIdx);
            int suspendedCount = rset.getInt(suspendedCountIdx);
            String metwithKeySet = rset.getString(applyOptionIdx);
            String rplMet = rset.getString(disableAlertsIdx);
            String templateCopyGuid = rset.getString(templateCopyGuidIdx);
            String applBy = rset.getString(jobOwnerIdx);
            int isMasterTemplate = rset.getInt(isMasterTemplateIdx);
            // The timestamp is read through a per-row calendar in the server's default zone.
            Timestamp applOn = rset.getTimestamp(submissionTimestampIdx, new GregorianCalendar(TimeZone.getTimeZone(tgtTZ), NLSUtil.getClientLocale()));
            // This value decides between the template-collection and global labels for master
            // templates.
            int syncType = rset.getInt(isGlobalSync);
            String operationGuid = rset.getString(operationGuidIdx);
            String templateGuid = rset.getString(templateGuidIdx);

            // Target name and agent are passed as empty strings for every operation row.
            ApplyOperatonsByOperationTableData tableData =
                new ApplyOperatonsByOperationTableData(templateGuid, templateName, displayName, "", targetType, applicableTo, passedCnt, pendingCnt, failedCnt, abortedCnt, executingCnt,
                                                       stoppedCount, suspendedCount, "", metwithKeySet, rplMet, templateCopyGuid, applBy, applOn, isMasterTemplate, syncType, operationGuid);
            applOpOperationList.add(tableData);


        }
        // The logged size also counts any rows the caller had placed in the list beforehand.
        if (applOpOperationList != null)
            m_log.debug("Completed successfully getApplOpOperationAllList size = " + applOpOperationList.size());

    }
}
