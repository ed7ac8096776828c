/*
 * Reconciles monitoring checksums between the repository and agents as a scheduled command.
 * executeCommand marks the job row executing, aborts executions pending over a day, trims per-type
 * submission limits by pending counts, then handles target-collection diffs and metric extension
 * diffs in turn and records the outcome. Collection diffs are resolved in PL/SQL by submitting a
 * sync-settings update operation. Extension diffs come back through a ref cursor and are compared
 * in Java with each agent's own list, and deploy jobs are submitted for what the agent lacks.
 * Static helpers recompute the repository-side extension checksums. The steps share the fields
 * stmt, jobId and the allowed limits, so they run in sequence.
 */
package oracle.sysman.eml.metrics.target;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.domain.Date;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricExtensionInfo;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.util.agentsync.ChksumGenerator;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MonitoringChecksumDiffHandler implements CommandExecutor {

    /**
     * Values written to EM_MNTR_CHECKSUM_DIF_JOB.execution_status by updateJobStatus;
     * STATUS_COMPLETED is also the first element of the array executeCommand returns.
     */
    public static final int STATUS_SCHEDULED = 1;
    public static final int STATUS_EXECUTING = 2;
    public static final int STATUS_ABORTED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_COMPLETED = 5;

    /**
     * Configuration keys read through ConfigManager; the three job limits and the pending duration
     * are read once when the instance is built, while the correction frequency, the submission
     * intervals and the extension enable flag are read on each run.
     */
    private final String PROP_TGT_JOB_LIMIT = "oracle.sysman.core.pbs.metric.checksum.propagateTgtJobLimit";
    private final String MEXT_ATTACHMENT_JOB_LIMIT = "oracle.sysman.core.pbs.metric.checksum.mextAttachmentJobLimit";
    private final String MEXT_DEPLOYMENT_JOB_LIMIT = "oracle.sysman.core.pbs.metric.checksum.mextDeploymentJobLimit";
    private final String ALLOWED_PENDING_DURATION = "oracle.sysman.core.pbs.metric.checksum.allowdMinutesInPendingStateForSyncJob";
    private final String AUTO_CORRECTION_FREQUENCY = "oracle.sysman.core.pbs.metric.checksum.autoCorrectionFrequency";
    private final String PROP_TGT_SUBMISSION_INTERVAL = "oracle.sysman.core.pbs.metric.checksum.propagateTgtJobSubmissionInterval";
    private final String DEPLOY_MEXT_SUBMISSION_INTERVAL = "oracle.sysman.core.pbs.metric.checksum.deployMextJobSubmissionInterval";
    private final String ENABLE_AUTO_CORRECT_MEXT = "oracle.sysman.core.pbs.metric.checksum.enableMextDiffHandler";

    private static final Logger logger =
        Logger.getLogger("MonitoringChecksumDiffHandler");
    private ConfigManager configManager = ConfigManager.getInstance();
    /**
     * Compared with the checksum_status column from the extension ref cursor, not with a job
     * status, so it does not clash with STATUS_ABORTED having the same value; rows with this
     * status get their OMS-side checksum computed and stored instead of being compared with the
     * agent.
     */
    private static final int STATUS_MISSING_OMS_CHECKSUM = 3;

    /**
     * checksum_type values used in EM_MNTR_CHECKSUM_STATE and EM_OMS_MNTR_CHECKSUMS; both match
     * the SQL pattern 'AgentSyncME%'. Deployment checksums are keyed by the agent target and
     * attachment checksums by the monitored target.
     */
    public static final String CHECKSUM_TYPE_MEXT_ATTACHMENT =
        "AgentSyncMEAttachment";
    public static final String CHECKSUM_TYPE_MEXT_DEPLOYMENT =
        "AgentSyncMEDeployment";

    /**
     * Configured caps on jobs per run for each checksum type, default 100. configManager is
     * declared above, so it is already set when these initializers run and the null check sees the
     * real value; when it is null the default is used without a lookup.
     */
    private int propagateTgtJobSubmissionLimit = (configManager == null) ? 100 :
                                                 ConfigManager.getInstance().getIntProperty(PROP_TGT_JOB_LIMIT,
                                                                                            100);
    private int mextAttachmentJobSubmissionLimit =
        (configManager == null) ? 100 :
        ConfigManager.getInstance().getIntProperty(MEXT_ATTACHMENT_JOB_LIMIT,
                                                   100);
    private int mextDeploymentJobSubmissionLimit =
        (configManager == null) ? 100 :
        ConfigManager.getInstance().getIntProperty(MEXT_DEPLOYMENT_JOB_LIMIT,
                                                   100);
    private int abortExectionsNotCompletedInXMins = (configManager == null) ? 60 :
                                          ConfigManager.getInstance().getIntProperty(ALLOWED_PENDING_DURATION,
                                                                                     60);

    /**
     * Per-run budgets that start at the configured caps and are lowered by
     * setAllowedSubmissionLimits to cap minus currently pending executions; the handlers read
     * these fields, not the caps.
     */
    private int allowedPropagateTgtJobLimit = propagateTgtJobSubmissionLimit;
    private int allowedMextAttachmentJobLimit = mextAttachmentJobSubmissionLimit;
    private int allowedMextDeploymentJobLimit = mextDeploymentJobSubmissionLimit;

    /**
     * Shared statement slot used by handleMextDiffs, handleTargetCollectionDiffs,
     * setAllowedSubmissionLimits, stopLongPendingExecutions and updateJobStatus. Each one assigns
     * it and closes it in its own finally, so none of them may call another of them while holding
     * a statement.
     */
    private OracleCallableStatement stmt = null;
    /**
     * Job id from the CommandManager in hex form, set at the start of executeCommand; it keys the
     * job row and is the source guid of the collection sync operation.
     */
    private String jobId = null;

    /**
     * Writes a checksum into EM_OMS_MNTR_CHECKSUMS while leaving the timestamp alone when the
     * value is unchanged. The first update only matches a differing checksum, and a zero row count
     * leads to an insert. If the row already exists, the insert raises DUP_VAL_ON_INDEX and the
     * same conditional update runs again, changing nothing when the checksums are equal. The
     * target lookup raises NO_DATA_FOUND when no target has that name and type.
     */
    private static final String updateMextChecksumSql = "DECLARE \n" +
    "  l_checksum_type VARCHAR2(50)  := ?; \n" +
    "  l_target_name   MGMT_TARGETS.target_name%TYPE := ?; \n" +
    "  l_target_type   MGMT_TARGETS.target_type%TYPE := ?; \n" +
    "  l_checksum      VARCHAR2(128) := ?;  \n" +
    "  l_target_guid   RAW(16); \n" +
    "BEGIN  \n" +
    "   SELECT target_guid \n" +
    "     INTO l_target_guid \n" +
    "     FROM mgmt_targets \n" +
    "    WHERE target_name = l_target_name \n" +
    "    AND target_type = l_target_type; \n \n" +
    "    UPDATE em_oms_mntr_checksums \n" +
    "     SET checksum = l_checksum, \n" +
    "         checksum_timestamp_utc = sys_extract_utc(systimestamp) \n" +
    "   WHERE target_guid = l_target_guid \n" +
    "     AND checksum_type = l_checksum_type \n" +
    "     AND checksum != l_checksum;\n \n" +
    "   IF SQL%ROWCOUNT = 0 THEN \n" +
    "    BEGIN \n" +
    "      INSERT INTO em_oms_mntr_checksums ( \n" +
    "        target_guid, checksum_type, checksum, checksum_timestamp_utc \n" +
    "     ) VALUES ( \n" +
    "        l_target_guid, l_checksum_type, l_checksum,  sys_extract_utc(systimestamp) \n" +
    "     ); \n" +
    "    EXCEPTION WHEN DUP_VAL_ON_INDEX THEN \n" +
    "      UPDATE em_oms_mntr_checksums \n" +
    "         SET checksum = l_checksum, \n" +
    "             checksum_timestamp_utc = sys_extract_utc(systimestamp) \n" +
    "       WHERE target_guid = l_target_guid \n" +
    "         AND checksum_type = l_checksum_type \n" +
    "         AND checksum != l_checksum; \n" +
    "    END; \n" +
    "  END IF;\n" +
    " END; \n";

    /**
     * Counts executions whose execution_status is 1, grouped by checksum type; a type with no such
     * rows returns no row at all.
     */
    private static final String allowedCountSql =
        "SELECT checksum_type, count(1) as pending_count \n" +
        " FROM EM_MNTR_CHECKSUM_STATE \n" +
        " WHERE execution_status = 1 \n" +
        " GROUP BY checksum_type ";

    /**
     * Selects scheduled executions submitted more than one day ago (a UTC timestamp minus 1 is one
     * day earlier). Collection rows are matched by the job engine's scheduled status and extension
     * rows by status 0. Each execution is stopped and committed on its own, and any stop error is
     * swallowed so the row is still marked aborted. The row is then reset to in-sync and copied to
     * history; those last two statements are left for the Java caller to commit.
     */
    private static final String stopLongPendingExecutions =
        "BEGIN \n" +
        "    FOR exec IN ( \n" +
        "    SELECT execution_id, rowid rid, \n" +
        "           CASE \n" +
        "                WHEN checksum_type= EM_MNTR_CHECKSUM.G_CHECKSUM_TYPE_TARGET_COLLECTION \n" +
        "                               THEN MGMT_JOB_ENGINE.ABORTED_STATUS \n" +
        "               ELSE 2 /* Abort Mext Job */ \n" +
        "           END AS abort_status \n" +
        "      FROM EM_MNTR_CHECKSUM_STATE \n" +
        "     WHERE (( \n" +
        "             execution_status = MGMT_JOB_ENGINE.SCHEDULED_STATUS AND\n" +
        "             checksum_type    = EM_MNTR_CHECKSUM.G_CHECKSUM_TYPE_TARGET_COLLECTION \n" +
        "           ) OR ( \n" +
        "             execution_status = 0 /* Scheduled */ AND \n" +
        "             checksum_type    LIKE 'AgentSyncME%' \n" +
        "           )) \n" +
        "       AND submission_date < SYS_EXTRACT_UTC(SYSTIMESTAMP) - 1 \n" +
        "  ) LOOP \n" +
        "     BEGIN \n" +
        "       MGMT_JOBS.stop_execution(exec.execution_id); \n" +
        "       COMMIT; \n" +
        "    EXCEPTION WHEN OTHERS THEN \n" +
        "       NULL; \n" +
        "    END; \n \n" +
        "      UPDATE EM_MNTR_CHECKSUM_STATE \n" +
        "          SET execution_status = MGMT_JOB_ENGINE.ABORTED_STATUS, /* Aborted */ \n" +
        "              additional_info = ' Execution exceeded time limit to execute and it is aborted.', \n" +
        "              /* Set it back to in sync status to be picked up by checker for checking. */ \n" +
        "              checksum_status = EM_MNTR_CHECKSUM.G_STATUS_IN_SYNC \n" +
        "        WHERE rowid = exec.rid; \n " +
        "        INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "       ) SELECT\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date \n " +
        "         FROM EM_MNTR_CHECKSUM_STATE \n " +
        "        WHERE rowid = exec.rid;\n" +
        "   END LOOP; \n" +
        "END ;";

    /**
     * Binds, in order, are the row cap, the job id in hex, the correction window in hours and the
     * submission interval. The loop marks rows invalidated when the OMS checksum changed after the
     * agent checksum was taken. It also writes a REDIFFED_IGNORED history row for diffs synced
     * inside the window, at most once per checker timestamp. It then bulk-collects up to the cap
     * of targets last synced before the window, with a status strictly between pending-sync and
     * invalidated, and submits one sync-settings update operation. Example: a window of 720 gives
     * a cutoff of now minus 720/24 = 30 days.
     */
    private static final String collectionChecksumDiffs =
        "DECLARE \n" +
        "  l_number_rows NUMBER(5)  := ?; \n" +
        "  l_job_id   VARCHAR2(100) := HextoRaw(?); \n" +
        "  l_job_targets    MGMT_JOB_TARGET_LIST ; \n" +
        "  l_data_set_guid  RAW(16); \n" +
        "  l_before_Nhours TIMESTAMP(6)  := SYS_EXTRACT_UTC(SYSTIMESTAMP) - ?/24  ; \n" +
        "  l_job_submission_interval NUMBER(6) := ? ; \n" +
        "  l_exists NUMBER(1); \n" +
        "BEGIN \n" +
        "  FOR rec IN (\n" +
        "    SELECT l.*, l.rowid as row_id, c.checksum_timestamp_utc \n" +
        "      FROM EM_MNTR_CHECKSUM_STATE l, MGMT_TARGETS tgt, EM_OMS_MNTR_CHECKSUMS c \n" +
        "    WHERE l.checksum_type = 'AgentSyncTargetCollection' \n" +
        "        AND l.target_guid = tgt.target_guid \n" +
        "        AND l.checksum_status > EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC\n" +
        "       AND l.checksum_type = c.checksum_type\n" +
        "       AND l.target_guid = c.target_guid  \n" +
        "  ) LOOP\n \n" +
        "       IF rec.agent_checksum_timestamp < rec.checksum_timestamp_utc THEN \n" +
        "        UPDATE EM_MNTR_CHECKSUM_STATE \n" +
        "           SET checksum_status = EM_MNTR_CHECKSUM.G_STATUS_CHECKSUM_INVALIDATED ,\n" +
        "              additional_info = 'Ignored. OMS checksum is updated after identified as diff by checker.' \n" +
        "         WHERE rowid = rec.row_id; \n \n" +
        "         INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "       ) SELECT\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date \n " +
        "         FROM EM_MNTR_CHECKSUM_STATE \n " +
        "        WHERE rowid = rec.row_id;\n" +
        "      END IF; \n \n" +

        "       IF rec.last_sync_date_utc > l_before_Nhours THEN \n" + // => diffed within x hours. 
                                                                       //Ignore that. Will auto correct later.
        "              SELECT Count(1) INTO l_exists\n" +
        "         FROM EM_MNTR_CHECKSUM_STATE_HIST\n" +
        "        WHERE target_guid = rec.target_guid \n" +
        "          AND checksum_status = EM_MNTR_CHECKSUM.G_STATUS_REDIFFED_IGNORED\n" +
        "         AND checksum_type = rec.checksum_type \n" +
        "          AND last_checked_timestamp_utc = rec.last_checked_timestamp_utc ;\n" +

        "          IF l_exists = 0 THEN \n" +
        "         INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "           target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "           execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "           agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "         ) SELECT\n " +
        "           target_guid, checksum_type, last_checked_timestamp_utc, EM_MNTR_CHECKSUM.G_STATUS_REDIFFED_IGNORED,\n " +
        "           last_sync_date_utc,execution_id, execution_status,\n" +
        "           'Ignored by diff handler.Checksum diffed within auto correction period' as additional_info,\n" +
        "           agent_checksum, oms_checksum, agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "           FROM EM_MNTR_CHECKSUM_STATE \n " +
        "          WHERE rowid = rec.row_id;\n" +
        "       END IF ;\n" +
        "      END IF ; \n" +
        "  END LOOP;\n" +
        "  \n" +
        "   SELECT tgt_recs \n" +
        "   BULK COLLECT INTO l_job_targets \n" +
        "   FROM \n" +
        "    ( SELECT mgmt_job_target_record(tgt.target_name, tgt.target_type) tgt_recs \n" +
        "            FROM EM_MNTR_CHECKSUM_STATE l, MGMT_TARGETS tgt \n" +
        "            WHERE l.checksum_type = 'AgentSyncTargetCollection' \n" +
        "              AND l.target_guid = tgt.target_guid and l.last_sync_date_utc < l_before_Nhours \n" +
        "              AND l.checksum_status > EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC \n" +
        "              AND l.checksum_status < EM_MNTR_CHECKSUM.G_STATUS_CHECKSUM_INVALIDATED \n" +
        "              AND ( CAST(sys_extract_utc(systimestamp) AS DATE) - NVL(l.submission_date, sysdate - 2 )) > \n" +
        "                                   l_job_submission_interval/(24*60*60*1000) \n" +
        "         )  \n" +
        "  WHERE rownum <= l_number_rows ; \n" +
        "    \n" +
        "    l_data_set_guid :=    MGMT_TARGET_UPDATE.submit_update_operation( \n" +
        "      p_source_target_guid   => l_job_id , \n" +
        "    p_data_set_type        => MGMT_TARGET_UPDATE.TARGET_OP_SYNC_SETTINGS,\n" +
        "     p_destination_list     => l_job_targets,\n" +
        "     p_update_master_agents => MGMT_GLOBAL.G_TRUE,\n" +
        "    p_no_slave_jobs        => MGMT_GLOBAL.G_TRUE  \n" +
        " ); \n" +
        " END; \n";

    private static final String getOutOfSyncMextAttachments =
        " SELECT tgt.target_name, tgt.target_type, tgt.emd_url \n" +
        "  FROM EM_MNTR_CHECKSUM_STATE l, MGMT_TARGETS tgt WHERE l.checksum_type = 'AgentSyncMEAttachment' \n" +
        " AND l.target_guid = tgt.target_guid \n" +
        " AND l.last_sync_date_utc < ? \n" +
        " AND l.checksum_status > EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC \n";

    /**
     * Sets the status and message on the job row; the hex job id is converted with HEXTORAW before
     * the comparison.
     */
    private static final String updateJobStatus =
        " UPDATE EM_MNTR_CHECKSUM_DIF_JOB \n" +
        "    SET execution_status = ? , \n" +
        "        error_msg = ? \n" +
        "  WHERE job_id = HEXTORAW(?) \n";

    /**
     * Runs the same invalidate-and-ignore pass as the collection SQL, but over both extension
     * checksum types, and commits inside the block. Instead of submitting work, it opens a ref
     * cursor into the fourth bind. The cursor lists target name, type, agent URL, checksum_status
     * and checksum_type for up to the row cap of rows passing the age, status and submission
     * filters. NVL treats a never-submitted row as submitted two days ago. The interval is divided
     * by 24*60*60*1000, the milliseconds in a day, so it is measured in milliseconds.
     */
    private static final String mextAttachmentChecksumDiffs =
        "DECLARE \n" +
        "  l_number_rows NUMBER(5)  := ?; \n" +
        "  l_job_targets    MGMT_JOB_TARGET_LIST ; \n" +
        "  l_data_set_guid  RAW(16); \n" +
        "  l_before_Nhours TIMESTAMP(6)  := SYS_EXTRACT_UTC(SYSTIMESTAMP) - ?/24  ; \n" +
        "  l_job_submission_interval NUMBER(6) := ? ; \n" +
        "  l_exists NUMBER(1); \n" +
        "  diffedTgtsCursor SYS_REFCURSOR; \n" +
        "BEGIN \n" +
        "  FOR rec IN (\n" +
        "    SELECT l.*, l.rowid as row_id, c.checksum_timestamp_utc \n" +
        "      FROM EM_MNTR_CHECKSUM_STATE l, MGMT_TARGETS tgt, EM_OMS_MNTR_CHECKSUMS c \n" +
        "    WHERE l.checksum_type LIKE 'AgentSyncME%' \n" +
        "        AND l.target_guid = tgt.target_guid \n" +
        "        AND l.checksum_status > EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC\n" +
        "       AND l.checksum_type = c.checksum_type\n" +
        "       AND l.target_guid = c.target_guid  \n" +
        "  ) LOOP\n \n" +
        "       IF rec.agent_checksum_timestamp < rec.checksum_timestamp_utc THEN \n" +
        "        UPDATE EM_MNTR_CHECKSUM_STATE \n" +
        "           SET checksum_status = EM_MNTR_CHECKSUM.G_STATUS_CHECKSUM_INVALIDATED ,\n" +
        "              additional_info = 'Ignored. OMS checksum is updated after identified as diff by checker.' \n" +
        "         WHERE rowid = rec.row_id; \n \n" +
        "         INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "       ) SELECT\n " +
        "         target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "         execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "         agent_checksum_timestamp, oms_checksum_timestamp,submission_date \n " +
        "         FROM EM_MNTR_CHECKSUM_STATE \n " +
        "        WHERE rowid = rec.row_id;\n" +
        "      END IF; \n \n" +
        "       IF rec.last_sync_date_utc > l_before_Nhours THEN \n" +
        "              SELECT Count(1) INTO l_exists\n" +
        "         FROM EM_MNTR_CHECKSUM_STATE_HIST\n" +
        "        WHERE target_guid = rec.target_guid \n" +
        "          AND checksum_status = EM_MNTR_CHECKSUM.G_STATUS_REDIFFED_IGNORED\n" +
        "         AND checksum_type = rec.checksum_type \n" +
        "          AND last_checked_timestamp_utc = rec.last_checked_timestamp_utc ;\n" +
        "          IF l_exists = 0 THEN \n" +
        "         INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "           target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "           execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "           agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "         ) SELECT\n " +
        "           target_guid, checksum_type, last_checked_timestamp_utc, EM_MNTR_CHECKSUM.G_STATUS_REDIFFED_IGNORED,\n " +
        "           last_sync_date_utc,execution_id, execution_status,\n" +
        "           'Ignored by diff handler.Checksum diffed within auto correction period' as additional_info,\n" +
        "           agent_checksum, oms_checksum, agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n " +
        "           FROM EM_MNTR_CHECKSUM_STATE \n " +
        "          WHERE rowid = rec.row_id;\n" +
        "       END IF;\n" +
        "      END IF; \n" +
        "  END LOOP;\n" +
        "   COMMIT; \n" +
        "    OPEN diffedTgtsCursor FOR \n" +
        "  SELECT * \n" +
        "    FROM ( SELECT tgt.target_name, tgt.target_type, tgt.emd_url, l.checksum_status, l.checksum_type \n" +
        "             FROM EM_MNTR_CHECKSUM_STATE l, MGMT_TARGETS tgt \n" +
        "            WHERE l.checksum_type LIKE 'AgentSyncME%' \n" +
        "              AND l.target_guid = tgt.target_guid \n" +
        "              AND l.last_sync_date_utc < l_before_Nhours \n" +
        "              AND l.checksum_status > EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC \n" +
        "              AND l.checksum_status < EM_MNTR_CHECKSUM.G_STATUS_CHECKSUM_INVALIDATED \n" +
        "              AND ( CAST(sys_extract_utc(systimestamp) AS DATE) - NVL(l.submission_date, sysdate - 2 )) > \n" +
        "                                   l_job_submission_interval/(24*60*60*1000) \n" +
        "         )  \n" +
        "   WHERE rownum <= l_number_rows; \n" +
        "   ? := diffedTgtsCursor; \n" +
        " END;  ";

    /**
     * Handles each deploy detail of the given operation, keeping only details whose agent_guid is
     * the agent serving the target, matched through emd_url. For each, it marks that target's
     * state row of the given type pending-sync, stores the detail's execution id and status with a
     * fresh submission date, and copies the row to history.
     */
    private static final String updateMextJobSubmissionStatus =
        "DECLARE \n" +
        "  l_operation_id NUMBER := ?; \n" +
        "  l_checksum_type VARCHAR2(50) := ?;\n" +
        "BEGIN  \n \n" +
        "    FOR rec IN (SELECT d.target_guid, d.execution_id, \n" +
        "                     d.execution_status\n" +
        "                FROM em_mext_deploy_details d, em_mext_deploy_operations o, \n" +
        "                     mgmt_targets tgt, mgmt_targets emd\n" +
        "               WHERE d.operation_id = l_operation_id \n" +
        "                 AND tgt.target_guid = d.target_guid \n" +
        "                 AND tgt.emd_url = emd.emd_url \n" +
        "                 AND d.agent_guid = emd.target_guid \n" +
        "                 AND o.operation_id = d.operation_id \n" +
        "   ) LOOP \n \n" +
        "    UPDATE em_mntr_checksum_state \n" +
        "       SET checksum_status = EM_MNTR_CHECKSUM.G_STATUS_PENDING_SYNC, \n" +
        "           execution_id = rec.execution_id, \n" +
        "           execution_status = rec.execution_status, \n" +
        "           submission_date  = sys_extract_utc(systimestamp) \n" +
        "     WHERE target_guid = rec.target_guid \n" +
        "       AND checksum_type = l_checksum_type; \n \n" +
        " INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
        "  ) SELECT\n" +
        "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n" +
        "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n" +
        "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
        "        FROM EM_MNTR_CHECKSUM_STATE \n" +
        "        WHERE target_guid = rec.target_guid   \n" + 
        "          AND checksum_type = l_checksum_type;    \n" +
        "   END LOOP; \n" +
        " END;" ;

    /**
     * Performs an unconditional upsert of the OMS checksum (update, then insert on zero rows),
     * sets the state row to status 0 and copies it to history. On any error, the first 100
     * characters of SQLERRM go into additional_info with a history copy, and the error is then
     * re-raised to Java. If the failure is in the target lookup, l_target_guid is still null, so
     * the handler's statements match no rows.
     */
    private static final String updateMextChecksum = "DECLARE \n" +
    "  l_checksum_type VARCHAR2(50)  := ?; \n" +
    "  l_target_name   MGMT_TARGETS.target_name%TYPE := ?; \n" +
    "  l_target_type   MGMT_TARGETS.target_type%TYPE := ?; \n" +
    "  l_checksum      VARCHAR2(128) := ?;  \n" +
    "  l_target_guid   RAW(16); \n" +
    "  l_sqlerrm       VARCHAR2(100); \n" +
    "BEGIN  \n" +
    "   SELECT target_guid \n" +
    "     INTO l_target_guid \n" +
    "     FROM mgmt_targets \n" +
    "    WHERE target_name = l_target_name \n" +
    "    AND target_type = l_target_type; \n \n" +
    "    UPDATE em_oms_mntr_checksums \n" +
    "     SET checksum = l_checksum, \n" +
    "         checksum_timestamp_utc = sys_extract_utc(systimestamp) \n" +
    "   WHERE target_guid = l_target_guid \n" +
    "     AND checksum_type = l_checksum_type ;\n \n" +
    "   IF SQL%ROWCOUNT = 0 THEN \n" +
    "    INSERT INTO em_oms_mntr_checksums ( \n" +
    "      target_guid, checksum_type, checksum, checksum_timestamp_utc \n" +
    "   ) VALUES ( \n" +
    "      l_target_guid, l_checksum_type, l_checksum,  sys_extract_utc(systimestamp) \n" +
    "   ); \n" +
    "  END IF; \n \n" +
    "   UPDATE em_mntr_checksum_state \n" +
    "    SET checksum_status = 0 /*EM_MNTR_CHECKSUM.G_STATUS_IN_SYNC */ \n" +
    "   WHERE target_guid = l_target_guid \n" +
    "     AND checksum_type = l_checksum_type; \n \n" +
    " INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
    "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
    "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
    "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
    "  ) SELECT\n" +
    "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n" +
    "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n" +
    "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
    "        FROM EM_MNTR_CHECKSUM_STATE \n" +
    "        WHERE target_guid   = l_target_guid   \n" +
    "          AND checksum_type = l_checksum_type;    \n" +
    " EXCEPTION WHEN OTHERS THEN \n" +
    "  l_sqlerrm := SUBSTR(SQLERRM,1, 100); \n" +
    "  UPDATE em_mntr_checksum_state \n" +
    "     SET additional_info = l_sqlerrm \n" +
    "   WHERE target_guid = l_target_guid \n" +
    "     AND checksum_type = l_checksum_type; \n \n" +
    " INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
    "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
    "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
    "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
    "  ) SELECT\n" +
    "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n" +
    "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n" +
    "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
    "        FROM EM_MNTR_CHECKSUM_STATE \n" +
    "        WHERE target_guid   = l_target_guid   \n" +
    "          AND checksum_type = l_checksum_type;    \n" +
    "    RAISE; \n" +
    "END; ";

    /**
     * Returns the extension associations of a monitored target, skipping rows with is_repository
     * other than 0; the binds are target type then name, and getMextsForTarget looks the columns
     * up by name.
     */
    private static final String getTargetMextsSql =
        " SELECT v.target_type, v.name, v.version, a.deploy_date, a.deploy_user " +
        " FROM em_mext_target_assoc a, mgmt_targets t, em_mext_versions v" +
        " WHERE a.target_guid = t.target_guid" +
        "   AND a.mext_version_id = v.mext_version_id" +
        "   AND t.target_type = ?" +
        "   AND t.target_name = ?" +
        "   AND v.is_repository = 0 ";

    /**
     * Returns the extensions recorded against an agent through em_mext_agent_assoc, with the same
     * columns and binds as the target query but no is_repository filter.
     */
    private static final String getAgentMextsSql =
        " SELECT v.target_type, v.name, v.version, a.deploy_date, a.deploy_user " +
        " FROM em_mext_agent_assoc a, mgmt_targets t, em_mext_versions v" +
        " WHERE a.agent_guid = t.target_guid" +
        "   AND a.mext_version_id = v.mext_version_id" +
        "   AND t.target_type = ?" +
        "   AND t.target_name = ? ";

    /**
     * Binds are target name, target type and checksum type; the row is set to CHECKSUM_INVALIDATED
     * and copied to history. A missing target raises NO_DATA_FOUND, which reaches
     * invalidateMextChecksumState as a SQLException.
     */
    private static final String checksumStateUpdateSql =
        "DECLARE \n\n" +
        "  l_target_name   MGMT_TARGETS.target_name%TYPE := ?; \n" +
        "  l_target_type   MGMT_TARGETS.target_type%TYPE := ?; \n" +
        "  l_target_guid   MGMT_TARGETS.target_guid%TYPE;  \n" +
        "  l_checksum_type EM_MNTR_CHECKSUM_STATE.checksum_type%TYPE := ?;  \n \n" +
        "BEGIN    \n \n" +
        "  SELECT target_guid \n" +
        "    INTO l_target_guid\n" +
        "    FROM mgmt_targets  \n" +
        "   WHERE target_name = l_target_name  \n" +
        "     AND target_type = l_target_type;  \n \n" +
        "  UPDATE EM_MNTR_CHECKSUM_STATE   \n" +
        "     SET checksum_status = EM_MNTR_CHECKSUM.G_STATUS_CHECKSUM_INVALIDATED  \n" +
        "   WHERE target_guid  = l_target_guid   \n" +
        "     ANd checksum_type = l_checksum_type ; \n\n" +
        " INSERT INTO EM_MNTR_CHECKSUM_STATE_HIST (\n " +
        "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n " +
        "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n " +
        "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
        "  ) SELECT\n" +
        "        target_guid, checksum_type, last_checked_timestamp_utc, checksum_status, last_sync_date_utc,\n" +
        "        execution_id, execution_status, additional_info, agent_checksum, oms_checksum,\n" +
        "        agent_checksum_timestamp, oms_checksum_timestamp,submission_date\n" +
        "        FROM EM_MNTR_CHECKSUM_STATE \n" +
        "        WHERE target_guid   = l_target_guid   \n" +
        "          AND checksum_type = l_checksum_type;    \n" +
        "END; ";

    /**
     * Formats each association's extension as target type, name and version joined by semicolons,
     * keeping list order; this is the input fed to the checksum digest. An empty input gives an
     * empty list, and a null input fails on iteration.
     */
    public static List<String> convertMextListToStringList(List<MextTargetAssoc> mextAssocList) {
    List<String> mextList = new ArrayList<String>();
    MextID mextID = null;

        for (MextTargetAssoc tgtAssoc : mextAssocList) {
            mextID = tgtAssoc.getMext();
            mextList.add(mextID.getTargetType() + ";" + mextID.getName() + ";" +
                         mextID.getVersion().toString());
        }
        return mextList;

    }


    /**
     * Binds the operation id and checksum type into the pending-sync SQL. A SQLException
     * propagates to submitMextJob, which logs it; nothing is committed here.
     */
    private void updateMextJobSubmissionStatus(Connection conn, int operationID, String checksumType) 
                                            throws SQLException {

    OracleCallableStatement sqlStmt = null;

        try {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(updateMextJobSubmissionStatus);
            sqlStmt.setInt(1, operationID);
            sqlStmt.setString(2, checksumType);
            sqlStmt.execute();
        } finally {
            JDBCUtil.close(sqlStmt);
        }

    
        
    }

    /**
     * Stores the checksum the OMS should hold and sets the state row to status 0, leaving the
     * commit to the caller. SQL errors are logged and swallowed, so handleMextDiffs carries on
     * with its commit and the next row.
     */
    private void updateMextChecksum(Connection conn, String targetName, String targetType, 
                                    String checksumType, String checksum) {

        OracleCallableStatement sqlStmt = null;

        try {

            sqlStmt = (OracleCallableStatement)conn.prepareCall(updateMextChecksum);
            sqlStmt.setString(1, checksumType);
            sqlStmt.setString(2, targetName);
            sqlStmt.setString(3, targetType);
            sqlStmt.setString(4, checksum);
            sqlStmt.execute();
    } catch (SQLException ex) {
        logger.warning("Error when updating " + checksumType + 
                       " checksum for target " + targetName + "("+ targetType +
                       "). Exception: " + ex.getMessage());
        return;
    }finally {
        JDBCUtil.close(sqlStmt);
    }


    }

    /**
     * Returns a client for the agent at emdUrl, loading the remote implementation when no default
     * factory exists yet. Each failure is logged at severe with the URL and rethrown unchanged;
     * inside handleMextDiffs this ends the whole row loop.
     */
    private TMClient getTMClient(String emdUrl) throws TMCommException,
                                                       TMExchangeException,
                                                       Exception {
        try {
            TMClient client = null;
            if (TMClientFactory.getDefaultTMClientFactory() == null) {
                TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

            }

            client =
TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);

            return client;
        } catch (TMCommException e) {
            logger.severe("MonitoringChecksumDiffHandler:TMCommException Could not connect to agent at:--> " +
                          emdUrl, e);
            throw e;
        } catch (TMExchangeException e) {
            logger.severe("MonitoringChecksumDiffHandler:TMExchangeException Could not connect to agent at:--> " +
                          emdUrl, e);
            throw e;
        } catch (Exception e) {
            logger.severe("MonitoringChecksumDiffHandler: Could not connect to agent at:--> " +
                          emdUrl, e);
            throw e;
        }
    }
    /**
     * Runs the invalidate SQL; errors are logged and not rethrown, and the caller's commit follows
     * either way.
     */
    private void invalidateMextChecksumState(Connection conn, String targetName, String targetType,
                                             String checksumType) {

        OracleCallableStatement meStmt = null;
        try {
            meStmt = (OracleCallableStatement)conn.prepareCall(checksumStateUpdateSql);
            meStmt.setString(1, targetName);
            meStmt.setString(2, targetType);
            meStmt.setString(3, checksumType);
            meStmt.execute();
        } catch (SQLException ex) {
            logger.warning("Error in invalidating checksum state. Error: " +
                           ex.getMessage());
            return;
        } finally {
            JDBCUtil.close(meStmt);
        }
    }

    /**
     * Loads a target's extension associations from the repository. The deployment type uses the
     * agent association table and any other type uses the target table. Each row becomes a
     * MextTargetAssoc tied to the given targetID, and an unknown target yields an empty list.
     * checksumType must be non-null, since equals is called on it.
     */
    public static List<MextTargetAssoc> getMextsForTarget(Connection conn,
                                                          MextTargetID targetID,
                                                          String checksumType) throws SQLException {
        OracleCallableStatement meStmt = null;
        ResultSet meAssocResult = null;
        List<MextTargetAssoc> mextAssocs = new ArrayList<MextTargetAssoc>();

        try {

            if (checksumType.equals(CHECKSUM_TYPE_MEXT_DEPLOYMENT)) {
                meStmt =
                        (OracleCallableStatement)conn.prepareCall(getAgentMextsSql);
            } else {
                meStmt =
                        (OracleCallableStatement)conn.prepareCall(getTargetMextsSql);

            }
            // Both queries bind the type first, then the name.
            meStmt.setString(1, targetID.getTargetType());
            meStmt.setString(2, targetID.getTargetName());
            meAssocResult = meStmt.executeQuery();
            // Column positions are resolved by name once, before the row loop.
            int typeIndex = meAssocResult.findColumn("target_type");
            int nameIndex = meAssocResult.findColumn("name");
            int versionIndex = meAssocResult.findColumn("version");
            int deployDateIndex = meAssocResult.findColumn("deploy_date");
            int deployUserIndex = meAssocResult.findColumn("deploy_user");

            while (meAssocResult.next()) {
                String rTargetType = meAssocResult.getString(typeIndex);
                String rName = meAssocResult.getString(nameIndex);
                // The version is read as an int and wrapped in a jbo Number for MextID.
                int rVersion = meAssocResult.getInt(versionIndex);
                Timestamp rDeployDate =
                    meAssocResult.getTimestamp(deployDateIndex);
                String rDeployUser = meAssocResult.getString(deployUserIndex);
                MextID mextID =
                    new MextID(rTargetType, rName, new oracle.jbo.domain.Number(rVersion));
                Date deployDate = new Date(rDeployDate);
                MextTargetAssoc targetAssoc =
                    new MextTargetAssoc(mextID, targetID, deployDate,
                                        rDeployUser);


                mextAssocs.add(targetAssoc);

            }

        } catch (SQLException ex) {
            throw ex;
        } finally {
            JDBCUtil.close(meAssocResult);
            JDBCUtil.close(meStmt);
        }

        return mextAssocs;

    }

    /**
     * Submits one sync job for all extensions in mextIDs on the target, then marks the affected
     * checksum rows pending-sync using the operation id the procedure returns. Names and versions
     * are passed as two parallel arrays matched by index. SQL errors are logged and not rethrown,
     * and the caller commits.
     */
    private void submitMextJob(Connection conn, String operationType, List<MextID> mextIDs, MextTargetID targetID,
                               String jobName, String jobDesc, String checksumType) {
    // Parameter 1 sets the package variable em_mext.operation_name; parameters 2 to 8 are the
    // procedure's arguments, ending with an OUT operation id and an OUT RAW.
    String submitDeployOperationSQL =
    "BEGIN em_mext.operation_name := ?; em_mext.submit_mext_checksum_sync_job(?, ?, ?, ?, ?, ?, ?); END;";

    String[] mextNames = new String[mextIDs.size()];
    int[] mextVersions = new int[mextIDs.size()];
    int operationID = 0;
    String jobID = null;

        for (int i = 0; i < mextIDs.size(); i++) {
            mextNames[i] = mextIDs.get(i).getName();
            mextVersions[i] = mextIDs.get(i).getVersion().intValue();
        }

        OracleCallableStatement st = null;
        try {
            st =
                    (OracleCallableStatement)conn.prepareCall(submitDeployOperationSQL);
            st.clearParameters();

            // The type names must match collection types in the database; both arrays are built on
            // this connection.
            ArrayDescriptor mextNamesArrayDesc =
                ArrayDescriptor.createDescriptor("MGMT_LONG_STRING_ARRAY",
                                                 conn);
            ARRAY mextNamesArray =
                new ARRAY(mextNamesArrayDesc, conn, mextNames);

            ArrayDescriptor mextVersionsArrayDesc =
                ArrayDescriptor.createDescriptor("SMP_NUMBER_ARRAY", conn);
            ARRAY mextVersionsArray =
                new ARRAY(mextVersionsArrayDesc, conn, mextVersions);

            st.setString(1, operationType);
            st.setString(2, targetID.getTargetName());
            st.setString(3, targetID.getTargetType());
            st.setARRAY(4, mextNamesArray);
            st.setARRAY(5, mextVersionsArray);
            st.setString(6, operationType);
            st.registerOutParameter(7, java.sql.Types.NUMERIC);
            st.registerOutParameter(8, OracleTypes.RAW);
            st.executeUpdate();

            // The operation id ties em_mext_deploy_details rows to the state rows updated next.
            operationID = st.getNUMBER(7).intValue();

            updateMextJobSubmissionStatus(conn, operationID, checksumType);


        } catch (SQLException e) {

            logger.warning("Failed to submit deploy metric extension job for " +
                                                    targetID.getTargetName() + "[" + targetID.getTargetType() +
                                                    "]. Checksum Type: " + checksumType +
                                                    " operation name:" +operationType +":" +e.getMessage());

        } finally {
            JDBCUtil.close(st);
        }
    }

    /**
     * Corrects extension diffs for up to the combined attachment and deployment budget of rows.
     * For each row it asks the agent for its list and collects every repository extension the
     * agent lacks. It then submits a deploy job for them or, if nothing is missing, invalidates
     * the state. Rows flagged as missing an OMS checksum only get that checksum computed and
     * stored. Work for each row is committed before the next. Returns null on success or when
     * disabled by configuration, otherwise the last error text.
     */
    private String handleMextDiffs(Connection conn) {
        String errorMsg = null;
        TMClient tmClient = null;
        ResultSet rs = null;
        String targetName = null;
        String targetType = null;
        int checksumState = 0;
        String checksumType = null;
        String emdUrl = null;
        MextID mextID = null;
        MextTargetID tgtID = null;
        oracle.jbo.domain.Number operationId = null;
        String checksumValue = null;
        int countOfAttachmentJobsSubmitted = 0;
        boolean stopProcessingAttachmentDiffs = false;
        int countOfDeploymentJobsSubmitted = 0;
        boolean stopProcessingDeploymentDiffs = false;
        ChksumGenerator chksumGenerator = new ChksumGenerator();
        TMMetricExtensionInfo mextInfo = null;
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        List<TMMetricExtensionInfo> agentAttachmentList =
            new ArrayList<TMMetricExtensionInfo>();
        List<TMMetricExtensionInfo> extraAttachments =
            new ArrayList<TMMetricExtensionInfo>();
            List<MextTargetAssoc> omsAttachmentList = new ArrayList<MextTargetAssoc>();
        List<String> mextList = new ArrayList<String>();
        boolean enableAutoCorrectMext =
            ConfigManager.getInstance().getBooleanProperty(ENABLE_AUTO_CORRECT_MEXT,
                                                           false);

        // Do not handle diffs if disabled
        if (!enableAutoCorrectMext) {
            return null;
        }


        // The window is in hours; the SQL subtracts value/24 days from now, so the default of 720
        // reaches back 30 days.
        int autoCorrectionFrequency =
            ConfigManager.getInstance().getIntProperty(AUTO_CORRECTION_FREQUENCY,
                                                       720);
        int jobSubmissionInterval =
            ConfigManager.getInstance().getIntProperty(DEPLOY_MEXT_SUBMISSION_INTERVAL,
                                                       2);

        try {

            stmt =
                    (OracleCallableStatement)conn.prepareCall(mextAttachmentChecksumDiffs);
            // The cursor covers both extension types, so its row cap is the sum of both budgets;
            // the per-type budgets are enforced below through the stop flags.
            stmt.setInt(1, allowedMextAttachmentJobLimit + allowedMextDeploymentJobLimit);
            stmt.setInt(2, autoCorrectionFrequency);
            stmt.setInt(3, jobSubmissionInterval);
            // The fourth placeholder is the assignment of diffedTgtsCursor, so the cursor comes
            // back as an OUT parameter.
            stmt.registerOutParameter(4, java.sql.Types.REF_CURSOR);
            stmt.execute();
            rs = stmt.getCursor(4);
            if (rs != null) {
                // errorMsg is preset so that if init throws NoSuchAlgorithmException or
                // UnsupportedOperationException, the catch for those, which does not assign
                // errorMsg, still logs and returns this text; it is cleared once init succeeds.
                errorMsg = "Exception when initializing checksum generator.";
                chksumGenerator.init();
                errorMsg = null;

                while (rs.next()) {
                    // The positions follow the cursor's select list: name, type, agent URL,
                    // status, checksum type.
                    targetName = rs.getString(1);
                    targetType = rs.getString(2);
                    emdUrl = rs.getString(3);
                    checksumState = rs.getInt(4);
                    checksumType = rs.getString(5);

                    // A client is created for each row, even for rows that only need the OMS
                    // checksum; every path that finishes the row disposes it.
                    tmClient = this.getTMClient(emdUrl);
                    tgtID = new MextTargetID (targetType, targetName);
                    omsAttachmentList = getMextsForTarget(conn, tgtID, checksumType);
                     // Status 3 means the repository holds no OMS checksum for this row, so the
                     // digest of the repository list is stored and committed, and the agent
                     // comparison is skipped.
                     if (checksumState == STATUS_MISSING_OMS_CHECKSUM)  {
                        mextList = convertMextListToStringList(omsAttachmentList);
                        chksumGenerator.updateDigest(mextList);
                        checksumValue = chksumGenerator.getDigest();

                        updateMextChecksum(conn, targetName, targetType, checksumType, 
                                       checksumValue);
                        conn.commit();
                        // Empties the list in place.
                        mextList.removeAll(mextList);
                        if (tmClient != null) {
                            tmClient.dispose();
                        }
                        continue;
                    }


                    // Attachment rows ask the agent for the extensions attached to this target;
                    // deployment rows ask for every extension deployed on the agent.
                    if  (checksumType.equals(CHECKSUM_TYPE_MEXT_ATTACHMENT)) {
                        agentAttachmentList =
                                tmClient.getMetricExtensionAttachments(TargetID.generateID(targetType,
                                                                                           targetName));
                     }
                    if (checksumType.equals(CHECKSUM_TYPE_MEXT_DEPLOYMENT)) {
                        agentAttachmentList =
                                tmClient.getMetricExtensionDeployments();
                    }


                    // compare agent list with repo list
                    for (MextTargetAssoc tgtAssoc : omsAttachmentList) {
                        mextID = tgtAssoc.getMext();
                        mextInfo =
                                new TMMetricExtensionInfo(mextID.getTargetType(),
                                                          mextID.getName(),
                                                          mextID.getVersion().toString());
                        boolean isAgentListContainsTheMext = false; // need this check in case the list is 0.

                        if (agentAttachmentList != null &&
                            agentAttachmentList.size() > 0) {
                            for (TMMetricExtensionInfo tmMextInfo : agentAttachmentList) {
                                // Matching uses the string form of TMMetricExtensionInfo built
                                // from type, name and version. Each match removes one agent entry,
                                // so a repeated repository entry needs its own agent entry.
                                // Extensions found only on the agent lead to no action.
                                if (tmMextInfo.toString().equals(mextInfo.toString())) {
                                    isAgentListContainsTheMext = true;
                                    agentAttachmentList.remove(tmMextInfo);
                                    // stop iterating: the list was modified
                                    break;
                                }

                            }
                        }

                        // Repository extensions with no match are queued for the deploy job.
                        if (!isAgentListContainsTheMext) {
                            mextIDs.add(mextID);
                        }

                    }


                    if (mextIDs.size() == 0) {

                        // all good. mismatch may be because of older checksum.
                        // invalidate it so that next generated checksum will
                        // update both tables.   

                        invalidateMextChecksumState(conn, targetName, targetType, 
                                                    checksumType);
                        conn.commit();
                        if (tmClient != null) {
                            tmClient.dispose();
                        }
                        continue;   
                    } else {
                        try {
                            // A type whose stop flag is set gets no job, but the row is still
                            // consumed and mextIDs is cleared below.
                            if (checksumType.equals(CHECKSUM_TYPE_MEXT_ATTACHMENT) &&
                                !stopProcessingAttachmentDiffs) {
                                
                                submitMextJob(conn, "DeployMextToTarget",
                                        mextIDs, tgtID, 
                                        "DeployMextToTarget" + ":MextChecksumDiff", 
                                        "This job is submitted by checksum diff handler.", CHECKSUM_TYPE_MEXT_ATTACHMENT);
                                countOfAttachmentJobsSubmitted += 1;     
                                
                            } else if (checksumType.equals(CHECKSUM_TYPE_MEXT_DEPLOYMENT) &&
                                       !stopProcessingDeploymentDiffs) {
                                
                                submitMextJob(conn, "DeployMextToAgent",
                                        mextIDs, tgtID, 
                                        "DeployMextToAgent" + ":MextChecksumDiff", 
                                        "This job is submitted by checksum diff handler.", CHECKSUM_TYPE_MEXT_DEPLOYMENT);
                                countOfDeploymentJobsSubmitted += 1;
                            }

                            conn.commit();
 
                            // The budgets are checked after the submission, so a flag takes effect
                            // from the next row. Example: with a budget of 2, the second
                            // attachment job makes 2 >= 2, so later attachment rows are skipped.
                            if (countOfAttachmentJobsSubmitted >=
                                this.allowedMextAttachmentJobLimit) {
                                stopProcessingAttachmentDiffs = true;
                            }
                            if (countOfDeploymentJobsSubmitted >=
                                this.allowedMextDeploymentJobLimit) {
                                stopProcessingDeploymentDiffs = true;
                            }


                        } catch (MextException | MextDeployException e) {
                            errorMsg =
                                    "Error submitting metric extension deployment job. ";
                        logger.warning(errorMsg + e.getMessage());

                        } catch (SQLException ex) {
                            errorMsg =
                                    "Exception when updating checksum state. ";
                        logger.warning(errorMsg + ex.getMessage());
                        }

                        // Reset so the next row starts with an empty missing list; the
                        // submission-failure paths also reach this line.
                        mextIDs = new ArrayList<MextID>();
                    }

                    if (tmClient != null) {
                        tmClient.dispose();
                    }

                    // Once both types are out of budget no further row can lead to a job, so the
                    // loop ends early and the later rows wait for the next run.
                    if (stopProcessingDeploymentDiffs && stopProcessingAttachmentDiffs) {
                        return errorMsg;
                    }

                }

            }

        } catch (SQLException ex) {
            // Any failure caught here ends the remaining rows; work committed for earlier rows
            // stays.
            errorMsg =
                    "SQL Exception when handling metric extension checksum diffs. ";
        logger.warning(errorMsg + ex.getMessage());

        } catch (TMCommException | TMExchangeException e) {
            errorMsg =
                    e.getClass().getSimpleName() + " when handling metric extension checksum diffs.  ";

        logger.warning(errorMsg + e.getMessage());

        } catch (NoSuchAlgorithmException | UnsupportedOperationException ge) {
            logger.warning(errorMsg + ge.getMessage());
        } catch (Exception e) {
            errorMsg =
                    "Exception when handling metric extension checksum diffs.  ";
            logger.warning(errorMsg + e.getMessage());
        } catch (Throwable t) {
            errorMsg =
                    "Caught Throwable when handling metric extension checksum diffs.  ";
            logger.warning(errorMsg + AgentUpdateStatus.getStackTrace(t));
        } finally {

            // Closes both the shared statement and the cursor's result set.
            JDBCUtil.close(stmt, rs);
        }

        return errorMsg;
    }

    /**
     * Runs the collection PL/SQL with the collection budget, this run's job id, the correction
     * window (default 720 hours) and the submission interval (default 2), committing on success.
     * Returns null on success, else the SQL error message; no rollback is issued here.
     */
    private String handleTargetCollectionDiffs(Connection conn) {
        String errorMsg = null;
        int autoCorrectionFrequency = ConfigManager.getInstance().getIntProperty(AUTO_CORRECTION_FREQUENCY, 720);

        int jobSubmissionInterval =
            ConfigManager.getInstance().getIntProperty(PROP_TGT_SUBMISSION_INTERVAL,
                                                       2);

        try {

            stmt =
                    (OracleCallableStatement)conn.prepareCall(collectionChecksumDiffs);
            stmt.setInt(1, allowedPropagateTgtJobLimit);
            stmt.setString(2, jobId);
            stmt.setInt(3, autoCorrectionFrequency);
            stmt.setInt(4, jobSubmissionInterval);
            stmt.execute();
            conn.commit();
        } catch (SQLException ex) {
            errorMsg = ex.getMessage();
            return errorMsg;
        } finally {
            JDBCUtil.close(stmt);
        }
        return errorMsg;
    }

    /**
     * Remaining budget is cap minus pending, floored at zero. Example: a cap of 100 with 130
     * pending gives -30, returned as 0; with 40 pending it gives 60.
     */
    private int allowedLimit(int defalultLimit, int currentPending) {
        int newLimit = defalultLimit - currentPending;
        return (newLimit < 0) ? 0 : newLimit;
    }



    /**
     * Lowers each type's budget by its pending count. Types absent from the result keep whatever
     * value the field already holds, and unknown types are ignored. Any exception is logged at
     * severe and leaves the types not yet reached unchanged.
     */
    private void setAllowedSubmissionLimits(Connection conn) {
        ResultSet rs = null;
        String checksumType = null;
        int pendingCount = 0;

        try {
            stmt =
                    (OracleCallableStatement)conn.prepareCall(allowedCountSql);
            stmt.execute();
            rs = stmt.getResultSet();
            while (rs.next()) {
                checksumType = rs.getString("CHECKSUM_TYPE");
                pendingCount = rs.getInt("PENDING_COUNT");

                // A switch on a String throws NullPointerException for a null checksum_type, which
                // the catch below handles like any other error.
                switch (checksumType) {
                case CHECKSUM_TYPE_MEXT_DEPLOYMENT:

                    allowedMextDeploymentJobLimit =
                            allowedLimit(this.mextDeploymentJobSubmissionLimit,
                                                     pendingCount);
                    if (logger.isFineEnabled()) {
                        logger.fine("setAllowedSubmissionLimits: Mext Deployment executons -> Allowed Limit= " +
                                                  Integer.toString(this.mextDeploymentJobSubmissionLimit) +
                                                  " Current pending count=" +
                                                  Integer.toString(pendingCount) +
                                                  " Now can submit=" +
                                                  Integer.toString(allowedMextDeploymentJobLimit));

                    }
                    break;

                case CHECKSUM_TYPE_MEXT_ATTACHMENT:

                    allowedMextAttachmentJobLimit =
                            allowedLimit(this.mextAttachmentJobSubmissionLimit,
                                         pendingCount);
                    if (logger.isFineEnabled()) {
                        logger.fine("setAllowedSubmissionLimits: Mext Deployment executons -> Allowed Limit= " +
                                                  Integer.toString(this.mextAttachmentJobSubmissionLimit) +
                                                  " Current pending count=" +
                                                  Integer.toString(pendingCount) +
                                                  " Now can submit=" +
                                                  Integer.toString(allowedMextAttachmentJobLimit));

                    }
                    break;

                case "AgentSyncTargetCollection":

                    allowedPropagateTgtJobLimit =
                            allowedLimit(this.propagateTgtJobSubmissionLimit,
                                         pendingCount);
                    if (logger.isFineEnabled()) {
                        logger.fine("setAllowedSubmissionLimits: PropagateTargetData executons -> Allowed Limit= " +
                                                  Integer.toString(this.propagateTgtJobSubmissionLimit) +
                                                  " Current pending count=" +
                                                  Integer.toString(pendingCount) +
                                                  " Now can submit=" +
                                                  Integer.toString(allowedPropagateTgtJobLimit));

                    }
                    break;

                default:
                    pendingCount = 0;
                    break;
                }

            }
        } catch (Exception ex) {
        logger.severe("Error when setting allowed submission limits ",
                     ex);
        return;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }


    /**
     * Runs the stop SQL and commits its final state updates and history rows; errors are logged
     * and the run continues to the next step.
     */
    private void stopLongPendingExecutions(Connection conn) {
        try {
            stmt =
                    (OracleCallableStatement)conn.prepareCall(stopLongPendingExecutions);
            stmt.execute();
            conn.commit();
        } catch (SQLException ex) {
            logger.warning("Error when stopping long pending executions.", ex);
            return;
        } finally {
        
            if (stmt != null) {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Status update with no message, which stores null in error_msg.
     */
    private void updateJobStatus(Connection conn, int status, String jobId) {
        updateJobStatus(conn, status, null, jobId);
    }

    /**
     * Writes and commits the job row status. Errors are logged and swallowed, so executeCommand
     * proceeds whether or not the row was updated.
     */
    private void updateJobStatus(Connection conn, int status,
                                 String errorMsg, String jobId) {
        try {
            stmt = (OracleCallableStatement)conn.prepareCall(updateJobStatus);
            stmt.setInt(1, status);
            stmt.setString(2, errorMsg);
            stmt.setString(3, jobId);
            stmt.execute();
            conn.commit();
        } catch (SQLException ex) {
            logger.warning("Error updating job status ",ex);
            return;
        } finally {
            if (stmt != null) {
                JDBCUtil.close(stmt);
        }    
    }
    }

    /**
     * Entry point for the command. The enable flag defaults to false, in which case the job row is
     * marked aborted and nothing else runs. Every return statement yields {STATUS_COMPLETED, 0};
     * success or failure is recorded in the job row instead.
     */
    @Override
    public int[] executeCommand(String commandName,
                                HashMap commandParameters,
                                CommandManager manager) {
                                    
        int[] execStatus = {STATUS_COMPLETED, 0};
        Connection conn = null;
        String lockHandler = null;
        manager.getExecutionId();
        String errorMsg = null;
        String handlerMsg = null;
        String mextAttachErrMsg = null;
        String mextDepErrMsg = null;
        boolean enableDiffHandler = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.pbs.metric.checksum.enableDiffHandler",
                                                                                   false);
        // Must be set before the first updateJobStatus call and before
        // handleTargetCollectionDiffs, which binds it.
        jobId = manager.getJobId();

        try {
            conn = manager.getConnection();

            if (!enableDiffHandler) {

                if (logger.isFineEnabled()) {
                    logger.fine("Diff Handler is disabled. Aborting the job with job id " +
                                jobId);
                }

                updateJobStatus(conn, STATUS_ABORTED, "Diff handler is disabled.", jobId);
                return execStatus;
            }

            // The order matters. Stopping stale executions before counting means the rows it
            // aborts no longer carry their scheduled status when limits are computed, and the
            // limits must be set before either handler reads them.
            updateJobStatus(conn, STATUS_EXECUTING, jobId);
            // Do clean up for long running executions
            stopLongPendingExecutions(conn);
            // Handle collection diffs
            setAllowedSubmissionLimits(conn);
            // Starts empty rather than null so each handler's message can be appended and isEmpty
            // decides the final status.
            errorMsg = "";
            handlerMsg = handleTargetCollectionDiffs(conn);

            if (handlerMsg != null) {
                errorMsg =
                        "Error processing target collections checksum diffs." + handlerMsg + ".\n";
            }
            // Handle mext diffs
            handlerMsg = handleMextDiffs(conn);
            if (handlerMsg != null) {
                errorMsg =
                        errorMsg + "Error processing metric extension checksum diffs." + handlerMsg + ".\n";
            }

            // Any handler message marks the job failed and stores the concatenated text.
            if (!errorMsg.isEmpty()) {
                logger.warning(errorMsg);
                updateJobStatus(conn, STATUS_FAILED, errorMsg, jobId);
            } else {
                updateJobStatus(conn, STATUS_COMPLETED, jobId);
            }

        } catch (Exception ex) {
        logger.warning(ex.getMessage());
        updateJobStatus(conn, STATUS_FAILED, ex.getMessage(), jobId);
            execStatus = new int[] { STATUS_COMPLETED, 0 };
        }
        return execStatus;
    }

    /**
     * Collection budget after the last setAllowedSubmissionLimits call; until then it equals the
     * configured cap.
     */
    public int getAllowedPropagateTgtJobLimit() {
        return allowedPropagateTgtJobLimit;
    }

    /**
     * Attachment budget, with the same lifecycle as the collection budget.
     */
    public int getAllowedMextAttachmentJobLimit() {
        return allowedMextAttachmentJobLimit;
    }

    /**
     * Deployment budget, with the same lifecycle as the collection budget.
     */
    public int getAllowedMextDeploymentJobLimit() {
        return allowedMextDeploymentJobLimit;
    }


    /**
     * Deletes both the state row and the OMS checksum row for the type and target, found by name
     * and type; a target that does not exist matches nothing. Errors propagate and nothing is
     * committed here.
     */
    private static void removeChecksumFromRepo(Connection conn,
                                               String checksumType,
                                               String targetName,
                                               String targetType) throws SQLException {
        OracleCallableStatement stmt = null;
        String removeChecksumSQL =
            "DECLARE \n" + "  l_checksum_type EM_OMS_MNTR_CHECKSUMS.checksum_type%TYPE := ? ; \n" +
            "  l_target_name   MGMT_TARGETS.target_name%TYPE   := ? ; \n" +
            "  l_target_type   MGMT_TARGETS.target_type%TYPE   := ? ; \n" +
            "BEGIN  \n" + "   /* Remove the checksum state record */  \n" +
            "  DELETE EM_MNTR_CHECKSUM_STATE a WHERE a.checksum_type = l_checksum_type  \n" +
            "    AND a.target_guid = ( SELECT b.target_guid FROM MGMT_TARGETS b  \n" +
            "                          WHERE target_name = l_target_name AND target_type = l_target_type ); \n" +
            "  \n    /* Remove the OMS checksum record */ \n" +
            "  DELETE EM_OMS_MNTR_CHECKSUMS a WHERE a.checksum_type = l_checksum_type \n" +
            "    AND a.target_guid = ( SELECT b.target_guid FROM MGMT_TARGETS b \n" +
            "                          WHERE target_name = l_target_name AND target_type = l_target_type ); \n" +
            " \n" + "END; ";

        try {
            stmt =
                    (OracleCallableStatement)conn.prepareCall(removeChecksumSQL);
            stmt.setString(1, checksumType);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.execute();

        } finally {

            JDBCUtil.close(stmt);
        }
    }

    /**
     * Stores a checksum through the conditional-update SQL, leaving the timestamp untouched when
     * the value is unchanged; the state table is not touched. Errors propagate and nothing is
     * committed.
     */
    private static void updateChecksumInRepo(Connection conn,
                                             String checksumType,
                                             String targetName,
                                             String targetType,
                                             String checksumValue) throws SQLException {
        OracleCallableStatement stmt = null;

        try {

            stmt =
                    (OracleCallableStatement)conn.prepareCall(updateMextChecksumSql);
            stmt.setString(1, checksumType);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.setString(4, checksumValue);
            stmt.execute();

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Recomputes a target's extension checksum from its repository associations. A target with no
     * associations has its checksum and state rows removed rather than storing a digest of an
     * empty list. The generator is initialized before any digest update.
     */
    private static void updateMextChecksum(Connection conn,
                                           MextTargetID tgtID,
                                           String checksumType) throws SQLException,
                                                                       NoSuchAlgorithmException,
                                                                       UnsupportedOperationException {

        List<MextTargetAssoc> mextAssocList = new ArrayList<MextTargetAssoc>();
        List<String> mextList = new ArrayList<String>();
        ChksumGenerator chksumGenerator = new ChksumGenerator();
        String mextChecksum = null;

        mextAssocList = getMextsForTarget(conn, tgtID, checksumType);
        MextID mextID = null;
        chksumGenerator.init();
        mextList = convertMextListToStringList(mextAssocList);
        if (mextList.size() > 0) {
            chksumGenerator.updateDigest(mextList);
            mextChecksum = chksumGenerator.getDigest();
            updateChecksumInRepo(conn, checksumType, tgtID.getTargetName(),
                                 tgtID.getTargetType(), mextChecksum);
        } else {

            removeChecksumFromRepo(conn, checksumType, tgtID.getTargetName(),
                                   tgtID.getTargetType());

        }

    }

    /**
     * Refreshes repository checksums: the target's attachment checksum only when checksumType is
     * the attachment type, then the agent's deployment checksum in every case. message names the
     * step in progress, so a failure reports which step broke and skips any later step; the error
     * is also recorded as diagnostic info. Returns null on success, and nothing is committed here.
     */
    public static String updateMextChecksums(Connection conn,
                                            MextTargetID tgtID,
                                            MextTargetID agntID,
                                            String checksumType) {

        List<MextTargetAssoc> mextAssocList = new ArrayList<MextTargetAssoc>();
        new ArrayList<MextTargetAssoc>();
        List<MextTargetAssoc> agentAssocList = new ArrayList<MextTargetAssoc>();
        new ChksumGenerator();
        String mextAttachmentChecksum = null;
        String mextDeploymentChecksum = null;
        String message = null;

        try {
            if (checksumType.equals(CHECKSUM_TYPE_MEXT_ATTACHMENT)) {

                // get the mext attachments to the target and agents.
                message = "updating metric extension attachment checksum.";

                // Attachment checksums are keyed by the monitored target.
                updateMextChecksum(conn, tgtID, checksumType);
                message = null;
            }
            message = "updating metric extension deployment checksum.";
            // Deployment checksums are keyed by the agent target and are refreshed for both
            // checksum types.
            updateMextChecksum(conn, agntID, CHECKSUM_TYPE_MEXT_DEPLOYMENT);
            message = null;
        } catch (Exception t) {
            message =
                    "Caught " + t.getClass().getSimpleName() + " when " + message;
            // add diag info
            AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("UpdateTargetMextChecksum",
                                                                 message +
                                                                 " Error message:" +
                                                                 t.getMessage(),
                                                                 AgentUpdateStatus.getStackTrace(t));
        }


        return message;
    }
}
