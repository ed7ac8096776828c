/*
 * Restores an OMS configuration from a backup jar. `main` validates the arguments and the two home
 * directories, then reads export.properties from the jar. It checks that the platform and OMS
 * version match and that the admin server is running, then takes a pre-import export and verifies
 * the SYSMAN password. Next it writes the backed-up OMS properties to the repository, extracts the
 * listed files under the instance or Oracle home, and runs the Java import callbacks listed in
 * em_gcha_callbacks. Keys in export.properties have the form "group:rest", optionally preceded by
 * "#", and `getProperties` splits them into groups. Values passed to `setAdditionalParams` are
 * handed to each callback context that `executeCallbackList` builds later.
 */
package oracle.sysman.emctl.oms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.gcha.importConfig.HAImportCallbackContextImpl;
import oracle.sysman.emSDK.core.gcha.integration.HAFatalException;
import oracle.sysman.emSDK.core.gcha.integration.HAImportCallbackExecutor;
import oracle.sysman.emSDK.core.gcha.integration.HAImportElement;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.commands.EmbeddedWLSTRunner;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Stateless apart from the static fields below. The run finishes through `System.exit` with one of
 * the `IMPORT_*` or `INVALID_INPUT` codes.
 */
public class ImportConfigOMSCmds {
    public static final Logger m_log = Logger.getLogger(ImportConfigOMSCmds.class);
    public static final String LOGNAME = "emctl.log";
    public static final String SYSMAN_PWD = "sysman_pwd";
    public static final String BACKUP_FILE = "file";
    public static final String AGENT_REG_PWD = "reg_pwd";
    public static final String NO_RESECURE = "no_resecure";
    public static final String KEY_ONLY = "key_only";
    public static final String NO_OS_CHECK = "NO_OS_CHECK";
    public static final String NO_RESTART = "no_restart";
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String INSTANCE_HOME = "INSTANCE_HOME";
    /**
     * Size in bytes of the copy buffers used when extracting jar entries, and of the
     * `BufferedOutputStream` in `unzipPropFiles`.
     */
    public static final int BUFFER = 2048;

    /**
     * Process exit codes that `main` passes to `System.exit`: 0 on success, 1 on any failure or
     * user abort, and 2 when a `CommandContextException` reaches the outer catch.
     */
    public static final int IMPORT_SUCCESS = 0;
    public static final int IMPORT_FAILED = 1;
    public static final int INVALID_INPUT = 2; //invalid password input or invalid file
    public static final String INVALID_FILE = "Invalid backup file";
    public static final String SYSMAN_PWD_INVALID_MSG = "Sysman password is invalid";
    public static final String CONN_TO_REPOS_FAILED_MSG = "Unable to connect to repository";

    /**
     * Both homes are read once, when the class loads, from JVM system properties rather than the
     * environment. `main` rejects a null or empty value for either before doing any work.
     */
    private static String oh = System.getProperty(ORACLE_HOME);
    private static String ih = System.getProperty(INSTANCE_HOME);
    /**
     * Every user-facing message key used below, such as IMPORTCONFIG_START and ERROR_MSG, must
     * exist in this bundle, or `getString` throws `MissingResourceException`.
     */
    private static ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emctl.oms.HAConfigMsg");

    /**
     * Selects only callbacks registered for ImportConfig that carry Java code, ordered by weight,
     * so callbacks run in weight order. `executeCallbackList` reads the columns by position 1 to
     * 4, so the select list order must stay as it is.
     */
    private static final String getJavaCallbackSql =
        "SELECT module, callback_name, java_classname, java_jar FROM em_gcha_callbacks " + "WHERE callback_mode='ImportConfig' " +
                "AND contains_java=1 " + "ORDER BY weight ";
    /**
     * Jar entry names always use '/', whatever the platform's `File.separator` is. That is why
     * entry names and temp-file paths are built with different separators.
     */
    private static final String JAR_PATH_SEPARATOR = "/";
    /**
     * Static and shared by every call in this JVM. Entries put here through `setAdditionalParams`
     * are copied into each import callback context that `executeCallbackList` creates afterwards.
     */
    private static final HashMap<String, String> m_additionalParamsMap = new HashMap<String, String>();

