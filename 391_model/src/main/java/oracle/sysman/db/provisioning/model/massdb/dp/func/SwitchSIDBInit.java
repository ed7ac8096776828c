/*
 * Fills in the job variables and target lists that a later home-switch procedure reads for a
 * database that is not clustered. The database target comes from the inherited fields, and the
 * steps run in order. The current home's host goes to SRC_HOST_FOR_DB_UPDATE, the destination host
 * to DEST_HOST_FOR_DB_UPDATE (with optional CVU precheck variables), standby hosts to
 * DEST_HOST_FOR_STANDBY_START, and a primary host to PRIM_HOST_FOR_DB_UPDATE. A work directory is
 * created on each source host, a standby start option is checked, and TDE wallet placement is
 * worked out. Private fields carry state between steps: createDestHostTarget sets
 * installedOracleHome and the Windows credential fields, which verifyTdeConfigured and
 * validateCredentials read later. The destination target must therefore be built before those two
 * run.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.db.provisioning.model.tde.util.TdeConfigEntry;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Fields used here without a declaration (targetName, targetType, destOh, purpose, dataguard_role,
 * isRestoreDB, isFPP, workDir, dbTargetGuid, normalCredRef, primaryNormalCredRef, logger) come
 * from the superclass chain, and execute calls super.execute() before it reads any of them.
 */
public class SwitchSIDBInit extends SwitchDBInit {
    /**
     * Home location of the current database, set only in createDestHostTarget from
     * INSTALL_LOCATION, or from SOURCE_ORACLE_HOME_LIST on restore. It stays null until that
     * method resolves a home name, and verifyTdeConfigured compares wallet paths against it.
     */
    private String installedOracleHome = null;
    /**
     * Assigned only by getDatabaseCurrentMode, which keeps the connection it opens in this field;
     * getRemoteDbConnection uses its own local variable of the same name.
     */
    private java.sql.Connection conn = null;
    /**
     * Directory reported by the agent for the TNS admin location, filled by verifyTdeConfigured
     * only on the sqlnet.ora fallback path for versions below 23c.
     */
    private String tnsAdminLoc = null;
    /**
     * One separator with three uses: it splits a Windows named credential "name:owner", joins a
     * SYSDBA credential name and owner into DB_CREDS_NAME, and joins SID and unique name into
     * commaSepDbUniqueNameSid, for example "orcl1:orcl_a".
     */
    private static final String CRED_SEP = ":";
    /**
     * The Windows credential fields are written only on Windows inside createDestHostTarget; the
     * username and password come either from the named credential given in WIN_SEC_NAMED_CRED_NAME
     * or from the host credential attributes.
     */
    private String winSecCreds = null;
    private String winSecUsername = "";
    private String winSecPwd = "";
    private EMCredentialReference wCreds = null;
    /**
     * True only when WIN_SEC_NAMED_CRED_NAME was non-empty; validateWindowsCredentials checks
     * wCreds only in that case and otherwise just logs that it is skipped.
     */
    private boolean winSecCredsPassed = false;
    private String dbUsername = "";
    private String dbPwd = "";
    /**
     * Recreated empty by buildStabdbydatabasetarget before any standby target is built, because
     * createStandbyHostTarget appends to it and the filled list is then used to look up blackout
     * GUIDs.
     */
    private List<String> standbytargetNameList = null;
    /**
     * This field and the next two are set together near the end of createDestHostTarget to the
     * resolved source base home, the destination base home and the trimmed listener directory.
     */
    private String sourceOracleBaseHome = null;
    private String destinationOracleBaseHome = null;
    private String listenerLocation = null;
    /**
     * Fixed once per instance as "SIDB-" followed by the millisecond clock at construction, so
     * repeated setSessionTS calls on one object always offer the same value.
     */
    private final String sessionTS = "SIDB-" + new Date().getTime();

    /**
     * Returns null on success. Any exception from any step, including a ProcedureException raised
     * by a helper, is logged and rethrown wrapped in a new ProcedureException with the message
     * "Error Setting the Computed Variables".
     */
    @Override
    public Object execute() throws ProcedureException {
        //Populate instance variables
        try {
            // Runs before everything else; the inherited fields read below (targetName, destOh,
            // purpose, dataguard_role, workDir) are used only after it returns.
            super.execute();

            //Display DB information
            printDbDetails();
            //Build the source host target list
            builSourcedOracleHomeTarget();

			// The CVU precheck path is taken only when SKIP_CVU_CHECK is the word "false" in any
			// case and purpose is UPDATE_DB. An empty value or "true" goes to the plain build.
			// Since purpose is dereferenced here, it must be non-null once the first two tests
			// pass.
			if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SKIP_CVU_CHECK")) && 
			"false".equalsIgnoreCase(getVariableValueAsString("SKIP_CVU_CHECK")) && purpose.equalsIgnoreCase("UPDATE_DB")) {
                // Adds the destination host target and also sets the CVU, root credential and
                // platform variables, unless RUN_CVU_FROM_OH is "true", in which case it only does
                // the plain build.
                buildDestOracleHomeTargetPrecheck();
            }
            else{
                // Both branches end with exactly one target appended to DEST_HOST_FOR_DB_UPDATE,
                // which validateCredentials later reads by index 0.
                buildDestOracleHomeTarget();
            }

            // Standby hosts are collected only when startupStandby is "true" and this database's
            // role is primary; a standby or unset role skips the block even with the flag on.
            String startupStandby = (String) getVariableValueAsString("startupStandby");
            if (!DbProvCommonUtil.isNullOrEmpty(startupStandby)
                && startupStandby.equalsIgnoreCase("true")) {
                if (dataguard_role != null
                    && dataguard_role.equalsIgnoreCase("primary")) {
                    buildStabdbydatabasetarget();
                }
            }
            // The new home path is exposed as a plain variable as well as through the
            // destOracleHome and oracleHome target properties.
            setVariableValue("NEW_ORACLE_HOME_LOCATION", destOh);

            //Get the working directory
            TargetList targetList =
                getTargetList("SRC_HOST_FOR_DB_UPDATE");
            // Each pass overwrites work_dir, so with more than one source host the variable ends
            // up holding the last host's directory.
            Iterator iter = targetList.getValues().iterator();
            //For each target in the target list 
            while (iter.hasNext()) {
                Target target = (Target) iter.next();
                Map<String, EMCredentialReference> credMap =
                    target.getCredentials();
                //Append the work dir name with the current time in millisecond
                //so that they are unique
                String workDirLocal =
                    workDir + ConfigUtil.getFileSeparator(workDir) +
                    System.currentTimeMillis();
                writeDebugMsgToJobLog("\n\nCreating work directory on host  - " +
                                      target.getName() + " with name " +
                                      workDirLocal + "\n\n");
                // The directory is created with mode 0755 using the db_os_creds credential that
                // createSourceHostTarget attached to this target, so the source target must
                // already exist.
                ConfigUtil.createRemoteHostDirectory(target.getName(),
                                                     target.getType(),
                                                     credMap.get("db_os_creds"),
                                                     new String[]{
                                                         workDirLocal
                                                     }, "0755");
                setVariableValue("work_dir", workDirLocal);
            }
            // A primary host target is built only for a standby with enableDG "true". A null
            // enableDG is tested before equalsIgnoreCase, so it simply skips the block.
            if (dataguard_role != null &&
                dataguard_role.equalsIgnoreCase("standby") &&
                getVariableValueAsString("enableDG") != null &&
                getVariableValueAsString("enableDG").equalsIgnoreCase("true")) {
                buildPrimaryDBTarget();
            }

            if (dataguard_role != null &&
                dataguard_role.equalsIgnoreCase("standby")) {
                // For a standby the option is trimmed and matched case-insensitively against the
                // list below; an empty value is stored as an empty string.
                String standbyStartOption =
                    getVariableValueAsString("STANDBY_START_OPTION");
                boolean isValid = false;
                // "Read Write" is listed only so that it passes the general check and then gets
                // its own error message rather than the generic one.
                String[] openModes =
                {
                    "Open", "mount", "nomount", "Read Only",
                    "Read Only With Apply", "Read Write"
                };

                if (!DbProvCommonUtil.isNullOrEmpty(standbyStartOption)) {
                    // Trimming comes before matching, so " read only " matches "Read Only" and is
                    // stored as READONLY.
                    standbyStartOption = standbyStartOption.trim();
                    for (int i = 0; i < openModes.length; i++) {
                        if (standbyStartOption.equalsIgnoreCase(openModes[i])) {
                            isValid = true;
                            break;
                        }
                    }
                    if (!isValid) {
                        writeErrMsgToJobLog("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
                        throw new ProcedureException("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
                    } else if (standbyStartOption.equalsIgnoreCase("Read Write")) {
                        writeErrMsgToJobLog("\n You cannot specify \"Read Write\" mode as startup option for physical standby database.Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY.");
                        throw new ProcedureException("\n You cannot specify \"Read Write\" mode as startup option for physical standby database .Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY.");
                    } else {
                        // Two-word modes are collapsed ("Read Only" becomes READONLY, "Read Only
                        // With Apply" becomes READONLYWITHAPPLY). Single-word modes are just
                        // uppercased, so "mount" becomes MOUNT and "Open" becomes OPEN.
                        if (standbyStartOption.equalsIgnoreCase("Read Only"))
                            setVariableValue("STANDBY_START_OPTION",
                                             "READONLY");
                        else if (standbyStartOption.equalsIgnoreCase("Read Only With Apply"))
                            setVariableValue("STANDBY_START_OPTION",
                                             "READONLYWITHAPPLY");
                        else
                            setVariableValue("STANDBY_START_OPTION",
                                             standbyStartOption.toUpperCase());
                    }
                } else
                    setVariableValue("STANDBY_START_OPTION", "");
                writeDebugMsgToJobLog("\nStandby Start option given by the user: " +
                                      getVariableValueAsString("STANDBY_START_OPTION") +
                                      "\n");
            }

            // Fetch TDE configuration details
            verifyTdeConfigured(targetName);

            // Set db credentials variable if it is provided by user
            String[] dbCreds = getDatabaseUserAndPwd();
            // dbCreds is null when DB_CREDS_GUID is empty, and then DB_USER_NAME and
            // DB_USER_PASSWORD are left untouched; otherwise index 0 is the user and index 1 the
            // password.
            if (dbCreds != null) {
                setVariableValue("DB_USER_NAME", dbCreds[0]);
                setVariableValue("DB_USER_PASSWORD", dbCreds[1]);
            }
            // Windows only. The check reads the first DEST_HOST_FOR_DB_UPDATE target and the
            // Windows fields set during createDestHostTarget, and any failed validation is only
            // logged.
            if (isWindows()) {
                // Validate normal credentials, windows credentials and db credentials
                validateCredentials();
            }
            return null;

        } catch (Exception e) {
            // The original exception's message goes to the debug log, and the exception itself is
            // kept as the cause of the rethrown one.
            writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" +
                                  e.getMessage());
            throw new ProcedureException("\n Error Setting the Computed Variables",
                                         e);
        }

    }

