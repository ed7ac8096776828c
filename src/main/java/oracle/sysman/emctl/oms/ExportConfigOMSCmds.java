/*
 * Exports the configuration of one OMS instance into a timestamped .bka archive and records that
 * archive in the repository. main turns the ORACLE_HOME and INSTANCE_HOME system properties and
 * the command line into a CommandContext, then maps the outcome to exit code 0, 1 or 2.
 * processExportConfigOMS does the work over one repository connection: it writes export.properties
 * section by section through printProperties, zips the admin domain on a full export, and gathers
 * file lists from getBackupList and from the java callbacks that getCallbackList runs. It then
 * copies everything into the archive, deletes the temporary files and calls updateBackupRecord.
 * Each temporary file must be closed before it is archived and deleted only after the archive is
 * closed.
 */
package oracle.sysman.emctl.oms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventory;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.gcha.exportConfig.HAExportCallbackContextImpl;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.core.gcha.integration.HAExportCallbackExecutor;
import oracle.sysman.emSDK.core.gcha.integration.HAExportData;
import oracle.sysman.emSDK.core.gcha.integration.HAExportElement;
import oracle.sysman.emSDK.core.gcha.integration.HAFatalException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.commands.EmbeddedWLSTRunner;
import oracle.sysman.emctl.config.oms.OMSSetupInfo;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class implements the ExportConfig operation. It's responsible for
 * exporting config information pertaining to the Management Service.
 * <p>
 * The exportconfig operation can be summarized by the following majors steps:
 * <ol>
 * <l>Obtain repository password from user and validate it</l>
 * <l>Connect to repository and retrieve OMS properties</l>
 * <l>Obtain parameters from user</l>
 * <l>Backup the admin server domain (if performing a full export)</l>
 * <l>Write properties and archive file to disk in backup location</l>
 * <l>Cleanup leftover backup files (e.g. - compressed admin srvr backup)</l>
 * <l>Update MGMT_OMS_PARAMETERS repository table with backup info</l>
 * </ol>
 */

public class ExportConfigOMSCmds {
    //------------------------
    // Class private members
    //------------------------

    /** Logger for this class */
    public static final Logger   m_log   =
        Logger.getLogger(ExportConfigOMSCmds.class);
    /** log file name for this utility. on the disk. */
    public static final String   LOGNAME   = "emctl.log";
    /** export.properties filename for dumping exported properties */
    public static final String EXPORT_FILENAME          = "export.properties";
    /**
     * Name of the plugin listing that createExportReadme writes into the backup directory. It is
     * added to the archive and then deleted along with the other temporary files.
     */
    public static final String PLUGINS_README           = "plugins.list";
    /** Command context key name for sysman pwd. */
    public static final String SYSMAN_PWD               = "sysman_pwd";
    /** command context key for backup path */
    public static final String BACKUP_DIR               = "dir";
    /** command context key for SLB check */
    public static final String SLB_CHECK                = "slb_check";
    /**
     * Command context key of a no-argument boolean. When the repository reports no SLB host,
     * getSecureProps keeps the console host instead of blanking it.
     */
    public static final String KEEP_HOST                = "keep_host";
    /**
     * No-argument boolean key. When set, the export is OMS-only even on the admin host, because
     * isAdminBackup also needs this flag to be false.
     */
    public static final String OMS_ONLY                 = "oms_only";
    /**
     * Key that selects the external zip path (backupAdminServerNative) over CompressionUtil. It is
     * read as a string, and only a value that Boolean.parseBoolean accepts as true picks the
     * native path.
     */
    public static final String NATIVE                   = "native";
    /** Constant for ORACLE_HOME environment variable. Used during instantiation */
    public static final String ORACLE_HOME              = "ORACLE_HOME";
    /** Constant for INSTANCE_HOME environment variable. Used during instantiation */
    public static final String INSTANCE_HOME            = "INSTANCE_HOME";
    /** buffer size for jar file */
    public static final int    BUFFER = 2048;
    /** return code for success */
    public static final int EXPORT_SUCCESS = 0;
    /** return code for general failure */
    public static final int EXPORT_FAILED = 1;
    /** return code for invalid input */
    public static final int INVALID_INPUT = 2;
    /**
     * Group names that printProperties puts in front of each key of a section, giving lines such
     * as install:AS_PORT=value, as the header of export.properties describes.
     */
    public static final String EXPORT_PROPERTY_TYPE = "export";
    public static final String INSTALL_PROPERTY_TYPE = "install";
    public static final String OMS_PROPERTY_TYPE = "oms";
    public static final String SECURE_PROPERTY_TYPE = "secure";
    public static final String PORTS_PROPERTY_TYPE = "ports";
    public static final String EMKEY_PROPERTY_TYPE = "emkey";
    public static final String FILE_PROPERTY_TYPE = "file";
    public static final String MODULE_PROPERTY_TYPE = "module";
    /**
     * Marker at the start of a file key from getBackupList. The archive loop replaces it with the
     * real oracle home to read the file, and strips it to form the entry name.
     */
    public static final String ORACLE_HOME_TAG = "_ORACLE_HOME_";
    /**
     * Same role as ORACLE_HOME_TAG, but the archive loop resolves it against the instance home.
     */
    public static final String INSTANCE_HOME_TAG = "_INSTANCE_HOME_";
    public static final String EMOMS_PROP = "emoms.properties";
    public static final String EMOMSLOG_PROP = "emomslogging.properties";
    public static final String EMKEY_PROP = "emkey.ora";
    /**
     * File name of the instance's emgc.properties. It is read from the instance home by
     * processExportConfigOMS, getCallbackList and getHost, and it supplies most of the install
     * section.
     */
    public static final String EMGC_PROP = "emgc.properties";
    public static final String OS_NAME      = "os.name";
    public static final String OS_ARCH      = "os.arch";
    public static final String OS_VERSION   = "os.version";
    /**
     * Install-section key recording whether this export includes the domain archive, written as
     * "true" or "false".
     */
    public static final String IS_ADMIN_BACKUP = "IS_ADMIN_BACKUP";
    /**
     * Install-section key holding the domain zip name, for example dom_backup.zip. It is set only
     * on a full export.
     */
    public static final String DOMAIN_BACKUP_FILE = "DOMAIN_BACKUP_FILE";
    /**
     * Key of the host in the secure section. getSecureProps may store an empty string here when
     * there is no SLB host and keep_host is off.
     */
    public static final String SECURE_HOST = "host";
    public static final String UPLOAD_HTTP_PORT = "upload_port";
    public static final String UPLOAD_HTTPS_PORT = "secure_upload_port";
    public static final String CONSOLE_HTTP_PORT = "console_port";
    public static final String CONSOLE_HTTPS_PORT = "secure_console_port";
    /**
     * SLB ports come from OMSSetupInfo as ints and are written as decimal strings by
     * getSecureProps.
     */
    public static final String SLB_UPLOAD_PORT = "slb_upload_port";
    public static final String SLB_CONSOLE_PORT ="slb_console_port";
    public static final String SLB_JVMD_HTTPS_PORT = "slb_jvmd_https_port";
    public static final String SLB_JVMD_HTTP_PORT = "slb_jvmd_http_port";
    /**
     * Lock flags are written with Boolean.toString, so the value is always "true" or "false".
     */
    public static final String CONSOLE_LOCKED   = "console_locked";
    public static final String UPLOAD_LOCKED    = "upload_locked";
    /**
     * Value stored against each file found by getBackupList. The archive loop reads only the keys,
     * so this value never changes what gets archived.
     */
    public static final String PLATFORM_BACKUP  = "Platform";

    private static final String JAR_PATH_SEPARATOR = "/";

    // Properties that are written commented out to the export file
    private static final String[] INSTANCE_PROPERTIES_LIST = { "EMOMS:oracle.sysman.emSDK.svlt.ConsoleServerName",
        "EMOMS:oracle.sysman.emSDK.svlt.ConsoleServerPort", "EMOMS:oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort",
        "EMOMS:oracle.sysman.emSDK.svlt.ConsoleServerHost", "EMOMS:oracle.sysman.emSDK.sec.DirectoryAuthenticationType",
        "EMOMS:oracle.sysman.emSDK.sec.sso.DASHostUrl", "EMOMS:oracle.sysman.emSDK.sec.sso.Domain",
        "EMOMS:oracle.sysman.emkeyfile",
        "EMOMS:em.oms.wls.domainHome", "EMOMS:em.oms.wls.nodeManagerPort",
        "EMOMS:em.oms.wls.extDomainHome", "EMOMS:em.oms.wls.extNodeManagerPort",
        "LOGGING:log4j.appender.emtrcAppender.File",
        "LOGGING:log4j.appender.emlogAppender.File",
        "LOGGING:log4j.appender.leakAppender.File" };
    // Properties that are left out of the export file
    private static final String[] EXCLUDED_PROPERTY_LIST = {"EMOMS:oracle.sysman.eml.mntr.emdRepPwdSeed",
        "EMOMS:oracle.sysman.eml.mntr.emdRepPwd",
        "EMOMS:is_admin_server" };

    /** Messages for this command */
    private static  ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emctl.oms.HAConfigMsg");

    /**
     * SQL statement to update or insert the backup info into the repository
     */
    private static final String UPDATE_BACKUP_RECORD=
        "BEGIN " +
         "UPDATE mgmt_oms_parameters " +
            "SET value=?, timestamp=SYSDATE " +
            "WHERE host_url=? AND name='last_oms_backup'; " +
        "IF SQL%NOTFOUND THEN " +
            "INSERT INTO mgmt_oms_parameters(host_url, name, value) " +
            "VALUES(?,'last_oms_backup',?); " +
        "END IF; " +
        "END;";

    /**
     * Selects only callbacks registered for ExportConfig that carry java code, ordered by weight.
     * That ordering sets both the run order and the order of their entries in the archive.
     * getCallbackList reads the columns by position 1 to 4, so their order here must match.
     */
    private static final String getJavaCallbackSql =
        " SELECT callback_name, module, java_classname, java_jar "
      + "FROM em_gcha_callbacks "
      + "WHERE callback_mode='ExportConfig' "
      + "AND contains_java=1 "
      + "ORDER BY weight ";

    /**
     * Set only by main from the ORACLE_HOME system property. processExportConfigOMS reads the
     * homes from the context's env parameters instead, so any other caller has to set those
     * parameters itself.
     */
    private static String m_oracleHome = null;

    /**
     * Set only by main from the INSTANCE_HOME system property, and copied into the context just
     * before the export runs.
     */
    private static String m_instHome = null;