    public static void main(String[] args) {
        // Starts as a failure code so that any early exit, including the missing-file exit below,
        // reports 1 unless the whole flow reaches the success assignment.
        int ret = IMPORT_FAILED;
        String logLoc = HAUtil.getLogLoc(ih);
        // Logging is set up before argument parsing so that parse failures are also written to the
        // log location derived from the instance home.
        CommandContext.initLogging(logLoc, true);
        System.out.println(rb.getString("IMPORTCONFIG_START"));
        m_log.fine(rb.getString("IMPORTCONFIG_START"));
        try {
            ArrayList validArgs = getValidCommandArgs();
            // Parses the command line against the importconfig argument list.
            // `validateAndSetDfltVals` then fills in the declared defaults, for example false for
            // no_resecure and no_restart.
            CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
            cmdCtxt.validateAndSetDfltVals(validArgs);

            // These checks throw `CommandContextException`, so a missing home ends the run with
            // `INVALID_INPUT` (2), not `IMPORT_FAILED`.
            if (oh == null || oh.equals(""))
                throw new CommandContextException(rb.getString("MISSING_ORACLE_HOME"));
            if (ih == null || ih.equals(""))
                throw new CommandContextException(rb.getString("MISSING_INSTANCE_HOME"));

            // The homes are stored in the shared command context because the same context is later
            // handed to the export and secure commands.
            cmdCtxt.setEnvParameter(ORACLE_HOME, oh);
            cmdCtxt.setEnvParameter(INSTANCE_HOME, ih);

            m_log.fine("verify backup jar from input");
            // The file argument is declared optional in `getValidCommandArgs`, so it can be null
            // here.
            String backupJar = cmdCtxt.getParameter(BACKUP_FILE);

            //verify the backup file
            //member: file(string)
            if (backupJar == null) {
                // A null file exits straight away with `ret` still at `IMPORT_FAILED` (1).
                // `System.exit` here skips the catch blocks, so this path reports 1 rather than
                // the 2 used for an unreadable file.
                System.out.println(rb.getString("INVALID_BACKUP_FILE"));
                m_log.fine(rb.getString("INVALID_BACKUP_FILE"));
                System.exit(ret);
            }
            File fbackupJar = new File(backupJar);
            // A path that is missing or unreadable throws `CommandContextException`, which the
            // outer catch turns into exit code 2.
            if (!fbackupJar.exists() || !fbackupJar.canRead()) {
                throw new CommandContextException(rb.getString("INVALID_BACKUP_FILE"));
            }

            //create a temp dir
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // A 14-digit timestamp such as yyyyMMddHHmmss keeps the staging directory names of
            // separate runs apart, down to the second.
            String fileDateStamp = dateFormat.format(new Date());
            String tempDirLoc = System.getProperty("java.io.tmpdir") + File.separator + "OMSImportConfig_" + fileDateStamp;
            File tempDir = new File(tempDirLoc);
            // This directory is where `executeCallbackList` stages the files it hands to import
            // callbacks.
            tempDir.mkdirs();


            // Loads export.properties from the jar. That method throws if the entry is absent,
            // which ends the import before any check or change.
            Properties backupProperties = getBackedupProperties(backupJar);

            m_log.fine("processing export file");
            System.out.println(rb.getString("PROCESS_EXPORT"));

            ///Checks for matching OS / OMS version
            m_log.fine("Checking OS and OMS Versions...");
            System.out.println(rb.getString("CHECK_OMS_VERSIONS"));

            // The "export" group holds the exporting machine's os.name and OMS Version. Both are
            // compared against this installation below.
            Properties exportProps = getExportProperties(backupProperties);
            String expPlatform = exportProps.getProperty("os.name");
            String expOMSVersion = exportProps.getProperty("Version");

            // A backup that lacks either value cannot be checked for compatibility, so the import
            // stops here.
            if (expPlatform == null || expOMSVersion == null) {
                m_log.severe("No platform or OMS version information found in backup file.");
                throw new Exception(rb.getString("NO_VERSION_FOUND"));
            }
            m_log.fine("no_os_check is " + System.getProperty(NO_OS_CHECK));
            // NO_OS_CHECK is read as a JVM system property, not a command argument. Only the value
            // "true", in any case, skips the platform check; the OMS version check below runs
            // either way.
            if (System.getProperty(NO_OS_CHECK) != null && System.getProperty(NO_OS_CHECK).toLowerCase().equals("true")) {
                m_log.fine("OS check skipped");
                System.out.println(rb.getString("OS_CHECK_SKIPPED"));
            } else {
                boolean isOSCompat = HAUtil.osCheck(expPlatform);
                if (!isOSCompat)
                    throw new Exception(rb.getString("OS_VERSION_MISMATCH"));
            }

            // The version check has no bypass, so a mismatch always ends the import before
            // anything is modified.
            boolean isOMSCompat = HAUtil.omsVersionCheck(oh, expOMSVersion);
            if (!isOMSCompat)
                throw new Exception(rb.getString("VERSION_MISMATCH"));

            //Check if resecure
            //member: no_resecure (boolean)
            boolean doResecure = !cmdCtxt.getBooleanParameter(NO_RESECURE);

            //make sure the OMS admin server is running
            boolean adminServerStatus = checkAdminServer(ih);
            // `checkAdminServer` also returns false when the status query throws, so an
            // unreachable admin server stops the import the same way as a stopped one.
            if (!adminServerStatus) {
                m_log.severe("Admin server is down can't proceed with importconfig");
                throw new Exception(rb.getString("ADMIN_SERVER_DOWN"));
            }

            m_log.fine("Proceed with oms import...");
            System.out.println(rb.getString("PROCEED_OMS_IMPORT"));

            // call exportconfig
            try {
                // Takes a safety export of the current OMS before it is overwritten. The export
                // arguments are added to the same command context that holds the import arguments.
                m_log.fine("Backing up the OMS before import...");
                System.out.println(rb.getString("PREIMPORT_BACKUP"));
                validArgs = getValidExportArgs();
                cmdCtxt.validateAndSetDfltVals(validArgs);
                // A null result means no backup file was produced. It is treated like any other
                // export failure, so the user is asked whether to go on.
                String exportedfilename = ExportConfigOMSCmds.processExportConfigOMS(cmdCtxt, null);
                if (exportedfilename == null) {
                    throw new Exception(rb.getString("PREIMPORT_NO_FILE"));
                }
                System.out.println(MessageFormat.format(rb.getString("PREIMPORT_BACKUP_DONE"), exportedfilename));
                m_log.fine("Pre-import OMS backup successfully stored to " + exportedfilename);
            } catch (HAFatalException o) {
                //Pass any exceptions down to the outer block if it is a fatal exception
                throw o;
            } catch (OMSStateException o) {
                // OMSStateException does not stop importconfig
                System.out.println("Skipping pre-import OMS backup...");
                // An `OMSStateException` from the export is logged and the import continues
                // without prompting.
                m_log.fine("Exportconfig failed with OMSStateException. Ignoring and continuing with the import process.");
            } catch (Exception e) {
                // Any other export failure pauses the run and asks the user to confirm before the
                // import overwrites anything.
                System.out.println(rb.getString("PREIMPORT_FAILED"));
                System.out.println(MessageFormat.format(rb.getString("ERROR_MSG"), e.getMessage()));
                m_log.severe("Pre-import exportconfig failed with error: " + e.getMessage(), e);
                // Prompt to the user to continue
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                // Starting from the empty string makes the prompt appear at least once. Input is
                // lower-cased, so only y or n, in either case, ends the loop.
                String isContinue = "";
                try {
                    while (!isContinue.equals("y") && !isContinue.equals("n")) {
                        System.out.println(rb.getString("CONT_IMPORT_PROMPT"));
                        isContinue = in.readLine().toLowerCase();

                    }
                } catch (IOException ioe) {
                    m_log.severe("Did not get correct user input: " + ioe.getMessage(), ioe);
                    // A read error is turned into a plain `Exception`, which the outer handler
                    // reports with exit code 1.
                    throw new Exception(MessageFormat.format(rb.getString("CONT_IMPORT_NO_INPUT"), ioe.getMessage()));
                }

                if (isContinue.equals("y")) {
                    System.out.println(rb.getString("CONT_IMPORT_Y"));
                    m_log.fine("user chose to continue with importconfig");
                } else { //"n"
                    System.out.println(rb.getString("CONT_IMPORT_N"));
                    m_log.fine("Importconfig aborted by user");
                    // Choosing "n" exits with 1 at once. No repository or file change has been
                    // made at this point.
                    System.exit(IMPORT_FAILED);
                }
            }

            //Verify sysman password before import, fail if it is not valid
            //member: sysman_pwd (password)
            Password reposPwdObj = cmdCtxt.getSensitiveParam(SYSMAN_PWD);
            // The repository password is checked before the first write, so a bad password changes
            // nothing.
            boolean isSysmanPwdValid = HAUtil.verifyReposPwd(ih, reposPwdObj.getPassword());
            if (!isSysmanPwdValid) {
                throw new Exception(rb.getString("CONN_TO_REPOS_FAILED"));
            }

            // passes sysman pwd verification, proceed to configure
            m_log.fine("sysman password validated");

            System.out.println(rb.getString("UPDATE_OMS_PROP"));
            // This connection is used to read the current OMS properties and to run callbacks. It
            // is closed only after the callbacks finish.
            OracleConnection conn = EmctlUtil.getReposConn(ih, reposPwdObj.getPassword());
            // `updateOMSProperties` opens its own separate connection, so its rollback on error
            // does not affect this connection.
            updateOMSProperties(backupProperties, ih, reposPwdObj.getPassword());

            // Only the first element, the emoms properties, is used here, to get the console
            // server name passed to callbacks.
            Properties[] propArray = HAUtil.getOmsProperties(conn, ih);
            Properties emomsProperties = propArray[0];

            //unzip rest from jar
            System.out.println(rb.getString("PROCESS_ZIP_FILE"));
            m_log.fine("unjar all other backup prop files to respective locations");

            // Restores the files listed in the backup's "file" group under the current instance or
            // Oracle home, overwriting existing copies.
            unzipPropFiles(backupProperties, backupJar, ih, oh);

            // The current OMS's console server name, not the backed-up one, is what callbacks
            // receive as the OMS name.
            String omsname = emomsProperties.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            //Restores other configurations from jar to appropriate locations
            executeCallbackList(backupProperties, backupJar, ih, omsname, conn, tempDirLoc, System.out);

            System.out
                     .println("\nIf you have software library configured \nplease make sure it is functional and accessible \nfrom this OMS by visiting:\n Setup->Change Management->Software Library\n");
            conn.close();
            // The "secure" group supplies the backed-up host, ports and lock flags, which become
            // defaults for the resecure arguments.
            Properties secureProps = getSecureProperties(backupProperties);
            //Now resecure the OMS

            if (doResecure) {
                System.out.println(rb.getString("RESECURE_OMS"));
                m_log.fine("Resecuring the OMS...");
                // The secure arguments are validated into the same context, so values from the
                // command line and defaults from the backup are merged before `resecureOMS` runs.
                validArgs = getValidSecureArgs(secureProps, ih);
                cmdCtxt.validateAndSetDfltVals(validArgs);
                int secureSuccess = resecureOMS(cmdCtxt);
                // `resecureOMS` returns 1 on success and throws otherwise, so any other value is
                // treated as failure.
                if (secureSuccess != 1)
                    throw new Exception(rb.getString("RESECURE_FAILED"));
                System.out.println(rb.getString("OMS_SECURED"));
            } else {
                // With no_restart set, the user is only told to restart later, and the bounce
                // below is skipped.
                boolean noBounce = cmdCtxt.getBooleanParameter(NO_RESTART);
                if (noBounce) {
                    System.out.println(rb.getString("BOUNCE_AFTER_IMPORT"));
                }
                // The OMS is bounced only when the status call returns 0; any other status leaves
                // it as it is.
                int statusOMSUp = OMSController.statusOMS(false);
                if (statusOMSUp == 0 && !noBounce) {
                    System.out.println(rb.getString("BOUNCE_OMS"));
                    int stopStatus = OMSController.stopOMS(false, false);

                    // Only a stop code of 1 counts as failure here, whereas `resecureOMS` rejects
                    // any non-zero stop code.
                    if (stopStatus == 1) {
                        throw new Exception(rb.getString("BOUNCE_OMS_STOP_FAILED"));
                    }
                    int startStatus = OMSController.startOMS(false);

                    // A start code of either 0 or 10 is accepted as success in this branch.
                    if (startStatus != 0 && startStatus != 10) {
                        throw new Exception(rb.getString("BOUNCE_OMS_START_FAILED"));
                    }
                }

            }

            // Reached only when every step above completed without throwing.
            ret = IMPORT_SUCCESS;
        } catch (CommandContextException cce) {
            // Argument and home-directory problems map to exit code 2. Every other exception maps
            // to 1 in the two handlers below.
            m_log.severe("Invalid input: " + cce.getMessage(), cce);
            System.out.println(rb.getString("INVALID_INPUT"));
            ret = INVALID_INPUT;
        } catch (HAFatalException e) {
            // Fatal HA errors from the export or from callbacks are reported the same way as other
            // failures. They are separated only so that inner handlers can rethrow them unchanged.
            System.out.println(MessageFormat.format(rb.getString("ERROR_MSG"), e.getMessage()));
            System.out.println(MessageFormat.format(rb.getString("FAILED_CHECK_LOG2"), logLoc));
            m_log.severe("fatal error at ImportConfig : " + e.getMessage(), e);
            ret = IMPORT_FAILED;
        } catch (Exception e) {
            System.out.println(MessageFormat.format(rb.getString("ERROR_MSG"), e.getMessage()));
            System.out.println(MessageFormat.format(rb.getString("FAILED_CHECK_LOG2"), logLoc));
            m_log.severe("ImportConfig failed...");
            m_log.severe("Importconfig Message: " + e.getMessage(), e);
            ret = IMPORT_FAILED;
        }
        // The single normal exit point, reporting the code chosen by the try block or the
        // handlers.
        System.exit(ret);
    } //main


