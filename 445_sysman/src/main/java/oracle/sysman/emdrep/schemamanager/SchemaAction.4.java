package oracle.sysman.emdrep.schemamanager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants.Property;
import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Status;

public abstract class SchemaAction implements ErrorListener
{

    protected enum LogLevel
    {
        INFO, WARN, ERROR, DEBUG
    }

    protected Map<Object, Object> params = null;

    protected EMSchemaLogger logger = null;

    protected ArrayList securedVariables = new ArrayList<>();

    protected List<String> errorList = null;

    private List<IEMSchemaStatusListener> listeners = null;

    /* 
     * Default is not started
     */
    private Status current_status = Status.NOT_STARTED;

    /**
     * Returns true only when a DBA_OBJECTS row shows PRE_UPGC_MASTER_INFO as a TABLE; any SQL or
     * connection failure yields false rather than an exception.
     */
    protected boolean tablePrUGCMasterInfoExists()
    {
        boolean result = false;
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            con = (Connection)params.get(Property.REPOS_CONNECTION);
            if (con == null)
            {
                SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(Property.SSL_CONFIG);
                log(
                    "REPOS_CONN is null in check repos user... creating new one",
                    LogLevel.INFO);
                con = EMSchemaManager
                    .getConnection(
                        "oracle.jdbc.driver.OracleDriver",
                        getStringProperty(Property.CONNECT_STRING),
                        getStringProperty(Property.EM_REPOS_USER_NAME),
                        getStringProperty(Property.EM_REPOS_USER_PASSWORD),
                        null,
                        getStringProperty(Property.ORACLE_HOME),
                        "TRUE", sslConfig);
                // The new REPOS connection is cached in params so later lookups reuse it instead
                // of opening another.
                if (con != null)
                {
                    params.put(Property.REPOS_CONNECTION, con);
                }
                
            }
            // The count is read on CONNECTION, not on the REPOS connection just created or cached;
            // that one is only stored in params for later calls.
            if (params.get(Property.CONNECTION) != null)
            {
                con = (Connection)params.get(Property.CONNECTION);
                stmt = con
                    .prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='PRE_UPGC_MASTER_INFO'"
                        + " AND OBJECT_TYPE='TABLE'");
                rs = stmt.executeQuery();
                if (rs != null && rs.next())
                {
                    int count = rs.getInt(1);
                    if (count > 0)
                    {
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }
                }
            }
        }
        catch (SQLException exception)
        {
            // With no logger the exception is dropped silently and the result stays false.
            if (logger != null)
            {

                // ORA-01017 is matched both in the message text and as error code 1017, since
                // either may carry it; this case is logged as the REPOS user being unavailable.
                if (exception.getMessage().contains("ORA-01017")
                    || exception.getErrorCode() == 1017)
                {
                    /* 
                     * The REPOS user does not exist, user does not have
                     * priviliges or both.
                     */
                    log(
                        "EM REPOS user not available,Unable to check if "
                            + "PRE_UPGC_MASTER_INFO exists... ",
                        LogLevel.INFO);
                }
                else
                {
                    // Got DB connection Error.
                    log("SQL Exception in checking PRE_UPGC_MASTER_INFO"
                        + exception.getMessage() + " error code: "
                        + exception.getErrorCode(), LogLevel.INFO);
                }
            }
        }
        catch (ConnectionException e)
        {
            if (e.getMessage().contains("ORA-01017"))
            {
                log(
                    "EM REPOS user not available,Unable to check if "
                        + "PRE_UPGC_MASTER_INFO exists... ",
                    LogLevel.INFO);
            }
            else
            {
                // Got DB connection Error.
                log("Connection Exception in checking PRE_UPGC_MASTER_INFO"
                    + e.getMessage(), LogLevel.INFO);
            }
        }
        finally
        {
            // Only the statement and result set are closed; the connection stays open because it
            // is shared through params.
            closeStatement(stmt);
            closeResultSet(rs);

        }

        return result;
    }

    protected String getResponseFileFromPrUGC()
    {
        return getPropertyFromPrUGC("EM_DEP_REP_MGR_RSP_LOC");
    }

    protected String getPerformanceEnabledFromPrUGC()
    {
        return getPropertyFromPrUGC("EM_DERP_PERF_ENABLED");
    }

    protected String getEMDEPLoggerLevelFromPrUGC()
    {
        return getPropertyFromPrUGC("EM_DEP_LOGGER_LEVEL");
    }

    /**
     * Defaults to switching the session schema first, since runAsReposUser is false here.
     */
    protected String getPropertyFromPrUGC(String propertyName)
    {
        boolean runAsReposUser = false;
        return getPropertyFromPrUGC(propertyName, runAsReposUser);
    }

    /**
     * Reads one row of PRE_UPGC_MASTER_INFO by property name, opening and caching a REPOS
     * connection when none is stored.
     */
    protected String getPropertyFromPrUGC(String propertyName,
                                          boolean runAsReposUser)
    {
        String propertyValue = null;
        // Reads nothing for DROP, CREATE and PLUGINPURGE actions, or when PRE_UPGC_MASTER_INFO is
        // absent; the caller then gets null and must fall back to its own default.
        if (getActionName().toUpperCase().startsWith("DROP")
            || getActionName().toUpperCase().startsWith("CREATE")
            || getActionName().toUpperCase().startsWith("PLUGINPURGE")
            || !tablePrUGCMasterInfoExists())
        {
            return propertyValue;
        }

        String query = "SELECT  PROPERTY_VALUE"
            + "  from PRE_UPGC_MASTER_INFO"
            + " WHERE PROPERTY_NAME ='"
            + propertyName.toUpperCase().replace("'", "''") + "'";
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            con = (Connection)params.get(Property.REPOS_CONNECTION);
            if (con == null)
            {
                SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(Property.SSL_CONFIG);
                log(
                    "REPOS_CONN is null in check repos user... creating new one",
                    LogLevel.INFO);
                con = EMSchemaManager
                    .getConnection(
                        "oracle.jdbc.driver.OracleDriver",
                        getStringProperty(Property.CONNECT_STRING),
                        getStringProperty(Property.EM_REPOS_USER_NAME),
                        getStringProperty(Property.EM_REPOS_USER_PASSWORD),
                        null,
                        getStringProperty(Property.ORACLE_HOME),
                        "TRUE", sslConfig);
                if (con != null)
                {
                    params.put(Property.REPOS_CONNECTION, con);
                }
                
            }
            // The query runs on the REPOS connection held in con, yet only when CONNECTION is also
            // set; with no CONNECTION entry nothing is queried and null is returned.
            if (params.get(Property.CONNECTION) != null)
            {
                stmt = con.createStatement();
                // Only when not running as the repository user is the session's current schema
                // switched before the query, so the unqualified table name resolves under that
                // schema.
                if(!runAsReposUser) {
                    setSessionCurrentSchema(runAsReposUser);
                }
                rs = stmt.executeQuery(query);
                // Only the first row is read; if several rows share the name, which value wins
                // depends on the database's row order.
                if (rs != null && rs.next())
                {
                    propertyValue = rs.getString(1);
                }
            }
        }
        catch (SQLException exception)
        {
            // Got DB connection Error.
            log("SQL Exception" + exception.getMessage() + " error code: "
                + exception.getErrorCode(), LogLevel.INFO);
        }
        catch (ConnectionException e)
        {
            // Got DB connection Error.
            log("Connection Exception" + e.getMessage(), LogLevel.INFO);
        }
        finally
        {
            closeStatement(stmt);
            closeResultSet(rs);

        }
        return propertyValue;
    }

    private ArrayList getSecuredVariables()
    {
        return securedVariables;
    }

    protected void addSecuredVariables(String securedVariableName)
    {
        securedVariables.add(securedVariableName);
    }

    protected String getEMViewUser()
    {
        String value = getStringProperty(Property.EM_VIEW_USER);
        if (value == null)
        {
            value = Property.EM_VIEW_USER.getDefaultValue(null);
        }

        // Upper-cased because the value is used as a database user name; the default value must be
        // non-null or this throws.
        return value.toUpperCase();
    }

    /**
     * A password made here is stored back in the properties, so later calls and other actions see
     * the same value rather than a new random one.
     */
    protected String getEMViewPassword()
    {
        String value = getStringProperty(Property.EM_VIEW_PASSWORD);
        if (value == null)
        {
            value = EMSchemaManagerArgument.getRandomPassword();
            setProperty(Property.EM_VIEW_PASSWORD, value);
        }

        return value;
    }

    /*
     * Utility for getting the value of the key store
     * password.  
     */
    protected String getKeyStorePassword()
    {
        SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(Property.SSL_CONFIG);
        if (sslConfig == null)
        {
            // SSL config not set yet; use a marker value.
            setProperty(Property.ssl_keyStorePassword, "SSL_CONFIG_NOVAL");
            return "SSL_CONFIG_NOVAL";
        }
        // A config without a key store password yields the same marker as a missing config, so
        // callers cannot tell those two cases apart.
        String value = sslConfig.getKeyStorePassword().map(x -> x)
            .orElse("SSL_CONFIG_NOVAL");
        setProperty(Property.ssl_keyStorePassword, value);
        return value;
    }

    /*
     * Utility for getting the value of the trust store
     * password.  
     */
    protected String getTrustStorePassword()
    {
        SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(Property.SSL_CONFIG);
        if (sslConfig == null)
        {
            // SSL config not set yet; use a marker value.
            setProperty(Property.ssl_trustStorePassword, "SSL_CONFIG_NOVAL");
            return "SSL_CONFIG_NOVAL";
        }
        String value = sslConfig.getTrustStorePassword().map(x -> x)
            .orElse("SSL_CONFIG_NOVAL");
        setProperty(Property.ssl_trustStorePassword, value);
        return value;
    }

    protected String getMgmtUserRole()
    {
        String value = getStringProperty(Property.MGMT_USER_ROLE);
        if (value == null)
        {
            value = Property.MGMT_USER_ROLE.getDefaultValue(null);
        }

        return value.toUpperCase();
    }

    protected String getDoTransx()
    {
        String doTransx = getStringProperty(Property.DOTRANSX);
        if (doTransx == null)
        {
            doTransx = Property.DOTRANSX.getDefaultValue(null);
        }
        return doTransx;
    }

    protected String getDlfSources()
    {
        String dlfSources = getStringProperty(Property.DLF_SOURCES);
        if (dlfSources == null)
        {
            dlfSources = Property.DLF_SOURCES.getDefaultValue(null);
        }
        return dlfSources;

    }

    /**
     * The status is recorded before any listener is told, even when no listeners exist; listeners
     * must be set, as the synchronized block locks on that list.
     */
    protected void reportStatus(Status status, String message,
                                boolean isError)
    {
        current_status = status;
        Iterator<IEMSchemaStatusListener> iterator;
        // Locking the list keeps its iteration from racing with other threads that also lock it to
        // add or remove listeners.
        synchronized(this.listeners)
        {
            iterator = this.listeners.iterator();
            while (iterator.hasNext())
            {
                IEMSchemaStatusListener listener = iterator.next();
                // Error messages are logged once per listener, so with two listeners each error
                // appears twice in the log.
                if (isError)
                {
                    listener.errorReported(status, message);
                    log(message, LogLevel.ERROR);
                    // Any pending exception is wrapped in a ConnectionException with code 8 only
                    // to produce its formatted message for the log.
                    if ((getException() != null)) {
                        ConnectionException ce =
                            new ConnectionException(
                                8,
                                new Properties(),getException());
                        log(ce.getMessage(), LogLevel.ERROR);
                    }
                }
                else
                {
                    listener.statusReported(status, message);
                    log(message, LogLevel.INFO);
                }
            }
        }
    }

    /**
     * Returns whether we should generate the em storage related stuff.
     * 
     * @return whether we should generate the em storage related stuff. 
     */
    private boolean isCreateEMStorageXMLNecessary()
    {
        // if user has specified any one parameters, we should create the file otherwise return
        // false
        if (getStringProperty(Property.EM_DEFAULT_TABLESPACE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_DEFAULT_DATAFILE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_DEFAULT_DATAFILE_SIZE) != null)
            return true;
        if (getStringProperty(Property.EM_DEFAULT_DATAFILE_EXTD_SIZE) != null)
            return true;
        if (getStringProperty(Property.EM_ECM_DEPOT_TABLESPACE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_SIZE) != null)
            return true;
        if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_EXTD_SIZE) != null)
            return true;
        if (getStringProperty(Property.EM_AD4J_TABLESPACE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_AD4J_DATAFILE_NAME) != null)
            return true;
        if (getStringProperty(Property.EM_AD4J_DATAFILE_SIZE) != null)
            return true;
        if (getStringProperty(Property.EM_AD4J_DATAFILE_EXTD_SIZE) != null)
            return true;
        if (getStringProperty(Property.DEFAULT_DATAFILE_LOCATION) != null)
            return true;

        return false;
    }

    /**
     * Creates the component info XML for an ADB deployment. Returns the passed file name
     * for an on-prem deployment, else the file name with suffix "ADB" before ".xml"
     * (e.g. "EMComponentInfo.xml" becomes "EMComponentInfoADB.xml").
     * @param xmlFileName 
     * @return the component info XML file name to use
     * @throws IOException 
     * @throws Exception
     */
    private String createEMComponentinfoXML(String xmlFileName)
        throws IOException, Exception
    {
        Connection conn = null;
        // whether this is a ADB deployment?
        boolean isADB = false;

        // check if this is ADB Cloud deployment
        conn = (Connection)params.get(Property.CONNECTION);

        if (conn != null)
        {
            if (isADB(conn))
            {
                log("found OCI ADB deployment", LogLevel.INFO);
                isADB = true;
            }

            String nEMComponentInfoXMLFileName = xmlFileName;
            if (isADB)
            {
                // replaceAll treats ".xml" as a pattern whose dot matches any character, so every
                // match in the path is changed, not only the final suffix.
                nEMComponentInfoXMLFileName = xmlFileName.replaceAll(
                    ".xml",
                    "ADB.xml");
                // An existing ADB file is reused as is and never regenerated.
                if (new File(nEMComponentInfoXMLFileName).exists())
                {
                    log(
                        "OCI ADB deployment, Component Info XML already exists",
                        LogLevel.INFO);
                    return nEMComponentInfoXMLFileName;
                }
                else
                {
                    log(
                        "OCI ADB deployment, regenerating Component Info XML",
                        LogLevel.INFO);
                    // generate the XML
                    try
                    {
                        String EMComponentInfoXMLContent = EMSchemaManagerArgument
                            .getEMComponentInfoXML();

                        File emComponentInfoXMLFile = new File(
                            nEMComponentInfoXMLFileName);
                        // Parent folders are created first so writing to a new directory does not
                        // fail.
                        emComponentInfoXMLFile.getParentFile().mkdirs();

                        FileOutputStream fos = new FileOutputStream(new File(
                            nEMComponentInfoXMLFileName));
                        fos.write(EMComponentInfoXMLContent.getBytes());
                        fos.close();
                        log("EMComponentInfo.xml [" + nEMComponentInfoXMLFileName
                            + "] created", LogLevel.INFO);
                        return nEMComponentInfoXMLFileName;
                    }
                    catch (IOException ioe)
                    {
                        log(
                            "io exception in writing EM Component Info XML: "
                                + ioe.getMessage(),
                            LogLevel.INFO);
                        throw ioe;
                    }
                    catch (Exception e)
                    {
                        log(
                            "other exception in writing EM Component Info XML: "
                                + e.getMessage(),
                            LogLevel.INFO);
                        throw e;
                    }
                }
            }
            else
            {
                // onPrem deployment, directly use the passed file
                log(
                    "onPrem deployment, no need to geenrate EMComponentInfo.xml",
                    LogLevel.INFO);
                return nEMComponentInfoXMLFileName;
            }
        }
        else
        {
            log(
                "error: no DB-user connection in calculating comp Info XML",
                LogLevel.ERROR);
            throw new Exception(
                "error: no DB-user connection in calculating comp Info XML");
        }
    }

    /**
     * Builds the storage XML from the user's properties; for ADB every tablespace is forced to
     * DATA and the file gets an ADB suffix, while on-prem writes to the given name.
     */
    private String createEMStorageXML(String filename)
        throws IOException, Exception
    {

        Connection conn = null;
        // whether this is a ADB deployment?
        boolean isADB = false;
        // check if this is ADB Cloud deployment
        log("Try to create EMStorage.xml:" + filename, LogLevel.INFO);
        EMSchemaManagerArgument emsmArg = new EMSchemaManagerArgument();

        conn = (Connection)params.get(Property.CONNECTION);

        if (conn != null)
        {
            if (isADB(conn))
            {
                log("found OCI ADB deployment", LogLevel.INFO);
                isADB = true;
            }
            else
            {
                log("Not  ADB deployment", LogLevel.INFO);
            }

            String nFileName = filename;

            if (isADB)
            {
                nFileName = filename.replaceAll(
                    ".xml",
                    "ADB.xml");
                // An existing ADB storage file is returned untouched, so later property changes do
                // not reach it until it is removed.
                if (new File(nFileName).exists())
                {
                    log("The storage file nFileName already exists",
                        LogLevel.INFO);
                    return nFileName;
                }
            }

            if (isADB)
            {
                emsmArg.setDefaultTablespaceName("DATA");
            }
            else if (getStringProperty(Property.EM_DEFAULT_TABLESPACE_NAME) != null)
            {
                emsmArg.setDefaultTablespaceName(getStringProperty(
                    Property.EM_DEFAULT_TABLESPACE_NAME));
            }

            if (getStringProperty(Property.EM_DEFAULT_DATAFILE_NAME) != null)
            {
                emsmArg
                    .setDefaultDatafileName(getStringProperty(Property.EM_DEFAULT_DATAFILE_NAME));
            }
            if (getStringProperty(Property.EM_DEFAULT_DATAFILE_SIZE) != null)
            {
                emsmArg
                    .setDefaultDatafileSize(getStringProperty(Property.EM_DEFAULT_DATAFILE_SIZE));
            }
            if (getStringProperty(Property.EM_DEFAULT_DATAFILE_EXTD_SIZE) != null)
            {
                emsmArg
                    .setDefaultDatafileExtdSize(getStringProperty(Property.EM_DEFAULT_DATAFILE_EXTD_SIZE));
            }

            if (isADB)
            {
                emsmArg.setEcmDepotTablespaceName("DATA");
            }
            else if (getStringProperty(Property.EM_ECM_DEPOT_TABLESPACE_NAME) != null)
            {
                emsmArg.setEcmDepotTablespaceName(getStringProperty(
                    Property.EM_ECM_DEPOT_TABLESPACE_NAME));
            }

            if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_NAME) != null)
            {
                emsmArg
                    .setEcmDepotDatafileName(getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_NAME));
            }
            if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_SIZE) != null)
            {
                emsmArg
                    .setEcmDepotDatafileSize(getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_SIZE));
            }
            if (getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_EXTD_SIZE) != null)
            {
                emsmArg
                    .setEcmDepotDatafileExtdSize(getStringProperty(Property.EM_ECM_DEPOT_DATAFILE_EXTD_SIZE));
            }

            if (isADB)
            {
                emsmArg.setAd4jTablespaceName("DATA");
            }
            else if (getStringProperty(Property.EM_AD4J_TABLESPACE_NAME) != null)
            {
                emsmArg.setAd4jTablespaceName(getStringProperty(Property.EM_AD4J_TABLESPACE_NAME));
            }

            if (getStringProperty(Property.EM_AD4J_DATAFILE_NAME) != null)
            {
                emsmArg.setAd4jDatafileName(getStringProperty(Property.EM_AD4J_DATAFILE_NAME));
            }

            if (getStringProperty(Property.EM_AD4J_DATAFILE_SIZE) != null)
            {
                emsmArg.setAd4jDatafileSize(getStringProperty(Property.EM_AD4J_DATAFILE_SIZE));
            }

            if (getStringProperty(Property.EM_AD4J_DATAFILE_EXTD_SIZE) != null)
            {
                emsmArg
                    .setAd4jDatafileExtdSize(getStringProperty(Property.EM_AD4J_DATAFILE_EXTD_SIZE));
            }

            if (getStringProperty(Property.DEFAULT_DATAFILE_LOCATION) != null)
            {
                emsmArg.setDatafileLocation(getStringProperty(Property.DEFAULT_DATAFILE_LOCATION));
            }

            log("all params: " + emsmArg.toString(), LogLevel.INFO);

            String defaultDatafileLoc = getStringProperty(Property.DEFAULT_DATAFILE_LOCATION);

            // A null or placeholder location is only logged here; the replacement below supplies
            // the actual location.
            if ((defaultDatafileLoc == null)
                || defaultDatafileLoc.equalsIgnoreCase("%DATAFILE_LOCATION%"))
            {

                log(" default datafile loc: " + defaultDatafileLoc, LogLevel.INFO);
             
                log(" we would use: " + emsmArg.getDatafileLocation(), LogLevel.INFO);
            }

            // The location must be resolved before the change check and the datafile fixes below,
            // which work on the replaced values.
            emsmArg.replaceDatafileLocation();

            // Datafile names are only corrected when the tablespace values changed
            boolean isChanged = emsmArg.isDefaultTableSpaceValueChanged();
            log(" tabel space values changed: " + isChanged, LogLevel.INFO);

            // Datafile names are only corrected when a tablespace value changed, so unchanged
            // defaults keep their names as given.
            if (isChanged)
            {

                if (emsmArg.getDefaultDatafileName() != null)
                    emsmArg.setDefaultDatafileName(correctDBFFile(emsmArg
                        .getDefaultDatafileName().trim()));

                if (emsmArg.getEcmDepotDatafileName() != null)
                    emsmArg.setEcmDepotDatafileName(correctDBFFile(emsmArg
                        .getEcmDepotDatafileName().trim()));

                if (emsmArg.getAd4jDatafileName() != null)
                    emsmArg.setAd4jDatafileName(correctDBFFile(emsmArg
                        .getAd4jDatafileName().trim()));
                
            }
            try
            {
                String EMStorageXMLContent = EMSchemaManagerArgument
                    .getEMStorageXML(emsmArg);
                File emStorageFile = new File(filename);
                // The two File objects are equal only when no ADB suffix was added, in which case
                // the old file is removed before it is written again.
                if (emStorageFile.equals(new File(nFileName)))
                {
                  log("the file: "+filename+" is same as " +nFileName+
                      ", so deleting the original one: "+filename, LogLevel.INFO);
                  emStorageFile.delete();
                }
                
                // Directories are made from the given name's parent, which is also the parent of
                // the suffixed name since only the file name ends differently.
                emStorageFile.getParentFile().mkdirs();

                FileOutputStream fos = new FileOutputStream(new File(nFileName));
                fos.write(EMStorageXMLContent.getBytes());
                fos.close();
                log("EMStorage.xml [" + nFileName + "] created", LogLevel.INFO);
                return nFileName;
            }
            catch (IOException ioe)
            {
                log("io exception in writing em storage XML: "
                    + ioe.getMessage(), LogLevel.INFO);
                throw ioe;
            }
            catch (Exception e)
            {
                log("other exception in writing em storage XML: "
                    + e.getMessage(), LogLevel.INFO);
                throw e;
            }
        }
        else
        {
            log("error: no DB-user connection in calculating Storage XML",
                LogLevel.ERROR);
            throw new Exception(
                "error: no DB-user connection in calculating Storage XML");
        }
    }
    /**
     * Adds / to an ASM dbf file name (starting with '+') that has none.
     * @param dbfFile
     * @return the corrected file name
     */

    private String correctDBFFile(String dbfFile)
    {

        //protect against null file name
        if (dbfFile == null)
            return null;

        String ASM_SEP = "/";

        if (dbfFile.trim().startsWith("+"))
        {

            // Greater than zero, not zero or more, because position zero holds the '+'.
            if (dbfFile.indexOf(ASM_SEP) > 0)
            {
                // Already has a /
                return dbfFile;
            }
            else
            {
                String correctedFile = dbfFile + ASM_SEP;
                return correctedFile;
            }

        }

        return dbfFile;

    }

    /**
     * 
     * helper to extract parent dir from asm 
     */

    private String getParentDir(String dbfFile)
    {
        if (dbfFile.trim().startsWith("+"))
        {
            // Cuts at the last platform separator; an ASM name without one makes lastIndexOf
            // return -1 and substring throw.
            return dbfFile.substring(0, dbfFile.lastIndexOf(File.separator));
        }

        return dbfFile;
    }

    /* Allow the action to populate its arguments first */
    protected abstract void populateActionBasedArguments(ArrayList<String> argsList)
        throws IOException, ClassNotFoundException;

    /* Common or repackage action. */
    protected abstract String assembleActionVariables();

    /* Allow action to assemble non secured variable */
    protected abstract String assembleActionNonSecuredVariables();

    /* Allow action to assemble secured variable */
    protected abstract void assembleActionSecuredVariables();
    
    /*
     * Utility method to return action name.
     */
    protected abstract String getActionName();

    /*
     * Method for validating properties in each action.
     * Returns the exception if any, else null.
     */
    public abstract Throwable validate();
    
    /*
     * Interface method to process any errors.
     * Currently, this is implemented for logging errors.
     */
    
        public void gotError()
        {
        }
        
        /**
         * Each error line is logged and also kept in errorList, which is created on the first
         * error; a null array is ignored.
         */
        public void handleFatalError(String[] error)
        {
            if (error != null)
            {
                if (this.errorList == null)
                {
                    this.errorList = new ArrayList<>();
                }
                // A null entry in the array is still logged and added as "ERROR:null".
                for (int i = 0; i < error.length; i++)
                {
                                    log("ERROR:" + error[i], LogLevel.ERROR);
                    this.errorList.add(error[i]);
                }
            }
        }

    }