    /** method executed on startup
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // default to failed in case anything blows up
            int ret = EXPORT_FAILED;
        // Declared outside the try so every catch block can print where the log lives. It is still
        // null if getLogLoc itself fails.
        String logLoc = null;
        // Each failure class gets its own exit code: CommandContextException gives INVALID_INPUT
        // (2), and every other exception gives EXPORT_FAILED (1).
        try
        {
            // initialize logging
                   m_oracleHome=System.getProperty(ORACLE_HOME);
                   m_instHome=System.getProperty(INSTANCE_HOME);

                // The log location is derived from the instance home, so it is known before the
                // arguments are parsed.
                logLoc = HAUtil.getLogLoc(m_instHome);

            // Logging starts before argument parsing, so a bad command line is already logged by
            // the severe call in the first catch.
            CommandContext.initLogging(logLoc, true);

            ArrayList validArgs = getValidArgs();
            // Parses the command line against the options from getValidArgs. An unknown or
            // malformed option raises CommandContextException, which ends with exit code 2.
            CommandContext cmdCtxt = CommandContext.processArguments(validArgs,args);
            // processExportConfigOMS reads the homes only from these env parameters, so they must
            // be set before it is called.
            cmdCtxt.setEnvParameter(ORACLE_HOME,m_oracleHome);
            cmdCtxt.setEnvParameter(INSTANCE_HOME,m_instHome);

            PrintStream out = System.out;

            // The archive name it returns is not needed here, because processExportConfigOMS
            // prints it itself when given a stream.
            processExportConfigOMS(cmdCtxt,out);

            // Reached only when the export returns normally. Any exception leaves ret at the
            // failure value set in its catch block.
            ret = EXPORT_SUCCESS;
        }
        catch(CommandContextException cce)
        {
            // Covers missing homes and bad options. The message from the exception is shown
            // through the INVALID_INPUT template.
            m_log.severe("Invalid input: " + cce.getMessage(), cce);
            System.out.println(MessageFormat.format(rb.getString("INVALID_INPUT")
                    , cce.getMessage()));
            ret = INVALID_INPUT;
        }
        catch (HAFatalException e)
        {
            // HAFatalException comes from a java callback and must be caught before the generic
            // Exception handler; it still maps to exit code 1.
            System.out.println(MessageFormat.format(rb.getString("ERROR_MSG"),
                                                    e.getMessage()));
            System.out.println(MessageFormat.format(rb.getString("FAILED_CHECK_LOG2"),
                                                    logLoc));
            m_log.severe("fatal Exception at ExportConfig : " + e.getMessage(),
                            e);
            ret = EXPORT_FAILED;
        }
        catch(Exception e)
        {
            // Any other failure, such as a wrong password or an I/O error while building the
            // archive, prints the message and the log location.
            System.out.println(MessageFormat.format(rb.getString("ERROR_MSG"),
                                                    e.getMessage()));
            System.out.println(MessageFormat.format(rb.getString("FAILED_CHECK_LOG2"),
                                                    logLoc));
                m_log.severe("ExportConfig failed...");
            m_log.severe("ExportConfig Error: " + e.getMessage(),e);
            ret = EXPORT_FAILED;
        }

        // Calling exit here makes the process status 0, 1 or 2 whatever non-daemon threads remain.
        System.exit(ret);
    }

    /**
     * Returns the array field itself, not a copy, so writing into it changes which keys
     * printProperties writes with a leading #.
     */
    public static String[] getInstanceProperties() {
        return INSTANCE_PROPERTIES_LIST;
    }