    //Checks if Admin server is running
    private static boolean checkAdminServer(String ih) {
        // Returns true only when WLST reports the admin server named by ADMIN_SERVER_NAME in
        // emgc.properties as exactly "RUNNING". A null status or any exception leaves the result
        // false.
        boolean isAdminUp = false;
        try {
            Properties emgcProps =
                HAUtil.readProperties(ih + File.separator + "emgc.properties");
            EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(ih, emgcProps);

            // A null status is not treated as running; the method falls through with `isAdminUp`
            // still false.
            String adminStatus = wlstRunner.getServerStatus(emgcProps.getProperty("ADMIN_SERVER_NAME"));
            if (adminStatus != null) {
                m_log.fine("Admin Server status: " + adminStatus);
                if (adminStatus.equals("RUNNING")) {
                    isAdminUp = true;
                } else
                    isAdminUp = false;
            }
        } catch (Exception ase) {
            m_log.severe("Exception while checking admin server status: " + ase.getMessage());
        }
        return isAdminUp;
    }

    //reads oms properties from the backup and sets them in the repository
    private static void updateOMSProperties(Properties backupProps, String ih, char[] reposPwd) throws Exception {
        // Only non-instance "oms" keys are applied. Keys starting with "#" are dropped by
        // `getProperties` because excludeInst is 1.
        m_log.fine("Load backup em* properties...");
        //filter out instance specific properties
        Properties emBackupProps = getNonInstOmsProperties(backupProps);
        System.out.println(rb.getString("CONFIG_EMOMS_PROPS"));
        m_log.fine("configuring emoms.properties...");
        // Opens its own repository connection, so the properties are written and rolled back or
        // closed independently of the caller's connection.
        OracleConnection conn = EmctlUtil.getReposConn(ih, reposPwd);
        try {
            HAUtil.setOmsPropertiesWithModule(ih, conn, emBackupProps);
        } catch (Exception e) {
            m_log.severe("Error setting new oms properties" + e.getMessage());
            // Closing with the work still open would commit the properties set before the error.
            if (conn != null)
                conn.rollback();
            // The original failure is logged, and its message is wrapped in a localized exception
            // that the caller lets propagate to `main`'s generic handler.
            throw new Exception(MessageFormat.format(rb.getString("SET_OMS_PROPERTY_ERR"), e.getMessage()));
        } finally {
            // The connection is closed in both the success and the failure path.
            if (conn != null)
                conn.close();
        }
    }