    /**
     * Gets the database current mode - open/mount
     */
    private String getDatabaseCurrentMode(String dbInstanceName,
                                          String dbCredStr) throws EMCredentialException,
                                                                   ProcedureException,
                                                                   InvalidArgumentException,
                                                                   java.sql.SQLException,
                                                                   LockedVariableException {

        // Gets the credential through ConfigUtil.getDatabaseSysCredential for targetName, not
        // through this class's method of the same name, and uses dbInstanceName only to find the
        // connection. It returns the open_mode string, or null when no connection could be made.
        EMCredentialReference dbCredRef = null;
        //Retrive the DB SYSDBA credentials from ConfigUtil
        dbCredRef =
                ConfigUtil.getDatabaseSysCredential(targetName, targetType, dbCredStr);

        //Make remote connection to the DB using sysdba
        String openMode = null;
        try {
            // The connection is kept in the conn field, not a local, so it outlives this call.
            conn = getRemoteDbConnection(dbInstanceName, dbCredRef);
            //Get the database open_mode
            if (conn != null) {
                // open_mode is read from the live database through the connection, unlike
                // printDbDetails, which logs the OpenMode target property.
                openMode = ConfigUtil.getDatabaseOpenMode(conn);
            } else {
                writeErrMsgToJobLog("\n Could not get remote database connection to the DB Instance '" +
                                    dbInstanceName + "' for fetching open_mode.");
            }
            // A null connection is logged as an error but not thrown; the caller receives null and
            // must handle it.
            return openMode;
        } catch (TargetException e) {
            writeDebugMsgToJobLog("Target Exception Occurred while fetching open_mode for the DB instance '" +
                                  dbInstanceName + "' \n" + e.getMessage());
            throw new ProcedureException("Exception Occurred while fetching open_mode for the DB instance '" +
                                         dbInstanceName + "' \n" +
                                         e.getMessage(), e);
        }
    }

