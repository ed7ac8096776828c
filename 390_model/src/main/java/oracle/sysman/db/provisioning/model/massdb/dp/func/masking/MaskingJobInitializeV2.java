/*
 * Runs one stage of a data masking job procedure, chosen by the single step argument: GENERATE,
 * MASK, VERIFY, IMPORTADM or IMPORTMASKDEF. Each stage runs only when its own flag variable is
 * "true". Each stage reads job variables and looks up masking definitions, application data models
 * (ADMs) and target properties in the repository through getConn(). It writes the results back as
 * job variables for later steps, such as SS_GUID, SPOOL_NAME, TNS, DEPLOY_TDM and DDRMID. Fields
 * carry state within a stage: setCredToTgt fills dbHost, dbHostCreds and dbCredRef, and setSSGuid
 * fills ssGuid; setSpoolName and handleVerifyAdm read these later, so the filling calls must come
 * first. Failures surface as ProcedureException messages prefixed with a blank line.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.masking;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.StringTokenizer;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.dbTarget.db.masking.impexp.Definition;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataXMLHandler;
import oracle.sysman.dbTarget.db.masking.impexp.Utilities;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * Compute step whose instance fields are filled during a single execute call and read by the
 * handler methods that follow within that call.
 */
public class MaskingJobInitializeV2 extends DbProvCommonComputeStep
{
    /**
     * Maps a masking definition name to its scope spec GUID; setSSGuid uses only the first
     * returned row.
     */
    private static final String GET_SSGUID_SQL = "SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?";
    /**
     * Fetches the generated script CLOB for a GUID passed as hex text, which HEXTORAW turns into
     * the raw key; setSpoolName reads the spool file name out of it.
     */
    private static final String GET_MASK_SCRIPT_SQL = "SELECT full_script FROM mgmt_dm_scopespecs "
                                                       + "WHERE ss_guid = HEXTORAW(?)";
    /**
     * Used in two ways: setAdmDetails reads the ID and suite from the first match, and
     * handleImportAdm treats any match as a duplicate ADM name.
     */
    private static final String GET_ADM_INFO_SQL = "SELECT ddrm_id, appsuite_name, " +
                                                   "ddrm_guid FROM db_ddrm_defs WHERE name = ?";
    /**
     * Each version call binds one VARCHAR out parameter at index 1, which is the form executePLSQL
     * expects.
     */
    private static final String PLSQL_GENERIC_DRV_VERSION = "BEGIN ? := mgmt_ddrm_generic_drv.get_version(); END;";
    private static final String PLSQL_EBS_DRV_VERSION = "BEGIN ? := mgmt_ddrm_ebs_drv.get_version(); END;";
    private static final String PLSQL_FUSION_DRV_VERSION = "BEGIN ? := mgmt_ddrm_fusion_drv.get_version(); END;";
    /**
     * The PeopleSoft and Siebel driver packages are called through the dbsnmp schema, unlike the
     * other three.
     */
    private static final String PLSQL_PEOPLESOFT_DRV_VERSION =
        "BEGIN ? := dbsnmp.mgmt_ddrm_psft_drv.get_version(); END;";
    private static final String PLSQL_SIEBEL_DRV_VERSION = "BEGIN ? := dbsnmp.mgmt_ddrm_sebl_drv.get_version(); END;";
    /**
     * Joins the target to three of its property rows with inner joins, so a target missing
     * MachineName, Port or SID yields no row and setTargetDetails sets nothing.
     */
    private static final String SQL_TARGET_DB_PROPS =
        "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host,"
         + " p2.property_value port, p3.property_value sid from mgmt_targets t, "
         + "mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 "
         + "where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and "
         + "p1.property_name='MachineName'and t.target_guid=p2.target_guid "
         + "and p2.property_name='Port'and " + "t.target_guid=p3.target_guid and p3.property_name='SID'";

    /**
     * Same as SQL_TARGET_DB_PROPS plus a fourth join for ServiceName; used only for oracle_pdb
     * targets.
     */
    private static final String SQL_TARGET_DB_PDB_PROPS =
        "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host,"
         + " p2.property_value port, p3.property_value sid, p4.property_value service from mgmt_targets t, "
         + "mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4"
         + " where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and "
         + "p1.property_name='MachineName'and t.target_guid=p2.target_guid "
         + "and p2.property_name='Port'and " + "t.target_guid=p3.target_guid and p3.property_name='SID'" + "and " +
         "t.target_guid=p4.target_guid and p4.property_name='ServiceName'";