    /*
    This method takes a properties file, the backup jar, instance home 
    and the oracle home and restores the necessary config and property files.
    */
    public static void unzipPropFiles(Properties backupProps, String backupJar, String ih,
                                      String oh) throws Exception {
        //extract backup prop files
        Properties bkFileProps = getBkFileProperties(backupProps);
        // Keys in the "file" group are paths starting with _INSTANCE_HOME_ or _ORACLE_HOME_; the
        // property values are not used. Each listed path is copied from the jar to the matching
        // location under the current home.
        JarFile jarfile = new JarFile(backupJar);
        int count = 0;
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        Enumeration e = bkFileProps.propertyNames();
        while (e.hasMoreElements()) {
            // Worked example: with oh "/oh", the key "_ORACLE_HOME_/a/b.xml" gives the output path
            // "/oh/a/b.xml", the jar entry "/a/b.xml" and the base directory "/oh".
            String fn_in = (String) e.nextElement();
            String fn_out = null;
            String fn_entry = null;
            String fn_base = null;
            if (fn_in.startsWith("_INSTANCE_HOME_")) {
                // `quoteReplacement` stops '\' and '$' in the home path from being read as
                // replacement syntax. Without it, Windows paths would be mangled.
                fn_out = fn_in.replaceFirst("_INSTANCE_HOME_", Matcher.quoteReplacement(ih));
                fn_entry = fn_in.replaceFirst("_INSTANCE_HOME_", "");
                fn_base = ih;
            } else if (fn_in.startsWith("_ORACLE_HOME_")) {
                fn_out = fn_in.replaceFirst("_ORACLE_HOME_", Matcher.quoteReplacement(oh));
                fn_entry = fn_in.replaceFirst("_ORACLE_HOME_", "");
                fn_base = oh;
            } else {
                //not specified relative to ih or oh, skip it
                continue;
            }
            if (fn_out == null) {
                m_log.severe("Skipped file not specified relative to OH or IH: " + fn_in);
                continue;
            }
            // A listed file missing from the jar is only logged; the loop moves on to the next
            // key.
            JarEntry entry = jarfile.getJarEntry(fn_entry);
            if (entry == null) {
                m_log.severe("Backup jar does not contain file: " + fn_entry);
            } else {
                File outfile = new File(fn_out);
                try {
                    // The canonical check rejects output paths whose ".." segments or links lead
                    // outside the chosen home, so a crafted key cannot write elsewhere.
                    if (!isWithinDir(new File(fn_base), outfile)) {
                        m_log.severe("Skipped file outside of OH or IH: " + fn_in);
                        continue;
                    }
                    boolean fileDestCheck = false;
                    // For a new file, its parent directories are created first, so nested paths
                    // from the backup can be restored on a fresh home.
                    if (!outfile.exists()) {
                        (outfile.getParentFile()).mkdirs();
                        outfile.createNewFile();
                        System.out.println(MessageFormat.format(rb.getString("UNZIP_FILE_NEW_CREATED"),
                                                                outfile.getPath()));
                        m_log.fine(outfile.getPath() + " does not exist. New file created.");
                        fileDestCheck = true;
                    } else {
                        // An existing file is deleted before it is rewritten. If the delete fails,
                        // that file keeps its current content and the next key is processed.
                        boolean deleteSuc = outfile.delete();
                        if (!deleteSuc) {
                            System.out.println(MessageFormat.format(rb.getString("UNZIP_FILE_CANNOT_REPLACE"),
                                                                    outfile.getPath()));
                            m_log.severe(outfile.getPath() + " already exists and cannot be deleted.");
                            fileDestCheck = false;
                        } else {
                            fileDestCheck = true;
                            m_log.fine("existing file deleted");
                        }
                    }
                    // if the old file cannot be overwritten, go to next file
                    if (!fileDestCheck) {
                        continue;
                    }

                    // The file is copied in `BUFFER`-sized chunks from the jar entry to the output
                    // file.
                    FileOutputStream fos = new FileOutputStream(outfile);
                    dest = new BufferedOutputStream(fos, BUFFER);
                    m_log.fine("Extracting entry: " + entry);
                    is = new BufferedInputStream(jarfile.getInputStream(entry));
                    byte data[] = new byte[BUFFER];
                    while ((count = is.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, count);
                    }
                    // The output is flushed before closing so that all buffered bytes reach the
                    // file.
                    dest.flush();
                    dest.close();
                    is.close();
                } //try
                catch (Exception ex) {
                    // A write failure affects only this file; it is logged and extraction
                    // continues with the remaining keys.
                    m_log.severe("Error writing to file: " + fn_out + ", error: " + ex.getMessage());
                } //catch
            } //else
        } //while
        // The jar is closed after all keys are processed. An exception thrown outside the per-file
        // try would leave it open.
        jarfile.close();
    }


    /**
     * Both paths are canonicalised so that ".." segments and symbolic links are resolved before
     * comparison.
     */
    private static boolean isWithinDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator prevents sibling matches. For example, base "/u01/inst" and
        // target "/u01/inst2/x" give the prefix "/u01/inst/", so the target is rejected.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Returns the remainder of every key that starts with `group`. For example, the key
     * "m:c:a.xml" with group "m:c:" yields "a.xml". The result is never null, its order follows
     * the `Properties` key set, and it is empty when nothing matches.
     */
    public static ArrayList<String> getPropsToList(Properties prop, String group) {
        ArrayList<String> keyList = new ArrayList();
        int pos = group.length();
        for (Object obj : prop.keySet()) {
            String key = (String) obj;
            if (key.startsWith(group)) {
                keyList.add(key.substring(pos));
            }
        }
        return keyList;
    }

