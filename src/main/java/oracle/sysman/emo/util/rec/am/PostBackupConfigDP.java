/*
 * After a backup configuration job, asks Enterprise Manager to re-evaluate the collections of a
 * database target and refreshes its dynamic properties. execute reads the isBackuptoOCI job
 * variable into a field and always re-evaluates oracle_ha_rmanconfig. It re-evaluates HA_LAD and
 * the database configuration collection only when that variable is not Y. When DB_ROLE is set on
 * the target, it then updates the dynamic properties through the repository connection. Output is
 * framed by the RecUtils header and footer, and exceptions in the main block are reported in job
 * output instead of being thrown.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 *  Data preparation function to re-evaluate collections
 *  and update the dynamic properties of the database target.
 *
 */
public class PostBackupConfigDP extends BaseDP implements Function {

    private static final EMLogger m_logger = new EMLogger(PostBackupConfigDP.class);
    /**
     * Name of the job variable read in execute; a scalar value of Y, in any case, marks a backup
     * to OCI.
     */
    private static final String DP_VAR_IS_BACKUP_TO_OCI = "isBackuptoOCI";
    /**
     * Kept as a field, so when the variable is absent, a value from an earlier execute on the same
     * instance remains.
     */
    private String m_isBackuptoOCI = null;

    /**
     * Expects arglist[0] to be the database Target, and a null arglist goes straight to the
     * footer. Every exception in the main block, including the argument check, is logged and
     * written to output as BCAM_POST_BACKUPCONFIG_ERROR_MSSG. The method still returns null, which
     * signals success.
     */
    @Override
    public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException {


        m_logger.debug("PostBackupConfigDP:execute()");
        setExecutionContext(execContext);

        try {
            writeOutput(RecUtils.getHeader());

            if (arglist != null) {
                if (!(arglist[0]instanceof Target)) { // dbTarget:
                    m_logger.error("PostBackupConfigDP.execute()" +
                                   " Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                }

                Target dbTarget = (Target)arglist[0];
                if (dbTarget != null) {

                    m_logger.debug("PostBackupConfigDP:execute()" +
                                   " target=" + dbTarget.getName());

                    String targetName = dbTarget.getName();
                    String targetType = dbTarget.getType();

                    ExecutionData execData = execContext.getExecutionData();

                    // Both the variable and its value must be non-null before the value is cast to
                    // ScalarValue.
                    if (execData.getVar(DP_VAR_IS_BACKUP_TO_OCI) != null) {
                        if (execData.getVar(DP_VAR_IS_BACKUP_TO_OCI).getValue() != null) {
                            m_isBackuptoOCI = ((ScalarValue)execData.getVar(DP_VAR_IS_BACKUP_TO_OCI).getValue()).getActualValue();
                        }
                    }

                    // re-evaluate the rman configuration collection.
                    String collectionName = "oracle_ha_rmanconfig";
                    String outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), collectionName);
                    writeOutput(outputMsg);
                    EmGenericUtils.reevaluateMetric(collectionName, targetName, targetType);

                    // Empty or non-Y values, such as N or null, take this branch; Y skips the two
                    // extra collections.
                    if (LangUtil.isEmpty(m_isBackuptoOCI) || !m_isBackuptoOCI.equalsIgnoreCase("Y")) {
                        // re-evaluate HA_LAD and the database configuration collections
                        collectionName = "HA_LAD";
                        m_logger.debug("PostBackupConfigDP:execute()" +
                                       " run collection");
                        Object[] args = {collectionName};
                        outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), args);
                        writeOutput(outputMsg);
                        EmGenericUtils.reevaluateMetric(collectionName, targetName, targetType);

                        // rac_database targets use oracle_racconfig, and every other target type
                        // uses oracle_dbconfig.
                        if (targetType.equals("rac_database")) {
                            collectionName = "oracle_racconfig";
                        } else {
                            collectionName = "oracle_dbconfig";
                        }

                        outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), collectionName);
                        writeOutput(outputMsg);
                        EmGenericUtils.reevaluateMetric(collectionName, targetName, targetType);
                    }

                    String role = getTargetScalarValue(dbTarget, "DB_ROLE");

                    // An empty or missing DB_ROLE skips the dynamic property update.
                    if (!(LangUtil.isEmpty(role))) {
                        writeOutput(MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_PROPERTIES"),
                                                         targetType, targetName));
                        if (getExecutionContext() != null) {

                            Connection repConn = getExecutionContext().getContextConnection();
                            // The primary flag is true only for a role equal to Primary, ignoring
                            // case. The repository connection is cast to OracleConnection,
                            // messages use the DGMsg bundle in the client locale, and the returned
                            // text is copied to job output.
                            String jobOutput =
                                StandbyTargetService.updateDynamicProperties((OracleConnection)repConn, targetName,
                                                                             targetType,
                                                                             (role.equalsIgnoreCase("Primary") ?
                                                                              true : false),
                                                                             ResourceBundle.getBundle(
                                                                                                      DGMsg.class.getName(),
                                                                                                      NLSUtil.getClientLocale()));
                            writeOutput(jobOutput);
                        }

                    }
                }
            }
        } catch (Exception e) {
            m_logger.error("Exception occurred in PostBackupConfigDP," +
                           " Argument List: " + (arglist == null ? "NULL" : "Not Null") +
                           "\nException: ", e);
            writeOutput(MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_ERROR_MSSG"), e.toString()));

        }

        writeOutput(RecUtils.getFooter());

        // Returning null implies returning success
        return null;
    }

}