    /**
     * Matches the target by type and name only if it is licensed for db_mas or db_lifecycle_mgmt
     * itself, or is the destination of an app_composite_contains association from a licensed
     * target; the bind order is type, then name.
     */
    private static final String SQL_GET_TARGET_GUID = "select t.target_guid from gc$target t, "
                                + "(select l.target_guid as target_guid from gc_licensed_targets l "
                                + "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') " + "union "
                                + "select a.dest_me_guid as target_guid from gc_assoc_instances a, "
                                + "gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
                                + "and l.target_guid=a.source_me_guid and " + "a.assoc_type='app_composite_contains') lt "
                                + "where t.target_type=? and t.target_name=? and t.target_guid=lt.target_guid";
    /**
     * Minimum versions checked by checkTDMPackage; the PeopleSoft and Siebel drivers have no
     * constant of their own and are compared against this generic minimum.
     */
    private static final String DDRM_GENERIC_DRV_VERSION = "13.1.0.0.0";
    private static final String DDRM_EBS_DRV_VERSION = "12.1.0.5.0";
    private static final String DDRM_FUSION_DRV_VERSION = "12.1.0.5.0";
    /**
     * Compared case-insensitively with TEMPLATE_LOCATION to choose a URL download over a local
     * file path.
     */
    private static final String OBJECT_STORAGE = "objectstorage";
    private String fusionNamedCreds;
    private String workDir;
    private String dbHost;
    private String dbHostCreds;
    private String dbTargetName;
    private String dbTargetType;
    /**
     * Set by setSSGuid and read by setSpoolName, so the lookup must run earlier in the same stage.
     */
    private String ssGuid;

    /**
     * Filled by setCredToTgt and reused by handleVerifyAdm to open a direct connection to the
     * target database.
     */
    private EMCredentialReference dbCredRef;

    /**
     * Entry point of the step; dispatches on the single step argument.
     *
     *
     * @throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException
     *          exception thrown by the procedure
     */

    @Override
    public Object execute() throws ProcedureException
    {
        // DB_TARGET_NAME and DB_TARGET_TYPE are required for every stage, so a blank value fails
        // here before the argument is examined.
        fusionNamedCreds = this.getVariableValueAsString("FUSION_NAMED_CREDS");
        workDir = getVariableValueAsString("WORK_DIR");
        dbTargetName = validateAndGetVariable("DB_TARGET_NAME");
        dbTargetType = validateAndGetVariable("DB_TARGET_TYPE");

        Object[] args = this.getArguments();
        // Without exactly one argument, or with an unrecognized one, the step does nothing and
        // returns null.
        if (null != args && (1 == args.length))
        {
            String type = (String) args[0];
            try
            {
                // Each stage runs only if its flag variable equals "true", ignoring case; any
                // other value skips the stage without logging.
                if (type.equalsIgnoreCase("GENERATE"))
                {
                    String genScriptFlag = this.getVariableValueAsString("RUN_GENERATE_SCRIPT_JOB");
                    if (genScriptFlag.equalsIgnoreCase("true"))
                    {
                        handleGenerateScript();
                    }
                }
                else if (type.equalsIgnoreCase("MASK"))
                {
                    String runMaskFlag = this.getVariableValueAsString("RUN_DATA_MASK_JOB");
                    if (runMaskFlag.equalsIgnoreCase("true"))
                    {
                        handleScheduleMaskingJob();
                    }
                }
                else if (type.equalsIgnoreCase("VERIFY"))
                {
                    String runVerifyFlag = this.getVariableValueAsString("RUN_VERIFY_JOB");
                    if (runVerifyFlag.equalsIgnoreCase("true"))
                    {
                        handleVerifyAdm();
                    }
                }
                else if (type.equalsIgnoreCase("IMPORTADM"))
                {
                    String importAdmFlag = this.getVariableValueAsString("IMPORT_ADM");
                    if (importAdmFlag.equalsIgnoreCase("true"))
                    {
                        handleImportAdm();
                    }
                }
                else if (type.equalsIgnoreCase("IMPORTMASKDEF"))
                {
                    String importMaskFlag = this.getVariableValueAsString("IMPORT_MASK_DEF");
                    if (importMaskFlag.equalsIgnoreCase("true"))
                    {
                        handleImportMaskingDefinition();
                    }
                }
            }
            catch (Exception exception)
            {
                // The message is logged before wrapping. A ProcedureException thrown by a handler
                // is rethrown unchanged; any other exception is wrapped with "Error occurred
                // during <type>" and keeps the original as its cause.
                writeErrMsgToJobLog(exception.getMessage());
                ProcedureException procedureException;
                if (!(exception instanceof ProcedureException))
                {
                    procedureException =
                        createProcedureExceptionFromThrowable("Error occurred during " + type, exception);
                }
                else
                {
                    procedureException = (ProcedureException) exception;
                }
                throw procedureException;
            }
        }
        return null;
    }

    /**
     * Prefixes the message with two newlines, logs it and the cause's message, and keeps the cause
     * chained in the returned exception.
     */
    private ProcedureException createProcedureExceptionFromThrowable(final String errorMessage,
                                                                     final Throwable cause)
    {
        String updatedErrorMessage = "\n\n" + errorMessage;
        writeDebugMsgToJobLogWithNewLine(updatedErrorMessage);
        writeDebugMsgToJobLogWithNewLine(cause.getMessage());
        return new ProcedureException(updatedErrorMessage, cause);
    }

    private ProcedureException createProcedureException(final String errorMessage)
    {
        return new ProcedureException("\n\n" + errorMessage);
    }