    //Takes in a jar file and returns a properties collection
    public static Properties getBackedupProperties(String backupJar) throws IOException, Exception {
        // Reads only the export.properties entry of the backup jar. The returned set holds every
        // key from that entry, prefixes included.
        Properties props = new Properties();
        JarFile jarfile = new JarFile(backupJar);
        try {
            // A jar without export.properties is rejected with a localized message, and the
            // finally block still closes the jar.
            JarEntry entry = jarfile.getJarEntry("export.properties");
            if (entry == null) {
                throw new Exception(rb.getString("BACKUP_MISSING_FILE"));
            }
            m_log.fine("Extracting: " + entry);
            InputStream is = jarfile.getInputStream(entry);
            props.load(is);
            is.close();
        } finally {
            if (jarfile != null)
                jarfile.close();
        }
        return props;
    }

    public static void executeCallbackList(Properties backupProps, String backupJar, String ih, String omsName,
                                           Connection conn, String tempDir,
                                           PrintStream outstream) throws Exception {
        // MW_HOME and this method's own `oh` come from emgc.properties under the instance home,
        // not from the ORACLE_HOME system property used elsewhere.
        Properties emgcProps = HAUtil.readProperties(ih + File.separator + "emgc.properties");
        String mwHome = emgcProps.getProperty("MW_HOME");
        String oh = emgcProps.getProperty("ORACLE_HOME");
        // After the "module:" prefix is removed, keys look like "module:callback:file". Each
        // callback row below is matched against its own "module:callback:" prefix.
        Properties cbprops = getCallbackProperties(backupProps);
        //Iterate through callback classes and call execute
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            if (m_log.isFineEnabled()) {
                m_log.fine("Retrieving java callbacks from em_gcha_callbacks table");
            }

            // The statement and result set are closed in the finally block, but the connection
            // belongs to the caller and stays open.
            stmt = conn.prepareStatement(getJavaCallbackSql);
            rset = stmt.executeQuery();
            String module = "";
            String callback = "";
            String classname = "";
            String classjar = "";

            // The import-module heading is printed only when the backup holds at least one module
            // file and an output stream was given.
            if (!cbprops.isEmpty() && outstream != null)
                outstream.println(rb.getString("IMPORT_MODULE"));

            while (rset.next()) {
                try {
                    //Get each callback and execute
                    module = rset.getString(1);
                    callback = rset.getString(2);
                    classname = rset.getString(3);
                    classjar = rset.getString(4);
                    // Collects the backed-up file names for this row's module and callback, for
                    // example "a.xml" from the key "mod:cb:a.xml".
                    ArrayList<String> list = getPropsToList(cbprops, module + ":" + callback + ":");
                    // A callback with no files in the backup is skipped without loading its class.
                    if (list == null || list.size() == 0) {

                        if (m_log.isFineEnabled())
                            m_log.fine("No files present for " + module + ":" + callback);
                        continue;
                    }

                    // The callback's jar is added to the class loader before `Class.forName`, so
                    // the class can be found below.
                    HAUtil.addJarsInClassLoader(oh, classjar);
                    HAImportCallbackContextImpl importCtxt =
                        new HAImportCallbackContextImpl(module, callback, oh, ih, mwHome, omsName, conn, m_log);

                    //setup any additional params
                    for (String key : m_additionalParamsMap.keySet()) {
                        // Copies every entry from the static additional-parameter map into this
                        // callback's context.
                        importCtxt.setAdditionalParams(key, m_additionalParamsMap.get(key));
                    }

                    //set the import elements
                    for (String key : list) {
                        // Each file is extracted to tempDir/module/<module>/<callback>/<key>, and
                        // that local path is registered with the context under its key.
                        String file = unzipFromJar("module", module, callback, key, backupJar, tempDir);
                        importCtxt.addImportElement(key, file);
                    }

                    //Load the callback class and execute it
                    Class c = Class.forName(classname);
                    // The class needs a public no-argument constructor. If it does not implement
                    // `HAImportCallbackExecutor`, the cast throws `ClassCastException`, which the
                    // generic handler below catches.
                    Object obj = c.newInstance();
                    HAImportCallbackExecutor cbExecutor = (HAImportCallbackExecutor) obj;
                    if (m_log.isFineEnabled())
                        m_log.fine("executing java callback: " + classname);

                    // The callback's return code is only logged; a non-zero value does not stop
                    // the import.
                    int retvalue = cbExecutor.executeCommand(importCtxt);

                    if (m_log.isFineEnabled())
                        m_log.fine("Got return code from callback module: " + retvalue);


                    //remove temp files after execution
                    for (HAImportElement elem : importCtxt.getImportElements()) {
                        // The staged temp files are deleted only after the callback returns. If an
                        // exception is thrown, this loop is skipped.
                        File file = new File(elem.getFile());
                        file.delete();
                    }
                } catch (HAFatalException ex) {
                    //pass up a fatal exception
                    throw ex;
                } catch (Exception ex) {
                    // For modules that `HAUtil` allows to lack files, errors are skipped silently.
                    // For the rest, a warning is printed and logged. Either way, the next callback
                    // row still runs.
                    if (HAUtil.canIgnoreMissingFile(module))
                        continue;
                    else {
                        String errmsg = "Warning: Could not import files for module " + module + ": " + ex.getMessage();
                        if (outstream != null)
                            outstream.println(errmsg);
                        m_log.warning(errmsg, ex);
                    }

                }
            } //while has more rows

        }