    /**
     * Returns the array field itself, so changes to its elements change which keys printProperties
     * drops.
     */
    public static String[] getExcludedProperties() {
        return EXCLUDED_PROPERTY_LIST;
    }
    /**
     * Exports the OMS config and, for a full export, the Admin Server domain
     * into a backup archive.
     *
     * @param cmdCtxt command context object with all the info required for exporting
     *        oms config
     * @param outstream PrintStream to print output to
     * @return name of the backup archive file
     *
     * @throws CommandContextException if required input params are missing or
     *     invalid
     * @throws OMSStateException
     * @throws HAFatalException
     * @throws Exception
     */
    public static String processExportConfigOMS(CommandContext cmdCtxt, PrintStream outstream)
        throws Exception, OMSStateException {
        // A null outstream silences the progress messages sent to it, which lets the method run
        // from other code without console output.
        if (outstream != null) {
            outstream.println(rb.getString("EXPORTCONFIG_START"));
        }
        m_log.fine("ExportConfig started...");
        // Both homes come from the context rather than the static fields, so the method depends
        // only on what the caller put into cmdCtxt.
        String oh = cmdCtxt.getEnvParameter(ORACLE_HOME);
        String ih = cmdCtxt.getEnvParameter(INSTANCE_HOME);
        m_log.fine("oracle home is " + oh);
        m_log.fine("instance home is " + ih);

        // A null or empty home becomes CommandContextException, which main reports as invalid
        // input with exit code 2.
        if(oh == null || oh.equals(""))
            throw new CommandContextException(rb.getString("MISSING_ORACLE_HOME"));
        if(ih == null || ih.equals(""))
            throw new CommandContextException(rb.getString("MISSING_INSTANCE_HOME"));

        // Validate that the args passed into this command are valid options
        ArrayList validArgs = getValidArgs();
        // Checks the options again and fills in defaults; per getValidArgs, keep_host, oms_only
        // and native default to "false".
        cmdCtxt.validateAndSetDfltVals(validArgs);

        // Repository password entered by the user
        Password reposPwdObj = cmdCtxt.getSensitiveParam(SYSMAN_PWD);

        // Make sure a valid sysman pwd was entered by the user
        boolean isSysmanPwdValid = HAUtil.verifyReposPwd(ih, reposPwdObj.getPassword());

        // A wrong password stops the export before any connection is opened or any file is
        // written.
        if(!isSysmanPwdValid)
        {
            throw new Exception(rb.getString("CONN_TO_REPOS_FAILED"));
        }

        m_log.fine("sysman password validated");

        // This connection serves the property read, the plugin inventory and the callbacks, and
        // the outer finally closes it. updateBackupRecord opens its own connection.
        OracleConnection reposConn = EmctlUtil.getReposConn(ih,reposPwdObj.getPassword());
        try
        {
        // Index 0 holds plain property names used for lookups such as ConsoleServerName and
        // em.omsbackup_dir. Index 1 is what gets written to the oms section and filtered against
        // the EMOMS:/LOGGING: lists.
        Properties[] omsPropArray = HAUtil.getOmsProperties(reposConn,ih);
        Properties omsProperties = omsPropArray[0];
        Properties omsPropertiesWithModule = omsPropArray[1];
        // With no OMS properties the method prints a message and ends the JVM with EXPORT_FAILED
        // instead of throwing, so control does not return to the caller.
        if(omsProperties.isEmpty())
        {
            System.out.println(rb.getString("OMS_PROPERTY_EMPTY"));
            System.exit(EXPORT_FAILED);
        }
        //   Get default value for Backup location from EMOMS property table

        String defBackupDir = omsProperties.getProperty("em.omsbackup_dir",
                    ih + File.separator + "sysman" + File.separator + "backup" + File.separator);


        // Check if user provided backup dir
        // Check if backup dir is directory
        String backupDir= cmdCtxt.getParameter(BACKUP_DIR);
        // The user's directory is made canonical, which resolves relative parts and links, and is
        // created when missing. For example, "./bk" run from /home/u becomes /home/u/bk.
        File fbackupDir = null;
        if(backupDir != null)
        {
            fbackupDir = new File(backupDir);
            fbackupDir = fbackupDir.getCanonicalFile();
            // if it's not valid dir, then create new one
            if(!fbackupDir.exists() || !fbackupDir.isDirectory())
            {
                fbackupDir.mkdirs();
            }
            backupDir = fbackupDir.getPath();
        }
        else
        {
            m_log.fine("backup dir input is null, using default");
            // The default is em.omsbackup_dir when that property exists, otherwise <instance
            // home>/sysman/backup/. getPath drops the trailing separator, for example
            // /inst/sysman/backup.
            fbackupDir = new File(defBackupDir);
            fbackupDir.mkdirs();
            backupDir = fbackupDir.getPath();
        }

        // The directory message is printed only when the caller supplied a stream, but it goes to
        // System.out.
        if(outstream != null)
            System.out.println("Backup directory is " + backupDir);

        // Determine if this is a full or OMS only export
        Properties emgcProps = HAUtil.readProperties(ih + File.separator + EMGC_PROP);
        // IS_ADMIN_HOST is compared ignoring case and counts as "false" when absent. Any host
        // without it exports only OMS properties.
        boolean isAdminHost = false;
        if(emgcProps.getProperty("IS_ADMIN_HOST", "false")
                    .equalsIgnoreCase("true"))
            isAdminHost = true;
        else
        {
                System.out.println("\n ***This host is not the Administration Server host, only OMS specific properties will be exported*** ");
                System.out.println(" ***Please execute this command on the Administration Server host to take a full export*** \n");
        }
        // A full export needs both conditions. For example, the admin host run with -oms_only
        // gives false, and so does any other host without that flag.
        boolean isAdminBackup = (isAdminHost &&
                                 !cmdCtxt.getBooleanParameter(OMS_ONLY));

        m_log.fine("Admin backup is " + isAdminBackup);
        // The domain name names the zip and roots every exclusion path, and OMSNAME selects this
        // OMS's plugin inventory.
        String domainName = emgcProps.getProperty("EM_DOMAIN_NAME");
        String emInstanceName = emgcProps.getProperty("OMSNAME");
        // domainBackup and domainBackupFile stay null on an OMS-only export; the archive and
        // cleanup steps test that null to skip the domain zip.
        String domainBackup = null, domainBackupFile = null, exportReadmeFileName = null;
        if (isAdminBackup)
        {
            if(outstream != null)
                outstream.println(rb.getString("PERFORM_AS_BACKUP"));
            // For example, EM_DOMAIN_NAME "dom" gives dom_backup.zip, created in the backup
            // directory by whichever backup method runs.
            domainBackup = domainName + "_backup.zip";
            // Any value that does not parse as true, including a missing one, selects the
            // CompressionUtil path.
            String NValue = cmdCtxt.getParameter(NATIVE);
            if ((NValue != null) && Boolean.parseBoolean(NValue))
                domainBackupFile = backupAdminServerNative(oh,ih,domainBackup,backupDir,emgcProps);
            else
                domainBackupFile = backupAdminServer(oh,ih,domainBackup,backupDir,emgcProps);
        }
        else
            if(outstream != null)
                outstream.println ( rb.getString("PERFORM_OMS_BACKUP"));

        // Store current plugins in a readme
        exportReadmeFileName = backupDir + File.separator + PLUGINS_README;
        m_log.fine("Export readme file is " + exportReadmeFileName);

        // Errors while reading the inventory are logged inside getPluginInventory and yield empty
        // Properties, so the readme then says no plugins were found.
        Properties pluginInventory = getPluginInventory(oh,domainName,emInstanceName, reposConn);

        // The readme is written before export.properties. createExportReadme logs its own errors
        // instead of throwing them.
        createExportReadme(pluginInventory,exportReadmeFileName);

        String exportJarName;
        String exportFileName, exportPrefix;
        java.util.Date timestamp = new java.util.Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The yyyyMMdd_HHmmss stamp goes both into the archive name and into the Timestamp key of
        // the export section, so the two match.
        String fileDateStamp = dateFormat.format(timestamp);

        // The prefix tells the two kinds of archive apart, for example opf_ADMIN_<stamp>.bka for a
        // full export and opf_OMS_<stamp>.bka otherwise.
        if (isAdminBackup)
            exportPrefix = "opf_ADMIN_";
        else
            exportPrefix = "opf_OMS_";

        // Write the properties to a data file in backupDir; it is added to the archive later
        exportFileName = backupDir + File.separator + EXPORT_FILENAME;
        // The archive sits in the same directory as the temporary files it absorbs.
        exportJarName = backupDir + File.separator + exportPrefix + fileDateStamp + ".bka";
        m_log.fine("Backup is being written to file: " + exportFileName);
        // The header lines go through the PrintWriter, while printProperties writes straight into
        // fos with Properties.store. This mixing works because the writer autoflushes on each
        // println, so its lines reach fos before the next store call. Both sides use ISO-8859-1.
        FileOutputStream fos = new FileOutputStream(new File(exportFileName));
        PrintWriter output = new PrintWriter(
            new OutputStreamWriter(fos, "ISO-8859-1"), true);
        // Declared outside the try because the archive step after the writer is closed still needs
        // the file list and the callback results.
        Properties bkFileProp;
        ArrayList<ArrayList<HAExportElement>> cblist;
        // The finally closes the writer, and with it fos, even when one section throws, so the
        // file is not left open.
        try
        {

        output.println("# ---------- ExportConfig Dump File ----------");
        output.println("# Data format is as follows: <group>:<key>=<value> ");
        output.println("# Where <group> can be the following: export, install, oms, secure, file, module ");
        output.println("# and <key> is the name of the property and <value> is the value of that property ");
        output.println("# --------------------------------------------");
        Properties exportProp = new Properties();

        // Without ConsoleServerName the OMS is treated as not in a usable state, and
        // OMSStateException stops the export after only the header is written.
        if(omsProperties.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName") == null)
            throw new OMSStateException();
        // Dump em state properties to file
        exportProp.setProperty("Timestamp", fileDateStamp);
        // Records the exporting host's operating system name, architecture and version taken from
        // the JVM.
        exportProp.setProperty(OS_NAME, System.getProperty(OS_NAME));
        exportProp.setProperty(OS_ARCH, System.getProperty(OS_ARCH));
        exportProp.setProperty(OS_VERSION, System.getProperty(OS_VERSION));
        exportProp.setProperty("OMS", omsProperties.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName"));
        exportProp.setProperty("Version", HAUtil.getOMSVersion(oh));
        // Optional settings are copied only when present, because Properties.setProperty throws
        // NullPointerException for a null value.
        if (emgcProps.getProperty("JAVA_EM_ARGS") != null)
            exportProp.setProperty("JAVA_EM_ARGS", emgcProps.getProperty("JAVA_EM_ARGS"));
        if (emgcProps.getProperty("JAVA_EM_MEM_ARGS") != null)
            exportProp.setProperty("JAVA_EM_MEM_ARGS", emgcProps.getProperty("JAVA_EM_MEM_ARGS"));
        if(emgcProps.getProperty("AS_COHERENCE_PORT") != null)
            exportProp.setProperty("AS_COHERENCE_PORT", emgcProps.getProperty("AS_COHERENCE_PORT"));
        if(emgcProps.getProperty("oracle.sysman.core.conn.enableEncryption") != null)
            exportProp.setProperty("oracle.sysman.core.conn.enableEncryption", emgcProps.getProperty("oracle.sysman.core.conn.enableEncryption"));
        if(emgcProps.getProperty("OMS_HEAP_MAX")!= null)
            exportProp.setProperty("OMS_HEAP_MAX",emgcProps.getProperty("OMS_HEAP_MAX"));
        if(emgcProps.getProperty("OMS_HEAP_MIN")!= null)
            exportProp.setProperty("OMS_HEAP_MIN",emgcProps.getProperty("OMS_HEAP_MIN"));
        if(emgcProps.getProperty("EMEXT_ZDT_HEAP_MAX")!= null)
            exportProp.setProperty("EMEXT_ZDT_HEAP_MAX",emgcProps.getProperty("EMEXT_ZDT_HEAP_MAX"));
        if(emgcProps.getProperty("EMEXT_ZDT_HEAP_MIN")!= null)
            exportProp.setProperty("EMEXT_ZDT_HEAP_MIN",emgcProps.getProperty("EMEXT_ZDT_HEAP_MIN"));
        if(emgcProps.getProperty("oracle.net.encryption_client")!= null)
            exportProp.setProperty("oracle.net.encryption_client",emgcProps.getProperty("oracle.net.encryption_client"));
        if(emgcProps.getProperty("oracle.net.encryption_types_client")!= null)
            exportProp.setProperty("oracle.net.encryption_types_client",emgcProps.getProperty("oracle.net.encryption_types_client"));
        if(emgcProps.getProperty("oracle.net.crypto_checksum_client")!= null)
            exportProp.setProperty("oracle.net.crypto_checksum_client",emgcProps.getProperty("oracle.net.crypto_checksum_client"));
        if(emgcProps.getProperty("oracle.net.crypto_checksum_types_client")!= null)
            exportProp.setProperty("oracle.net.crypto_checksum_types_client",emgcProps.getProperty("oracle.net.crypto_checksum_types_client"));

        // Properties.store also writes a date comment line, so each section in the file begins
        // with its own timestamp comment.
        printProperties(EXPORT_PROPERTY_TYPE, exportProp,fos);
        output.println(); //blank line
        output.println("#install properties: ");
        Properties installProp = new Properties();
        // record whether this is a full (admin server) backup
        installProp.setProperty(IS_ADMIN_BACKUP, String.valueOf(isAdminBackup));
        // Domain home and oracle home are recorded only for a full export, alongside the zip name.
        if(isAdminBackup) {
            installProp.setProperty(DOMAIN_BACKUP_FILE, domainBackup);
            installProp.setProperty("EM_DOMAIN_HOME",emgcProps.getProperty("EM_DOMAIN_HOME"));
            installProp.setProperty("ORACLE_HOME",emgcProps.getProperty("ORACLE_HOME"));
        }
        // These setProperty calls are not guarded, so every key from here down must exist in
        // emgc.properties. A missing one makes setProperty throw NullPointerException and fails
        // the export.
        installProp.setProperty("AS_HOST",emgcProps.getProperty("AS_HOST"));
        installProp.setProperty("ADMIN_SERVER_NAME",emgcProps.getProperty("ADMIN_SERVER_NAME"));
        installProp.setProperty("AS_PORT",emgcProps.getProperty("AS_PORT"));
        installProp.setProperty("AS_HTTPS_PORT",emgcProps.getProperty("AS_HTTPS_PORT"));
        installProp.setProperty("AS_USERNAME",emgcProps.getProperty("AS_USERNAME"));
        installProp.setProperty("EM_DOMAIN_NAME",emgcProps.getProperty("EM_DOMAIN_NAME"));
        // IS_ADMIN_HOST is given a "false" default, so it is the only key in this block that may
        // be absent.
        installProp.setProperty("IS_ADMIN_HOST", emgcProps.getProperty("IS_ADMIN_HOST", "false"));
        installProp.setProperty("EM_INSTANCE_HOST",emgcProps.getProperty("EM_INSTANCE_HOST"));
        installProp.setProperty("OMSNAME", emgcProps.getProperty("OMSNAME"));
        installProp.setProperty("MSPORT",emgcProps.getProperty("MSPORT"));
        installProp.setProperty("MS_HTTPS_PORT",emgcProps.getProperty("MS_HTTPS_PORT"));
        installProp.setProperty("EM_NODEMGR_PORT",emgcProps.getProperty("EM_NODEMGR_PORT"));
        installProp.setProperty("NM_USER",emgcProps.getProperty("NM_USER"));
        installProp.setProperty("EM_CONSOLE_HTTP_PORT",emgcProps.getProperty("EM_CONSOLE_HTTP_PORT"));
        installProp.setProperty("EM_CONSOLE_HTTPS_PORT",emgcProps.getProperty("EM_CONSOLE_HTTPS_PORT"));
        installProp.setProperty("EM_UPLOAD_HTTP_PORT",emgcProps.getProperty("EM_UPLOAD_HTTP_PORT"));
        installProp.setProperty("EM_UPLOAD_HTTPS_PORT",emgcProps.getProperty("EM_UPLOAD_HTTPS_PORT"));
        installProp.setProperty("EMEXT_DOMAIN_NAME",emgcProps.getProperty("EMEXT_DOMAIN_NAME"));
        installProp.setProperty("EMEXT_DOMAIN_HOME",emgcProps.getProperty("EMEXT_DOMAIN_HOME"));
        installProp.setProperty("EMEXT_ADMIN_SERVER_NAME",emgcProps.getProperty("EMEXT_ADMIN_SERVER_NAME"));
        installProp.setProperty("EMEXT_ZDT_MS_NAME",emgcProps.getProperty("EMEXT_ZDT_MS_NAME"));
        installProp.setProperty("EMEXT_ZDT_SERVER_NAME",emgcProps.getProperty("EMEXT_ZDT_SERVER_NAME"));
        installProp.setProperty("EMEXT_NODEMGR_HOME",emgcProps.getProperty("EMEXT_NODEMGR_HOME"));
        installProp.setProperty("EMEXT_NODEMGR_PORT",emgcProps.getProperty("EMEXT_NODEMGR_PORT"));
        installProp.setProperty("EMEXT_AS_HTTPS_PORT",emgcProps.getProperty("EMEXT_AS_HTTPS_PORT"));
        installProp.setProperty("EMEXT_ZDT_MS_HTTP_PORT",emgcProps.getProperty("EMEXT_ZDT_MS_HTTP_PORT"));
        installProp.setProperty("EMEXT_ZDT_MS_HTTPS_PORT",emgcProps.getProperty("EMEXT_ZDT_MS_HTTPS_PORT"));
        installProp.setProperty("EMEXT_ORACLE_HOME",emgcProps.getProperty("EMEXT_ORACLE_HOME"));
        installProp.setProperty("EMEXT_WLS_HOME",emgcProps.getProperty("EMEXT_WLS_HOME"));
        installProp.setProperty("EMEXT_JAVA_HOME",emgcProps.getProperty("EMEXT_JAVA_HOME"));
        installProp.setProperty("WDT_HOME",emgcProps.getProperty("WDT_HOME"));
        installProp.setProperty("EM_GATEWAY_HOME",emgcProps.getProperty("EM_GATEWAY_HOME"));
        installProp.setProperty("EM_GATEWAY_INSTANCE_HOME",emgcProps.getProperty("EM_GATEWAY_INSTANCE_HOME"));
        installProp.setProperty("EM_GATEWAY_ADMIN_HTTPS_PORT",emgcProps.getProperty("EM_GATEWAY_ADMIN_HTTPS_PORT"));
        installProp.setProperty("EM_REPOS_USER",emgcProps.getProperty("EM_REPOS_USER"));
        installProp.setProperty("EM_REPOS_CONNECTDESCRIPTOR",emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR"));
        printProperties(INSTALL_PROPERTY_TYPE, installProp,fos);

        output.println(); //blank line
        if(outstream != null)
            outstream.println(rb.getString("EXPORT_EMOMS_PROP"));
        output.println("#oms properties: ");
        // Writes the second array from getOmsProperties. printProperties drops the excluded keys
        // and puts # in front of the instance-specific ones.
        printProperties(OMS_PROPERTY_TYPE, omsPropertiesWithModule,fos);

        output.println(); //blank line
        if(outstream != null)
            outstream.println(rb.getString("EXPORT_SECURE_PROPS"));
        output.println("#secure properties: ");
        // getSecureProps reads the host and ports through OMSSetupInfo and picks the host that
        // goes into the file.
        Properties secProperties = getSecureProps(cmdCtxt,outstream);
        printProperties(SECURE_PROPERTY_TYPE, secProperties,fos);

        output.println(); //blank line
        // Collect the config files that will be exported
        bkFileProp = getBackupList(oh);

        // List the exported files in the export file
        output.println("#exported files: ");

        // Skipped when no file was found, because printProperties throws on empty Properties.
        if(!bkFileProp.isEmpty())
            printProperties(FILE_PROPERTY_TYPE, bkFileProp,fos);

        output.println(); //blank line

        // Get files exported by java callbacks
        String omsname = omsProperties.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");

        // Runs every java callback now. The files they report are read only later while the
        // archive is built, so they must still exist then.
        cblist = getCallbackList(ih, omsname, reposConn, outstream);
        output.println("#callback files: ");

        // Each key has the form module:callback:key, and its value is the element's position
        // within its callback's list. For example, elements a and b of callback c in module m give
        // m:c:a=0 and m:c:b=1.
        Properties propcallback = new Properties();
        for(ArrayList<HAExportElement> modlist: cblist) {
            int i = 0;
            String mod = "";
            String cb = "";
            for(HAExportElement element: modlist) {
                mod = element.getModule();
                cb  = element.getCallback();
                String key = mod + ":" + cb + ":" + element.getKey();
                String val = "" + (i++);
                propcallback.put(key,val);
            }
        }

        // Left out when no callback returned elements, because printProperties rejects empty
        // Properties.
        if(!propcallback.isEmpty())
            printProperties(MODULE_PROPERTY_TYPE, propcallback,fos);

        }
        finally
        {
            // Closing here flushes export.properties before it is read back into the archive.
            output.close();
        }

        // Start building the OMS backup archive file
        m_log.fine("preparing archive file");
        if (outstream != null) {
            outstream.println(rb.getString("PREPARE_ARCHIVE"));
        }
        //add our metadata file to the list of files to archive
        bkFileProp.setProperty(exportFileName, "");

        // The domain zip is keyed by its full path with no tag, so the archive loop names its
        // entry by file name alone, for example dom_backup.zip.
        if(domainBackup != null) {
            bkFileProp.setProperty(domainBackupFile,"");
        }
        // finally, add the plugins to readme file to the archive file
        if (exportReadmeFileName != null)
            bkFileProp.setProperty(exportReadmeFileName, "");

            // Add the custom trust store, if one is configured
            String trustJksLoc=emgcProps.getProperty("CUSTOM_TRUST_STORE","");
            // CUSTOM_TRUST_STORE defaults to an empty string, so only a configured path is added;
            // like the domain zip, its entry takes just the file name.
            if (trustJksLoc!=null && !trustJksLoc.isEmpty()) {
                    bkFileProp.setProperty(trustJksLoc,"");
            }
        //create the backup jar file
        BufferedInputStream origin = null;

        // Creates the .bka file. Its entries are written below in a fixed order of groups: the
        // listed files, gateway overrides, wallets, and then the callback files.
        FileOutputStream dest = new FileOutputStream(exportJarName);

        JarOutputStream out = new JarOutputStream(new BufferedOutputStream(dest));
        try
        {
        // One buffer is reused for every copy, BUFFER bytes at a time.
        byte data[] = new byte[BUFFER];

        // propertyNames comes from a hash table, so the order of these entries within the archive
        // is not fixed.
        Enumeration e = bkFileProp.propertyNames();

        while (e.hasMoreElements())
        {
            String fn_tmp = (String)e.nextElement();
            String fn = null, fn_lst = null;

            // With ih /inst and key _INSTANCE_HOME_/sysman/x, the file read is /inst/sysman/x and
            // the entry is /sysman/x. replaceFirst treats the tag as a pattern, which holds no
            // special characters.
            if (fn_tmp.startsWith(INSTANCE_HOME_TAG))
            {
                fn = ih + fn_tmp.substring(INSTANCE_HOME_TAG.length());
                fn_lst = fn_tmp.replaceFirst(INSTANCE_HOME_TAG,"");
            }
            else if(fn_tmp.startsWith(ORACLE_HOME_TAG))
            {
                // getBackupList keys look like
                // _ORACLE_HOME_/sysman/prov/agentpush/agentpush.properties, so the entry name
                // keeps the leading separator and the relative path below the oracle home.
                fn = oh + fn_tmp.substring(ORACLE_HOME_TAG.length());
                fn_lst = fn_tmp.replaceFirst(ORACLE_HOME_TAG,"");
            }
            else
            {
                // An untagged key is an absolute path, so only its last name becomes the entry.
                // For example, /bk/export.properties gives export.properties.
                fn = fn_tmp;
                File fntmp = new File(fn);
                fn_lst = fntmp.getName();
            }
            m_log.fine("Adding: "+fn);
            // check to see if file exists
            File fnFile = new File(fn);
            // A missing or unreadable file is logged and skipped instead of failing the whole
            // export.
            if(!fnFile.exists() || !fnFile.canRead()){
                m_log.severe("Error reading file: "+fn+". Skip file for archive.");
                continue;
            }
            // The FileInputStream is closed through origin.close once the copy loop ends.
            FileInputStream fi = new FileInputStream(fn);
            origin = new BufferedInputStream(fi, BUFFER);

            JarEntry entry = new JarEntry(fn_lst);
            out.putNextEntry(entry);
            int count;
            while((count = origin.read(data, 0, BUFFER)) != -1)
            {
                out.write(data, 0, count);
            }
            origin.close();
        }

        // Add the gateway override properties file
        Path gwOvrPropPath = Paths.get(ih,
                                       "..",
                                       "apigateway_inst",
                                       "apigateway_override.properties");
        // The override file is looked for in apigateway_inst beside the instance home and is
        // archived only when it exists.
        final String gwOvrProps = gwOvrPropPath.toString();
        final File gwOvrPropFile = new File(gwOvrProps);

        if (gwOvrPropFile.exists())
        {
            byte[] gwOvrPropBytes = Files.readAllBytes(gwOvrPropPath);
            final JarEntry ovrEntry = new JarEntry("apigateway_inst/apigateway_override.properties");
            out.putNextEntry(ovrEntry);
            out.write(gwOvrPropBytes);
        }

        // Unlike the files above, the wallet is read without an existence check. If it is missing,
        // Files.readAllBytes throws and the export fails.
        byte[] cwallet = Files.readAllBytes(Paths.get(ih, "..", "omrWallets", "cwallet.sso"));
        JarEntry entry = new JarEntry("omrWallets/cwallet.sso");
        out.putNextEntry(entry);
        out.write(cwallet);

        // Loads the secure repository settings from emgc.properties and the wallet directory
        // beside the instance home. A null result means no TLS store entries are added.
        final SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(() -> Paths.get(ih, "emgc.properties"),
                                                                     () -> new SSOWalletCredentialStore(Paths.get(ih,
                                                                                                                  "..",
                                                                                                                  "omrWallets")
                                                                                                               .normalize()));

        if (secureOMRConfig != null)
        {
            m_log.fine("Add OMR TLS files");

            // The trust store always gets the fixed entry name omrWallets/truststore/ewallet.p12,
            // whatever its file is called on disk.
            final byte[] trustStore = Files.readAllBytes(Paths.get(secureOMRConfig.getTrustStore()));
            entry = new JarEntry("omrWallets/truststore/ewallet.p12");
            out.putNextEntry(entry);
            out.write(trustStore);

            // The key store is optional. getKeyStore returns an Optional, and its value is cast to
            // a String path.
            if (secureOMRConfig.getKeyStore()
                               .isPresent())
            {
                final String keyStorePath = (String) secureOMRConfig.getKeyStore()
                                                           .get();
                final byte[] keyStore = Files.readAllBytes(Paths.get(keyStorePath));
                entry = new JarEntry("omrWallets/keystore/ewallet.p12");
                out.putNextEntry(entry);
                out.write(keyStore);
            }

            m_log.fine("Done adding OMR TLS files");
        }

        // Callback files are stored under module/<module>/<callback>/<key>, for example
        // module/m/c/a. getCallbackList has limited keys to letters, digits, _ and . so these
        // names stay flat.
        for(ArrayList<HAExportElement> modlist: cblist) {     // module level
            for(HAExportElement element: modlist) {           // callback level
                // Only a missing file is tolerated, and only for modules that canIgnoreMissingFile
                // accepts; other read errors propagate and fail the export.
                try {
                    FileInputStream fi = new FileInputStream(element.getFile());
                    entry = new JarEntry("module/" + element.getModule() + "/" + element.getCallback() + "/" + element.getKey());
                    out.putNextEntry(entry);
                    int count;
                    while((count = fi.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                    fi.close();
                }
                // a missing file is skipped if the module allows it
                catch(FileNotFoundException fex) {
                	if(!HAUtil.canIgnoreMissingFile(element.getModule())) {
                		throw fex;
                    }
                }
            }
        }

        }
        finally
        {
            // Closing writes the archive's central directory. Until then the .bka is incomplete,
            // so the temporary files are deleted only afterwards.
            out.close();
        }

        // Delete temporary file
        if(!(new File(exportFileName)).delete()) {
            // A temporary file that cannot be deleted fails the export even though the archive is
            // already complete.
            m_log.severe("Failed to delete temp backup file " + exportFileName);
            throw new Exception("Failed to delete backup file " + exportFileName);
        }

        // The domain zip exists only on a full export, so the null test skips this step for
        // OMS-only exports.
        if(domainBackupFile != null &&
           !(new File(domainBackupFile)).delete()) {
            m_log.severe("Failed to delete temp backup file " +
                         domainBackupFile);
            throw new Exception("Failed to delete backup file " + domainBackupFile);
        }

        if(exportReadmeFileName != null &&
           !(new File(exportReadmeFileName)).delete()){
            m_log.severe("Failed to delete temp backup file" + exportReadmeFileName);
            throw new Exception("Failed to delete backup file " + exportReadmeFileName);
        }

        // Tells the user where the archive is and warns that it holds sensitive data.
        if(outstream != null) {
            outstream.println(MessageFormat.format(
                rb.getString("EXPORT_WRITTEN_TO_FILE"), exportJarName));
            outstream.println();
            outstream.println(rb.getString("WARN_SENSITIVE_DATA"));
        }

        // Update mgmt_oms_parameters table with backup records
        String emHostUrl = emgcProps.getProperty("EM_INSTANCE_HOST");
        // The host read here is only logged; updateBackupRecord reads emgc.properties again
        // itself.
        m_log.fine("EM_INSTANCE_HOST IN emgc.properties is: " + emHostUrl);
        // The record is written last, only after the archive is complete. A failed update throws,
        // but the archive stays on disk.
        boolean success = updateBackupRecord(cmdCtxt, omsProperties, emgcProps, exportJarName);
        if(!success)
           throw new Exception("Update backup record table failed");
        m_log.fine("ExportConfig succeeded!");
        return exportJarName;
        }
        finally
        {
            // Closes the shared connection on every path, including exceptions from any step
            // above.
            if (reposConn != null)
                reposConn.close();
        }
    }

    /**
     * Runs each java export callback listed in em_gcha_callbacks and returns one element list per
     * callback that passed validation. MW_HOME and ORACLE_HOME come from emgc.properties, not from
     * the command context. A failure in one callback is reported as a warning and its elements are
     * dropped. HAFatalException instead stops the whole export.
     */
    private static ArrayList<ArrayList<HAExportElement>> getCallbackList(String ih, String omsname, Connection conn, PrintStream outstream) throws Exception
    {
        Properties emgcProps = HAUtil.readProperties(ih + File.separator + EMGC_PROP);
        String mwHome = emgcProps.getProperty("MW_HOME");
        String oh = emgcProps.getProperty("ORACLE_HOME");

        PreparedStatement stmt = null;
        ResultSet rset = null;

        // The export data returned by all java callbacks
        ArrayList<ArrayList<HAExportElement>> outlist =
            new ArrayList<ArrayList<HAExportElement>>();

        try {
            if(m_log.isFineEnabled()) {
                m_log.fine("Retrieving java callbacks from em_gcha_callbacks table");
            }

            // Runs the weight-ordered callback query on the shared connection. The finally closes
            // the statement and result set but leaves the connection open for the caller.
            stmt = conn.prepareStatement(getJavaCallbackSql);
            rset = stmt.executeQuery();

            String cbname = "", classname = "", classjar="", module="";
            // Each row goes through its own try, so one bad callback does not prevent the later
            // ones from running.
            while(rset.next()) {
                try {
                    cbname = rset.getString(1);
                    module = rset.getString(2);
                    classname = rset.getString(3);
                    classjar = rset.getString(4);
                    // The callback's jar is added to the class loader before Class.forName, so the
                    // class named in the row can be found.
                    HAUtil.addJarsInClassLoader(oh, classjar);

                    // The context gives the callback its module, name, homes, OMS name, the open
                    // connection and this class's logger.
                    HAExportCallbackContextImpl exportCtxt = new HAExportCallbackContextImpl(module,cbname, oh, ih, mwHome, omsname, conn, m_log);
                    Class c = Class.forName(classname);
                    // newInstance needs a public no-argument constructor. The cast fails for
                    // classes that are not HAExportCallbackExecutor, and that lands in the warning
                    // path.
                    Object obj = c.newInstance();
                    HAExportCallbackExecutor cbExecutor = (HAExportCallbackExecutor) obj;

                    if(m_log.isFineEnabled()) {
                        m_log.fine("executing java callback: " + classname);
                    }

                    HAExportData expdata = cbExecutor.executeCommand(exportCtxt);
                    ArrayList<HAExportElement> elements = expdata.getExportElements();

                    for(HAExportElement element: elements) {
                        // check for invalid characters in key name
                        if(!element.getKey().matches("[0-9a-zA-Z_\\.]+")) {
                            throw new Exception("Invalid characters in backup key " + element.getKey());
                        }

                        // check for key name too long
                        if(element.getKey().length() > 64) {
                            throw new Exception("Backup key too long - " + element.getKey());
                        }

                        // A missing or unreadable file fails the callback unless its module is
                        // allowed to skip missing files, the same rule the archive loop applies.
                        File f = new File(element.getFile());
                        if(!f.exists() || !f.canRead()) {
                            if(!HAUtil.canIgnoreMissingFile(module)) {
                            	throw new Exception("Unable to read file " + element.getFile() + " for exporting");
                            }
                        }
                    }

                    // The list is added only after every element passes validation, so each list
                    // in the result is either complete or absent.
                    outlist.add(elements);
                    m_log.info("Got export data from callback module " + module);
                }
                catch(HAFatalException o) {
                    // Rethrown so the generic handler below does not turn a fatal callback error
                    // into a warning.
                    throw o;
                }
                catch(Exception ex) {
                    // The warning goes to both the output stream and the log, and the loop moves
                    // on to the next callback.
                    String errmsg = "Warning: Could not export files for module " + module + ": " + ex.getMessage();
                    if(outstream != null)
                    {
                        outstream.println(errmsg);
                    }
                    // make it a warning
                    m_log.warning(errmsg,ex);
                }
            }

            // Prints the module message only when at least one callback contributed elements.
            if(outlist.size() > 0 && outstream != null) {
                outstream.println(rb.getString("EXPORT_MODULE"));
            }
        }
        finally{
            JDBCUtil.close(stmt,rset);
        }

        return outlist;
    }

    /**
     * Backs up the admin server domain with the zip tool from the oracle
     * home, leaving out log, temp and lock files.
     *
     * @param oh -- oracle home of the existing OMS
     * @param ih -- instance home
     * @param filename -- name of the backup file e.g. DomainNameHere_backup.zip
     * @param backupLoc -- backup location
     * @param emgcProps -- emgc.properties of the instance
     * @return name of the compressed backup file for the admin server
     * @throws Exception
     */
     private static String backupAdminServerNative(String oh, String ih,
                                   String filename, String backupLoc,
                                   Properties emgcProps) throws Exception
    {
        // Builds a single command line for the zip program in <oracle home>/bin and runs it with
        // the instance base as working directory.
        m_log.fine("Starting NATIVE Backup....");
        String os = System.getProperty("os.name");
        String zip_cmd;

        // An os.name containing "Window" selects zip.exe, otherwise plain zip.
        if(os.indexOf("Window") != -1)
            zip_cmd = "zip.exe";
        else{
            zip_cmd = "zip";
            }
        StringBuffer cmd_buf = new StringBuffer(oh + File.separator + "bin" + File.separator +
                                                zip_cmd);
        // An existing archive is deleted first, because zip adds to an existing archive instead of
        // replacing it.
        String domainarchive = backupLoc + File.separator + filename;
        File domainFile = new File(domainarchive);
        if (domainFile.exists())
        {
            boolean isDeleteSuc = domainFile.delete();
            m_log.info("Sucessfuly deleted previous domain backup file is " + isDeleteSuc);
        }

        String domainName = emgcProps.getProperty("EM_DOMAIN_NAME");
        String domainDir = emgcProps.getProperty("EM_DOMAIN_HOME");
        String ohsCompName = emgcProps.getProperty("OHS_COMP_NAME");

        // Every server in the domain gets the same set of exclusions for temp, log, adr, trace,
        // lock and node manager files.
        EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(ih, emgcProps);
        List serverNameList = wlstRunner.listServers();

        // exclude unneeded admin server files

        cmd_buf.append(" -q -r -9");
        cmd_buf.append(" ").append(domainarchive);
        // user_projects is relative to the working directory inst_base, which is why the exclusion
        // paths below are relative too.
        cmd_buf.append(" user_projects");
        for(Object serv : serverNameList)
        {
            // With domain dom and server s1, this excludes
            // user_projects/domains/dom/servers/s1/tmp.
            cmd_buf.append(" -x ").append(getExclusionDirList(domainName, (String)serv, "tmp"));
            cmd_buf.append(" -x ").append(getExclusionDirList(domainName, (String)serv, "logs"));
            cmd_buf.append(" -x ").append(getExclusionDirList(domainName, (String)serv, "adr"));
            cmd_buf.append(" -x ").append(getExclusionExtList(domainName, (String)serv, "log"));
            cmd_buf.append(" -x ").append(getExclusionExtList(domainName, (String)serv, "trc"));
            cmd_buf.append(" -x ").append(getExclusionExtList(domainName, (String)serv, "lck"));
            cmd_buf.append(" -x ").append(getExclusionDataNodeManagerExtList(domainName, (String)serv, "pid"));
            cmd_buf.append(" -x ").append(getExclusionDataNodeManagerExtList(domainName, (String)serv, "lck"));
            cmd_buf.append(" -x ").append(getExclusionDataNodeManagerExtList(domainName, (String)serv, "lok"));
        }

        // These exclusions cover the domain-wide OHS, node manager and temporary directories, and
        // apply once, not once per server.
        cmd_buf.append(" -x ").append(getExclusionSysCompOhsExtList(domainName,"log"));
        cmd_buf.append(" -x ").append(getExclusionSysCompOhsExtList(domainName,"lck"));
        cmd_buf.append(" -x ").append(getExclusionSysCompOhsNdMngrExtList(domainName,ohsCompName,"lck"));
        cmd_buf.append(" -x ").append(getExclusionSysCompOhsNdMngrExtList(domainName,ohsCompName,"state"));
        cmd_buf.append(" -x ").append(getExclusionDomainDirList(domainName,"tmp"));
        cmd_buf.append(" -x ").append(getExclusionDomainDirList(domainName,"generated_classes"));
        cmd_buf.append(" -x ").append(getExclusionDomainExtList(domainName,"lok"));
        cmd_buf.append(" -x ").append(getExclusionNodeMngrDirList(domainName,"diag"));
        cmd_buf.append(" -x ").append(getExclusionNodeMngrDirList(domainName,"internal"));
        cmd_buf.append(" -x ").append(getExclusionNodeMngrExtList(domainName,"log"));
        cmd_buf.append(" -x ").append(getExclusionNodeMngrExtList(domainName,"lck"));
        cmd_buf.append(" -x ").append(getExclusionNodeMngrExtList(domainName,"lok"));
        cmd_buf.append(" -x ").append(getExclusionOHSCorePrefixList(domainName,ohsCompName,"core"));

        // Get user defined exclusion list
        String[]    userExclusion = getUserSpecifiedExclusionList(oh);
        // User patterns from exp_exclude.list are passed to zip exactly as written.
        for (short i = 0; i < userExclusion.length; i++)
            cmd_buf.append(" -x ").append(userExclusion[i]);

        // get parent of domain dir to change to directory
        File domaindir = new File(domainDir);
        // The domain home must lie three levels below the base. For example,
        // /x/user_projects/domains/dom gives /x, and user_projects then resolves to
        // /x/user_projects.
        File inst_base = domaindir.getParentFile().getParentFile().getParentFile();

        String cmd = cmd_buf.toString();
        m_log.fine("admin backup cmd is " + cmd);
        Runtime run = Runtime.getRuntime();
        // Runtime.exec(String) splits the command on whitespace, so the homes and the domain path
        // must not contain spaces.
        Process pr = run.exec(cmd,null,inst_base);
        BufferedReader buf = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        String line = "";
        boolean isFail =  false;
        // Standard output is read to the end, and each line is logged, before waiting for the exit
        // status.
        while((line = buf.readLine()) != null)
            m_log.info("zip output: " + line);
        pr. waitFor();
        int exitCode = pr.exitValue();
        isFail = (exitCode != 0);
        m_log.info("zip exited with code " + exitCode);
        m_log.info("whether admin pack failed: " + isFail);
        File backupdir = new File(domainarchive);
        // A non-zero exit code or a missing archive both count as failure.
        if(!backupdir.exists() || isFail)
            throw new Exception("Failed to backup Admin Server!");

        m_log.fine("admin server backup completed successfully");
        return domainarchive;
    }

    /**
     * Builds the same exclusions as backupAdminServerNative but passes them to
     * CompressionUtil.main in-process as an argument list. Domain and server exclusions get an
     * absolute path under inst_base, while user patterns are added unchanged. An existing archive
     * is deleted first.
     */
    private static String backupAdminServer(String oh, String ih, String filename, String backupLoc, Properties emgcProps) throws Exception
    {
        m_log.fine("Starting Type 4 Backup....");

        String domainArchive = backupLoc + File.separator + filename;
        File domainFile = new File(domainArchive);
        if (domainFile.exists())
        {
            boolean isDeleteSuc = domainFile.delete();
                m_log.info("Sucessfuly deleted previous domain backup file is " + isDeleteSuc);
                }

        String domainName = emgcProps.getProperty("EM_DOMAIN_NAME");
        String domainDir = emgcProps.getProperty("EM_DOMAIN_HOME");
        String ohsCompName = emgcProps.getProperty("OHS_COMP_NAME");

        // get parent of domain dir to use as root for exclusions
        File domaindir = new File(domainDir);
        // Same three-level walk as the native path, made absolute here because each exclusion
        // below is prefixed with it.
        String inst_base = domaindir.getParentFile().getParentFile().getParentFile().getAbsolutePath();

        EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(ih, emgcProps);
        // Server names come from the WLST runner so each server's own temp, log and lock files can
        // be excluded.
        List serverNameList = wlstRunner.listServers();

        List<String> cmdArgs = new ArrayList<String>();
        // The argument order is fixed: the base directory, -r, -o with the archive path, the
        // exclusion pairs, then user_projects.
        cmdArgs.add(inst_base);
        cmdArgs.add("-r");
        cmdArgs.add("-o");
        cmdArgs.add(domainArchive);
        //exclude unnecessary admin server files
        for(Object serv : serverNameList)
        {
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDirList(domainName, (String)serv, "tmp"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDirList(domainName, (String)serv, "logs"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDirList(domainName, (String)serv, "adr"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionExtList(domainName, (String)serv, "log"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionExtList(domainName, (String)serv, "trc"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionExtList(domainName, (String)serv, "lck"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDataNodeManagerExtList(domainName, (String)serv, "pid"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDataNodeManagerExtList(domainName, (String)serv, "lck"));
            cmdArgs.add("-x");
            cmdArgs.add(inst_base + File.separator + getExclusionDataNodeManagerExtList(domainName, (String)serv, "lok"));
        }
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionSysCompOhsExtList(domainName, "log"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionSysCompOhsExtList(domainName,"lck"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionSysCompOhsNdMngrExtList(domainName, ohsCompName,"lck"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionSysCompOhsNdMngrExtList(domainName, ohsCompName,"state"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionDomainDirList(domainName,"tmp"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionDomainDirList(domainName,"generated_classes"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionDomainExtList(domainName,"lok"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionNodeMngrDirList(domainName,"diag"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionNodeMngrDirList(domainName,"internal"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionNodeMngrExtList(domainName,"log"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionNodeMngrExtList(domainName,"lck"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionNodeMngrExtList(domainName,"lok"));
        cmdArgs.add("-x");
        cmdArgs.add(inst_base + File.separator + getExclusionOHSCorePrefixList(domainName,ohsCompName,"core"));
        // user_projects comes after the built-in exclusions but before the user ones, which follow
        // as further -x pairs.
        cmdArgs.add("user_projects");

        // Get user defined exclusion list
        String[]    userExclusion = getUserSpecifiedExclusionList(oh);
        for (short i = 0; i < userExclusion.length; i++)
        {
            cmdArgs.add("-x");
            cmdArgs.add(userExclusion[i]);
        }

        m_log.fine("Admin Server backup command line arguments:\n" + cmdArgs);

        try
        {
            // A failure is logged and rethrown, so processExportConfigOMS stops before writing
            // export.properties.
            CompressionUtil.main(cmdArgs.toArray(new String[cmdArgs.size()]));
            m_log.fine("Admin Server backup completed successfully");
        }
        catch (Exception e)
        {
            m_log.severe("Admin Server backup failed", e);
            throw e;
        }

        return domainArchive;
    }

    /**
     *
     * @param oh
     * @param zipfile
     * @param location
     * @return exit code of the unzip command
     * @throws IOException
     * @throws InterruptedException
     *
     * unzips a file to a location
     */
    public static int unzipFile(String oh, String zipfile,String location) throws IOException, InterruptedException
    {
        // Runs <oracle home>/bin/unzip with -q (quiet) and -n (never overwrite existing files),
        // extracting zipfile into location.
        String os = System.getProperty("os.name");
        String unzip_cmd;

        if(os.indexOf("Window") != -1)
            unzip_cmd = "unzip.exe";
        else{
            unzip_cmd = "unzip";
            }
        StringBuffer cmd_buf = new StringBuffer(oh + File.separator + "bin" + File.separator +
                                                unzip_cmd);

        // -n leaves files already in location untouched, so extracting into a populated directory
        // only adds the missing files.
        cmd_buf.append(" -qn");
        cmd_buf.append(" ").append(zipfile);
        cmd_buf.append(" -d ").append(location);


        String cmd = cmd_buf.toString();
        m_log.fine("unzip cmd is " + cmd);
        Runtime.getRuntime();
        int exitCode = 0;
        try
        {
            // If execCommand throws, the error is logged and the starting value 0 is returned.
            exitCode = execCommand(cmd, null, m_log);
        }
        catch (Exception e)
        {
            m_log.severe("Error in unzipFile ",e);
        }


        m_log.info("unzip exited with code " + exitCode);
        return exitCode;
    }


    /**
     *
     * @param domain
     * @param server
     * @param dir
     * @return -- path of a server directory to exclude from the backup,
     *            relative to the instance base
     */
    private static String getExclusionDirList(String domain, String server,String dir)
    {
        // Gives a path relative to the instance base, for example
        // user_projects/domains/dom/servers/s1/logs.
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "servers" + File.separator +
        server + File.separator +
        dir;

    }

    private static String getExclusionExtList(String domain, String server,String extension)
    {
    return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "servers" + File.separator +
        server + File.separator +
        "*." + extension + "*";
    }

    /**
     * Names a directory under the domain's node manager directory, for example
     * user_projects/domains/dom/nodemanager/diag.
     */
    private static String getExclusionNodeMngrDirList(String domain, String dir)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "nodemanager" + File.separator + dir;
    }

    /**
     * The pattern *.*lck* matches any name that has a dot with lck somewhere after it, for example
     * nodemanager.process.lck.
     */
    private static String getExclusionNodeMngrExtList(String domain, String extension)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "nodemanager" + File.separator +
        "*.*" + extension + "*" ;

    }

    /**
     * Names a directory right under the domain home, for example user_projects/domains/dom/tmp.
     */
    private static String getExclusionDomainDirList(String domain, String dir)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        dir;

    }

    private static String getExclusionDomainExtList(String domain, String extension)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "*.*" + extension + "*";

    }

    private static String getExclusionDataNodeManagerExtList(String domain, String server,String extension)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "servers" + File.separator +
        server + File.separator +
        "data" + File.separator +
        "nodemanager" + File.separator +
        "*.*" + extension + "*";

    }

   /**
    * Targets OHS files directly under system_components/OHS of the domain.
    */
   private static String getExclusionSysCompOhsExtList(String domain, String extension)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "system_components" + File.separator +
        "OHS" + File.separator +
        "*.*" + extension + "*";

    }

    /**
     * Targets node manager state and lock files of one OHS component, named by OHS_COMP_NAME from
     * emgc.properties.
     */
    private static String getExclusionSysCompOhsNdMngrExtList(String domain,String ohsCompName, String extension)
    {
        return
        "user_projects" + File.separator +
        "domains" + File.separator +
        domain + File.separator +
        "system_components" + File.separator +
        "OHS" + File.separator +
        ohsCompName + File.separator +
        "data" + File.separator + "nodemanager" + File.separator +
        "*.*" + extension + "*";

    }

    /**
     * Matches files starting with the prefix and a dot in the OHS instance config directory, for
     * example core.1234 when the prefix is core.
     */
    private static String getExclusionOHSCorePrefixList(String domain,String ohsCompName,String prefix)
    {
            return
            "user_projects" + File.separator +
            "domains" + File.separator +
            domain + File.separator +
            "config" + File.separator +
            "fmwconfig" + File.separator +
            "components" + File.separator +
            "OHS" + File.separator +
            "instances" + File.separator +
            ohsCompName + File.separator +
            prefix + ".*";
    }

    /**
     * Reads <oracle home>/sysman/ha/exp_exclude.list, one pattern per line. A missing file or a
     * read error gives an empty array, so the backup goes on without user exclusions.
     */
    private static String[] getUserSpecifiedExclusionList(String oraclehome)
    {
        // sample exclusion file format
        //exent1
        //exent2
        //.... each on is a line in a file
        File excludeFile = new File(oraclehome + File.separator + "sysman"
                                    + File.separator + "ha" + File.separator
                                    + "exp_exclude.list");
        BufferedReader br  = null;
        try
        {
            if (!excludeFile.exists()) return new String[0];

            List<String> excludeList = new ArrayList<String>();

            br = new BufferedReader(new FileReader(excludeFile));
            String line = "";
            while((line = br.readLine()) != null)
            {
                // Only lines whose very first character is # are skipped. Lines are kept
                // untrimmed, so leading spaces stay in the pattern.
                if (!line.startsWith("#"))
                    excludeList.add(line);
            }
            m_log.fine("Exclusion list from file " + excludeFile.getPath() + "\n" + excludeList);
            return excludeList.toArray(new String[excludeList.size()]);
        }
        catch (IOException ie)
        {
            m_log.fine("Could not get exclusion list from file " +
                       excludeFile.getPath());
            m_log.fine("Continuing without the exclusion list");
        }
        finally
        {
            try
            {
                if (br != null)
                    br.close();
            }
            catch (IOException e)
            {

            }
        }
        return new String[0];

    }

    /**
     * Updates the MGMT_OMS_PARAMETERS repository table with the backup
     * record just generated.
     */
    private static boolean updateBackupRecord(CommandContext cmdCtxt,
                                              Properties emomsProp,
                                              Properties emgcProps,
                  String filename) throws Exception
    {
        boolean isSuccess = false;
        //get OMS host name so we can write to the correct repos record
        String host_url = emgcProps.getProperty("EM_INSTANCE_HOST");
        String emUploadHTTPPort = emgcProps.getProperty("EM_UPLOAD_HTTP_PORT");
        // Both values are needed to build the key, so if either is absent the repository's
        // ConsoleServerName is used as it is.
        if(host_url == null || emUploadHTTPPort == null){
                m_log.fine (" EM_INSTANCE_HOST, EM_UPLOAD_HTTP_PORT values in latest emgc.properties are not valid inside updateBackupRecord, taking these values from repository...");
            host_url = emomsProp.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
        }
                else{
                        m_log.fine (" EM_INSTANCE_HOST, EM_UPLOAD_HTTP_PORT values in latest emgc.properties are valid values in updateBackupRecord.");
                        host_url = host_url + ":" + emUploadHTTPPort + "_Management_Service";
                }

        m_log.fine(" host_url in updateBackupRecord is: " + host_url);
        String ih = cmdCtxt.getEnvParameter(INSTANCE_HOME);

        //Connect to repository
        Password reposPwdObj = cmdCtxt.getSensitiveParam(SYSMAN_PWD);
        OracleConnection conn = null;
        // A separate connection is opened with the same password; if opening it fails, nothing
        // needs to be rolled back.
        conn = EmctlUtil.getReposConn(ih, reposPwdObj.getPassword());

        OracleCallableStatement stmt = null;
        boolean isCommitted = false;

        try
        {
            // Auto-commit is turned off so the update-or-insert block is committed once, or rolled
            // back in the finally.
            conn.setAutoCommit(false);

            stmt = (OracleCallableStatement)conn.prepareCall(UPDATE_BACKUP_RECORD);
            stmt.clearParameters();

            // The binds follow the placeholders of UPDATE_BACKUP_RECORD: value and host for the
            // UPDATE, then host and value for the INSERT.
            int iBind = 1;
            stmt.setString(iBind++, filename);
            stmt.setString(iBind++, host_url);
            stmt.setString(iBind++, host_url);
            stmt.setString(iBind++, filename);

            stmt.execute();

            conn.commit();
            isCommitted = true;
            isSuccess = true;
        }
        catch (SQLException e)
        {
            // Only SQLException is wrapped. The finally still rolls back, because isCommitted is
            // still false.
            throw new Exception("Error updating backup file record: " + e.getMessage());
        }
        finally
        {
            if(!isCommitted)
            {
                // rollback transaction if exception is thrown
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(stmt);
            if (conn != null)
                conn.close();
        }
        return isSuccess;
    }

    /**
     * Writes each property as key=value with the value trimmed, replacing any existing file.
     * Unlike Properties.store, nothing is escaped, and FileWriter uses the platform's default
     * charset.
     */
    public static void saveEmKey(String emKeyLoc, Properties emProps) throws
        IOException, Exception
    {
        PrintWriter output = null;
        try
        {
            output = new PrintWriter(new FileWriter(emKeyLoc));
            Enumeration e = emProps.propertyNames();
            while (e.hasMoreElements())
            {
                String key = (String)e.nextElement();
                String value = emProps.getProperty(key).trim();
                output.println (key + "=" + value);
            }
        }
        finally
        {
            if (output != null)
            {
                output.close();
            }
        }
    }

    /**
     * Returns EM_INSTANCE_HOST from the instance's emgc.properties, or null when that key is
     * absent.
     */
    protected static String getHost(String ih) throws Exception
    {
        // Host name from emgc.properties
        Properties    emgcProps = HAUtil.readProperties(ih + File.separator + EMGC_PROP);
        String hostName = emgcProps.getProperty("EM_INSTANCE_HOST");

        return hostName;
    }

    /**
     * Get an Properties with Secure Properties
     * @param cmdCtxt                       command context
     * @param out
     **/

    private static Properties getSecureProps (CommandContext cmdCtxt , PrintStream out) throws Exception
    {
        String ih = cmdCtxt.getEnvParameter(INSTANCE_HOME);
        Password reposPwd = cmdCtxt.getSensitiveParam(SYSMAN_PWD);
        EmctlUtil.getOMSSetupInfo(ih, reposPwd.getPassword());
        String consoleHost = OMSSetupInfo.getConsoleServerHost();
        String slbHost = OMSSetupInfo.getSLBHost();
        int uploadHTTPSPort = OMSSetupInfo.getUploadHTTPSPort();
        int uploadPort = OMSSetupInfo.getUploadPort();
        int consolePort = OMSSetupInfo.getConsoleServerPort();
        int consoleHTTPSPort = OMSSetupInfo.getConsoleServerHTTPSPort();
        int slbUploadPort = OMSSetupInfo.getSLBUploadHTTPSPort();
        int slbConsolePort = OMSSetupInfo.getSLBConsoleHTTPSPort();
        int slbJvmdHttpsPort = OMSSetupInfo.getSLBJVMDHTTPSPort();
        int slbJvmdHttpPort = OMSSetupInfo.getSLBJVMDHTTPPort();
        boolean isUploadLocked = OMSSetupInfo.getUploadLocked();
        boolean isConsoleLocked = OMSSetupInfo.getConsoleLocked();

        // Set the SLB host to be primary
        if(slbHost == null)
        {
            // With no SLB host: keep_host keeps the console host and prints a warning, otherwise
            // the host is set to an empty string with a different warning. With an SLB host, that
            // host always replaces the console host.
            if(cmdCtxt.getBooleanParameter(KEEP_HOST))
            {
                if(out != null)
                    out.println(rb.getString("WARN_HOST_EXPORT"));
            }
            else
            {
                if(out != null)
                    out.println(rb.getString("WARN_NO_HOST_EXPORT"));
                consoleHost = "";
            }
        }
        else
            consoleHost = slbHost;

        // Properties for the secure section of the export file
        Properties secureProps = new Properties();
        secureProps.setProperty(SECURE_HOST, consoleHost);
        secureProps.setProperty(UPLOAD_HTTP_PORT, Integer.toString(uploadPort));
        secureProps.setProperty(UPLOAD_HTTPS_PORT, Integer.toString(uploadHTTPSPort));
        secureProps.setProperty(CONSOLE_HTTP_PORT, Integer.toString(consolePort));
        secureProps.setProperty(CONSOLE_HTTPS_PORT, Integer.toString(consoleHTTPSPort));
        secureProps.setProperty(SLB_UPLOAD_PORT, Integer.toString(slbUploadPort));
        secureProps.setProperty(SLB_CONSOLE_PORT, Integer.toString(slbConsolePort));
        secureProps.setProperty(SLB_JVMD_HTTPS_PORT, Integer.toString(slbJvmdHttpsPort));
        secureProps.setProperty(SLB_JVMD_HTTP_PORT, Integer.toString(slbJvmdHttpPort));
        secureProps.setProperty(CONSOLE_LOCKED, Boolean.toString(isConsoleLocked));
        secureProps.setProperty(UPLOAD_LOCKED, Boolean.toString(isUploadLocked));

        return secureProps;
    }
    /**
     * print properties to a FileOutputStream, each key prefixed with its type
     * @param propType
     * @param props
     * @param writer
     * @throws Exception
     */
    private static void printProperties(String propType, Properties props, FileOutputStream writer) throws Exception
    {

        // Writes props through Properties.store after putting propType and a colon in front of
        // each key. Keys in the excluded list are dropped, and keys in the instance list also get
        // a leading #. store escapes # and : in keys, so oms:k is written as oms\:k and read back
        // as oms:k. A null writer does nothing, and null or empty props throw.
        String key = "", value = "";
        String prefix = "";
        Properties tempProps = new Properties();
        // Fomulate the key values
        if (writer != null)
        {
            List instKeys = Arrays.asList(INSTANCE_PROPERTIES_LIST);
            List exKeys = Arrays.asList(EXCLUDED_PROPERTY_LIST);
            if (props != null && props.size() > 0)
            {
                Enumeration e = props.propertyNames();
                while (e.hasMoreElements())
                {
                    key = (String)e.nextElement();
                    value = props.getProperty(key);

                    if (exKeys.contains(key))
                        continue;
                    // prefix is cleared after every key, so the # applies only to the key that
                    // matched.
                    if (instKeys.contains(key)) prefix = "#";
                    // Modify key value to add the type per the file format
                    String tempKey = prefix + propType + ":" + key;
                    tempProps.setProperty(tempKey, value);
                    prefix = "";
                }
            }
            else
                throw new Exception("printProperties: " + propType + "is null");

            // The header comment is null, but store still writes one date comment line before the
            // entries.
            tempProps.store(writer, null);
        }

    }
    /* Obtains a list of files to include in the backup
     * */
    private static Properties getBackupList(String oh) throws Exception
    {
        String sep = File.separator;

        Properties bkProp = new Properties();

        // Backup the Agent Installation Property File
        String agtPushStr = "sysman" + sep + "prov" + sep + "agentpush" + sep +
            "agentpush.properties";
        File agtPush = new File(oh + sep + agtPushStr);
        if (agtPush.exists())
        {
            bkProp.setProperty(ORACLE_HOME_TAG + sep + agtPushStr, PLATFORM_BACKUP);
        }

        // Backup plugin and product resources
        String escSep = "\\" + sep;
        String resourceDirStr = "sysman" + sep + "prov" + sep;
        File resourceLoc = new File(oh + sep + resourceDirStr + "resources");
        // Matches paths such as sysman/prov/resources/x.properties. With depth 1 only files
        // directly inside resources are checked.
        String resourceMatchStr = "(.+)resources" + escSep + "(.+)\\.properties";
        int depth = 1;
        getFileRecurs(resourceLoc, bkProp, resourceDirStr, resourceMatchStr,
                      depth);

        // Backup agent driver properties
        String agtDlDirStr = "sysman" + sep;
        File agtDlLoc = new File(oh + sep + agtDlDirStr + "agent_download");
        String agtDlMatchStr = "(.+)" + escSep + "([\\d\\.]+)" + escSep +
            "(.+)" + escSep + "agentdeploy" + escSep + "(.+)\\.properties";
        depth = 4;
        getFileRecurs(agtDlLoc, bkProp, agtDlDirStr, agtDlMatchStr, depth);

        // Backup prebuilt agent driver jars and archives
        agtDlMatchStr = "(.+)" + escSep + "([\\d\\.]+)" + escSep + "(.+)" +
            escSep + "agentDownload\\.(.+)";
        depth = 3;
        getFileRecurs(agtDlLoc, bkProp, agtDlDirStr, agtDlMatchStr, depth);

        return bkProp;
    }

    /**
     * Recursively traverses the filesystem EM resources and adds
     * any required files
     */
    private static void getFileRecurs(File dir, Properties props, String path,
                                      String matchExpr, int depth) throws
        Exception
    {
        // depth counts the directory levels still allowed: the starting directory uses one, and
        // files are checked only while depth is 0 or more. With depth 1, files directly inside are
        // checked but files one level further down are not.
        if (depth <= -1) return;
        // A starting path that does not exist is not a directory, so it is matched like a file
        // and, failing the pattern, adds nothing.
        if (dir.isDirectory())
        {
            // Each directory adds its own name to path. With path sysman/prov/ and directory
            // resources, children are matched as sysman/prov/resources/<name>.
            path += dir.getName() + File.separator;
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                getFileRecurs(new File(dir, children[i]), props, path,
                              matchExpr, depth - 1);
            }
        }
        else
        {
            String entry = path + dir.getName();
            if (entry.matches(matchExpr))
                props.setProperty(ORACLE_HOME_TAG + File.separator + entry, PLATFORM_BACKUP);
        }
    }

    /**
     * The command takes one mandatory parameter, the repository password,
     * plus optional ones for the backup dir and the export mode.
     *
     * @return list of CommandArgument objects specifying the parameters required
     *         by this class
     * @throws Exception
     */
    private static ArrayList getValidArgs() throws Exception
    {
        // Builds the option list in a raw ArrayList: sysman_pwd is mandatory and prompted for, dir
        // is an optional single value, and keep_host, oms_only and native are flags defaulting to
        // "false". main and processExportConfigOMS both validate against this list.
        ArrayList validArgs = new ArrayList();
        CommandArgument cmdArg = null;

        // sysman password (i.e. - repository password)
        cmdArg =
            new CommandArgument(SYSMAN_PWD, "mandatory", "password",
                                "onearg", null, rb.getString("SYSMAN_PWD_PROMPT"));
        // Other arguments
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument(BACKUP_DIR, "optional", "string",
                          "onearg", null);
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument(KEEP_HOST, "optional", "boolean",
                          "noarg", "false");
        validArgs.add(cmdArg);

        // OMS only or full backup
        cmdArg = new CommandArgument(OMS_ONLY, "optional",
                                     "boolean", "noarg", "false");
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument(NATIVE, "optional",
                                     "boolean", "noarg", "false");
        validArgs.add(cmdArg);
        return validArgs;
    }
    /**
     * Writes a header and one Plugin:<id> Version:<version> line per entry, or "No plugins are
     * found." when the inventory is empty. Any exception is only logged, and the export continues.
     */
    private static void createExportReadme( Properties pluginInventory, String filename)
    {
        String pluginID = null;
        String pluginVersion = null;

        try
        {
            FileOutputStream fos = new FileOutputStream(new File(filename));
            PrintWriter output = new PrintWriter(
                new OutputStreamWriter(fos, "ISO-8859-1"), true);
            output.println("# ---------------------------- ExportConfig README -------------------------");
            output.println("#  This file contains a list of plugins currently registered with the OMS");
            output.println("#  Please ensure that the plugins inventory is in sync with that of the reinstalled Oracle Home ");
            output.println("# --------------------------------------------------------------------------");

            if (pluginInventory.size() > 0)
            {
                Enumeration e = pluginInventory.propertyNames();
                while (e.hasMoreElements())
                {
                    pluginID = (String)e.nextElement();
                    pluginVersion = pluginInventory.getProperty(pluginID);
                    output.println("Plugin:"+ pluginID + " " + "Version:" + pluginVersion);
                }
            }
            else
                output.println("No plugins are found.");

            output.close();
        }
        catch (Exception e)
        {
            m_log.severe("Exception while creating readme: " + e.getMessage(),
                         e);
        }
    }
    /**
     * Maps each plugin deployed on this OMS, found through its GUID from the oracle home and OMS
     * name, to its version. Plugin IDs are keys, so a repeated ID keeps the last version seen.
     * Errors are logged and whatever was collected so far is returned.
     */
    private static Properties getPluginInventory(String oh, String domainName, String omsName, Connection conn)
    {
        EMPluginInventory empi = null;
        String pluginID = null;
        String pluginVersion = null;
        Properties props = new Properties();
        try
        {
            String omsGuid =
                EMPluginDeploymentUtil.getThisOMSGuid(new File(oh),omsName);

            EMPluginInventoryManager piv = new EMPluginInventoryManager();

            Vector<EMPluginInventory> pluginInv =
                piv.getAllPluginsDeployed(omsGuid, conn);
            EMPluginInt emPluginInt = null;
            if (pluginInv.size() > 0)
            {
                for (int i = 0; i < pluginInv.size(); i++)
                {
                    empi = pluginInv.get(i);

                    pluginID = empi.getPluginID();
                    pluginVersion = empi.getPluginVersion();
                    props.setProperty(pluginID, pluginVersion);
                }
            }
        }
        catch (Exception e)
        {
            m_log.severe("Exception : " + e.getMessage(), e);
        }
        return props;
    }
    /**
     * Executes the command and returns the successful or failure
     *
     * @param cmd
     * @param inputString
     * @param log
     * @return exit value
     * @throws Exception
     */
    public static int execCommand(String cmd, String inputString, Logger log) throws Exception {
        // Runs cmd, passes inputString to its standard input and returns the exit value. Standard
        // output and error are each read by their own ProcessControl thread, so the child cannot
        // block on a full pipe. An exception from either reader is rethrown wrapped after the
        // process ends. The finally logs whatever output was collected, even on failure.
        String output = "";
        String errorMsg = "";
        int exitCode = -999;

        try {

            log.info("Executing the command: " + cmd);

            Runtime runtime = Runtime.getRuntime();

            Process proc = runtime.exec(cmd);

            // To avoid the deadlock, using different thread to read
            // stdout and stderr
            ProcessControl outputReader = new ProcessControl(proc.getInputStream());
            ProcessControl errorReader = new ProcessControl(proc.getErrorStream());

            Thread out = new Thread(outputReader);

            out.start();

            Thread error = new Thread(errorReader);

            error.start();

            PrintWriter pw = new PrintWriter(proc.getOutputStream());

            pw.print(inputString);

            pw.flush();

            // The exit value is read only after waitFor returns, so -999 is never returned.
            proc.waitFor();

            exitCode = proc.exitValue();

            Exception threadExcep;

            if ((threadExcep = outputReader.getException()) != null)
                throw new Exception(threadExcep);

            if ((threadExcep = errorReader.getException()) != null)
                throw new Exception(threadExcep);

            output = new String(outputReader.getOutputBytes());

            errorMsg = new String(errorReader.getOutputBytes());

        }
        catch (Exception ex) {

            throw new Exception(ex);

        }
        finally {

            log.info("Output messages of the command " + cmd + " :\n" + output);

            if (errorMsg != null)
                log.info("error messages of the command " + cmd + " :\n" + errorMsg);
        }

        return exitCode;
    }
}