    /**
     * Reads a job variable and returns it unchanged, rejecting a null, empty or whitespace-only
     * value with an error that names the variable.
     */
    private String validateAndGetVariable(final String variableName) throws ProcedureException
    {
        String variableValue = getVariableValueAsString(variableName);

        // Logs before validating, so the value appears in the job log even when it is then
        // rejected.
        writeDebugMsgToJobLogWithNewLine("\n " + variableName + ": " + variableValue);

        if (StringUtils.isBlank(variableValue))
        {
            throw createProcedureException("Error: " + variableName + " cannot be null or empty: " +
            "Please provide a valid value for " + variableName);
        }
        return variableValue;
    }

    /**
     * Wraps the checked LockedVariableException from setVariableValue, so callers only deal with
     * ProcedureException.
     */
    private void tryAndSetVariable(final String variableName, final String variableValue) throws ProcedureException
    {
        try
        {
            setVariableValue(variableName, variableValue);
        }
        catch (LockedVariableException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While setting compute variable " + variableName,
                                                        exception);
        }
    }

    /**
     * Both variables are required. DB_HOSTS may hold a comma-separated list: for example, "h1,h2"
     * leaves only "h1" in dbHost.
     */
    private void validateAndSetDbHostAndCreds() throws ProcedureException
    {
        dbHostCreds = validateAndGetVariable("DB_HOSTS_CREDS");
        dbHost = validateAndGetVariable("DB_HOSTS");
        List<String> hostList = DbProvCommonUtil.explodeString(dbHost, ",");
        //currently only 1 host is supported
        if (hostList.size() > 0)
        {
            dbHost = hostList.get(0);
        }
    }

    /**
     * Only validates and records the inputs for script generation: it attaches credentials to the
     * targets, requires a non-blank SCRIPT_NAME, and resolves the definition name to a GUID stored
     * in SS_GUID.
     */
    private void handleGenerateScript() throws ProcedureException
    {
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine("\n\n                          GENERATE SCRIPT JOB                                   ");
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************\n");
        // Must run before the logging below, because it is what fills dbHost and dbHostCreds.
        setCredToTgt();
        writeDebugMsgToJobLogWithNewLine("\n WORK_DIR: " + workDir);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS: " + dbHost);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS_CREDS: " + dbHostCreds);
        String maskingDefinitionName = validateAndGetVariable("MASKING_DEFINITION_NAME");

        // The return value is unused; the call only enforces that SCRIPT_NAME is set.
        validateAndGetVariable("SCRIPT_NAME");
        setSSGuid(this.getConn(), maskingDefinitionName);
    }

    /**
     * Prepares what a masking run needs: the definition GUID, the script path, the connect
     * descriptor, SID and Oracle home, fixed placeholder values for workload options, and the
     * spool file name read from the generated script.
     */
    private void handleScheduleMaskingJob() throws ProcedureException
    {
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine("\n\n                          SCHEDULE MASKING JOB                                  ");
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************\n");
        setCredToTgt();
        writeDebugMsgToJobLogWithNewLine("\n WORK_DIR: " + workDir);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS: " + dbHost);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS_CREDS: " + dbHostCreds);
        String maskingDefinitionName = validateAndGetVariable("MASKING_DEFINITION_NAME");
        String scriptName = validateAndGetVariable("SCRIPT_NAME");
        setSSGuid(this.getConn(), maskingDefinitionName);

        //WORK_DIR may be blank; fall back to the host's default temp path

        String stageLoc = this.getVariableValueAsString("WORK_DIR");
        // When WORK_DIR is blank the host's default temp path is used; if that is also blank,
        // SCRIPT_NAME keeps the value it already held.
        if (StringUtils.isBlank(stageLoc))
        {
            stageLoc = ConfigUtil.getDefaultTempPath(this.getConn(), dbHost);
        }
        if (!StringUtils.isBlank(stageLoc))
        {
            String sep = ConfigUtil.getFileSeparator(stageLoc);
            // For example, stage "/u01/stage", separator "/" and definition "MD1" give
            // "/u01/stage/MD1.sql", which replaces SCRIPT_NAME.
            scriptName = stageLoc + sep + maskingDefinitionName + ".sql";
            tryAndSetVariable("SCRIPT_NAME", scriptName);
            writeDebugMsgToJobLogWithNewLine("\n Stage location: " + stageLoc);
        }
        writeDebugMsgToJobLogWithNewLine("\n\n SQL Script Name: " + scriptName);
        String connectDescriptor;
        try
        {
            // Any failure here, checked or not, is wrapped with a connect descriptor message.
            connectDescriptor = DBConnectionUtil.getConnectDescriptor(dbTargetName, dbTargetType, this.getConn());
            writeDebugMsgToJobLogWithNewLine("\n Connect descriptor: " + connectDescriptor);
        }
        catch (Exception exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While getting connect descriptor for the database",
                                                        exception);
        }
        TargetProperties props;
        try
        {
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance targetInstance = targetManager.getTargetInstance(dbTargetName, dbTargetType);
            // For a cluster database, properties come from the oracle_database instance target on
            // the cluster's reference host, so SID and OracleHome belong to that single instance.
            if (dbTargetType.equals("rac_database"))
            {
                String refHost = targetInstance.getHost();
                writeDebugMsgToJobLogWithNewLine("\n Target Host name: " + refHost);
                String targetNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost, dbTargetName);
                writeDebugMsgToJobLogWithNewLine("\n Target Name on " + refHost + " is: " + targetNameOnHost);
                TargetInstance targetInstanceOnHost =
                    targetManager.getTargetInstance(targetNameOnHost, "oracle_database");
                props = targetInstanceOnHost.getProperties();
            }
            else
            {
                props = targetInstance.getProperties();
            }
        }
        catch (TargetException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While trying to get database target properties",
                                                        exception);
        }
        String sid = props.getValue("SID");
        writeDebugMsgToJobLogWithNewLine("\n DB SID: " + sid);
        String oracleHome = props.getValue("OracleHome");
        writeDebugMsgToJobLogWithNewLine("\n Oracle Home: " + oracleHome);
        // Fixed values for options this step does not use: "-1" for unused names and directories,
        // "N" for the workload copy and SPA trial flags.
        tryAndSetVariable("SEED", "-1");
        tryAndSetVariable("DIR_OBJ", "-1");
        tryAndSetVariable("COPY_WORKLOAD", "N");
        tryAndSetVariable("DEST_DIR", "-1");
        tryAndSetVariable("STS_MASK", "-1");
        tryAndSetVariable("SPA_TRIAL", "N");
        tryAndSetVariable("TASK_NAME", "-1");
        tryAndSetVariable("STS_NAME", "-1");
        tryAndSetVariable("SOURCE_DIR", "-1");

        tryAndSetVariable("TNS", connectDescriptor);
        tryAndSetVariable("DB_SID", sid);
        tryAndSetVariable("ORACLE_HOME", oracleHome);
        // Needs the ssGuid set by setSSGuid above, and fails the step if the generated script
        // names no spool file.
        setSpoolName();
    }

    /**
     * Attaches the same host credential (DB_HOSTS_CREDS for dbHost) and database credential
     * (FUSION_NAMED_CREDS for the database target) to every target in sourceDBTarget, under the
     * names hostCreds and dbCreds.
     */
    private void setCredToTgt() throws ProcedureException
    {
        validateAndSetDbHostAndCreds();
        final String errorMessage = "Error: While adding credentials to the target";
        final String invalidHostCredErrorMessage = errorMessage + ": Please provide valid host credentials";
        final String invalidDbCredErrorMessage = errorMessage + ": Please provide valid database credentials";

        // With no such target list, nothing is attached and dbCredRef keeps whatever value it
        // already had.
        TargetList targetDbList = this.getTargetList("sourceDBTarget");

        if (targetDbList != null)
        {
            for (Target target : targetDbList.getValues())
            {
                //set machine creds
                EMCredentialReference dbHostCredRef = null;
                try
                {
                    // The references are looked up inside the loop with the same arguments, so
                    // every target receives the same lookup results.
                    dbHostCredRef = this.getEMCredRef(dbHostCreds, dbHost, "host", null);
                }
                catch (EMCredentialException exception)
                {
                    throw createProcedureExceptionFromThrowable(invalidHostCredErrorMessage, exception);
                }

                //set db creds
                try
                {
                    dbCredRef = getEMCredRef(fusionNamedCreds, dbTargetName, dbTargetType, null);
                }
                catch (EMCredentialException exception)
                {
                    throw createProcedureExceptionFromThrowable(invalidDbCredErrorMessage, exception);
                }
                // A lookup that returns null without throwing is also treated as invalid
                // credentials.
                if (dbHostCredRef == null)
                {
                    throw createProcedureException(invalidHostCredErrorMessage);
                }
                if (dbCredRef == null)
                {
                    throw createProcedureException(invalidDbCredErrorMessage);
                }

                try
                {
                    target.addCredential("hostCreds", dbHostCredRef);
                    target.addCredential("dbCreds", dbCredRef);
                }
                catch (CredentialException exception)
                {
                    throw createProcedureExceptionFromThrowable(errorMessage, exception);
                }
            }
        }
    }

    /**
     * Resolves the masking definition name to its GUID and stores it in both ssGuid and SS_GUID. A
     * null connection, a blank name or a name with no matching row all end in the same not-found
     * error.
     */
    public void setSSGuid(Connection repConn, String maskingDefinitionName)
                                                                    throws ProcedureException
    {
        // Cleared first, so a GUID from an earlier lookup can never satisfy the check below.
        ssGuid = null;
        if (null != repConn && !StringUtils.isBlank(maskingDefinitionName))
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = repConn.prepareStatement(GET_SSGUID_SQL);
                stmt.setString(1, maskingDefinitionName);
                rs = stmt.executeQuery();
                if (null != rs)
                {
                    // Only the first row is used if several rows match the name.
                    if (rs.next())
                    {
                        ssGuid = rs.getString(1);
                    }
                }
            }
            catch (SQLException exception)
            {
                throw createProcedureExceptionFromThrowable("Error while getting the masking definition GUID",
                                                            exception);
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        }
        writeDebugMsgToJobLogWithNewLine("\n SS_GUID: " + ssGuid);
        if (StringUtils.isBlank(ssGuid))
        {
            throw createProcedureException("Error: Masking definition with name '" + maskingDefinitionName +
                                           "' not found. Please provide a valid masking definition name through " +
                                           "variable MASKING_DEFINITION_NAME");
        }
        tryAndSetVariable("SS_GUID", ssGuid);
    }

    /**
     * Reads the start of the definition's generated script and stores, as SPOOL_NAME, the text
     * from just after the first "spool " through the end of the first ".log".
     */
    public void setSpoolName() throws ProcedureException
    {
        final String errorMessage = "Error: While getting the spool file name from the generated masking script";
        String spoolFileName = null;
        Connection repConn = this.getConn();
        if (null != repConn && !StringUtils.isBlank(ssGuid))
        {
            PreparedStatement stmt = null;
            OracleResultSet rs = null;
            try
            {
                stmt = repConn.prepareStatement(GET_MASK_SCRIPT_SQL);
                stmt.setString(1, ssGuid);

                rs = (OracleResultSet) stmt.executeQuery();
                if (null != rs)
                {
                    if (rs.next())
                    {

                        String script = null;
                        Clob data = rs.getClob(1);
                        if (data != null)
                        {
                            long length_ = data.length();
                            // Caps the read at 32 * 1024 = 32768 characters; a shorter CLOB, for
                            // example 5000 characters, is read whole. getSubString positions start
                            // at 1.
                            int length = 32 * 1024;
                            if (length > length_)
                            {
                                length = (int) length_;
                            }
                            script = data.getSubString(1, length);
                        }
                        // A null or blank script means none was generated, and this step requires
                        // one.
                        if (StringUtils.isBlank(script))
                        {
                            throw createProcedureException("Error: Script should be generated using 'In-Place'" +
                                                           " masking option before database can be masked");
                        }
                        //get the spool file name
                        int spoolIdx = script.indexOf("spool ");
                        // For example, with "... spool /tmp/md1_mask.log ...", idxBegin skips the
                        // six characters of "spool " and idxEnd includes ".log", giving
                        // "/tmp/md1_mask.log".
                        int idxBegin = spoolIdx + 6;
                        int idxEnd = script.indexOf(".log") + 4;
                        // Without "spool ", or if ".log" is missing (idxEnd becomes 3) or appears
                        // before the name, no name is taken and the blank check below fails.
                        if (spoolIdx >= 0 && idxEnd > idxBegin)
                        {
                            spoolFileName = script.substring(idxBegin, idxEnd);
                        }
                    }
                }
            }
            catch (SQLException exception)
            {
                throw createProcedureExceptionFromThrowable(errorMessage, exception);
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        }
        // Also reached when the connection is null or ssGuid is blank, because the query is then
        // skipped entirely.
        if (StringUtils.isBlank(spoolFileName))
        {
            throw createProcedureException(errorMessage);
        }

        tryAndSetVariable("SPOOL_NAME", spoolFileName);
    }

    /**
     * Runs a PL/SQL block whose only bind is a VARCHAR out parameter at index 1 and returns that
     * value. The statement is closed in the finally block, and the connection too when closeConn
     * is true, even if the call fails.
     */
    public static String executePLSQL(final Connection conn, final String sql, boolean closeConn) throws SQLException
    {
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(sql);
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.execute();
            return stmt.getString(1);
        }
        finally
        {
            JDBCUtil.close(stmt);
            if (closeConn)
            {
                conn.close();
            }
        }
    }

    /**
     * Copies the first matching ADM's ID and application suite into DDRMID and APPTYPE. With no
     * match neither variable is touched, so later reads see whatever they held before.
     */
    public void setAdmDetails(Connection repConn, String admName)
        throws ProcedureException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = repConn.prepareStatement(GET_ADM_INFO_SQL);
            stmt.setString(1, admName);
            rs = stmt.executeQuery();
            if (null != rs)
            {
                if (rs.next())
                {
                    tryAndSetVariable("DDRMID", rs.getString("DDRM_ID"));
                    tryAndSetVariable("APPTYPE", rs.getString("APPSUITE_NAME"));
                }
            }
        }
        catch (final SQLException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While trying to fetch ADM details", exception);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Fills SS_GUID (with the target GUID), ORACLE_HOME, DB_HOST, DB_PORT and DB_SID from the
     * repository. DB_SERVICENAME gets the service name for oracle_pdb targets and null otherwise.
     * If no row matches, all of them stay unchanged.
     */
    public void setTargetDetails(Connection repConn, String targetName, String targetType) throws ProcedureException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql;
        if(targetType.equals("oracle_pdb"))
        {
            sql = SQL_TARGET_DB_PDB_PROPS;
        } else
        {
            sql =SQL_TARGET_DB_PROPS;
        }
        try
        {
            stmt = repConn.prepareStatement(sql);
            // Binds the name first and then the type, matching the placeholder order in both
            // queries.
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            rs = stmt.executeQuery();
            if(null != rs){
                if (rs.next())
                {
                    tryAndSetVariable("SS_GUID", rs.getString("tgtGuid"));
                    tryAndSetVariable("ORACLE_HOME", rs.getString("oracleHome"));
                    tryAndSetVariable("DB_HOST", rs.getString("host"));
                    tryAndSetVariable("DB_PORT", rs.getString("port"));
                    tryAndSetVariable("DB_SID", rs.getString("sid"));
                    if(targetType.equals("oracle_pdb"))
                    {
                        tryAndSetVariable("DB_SERVICENAME", rs.getString("service"));
                    }
                    else {
                        tryAndSetVariable("DB_SERVICENAME", null);
                    }
                }
            }
        }
        catch (final SQLException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While fetching target details", exception);

        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    public static int compareVersion(final String v1, final String v2)
    {
        final String separator = ".";
        StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
        StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
        int compareValue = 0;
        // Continues until both versions run out of fields; the first unequal field decides the
        // result.
        while (version1.hasMoreTokens() || version2.hasMoreTokens())
        {
            int value1;
            if (version1.hasMoreTokens())
            {
                value1 = Integer.parseInt(version1.nextToken());
            }
            else
            {
                value1 = 0;
            }
            int value2;
            if (version2.hasMoreTokens())
            {
                value2 = Integer.parseInt(version2.nextToken());
            }
            else
            {
                value2 = 0;
            }

            if (value1 < value2)
            {
                compareValue = -1;
                break;
            }
            else if (value1 > value2)
            {
                compareValue = 1;
                break;
            }

            //when values are equal, continue with the loop
        }
        return compareValue;
    }

    /**
     * Returns true only when the generic driver reports at least 13.1.0.0.0 and, for the EBS,
     * Fusion, PeopleSoft and Siebel package names, that driver also meets its minimum; any other
     * name relies on the generic check alone. Any exception, such as a missing package, is logged
     * and the method returns false.
     */
    public boolean checkTDMPackage(Connection conn, final String pkgname)
    {
        writeDebugMsgToJobLogWithNewLine("Do deployment check for TDM package: " + pkgname);

        //pre-assume that the pkg is not deployed
        boolean tdmPackageStatus = false;

        try
        {
            //check generic driver
            String version1 = executePLSQL(conn, PLSQL_GENERIC_DRV_VERSION, false);
            // A blank version string means the generic driver is treated as not deployed.
            if ((!StringUtils.isBlank(version1))
                && (compareVersion(version1, DDRM_GENERIC_DRV_VERSION) >= 0))
            {
                tdmPackageStatus = true;
            }

            // PeopleSoft and Siebel keep this generic minimum as their threshold, since their
            // cases do not change it.
            String drvVersion = DDRM_GENERIC_DRV_VERSION;

            if (tdmPackageStatus)
            {
                //check the application specific driver
                String sql = null;
                // A null pkgname makes the switch throw inside the try, so the method also returns
                // false.
                switch (pkgname)
                {
                case "MGMT_DDRM_EBS_DRV":
                    sql = PLSQL_EBS_DRV_VERSION;
                    drvVersion = DDRM_EBS_DRV_VERSION;
                    break;
                case "MGMT_DDRM_FUSION_DRV":
                    sql = PLSQL_FUSION_DRV_VERSION;
                    drvVersion = DDRM_FUSION_DRV_VERSION;
                    break;
                case "MGMT_DDRM_PSFT_DRV":
                    sql = PLSQL_PEOPLESOFT_DRV_VERSION;
                    break;
                case "MGMT_DDRM_SEBL_DRV":
                    sql = PLSQL_SIEBEL_DRV_VERSION;
                    break;
                default:
                    break;
                }

                if (null != sql)
                {
                    //pre-assume that the pkg is not deployed
                    tdmPackageStatus = false;

                    // The connection is left open because the caller owns it.
                    String version2 = executePLSQL(conn, sql, false);

                    if ((!StringUtils.isBlank(version2)) && (compareVersion(version2, drvVersion) >= 0))
                    {
                        tdmPackageStatus = true;
                    }
                }
            }
        }
        catch (Exception ignored)
        {
            writeDebugMsgToJobLogWithNewLine("Deployment check exception for TDM package: " + pkgname  + "\n");
        }
        writeDebugMsgToJobLogWithNewLine("TDM package deployment check status: " + tdmPackageStatus + "\n");
        return tdmPackageStatus;
    }

    /**
     * Validates the ADM and the target, picks the driver package from the ADM's application suite,
     * and sets DEPLOY_TDM to "true" when that package is not deployed at the required version on
     * the target database, or "false" when it is.
     */
    private void handleVerifyAdm() throws ProcedureException
    {
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine("\n\n                              VERIFYING  ADM                                    ");
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************\n");


        setCredToTgt();
        writeDebugMsgToJobLogWithNewLine("\n WORK_DIR: " + workDir);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS: " + dbHost);
        writeDebugMsgToJobLogWithNewLine("\n DB_HOSTS_CREDS: " + dbHostCreds);
        String admName = validateAndGetVariable("ADM_NAME");
        // APPTYPE is read back below, so a missing ADM surfaces as a blank APPTYPE error unless
        // the variable already held a value.
        setAdmDetails(this.getConn(), admName);
        setTargetDetails(this.getConn(), dbTargetName, dbTargetType);

        String applicationSuite = validateAndGetVariable("APPTYPE");
        String pkg = "MGMT_DDRM_GENERIC_DRV";
        // Only "Oracle EBS" and "Fusion" map to their own drivers; any other suite checks the
        // generic driver.
        if("Oracle EBS".equals(applicationSuite)){
            pkg = "MGMT_DDRM_EBS_DRV";
        } else if("Fusion".equals(applicationSuite)){
            pkg = "MGMT_DDRM_FUSION_DRV";
        }

        writeDebugMsgToJobLogWithNewLine("\n\n TDM package check, suite/pkg: " + applicationSuite + "/" +
            pkg);
        // Uses the dbCredRef set by setCredToTgt above; try-with-resources closes the connection
        // when the block exits.
        try(Connection dbConn =
            DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential())) {
            boolean tdmStatus = checkTDMPackage(dbConn, pkg);
            if(tdmStatus) {
                tryAndSetVariable("DEPLOY_TDM", "false");
            }
            else
            {
                tryAndSetVariable("DEPLOY_TDM", "true");
            }
        }
        catch(EMCredentialException | InvalidArgumentException | SQLException exception){
            throw createProcedureExceptionFromThrowable("Error: While creating a connection to the target. " +
                "Ensure the target type, target name and credentials are specified correctly", exception);
        }
        // Clears the spool name and custom parameters for the steps that follow, setting only
        // CUSTOMPARAM2 to "true".
        tryAndSetVariable("SPOOL_NAME", null);
        tryAndSetVariable("CUSTOMPARAM1", null);
        tryAndSetVariable("CUSTOMPARAM2", "true");
        tryAndSetVariable("CUSTOMPARAM3", null);
        tryAndSetVariable("CUSTOMPARAM4", null);
        tryAndSetVariable("CUSTOMPARAM5", null);
    }

    /**
     * Returns the GUID of a target that passes the licensing rule in SQL_GET_TARGET_GUID, or null
     * when none matches; only the first row is read.
     */
    public String getTargetGuid(String targetName, String targetType) throws ProcedureException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String tgtGuid = null;

        try
        {
            stmt = this.getConn().prepareStatement(SQL_GET_TARGET_GUID);
            stmt.setString(1,targetType);
            stmt.setString(2,targetName);

            rs = stmt.executeQuery();

            if(null != rs){
                if (rs.next())
                {
                    tgtGuid = rs.getString("target_guid");
                }
            }
        }
        catch (final SQLException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While fetching target GUID", exception);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return tgtGuid;
    }

    /**
     * Imports an ADM from a URL or a local file, after confirming the database target resolves to
     * a licensed GUID and no ADM of that name exists. The input stream is closed on every path
     * once it has been opened.
     */
    private void handleImportAdm() throws ProcedureException
    {
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine("\n\n                              IMPORTING ADM                                     ");
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************\n");
        String admName = validateAndGetVariable("ADM_NAME");
        String admDesc = validateAndGetVariable("DESCRIPTION");
        InputStream uploadedInputStream;
        String templateLocation = this.getVariableValueAsString("TEMPLATE_LOCATION");
        // Object storage mode downloads from ADM_FILE_URL; otherwise ADM_FILE_PATH must name an
        // existing local file, which is read fully into memory.
        if(OBJECT_STORAGE.equalsIgnoreCase(templateLocation)){
            String admFileUrl = validateAndGetVariable("ADM_FILE_URL");
            try
            {
                // open a connection to the site
                URL url = new URL(admFileUrl);
                uploadedInputStream = url.openStream();
            }
            catch (IOException exception)
            {
                throw createProcedureExceptionFromThrowable("Error: While downloading ADM template from OSS", exception);
            }
        }
        else
        {
            String filePath = validateAndGetVariable("ADM_FILE_PATH");
            File file = new File(filePath);
            if (!file.exists())
            {
                throw createProcedureException("Error: File does not exist in this location: Please provide a valid location");
            }
            try
            {
                uploadedInputStream = new ByteArrayInputStream(FileUtils.readFileToByteArray(file));
            }
            catch (IOException exception)
            {
                throw createProcedureExceptionFromThrowable("Error: While trying to read the ADM template", exception);
            }
        }


        try
        {
            writeDebugMsgToJobLogWithNewLine("\n\n ***Target validation for target name = " + dbTargetName + " , target type = " + dbTargetType + "****");
            String targetGuid = getTargetGuid(dbTargetName, dbTargetType);
            // An unlicensed or unknown target stops the import before the ADM name is checked.
            if(StringUtils.isBlank(targetGuid)){
                throw createProcedureException("Error: Unable to fetch target GUID: Please provide valid target details") ;
            }

            writeDebugMsgToJobLogWithNewLine("\n Target validation result: Successful and target GUID is " + targetGuid);
            //Check if ADM name is unique
            writeDebugMsgToJobLogWithNewLine("\n\n Validating ADM Name:" + admName + " to avoid duplication");

            ResultSet rs = null;
            PreparedStatement pstmt = null;
            try
            {
                pstmt = this.getConn().prepareStatement(GET_ADM_INFO_SQL);
                pstmt.setString(1,admName);
                rs = pstmt.executeQuery();
                // Any row means the name is taken. The ProcedureException thrown here is not a
                // SQLException, so it passes the catch below, and the finally block still closes
                // the statement.
                if(rs.next())
                {
                    throw createProcedureException("Error: Skipping import ADM step as ADM with same name already exists. " +
                        "Provide a unique ADM name");

                }
                writeDebugMsgToJobLogWithNewLine("\n ADM name validation result: Successful");
            }
            catch (final SQLException exception)
            {
                throw createProcedureExceptionFromThrowable("Error: While trying to check that the ADM name is unique", exception);

            }
            finally
            {
                JDBCUtil.close(pstmt,rs);
            }

            // Runs only after both the target and name checks pass.
            ADMUtils.importADMModel(this.getConn(), admName, targetGuid, admDesc, uploadedInputStream);
        }
        finally
        {
            IOUtils.closeQuietly(uploadedInputStream);
        }
    }


    /**
     * Imports a masking definition XML from a URL or a local file and fails when the import yields
     * no GUID. Both names are validated up front, so missing variables fail before any download or
     * file read.
     */
    private void handleImportMaskingDefinition() throws ProcedureException
    {
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine("\n\n                              IMPORTING MASKING DEFINITION                      ");
        writeDebugMsgToJobLogWithNewLine("\n\n *******************************************************************************\n");
        validateAndGetVariable("ADM_NAME");
        validateAndGetVariable("MASKING_DEFINITION_NAME");
        String maskingDefinitionGuid;
        String templateLocation = this.getVariableValueAsString("TEMPLATE_LOCATION");
        // Same source switch as handleImportAdm, using MASKING_FILE_URL or MASKING_FILE_PATH.
        if(OBJECT_STORAGE.equalsIgnoreCase(templateLocation)){
            String maskingFileUrl = validateAndGetVariable("MASKING_FILE_URL");
            try
            {
                // open a connection to the site
                URL url = new URL(maskingFileUrl);
                maskingDefinitionGuid = importMaskingDefinition(url.openStream());
            }
            catch (IOException exception)
            {
                throw createProcedureExceptionFromThrowable("Error: While downloading masking template from OSS", exception);
            }
        }
        else
        {
            String filePath = validateAndGetVariable("MASKING_FILE_PATH");
            File file = new File(filePath);
            if (!file.exists())
            {
                throw createProcedureException("Error: File does not exist in this location: Please provide a valid location");
            }
            maskingDefinitionGuid = importMaskingDefinition(file);
        }

        // A blank GUID from importTo is reported as an invalid, inaccessible or unlicensed
        // database target.
        if(StringUtils.isBlank(maskingDefinitionGuid))
        {
            throw createProcedureException("Error: The database target is invalid. This can be caused by one " +
                "of the followings: The target is not a valid target monitored by Enterprise Manager; " +
                "you don't have the view access to the target; or the database is not licensed to use " +
                "this feature. Make sure that the target name in the definition file to be imported " +
                "refers to a valid database target");
        }

        writeDebugMsgToJobLogWithNewLine("\n\n Import Masking Definition completed successfully \n");

    }


    /**
     * Parses a local XML file into a handler bound to the repository connection, then imports the
     * resulting definition.
     */
    private String importMaskingDefinition(File xmlFile) throws ProcedureException{
        MetadataXMLHandler metadataXMLHandler = new MetadataXMLHandler(this.getConn());
        try
        {
            Utilities.parseXMLFile(xmlFile, metadataXMLHandler);
        }
        catch (SAXException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While trying to parse masking definition template", exception);
        }
        return importMaskingDefinition(metadataXMLHandler);

    }

    /**
     * Stream variant of the import, used for URL downloads; parse errors are wrapped the same way
     * as in the file variant.
     */
    private String importMaskingDefinition(InputStream xmlInputStream) throws ProcedureException{
        MetadataXMLHandler metadataXMLHandler = new MetadataXMLHandler(this.getConn());
        try
        {
            Utilities.parseInputStream(xmlInputStream, metadataXMLHandler);
        }
        catch (SAXException exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While trying to parse masking definition template", exception);
        }
        return importMaskingDefinition(metadataXMLHandler);

    }

    /**
     * Replaces the parsed definition's name, ADM and target with the job's variables, overriding
     * those values from the file, then returns the GUID from importTo; any import failure is
     * wrapped.
     */
    private String importMaskingDefinition(MetadataXMLHandler metadataXMLHandler) throws ProcedureException
    {
        // Assumes the handler produced a Definition; any other metadata type fails this cast.
        Definition metadata = (Definition)metadataXMLHandler.getMetadataObject();
        String maskingDefinitionName = validateAndGetVariable("MASKING_DEFINITION_NAME");
        String admName = validateAndGetVariable("ADM_NAME");
        metadata.setName(maskingDefinitionName);
        metadata.setAdmName(admName);
        metadata.setTarget(this.dbTargetName);
        metadata.setTargetType(this.dbTargetType);


        try
        {
            return metadata.importTo();
        }
        catch (Exception exception)
        {
            throw createProcedureExceptionFromThrowable("Error: While importing masking definition", exception);

        }
    }

}