    /**
     * Fetch SYSDBA credential for the database instance
     * 
     * @param dbInstanceName
     * @return Returns the named credential of database
     */
    private EMCredentialReference getDatabaseSysCredential(String dbInstanceName,
                                                           String dbCredStr) throws LockedVariableException {
        // A non-empty dbCredStr is treated as a named credential and returned directly. Otherwise
        // the SYSDBA preferred credential set DBCredsSYSDBA for the oracle_database type is used,
        // and only if it has a named credential bound to this instance. Credential errors yield
        // null, while a locked DB_CREDS_NAME variable propagates.
        String dbCredName = null;
        EMCredentialReference dbCredRef = null;
        try {
            //Setting the named cred for target
             if (!DbProvCommonUtil.isNullOrEmpty(dbCredStr)) {
                //Getting the named cred for the target which is specified in the maintenance command
                dbCredRef = getNamedCredentials(dbCredStr);
                // The named-credential path returns early and does not write DB_CREDS_NAME.
                return dbCredRef;
            }
           else{
                EMCredentialReferenceForCredSet credRefForCredSet =
                    ConfigUtil.getCredentialCredSet(dbInstanceName,
                                                    "oracle_database",
                                                    "DBCredsSYSDBA");
                // Kept as the generic reference type so that the shared return below also covers
                // this path; it is cleared again if no named credential is bound.
                dbCredRef = credRefForCredSet;
               if (null != dbCredRef) {
                    if (credRefForCredSet
                            .getAssociatedNamedCredentialReference(dbInstanceName) !=
                        null) {
                        //Get the named Cred name and owner
                        dbCredName =
                                credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName).getCredName() +
                                CRED_SEP +
                                credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName).getCredOwner();
                        writeDebugMsgToJobLog("\nDB credential for the target '" +
                                              dbInstanceName + "' : " +
                                              dbCredName +
                                              " is fetched successfully.\n");
                        setVariableValue("DB_CREDS_NAME", dbCredName);
                    } else {
                        writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '" +
                                              dbInstanceName + ". \n");
                        // A credential set with no named credential bound to this instance counts
                        // as absent, so the caller sees null rather than an empty reference.
                        dbCredRef = null;
                    }
                } else {
                    writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '" +
                                          dbInstanceName + ". \n");
                }
            }
        } catch (EMCredentialException emCredentialException) {
            writeDebugMsgToJobLog("\nUnable to get Named Credential / SYSDBA preferred credential for the target '" +
                                  dbInstanceName + ". \n");
            // EMCredentialException is absorbed into a null result, so callers cannot tell a
            // lookup failure from a missing credential.
            dbCredRef = null;
        }
        return dbCredRef;
    }


    /**
     * Get remote database connection of the DB instance using the remote connection details and credentials
     * 
     * @param dbInstanceName
     * @param dbCredRef - DB credentials of the DB instance
     * @return
     * @throws TargetException
     * @throws java.sql.SQLException
     * @throws InvalidArgumentException
     * @throws EMCredentialException
     */
    private java.sql.Connection getRemoteDbConnection(String dbInstanceName,
                                                      EMCredentialReference dbCredRef) throws TargetException,
                                                                                              java.sql.SQLException,
                                                                                              InvalidArgumentException,
                                                                                              EMCredentialException {
        // The connection descriptor is looked up for the instance as type oracle_database. A
        // connection is opened only when both the descriptor and the credential's inner credential
        // are non-null; otherwise an error is logged and null is returned.
        java.sql.Connection conn = null;
        RemoteDatabaseConnection dbConn =
            ExportDataFactory.instance().getRemoteDatabaseConnection(dbInstanceName,
                                                                     "oracle_database", null);
        if (dbConn != null && dbConn.getConnectionDescriptor() != null &&
            dbCredRef != null && dbCredRef.getCredential() != null) {
            //Get remote database connection using the connection details and credentials
            conn =
                    DBConnectionUtil.getConnection(dbConn.getConnectionDescriptor(),
                                               dbCredRef.getCredential(), false);
        } else {
            writeErrMsgToJobLog("\n Could not get connection descriptor or credential for the DB Instance '" +
                                dbInstanceName + "'.");
        }
        return conn;
    }

    
    /**
     * Only writes to the debug log: availability, home, version and open mode of the database,
     * then availability, name and home for each of its listeners, all read through getConn() as
     * target properties. SQL or entity errors propagate to execute's catch.
     */
    private void printDbDetails() throws java.sql.SQLException,
                                         EntityException, ProcedureException {

        writeDebugMsgToJobLog("\n\n**** Checking the database target status : Start ******\n");
        DbProvCommonTargetUtil.getTargetProperties(getConn(), targetName,
                                                   targetType);

        if (DbProvCommonTargetUtil.isTargetAvailable(getConn(), targetName,
                                                     targetType)) {
            writeDebugMsgToJobLog("Database '" + targetName + "' is up\n");
        } else {
            writeDebugMsgToJobLog("Database '" + targetName + "' is down\n");
        }
        String oracleHome =
            DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                          targetName,
                                                          targetType,
                                                          "OracleHome");
        writeDebugMsgToJobLog("Oracle Home: " + oracleHome + "\n");
        String version =
            DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                          targetName,
                                                          targetType,
                                                          "Version");
        writeDebugMsgToJobLog("Version: " + version + "\n");
        String openMode =
            DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                          targetName,
                                                          targetType,
                                                          "OpenMode");
        writeDebugMsgToJobLog("Open Mode: " + openMode + "\n");
        //get the listener name for database target
        ArrayList<String> lsnrTargetNameList =
            getLsnrForDB(targetName, targetType);
        // With no listeners found, the loop body never runs and only the start and end banners are
        // logged.
        for (String lsnrTargetName : lsnrTargetNameList) {
            writeDebugMsgToJobLog("\nListener Target for Database:" +
                                  lsnrTargetName + "\n");
            if (DbProvCommonTargetUtil.isTargetAvailable(getConn(),
                                                         lsnrTargetName,
                                                         "oracle_listener")) {
                writeDebugMsgToJobLog("Listener '" + lsnrTargetName +
                                      "' is up\n");
            } else {
                writeDebugMsgToJobLog("Listener '" + lsnrTargetName +
                                      "' is down\n");
            }
            String lsnrName =
                DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                              lsnrTargetName,
                                                              "oracle_listener",
                                                              "LsnrName");
            writeDebugMsgToJobLog("Listener Name: " + lsnrName + "\n");
            String lsnrOracleHome =
                DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                              lsnrTargetName,
                                                              "oracle_listener",
                                                              "OracleHome");
            writeDebugMsgToJobLog("Listener Oracle Home: " + lsnrOracleHome +
                                  "\n");
        }
        writeDebugMsgToJobLog("**** Checking the database target status : End ******\n");
    }

    /**
     * Resolves the home GUID of the database, builds one host target for it and appends it to
     * SRC_HOST_FOR_DB_UPDATE. The work-directory loop in execute depends on this list.
     */
    private void builSourcedOracleHomeTarget() throws ProcedureException {
        //get the oracle home guid for database target
        String ohGuid = getHomeGuidForDB(targetName, targetType);
        writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
        //get the target list container
        TargetList targetList = getTargetList("SRC_HOST_FOR_DB_UPDATE");
        //create a new target
        Target sourceHostTarget = createSourceHostTarget(targetList, ohGuid);
        targetList.add(sourceHostTarget);
    }

    /**
     * Same as the source build, but passes the database GUID and targets DEST_HOST_FOR_DB_UPDATE;
     * every path through execute reaches this method or the precheck variant, and so also sets
     * installedOracleHome.
     */
    private void buildDestOracleHomeTarget() throws ProcedureException {
        String ohGuid = getHomeGuidForDB(targetName, targetType);
        //get the target list container
        TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPDATE");
        //create a new target
        Target destHostTarget = createDestHostTarget(targetList, ohGuid, dbTargetGuid);
        targetList.add(destHostTarget);
    }


    /**
     * Builds the destination target like the plain method, and also sets the session timestamp,
     * dispatch location, CVU variables, root credentials and platform details that a prerequisite
     * check needs.
     */
    private void buildDestOracleHomeTargetPrecheck() throws ProcedureException {
        writeDebugMsgToJobLog("\n\n**** GET CVU INFO START ******\n");
        // When RUN_CVU_FROM_OH is "true", the method falls back to the plain build and returns, so
        // none of the CVU or root-credential variables below are set.
        if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("RUN_CVU_FROM_OH")) && 
        "true".equalsIgnoreCase(getVariableValueAsString("RUN_CVU_FROM_OH"))) {	           
			buildDestOracleHomeTarget();
            writeDebugMsgToJobLog("\nThe RUN_CVU_FROM_OH parameter with a value of true is not supported with Update DB.");
            return;
        }
		
        //get the oracle home guid for database target
        String ohGuid = getHomeGuidForDB(targetName, targetType);

        //get the target list container
        TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPDATE");
        //create a new target
        Target destHostTarget = createDestHostTarget(targetList, ohGuid, dbTargetGuid);


        // The target created just above is filled in below and appended to the list only at the
        // very end, once NO_ROOT_ACCESS and root_creds are known. isFPP being true skips
        // SESSION_TS here.
        if (!isFPP)
            setSessionTS();
		if(!isWindows()){
            // Runs only off Windows, after setSessionTS, so SESSION_TS has already been filled
            // when isFPP is false.
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");	
		}
		
        try {

            setVariableValue("DEST_HOME_LOCATION", destOh);

            // Stored as the string "true" or "false", the inverse of isWindows();
            // setPlatformDetailsPrechecks can later overwrite it with "true".
            setVariableValue("NOT_WINDOWS", String.valueOf(!isWindows()));

            // Uppercased, so a purpose of "update_db" is stored as UPDATE_DB.
            setVariableValue("MAINTENANCE_PURPOSE", purpose.toUpperCase());

            String homeName =
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);

            TargetInstance tgtInst =
                TargetManager.getInstance().getTargetInstance(homeName,
                                                              "oracle_home");

            // The CVU check list is the single host of the home target.
            setVariableValue("CVU_TARGET_LIST", tgtInst.getHost());
            String version =
                DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), ohGuid);
            setVariableValue("DEST_HOME_VERSION", version);
        } catch (SQLException | TargetException | LockedVariableException e) {
            // SQL, target and locked-variable errors all lead to the same message naming the home
            // GUID; the original exception text is not passed on.
            writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " +
                                           ohGuid);
        }

        try {
            EMCredentialReference credRootReference = null;
            // Reads the named credential name from the variable privilege_creds, with no preferred
            // credential set, for a host target.
            credRootReference = fetchCredRef("privilege_creds", null);
            // A successful lookup attaches root_creds and marks NO_ROOT_ACCESS "false". A
            // CredentialException instead marks it "true" and carries on, so missing root access
            // does not fail the precheck.
            addEMCredRefToTarget(destHostTarget, "root_creds",
                                 credRootReference, false);
            setTargetPropertyForStringVal(destHostTarget, "NO_ROOT_ACCESS",
                                          "false");
        } catch (CredentialException e) {
            setTargetPropertyForStringVal(destHostTarget, "NO_ROOT_ACCESS",
                                          "true");
            writeDebugMsgToJobLog("Error getting root credential.\n");
        }

        // The home name is looked up again here. Platform lookup failures are only logged, so an
        // empty name or a target error leaves PLATFORM_DIR and the CVU variables unset.
        try {
            String homeName =
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
            if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
                TargetInstance tgtInst =
                    TargetManager.getInstance().getTargetInstance(homeName,
                                                                  "oracle_home");
                String host = tgtInst.getHost();
                List<String> hostL = new ArrayList<String>();
                hostL.add(host);
                // A one-host list means the platform consistency loop in
                // setPlatformDetailsPrechecks never compares anything, and the first and only
                // platform decides PLATFORM_DIR.
                setPlatformDetailsPrechecks(hostL);
            } else {
                writeDebugMsgToJobLog("\nUnable to get the platform details for given targets.");
                
            }
        } catch (SQLException | TargetException e) {
            writeDebugMsgToJobLog("\nUnable to get the platform details for given targets.");
        }
        //add the target to target list
        targetList.add(destHostTarget);
        writeDebugMsgToJobLog("\n\n**** GET CVU INFO END ******\n");
    }



    /**
     * Builds one host target per standby returned by getStandbydatbaseforPrimary into
     * DEST_HOST_FOR_STANDBY_START, then stores the blackout GUIDs found for those standbys in
     * blackoutstandbyguids. A null or empty standby list sets nothing.
     */
    private void buildStabdbydatabasetarget() throws ProcedureException {
        List<Map<String, String>> stabdbyDbs = getStandbydatbaseforPrimary();
        // Must be created before the loop, because createStandbyHostTarget appends each standby
        // name to it.
        standbytargetNameList = new ArrayList<String>();
        String existingBlackoutGuid = null;
        //get the target list container
        TargetList targetList =
            getTargetList("DEST_HOST_FOR_STANDBY_START");
        if (stabdbyDbs != null && stabdbyDbs.size() > 0) {
            //create a new target
            for (Map<String, String> standbyDB : stabdbyDbs) {
                Target destHostTarget =
                    createStandbyHostTarget(targetList, standbyDB);
                targetList.add(destHostTarget);
            }
            try {
                // A SQL failure is only logged, so the blackout variable is then written with null
                // rather than aborting.
                existingBlackoutGuid =
                        getExistingBlackoutGuids(standbytargetNameList);
            } catch (SQLException se) {
                logger.severe("Unable to get BlackGuid for Standby DBs " +
                              se.getMessage());
            }

            try {
                setVariableValue("blackoutstandbyguids",
                                 existingBlackoutGuid);
            } catch (LockedVariableException e) {
                // Only a locked variable aborts this step.
                throw new ProcedureException("Error in setting BlackOut Guid variable",
                                             e);
            }
        }
    }


    /**
     * Builds the host target for the current home. It holds that home as oracleHome and the new
     * home as destOracleHome, plus versions, base paths, SIDs, unique names and data guard and
     * listener properties. If the home GUID resolves to an empty name, a bare target with no name
     * or properties is returned and the caller still appends it.
     */
    private Target createSourceHostTarget(TargetList targetList,
                                          String ohGuid) throws ProcedureException {
        Target hostTarget = null;
        try {
            hostTarget = targetList.createTarget();
            String homeName =
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
            if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
                //get the oracleHome properties from target instance
                TargetInstance tgtInst =
                    TargetManager.getInstance().getTargetInstance(homeName,
                                                                  "oracle_home");
                //set the name of host
                String host = tgtInst.getHost();
                hostTarget.setName(host);

                //Set the platform related info in the target properties
                List<String> hostL = new ArrayList<String>();
                hostL.add(host);
                // Platform details are recorded for this single host before credentials are
                // attached.
                setPlatformDetails(hostL);

                // Passing preferred credentials to the host
                String prefCredsetTargetType =
                    getVariableValueAsString("CREDSET_TARGET_TYPE");
                //create credential ref for the db target
                setCredentialReference(host, prefCredsetTargetType, homeName);

                // db_os_creds takes normalCredRef after setCredentialReference has run for this
                // host and home; the work-directory creation in execute uses this credential.
                hostTarget.addCredential("db_os_creds", normalCredRef);
                String oracleHome = null;
                // On restore, the home path comes from SOURCE_ORACLE_HOME_LIST and ohGuid is
                // recomputed from that path and host, so the version read below belongs to that
                // home rather than the registered one.
                if (isRestoreDB) {
                    oracleHome =
                            getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
                    writeDebugMsgToJobLog("\n\nSource oracle home is : " +
                                          oracleHome);
                    ohGuid =
                            DbProvCommonUtil.getOHGuid(getConn(), oracleHome,
                                                       host);
                } else {
                    //getting the install location of the home
                    oracleHome =
                            tgtInst.getProperty("INSTALL_LOCATION");
                    writeDebugMsgToJobLog("\n\ninstalled oracle home is : " +
                                          oracleHome);
                }
                 setTargetPropertyForStringVal(hostTarget, "oracleHome",
                                              oracleHome);
                // Base home and base config default to the home path itself; a ROOH configuration
                // replaces both only when one exists and reports isROOH.
                String srcOracleBaseConfig = oracleHome;
                String srcOracleBaseHome = oracleHome;

                try {
                ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), oracleHome, host);
                if(roohConfig!=null && roohConfig.isROOH()){
                srcOracleBaseHome = roohConfig.getOracleBaseHome();
                srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
               
                }
                } catch (Exception e) {
                    // Any failure while reading the ROOH configuration aborts the target build,
                    // unlike the HA check further down.
                    writeErrMsgToJobLog("Error occurred while checking the source home is ROOH." + e.getMessage());
                    throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
            }

            writeDebugMsgToJobLog("\n Source Oracle base home is : " + srcOracleBaseHome);
            writeDebugMsgToJobLog("\n Source Oracle base config is : " + srcOracleBaseConfig);
            setTargetPropertyForStringVal(hostTarget, "srcOracleBaseConfig",
                                              srcOracleBaseConfig);
            setTargetPropertyForStringVal(hostTarget, "srcOracleBaseHome",
                                              srcOracleBaseHome);  
                
                boolean isCDB = false;
                try {
                    // A SQL failure reading the CDB property aborts with its own message; the
                    // result is stored as "true" or "false".
                    isCDB = isCDB(getConn(), targetName, targetType);
                    writeDebugMsgToJobLog("\n CDB Property is: " + isCDB);
                    setTargetPropertyForStringVal(hostTarget, "IS_CDB",
                                                  (isCDB ? "true" : "false"));
                } catch (SQLException e) {
                    throw new ProcedureException("Error in getting CDB Property",
                                                 e);
                }
                boolean isEXA = false;
                isEXA = isEXA(targetName, targetType);
                writeDebugMsgToJobLog("\n EXA Property is: " + isEXA);
                setTargetPropertyForStringVal(hostTarget, "IS_EXA",
                                              (isEXA ? "true" : "false"));
                String version = null;
                
                version =
                        DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(),
                                                                    ohGuid);
                writeDebugMsgToJobLog("\n\nversion is : " + version);
                // destOh is the new home, as opposed to oracleHome above, which is the current
                // one.
                String newOracleHome = destOh;
            	writeDebugMsgToJobLog("\n Oracle Home is" + newOracleHome);
                setTargetPropertyForStringVal(hostTarget, "destOracleHome",
                                                      newOracleHome);
                String destOracleBaseConfig = newOracleHome;
                String destOracleBaseHome = newOracleHome;

                try {
                    ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), newOracleHome, host);
                    if(roohConfig!=null && roohConfig.isROOH()){
                    destOracleBaseHome = roohConfig.getOracleBaseHome();
                    destOracleBaseConfig = roohConfig.getOracleBaseConfig();
                   
                    }
                } catch (Exception e) {
                    writeErrMsgToJobLog("Error occurred while checking the source home is ROOH." + e.getMessage());
                    throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
                }
                writeDebugMsgToJobLog("\n Destination oracle base home is : " + destOracleBaseHome);
                writeDebugMsgToJobLog("\n Destination oracle base config is : " + destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseConfig",destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseHome",destOracleBaseHome);
                // Example off Windows: a source base "/u01/a" and a destination base "/u01/b" give
                // db_tns_admin "/u01/a/network/admin" and tns_admin
                // "/u01/b/network/admin,/u01/a/network/admin", with the destination first.
                String separator="/";
                if(isWindows()){
                    separator="\\";
                }
                 setTargetPropertyForStringVal(hostTarget, "db_tns_admin",
                                                      srcOracleBaseHome+separator+"network"+separator+"admin");
                 setTargetPropertyForStringVal(hostTarget, "tns_admin",
                                                   destOracleBaseHome+separator+"network"+separator+"admin,"+srcOracleBaseHome+separator+"network"+separator+"admin");
                setTargetPropertyForStringVal(hostTarget, "version", version);
                // The part before the first dot is read, so "9.2" yields 9 and "19.0" yields 19.
                // A version starting with a non-digit makes parseInt throw NumberFormatException.
                String majorversion = version.split("\\.")[0];
                // is121AndAbove is true for any major version above 11, so "12.2" gives "true" and
                // "11.2" gives "false".
                setTargetPropertyForStringVal(hostTarget,"is121AndAbove",
                                                      String.valueOf(Integer.parseInt(majorversion) > 11));
                // SID and DB name are looked up from the database GUID, not from the home GUID
                // used for the version.
                String dbSid = getSIDForDatabase(dbTargetGuid);
                setTargetPropertyForStringVal(hostTarget, "commaSepDbSID",
                                              dbSid);
                String dbname = getDBNameForDatabase(dbTargetGuid);
                setTargetPropertyForStringVal(hostTarget, "commaSepDbName",
                                              dbname);
                String dbUniqueName =
                    DbProvCommonUtil.getDbUniqueName(getConn(), targetName,
                                                     targetType);
                // Written only when both the unique name and the SID are non-empty, as trimmed
                // "sid:unique", for example "orcl1:orcl_a".
                if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName) &&
                    !DbProvCommonUtil.isNullOrEmpty(dbSid)) {
                    writeDebugMsgToJobLog("\n db unique name for targetName " +
                                          targetName + " is :" +
                                          dbUniqueName);
                    setTargetPropertyForStringVal(hostTarget,
                                                  "commaSepDbUniqueNameSid",
                                                  dbSid.trim() + CRED_SEP +
                                                  dbUniqueName.trim());
                }

                // Agent DB plugin home of the host
                setTargetPropertyForStringVal(hostTarget, "agentDBPluginHome",
                                              DbProvCommonUtil.getAgentDBPluginHome(getConn(),
                                                                                    host));

                //for adding the db unique name of standby for source host target
                if (dataguard_role != null &&
                    dataguard_role.equalsIgnoreCase("standby")) {
                    // For a standby, the source target also carries its own unique name as
                    // commaSepStdDbUniqueName; an empty name only logs a hint to enable data guard
                    // by hand.
                    writeDebugMsgToJobLog("Adding DB_UNIQUE_NAME for standby DB in the source host target");
                    if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName)) {
                        writeDebugMsgToJobLog("\n db unique name for source is :" +
                                              dbUniqueName);
                        setTargetPropertyForStringVal(hostTarget,
                                                      "commaSepStdDbUniqueName",
                                                      dbUniqueName);
                    } else {
                        writeDebugMsgToJobLog("\n No DB unique name for source data found. Please enable DG manually");
                    }
                }
                //set the primary or standby SID based on the dataguard role
                //get current role of db from EM
                String dgStatus = getDGStatus(dbTargetGuid);
                // The database is asked for its live role only when EM already has a non-empty
                // status; with an empty EM status, neither the primary nor the standby SID
                // property is written.
                if (!DbProvCommonUtil.isNullOrEmpty(dgStatus)) {
                    writeDebugMsgToJobLog("\nCurrent Dataguard status in EM:\"" +
                                          dgStatus + "\".");
                    //get current role of db from database
                    String dgStatusRemote = getDataguardRoleRemotely();
                    if (!DbProvCommonUtil.isNullOrEmpty(dgStatusRemote)) {
                        //compare both values
                        if (!dgStatusRemote.equalsIgnoreCase(dgStatus)) {
                            // A non-empty live role that differs from EM replaces it, so the
                            // database wins over the stored status.
                            dgStatus = dgStatusRemote;
                            writeDebugMsgToJobLog("\n Fetched dataguard role from data base : " +
                                                  dgStatus + "\n");
                        }
                    }
                    dgStatus = dgStatus.trim();
                    // The role must match "Primary" or "Physical Standby" exactly, ignoring case;
                    // other roles, such as a logical standby, set neither SID property.
                    if (dgStatus.equalsIgnoreCase("Primary")) {
                        setTargetPropertyForStringVal(hostTarget,
                                                      "commaSepPrimDbSID",
                                                      dbSid);
                    }
	            if (dgStatus.equalsIgnoreCase("Physical Standby")) {
                        setTargetPropertyForStringVal(hostTarget,
                                                      "commaSepStdDbSID",
                                                      dbSid);
                    }
                }
                // A HAS home on the host is recorded, and isTargetHAManaged is first set to
                // "false" so that an empty unique name or a failed check leaves that default in
                // place.
                String hasHome =
                    DbProvCommonUtil.getHASTarget(getConn(), host);
                if (!DbProvCommonUtil.isNullOrEmpty(hasHome)) {
                    writeDebugMsgToJobLog("\n\n HAS home path is " + hasHome);
                    setTargetPropertyForStringVal(hostTarget,
                                                  "has_home_path",
                                                  hasHome);
                    try {
                        setTargetPropertyForStringVal(hostTarget,
                                                      "isTargetHAManaged",
                                                      "false");
                        if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName)) {
                            //get the perl path of the OMS to check if the target is HAS managed
                            String omsPerlPath =
                                DBVerify.getOMSPerlPath(super.getExecutionContext().getServletContext(),
                                                        null);
                            // The HA check runs with the host credential, the client locale, the
                            // perl path taken from the servlet context, the HAS home and the
                            // unique name; any exception is only logged.
                            if (RecUtils.isTargetHASManaged(getConn(),
                                                            targetName,
                                                            targetType,
                                                            normalCredRef,
                                                            NLSUtil.getClientLocale(),
                                                            omsPerlPath,
                                                            hasHome,
                                                            dbUniqueName)) {
                                setTargetPropertyForStringVal(hostTarget,
                                                              "isTargetHAManaged",
                                                              "true");
                                writeDebugMsgToJobLog("\n The target " +
                                                      targetName +
                                                      " is managed by HA. ");
                            } else {
                                writeDebugMsgToJobLog(targetName +
                                                      " target is not managed by High Availability.");
                            }
                        }
                    } catch (Exception e) {
                        logger.severe(dbUniqueName +
                                      " target is not managed by High Availability.");

                    }
                }
                // With migrate_lsnr "true", the listener target names are joined with commas, for
                // example "LSNR_A,LSNR_B". The destination target instead stores each listener's
                // LsnrName property.
                if (getVariableValueAsString("migrate_lsnr") != null &&
                    getVariableValueAsString("migrate_lsnr").equalsIgnoreCase("true")) {
                    writeDebugMsgToJobLog("\n Migrate listener is true.");
                    //get the listener targets for database
                    ArrayList<String> lsnrTargetNameList =
                        getLsnrForDB(targetName, targetType);
                    String lnsrTargetName =
                        String.join(",", lsnrTargetNameList);
                    setTargetPropertyForStringVal(hostTarget, "lsnrTargetName",
                                                  lnsrTargetName);
                }
                writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
            }
        } 
		catch (SQLException e) {
            // SQL and target errors are reported with the home GUID only; credential errors below
            // keep their own message in the rethrown exception.
            writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " +
                                           ohGuid);
        } catch (TargetException e) {
            writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " +
                                           ohGuid);
        } catch (EMCredentialException e) {
            writeErrMsgToJobLog("Error occurred while setting credentials to target." +
                                e.getMessage());
            throw new ProcedureException("Error occurred while setting credentials to target." +
                                         e.getMessage());
        } catch (CredentialException e) {
            writeErrMsgToJobLog("Error occurred while setting credentials to target." +
                                e.getMessage());
            throw new ProcedureException("Error occurred while setting credentials to target." +
                                         e.getMessage());
        }

        return hostTarget;
    }
    
    /**
     * Builds the host target for the new home. Compared with the source target, the roles are
     * swapped: switch_home is the current home and oracleHome is destOh. It also sets the listener
     * directory, the TNS paths, the Windows credentials and the fields read later by
     * verifyTdeConfigured and validateWindowsCredentials. With an empty home name it returns a
     * bare target.
     */
    private Target createDestHostTarget(TargetList targetList,
                                        String ohGuid, String dbGuid) throws ProcedureException {
        Target hostTarget = null;
        try {
            hostTarget = targetList.createTarget();
            String homeName =
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
            if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
                //get the oracleHome properties from target instance
                TargetInstance tgtInst =
                    TargetManager.getInstance().getTargetInstance(homeName,
                                                                  "oracle_home");
                //set the name of host
                String host = tgtInst.getHost();
                hostTarget.setName(host);


                // Passing preferred credentials to the host
                String prefCredsetTargetType =
                    getVariableValueAsString("CREDSET_TARGET_TYPE");
                //create credential ref for the db target
                setCredentialReference(host, prefCredsetTargetType, homeName);
                hostTarget.addCredential("db_os_creds", normalCredRef);
                String oracleHome = null;
                if (isRestoreDB) {
                    oracleHome =
                            getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
                    writeDebugMsgToJobLog("\n\nSource oracle home is : " +
                                          oracleHome);
                    ohGuid =
                            DbProvCommonUtil.getOHGuid(getConn(), oracleHome,
                                                       host);
                } else {
                    //getting the install location of the home
                    oracleHome =
                            tgtInst.getProperty("INSTALL_LOCATION");
                    writeDebugMsgToJobLog("\n\nInstalled oracle home is : " +
                                          oracleHome);
                }
                // Kept in a field because verifyTdeConfigured needs it later to decide whether the
                // TDE wallet sits inside the current home.
                installedOracleHome = oracleHome;
                writeDebugMsgToJobLog("\n\ninstalled oracle home is : " +
                                      oracleHome);
                setTargetPropertyForStringVal(hostTarget, "switch_home",
                                              oracleHome);
                String srcOracleBaseConfig = oracleHome;
                String srcOracleBaseHome = oracleHome;
                
                try {
                ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), oracleHome, host);
                if(roohConfig!=null && roohConfig.isROOH()){
                srcOracleBaseHome = roohConfig.getOracleBaseHome();
                srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
               
                }
                } catch (Exception e) {
                    writeErrMsgToJobLog("Error occurred while checking the source home is ROOH." + e.getMessage());
                    throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
            }

            writeDebugMsgToJobLog("\n Source oracle base home is : " + srcOracleBaseHome);
            writeDebugMsgToJobLog("\n Source oracle base config is : " + srcOracleBaseConfig);
            setTargetPropertyForStringVal(hostTarget, "srcOracleBaseConfig",
                                              srcOracleBaseConfig);
            setTargetPropertyForStringVal(hostTarget, "srcOracleBaseHome",
                                              srcOracleBaseHome);  
                    
                String version = null;
                    
                    version =
                            DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(),
                                                                        ohGuid);
                    writeDebugMsgToJobLog("\n\nversion is : " + version);
                    String newOracleHome = destOh;
                	writeDebugMsgToJobLog("\n Oracle Home is" + newOracleHome);
                    // Here oracleHome means the new home, while switch_home above holds the
                    // current one.
                    setTargetPropertyForStringVal(hostTarget, "oracleHome",
                                                  newOracleHome);
                    String destOracleBaseConfig = newOracleHome;
                    String destOracleBaseHome = newOracleHome;

                try {
                    ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), newOracleHome, host);
                    if(roohConfig!=null && roohConfig.isROOH()){
                    destOracleBaseHome = roohConfig.getOracleBaseHome();
                    destOracleBaseConfig = roohConfig.getOracleBaseConfig();
                   
                    }
                } catch (Exception e) {
                    writeErrMsgToJobLog("Error occurred while checking the source home is ROOH." + e.getMessage());
                    throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
                }
                writeDebugMsgToJobLog("\n Destination oracle base home is : " + destOracleBaseHome);
                writeDebugMsgToJobLog("\n Destination oracle base config is : " + destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseConfig",destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseHome",destOracleBaseHome);
                    //Set the target property
                    setTargetPropertyForStringVal(hostTarget, "version",
                                                  version);
                    // Same major version check as the source target: "12.1" gives 12, greater
                    // than 11, so is121AndAbove becomes "true". A null version throws
                    // NullPointerException, and a non-numeric leading part throws
                    // NumberFormatException.
                    String majorversion = version.split("\\.")[0];
                    // Same rule as in the source target: the part before the first dot is parsed,
                    // and any major version above 11 gives "true".
                    setTargetPropertyForStringVal(hostTarget,
                                                  "is121AndAbove",
                                                  String.valueOf(Integer.parseInt(majorversion) > 11));
                    //SID and db unique name are the same for a non-RAC db
                
                String dbSid =
                        getSIDForDatabase(dbGuid);
                // The SID comes from the dbGuid argument, which execute passes as dbTargetGuid.
                setTargetPropertyForStringVal(hostTarget, "commaSepDbSID",
                                                      dbSid);
                    String dbname = getDBNameForDatabase(dbGuid);
                    setTargetPropertyForStringVal(hostTarget, "commaSepDbName",
                                                  dbname);
                    // The DB name stands in for the unique name here instead of a repository
                    // lookup, so a SID "orcl" and DB name "orcl" give "orcl:orcl".
                    String dbUniqueName=dbname;
                if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName) &&
                    !DbProvCommonUtil.isNullOrEmpty(dbSid)) {
                    setTargetPropertyForStringVal(hostTarget,
                                                  "commaSepDbUniqueNameSid",
                                                  dbSid.trim() + CRED_SEP +
                                                  dbUniqueName.trim());
                    }

                    // Agent DB plugin home of the host
                    setTargetPropertyForStringVal(hostTarget,
                                                  "agentDBPluginHome",
                                                  DbProvCommonUtil.getAgentDBPluginHome(getConn(),
                                                                                        host));

                    //Add targetname:targettype pair to a host property
                    setTargetPropertyForStringVal(hostTarget,
                                                  "targetListWithTargetType",
                                                  targetName + ":" +
                                                  targetType);
                //get current role of db from EM
                String dgStatus = getDGStatus(dbGuid);
                // The EM status is logged even when it is empty.
                writeDebugMsgToJobLog("\nCurrent Dataguard status in EM:\"" +
                                      dgStatus + "\".");
                    //get current role of db from database
                    String dgStatusRemote = getDataguardRoleRemotely();
                    // Unlike the source target, the live role is asked for even when EM has no
                    // status, so an empty EM status can still be filled from the database.
                    if (!DbProvCommonUtil.isNullOrEmpty(dgStatusRemote)) {
                        //compare both values
                    if (!dgStatusRemote.equalsIgnoreCase(dgStatus)) {
                        dgStatus = dgStatusRemote;
                        writeDebugMsgToJobLog("\n Fetched dataguard role from data base : " +
                                              dgStatus + "\n");
                    }
                }
                // The SID properties are written only for a non-empty final status that matches
                // "Primary" or "Physical Standby"; other values leave both unset.
                if (!DbProvCommonUtil.isNullOrEmpty(dgStatus)) {
                    dgStatus = dgStatus.trim();
                    if (dgStatus.equalsIgnoreCase("Primary")) {
                        setTargetPropertyForStringVal(hostTarget,
                                                      "commaSepPrimDbSID",
                                                      dbSid);
                    }
                if (dgStatus.equalsIgnoreCase("Physical Standby")) {
                dgStatus=dgStatus.trim();
                    setTargetPropertyForStringVal(hostTarget,
                                                  "commaSepStdDbSID",
                                                  dbSid);
                }
            }
              
                boolean isCDB = false;
                try {
                    isCDB = isCDB(getConn(), targetName, targetType);
                    writeDebugMsgToJobLog("\n CDB Property is: " + isCDB);
                    setTargetPropertyForStringVal(hostTarget, "IS_CDB",
                                                  (isCDB ? "true" : "false"));
                } catch (SQLException e) {
                    throw new ProcedureException("Error in getting CDB Property",
                                                 e);
                }
                boolean isEXA = false;
                isEXA = isEXA(targetName, targetType);
                writeDebugMsgToJobLog("EXA Property is: " + isEXA);
                setTargetPropertyForStringVal(hostTarget, "IS_EXA",
                                              (isEXA ? "true" : "false"));
                // Lists the home and the database as name:type pairs, for example
                // "home1:oracle_home,db1:oracle_database".
                String dynPropString =
                    homeName + ":oracle_home," + getTargetNamebyGUID(getConn(),
                                                                     dbGuid) +
                    ":oracle_database";
                setTargetPropertyForStringVal(hostTarget,
                                              "dynPropTargetList",
                                              dynPropString);
                //get the listener targets corresponding to database
                ArrayList<String> lsnrTargetNameList =
                    getLsnrForDB(targetName, targetType);
                // Collects each listener's LsnrName property rather than its target name, so two
                // listeners might give "LISTENER,LISTENER2".
                ArrayList<String> lsnrNameList = new ArrayList<String>();
                for (String lsnrTargetName : lsnrTargetNameList) {
                    writeDebugMsgToJobLog("\nListener Target for Database is :" +
                                          lsnrTargetName);
                    String lsnrName =
                        DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                                      lsnrTargetName,
                                                                      "oracle_listener",
                                                                      "LsnrName");
                    writeDebugMsgToJobLog("\nListener property name is : " +
                                          lsnrName);
                    lsnrNameList.add(lsnrName);
                }
                setTargetPropertyForStringVal(hostTarget, "lsnrTargetName",
                                              String.join(",", lsnrNameList));

                String lsnrLocation = "";
                // Only the first listener's directory is used, and an empty listener list leaves
                // lsnr_loc as an empty string.
                if (lsnrTargetNameList != null &&
                    lsnrTargetNameList.size() > 0) {
                    // Only the first listener's ListenerOraDir is used. A null property value
                    // leaves the location empty.
                    lsnrLocation =
                            DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                                          lsnrTargetNameList.get(0),
                                                                          "oracle_listener",
                                                                          "ListenerOraDir");
                    lsnrLocation = lsnrLocation == null ? "" : lsnrLocation.trim();
                }
                writeDebugMsgToJobLog("\nTNS location for listener is : " +
                                      lsnrLocation);
                // These defaults are replaced in both branches below; only the separator style
                // differs between Windows and other platforms.
                String tnsAdminCUrrent = srcOracleBaseHome+"/network/admin";
                String tnsAdminnew = destOracleBaseHome+"/network/admin";

                if (isWindows()) {
                    tnsAdminCUrrent = srcOracleBaseHome+"\\network\\admin";
                    tnsAdminnew = destOracleBaseHome+"\\network\\admin";
                    // On Windows, a named credential given as "name:owner" supplies the service
                    // user and password. Without it, the HostUserName and HostPassword attributes
                    // of the normal host credential are copied.
                    winSecCreds =
                            getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
                    if (!DbProvCommonUtil.isNullOrEmpty(winSecCreds)) {
                        winSecCredsPassed = true;
                        String[] winSecUserAndPwd =
                            getWindowsSecUserAndPwd(winSecCreds);
                        winSecUsername = winSecUserAndPwd[0];
                        winSecPwd = winSecUserAndPwd[1];
                    } else {
                        winSecUsername =
                                new String(normalCredRef.getCredential().getAttributeValue("HostUserName"));
                        winSecPwd =
                                new String(normalCredRef.getCredential().getAttributeValue("HostPassword"));
                    }
                    // The Windows user and password are published as plain job variables; a locked
                    // variable aborts the build.
                    try {
                        setVariableValue("WIN_SEC_USERNAME", winSecUsername);
                        setVariableValue("WIN_SEC_PWD", winSecPwd);
                    } catch (LockedVariableException e) {
                        throw new ProcedureException("Error in setting Windows credentials properties",
                                                     e);
                    }
                } else {
                    tnsAdminCUrrent = srcOracleBaseHome+"/network/admin";
                    tnsAdminnew = destOracleBaseHome+"/network/admin";
                }
                
                //remove tail / or \
                if (lsnrLocation != null && !lsnrLocation.isEmpty() &&
                    (lsnrLocation.endsWith("/") || lsnrLocation.endsWith("\\"))) {
                    // Exactly one trailing separator is removed, so "/u01/net/admin/" becomes
                    // "/u01/net/admin", while "dir//" becomes "dir/".
                    lsnrLocation =
                            lsnrLocation.substring(0, lsnrLocation.length() - 1);
                }
                // These three fields are written only here, after the base homes and listener
                // directory are final.
                sourceOracleBaseHome=srcOracleBaseHome;
                destinationOracleBaseHome=destOracleBaseHome;
                listenerLocation=lsnrLocation;
                // db_tns_admin points at the current base home and tns_admin at the new one;
                // unlike the source target, tns_admin here is a single path.
                setTargetPropertyForStringVal(hostTarget, "db_tns_admin",
                                              tnsAdminCUrrent);
                setTargetPropertyForStringVal(hostTarget, "tns_admin",
                                              tnsAdminnew);
                setTargetPropertyForStringVal(hostTarget, "lsnr_loc",
                                              lsnrLocation);
                writeDebugMsgToJobLog("\n Default location for TNS Admin is : " +
                                      tnsAdminCUrrent);
                writeDebugMsgToJobLog("\n Default destination location for TNS Admin is  : " +
                                      tnsAdminnew);
                
                writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
            }
        } 
		catch (SQLException e) {
            writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " +
                                           ohGuid);
        } catch (TargetException e) {
            writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " +
                                           ohGuid);
        } catch (EMCredentialException e) {
            writeErrMsgToJobLog("Error occurred while setting credentials to target." +
                                e.getMessage());
            throw new ProcedureException("Error occurred while setting credentials to target." +
                                         e.getMessage());
        } catch (CredentialException e) {
            writeErrMsgToJobLog("Error occurred while setting credentials to target." +
                                e.getMessage());
            throw new ProcedureException("Error occurred while setting credentials to target." +
                                         e.getMessage());
        }

        return hostTarget;
    }


    /**
     * Appends whatever createPrimHostTarget returns to PRIM_HOST_FOR_DB_UPDATE, including null
     * when no primary GUID is found.
     */
    private void buildPrimaryDBTarget() throws ProcedureException {
        //get the target list container
        TargetList targetList =
            getTargetList("PRIM_HOST_FOR_DB_UPDATE");
        //create a new target
        Target destHostTarget = createPrimHostTarget(targetList);
        targetList.add(destHostTarget);
    }

    /**
     * Finds the primary of this standby and builds a host target for its host, with its home, SID
     * and DB name read as repository properties. Every exception is logged and passed to
     * writeToErrLogAndThrowException, with the message included.
     */
    private Target createPrimHostTarget(TargetList targetList) throws ProcedureException {
        Target hostTarget = null;
        try {
            //get primary database for the standby
            String primaryDBGuid =
                getPrimaryDBForStandby(targetName, targetType);
            // An empty primary GUID only logs a hint to enable data guard by hand and leaves the
            // result null.
            if (!DbProvCommonUtil.isNullOrEmpty(primaryDBGuid)) {
                String primtargetName =
                    DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),
                                                               primaryDBGuid);
                writeDebugMsgToJobLog("\n Primary database is :" +
                                      primtargetName);
                //get type of the primary database
                String primTargetType =
                    DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(),
                                                               primaryDBGuid);
                //fetch the host of the primary database
                String host =
                    DbProvCommonTargetUtil.getRefTargetHostName(getConn(),
                                                                primtargetName,
                                                                primTargetType);
                writeDebugMsgToJobLog("\n Primary database host is :" + host);
                //get the SID of the primary database
                String dbSID =
                    DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                                  primtargetName,
                                                                  primTargetType,
                                                                  "SID");
                writeDebugMsgToJobLog("\n Primary database SID is :" + dbSID);
                //get the DB name of the primary database
                String dbName =
                    DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                                  primtargetName,
                                                                  primTargetType,
                                                                  "DBName");
                writeDebugMsgToJobLog("\n Primary database Name is :" + dbName);

                //get the oracle home of the primary database
                String home =
                    DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
                                                                  primtargetName,
                                                                  primTargetType,
                                                                  "OracleHome");
                writeDebugMsgToJobLog("\n Primary database home is :" + home);
                // The target type is set to "host" explicitly here, which the other builders do
                // not do.
                hostTarget = targetList.createTarget();
                //set host name as name for the primary
                hostTarget.setName(host);
                hostTarget.setType("host");
                //add primary credentials to host
                setCredentialReferenceForPrimary(host);
                // primaryNormalCredRef is attached after setCredentialReferenceForPrimary has run
                // for the primary host.
                hostTarget.addCredential("db_os_creds", primaryNormalCredRef);
                setTargetPropertyForStringVal(hostTarget, "oracleHome", home);
                setTargetPropertyForStringVal(hostTarget,
                                              "commaSepDbSID",
                                              dbSID);
                setTargetPropertyForStringVal(hostTarget,
                                              "commaSepDbName", dbName);
            } else {
                writeDebugMsgToJobLog("\n No primary DB data found. Please enable DG manually");
            }
        } catch (Exception e) {
            logger.severe(e.getMessage());
            writeToErrLogAndThrowException("\n Error in creation of target list for primary host. \n" +
                                           e.getMessage());
        }
        return hostTarget;
    }

     /**
      * Decides whether TDE is on and, if so, where the wallet lives. It sets SRC_WALLET_LOC and
      * DEST_WALLET_LOC only when the wallet is under installedOracleHome. Any early return below
      * skips TDE handling without writing TDE_ENABLED at all. Once TDE is found enabled, failing
      * to locate the wallet goes to writeToErrLogAndThrowException.
      */
     private void verifyTdeConfigured(String dbInstanceName) throws LockedVariableException,
                                                          ProcedureException {
        writeDebugMsgToJobLog("\nValidating if TDE is enabled...");
        TdeConfigEntry tdeConfig = null;
        TargetInstance dbTgtInst = null;
        boolean isTdeEnabled = false;
        WalletBean wallet = null;
        boolean dbCredProvided = false;
        // DB_CREDS_NAME is passed to ConfigUtil to pick the database credential; a non-null result
        // switches TDE detection to database credentials instead of SYSDBA through the host
        // credential.
        String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
        EMCredentialReference dbCredRef = null;

        //If database credentials are provided, use database credentials to fetch TDE configuration details
        try {
            // Any exception while getting the credential ends the method at once, skipping TDE
            // checks entirely rather than falling back to the host path.
            dbCredRef =
                    ConfigUtil.getDatabaseSysCredential(targetName, targetType,
                                                        dbCredStr);
            if (dbCredRef != null) {
                dbCredProvided = true;
            } else {
                dbCredProvided = false;
            }
        } catch (Exception e) {
            logger.warning("Exception occurred while making remote connection to the database '" +
                           dbInstanceName + "' using database credential.\n" +
                           e.getMessage());
            dbCredProvided = false;
            return;
        }

        try {
            dbTgtInst =
                    TargetManager.getInstance().getTargetInstance(targetName,
                                                                  targetType);
            if (dbTgtInst == null) {
                writeDebugMsgToJobLog("\n Unable to find the target instance details. \n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
                return;
            }
            // The running check uses the instance's SID property and host with the normal host
            // credential; a stopped instance means the keystore state cannot be read, so TDE is
            // skipped.
            boolean isDbRunning =
                ConfigUtil.isDatabaseInstanceRunning(dbTgtInst.getProperty("SID"),
                                                     dbTgtInst.getHost(),
                                                     normalCredRef);
            if (!isDbRunning) {
                writeDebugMsgToJobLog("\n Database instance is not running. \n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
                return;
            }
            if (dbCredProvided) {
                tdeConfig =
                        ConfigureTdeUtil.isTdeConfigured(targetName, targetType,
                                                         dbCredRef,
                                                         EMExecutionContext.getExecutionContext().getConnection());
            } else {
                String oracleHome =
                    dbTgtInst.getProperty("OracleHome");
                // On restore, SOURCE_ORACLE_HOME_LIST is tried first, and if that yields a result
                // with no wallet bean the registered OracleHome is tried again.
                if(isRestoreDB) {
                    oracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
                }
                tdeConfig =
                        ConfigureTdeUtil.isTdeConfiguredAsSysdba(targetName,
                                                                 targetType,
                                                                 normalCredRef,
                                                                 oracleHome);
                if (tdeConfig != null && (isRestoreDB) && tdeConfig.getWalletBean() == null) {
                    oracleHome =
                        dbTgtInst.getProperty("OracleHome");
                    tdeConfig =
                            ConfigureTdeUtil.isTdeConfiguredAsSysdba(targetName,
                                                                     targetType,
                                                                     normalCredRef,
                                                                     oracleHome);
                }
            }
            // A null tdeConfig here raises NullPointerException, which the catch below turns into
            // a logged skip.
            isTdeEnabled = tdeConfig.isTdeConfigured();
            wallet = tdeConfig.getWalletBean();
            // Skips only when both signals are missing; TDE reported as enabled with no wallet
            // bean still continues, and the password check below is then bypassed.
            if (isTdeEnabled == false && wallet == null) {
                writeDebugMsgToJobLog("\n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
                return;
            }
            if (wallet != null && wallet.getStatus() != null) {
                writeDebugMsgToJobLog("\n Wallet Status: " +
                                      wallet.getStatus());
            }
            // A CLOSED wallet skips TDE handling even when TDE is reported enabled.
            if (wallet != null &&
                WalletBean.WalletStatus.CLOSED.equals(wallet.getStatus())) {
                writeDebugMsgToJobLog("\n Wallet is in CLOSED state. Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
                return;
            }
        } catch (Exception e) {
            logger.warning("Exception occurred while validating if TDE is enabled for the DB instance '" +
                           dbInstanceName + "' \n" + e.getMessage());
            writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");
            return;
        }
        
        String walletLocation = null;
        String newWalletLocation = null;
        boolean isTargetGreaterThan18c = true;
        if (isTdeEnabled) {
            writeDebugMsgToJobLog("\nTDE is enabled for the DB instance '" +
                                  dbInstanceName + "'.\n");
            try {
                // The target instance is fetched again; its DBVersion, OracleHome and host drive
                // the wallet lookup below.
                dbTgtInst =
                        TargetManager.getInstance().getTargetInstance(targetName,
                                                                      targetType);
                if (wallet == null) {
                    writeDebugMsgToJobLog("\nUnable to find the wallet type. \n");
                }
                // A password-type wallet needs SRC_WALLET_PWD. If it is missing, the thrown
                // Exception reaches the catch below and aborts through
                // writeToErrLogAndThrowException; otherwise TDE_PWD_ENABLED becomes "true".
                if (wallet != null &&
                    WalletBean.WalletTypes.PASSWORD.equals(wallet.getWalletType())) {
                    String walletPwd =
                        getVariableValueAsString("SRC_WALLET_PWD");
                    if (DbProvCommonUtil.isNullOrEmpty(walletPwd)) {
                        throw new Exception("TDE wallet password was not provided. Provide password to open the wallet\n");
                    } else {
                        setVariableValue("TDE_PWD_ENABLED", "true");
                    }
                }
                String version = dbTgtInst.getProperty("DBVersion");
                // A missing DBVersion aborts, since every branch below depends on it.
                if (DbProvCommonUtil.isNullOrEmpty(version) ) {
                    throw new Exception("Could not find the database version. Please run the collection for the target " +
                                        targetName + "\n");
                }
                isTargetGreaterThan18c =
                        ConfigUtil.isDbVersion18cOrGreater(version);
                // From 18c on, the wallet root init parameter is tried first. On restore, an
                // output containing both "ERROR" and "ORA-" from the source home triggers one
                // retry with the registered home.
                if (isTargetGreaterThan18c) {
                    String walletRoot = null;
                    String oracleHome =
                        dbTgtInst.getProperty("OracleHome");
                    if(isRestoreDB) {
                        oracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
                    }
                    walletRoot =
                            ConfigureTdeUtil.getTdeWalletLocationFromInitParam(dbTgtInst,
                                                                               normalCredRef, oracleHome);
                    if(!DbProvCommonUtil.isNullOrEmpty(walletRoot) && walletRoot.contains("ERROR") && walletRoot.contains("ORA-") && isRestoreDB) {
                        oracleHome =
                            dbTgtInst.getProperty("OracleHome");
                         walletRoot =
                        ConfigureTdeUtil.getTdeWalletLocationFromInitParam(dbTgtInst,
                                                                                normalCredRef,oracleHome);
                    }
                    
                    // A usable root gets "tde" appended, so "/u01/wr" and "/u01/wr/" both give
                    // "/u01/wr/tde". Error output leaves the location null so the fallback below
                    // can run.
                    if (!DbProvCommonUtil.isNullOrEmpty(walletRoot)) {
                        walletRoot = walletRoot.trim();
                        if (walletRoot.contains("ERROR") &&
                            walletRoot.contains("ORA-")) {
                            walletLocation = null;
                        } else {
                            // Only '/' counts as a trailing separator here; a root ending in '\'
                            // gets "/tde" added after it.
                            if (walletRoot.charAt(walletRoot.length() - 1) ==
                                '/') {
                                walletLocation = walletRoot + "tde";
                            } else {
                                walletLocation = walletRoot + "/tde";
                            }
                            setVariableValue("WALLET_ROOT_SET_IN_INIT_PARAM",
                                             "true");
                        }
                    }
                    writeDebugMsgToJobLog("TDE wallet location from init param is : " +
                                          walletLocation + "\n");
                }
                // The fallback runs only when no location was found yet and the version is below
                // 23c; a 23c database with no usable wallet root keeps null and reaches the error
                // at the end.
                if (walletLocation == null &&
                    !ConfigUtil.isDbVersion23cOrGreater(version)) {
                    // If the agent reports a TNS admin directory, the location is read from its
                    // sqlnet.ora. Otherwise it is taken from the home, using the source home on
                    // restore.
                    tnsAdminLoc =
                            DbProvCommonUtil.fetchTnsAdminFromAgent(targetName,
                                                                    targetType,
                                                                    normalCredRef);
                    writeDebugMsgToJobLog("\nTNS Admin location from agent is " +
                                          tnsAdminLoc);
                    if (!DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc)) {
                        String sqlnetFile = tnsAdminLoc + "/sqlnet.ora";
                        writeDebugMsgToJobLog("sqlnet.ora file location is : " +
                                              sqlnetFile + "\n");
                        walletLocation =
                                ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(getExecutionContext(),
                                                                                   dbTgtInst,
                                                                                   normalCredRef,
                                                                                   sqlnetFile);
                    } else {
                        String oracleHome =
                            dbTgtInst.getProperty("OracleHome");
                        if(isRestoreDB) {
                            oracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
                        }
                        walletLocation =
                                ConfigureTdeUtil.getTdeWalletLocation(getExecutionContext(),
                                                                  oracleHome,
                                                                  dbTgtInst.getHost(),
                                                                  targetType,
                                                                  normalCredRef);
                    }
                    writeDebugMsgToJobLog("TDE wallet location from sqlnet.ora is : " +
                                          walletLocation + "\n");
                }
            } catch (TargetException e) {
                writeToErrLogAndThrowException("\nError getting database target instance: " +
                                               e.getLocalizedMessage());
            } catch (Exception e) {
                writeToErrLogAndThrowException("\nError occurred while trying to retrieve TDE configuration: " +
                                               e.getLocalizedMessage());
            }
            if (!DbProvCommonUtil.isNullOrEmpty(walletLocation)) {
                // The placeholder is replaced with the value of ConfigureTdeUtil.getDbName, so
                // "/w/$ORACLE_SID/tde" with a name "orcl" becomes "/w/orcl/tde".
                if (walletLocation.contains("$ORACLE_SID")) {
                    walletLocation =
                            walletLocation.replace("$ORACLE_SID", ConfigureTdeUtil.getDbName(dbTgtInst));
                }
                writeDebugMsgToJobLog("\nTDE wallet location: " +
                                      walletLocation + "\n");
                if (isWindows()) {
                    // Paths are compared lowercased with forward slashes, so "C:\App\Db1\wallet"
                    // is found under "c:\app\db1". The new location is built from the lowercased
                    // forms, so DEST_WALLET_LOC is lowercase while SRC_WALLET_LOC keeps the
                    // original case.
                    String tWL = walletLocation.replace("\\", "/").toLowerCase();
                    String tIOH =
                        installedOracleHome.replace("\\", "/").toLowerCase();
                    String tDOH = destOh.replace("\\", "/").toLowerCase();
                    if (isUnderHome(tWL, tIOH)) {
                        setVariableValue("SRC_WALLET_LOC", walletLocation);
                        writeDebugMsgToJobLog("Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");
                        // Example: wallet "c:/app/db1/admin/wallet", old home "c:/app/db1", new
                        // home "c:/app/db2" give "c:\app\db2\admin\wallet".
                        newWalletLocation =
                                (tDOH + tWL.substring(tIOH.length())).replace("/", "\\");
                        writeDebugMsgToJobLog("\nTDE wallet will be copied to: " +
                                              newWalletLocation + "\n");
                        setVariableValue("DEST_WALLET_LOC", newWalletLocation);
                    } else if (isRestoreDB && tWL.startsWith(tDOH)){
                        // On restore, a wallet already under the destination home needs no copy,
                        // so neither wallet variable is set.
                        writeDebugMsgToJobLog("Wallet remains in destination oracle home.");
                    } else {
                        writeDebugMsgToJobLog("Wallet is located outside the Oracle Home. It will not be moved to the new Oracle Home");
                    }
                } else {
                    // The wallet must be the home itself or lie under it, so a home "/u01/db" does
                    // not match a wallet under "/u01/db2". Only the leading home path is replaced.
                    if (isUnderHome(walletLocation, installedOracleHome)) {
                        setVariableValue("SRC_WALLET_LOC", walletLocation);
                        writeDebugMsgToJobLog("Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");
                        // Example: old home "/u01/db1", destOh "/u01/db2", wallet
                        // "/u01/db1/admin/wallet" give "/u01/db2/admin/wallet".
                        newWalletLocation =
                                destOh + walletLocation.substring(installedOracleHome.length());
                        writeDebugMsgToJobLog("\nTDE wallet will be copied to: " +
                                              newWalletLocation + "\n");
                        setVariableValue("DEST_WALLET_LOC", newWalletLocation);
                    } else if (isRestoreDB && 
                    walletLocation.startsWith(destOh)) {
                        writeDebugMsgToJobLog("Wallet remains in destination oracle home.");
                    } else {
                        writeDebugMsgToJobLog("Wallet is located outside the Oracle Home. It will not be moved to the new Oracle Home");
                    }
                }
			
            } else {
                // TDE is enabled, yet every lookup left the location empty, so the procedure is
                // stopped here.
                writeToErrLogAndThrowException("\nCould not get TDE wallet location. Ensure TDE is correctly configured\n");
            }
        } else {
            writeDebugMsgToJobLog("\nTDE is not enabled for the DB instance '" +
                                  dbInstanceName + "'.");
        }
        // Reached only when none of the early returns fired; TDE_ENABLED is "true" or "false"
        // accordingly.
        setVariableValue("TDE_ENABLED", String.valueOf(isTdeEnabled));

    }

    /**
     * A trailing slash is added before the prefix test, so "/u01/db/wallet" is under "/u01/db" but
     * "/u01/db2/x" is not. Only '/' is considered, which is why the Windows caller normalises
     * backslashes first. A home given with a trailing slash, such as "/u01/db/", does not match
     * the bare path "/u01/db".
     */
    private static boolean isUnderHome(String path, String home) {
        String prefix = home.endsWith("/") ? home : home + "/";
        return path.equals(home) || path.startsWith(prefix);
    }

    private String[] getWindowsSecUserAndPwd(String winSecCreds) throws ProcedureException {
        String winCreds[] = new String[2];
        try {
            if (!DbProvCommonUtil.isNullOrEmpty(winSecCreds)) {
                // Index 0 is the credential name and index 1 the owner; extra parts are ignored,
                // so "A:B:C" uses name "A" and owner "B". An empty input returns an array of two
                // nulls.
                String tokens[] = winSecCreds.split(CRED_SEP);
                if (tokens == null || tokens.length < 2) {
                    throw new ProcedureException("Wrong format in windows security credentials. Expected: CRED_NAME:OWNER. Found " +
                                                 winSecCreds + "\n");
                }
                // The credential service takes the owner first and the name second, the reverse of
                // the input order.
                String wCredGUID =
                    EMSecurityContext.getCredentialService().getCredentialId(tokens[1],
                                                                             tokens[0]);
                // Kept in the wCreds field so that validateWindowsCredentials can test the same
                // reference later.
                wCreds = getCredentialReference(wCredGUID);
                winCreds[0] =
                        new String(wCreds.getCredential().getAttributeValue("HostUserName"));
                winCreds[1] =
                        new String(wCreds.getCredential().getAttributeValue("HostPassword"));
            }
            // Any exception, including the format error above, is rethrown as a new
            // ProcedureException that carries only the localized message.
            return winCreds;
        } catch (Exception e) {
            writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
            throw new ProcedureException(e.getLocalizedMessage());
        }
    }

    /**
     * Returns null when DB_CREDS_GUID is empty; otherwise it returns a two-element array of the
     * DBUserName and DBPassword attributes of that credential.
     */
    private String[] getDatabaseUserAndPwd() throws ProcedureException {
        try {
            String[] databaseCreds = new String[2];
            String dbCredGUID = getVariableValueAsString("DB_CREDS_GUID");
            if (DbProvCommonUtil.isNullOrEmpty(dbCredGUID)) {
                return null;
            }
            EMCredentialReference dbCreds = getCredentialReference(dbCredGUID);
            databaseCreds[0] =
                    new String(dbCreds.getCredential().getAttributeValue("DBUserName"));
            databaseCreds[1] =
                    new String(dbCreds.getCredential().getAttributeValue("DBPassword"));
            return databaseCreds;
        } catch (Exception e) {
            writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
            throw new ProcedureException(e.getLocalizedMessage());
        }
    }
    
    /**
     * Reads the first target of DEST_HOST_FOR_DB_UPDATE, so that list must already hold at least
     * one target; each of the three checks only logs, and none stops the job.
     */
    private void validateCredentials() {
        writeDebugMsgToJobLog("\n\n********** Credential validation start **********\n");
        TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPDATE");
        Target t = (Target) targetList.getValues().get(0);
        String host = t.getName();
        validateNormalCredentials(host);
        validateWindowsCredentials(host);
        validateDBCredentials();
        writeDebugMsgToJobLog("*********** Credential validation end ***********\n\n");
        
    }

    /**
     * Returns an empty string when the target is unknown, the instance is down or any exception
     * occurs; callers read an empty result as "keep the EM role".
     */
    private String getDataguardRoleRemotely() {
        writeDebugMsgToJobLog("\nGetting dataguard Role...");
        String dataGuardRole = "";
        TargetInstance dbTgtInst = null;

        try {
            dbTgtInst =
                    TargetManager.getInstance().getTargetInstance(targetName,
                                                                  targetType);
            if (dbTgtInst == null) {
                writeDebugMsgToJobLog("\n Unable to find the target instance details. \n Could not determine dataguard role from the DB , will use the dataguard role from EM \n");
                return dataGuardRole;
            }
            boolean isDbRunning =
                ConfigUtil.isDatabaseInstanceRunning(dbTgtInst.getProperty("SID"),
                                                     dbTgtInst.getHost(),
                                                     normalCredRef);
            if (!isDbRunning) {
                writeDebugMsgToJobLog("\n Database instance is not running. \n Could not determine dataguard role from the DB , will use the dataguard role from EM \n");
                return dataGuardRole;
            }
            dataGuardRole =
                    DbProvCommonUtil.getDataguardRoleRemotely(targetName, targetType,
                                                              normalCredRef);

        } catch (Exception e) {
            logger.warning("Could not determine dataguard role from the DB  '" +
                           targetName + "' \n" + e.getMessage());

            writeDebugMsgToJobLog("\nDataguard Role saved in EM will be used \n");
            return dataGuardRole;
        }


        return dataGuardRole;
    }
    

    /**
     * The normal host credential is tested against the host. Both a failed test and a credential
     * exception are only logged, and the operation continues.
     */
    private void validateNormalCredentials(String host) {
        try {
            writeDebugMsgToJobLog("Normal credentials passed\n");
            writeDebugMsgToJobLog("Validating host credentials for host " + host +
                                  " \n");
            EMTestResult result =
                DbProvCommonUtil.validateTargetCredential(host, "host",
                                                          normalCredRef);
            if (result.isTestFailed()) {
                writeDebugMsgToJobLog("Warning: Validation of host credentials failed:\n");
                writeDebugMsgToJobLog("Exit code: " + result.getExitCode() +
                                      " Error:" + result.getError() + "\n");
                writeDebugMsgToJobLog("Proceeding with the operation\n");
            } else {
                writeDebugMsgToJobLog("Validated host credentials successfully\n");
            }
        } catch (EMCredentialException emce) {
            writeDebugMsgToJobLog("Warning: Validation of host credentials failed:\n");
            writeDebugMsgToJobLog(emce.getMessage() + "\n");
            writeDebugMsgToJobLog("Proceeding with the operation\n");
        }
    }

    /**
     * Only a named Windows credential, held in wCreds, is tested. Without one, the same host user
     * serves both roles and validation is skipped.
     */
    private void validateWindowsCredentials(String host) {
        try {
            if (winSecCredsPassed) {
                writeDebugMsgToJobLog("Windows credentials passed\n");
                writeDebugMsgToJobLog("Validating windows credentials for host " +
                                      host + " \n");
                EMTestResult result =
                    DbProvCommonUtil.validateTargetCredential(host,
                                                              "host",
                                                              wCreds);
                if (result.isTestFailed()) {
                    writeDebugMsgToJobLog("Warning: Validation of windows credentials failed:\n");
                    writeDebugMsgToJobLog("Exit code: " + result.getExitCode() +
                                          " Error:" + result.getError() + "\n");
                    writeDebugMsgToJobLog("Proceeding with the operation\n");
                } else {
                    writeDebugMsgToJobLog("Validated windows credentials successfully\n");
                }
            } else {
                writeDebugMsgToJobLog("Windows credentials not passed. Same credentials will be used for Installation User and Oracle Home User. Skipping windows credential valitation\n");
            }
        } catch (EMCredentialException emce) {
            writeDebugMsgToJobLog("Warning: Validation of windows credentials failed:\n");
            writeDebugMsgToJobLog(emce.getMessage() + "\n");
            writeDebugMsgToJobLog("Proceeding with the operation\n");
        }
    }

    /**
     * The credential is looked up again from DB_CREDS_GUID and tested against the database target
     * itself rather than the host.
     */
    private void validateDBCredentials() {
        try {
            String dbCredGUID = getVariableValueAsString("DB_CREDS_GUID");
            if (DbProvCommonUtil.isNullOrEmpty(dbCredGUID)) {
                writeDebugMsgToJobLog("Database credentials not passed. Skipping database credential validation\n");
                return;
            }
            writeDebugMsgToJobLog("Database credentials passed\n");
            EMCredentialReference dbCreds = getCredentialReference(dbCredGUID);
            writeDebugMsgToJobLog("Validating database credentials for target " +
                                  targetName + " \n");
            EMTestResult result =
                DbProvCommonUtil.validateTargetCredential(targetName,
                                                          targetType,
                                                          dbCreds);
            if (result.isTestFailed()) {
                writeDebugMsgToJobLog("Warning: Validation of database credentials failed:\n");
                writeDebugMsgToJobLog("Exit code: " + result.getExitCode() +
                                      " Error:" + result.getError() + "\n");
                writeDebugMsgToJobLog("Proceeding with the operation\n");
            } else {
                writeDebugMsgToJobLog("Validated database credentials successfully\n");
            }
        } catch (EMCredentialException emce) {
            writeDebugMsgToJobLog("Warning: Validation of database credentials failed:\n");
            writeDebugMsgToJobLog(emce.getMessage() + "\n");
            writeDebugMsgToJobLog("Proceeding with the operation\n");
        }
    }


    /**
     * The map is expected to hold TARGET_NAME, TARGET_TYPE, HOST_NAME, HOME_LOC and SID. The
     * standby's home is used as oracleHome, switch_home and the base for destOracleBase*, and its
     * target name is stored as commaSepDbName.
     */
    private Target createStandbyHostTarget(TargetList targetList,
                                           Map<String, String> standbyDB) throws ProcedureException {
        Target hostTarget = null;
        EMCredentialReference standbyHostCredRef = null;
        String standbyTargetname = standbyDB.get("TARGET_NAME");
        String standbyTargetnType = standbyDB.get("TARGET_TYPE");
        String standbyHostname = standbyDB.get("HOST_NAME");
        String OracleHomeLoc = standbyDB.get("HOME_LOC");
        String dbSid = standbyDB.get("SID");
        // The name is recorded before the try, so it stays in the blackout lookup list even if
        // building this target fails.
        standbytargetNameList.add(standbyTargetname);
        try {
            hostTarget = targetList.createTarget();
            String ohGuid =
                getHomeGuidForDB(standbyTargetname, standbyTargetnType);
            String homeName =
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
            // Host credentials come from the preferred credentials of the standby's home target,
            // not from normalCredRef.
            standbyHostCredRef = getNormalHostPrefCreds(homeName);
            hostTarget.setName(standbyHostname);
            hostTarget.addCredential("db_os_creds", standbyHostCredRef);
            setTargetPropertyForStringVal(hostTarget, "oracleHome",
                                          OracleHomeLoc);
            setTargetPropertyForStringVal(hostTarget, "commaSepStdDbSID",
                                          dbSid);

            String dbUniqueName =
                DbProvCommonUtil.getDbUniqueName(getConn(), standbyTargetname,
                                                 standbyTargetnType);
            if (!DbProvCommonUtil.isNullOrEmpty(dbUniqueName) &&
                !DbProvCommonUtil.isNullOrEmpty(dbSid)) {
                setTargetPropertyForStringVal(hostTarget,
                                              "commaSepDbUniqueNameSid",
                                              dbSid.trim() + CRED_SEP +
                                              dbUniqueName.trim());
            }

            String version = null;
                version =
                        DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(),
                                                                    ohGuid);
                setTargetPropertyForStringVal(hostTarget, "version",
                                              version);
            // switch_home and oracleHome both point at the standby's existing home.
            setTargetPropertyForStringVal(hostTarget, "switch_home",
                                                  OracleHomeLoc);
            String destOracleBaseConfig = OracleHomeLoc;
            String destOracleBaseHome =OracleHomeLoc;

                try {
                    ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), OracleHomeLoc, standbyHostname);
                    if(roohConfig!=null && roohConfig.isROOH()){
                    destOracleBaseHome = roohConfig.getOracleBaseHome();
                    destOracleBaseConfig = roohConfig.getOracleBaseConfig();
                   
                    }
                } catch (Exception e) {
                    writeErrMsgToJobLog("Error occurred while checking the source home is ROOH." + e.getMessage());
                    throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
                }
                writeDebugMsgToJobLog("\n Destination oracle base home is : " + destOracleBaseHome);
                writeDebugMsgToJobLog("\n Destination oracle base config is : " + destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseConfig",destOracleBaseConfig);
                setTargetPropertyForStringVal(hostTarget, "destOracleBaseHome",destOracleBaseHome);

            setTargetPropertyForStringVal(hostTarget,
                                          "commaSepDbSID", dbSid);
            // The standby's target name is stored as the DB name, not a DBName property.
            setTargetPropertyForStringVal(hostTarget, "commaSepDbName",
                                          standbyTargetname);
            setTargetPropertyForStringVal(hostTarget, "agentDBPluginHome",
                                          DbProvCommonUtil.getAgentDBPluginHome(getConn(),
                                                                                standbyHostname));
        } catch (SQLException e) {
            logger.severe("Error while getting target details for " +
                          standbyTargetname + e.getMessage());
            writeToErrLogAndThrowException("Error occurred while getting target details for : " +
                                           standbyTargetname);
        } catch (EMCredentialException e) {
            logger.severe("Error while getting Credentials for " +
                          standbyTargetname + e.getMessage());
            writeToErrLogAndThrowException("Error occurred while getting target details for : " +
                                           standbyTargetname);
        } catch (CredentialException e) {
            logger.severe("Error while setting the credential in target list for target " +
                          standbyTargetname + e.getMessage());
            writeToErrLogAndThrowException("Error occurred while getting target details for : " +
                                           standbyTargetname);
        }
        return hostTarget;
    }
    
    /**
     * Writes SESSION_TS only when it is empty, so a value set earlier in the job is kept; a locked
     * variable aborts.
     */
    private void setSessionTS() throws ProcedureException {
            if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS"))) {
                try {
                    setVariableValue("SESSION_TS", sessionTS);
                    writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " +
                                          getVariableValueAsString("SESSION_TS"));
                } catch (LockedVariableException e) {
                    String errMsg = "Can not set Session TS";
                    writeErrMsgToJobLog("\n\n" + errMsg);
                    throw new ProcedureException(errMsg);
                }
            }
        
    }
    
    /**
     * Either variable name may be null or empty, and then the matching value stays null when
     * passed on. The lookup is always for a host, with the named credential first and the
     * preferred credential set last.
     */
    private EMCredentialReference fetchCredRef(String nameCredVar,
                                               String prefCredVar) throws ProcedureException {
        EMCredentialReference ref = null;
        String credName = null;
        String prefCredSetName = null;
        if (!DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
            credName = getVariableValueAsString(nameCredVar);
        }
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
            prefCredSetName = getVariableValueAsString(prefCredVar);
        }

        if (credName != null) {
            writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
        }
        if (prefCredSetName != null) {
            writeDebugMsgToJobLog("\n\nPreferred cred set name is : " +
                                  prefCredSetName);
        }

        try {
            // A credential failure goes to writeToErrLogAndThrowException with a generic message.
            ref = getEMCredRef(credName, null, "host", prefCredSetName);
        } catch (EMCredentialException e) {
            writeToErrLogAndThrowException("Error occurred while fetching credentials.");
        }

        return ref;
    }
    
    /**
     * Picks the generic and platform CVU components, keeps or replaces CUSTOM_CVU_COMPONENT,
     * defaults RUN_CVU_FROM_OH, and sets IS_CVU_PRESENT_SWLIB. When the custom component is
     * missing and CVU is not run from the home, it also sets SKIP_CVU_CHECK. Locked-variable
     * errors are ignored except for RUN_CVU_FROM_OH.
     */
    private void setCVUComponents(String platform) throws ProcedureException {
        String genericCVU =
            "CVU Prerequisite-fixup components/all_platforms/CVU Generic Prerequisite-Fixup component";
        // The platform directory is inserted into the path, so a platform "P" gives "CVU
        // Prerequisite-fixup components/P/CVU OSD Prerequisite-Fixup component".
        String osdCVU =
            new StringBuilder().append("CVU Prerequisite-fixup components/").append(platform).append('/').append("CVU OSD Prerequisite-Fixup component").toString();


        // Each path gets the download folder prefix only if the prefixed component exists;
        // otherwise the bare path is kept.
        if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" +
                                                genericCVU, true))
            genericCVU =
                    "Database Provisioning CVU Downloads/" + genericCVU;

        if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" +
                                                osdCVU, true))
            osdCVU =
                    "Database Provisioning CVU Downloads/" + osdCVU;

        try {
            setVariableValue("GENERIC_CVU_COMP", genericCVU);
            writeDebugMsgToJobLog("\nUser provided CVU component:" +
                                  getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
            // A user-given CUSTOM_CVU_COMPONENT is kept only when it exists; an empty or missing
            // one is replaced with the platform path.
            if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_CVU_COMPONENT")) &&
                DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"),
                                                    true)) {
                writeDebugMsgToJobLog("\nUser provided CVU component will be used:" +
                                      getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
            } else {
                setVariableValue("CUSTOM_CVU_COMPONENT", osdCVU);
                writeDebugMsgToJobLog("\nSetting default value for component");
                writeDebugMsgToJobLog("\nDefault CVU component will be used: " +
                                      osdCVU);
            }
        } catch (LockedVariableException e) {
        }
        writeDebugMsgToJobLog("\nGeneric CVU Component : " + genericCVU);
        // From the precheck path, this is reached only when RUN_CVU_FROM_OH was not "true", so an
        // empty value is turned into "true" here and "false" stays "false".
        String cvuFromOH =
            (String)getVariableValueAsString("RUN_CVU_FROM_OH");
        if (DbProvCommonUtil.isNullOrEmpty(cvuFromOH))
            cvuFromOH = "true";


        try {
            setVariableValue("RUN_CVU_FROM_OH", cvuFromOH);
        } catch (LockedVariableException ve) {
            String errMsg = "Cant set value to variable: RUN_CVU_FROM_OH";
            writeErrMsgToJobLog("\n" + errMsg);
            throw new ProcedureException(errMsg);
        }

            if (!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) &&
            cvuFromOH.equalsIgnoreCase("false"))
                writeDebugMsgToJobLog("\nPlatform specific CVU Component: " +
                                  getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
        
        writeDebugMsgToJobLog("\nRUN CVU FROM OH: " + cvuFromOH);
            // With RUN_CVU_FROM_OH "true", IS_CVU_PRESENT_SWLIB is set to "true" whether or not
            // the component exists. Only "false" combined with a missing component sets
            // SKIP_CVU_CHECK.
            if (!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"),
                                                     true) &&
            cvuFromOH.equalsIgnoreCase("false")) {
                try {
                    setVariableValue("SKIP_CVU_CHECK", "true");
                    setVariableValue("IS_CVU_PRESENT_SWLIB",
                                     "false");
                    writeDebugMsgToJobLog("\nOSD CVU bits not found in software library\n");
                } catch (LockedVariableException e) {
                }
                writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: " +
                                      platform +
                                      " are not present in software library. Product dependant Prerequisites depend upon these binaries. Product dependant prerequisite checks will be skipped due to non-availability of CVU Binaries.");
        } else {
                try {
                    setVariableValue("IS_CVU_PRESENT_SWLIB",
                                     "true");
                    writeDebugMsgToJobLog("\nOSD CVU bits found in software library");
                } catch (LockedVariableException e) {
            }
        }
    }

    /**
     * Needs at least one platform for the given hosts. Adjacent entries must be equal, otherwise
     * it fails with an empty message. The first platform's directory becomes PLATFORM_DIR and
     * drives setCVUComponents.
     */
    private void setPlatformDetailsPrechecks(List<String> tgtHostList) throws ProcedureException {

        List<DbProvCommonPlatform> tgtPlatforms =
            DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);

        if (null != tgtPlatforms && tgtPlatforms.size() > 0) {
            // Compares neighbours only, so with the single host passed by the precheck the loop
            // runs zero times.
            for (int i = 0; i < tgtPlatforms.size() - 1; i++) {
                if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1))) {
                    writeErrMsgToJobLog("\n\n");
                    throw new ProcedureException("");
                }
            }
            DbProvCommonPlatform platform = tgtPlatforms.get(0);
            try {
                String platformDir = platform.getDirectoryNameForAruId();
                setVariableValue ("PLATFORM_DIR", platformDir);
                writeDebugMsgToJobLog("\n\nPlatform name is  : " +
                                      platformDir);

                setCVUComponents(platformDir);
                writeDebugMsgToJobLog("\n\nThe platform selected is not windows : "+
                                      getVariableValueAsString("NOT_WINDOWS"));
            } catch (LockedVariableException e) {
                String errMsg = "Cant set val var: " + "NOT_WINDOWS";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        } else {
            writeDebugMsgToJobLog("Unable to retrieve platform details for the given target. Please verify if the repository contains the required data for the query\n");
            writeErrMsgToJobLog("\n\nDP_ERR_TGT_PLAT_GET_ERR");
            try {
                // With no platform data the job is not stopped: NOT_WINDOWS is forced to "true"
                // over the value set earlier, PLATFORM_DIR becomes "linux32", and setCVUComponents
                // is not called.
                setVariableValue("NOT_WINDOWS", "true");
                setVariableValue("PLATFORM_DIR", "linux32");
            } catch (LockedVariableException e) {
                String errMsg =
                    "DP_ERR_CANT_SET_VAR_VAL: NOT_WINDOWS";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
    }
	
 }