        finally {
            // Closes the result set and statement whether the loop completed or a fatal exception
            // escaped.
            JDBCUtil.close(stmt, rset);
        }


    }

    /**
     * Copies one named entry from the jar into tempDir under its entry name and returns that path.
     * A missing entry, or an entry name that would leave tempDir, raises a localized exception.
     */
    public static String unzipFromJar(String filename, String jarloc, String tempDir) throws Exception {
        JarFile jarfile = new JarFile(jarloc);
        try {
            JarEntry entry = jarfile.getJarEntry(filename);

            if (entry != null) {
                File outFile = new File(tempDir + File.separator + entry.getName());
                // Guards against entry names whose ".." segments would place the copy outside
                // tempDir.
                if (!isWithinDir(new File(tempDir), outFile))
                    throw new Exception(MessageFormat.format(rb.getString("UNZIP_FILE_NOT_FOUND"), filename));
                InputStream is = jarfile.getInputStream(entry);
                try {
                    byte data[] = new byte[BUFFER];
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        int count;
                        while ((count = is.read(data, 0, BUFFER)) != -1) {
                            fos.write(data, 0, count);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                // The returned path is built from `filename`, which matches the entry's name
                // because the entry was looked up by that name.
                File unzippedFile = new File(tempDir + File.separator + filename);
                String unzippedFileLoc = unzippedFile.getPath();
                // The existence check confirms the copy actually produced a file before its path
                // is returned.
                if (!unzippedFile.exists())
                    throw new Exception(rb.getString("UNZIP_FILE_NOT_EXIST"));
                return unzippedFileLoc;
            } else
                throw new Exception(MessageFormat.format(rb.getString("UNZIP_FILE_NOT_FOUND"), filename));
        } finally {
            jarfile.close();
        }
    }

    /**
     * Extracts the entry type/module/callback/key into tempDir/type/module/callback/key and
     * returns the local path.
     */
    public static String unzipFromJar(String type, String module, String callback, String key, String jarloc,
                                      String tempDir) throws Exception {
        //return the file location
        JarFile jarfile = new JarFile(jarloc);
        try {
            // The entry name always joins its parts with '/', as jar entries require. The local
            // directory below uses the platform separator instead.
            JarEntry entry = jarfile.getJarEntry(type + JAR_PATH_SEPARATOR + module + JAR_PATH_SEPARATOR + callback + JAR_PATH_SEPARATOR +
                                                 key);
            // The target directory is created before the entry is known to exist, so a missing
            // entry can still leave an empty directory behind.
            File dir = new File(tempDir, type + File.separator + module + File.separator + callback);
            dir.mkdirs();
            File file = new File(dir, key);
            // A key containing ".." that would escape tempDir is rejected before anything is
            // written.
            if (!isWithinDir(new File(tempDir), file))
                throw new Exception(MessageFormat.format(rb.getString("UNZIP_FILE_NOT_FOUND"), file.getPath()));

            if (entry != null) {
                InputStream is = new BufferedInputStream(jarfile.getInputStream(entry));
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte data[] = new byte[BUFFER];
                        int count = 0;
                        while ((count = is.read(data, 0, BUFFER)) != -1) {
                            fos.write(data, 0, count);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                // A file that is missing or unreadable after the copy is logged with its entry
                // name and reported as an extraction failure.
                if (!file.exists() || !file.canRead()) {
                    m_log.severe("Could not extract " + entry.getName() + " from backup");
                    throw new Exception(rb.getString("UNZIP_FILE_NOT_EXIST"));
                }
                return file.getPath();
            } else
                throw new Exception(MessageFormat.format(rb.getString("UNZIP_FILE_NOT_FOUND"), file.getPath()));
        } finally {
            jarfile.close();
        }
    }

    /**
     * Runs the unpack script under oh/common/bin to build a domain at `domainHomeLoc` from a
     * template. The script's output is echoed to the log and console.
     */
    public static boolean restoreAdminServer(String oh, String tmplFileLoc, String domainHomeLoc) throws Exception {

        boolean ret = false;
        File domainHomeDir = new File(domainHomeLoc);
        //create domain home loc if not existing
        if (!domainHomeDir.exists()) {
            domainHomeDir.mkdirs();
            // The directory is created first. Because `createNewFile` returns false when the path
            // already exists, this call does not replace the directory.
            domainHomeDir.createNewFile();
            System.out.println(MessageFormat.format(rb.getString("DOMAIN_HOME_CREATE_NEW"), domainHomeDir.getPath()));
        }

        String os = System.getProperty("os.name");
        String unpack_cmd;
        // Any os.name containing "Window" selects unpack.cmd; every other platform uses unpack.sh.
        if (os.indexOf("Window") != -1) {
            unpack_cmd = "unpack.cmd";
        } else {
            unpack_cmd = "unpack.sh";
        }

        StringBuffer cmd_buf =
            new StringBuffer(oh + File.separator + "common" + File.separator + "bin" + File.separator + unpack_cmd);
        // The arguments are joined into one string, which `Runtime.exec(String)` splits on
        // whitespace into separate tokens.
        cmd_buf.append(" -domain=" + domainHomeLoc);
        cmd_buf.append(" -template=" + tmplFileLoc);
        String cmd = cmd_buf.toString();
        m_log.fine("admin unpack cmd is " + cmd);
        Runtime run = Runtime.getRuntime();
        Process pr = run.exec(cmd);
        // Only the process's standard output is read, line by line, until it closes.
        BufferedReader buf = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        String line = "";
        while ((line = buf.readLine()) != null) {
            m_log.info("admin unpack output: " + line);
            System.out.println(MessageFormat.format(rb.getString("UNPACK_OUTPUT"), line));
        }
        pr.waitFor();
        // The exit code is only logged. The method returns true once the process ends, whatever
        // that code is; failures show up only as exceptions.
        int exitCode = pr.exitValue();
        m_log.info("admin unpack exited with code " + exitCode);
        ret = true;
        return ret;
    }

    public static Properties getInstallProperties(Properties superset) {
        // Each getter below returns one key group with its "group:" prefix removed. All of them
        // keep "#"-prefixed keys except `getNonInstOmsProperties`, which drops them.
        return getProperties("install", 0, superset);
    }

    private static Properties getBkFileProperties(Properties superset) {
        return getProperties("file", 0, superset);
    }

    private static Properties getNonInstOmsProperties(Properties superset) {
        // An excludeInst of 1 drops keys marked with "#", so only settings that are not
        // instance-specific are applied to the repository.
        return getProperties("oms", 1, superset);
    }

    public static Properties getExportProperties(Properties superset) {
        return getProperties("export", 0, superset);
    }

    public static Properties getSecureProperties(Properties superset) {
        return getProperties("secure", 0, superset);
    }

    private static Properties getEmkeyProperties(Properties superset) {
        return getProperties("emkey", 0, superset);
    }

    private static Properties getPortProperties(Properties superset) {
        return getProperties("ports", 0, superset);
    }

    private static Properties getCallbackProperties(Properties superset) {
        return getProperties("module", 0, superset);
    }

    /**
     * Returns a new set holding every key of group `propType`, with the prefix stripped. A null or
     * empty input yields an empty set. Example: with excludeInst 0, "#oms:EMOMS:x=1" becomes
     * "oms:EMOMS:x" and is stored as "EMOMS:x=1"; with excludeInst 1, it is skipped.
     */
    private static Properties getProperties(String propType, int excludeInst, Properties props) {
        Properties retProp = new Properties();
        int exInst = excludeInst;
        if (props != null && props.size() > 0) {
            Enumeration e = props.propertyNames();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = props.getProperty(key);
                // A leading "#" marks an instance-specific key. It is either skipped or stripped
                // before the group is compared.
                if (key.startsWith("#")) {
                    if (exInst == 1)
                        continue;
                    else {
                        key = key.substring(1);
                    }
                }
                // The limit of 2 splits only at the first colon, so later colons stay in the
                // stored key. A key that matches the group must therefore contain a colon.
                String[] keyArr = key.split(":", 2);
                // Group names match regardless of case, so "OMS:x" and "oms:x" both fall into the
                // "oms" group.
                if (propType.equalsIgnoreCase(keyArr[0])) {
                    retProp.setProperty(keyArr[1], value);
                }

            }

        }
        return retProp;
    }

    /**
     * Runs the secure command with the prepared context, then optionally bounces the OMS. It
     * returns 1 on success, and every failure is rethrown wrapped in a single "Secure oms ...
     * Failed" exception.
     */
    private static int resecureOMS(CommandContext cmdCtxt) throws Exception {
        int secureSuccess = 0;
        try {

            SecureOMSCmds.processSecureOMS(cmdCtxt);
            boolean noBounce = cmdCtxt.getBooleanParameter(NO_RESTART);
            if (noBounce) {
                System.out.println(rb.getString("BOUNCE_AFTER_IMPORT"));
            }

            int statusOMSUp = OMSController.statusOMS(false);
            if (statusOMSUp == 0 && !noBounce) {
                m_log.fine("Bouncing OMS after resecure...");
                System.out.println(rb.getString("BOUNCE_OMS_AFT_RESECURE"));
                int stopStatus = OMSController.stopOMS(false, false);
                m_log.info("stop code is " + stopStatus);

                // After resecuring, any non-zero stop code is a failure, and the start below must
                // return exactly 0.
                if (stopStatus != 0) {
                    throw new Exception(rb.getString("BOUNCE_OMS_STOP_FAILED"));
                }
                int startStatus = OMSController.startOMS(false);
                if (startStatus != 0) {
                    throw new Exception(rb.getString("BOUNCE_OMS_AFT_RESECURE_FAILED"));
                }
            }
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so the log written in `main`
            // shows the underlying error.
            throw new Exception("Secure oms ... Failed", e);
        }

        // Reached only when securing, and the bounce if one ran, both succeeded.
        secureSuccess = 1;
        return secureSuccess;
    }


    //Returns the valid argument list of the importconfig command
    private static ArrayList getValidCommandArgs() throws CommandContextException {
        ArrayList validArgs = new ArrayList();
        CommandArgument cmdArg = null;
        cmdArg =
                new CommandArgument(BACKUP_FILE, "optional", "string", "onearg",
                                    null);
        validArgs.add(cmdArg);
        cmdArg =
                new CommandArgument(SYSMAN_PWD, "mandatory", "password", "onearg",
                                    null, rb.getString("SYSMAN_PWD_PROMPT"));
        validArgs.add(cmdArg);
        cmdArg =
                new CommandArgument(AGENT_REG_PWD, "mandatory", "password", "onearg",
                                    null, rb.getString("AGENT_REG_PWD_PROMPT"));
        validArgs.add(cmdArg);
        //no_resecure: optional, noarg, default to false
        cmdArg = new CommandArgument(NO_RESECURE, "optional", "boolean", "noarg",
                                     "false");
        validArgs.add(cmdArg);

        // Like no_resecure, no_restart takes no value and defaults to false. It controls whether
        // the OMS is bounced after the import.
        cmdArg = new CommandArgument(NO_RESTART, "optional", "boolean", "noarg",
                                     "false");
        validArgs.add(cmdArg);
        return validArgs;
    }

    //Accepts the backed up secure properties and returns a valid argument list for resecuring
    private static ArrayList getValidSecureArgs(Properties secureProps, String ih) throws Exception {
        // Builds the resecure argument list, using backed-up values from the "secure" group as
        // defaults so that the OMS is resecured with its previous host, ports and lock settings.
        ArrayList validArgs = new ArrayList();
        CommandArgument cmdArg = null;
        HAUtil.readProperties(ih + File.separator + "emgc.properties");
        // The current host is computed up front so that it can stand in when the backup holds no
        // secure host.
        String thisHost = ExportConfigOMSCmds.getHost(ih);

        //order of getting secure host parameter:
        //1. in secure properties; 2. this host
        String secHost = secureProps.getProperty("host");
        if (secHost == null || secHost.equals("")) {
            secHost = thisHost;
        }
        String uploadPort = secureProps.getProperty("upload_port");
        String uploadHTTPSPort = secureProps.getProperty("secure_upload_port");
        String slbUploadPort = secureProps.getProperty("slb_upload_port");
        String slbConsolePort = secureProps.getProperty("slb_console_port");
        String slbJvmdHttpsPort = secureProps.getProperty("slb_jvmd_https_port");
        String slbJvmdHttpPort = secureProps.getProperty("slb_jvmd_http_port");
        String consoleLocked = secureProps.getProperty("console_locked");
        String uploadLocked = secureProps.getProperty("upload_locked");
        // The host argument is added only when a non-empty host was found, either from the backup
        // or from this machine.
        if (secHost != null && !secHost.equals("")) {
            //optional
            cmdArg = new CommandArgument("host", "optional", "string",
                                         "onearg", secHost);
            validArgs.add(cmdArg);
        }
        // The port arguments are always declared. A port missing from the backup leaves a null
        // default.
        cmdArg = new CommandArgument("secure_port", "optional", "integer",
                                     "onearg", uploadHTTPSPort);
        validArgs.add(cmdArg);

        cmdArg = new CommandArgument("upload_http_port", "optional", "integer",
                                     "onearg", uploadPort);
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument("slb_port", "optional", "integer",
                                     "onearg", slbUploadPort);
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument("slb_console_port", "optional", "integer",
                                     "onearg", slbConsolePort);
        validArgs.add(cmdArg);
        // The JVMD load-balancer ports are declared only when the backup holds a non-empty value
        // for them.
        if (slbJvmdHttpsPort != null && !slbJvmdHttpsPort.equals("")) {
            cmdArg = new CommandArgument("slb_jvmd_https_port", "optional",
                                         "integer", "onearg", slbJvmdHttpsPort);
            validArgs.add(cmdArg);
        }
        if (slbJvmdHttpPort != null && !slbJvmdHttpPort.equals("")) {
            cmdArg = new CommandArgument("slb_jvmd_http_port", "optional",
                                         "integer", "onearg", slbJvmdHttpPort);
            validArgs.add(cmdArg);
        }
        // The lock flags default to the backed-up console_locked and upload_locked values, so a
        // locked OMS stays locked after resecuring.
        cmdArg = new CommandArgument("lock_upload", "optional", "boolean",
                                     "noarg", uploadLocked);
        validArgs.add(cmdArg);
        cmdArg = new CommandArgument("lock_console", "optional", "boolean",
                                     "noarg", consoleLocked);
        validArgs.add(cmdArg);

        return validArgs;
    }

    //Returns the valid argument list for the pre-import exportconfig
    private static ArrayList getValidExportArgs() throws Exception {
        // Both flags default to true, making the pre-import export keep the host and cover only
        // the OMS.
        ArrayList validArgs = new ArrayList();
        CommandArgument cmdArg = null;
        cmdArg = new CommandArgument("keep_host", "optional",
                                     "boolean", "noarg", "true");
        validArgs.add(cmdArg);

        cmdArg =
                new CommandArgument("oms_only", "optional", "boolean",
                                    "noarg", "true");
        validArgs.add(cmdArg);
        return validArgs;
    }

    //Updates emoms*.properties from export properties
    public static boolean updateEMOMSfile(String ih, Properties backupProperties) {
        // Overlays the backup's EMOMS and LOGGING module properties, and selected export values,
        // onto the local emoms, emomslogging and emgc property files. It returns false, after
        // logging, if any step throws. A failure partway through can leave some files already
        // rewritten.
        boolean ret = true;
        m_log.fine("Update emoms*.properties from backup");
        try {
            m_log.fine("Load existing em* properties...");
            Properties emomsProps = HAUtil.getEmProperties(ih, "emoms.properties");
            Properties emomslogProps = HAUtil.getEmProperties(ih, "emomslogging.properties");
            m_log.fine("Load backup em* properties...");
            Properties omsBackupProps = getNonInstOmsProperties(backupProperties);
            // The non-instance "oms" group is split by module: EMOMS entries go to
            // emoms.properties and LOGGING entries to emomslogging.properties.
            Properties emomsBackupProps = HAUtil.getModuleProperties(omsBackupProps, "EMOMS");
            Properties logBackupProps = HAUtil.getModuleProperties(omsBackupProps, "LOGGING");

            Properties exportProps = getExportProperties(backupProperties);
            //emgc.properties
            File l_propertyFile = new File(ih + File.separator + "emgc.properties");
            Properties emgcProps = OMSPropertiesUtil.loadPropertiesFromFile(l_propertyFile);


            // Each listed export key is copied into emgc.properties only when present in the
            // backup. Absent keys keep their current local value.
            if (exportProps.getProperty("JAVA_EM_ARGS") != null)
                emgcProps.setProperty("JAVA_EM_ARGS", exportProps.getProperty("JAVA_EM_ARGS"));
            if (exportProps.getProperty("JAVA_EM_MEM_ARGS") != null)
                emgcProps.setProperty("JAVA_EM_MEM_ARGS", exportProps.getProperty("JAVA_EM_MEM_ARGS"));

            if (exportProps.getProperty("OMS_HEAP_MAX") != null)
                emgcProps.setProperty("OMS_HEAP_MAX", exportProps.getProperty("OMS_HEAP_MAX"));
            if (exportProps.getProperty("OMS_HEAP_MIN") != null)
                emgcProps.setProperty("OMS_HEAP_MIN", exportProps.getProperty("OMS_HEAP_MIN"));

            if (exportProps.getProperty("EMEXT_ZDT_HEAP_MAX") != null)
                emgcProps.setProperty("EMEXT_ZDT_HEAP_MAX", exportProps.getProperty("EMEXT_ZDT_HEAP_MAX"));
            if (exportProps.getProperty("EMEXT_ZDT_HEAP_MIN") != null)
                emgcProps.setProperty("EMEXT_ZDT_HEAP_MIN", exportProps.getProperty("EMEXT_ZDT_HEAP_MIN"));

            if (exportProps.getProperty("AS_COHERENCE_PORT") != null)
                emgcProps.setProperty("AS_COHERENCE_PORT", exportProps.getProperty("AS_COHERENCE_PORT"));

            if (exportProps.getProperty("oracle.sysman.core.conn.enableEncryption") != null)
                emgcProps.setProperty("oracle.sysman.core.conn.enableEncryption",
                                      exportProps.getProperty("oracle.sysman.core.conn.enableEncryption"));

            // Copying network parameters
            if (exportProps.getProperty("oracle.net.encryption_client") != null)
                emgcProps.setProperty("oracle.net.encryption_client", exportProps.getProperty("oracle.net.encryption_client"));
            if (exportProps.getProperty("oracle.net.encryption_types_client") != null)
                emgcProps.setProperty("oracle.net.encryption_types_client",
                                      exportProps.getProperty("oracle.net.encryption_types_client"));

            if (exportProps.getProperty("oracle.net.crypto_checksum_client") != null)
                emgcProps.setProperty("oracle.net.crypto_checksum_client",
                                      exportProps.getProperty("oracle.net.crypto_checksum_client"));
            if (exportProps.getProperty("oracle.net.crypto_checksum_types_client") != null)
                emgcProps.setProperty("oracle.net.crypto_checksum_types_client",
                                      exportProps.getProperty("oracle.net.crypto_checksum_types_client"));

            // store the updated values to emgc.properties
            FileWriter osw = new FileWriter(l_propertyFile);
            emgcProps.store(osw, null);
            osw.close();

            m_log.fine("Configuring emoms.properties...");
            // Backed-up values overwrite matching local keys. Local keys that are not in the
            // backup are kept.
            Enumeration e = emomsBackupProps.propertyNames();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = emomsBackupProps.getProperty(key);
                emomsProps.setProperty(key, value);
            }
            HAUtil.saveEmProperties(ih, emomsProps, "emoms.properties");
            m_log.fine("Configuring emomslogging.properties...");
            Enumeration e1 = logBackupProps.propertyNames();
            while (e1.hasMoreElements()) {
                String key = (String) e1.nextElement();
                String value = logBackupProps.getProperty(key);
                emomslogProps.setProperty(key, value);
            }
            HAUtil.saveEmProperties(ih, emomslogProps, "emomslogging.properties");

        } catch (Exception e) {
            m_log.severe("Error during update emoms* files: " + e.getMessage(), e);
            ret = false;
        }
        return ret;
    } //updateEMOMSfile


    /**
     * Adds or replaces an entry in the static map. The entry stays for the life of the JVM and is
     * passed to every callback context created afterwards.
     */
    public static void setAdditionalParams(String key, String value) {
        m_additionalParamsMap.put(key, value);
    }

}
