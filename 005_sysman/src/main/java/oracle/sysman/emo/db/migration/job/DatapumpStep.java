/*
 * Builds a Perl script that exports or imports database data for a migration job, picking the
 * direction from the "configType" job parameter, and runs it through executePerlCommand. execute
 * first fetches credentials and connection details. getPerlCommand then assembles the script from
 * helpers that turn job parameters into ordered argument lists for subroutines in
 * migration_utils.pl. Outside minimum-downtime mode, the export script makes tablespaces
 * read-only, exports, and then runs the RMANTransferStep transfer; the import script transfers
 * first and imports second. In minimum-downtime mode the transfer is left out. The src* fields are
 * shared state that the helpers fill while a script is being built, and undo, for an export only,
 * restores tablespaces to read-write and cleans up the export directory.
 */
package oracle.sysman.emo.db.migration.job;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Export/Import Oracle Database data using DataPump Export / Import step
 */
public class DatapumpStep extends MigrationJobStep
{
    /** Logger */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DatapumpStep.class);

    private static final String DB_VERSION_11 = "11";

    /**
     * This and the AIX name are compared case-insensitively with the OS name the repository
     * reports for the source host; an 11g source on either OS gets no parallelism value.
     */
    private static final String SUN_OS = "SunOS";

    private static final String AIX_OS = "AIX";

    /**
     * Holds the configType seen by the last execute call and is what getConfigStepID reports; it
     * stays empty until execute runs.
     */
    private String m_configStep = "";
    /**
     * Source host, port, SID and protocol. They are overwritten only when
     * getMasterInstanceProperties returns exactly four values; otherwise the earlier values, empty
     * at first, stay in place and are passed to Perl as they are.
     */
    private String srcHost = "";
    private String srcSID = "";
    private String srcPort = "";
    private String srcProtocol = "";

    /**
     * Runs the step. It fetches the operation credentials for the export or import database, fills
     * in its connection details, and returns the status from executePerlCommand. The result is 0
     * by default and -1 if anything on that path throws.
     */
    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entering method: execute in DatapumpStep");
        }

        int retVal = 0;

        // Initialize the db config helper context object if not present.
        DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");
        // Stored back into the context so later steps of the same job reuse one helper instead of
        // building another from the command parameters.
        if (configHelper == null) {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        String commandType = context.getJobCmdParam("configType");
        m_configStep = commandType;
        // Any configType other than the export one, including null, is treated as import, so
        // "importDBName" and "importDBType" are read.
        String prefix = "CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType) ? "export" : "import";
        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");

        try {

            EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");

            // get the listenerhost and sql port from source target properties
            initDBHostPortSID(context, targetDBName, targetDBType, dbCredRef);

            // get the perl command segments
            // log and execute them
            retVal = executePerlCommand(context, targetDBName, targetDBType);

        }
        catch (Exception sx) {
            // Every exception is caught here. The job then gets a -1 status and a message naming
            // the direction, the database and its type, instead of a thrown error.
            retVal = -1;

            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception during execution of datapump command", sx);
            }

            writeJobOutput(context, "EXCEPTION_DATAPUMP", new Object[] { prefix, targetDBName, targetDBType, sx.getMessage() });
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Leaving method: execute in DatapumpStep with " + retVal);
        }

        return retVal;
    }

    /**
     * Assembles the full Perl script text. Every branch starts from the same header that loads
     * migration_utils.pl, and a configType that is neither export nor import returns that header
     * alone. Each Perl result variable starts at -1, which the script treats as failure.
     */
    @Override
    public String getPerlCommand(ConfigContext context) throws Exception
    {
        String perlCommand = "";

        // Obtain the parameters
        String commandType = context.getJobCmdParam("configType");
        String minDownTimeTTS = context.getJobCmdParam("minDownTimeTTS");
        // Only do setup if we are not in minimum down time mode
        RMANTransferStep rmanTransfer = null;

        //Setting up perl commands.

        perlCommand = "#!/usr/bin/perl \n" + "    use strict; \n" + "    use warnings; \n" + "    require \""
                + "db/migration/migration_utils.pl\";\n";

        // The transfer step is built only outside minimum-downtime mode ("y" or "Y" skips it), and
        // only the branches that run outside that mode use it. Each connection value is copied
        // only when non-empty, so otherwise the transfer step keeps its own values.
        if (minDownTimeTTS == null || !minDownTimeTTS.equalsIgnoreCase("Y")) {
            rmanTransfer = new RMANTransferStep(true);
            if (m_dbListenerHost != null && !m_dbListenerHost.equals("")) {
                rmanTransfer.setDbListenerHost(m_dbListenerHost);
            }
            if (m_dbPort != null && !m_dbPort.equals("")) {
                rmanTransfer.setDbPort(m_dbPort);
            }
            if (m_dbSID != null && !m_dbSID.equals("")) {
                rmanTransfer.setDbSID(m_dbSID);
            }

            // pass the pdb service and db protocol on to the transfer step
            if (m_pdbServiceName != null && !m_pdbServiceName.equals("")) {
                rmanTransfer.setPdbServiceName(m_pdbServiceName);
            }

            if (m_dbProtocol != null && !m_dbProtocol.equals("")) {
                rmanTransfer.setDbProtocol(m_dbProtocol);
            }

        }

        if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType)) {

            if (s_log.isDebugEnabled()) {
                s_log.debug("Command type : export");
            }
            if (minDownTimeTTS != null && minDownTimeTTS.equalsIgnoreCase("Y")) {
                perlCommand = getExportPerlMinDownTimeTTS(perlCommand, context);
            }
            else {
                // Export order: tablespaces go read-only first. The export runs only if that did
                // not return -1, and the transfer runs only if the export did not return -1. Any
                // -1 along the way exits -1 at once.
                perlCommand += "my $tsRes = -1;\n" + "my $expRes = -1;\n" + "my $rmanRes = -1;\n" + "my $exitRes = -1;\n";
                perlCommand += "$tsRes = " + getTblSpacePerlCommand(context, "READ ONLY") + "\n";
                perlCommand += "if ($tsRes != -1) {\n";
                perlCommand += getExportPerlCommand(context, "$expRes");
                perlCommand += "if ($expRes != -1) {\n";
                perlCommand += rmanTransfer.getPerlCommand(context, "$rmanRes");
                perlCommand += "}\n";
                perlCommand += "else{\n" + "exit -1;\n" + "}\n";
                perlCommand += "}\n else {\n" + "exit -1;\n" + "}\n";
                // Exit code: with expRes 0 the transfer's code is used. With expRes 1 and rmanRes
                // 0 the script exits 1; with expRes 0 and rmanRes 2 it exits 2. So a nonzero
                // export result shows only when the transfer returned 0.
                perlCommand += "if ($expRes == 0 || $rmanRes != 0) {\n" + "$exitRes = $rmanRes;\n" + "}\n";
                perlCommand += "else {\n" + "$exitRes = $expRes;\n" + "}\n";
                perlCommand += "exit $exitRes;";
            }
        }
        else if ("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType)) {

            if (s_log.isDebugEnabled()) {
                s_log.debug("Command type : import");
            }

            if (minDownTimeTTS != null && minDownTimeTTS.equalsIgnoreCase("Y")) {
                perlCommand = getImportPerlMinDownTimeTTS(perlCommand, context);
            }
            else {
                // Import reverses the order: the transfer runs first, and the import runs only if
                // the transfer did not return -1.
                perlCommand += "my $rmanRes = -1;\n" + "my $impRes = -1;\n" + "my $exitRes = -1;";

                perlCommand += rmanTransfer.getPerlCommand(context, "$rmanRes");
                perlCommand += "if ($rmanRes != -1) {\n";
                perlCommand += getImportPerlCommand(context, "$impRes");
                perlCommand += "}\n";
                perlCommand += "else {\n" + "exit -1;\n" + "}\n";
                // Same rule as for export with the roles swapped: rmanRes 0 yields impRes, and a
                // nonzero transfer code is reported only when the import returned 0.
                perlCommand += "if ($rmanRes == 0 || $impRes != 0) {\n" + "$exitRes = $impRes;\n" + "}\n";
                perlCommand += "else {\n" + "$exitRes = $rmanRes;\n" + "}\n";
                perlCommand += "exit $exitRes;";

            }
        }

        return perlCommand;
    }

    /**
     * Gets the perl PACKAGE command.
     * 
     * @param context
     * @param retVarName
     * @return
     * @throws oracle.sysman.emSDK.core.job.cred.exception.CredentialException
     * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException
     * @throws java.sql.SQLException
     * @throws TargetException 
     * @throws Exception 
     */
    private String getExportPerlCommand(final ConfigContext context, final String retVarName) throws CredentialException, EMCredentialException, SQLException,
            TargetException, Exception
    {
        // Builds the exportDB call, which stores its result in the Perl variable named by
        // retVarName. The argument list is the common Data Pump list followed, in fixed order, by
        // the execution GUID and the full-migration flag. Then come the tablespace list or null,
        // the minimum-downtime flag, a parallelism value or null, and the staging schema, staging
        // table and metadata encryption password.
        StringBuffer prlCmd = new StringBuffer();
        String prefix = "export";

        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");
        String minDownTimeTTS = context.getJobCmdParam("minDownTimeTTS");
        context.getJobCmdParam("excludeSysman");

        // create the parameters to pass to the perl
        ArrayList<String> params = getCommonDPumpParams(context, prlCmd, "export", targetDBName, targetDBType);
        params.add(context.getJobCmdParam("PAF_EXEC_GUID"));

        String isFull = context.getJobCmdParam("isFullDBMigration");
        params.add(isFull);

        // Only an explicit "N" sends the selected tablespace list; null or any other value sends
        // null, which keeps the argument count fixed.
        if (isFull != null && isFull.equalsIgnoreCase("N")) {

            params.add(context.getJobCmdParam("tableSpaceList"));

        }
        else {
            params.add(null);
        }
        // Anything but a case-insensitive "Y", including null, is sent as "N".
        if (minDownTimeTTS != null && minDownTimeTTS.equalsIgnoreCase("Y")) {
            params.add(minDownTimeTTS);
        }
        else {
            params.add("N");
        }

        // Add parallelism only in the case of minimum downtime
        // and not an 11g SunOS or AIX source.
        String srcTargetName = context.getJobCmdParam("targetDatabase");
        String srcTargetType = context.getJobCmdParam("targetType");

        String srcTargetVersion = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), srcTargetName, srcTargetType, "DBVersion");
        String srcHostOS = null;
        // Host details and OS are looked up only for 11g sources, because the OS matters only
        // there. For other versions srcHostOS stays null, and both OS flags below come out false.
        if (srcTargetVersion.startsWith(DB_VERSION_11)) {

            String[] dbprops = getMasterInstanceProperties(context, srcTargetName, srcTargetType);
            if (dbprops.length == 4) {
                srcHost = dbprops[0];
                srcPort = dbprops[1];
                srcSID = dbprops[2];
                srcProtocol = dbprops[3];
            }

            srcHostOS = MigrationSQLUtil.getOS((EMConnection) getReposConnection(context), srcHost);

        }

        boolean isSrcDB11OnSolaris = srcTargetVersion.startsWith(DB_VERSION_11) && SUN_OS.equalsIgnoreCase(srcHostOS);
        boolean isSrcDB11OnAix = srcTargetVersion.startsWith(DB_VERSION_11) && AIX_OS.equalsIgnoreCase(srcHostOS);
        // Example: minimum-downtime mode on a 12.2 source sends the CPU count of the export
        // database, while the same mode on an 11.2 source on AIX sends null.
        if ("Y".equalsIgnoreCase(minDownTimeTTS) && !(isSrcDB11OnSolaris) && !(isSrcDB11OnAix)) {
            String paralellism = getDatabaseCPUCount(targetDBName, targetDBType, context);
            params.add(paralellism);
        }
        else {
            params.add(null);
        }

        // add the spa table name to the command
        String spaTableName = context.getJobCmdParam("SPA_STAGING_TABLE_NAME");
        // add the spa schema name to the command
        String spaSchemaName = context.getJobCmdParam("SPA_STAGING_SCHEMA_NAME");

        // add the metadeta encryption password
        String metadetaEncryptionPwd = context.getJobCmdParam("TTS_ENCRYPTION_PASSWORD");

        // The schema goes in before the table name, the reverse of the order in which they are
        // read.
        params.add(spaSchemaName);
        params.add(spaTableName);
        params.add(metadetaEncryptionPwd);
        prlCmd.append(generatePerlSubCall("exportDB", params, retVarName, new int[] { 5, 13 }));

        return prlCmd.toString();
    }

    /**
     * Gets the perl PACKAGE command.
     * 
     * @param context
     * @return
     * @throws oracle.sysman.emSDK.core.job.cred.exception.CredentialException
     * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException
     * @throws java.sql.SQLException
     * @throws TargetException 
     * @throws Exception 
     */
    @SuppressWarnings("unused")
    private String getImportPerlCommand(final ConfigContext context, final String retVarName) throws CredentialException, EMCredentialException,
            SQLException, TargetException, Exception
    {
        // Builds the importDB call. After the common Data Pump arguments it adds the data file
        // paths, the PDB service, an optional source protocol, the source connection details and
        // login, and the wallet password. Then come a data file name prefix, the CDB and reuse
        // flags, the execution GUID, the tablespace selection, parallelism, "REPLACE" in
        // minimum-downtime mode, and the staging and encryption values. Calling it also updates
        // the src* fields.
        StringBuffer prlCmd = new StringBuffer();
        String prefix = "import";

        String pdbName = context.getJobCmdParam("importDBService");
        String importDBName = context.getJobCmdParam("importDBName");
        String isDestCdbFlag = context.getJobCmdParam("isDestCDB");
        // get the config parameter to check if the same datafile name needs to be used
        String isReuseDatafilename = context.getJobCmdParam("isReuseDataFileName");
        String dirname = null;

        if ((pdbName != null) && !pdbName.equals("")) {
            dirname = "IMPORT_" + pdbName;
        }
        else {
            dirname = "IMPORT_" + importDBName;
        }

        String isOmf = context.getJobCmdParam("cdbUsesOmf");
        String datafileloc = context.getJobCmdParam("importDataFilesDir");
        String[] dataFileArray = (String[]) context.getJobCmdParamObject("dataFilesList");
        String minDownTimeTTS = context.getJobCmdParam("minDownTimeTTS");
        String targetDBName = context.getJobCmdParam(prefix + "DBName");
        String targetDBType = context.getJobCmdParam(prefix + "DBType");

        // Outside minimum-downtime mode, when the destination CDB uses OMF, the data file
        // directory from the job is replaced by the one queried on the import database for the
        // PDB. The connection is closed in the finally block even if the query throws.
        if (((minDownTimeTTS != null && !minDownTimeTTS.equalsIgnoreCase("Y")) || minDownTimeTTS == null) && isOmf.equals("Y")) {

            String pathSep = MigrationSQLUtil.getPathSeparator((EMConnection) getReposConnection(context), targetDBName);
            if (s_log.isDebugEnabled()) {
                s_log.debug("DatapumpStep : pathSep = " + pathSep);
            }
            EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");
            EMConnection targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
            try {
                datafileloc = MigrationSQLUtil.getPDBOMFDataFileLoc(targetConn, pdbName, pathSep);
            } finally {
                closeTargetConnection(targetConn);
            }
        }

        String srcTargetName = context.getJobCmdParam("targetDatabase");
        String srcTargetType = context.getJobCmdParam("targetType");

        // get the config parameter to check if the wallet password need to be used
        String cdbWalletPwd = null;
        String userSelForEnc = context.getJobCmdParam("userSelectionEnc");
        // The wallet password is sent only when the user chose encryption ("YES" in any case);
        // otherwise null takes its place.
        if (userSelForEnc != null && userSelForEnc.equalsIgnoreCase("YES")) {
            cdbWalletPwd = context.getJobCmdParam("cdbWalletPwd");
        }

        String[] dbprops = getMasterInstanceProperties(context, srcTargetName, srcTargetType);
        if (dbprops.length == 4) {
            srcHost = dbprops[0];
            srcPort = dbprops[1];
            srcSID = dbprops[2];
            srcProtocol = dbprops[3];
        }

        // The source database login comes from the "targetdb_op_creds" usage. The common arguments
        // instead use "sourcedb_op_creds" on the import database.
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, srcTargetName, srcTargetType, "targetdb_op_creds");
        String srcdbUser = ConfigUtil.getDBUsername(dbCredRef);
        String srcdbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        ConfigUtil.getDBRole(dbCredRef);

        // for windows os change the dump file name to uppercase
        String srcHostOS = MigrationSQLUtil.getOS((EMConnection) getReposConnection(context), srcHost);

        // The uppercased dump file name is written back into the job parameters before
        // getCommonDPumpParams reads "importFileName", so this must stay ahead of that call. Only
        // an exact "Windows" match triggers it.
        if (srcHostOS.equals("Windows")) {
            String dmpfilename = context.getJobCmdParam(prefix + "FileName");
            dmpfilename = dmpfilename.toUpperCase();
            context.setJobCmdParamObject(prefix + "FileName", dmpfilename);
        }

        // Each name is appended to datafileloc with no separator added, so the location must end
        // with one. For example, "/u01/data/" with "a.dbf" and "b.dbf" gives
        // "/u01/data/a.dbf,/u01/data/b.dbf". An empty array gives "".
        String datafiles = "";
        for (int i = 0; i < dataFileArray.length; i++) {
            datafiles += datafileloc + dataFileArray[i];
            if (i < dataFileArray.length - 1) {
                datafiles += ",";
            }
        }

        // create the parameters to pass to the perl
        ArrayList<String> params = getCommonDPumpParams(context, prlCmd, prefix, targetDBName, targetDBType);

        if (s_log.isDebugEnabled()) {
            s_log.debug("getImportPerlCommand(): printing datafiles string" + datafiles);
        }
        params.add(datafiles);
        // IMPORTANT: dont change the order below
        if (importDBName != null && !importDBName.equals("")) {
            // Example: importDBName "cdb1.example.com" with pdbName "sales" does not end with
            // "sales", so the service of target "cdb1.example.com_SALES" of type "oracle_pdb" is
            // looked up. A null pdbName, or one with a dot after its first character, is passed as
            // it is. An import name without a dot prefers m_pdbServiceName and falls back to
            // pdbName, and an empty or null import name sends m_pdbServiceName.
            if (importDBName.indexOf(".") > 0) {
                if (pdbName != null && pdbName.indexOf(".") <= 0) {
                    if (importDBName.toLowerCase().endsWith(pdbName.toLowerCase())) {
                        params.add(pdbName);
                    }
                    else {
                        String pdbServiceName = getServiceName((importDBName + "_" + pdbName.toUpperCase()),
                                "oracle_pdb", context);
                        params.add(pdbServiceName);
                    }
                }
                else {
                    params.add(pdbName);
                }
            }
            else {
                if (m_pdbServiceName == null) {
                    params.add(pdbName);
                }
                else {
                    params.add(m_pdbServiceName);
                }
            }
        }
        else {
            params.add(m_pdbServiceName);
        }

        String dbPluginVersion = MigrationSQLUtil.getDBPluginVersionOnAgent(targetDBName, targetDBType, (EMConnection) getReposConnection(context));
        if (s_log.isDebugEnabled()) {
            s_log.debug("DatapumpStep.getImportPerlCommand():dbPluginVersion:" + dbPluginVersion);
        }

        if (dbPluginVersion != null && !dbPluginVersion.equals("")) {

            // The source protocol is added only for plugin version 13.1.1.0.0 or later and a
            // non-empty protocol, so the number of arguments before the host depends on the agent.
            if (VersionUtil.compareVersion(dbPluginVersion, "13.1.1.0.0") >= 0) {
                // the DB protocol is passed only when it is known
                if (srcProtocol != null && srcProtocol.codePointCount(0, srcProtocol.length()) > 0) {
                    params.add(srcProtocol);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("DatapumpStep.getImportPerlCommand():srcProtocol:" + srcProtocol);
                    }
                }
            }
        }

        String srvServiceName = getServiceName(srcTargetName, srcTargetType, context);

        params.add(srcHost);
        params.add(srcPort);
        params.add(srcSID);
        params.add(srvServiceName);
        params.add(srcdbUser);
        // Special characters in the password are escaped before it is embedded in the generated
        // script.
        params.add(ExecutionUtils.getStringWithEscapedSpecialCharacters(srcdbPasswd));
        params.add(cdbWalletPwd);

        String dfLocPrefix = "";
        if ((pdbName != null) && !pdbName.equals("")) {
            // Example: m_dbSID "ORCL" with pdbName "SALES" gives "ORCL_SALES_"; without a PDB name
            // the prefix is "ORCL_".
            dfLocPrefix = m_dbSID + "_" + pdbName + "_";
        }
        else {
            dfLocPrefix = m_dbSID + "_";
        }
        params.add(dfLocPrefix);

        params.add(isDestCdbFlag);
        params.add(isReuseDatafilename);
        params.add(context.getJobCmdParam("PAF_EXEC_GUID"));
        // for customer selected tablespace import we need to check for remaining tbs
        String isFull = context.getJobCmdParam("isFullDBMigration");
        params.add(isFull);
        if (isFull != null && isFull.equalsIgnoreCase("N")) {

            params.add(context.getJobCmdParam("tableSpaceList"));
        }
        else {
            params.add(null);
        }

        // Add parallelism only in the case of minimum downtime
        // and not an 11g SunOS or AIX source.

        String srcTargetVersion = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), srcTargetName, srcTargetType, "DBVersion");
        boolean isSrcDB11OnSolaris = srcTargetVersion.startsWith(DB_VERSION_11) && SUN_OS.equalsIgnoreCase(srcHostOS);
        boolean isSrcDB11OnAix = srcTargetVersion.startsWith(DB_VERSION_11) && AIX_OS.equalsIgnoreCase(srcHostOS);

        if ("Y".equalsIgnoreCase(minDownTimeTTS) && !(isSrcDB11OnSolaris) && !(isSrcDB11OnAix)) {
            String paralellism = getDatabaseCPUCount(targetDBName, targetDBType, context);
            params.add(paralellism);
        }
        else {
            params.add(null);
        }
        //case of Minimum downtime and Replace user selection
        if ("Y".equalsIgnoreCase(minDownTimeTTS)) {
            params.add("REPLACE");
        }

        // add the spa table name to the command
        String spaTableName = context.getJobCmdParam("SPA_STAGING_TABLE_NAME");
        // add the spa schema name to the command
        String spaSchemaName = context.getJobCmdParam("SPA_STAGING_SCHEMA_NAME");
        // add the metadeta encryption password
        String metadetaEncryptionPwd = context.getJobCmdParam("TTS_ENCRYPTION_PASSWORD");
        params.add(spaSchemaName);
        params.add(spaTableName);
        params.add(metadetaEncryptionPwd);
        prlCmd.append(generatePerlSubCall("importDB", params, retVarName, new int[] { 5, 13, 20, 21 }));

        return prlCmd.toString();
    }

    /**
     * Builds the arguments shared by the export and import calls: the home from the "<prefix>DBOH"
     * parameter, the m_db* connection fields and the database login. Next come the directory
     * object name (used for both the dump and the log file), the dump and log file names, the
     * source version, a job name, the directory path, the encryption password and a service name.
     * The prefix selects which job parameters are read; for "export" or "import" the list has
     * sixteen entries.
     */
    private ArrayList<String> getCommonDPumpParams(ConfigContext context, StringBuffer prlCmd, String prefix, String targetDBName, String targetDBType)
            throws EMCredentialException, CredentialException, SQLException, TargetException, Exception {
        
        TargetInstance srcDbTargetInst = null;
        String oracleHome = context.getJobCmdParam(prefix + "DBOH");
        String dirname = null;
        String pdbService = context.getJobCmdParam("importDBService");
        String exportDBName = context.getJobCmdParam("exportDBName");
        String importDBName = context.getJobCmdParam("importDBName");
        String srcTargetName = context.getJobCmdParam("targetDatabase");
        String srcTargetType = context.getJobCmdParam("targetType");
        // The source database version comes from the target's "Version" property and is passed on
        // in both directions.
        srcDbTargetInst = TargetManager.getInstance().getTargetInstance(srcTargetName, srcTargetType);
        String srcDbVersion = srcDbTargetInst.getProperty("Version");
        String serviceName = null;
        if (prefix.equals("export")) {
            if (pdbService != null) {
                dirname = "EXP_" + pdbService;
            }
            else {
                dirname = "EXP_" + exportDBName;
            }
            // for 11g and 12.1 sources keep the part before the first dot, at most 30 characters
            if (!ConfigDataUtil.isNullOrEmpty(srcDbVersion) && (srcDbVersion.startsWith("11") || srcDbVersion.startsWith("12.1"))) {
                dirname = dirname.split("\\.")[0];
                dirname = (dirname.length() >= 30) ? dirname.substring(0, 30) : dirname;
            }

            serviceName = getServiceName(srcTargetName, srcTargetType, context);
        }
        else if (prefix.equals("import")) {
            // For import, the service name is resolved only when no PDB service is given; with a
            // PDB service it stays null.
            if (pdbService != null) {
                dirname = "IMP_" + pdbService;
            }
            else {
                dirname = "IMP_" + importDBName;

                serviceName = getServiceName(targetDBName, targetDBType, context);
            }
        }

        String dmpfilename = context.getJobCmdParam(prefix + "FileName");
        String logfilename = context.getJobCmdParam(prefix + "LogFileName");
        context.getJobCmdParam("datapumpJobNameSuffix");
        // Retrieve the credentials for the source database target
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");
        // Parse the credential object
        String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        ConfigUtil.getDBRole(dbCredRef);
        String impdirpath = context.getJobCmdParam(prefix + "Dir");

        String userSelForEnc = context.getJobCmdParam("userSelectionEnc");
        String encryptionPwd = null;

        if (userSelForEnc != null && userSelForEnc.equalsIgnoreCase("YES")) {
            encryptionPwd = context.getJobCmdParam("encryptionPwd");
        }

        ArrayList params = new ArrayList();
        params.add(oracleHome);
        params.add(m_dbProtocol);
        params.add(m_dbListenerHost);
        params.add(m_dbPort);
        params.add(m_dbSID);
        params.add(dbUser);
        params.add(ExecutionUtils.getStringWithEscapedSpecialCharacters(dbPasswd));
        params.add(dirname);
        params.add(dmpfilename);
        params.add(dirname);
        params.add(logfilename);
        params.add(srcDbVersion);

        // The job name takes the current System.nanoTime value, so calls made at different moments
        // get different names. Any other prefix adds no job name and shifts the later arguments
        // down by one.
        if (prefix.equals("export")) {
            params.add("EMMIG_EXP_" + System.nanoTime());
        }
        else if (prefix.equals("import")) {
            params.add("EMMIG_IMP_" + System.nanoTime());
        }

        params.add(impdirpath);
        params.add(encryptionPwd);
        params.add(serviceName);
        return params;
    }

    /**
     * Only an export step has undo work; for import or any other type nothing is done and 0 is
     * returned. Failures are logged, written to the job output and turned into -1.
     */
    @Override
    public int undo(final ConfigContext context) throws ConfigException
    {
        int retVal = 0;

        // Initialize the db config helper context object if not present.
        DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");
        if (configHelper == null) {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        String commandType = context.getJobCmdParam("configType");

        if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equalsIgnoreCase(commandType)) {
            try {

                //undo export step
                undoExportStep(context);

                // Log to the job output that the undo step for export is executed.
                writeJobOutput(context, "Config_undoMainConfig", new Object[] { "Export undo step has successfully executed." });

            }
            catch (Exception e) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Failed to execute undoExportStep", e);
                }
                writeJobOutput(context, "FAILED_JOB_COMMANDS", new Object[] { e.toString() });
                retVal = -1;
            }
        }

        return retVal;
    }

    /**
     * @param context
     * @throws Exception
     */
    private void undoExportStep(ConfigContext context) throws Exception
    {
        // Restores the source database after an export. The script first sets the tablespaces back
        // to read-write and then calls cleanup on the export directory. It runs with perl on the
        // source database's host using the host credentials, with the script bytes passed in UTF-8
        // as the command's input stream.
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entering method undoExportStep: ");
        }

        String targetDBName = context.getJobCmdParam("targetDatabase");
        String targetDBType = context.getJobCmdParam("targetType");

        // Getting host creds

        EMCredentialReference hostCreds = retrieveTargetCredentials(context, targetDBName, targetDBType, "target_host_creds");

        // build perl file
        String perlCommand = "#!/usr/bin/perl \n" + "    use strict; \n" + "    use warnings; \n" + "    require \""
                + "db/migration/migration_utils.pl\";\n";

        perlCommand += "\n";
        perlCommand += getTblSpacePerlCommand(context, "READ WRITE");
        perlCommand += "\n";
        perlCommand += getFileCleanupPerlCommand(context);

        String command = "%perlbin%/perl";
        Target target = new JobTarget(targetDBName, targetDBType);
        ByteArrayInputStream is = new ByteArrayInputStream(perlCommand.getBytes("UTF8"));

        context.getCommandManager().requestRemoteCommand(command, new String[0], is, target, hostCreds, "command");

        if (s_log.isDebugEnabled()) {
            s_log.debug("Leaving method undoExportStep: ");
        }
    }

    /**
     * Builds an updateTblspcReadMode call against the source database ("targetDatabase"), logging
     * in with "sourcedb_op_creds". The result is a bare call expression, which getPerlCommand
     * assigns to $tsRes.
     */
    private String getTblSpacePerlCommand(ConfigContext context, String tblspaceMode) throws Exception
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entering method getTblSpacePerlCommand: ");
        }
        String targetName = context.getJobCmdParam("targetDatabase");
        String targetType = context.getJobCmdParam("targetType");
        String exportDBHome = context.getJobCmdParam("exportDBOH");

        String usage = "sourcedb_op_creds";

        // Retrieve the credentials for the source database target
        EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);

        String host = "";
        String port = "";
        String sid = "";
        String protocol = "";

        String[] dbprops = getMasterInstanceProperties(context, targetName, targetType);
        if (dbprops.length == 4) {
            host = dbprops[0];
            port = dbprops[1];
            sid = dbprops[2];
            protocol = dbprops[3];
        }

        StringBuffer perlCommand = new StringBuffer();
        ArrayList<String> params = new ArrayList<String>();

        EMConnection emConn = (EMConnection) getReposConnection(context);
        String dbPluginVersion = MigrationSQLUtil.getDBPluginVersionOnAgent(targetName, targetType, emConn);
        if (s_log.isDebugEnabled()) {
            s_log.debug("DatapumpStep.getTblSpacePerlCommand():dbPluginVersion:" + dbPluginVersion);
        }

        // Older agent plugins take fewer arguments: the export home is included from 12.1.0.6.0
        // and the protocol from 13.1.1.0.0, each only when non-empty. With no plugin version,
        // neither is sent and the list starts at the host.
        if (dbPluginVersion != null && !dbPluginVersion.equals("")) {
            if (VersionUtil.compareVersion(dbPluginVersion, "12.1.0.6.0") >= 0) {
                // the export oracle home is passed only when it is known
                if (exportDBHome != null && exportDBHome.codePointCount(0, exportDBHome.length()) > 0) {
                    params.add(exportDBHome);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("DatapumpStep.getTblSpacePerlCommand():exportDBHome:" + exportDBHome);
                    }
                }
            }

            if (VersionUtil.compareVersion(dbPluginVersion, "13.1.1.0.0") >= 0) {
                // the DB protocol is passed only when it is known
                if (protocol != null && protocol.codePointCount(0, protocol.length()) > 0) {
                    params.add(protocol);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("DatapumpStep.getTblSpacePerlCommand():protocol:" + protocol);
                    }
                }
            }
        }

        params.add(host);
        params.add(port);
        params.add(sid);

        String serviceName = getServiceName(targetName, targetType, context);
        params.add(serviceName);
        String dbUser = ConfigUtil.getDBUsername(dbCredRef);
        params.add(dbUser);
        String dbPasswd = ConfigUtil.getDBPassword(dbCredRef);
        params.add(ExecutionUtils.getStringWithEscapedSpecialCharacters(dbPasswd));
        params.add(targetName);

        // Going read-only pairs the mode with "QUERY", and going back to read-write pairs it with
        // "FILE". Both pass the path of tslist.txt in the export directory, and any other mode
        // string adds neither pair.
        if (tblspaceMode.equals("READ WRITE")) {
            params.add("FILE");
            params.add("READ WRITE");
        }
        else if (tblspaceMode.equals("READ ONLY")) {
            params.add("QUERY");
            params.add("READ ONLY");
        }

        // read tablespaces from tslist.txt
        String exportLoc = context.getJobCmdParam("exportDir");
        String fileName = exportLoc + "/" + "tslist.txt";

        params.add(fileName);

        //Add param to ensure all tbs or defined set should be set to read mode
        String isFull = context.getJobCmdParam("isFullDBMigration");
        params.add(isFull);

        // The tablespace list is appended only when isFullDBMigration is "N"; unlike the export
        // and import calls, no null placeholder is added in the full case.
        if (isFull != null && isFull.equalsIgnoreCase("N")) {

            params.add(context.getJobCmdParam("tableSpaceList"));
        }

        perlCommand.append(generatePerlSubCall("updateTblspcReadMode", params, new int[] { 4 }));

        if (s_log.isDebugEnabled()) {
            s_log.debug("Leaving method getTblSpacePerlCommand: ");
        }
        return perlCommand.toString();
    }

    private String getFileCleanupPerlCommand(final ConfigContext context) throws Exception
    {
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entering method getFileCleanupPerlCommand: ");
        }
        StringBuffer prlCmd = new StringBuffer();
        String dirpath = context.getJobCmdParam("exportDir");

        // The directory is quoted with toPerlStringLiteral, so a quote or backslash in the path is
        // escaped inside the Perl literal.
        prlCmd.append("cleanup(" + toPerlStringLiteral(dirpath) + ")");

        if (s_log.isDebugEnabled()) {
            s_log.debug("Leaving method getFileCleanupPerlCommand: ");
        }
        return prlCmd.toString();
    }

    /**
     * Renders a value as a single-quoted Perl string literal.
     */
    private static String toPerlStringLiteral(String value)
    {
        // Backslashes are doubled before quotes are escaped; the other order would also double the
        // backslash added for each quote. Example: a'b\c becomes 'a\'b\\c', and a null value is
        // rendered as 'null'.
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    @Override
    public String getConfigStepID()
    {
        return m_configStep;
    }

    /**
     * This routine creates zip on export for all the datafiles and dump file. 
     * At import unzip is done for the datafiles
     * @param context
     * @return
     */
    public String getZipCommand(final ConfigContext context, final String cmdprefix)
    {
        // For export, emits a Perl list holding the dump file and each data file, followed by a
        // zipfiles call on the export directory. Any other prefix emits an unzipfiles call on the
        // "<prefix>Dir" directory. Only the last path element of "exportedZipFile" is used as the
        // archive name, so "/stage/mig.zip" becomes "mig.zip".
        StringBuffer prlCmd = new StringBuffer();
        String exportedZipFile = context.getJobCmdParam("exportedZipFile");
        String zipFileName = new File(exportedZipFile).getName();

        String dirpath = context.getJobCmdParam(cmdprefix + "Dir");

        if (cmdprefix.equals("export")) {
            String dmpfilename = context.getJobCmdParam(cmdprefix + "FileName");
            String[] dataFileArray = (String[]) context.getJobCmdParamObject("dataFilesList");
            prlCmd.append("\nmy @files = (");
            prlCmd.append(toPerlStringLiteral(dmpfilename));
            // The comma after the dump file is written only when data files follow. With "exp.dmp"
            // and ["a.dbf"] the line is my @files = ('exp.dmp','a.dbf'); and with no data files it
            // is my @files = ('exp.dmp');.
            if (dataFileArray.length > 0) {
                prlCmd.append(",");
            }

            for (int i = 0; i < dataFileArray.length; i++) {
                prlCmd.append(toPerlStringLiteral(dataFileArray[i]));
                if (i < dataFileArray.length - 1) {
                    prlCmd.append(",");
                }
            }
            prlCmd.append(");\n");
            prlCmd.append("zipfiles(" + toPerlStringLiteral(dirpath) + "," + toPerlStringLiteral(zipFileName) + ",@files);\n");
        }
        else {
            ArrayList<String> al = new ArrayList<String>();

            al.add(dirpath);
            al.add(zipFileName);
            prlCmd.append(generatePerlSubCall("unzipfiles", al, new int[] { -1 }));
        }

        return prlCmd.toString();

    }

    /**
     * Gets the perl PACKAGE MinDownTimeTTS command.
     * 
     * @param context
     * @param perlCommand
     * @return
     * @throws Exception
     */
    private String getExportPerlMinDownTimeTTS(String perlCommand, ConfigContext context) throws Exception
    {
        // Minimum-downtime export: tablespaces go read-only and the export runs, with no transfer.
        // Any export result other than -1 exits 0, so an expRes of 1, for example, still exits 0.
        perlCommand += "my $tsRes = -1;\n" + "my $expRes = -1;\n" + "my $exitRes = -1;\n";
        perlCommand += "$tsRes = " + getTblSpacePerlCommand(context, "READ ONLY") + "\n";
        perlCommand += "if ($tsRes != -1) {\n";
        perlCommand += getExportPerlCommand(context, "$expRes");
        perlCommand += "}\n else {\n" + "exit -1;\n" + "}\n";
        perlCommand += "if ($expRes != -1) {\n" + "$exitRes = 0;\n" + "}\n";
        perlCommand += "else {\n" + "exit -1;\n" + "}\n";
        perlCommand += "exit $exitRes;";

        return perlCommand;
    }

    /**
     * Gets the perl PACKAGE command MinDownTimeTTS.
     * 
     * @param context
     * @param perlCommand
     * @return
     * @throws Exception
     */
    private String getImportPerlMinDownTimeTTS(String perlCommand, ConfigContext context) throws Exception
    {
        // Minimum-downtime import: only the import runs, and any result other than -1 is turned
        // into exit code 0.
        perlCommand += "my $impRes = -1;\n";
        perlCommand += getImportPerlCommand(context, "$impRes");
        perlCommand += "if ($impRes != -1) {\n" + "$impRes = 0;\n" + "}\n";
        perlCommand += "else {\n" + "exit -1;\n" + "}\n";
        perlCommand += "exit $impRes;";

        return perlCommand;
    }

    /**
     * Get the cpu count for the specified database
     * 
     * @param targetName
     * @param targetType
     * @param context
     * @return
     * @throws IllegalArgumentException
     */
    private String getDatabaseCPUCount(String targetName, String targetType, ConfigContext context) throws IllegalArgumentException
    {

        // Returns the CPU count as a string, which callers send as the parallelism value. A PDB is
        // mapped to its parent CDB first, and a failed parent lookup throws
        // IllegalArgumentException. A failed count lookup is only logged and leaves null, which
        // callers pass on as it is; a count of -1 means not available and becomes "1".
        String tn = targetName;
        String tt = targetType;
        String cpuCount = null;

        // if the target is pdb then we need to get the cpu count of its parent
        if ("oracle_pdb".equalsIgnoreCase(targetType)) {
            ConsolidatedDB cdb;
            try {
                cdb = TargetUtils.getParentConsolidatedDB(targetName);
                tn = cdb.getTargetName();
                tt = cdb.getTargetType();
            }
            catch (PDBException e) {

                throw new IllegalArgumentException("Error getting the parent cdb for " + targetName + ", " + targetType + ": "
                        + e.getLocalizedMessage());
            }

        }

        // get the cpu count from db properties

        try {
            cpuCount = String
                    .valueOf(TargetUtil.getDbCPUCount(tn, tt, getReposConnection(context)));
        }
        catch (Exception e) {
            s_log.error("Error while getting cpu count for (" + tn + ", " + tt + "): " + e.getLocalizedMessage(), e);
        }

        if ("-1".equals(cpuCount)) {
            // cpu count is not avaialble
            cpuCount = "1";
        }

        return cpuCount;
    }

}
