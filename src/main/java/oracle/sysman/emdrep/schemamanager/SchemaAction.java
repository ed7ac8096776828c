/*
 * Abstract base of the repository schema actions: getSchemaAction picks the subclass for an
 * EMSchemaManager.Action, and perform() runs the repository creation utility with the command line
 * from getRCUArguments. It sets the secured variable values on the Rcu directly and records
 * success, the exception and the reported errors. The argument builder fills the -variables string
 * from common values and the subclass hooks. All state flows through the params map: the database
 * helpers read the DBA connection under CONNECTION or the repository owner's under
 * REPOS_CONNECTION, and open and store one there when it is missing, so later helpers reuse it.
 * Secured names collect while the arguments are built, so getRCUArguments must run before
 * passSecuredVarsToRCU.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.emdrep.schemamanager.organizer.PluginInfo;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants.Property;
import java.sql.CallableStatement;
import java.sql.SQLException;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.schemamanager.organizer.Version;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Status;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.emdrep.schemamanager.action.EBRCLOBToFileAction;
import java.text.MessageFormat;
import java.io.FileInputStream;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ErrorListener so that the Rcu run by perform() reports its errors back into this
 * action's errorList through handleFatalError and handleNonIgnorableError.
 */
public abstract class SchemaAction implements ErrorListener {
    /**
     * Shared with the caller, not copied. Keys are mostly EMSchemaConstants.Property values but
     * also plain strings such as "rcu_action". Helpers store the connections they open under
     * CONNECTION and REPOS_CONNECTION here, and generated passwords too, so every later read sees
     * them.
     */
    protected Map<Object, Object> params = null;
    /**
     * May stay null; log() then prints to standard output only when the VERBOSE parameter is
     * "true", and drops the message otherwise.
     */
    protected EMSchemaLogger logger = null;

    /**
     * Each RcuComponent handed to setupComponents, kept once and in the order first seen.
     */
    protected List<RcuComponent> allComponents = new ArrayList<RcuComponent>();
    /**
     * Names, never values, of the variables whose values perform() passes to the Rcu through
     * setVariable rather than in the -variables argument. The list is only ever added to, so
     * building the arguments twice lists each name twice.
     */
    protected ArrayList securedVariables = new ArrayList();
    /**
     * The Throwable caught by perform(); it stays null after a run that threw nothing.
     */
    protected Throwable performException = null;
    /**
     * Set by perform(): true on exit status 0, or after an exception when isExceptionFatal()
     * returns false.
     */
    protected boolean isSuccessful = false;
    /**
     * Null until the first error message arrives through handleFatalError; from then on every
     * message of every call is appended.
     */
    protected List<String> errorList = null;
    /**
     * Synchronized on itself by registerListener and reportStatus, so registering waits while a
     * report is being delivered.
     */
    private List<IEMSchemaStatusListener> listeners = null;
    /**
     * The last status given to reportStatus, set even when no listener is registered.
     */
    private EMSchemaManager.Status current_status = EMSchemaManager.Status.NOT_STARTED;

    //RCU_ACTION
    protected static final String RCU_ACTION = "rcu_action";
    //RCU Component
    protected static final String RCU_COMPONENT = "rcu_component";
    /**
     * Component names that getRCUComponent compares case-insensitively with its argument.
     * EM_REPOS_DROP, EM_REPOS_VERIFY_DROPALL and CHECK_OMS_ALIVE_VIA_SESSION_OF have no branch
     * there and so map to null.
     */
    protected final String EM_REPOS_COMMON = "EM_REPOS_COMMON";
    protected final String EM_REPOS_INIT = "EM_REPOS_INIT";
    protected final String EM_REPOS_CONFIG = "EM_REPOS_CONFIG";
    protected final String EM_REPOS_MODIFY = "EM_REPOS_MODIFY";
    protected final String EM_REPOS_CONFIG_DRYRUN = "EM_REPOS_CONFIG_DRYRUN";
    protected final String EM_REPOS_PREUPGRADE = "EM_REPOS_PREUPGRADE";
    protected final String EM_REPOS_EBRIFY = "EM_REPOS_EBRIFY";
    protected final String EM_REPOS_REVERT_PRE = "EM_REPOS_REVERT_PRE";
    protected final String EM_REPOS_DROP = "EM_REPOS_DROP";
    protected final String EM_REPOS_OUTOFBOX = "EM_REPOS_OUTOFBOX";
    protected final String EM_REPOS_FEIGN = "EM_REPOS_FEIGN";
    protected final String EM_REPOS_PLUGINPURGE = "EM_REPOS_PLUGINPURGE";
    protected final String EM_REPOS_VERIFY_DROPALL = "EM_REPOS_VERIFY_DROPALL";
    protected final String EM_REPOS_PLUGINDEPLOY = "EM_REPOS_PLUGINDEPLOY";
    protected final String EM_REPOS_PLUGINPREDEPLOY = "EM_REPOS_PLUGINPREDEPLOY";
    protected final String EM_REPOS_ZDTDEPLOY = "EM_REPOS_ZDTDEPLOY";
    protected final String CHECK_OMS_ALIVE_VIA_SESSION_OF = "CHECK_OMS_ALIVE_VIA_SESSION_OF";


    /**
     * Appended to the ORACLE_HOME parameter by getPropertyFromPropertiesFile. It begins with a
     * separator, so a home "/u01/oms" gives
     * "/u01/oms/sysman/admin/emdrep/bin/RepManager.properties" on a Unix-style file system.
     */
    private static final String propertyPath = File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator
        + "bin" + File.separator + "RepManager.properties";


    private static final String OWNER_PUBLIC = "PUBLIC";
    //VER OF PDB
    private static final int MAJOR_VER_FOR_PDB_CHECK = 12;

    /**
     * Values of the rcu_action parameter. getRCUArguments compares that parameter with
     * "-dropRepository" to add the ADB drop flag, and setupComponents leaves out schema user names
     * when "-dropRepository" is already in the argument list.
     */
    protected static final String LOAD_REPOSITORY = "-createRepository";
    protected static final String DROP_REPOSITORY = "-dropRepository";

    /**
     * Appended to ORACLE_HOME to name the component info XML given to the utility; for an ADB
     * database createEMComponentinfoXML uses the same name with "ADB" before ".xml".
     */
    private static final String EM_RCU_COMPONENT_INFO_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
        + File.separator + "rcu" + File.separator + "EMComponentInfo.xml";
    
    /**
     * Used instead of the plain component info XML when this action is a SchemaFeignAction or a
     * SchemaDryRunAction.
     */
    private static final String EM_RCU_COMPONENT_INFO_FEIGN_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
            + File.separator + "rcu" + File.separator + "EMComponentInfoFeign.xml";
    /**
     * The storage XML used when no storage property is set; createEMStorageXML still rewrites it
     * from the defaults of EMSchemaManagerArgument.
     */
    private static final String EM_RCU_STORAGE_INFO_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
        + File.separator + "rcu" + File.separator + "EMStorage.xml";

    private static final String GET_COUNT_OF_EM_REPOS_USER_SQL = "SELECT COUNT(*) FROM DBA_USERS WHERE USERNAME=UPPER(?)";
    private static final String GET_COUNT_PACKAGE_EM_LCM_ADMIN_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_ADMIN' AND OBJECT_TYPE='PACKAGE'";
    private static final String GET_COUNT_PACKAGE_EM_UPGRADE_UTIL_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_UPGRADE_UTIL' AND OBJECT_TYPE='PACKAGE'";
    private static final String GET_COUNT_PACKAGE_EM_LCM_EDITION_MGMT_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_EDITION_MGMT' AND OBJECT_TYPE='PACKAGE'";
    /**
     * Called by isLCMAdmin with the schema-qualified package, so it works without changing the
     * session's current schema; the function's integer result comes back through out parameter 1.
     */
    private static final String GET_IS_LCM_ADMINUSER_SQL = "BEGIN ? := SYSMAN.EM_LCM_ADMIN.is_lcm_adminuser(?); end;";
    private static final String GET_COUNT_TABLE_PRE_UPGC_MASTER_INFO_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='PRE_UPGC_MASTER_INFO'"
        + " AND OBJECT_TYPE='TABLE'";
    /**
     * Each of these four calls returns its value through bind 1, which the callers register as
     * INTEGER for phase and status and as VARCHAR for edition and version.
     */
    private static final String GET_LAST_PHASE_SQL = "BEGIN ? := em_upgrade_util.get_last_phase(); end;";
    private static final String GET_LAST_STATUS_SQL = "BEGIN ? := em_upgrade_util.get_last_status(); end;";
    private static final String GET_LAST_EDITION_SQL = "BEGIN ? := EM_LCM_EDITION_MGMT.get_last_edition(); end;";
    private static final String GET_LAST_VERSION_SQL = "BEGIN ? := EM_LCM_EDITION_MGMT.get_last_version(); end;";
    /**
     * Five binds, filled by setZDTContext in the order LCM_ON as an integer, ZDT_LCM_MODE, the
     * edition twice, and the LCM version.
     */
    private static final String SET_CONTEXT_SQL = "BEGIN EM_ZDT_CONTEXT.set_context(?, ?, ? , ?, ?); END;";
    private static final String UPDATE_LAST_STATUS_TO_ERROR = "BEGIN ? := em_upgrade_util.end_phase(?,?); end;";
    private static final String SET_SESSION_CURRENT_SCHEMA = "alter session set current_schema=";
    protected static final String SET_SESSION_EDITION = "ALTER SESSION SET EDITION =";
    private static final String GET_OWNER_SQL = "SELECT owner from dba_objects WHERE object_name = 'EM_UPGRADE_UTIL' AND object_type = 'PACKAGE'";
    /**
     * The property name is appended to this text in quotes, not bound; getPropertyFromPrUGC
     * upper-cases it and doubles any single quote before appending it.
     */
    private static final String GET_PROPERTY_FROM_PrUGC_SQL = "SELECT  PROPERTY_VALUE  from PRE_UPGC_MASTER_INFO WHERE PROPERTY_NAME =";
    /**
     * All three binds go through upper(), so callers may pass object name, type and owner in any
     * case.
     */
    private static final String CHECK_IF_OBJECT_EXISTS_SQL = "SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?)"
        + " AND owner = upper (?)";
    private static final String CHECK_MGMT_MESSAGES_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES' AND owner=";
    private static final String CHECK_IDX_ON_MGMT_MESSAGES_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES_IDX_01' AND owner=";
    private static final String GET_ALL_USER_SQL = "SELECT username FROM DBA_USERS";
    /**
     * The repository user's name is placed between these two halves, so the table is read from
     * that schema whatever the session's current schema is.
     */
    private static final String CHECK_OMS_STATUS1 = "SELECT HOST_NAME, STATUS FROM ";
    private static final String CHECK_OMS_STATUS2 = ".mgmt_oms_states where APPLICATION_TYPE='console'";
    private static final String CHECK_SYNONYMS = "SELECT COUNT(*) FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', "
        + "'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')";
  

    private static final String ALL_SYNONYMS = "SELECT synonym_name, owner, table_name, table_owner FROM dba_synonyms WHERE table_owner IN ('SYSMAN', "
        + "'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')";
   
  

    private static final String CHECK_TABLESPACE = "SELECT count(*) FROM dba_tablespaces WHERE tablespace_name IN ( 'MGMT_AD4J_TS', 'MGMT_ECM_DEPOT_TS' , 'MGMT_TABLESPACE')";
    private static final String ALL_TABLESPACE = "select tablespace_name FROM dba_tablespaces WHERE tablespace_name IN ( 'MGMT_AD4J_TS', 'MGMT_ECM_DEPOT_TS' , 'MGMT_TABLESPACE')";
    /**
     * Counts the sessions of one user in gv$session, which covers every instance of a cluster,
     * leaving out only those marked KILLED.
     */
    private static final String CHECK_OMS_STATUS = "SELECT count(1) FROM gv$session WHERE status NOT IN('KILLED')" + " AND upper(username) = ? ";
   
    /**
     * These prefixes end with an open "in (" that prepareInClause completes with one placeholder
     * per name and the closing parenthesis.
     */
    private static final String CHECK_ACTIVE_SESSION = "SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED')"
        + " AND upper(username) in ( ";
    /**
     * MessageFormat turns each doubled single quote into one literal quote, so sid "123" and
     * serial "45" give ALTER SYSTEM KILL SESSION '123,45' IMMEDIATE.
     */
    private static final String KILL_ACTIVE_SESSION = "ALTER SYSTEM KILL SESSION ''{0},{1}'' IMMEDIATE";
    /**
     * Identifiers cannot be bind variables in DDL, so the user name is formatted straight into the
     * statement; lockUserAccounts does this only for names it has found in DBA_USERS.
     */
    private static final String LOCK_USER_ACCOUNT = "ALTER USER {0} ACCOUNT LOCK";

    private static final String CHECK_ALL_SYNONYM = "SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(table_owner) in( ";
    private static final String CHECK_GIVEN_SYNONYM = "SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(synonym_name) in( ";
    private static final String CHECK_GIVEN_ROLES = "SELECT  role FROM dba_roles WHERE upper(role) in( ";
    /**
     * The public form is used for synonyms owned by PUBLIC; every other owner gets the
     * owner-qualified form, for example DROP SYNONYM HR.X.
     */
    private static final String DROP_PUBLIC_SYNONYM = "DROP PUBLIC SYNONYM {0}";
    private static final String DROP_NONPUBLIC_SYNONYM = "DROP SYNONYM {0}.{1}";
    private static final String DROP_ROLE = "DROP ROLE  {0}";
    /**
     * Completed by prepareInClauseforMetadata with one "(?,?)" pair per "comp_name::owner" entry
     * and a closing parenthesis.
     */
    private static final String DELETE_METADATA = "delete from SCHEMA_VERSION_REGISTRY where (comp_name,owner) in ( ";


    private static final String GET_ACTIVE_SESSION_DETAILS = "SELECT inst_id,sid,username,status,program FROM gv$session WHERE status NOT IN('KILLED')"
        + " AND upper(username) = ? ";

    /**
     * The single bind is the repository owner in upper case.
     */
    private static final String CHECK_MGMT_PLUGIN_DEP_CERT_INFO_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_PLUGIN_DEP_CERT_INFO' AND owner=?";

    /**
     * The binds are the plugin id and its version; each returned row names one user allowed to
     * deploy that plugin version.
     */
    private static final String CHECK_PLUGIN_DEPLOYABLE_BY_USER = "SELECT USER_AUTHERIZED_TO_DEPLOY from MGMT_PLUGIN_DEP_CERT_INFO where PLUGIN_ID=? AND VERSION=?";

    private static final String UPGRADE_UTIL_PROPS_QUERY = "SELECT PROPERTY_VALUE from MGMT_UPGRADEUTIL_PROPS where PROPERTY_NAME=?";

    /**
     * Counts 1 when the session's current container is a pluggable database listed in cdb_services
     * with a container id of 3 or more, else 0.
     */
    private static final String CHECK_IF_PDB_QUERY = "SELECT Count(1) FROM DUAL WHERE SYS_CONTEXT ('USERENV', 'CON_NAME') IN"
        + " (SELECT pdb FROM cdb_services WHERE con_id>=3)";

    private static final String GET_CONTAINER_NAME_QUERY = "SELECT  SYS_CONTEXT ('USERENV', 'CON_NAME') from DUAL";

    private static final String GET_DEFAULT_EDITION_QUERY = "SELECT property_value FROM DATABASE_PROPERTIES WHERE property_name = ???DEFAULT_EDITION???";
    private static final String GET_SESSION_EDITION_QUERY = "SELECT SYS_CONTEXT('USERENV', 'CURRENT_EDITION_NAME') FROM DUAL";
    /**
     * Counts rows only when MGMT_MESSAGES_E is partitioned on DATA_EDITION_NAME and a valid
     * MGMT_MESSAGES view exists while dba_editioning_views lists a view on MGMT_MESSAGES_E.
     */
    private static final String CHECK_FOR_ONLINE_DLF_SCHEMA =
        "select count(*) from dba_part_key_columns where name='MGMT_MESSAGES_E' and column_name='DATA_EDITION_NAME' and "
            + "( (select count(*) from dba_objects where object_name='MGMT_MESSAGES' and object_type='VIEW' and status='VALID' and "
            + "exists ( select view_name from dba_editioning_views where table_name='MGMT_MESSAGES_E')) >0)";
    
    /**
     * The one tablespace name that createEMStorageXML gives all three EM tablespaces on an ADB
     * database.
     */
    public  static final String OCI_ADB_TABLESPACE_NAME = "DATA";


    /**
     * Keeps the caller's map itself, so values the helpers store, such as opened connections or a
     * generated view password, are seen by the caller too.
     */
    public SchemaAction(Map<Object, Object> parameters) {
        this.params = parameters;
        this.listeners = new ArrayList();
    }

    /**
     * A null logger is ignored and the one already set stays in use.
     */
    public void setLogger(EMSchemaLogger m_logger) {
        if (m_logger != null) {
            this.logger = m_logger;
            logger.info("logger is set properly..");
        }
    }

    /* map a component name to its RCU component, or null if unknown */
    public RcuComponent getRCUComponent(String componentName) {
        // Compared case-insensitively, so "em_repos_init" also yields EM_REPOS_INIT. A name with
        // no branch yields null, and a null name throws NullPointerException at the first
        // comparison.
        if (componentName.equalsIgnoreCase(this.EM_REPOS_COMMON))
            return RcuComponent.EM_REPOS_COMMON;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_INIT))
            return RcuComponent.EM_REPOS_INIT;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_CONFIG))
            return RcuComponent.EM_REPOS_CONFIG;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_MODIFY))
            return RcuComponent.EM_REPOS_MODIFY;
      
        if (componentName.equalsIgnoreCase(this.EM_REPOS_PREUPGRADE))
            return RcuComponent.EM_REPOS_PREUPGRADE;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_REVERT_PRE))
            return RcuComponent.EM_REPOS_REVERT_PRE;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_REVERT_PRE))
            return RcuComponent.EM_REPOS_REVERT_PRE;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_OUTOFBOX)) {
            return RcuComponent.EM_REPOS_OUTOFBOX;
        }
        if (componentName.equalsIgnoreCase(this.EM_REPOS_FEIGN)) {
            return RcuComponent.EM_REPOS_FEIGN;
        }
        if (componentName.equalsIgnoreCase(this.EM_REPOS_PLUGINDEPLOY))
            return RcuComponent.EM_REPOS_PLUGINDEPLOY;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_PLUGINPREDEPLOY))
            return RcuComponent.EM_REPOS_PLUGINPREDEPLOY;
        if (componentName.equalsIgnoreCase(this.EM_REPOS_ZDTDEPLOY)) {
            return RcuComponent.EM_REPOS_ZDTDEPLOY;
        } else if (componentName.equalsIgnoreCase(this.EM_REPOS_PLUGINPURGE)) {
            return RcuComponent.EM_REPOS_PLUGINPURGE;
        } else if (componentName.equalsIgnoreCase(this.EM_REPOS_CONFIG_DRYRUN)) {
            return RcuComponent.EM_REPOS_CONFIG_DRYRUN;
        } else if (componentName.equalsIgnoreCase(this.EM_REPOS_EBRIFY)) {
            return RcuComponent.EM_REPOS_EBRIFY;
        } else {
            return null;
        }
    }

    /**
     * Maps each level to the logger method of the same name; the default branch sends anything
     * else to debug.
     */
    protected void log(String message, LogLevel level) {
        if (logger != null) {
            switch (level) {
            case INFO:
                logger.info(message);
                break;
            case ERROR:
                logger.error(message);
                break;
            case WARN:
                logger.warn(message);
                break;
            case DEBUG:
                logger.debug(message);
                break;
            default:
                logger.debug(message);
            }
        } else {
            // Without a logger the message reaches standard output only with VERBOSE "true",
            // prefixed with "logger null: ".
            if ("true".equalsIgnoreCase(getStringProperty(EMSchemaConstants.Property.VERBOSE))) {
                System.out.println("logger null: " + message);
            }
        }
    }

    /**
     * Holds the list's lock, the same one reportStatus holds while notifying, so a listener added
     * during a report is not called for that report.
     */
    public void registerListener(IEMSchemaStatusListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    // this method checks whether the passed pluginDepList is in required format or not
    // if not then plugin dependency list is read from <ORACLE_HOME>/sysman/admin/emdrep/plugininfo/pluginDepList file and returns it
    private String getProcessedPluginDepList(String pluginDepList) throws IOException {
        // A value holding "=" is taken as the dependency list itself and returned unchanged. Null,
        // or a value holding "{}", points at the default file under ORACLE_HOME; any other value
        // is read as a file path.
        if ((pluginDepList != null) && pluginDepList.indexOf("=") >= 0) {
            return pluginDepList;
        }

        String pluginDL = pluginDepList;
        if ((pluginDL == null) || (pluginDL.indexOf("{}") >= 0)) {
            pluginDL = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME) + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep"
                + File.separator + "plugininfo" + File.separator + "pluginDepList";
            // A missing default file means no dependencies, given as "{}".
            if (!new File(pluginDL).exists())
                return "{}";
        }

        // the last line of the file holds the dependency list
        BufferedReader in = new BufferedReader(new FileReader(pluginDL));
        String str;
        String pDL = "{}";
        // Every line is read and each replaces the one before, so an empty file gives "{}" and a
        // file with the lines "x" and "{p=h_1}" gives "{p=h_1}".
        while ((str = in.readLine()) != null) {
            pDL = str;
        }
        in.close();
        return pDL;
    }

    // this method checks whether the passed dlfSources is in required format or not
    // if not then dlf sources is read from <ORACLE_HOME>/sysman/admin/emdrep/plugininfo/dlfSources file and returns it
    private String getProcessedDlfSources(String dlfSources) throws IOException {
        // A comma-separated list comes back with semicolons, "a,b" as "a;b", so it cannot split an
        // entry of the comma-separated -variables string; an existing directory is returned as
        // given.
        if ((dlfSources != null) && dlfSources.indexOf(",") >= 0) {
            return dlfSources.replaceAll(",", ";");
        } else if ((dlfSources != null) && new File(dlfSources).isDirectory()) {
            return dlfSources;
        }

        String dlfSrcs = dlfSources;
        // As for the plugin dependency list, null or "{}" reads the default file under
        // ORACLE_HOME, and a missing default file gives "{}".
        if ((dlfSrcs == null) || (dlfSrcs.indexOf("{}") >= 0)) {
            dlfSrcs = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME) + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep"
                + File.separator + "plugininfo" + File.separator + "dlfSources";
            if (!new File(dlfSrcs).exists())
                return "{}";
        }

        // the last line of the file holds the dlf sources
        BufferedReader in = new BufferedReader(new FileReader(dlfSrcs));
        String str;
        String dS = "{}";
        // Only the last line of the file is kept, and its commas become semicolons on return.
        while ((str = in.readLine()) != null) {
            dS = str;
        }
        in.close();
        return dS.replaceAll(",", ";");
    }

    // parses internal params of the form {key1=value1,key2=value2} into an upper-cased key/value map
    // returns null if no internal params are given
    protected Map getProcessedInternalParams(String internalParams) {
        Map internalParamMap = null;
        // Null, or "{}" after trimming, gives null rather than an empty map, while an empty string
        // gives an empty map. Both kinds of brace are removed wherever they appear, then the rest
        // is split on commas.
        if ((internalParams != null) && !internalParams.trim().equals("{}")) {
            internalParamMap = new HashMap();
            internalParams = internalParams.replaceAll("\\{", "");
            internalParams = internalParams.replaceAll("}", "");
            String[] paramList = internalParams.split(",");
            for (String tmpStr : paramList) {
                // Entries without "=" are skipped with no log line; an entry such as "x=y=z", or
                // "k=" which splits into one part, is logged and skipped.
                if ((tmpStr != null) && (tmpStr.trim().length() > 0) && (tmpStr.indexOf("=") >= 0)) {
                    String[] keyVal = tmpStr.split("=");
                    if (keyVal.length != 2) {
                        log("DEBUG: Ignoring the parameter:" + tmpStr, LogLevel.INFO);
                    } else {
                        try {
                            // Keys and values are trimmed and upper-cased, so "{a = b, c=d}" gives
                            // A=B and C=D; a later duplicate key replaces the earlier value.
                            internalParamMap.put(keyVal[0].trim().toUpperCase(), keyVal[1].trim().toUpperCase());
                        } catch (Exception ex) {
                            log("DEBUG: Error occured while processing internal params:" + ex, LogLevel.INFO);
                        }
                    }
                }
            }
        }
        return internalParamMap;
    }

    // this method is used to extract the plugins and their versions
    // from a passed plugin dependency list of entries like pluginId=plugin_version,...
    // returns null if the list holds no such entries
    private List extractPluginIDsFromDepList(String pluginList) {
        // if plugin list doesn't contain "=" that means plugin dependency list is empty then return null;
        if ((pluginList == null) || (pluginList.indexOf("=") < 0)) {
            // Null, or a list with no "=", is treated as empty and gives null, not an empty list.
            return null;
        }

        ArrayList<PluginInfo> result = new ArrayList<PluginInfo>();
        String[] tmpList = pluginList.split(",");
        for (int i = 0; i < tmpList.length; i++) {
            String[] plg = tmpList[i].split("=");
            if (plg.length == 2) {
                String pId = plg[0];
                String ver = "0.0.0.0";

                String[] pHome = plg[1].split("_");
                if (pHome.length == 2)
                    ver = pHome[1];
                PluginInfo pi = new PluginInfo(pId, ver);
                result.add(pi);
            }
        }
        return result;
    }

    /**
     * Writes each params entry to the log at INFO and also to standard output.
     */
    private void showAllParams() {
        Iterator itr = params.entrySet().iterator();
        log("-----------all params -----------", LogLevel.INFO);
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();

            log("" + entry, LogLevel.INFO);
            System.out.println("" + entry);
        }
        log("-----------end of all params -----------", LogLevel.INFO);
    }

    protected enum LogLevel {
        INFO, WARN, ERROR, DEBUG
    }

    /**
     * The components named to the utility with -component; toString returns the name passed to the
     * constructor, which for every constant here is the constant's own name.
     */
    protected enum RcuComponent {
        EM_REPOS_COMMON("EM_REPOS_COMMON"), EM_REPOS_INIT("EM_REPOS_INIT"), EM_REPOS_CONFIG("EM_REPOS_CONFIG"), EM_REPOS_MODIFY("EM_REPOS_MODIFY"),
        EM_REPOS_CONFIG_DRYRUN("EM_REPOS_CONFIG_DRYRUN"), EM_REPOS_DROP("EM_REPOS_DROP"), EM_REPOS_PREUPGRADE("EM_REPOS_PREUPGRADE"),
        EM_REPOS_REVERT_PRE("EM_REPOS_REVERT_PRE"), EM_REPOS_OUTOFBOX("EM_REPOS_OUTOFBOX"), EM_REPOS_PLUGINPURGE("EM_REPOS_PLUGINPURGE"),
        EM_REPOS_PLUGINDEPLOY("EM_REPOS_PLUGINDEPLOY"), EM_REPOS_ZDTDEPLOY("EM_REPOS_ZDTDEPLOY"), EM_REPOS_PLUGINPREDEPLOY("EM_REPOS_PLUGINPREDEPLOY"),
        EM_REPOS_FEIGN("EM_REPOS_FEIGN"), EM_REPOS_EBRIFY("EM_REPOS_EBRIFY");

        private final String _comp;

        @Override
        public String toString() {
            return _comp;
        }

        private RcuComponent(String m) {
            _comp = m;
        }
    };

  /**
   * A null key or value is ignored, so this never stores null and never removes an entry.
   */
  private void setProperty(Object key, Object value)
  {
    if ((key != null) && (value != null))
    {
      params.put(key, value);
    }
  }
  
 

  
  /**
   * Chooses a value and hands it to setSystemPropertyIfNull, so a system property that is already
   * set always wins over whatever is chosen here. The PRE_UPGC_MASTER_INFO value comes from
   * getPropertyFromPrUGC, which gives null for DROP, CREATE and PLUGINPURGE actions or when that
   * table is missing.
   */
  protected void setSystemPropertyConsultingPrUPGC(Property systemProperty, String value,String usePrUPGCParams, String cmdLineMode)
  {
    log("setSystemPropertyConsultingPrUPGC: cmdLineMode="+cmdLineMode, LogLevel.INFO);
    log("setSystemPropertyConsultingPrUPGC: to set "+systemProperty+"", LogLevel.INFO);
    // Command-line mode: a value equal to the property's default, compared ignoring case, is read
    // as not given by the user, and only then may the stored pre-upgrade value replace it.
    if(cmdLineMode!=null && cmdLineMode.equalsIgnoreCase("TRUE"))
    {
       // The default is looked up with the property's own name, the same string that keys the
       // system property.
       String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
       log("setSystemPropertyConsultingPrUPGC: defaultValue="+defaultVal, LogLevel.INFO);
       log("setSystemPropertyConsultingPrUPGC: value="+value, LogLevel.INFO);
       
       if(defaultVal.equalsIgnoreCase(value) )
       {
         //Note if you are here that means that the user has not specified a value in command line for this Property which is same as the default value
         log("setSystemPropertyConsultingPrUPGC: default value is same as value", LogLevel.INFO);
         log("setSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
         
         // Example: with default "FALSE", value "FALSE", usePrUPGCParams "TRUE" and the table
         // holding "TRUE", the property is set to "TRUE"; a stored null or the text "null" keeps
         // "FALSE".
         if((usePrUPGCParams!=null) &&usePrUPGCParams.equalsIgnoreCase("TRUE"))
         {
           //we are here means that the user has opted to use PrUPGC params so let's get the value of the Property from PrUPGC
           String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
           log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
           if(valFromPrUPGC!=null && !valFromPrUPGC.trim().equalsIgnoreCase("null"))
           {
             log("setSystemPropertyConsultingPrUPGC: value from PrUPGC is found is good",LogLevel.INFO);
             setSystemPropertyIfNull( systemProperty, valFromPrUPGC);
             log("setSystemPropertyConsultingPrUPGC:  2 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             
           }
           else
           {
             //else set to default value
             //else if no trace found in PrUPGC then also use the default value
             log("setSystemPropertyConsultingPrUPGC: value from PrUPGC is found is null",LogLevel.INFO);
             setSystemPropertyIfNull(systemProperty, value);
             log("setSystemPropertyConsultingPrUPGC: 1 set "+systemProperty+"="+value,LogLevel.INFO);
           }
         }
         else
         {
           // if the user has said not to use PrUPGC params than use the default value
           log("setSystemPropertyConsultingPrUPGC: value from PrUPGC should not be used; found usePrUPGCParams ="+usePrUPGCParams, LogLevel.INFO);
           setSystemPropertyIfNull(systemProperty, value);
           log("setSystemPropertyConsultingPrUPGC: 3 set "+systemProperty+"="+value,LogLevel.INFO);
         }
       }
       
       else if(!defaultVal.equalsIgnoreCase(value))
       {
         // The user's own non-default value always goes through unchanged in command-line mode.
         log("setSystemPropertyConsultingPrUPGC: default value is not same as value", LogLevel.INFO);
         // We are here - that means the user has specified a value from command line for this property
         // So we got to use that value
         
         setSystemPropertyIfNull(systemProperty, value);
         log("setSystemPropertyConsultingPrUPGC: 4 set "+systemProperty+"="+value,LogLevel.INFO);
       }
    }
    else
    {
        log("setSystemPropertyConsultingPrUPGC: this is not a command-line mode", LogLevel.INFO);
        log("setSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
    
        // Outside command-line mode only an explicit usePrUPGCParams other than "TRUE" skips the
        // table; a null setting consults it, just as "TRUE" does.
        if(usePrUPGCParams!=null && !usePrUPGCParams.equalsIgnoreCase("TRUE"))
        { 
          log("setSystemPropertyConsultingPrUPGC: user opted not to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          setSystemPropertyIfNull(systemProperty, value);
          log("setSystemPropertyConsultingPrUPGC: 5 set "+systemProperty+"="+value,LogLevel.INFO);
        }
        else
        {
          log("setSystemPropertyConsultingPrUPGC: user opted to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          // then let's get the value of systemProperty from PrUPGC
          String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
          log("setSystemPropertyConsultingPrUPGC: defaultVal="+defaultVal, LogLevel.INFO);
          String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
          log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
        
          // Here the stored value is used only when it differs from the default; a stored value
          // equal to the default, or none at all, keeps the given value.
          if((valFromPrUPGC!=null)
              && !defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()))
          {
             log("setSystemPropertyConsultingPrUPGC: value found from PrUPGC is good one", LogLevel.INFO);
             setSystemPropertyIfNull(systemProperty, valFromPrUPGC);
             log("setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
          }
          else
          {
            log("setSystemPropertyConsultingPrUPGC: value found from PrUPGC is not a good one", LogLevel.INFO);
            setSystemPropertyIfNull(systemProperty, value);
            log("setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+value,LogLevel.INFO);
          }
        }
    }
    
  }

  //same as setSystemPropertyConsultingPrUPGC but will not set the systemproperty
  protected String getSystemPropertyConsultingPrUPGC(Property systemProperty, String value,String usePrUPGCParams, String cmdLineMode)
  {
    // Follows the same decisions as setSystemPropertyConsultingPrUPGC and returns the chosen
    // value; the log lines keep the branch numbers used there.
    log("getSystemPropertyConsultingPrUPGC: cmdLineMode="+cmdLineMode, LogLevel.INFO);
    log("getSystemPropertyConsultingPrUPGC: to set "+systemProperty+"", LogLevel.INFO);
    if(cmdLineMode!=null && cmdLineMode.equalsIgnoreCase("TRUE"))
    {
       String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
       log("getSystemPropertyConsultingPrUPGC: defaultValue="+defaultVal, LogLevel.INFO);
       log("getSystemPropertyConsultingPrUPGC: value="+value, LogLevel.INFO);
       
       if(defaultVal.equalsIgnoreCase(value) )
       {
         //Note if you are here that means that the user has not specified a value in command line for this Property which is same as the default value
         log("getSystemPropertyConsultingPrUPGC: default value is same as value", LogLevel.INFO);
         log("getSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
         
         if((usePrUPGCParams!=null) &&usePrUPGCParams.equalsIgnoreCase("TRUE"))
         {
           //we are here means that the user has opted to use PrUPGC params so let's get the value of the Property from PrUPGC
           String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
           log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
           // Unlike the non-command-line branch below, a stored value equal to the default is
           // returned here; only null or the text "null" is rejected.
           if(valFromPrUPGC!=null &&   !valFromPrUPGC.trim().equalsIgnoreCase("null"))
           {
             log("getSystemPropertyConsultingPrUPGC: value from PrUPGC is found is good",LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC:  2 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             return valFromPrUPGC;
             
           }
           else
           {
             //else set to default value
             //else if no trace found in PrUPGC then also use the default value
             log("getSystemPropertyConsultingPrUPGC: value from PrUPGC is found is null",LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC: 1 set "+systemProperty+"="+value,LogLevel.INFO);
             return value;
           }
         }
         else
         {
           // if the user has said not to use PrUPGC params than use the default value
           log("getSystemPropertyConsultingPrUPGC: value from PrUPGC should not be used; found usePrUPGCParams ="+usePrUPGCParams, LogLevel.INFO);
           log("getSystemPropertyConsultingPrUPGC: 3 set "+systemProperty+"="+value,LogLevel.INFO);
           return value;
         }
       }
       
       else if(!defaultVal.equalsIgnoreCase(value))
       {
         log("getSystemPropertyConsultingPrUPGC: default value is not same as value", LogLevel.INFO);
         // We are here - that means the user has specified a value from command line for this property
         // So we got to use that value
         
         log("getSystemPropertyConsultingPrUPGC: 4 set "+systemProperty+"="+value,LogLevel.INFO);
         return value;
       }
    }
    else
    {
        log("getSystemPropertyConsultingPrUPGC: this is not a command-line mode", LogLevel.INFO);
        log("getSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
    
        if(usePrUPGCParams!=null && !usePrUPGCParams.equalsIgnoreCase("TRUE"))
        { 
          log("getSystemPropertyConsultingPrUPGC: user opted not to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          log("getSystemPropertyConsultingPrUPGC: 5 set "+systemProperty+"="+value,LogLevel.INFO);
          return value;
        }
        else
        {
          log("getSystemPropertyConsultingPrUPGC: user opted to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          // then let's get the value of systemProperty from PrUPGC
          String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
          log("getSystemPropertyConsultingPrUPGC: defaultVal="+defaultVal, LogLevel.INFO);
          String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
          log("getSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
        
          if((valFromPrUPGC!=null)
              && !defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()))
          {
             log("getSystemPropertyConsultingPrUPGC: value found from PrUPGC is good one", LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC: setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             return valFromPrUPGC;
          }
          else
          {
            log("getSystemPropertyConsultingPrUPGC: value found from PrUPGC is not a good one", LogLevel.INFO);
            log("getSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+value,LogLevel.INFO);
            return value;
          }
         
        }
    }
    return value;
    
  }

   
  /**
   * Precedence: the user's EMDEP_USE_PRUPGC_PARAMS when it is not blank and not "null", then a
   * stored value that differs from the default, then the default. The table is queried on every
   * call, even when the user's value wins.
   */
  protected String getUsePrUPGCParams() 
  {
     String usePrUPGCParams = getStringProperty(Property.EMDEP_USE_PRUPGC_PARAMS);
     log("getUsePrUPGCParams: found from user : "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+usePrUPGCParams, LogLevel.INFO);
     
     String defaultVal =  Property.EMDEP_USE_PRUPGC_PARAMS.getDefaultValue(Property.EMDEP_USE_PRUPGC_PARAMS+"");
     log("getUsePrUPGCParams: default value :  "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+ defaultVal, LogLevel.INFO);
     
     String valFromPrUPGC = getPropertyFromPrUGC(Property.EMDEP_USE_PRUPGC_PARAMS.getPreUPGCPropertyName(Property.EMDEP_USE_PRUPGC_PARAMS+""));
     log("getUsePrUPGCParams: value from PrUPGC :  "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+ valFromPrUPGC, LogLevel.INFO);
    
     if(usePrUPGCParams!=null
         && !usePrUPGCParams.trim().equals("")
         && !usePrUPGCParams.trim().equalsIgnoreCase("null") )
     {
        log("getUsePrUPGCParams: user specified value is good", LogLevel.INFO);
        return usePrUPGCParams;
     }
    
     log("getUsePrUPGCParams: user specified value is not good", LogLevel.INFO);
     
     // Example: with the user's value unset, a default of "FALSE" and the table holding "TRUE",
     // the result is "TRUE"; a stored "false" matches the default ignoring case and gives the
     // default's text.
     if((valFromPrUPGC==null) || defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()) )
     {
       log("getUsePrUPGCParams: default value and PrUPGC value are same or PrUPGC value is null", LogLevel.INFO);
       return defaultVal;
     }
     else
     {
       log("getUsePrUPGCParams: default value is not same as the value in PrUPGC", LogLevel.INFO);
       // Both outcomes return the stored value; the branches differ only in their log line.
       if(valFromPrUPGC.equalsIgnoreCase("FALSE"))
       {
         log("getUsePrUPGCParams: user Opted not to use PrUPGC Params; user default", LogLevel.INFO);
         return valFromPrUPGC;
       }
       else
       {
         log("getUsePrUPGCParams: user Opted to use PrUPGC Params", LogLevel.INFO);
         return valFromPrUPGC;
       }
     }
   
  }
   
  
  
  /**
   * A missing, blank or "null" setting gives the property's default, looked up with an empty
   * argument.
   */
  protected String getRepManagerCmdLineMode() 
  {
   
    // Any other text is returned as given; the consulting methods compare it with "TRUE" ignoring
    // case.
    String cmdLineMode = getStringProperty(Property.REPMANAGER_CMDLINE_MODE);
    log("getRepManagerCmdLineMode: found cmdLineMode="+cmdLineMode, LogLevel.INFO);
    
    if(cmdLineMode!=null
        && !cmdLineMode.trim().equals("")
        && !cmdLineMode.trim().equalsIgnoreCase("null") )
    {
      return cmdLineMode;
    }
    
    log("getRepManagerCmdLineMode: found cmdLineMode="+cmdLineMode+" returning default value", LogLevel.INFO);
    
    return Property.REPMANAGER_CMDLINE_MODE.getDefaultValue("");
  }
  
  
  
  
  
  /**
   * First writer wins: the key is the property's string form, and an existing system property is
   * never overwritten.
   */
  protected void setSystemPropertyIfNull(Property systemProperty, String value)
  {
    if (System.getProperty(systemProperty+"") == null)
    {
        System.setProperty(systemProperty+"", value);
    }
  }
  /**
   * The opposite rule: only a system property that already exists is replaced by the params value,
   * which must then not be null, since System.setProperty rejects null.
   */
  protected void setSystemPropertyIfNotNull(Property systemProperty)
  {
    if (System.getProperty(systemProperty+"") != null)
    {
        System.setProperty(systemProperty+"", getStringProperty(systemProperty));
    }
  }

  /**
   * Subclasses override this to return false, which makes perform() report success even after an
   * exception.
   */
  protected boolean isExceptionFatal()
  {
    return true;
  }

  public boolean isSuccessful()
  {
    return isSuccessful;
  }

  public Throwable getException()
  {
    return performException;
  }

  public List<String> getErrorList()
  {
    return errorList;
  }


  /**
   * A value under the key that is not a String throws ClassCastException, so connections and the
   * SSL configuration are read through getObjectProperty.
   */
  protected String getStringProperty(Object key)
  {
    if (params != null)
    {
      return (String) params.get(key);
    }
    return null;
  }

  protected Object getObjectProperty(Object key)
  {
    if (null == params)
    {
      return null;
    }
    return params.get(key);
  }

  /**
   * Works on a copy; the list passed in, and so the one getRCUArguments returns, keeps the real
   * values.
   */
  protected List<String> getDebugArguments(List<String> argumemnts)
  {
      ArrayList<String> result=new ArrayList<String>(argumemnts);

    // mask password string
    for (int i=0;i<result.size();i++)
    {
      String line= result.get(i);
      // Only entries where "password" occurs after the first character, in any case, are
      // rewritten: each comma-separated item naming a password keeps its text up to the first "="
      // and gets one asterisk per following character, so "A,DB_PASSWORD=abc" becomes
      // "A,DB_PASSWORD=***".
      if ((line != null) && (line.toLowerCase().indexOf("password") > 0))
      {
        StringBuffer newline = new StringBuffer();
        String[] items = line.split(",");
        for (int j=0;j<items.length;j++)
        {
          if (items[j].toLowerCase().indexOf("password") >= 0)
          {
            int index = items[j].indexOf("=");
            String variable = items[j].substring(0, index);
            String value = "";
            for (int k=index+1;k<items[j].length();k++)
            {
              value += "*";
            }
            newline.append(variable).append("=").append(value);
          }
          else
          {
            newline.append(items[j]);
          }
          if (j < items.length -1)
          {
            newline.append(",");
          }
        }

        // set line
        result.set(i, newline.toString());
      }
    }
    return result;
  }
  
  /**
   * Builds the utility's command line in a fixed order: -silent and the action, the component info
   * XML, the storage XML, database type, connect string, user and role, -lockSchemas false,
   * optional -useSSL and -serverDN, the ADB flags, -variables, then what the subclass appends. It
   * also sets JVM system properties, may write XML files and fills securedVariables.
   */
  protected ArrayList getRCUArguments() throws IOException, ConnectionException, ClassNotFoundException
  {
    ArrayList<String> arguments = new ArrayList<String>();

    // Silent mode and action
    arguments.add("-silent");
    // The action is read by the plain string key "rcu_action", for example "-createRepository",
    // and must directly follow -silent.
    arguments.add(getStringProperty("rcu_action"));

    
    // The home must not end with a separator, since the relative path begins with one.
    String compInfoXML = getStringProperty(Property.ORACLE_HOME) + EM_RCU_COMPONENT_INFO_XML; 
  
    //Dry run and feign install use the feign component info XML
    if( (this instanceof SchemaFeignAction) || (this instanceof  SchemaDryRunAction)  )
    {
        // Feign and dry-run actions take the feign variant of the component info XML.
        compInfoXML = getStringProperty(Property.ORACLE_HOME) +EM_RCU_COMPONENT_INFO_FEIGN_XML  ;
    }
    
    //Create the EM_RCUComponentinfo xml file
    try  {   
            // May switch to the ADB variant of the file. It throws when CONNECTION is missing, and
            // that or any write error becomes ConnectionException code 9 carrying the params.
            compInfoXML = createEMComponentinfoXML(compInfoXML);
            log("passing RCU comp Info XML: "+ compInfoXML, LogLevel.INFO);
    
            // Adding EM component info xml location.
            arguments.add("-compInfoXMLLocation");
            arguments.add(compInfoXML);
        }
        catch(IOException e)
        {
          e.printStackTrace();
          log( "io exception: " + e.getMessage(), LogLevel.INFO);
          throw new ConnectionException(9, params, e);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          log("other exception:" + e.getMessage(), LogLevel.INFO);
          throw new ConnectionException(9, params, e);
        }
    
    
    
    //Create the Storage XML file
    log("add storage XML in RCU inputs.", LogLevel.DEBUG);
    String xmlfile;
    try {
          // With no storage property set, the default file under ORACLE_HOME is used; with any one
          // set, the path comes from EMStorageXMLFilePath, or else a time-named "_EMStorage.xml"
          // file in RCU_LOG_LOCATION.
          xmlfile = getStringProperty(Property.ORACLE_HOME) + EM_RCU_STORAGE_INFO_XML;
          if(isCreateEMStorageXMLNecessary())
          {
            log("creating storage XML is necessary", LogLevel.INFO);
            xmlfile = getStringProperty(Property.EMStorageXMLFilePath);
           
            if(xmlfile==null)
            {
               // The name starts with the current time, formatted by the default DateFormat and
               // passed through EMLoggingManager.formatTimePath, so each run writes a new file.
               xmlfile = getStringProperty(Property.RCU_LOG_LOCATION) + File.separator
                          + EMLoggingManager.formatTimePath(DateFormat.getInstance().format(Calendar.getInstance().getTime())) + "_EMStorage.xml";
               log( "storage XML Path: "+ xmlfile, LogLevel.DEBUG);
            }
          }
          
          try
          {
              // createEMStorageXML writes the file in either case, and its name may change to the
              // ADB variant.
              xmlfile = createEMStorageXML(xmlfile);
              log("passing RCU storage XML: "+ xmlfile, LogLevel.INFO);
            
              //Adding the storage xml location
              arguments.add("-storageXMLLocation");
              arguments.add(xmlfile);
           }
          catch(IOException e)
          {
            e.printStackTrace();
            log("io exception: " + e.getMessage(), LogLevel.INFO);
            // This ConnectionException is itself caught by the outer catch below and wrapped into
            // another ConnectionException with code 9.
            throw new ConnectionException(9, params, e);
          }
          catch(Exception e)
          {
            e.printStackTrace();
            throw e;
          }
        }
        catch(Exception e)
        {
          log("other exception:" + e.getMessage(), LogLevel.INFO);
          throw new ConnectionException(9, params, e);
        }
    
    
    // Database type
    arguments.add("-databaseType");
    arguments.add("ORACLE");

    // Connect String
    arguments.add("-connectString");
    arguments.add(getStringProperty(Property.CONNECT_STRING));

    // DB user
    String runAsReposUser = getRunAsReposUser();
    // With RUN_AS_REPOS_USER "TRUE" the utility logs in as the repository user without a role;
    // otherwise as USER_NAME, upper-cased, with USER_ROLE only when that is set.
    if(runAsReposUser.equalsIgnoreCase("TRUE"))
    {
        arguments.add("-dbUser");
        arguments.add(getStringProperty(Property.EM_REPOS_USER_NAME).toUpperCase());
       
    }
    else
    {
      // DB user
      arguments.add("-dbUser");
      arguments.add(getStringProperty(Property.USER_NAME).toUpperCase());
      
      // User Role, set dbRole if not null.
      if(getStringProperty(Property.USER_ROLE)!=null){
        arguments.add("-dbRole");
        arguments.add(getStringProperty(Property.USER_ROLE));
      } 
    }

    // To make sure schemas are NOT locked while running RCU
    arguments.add("-lockSchemas");
    arguments.add("false");
    
    // Only the presence of the SSL configuration object matters here; its contents travel in the
    // -variables string and the secured variables.
    if(getObjectProperty(Property.SSL_CONFIG)!=null) 
    {
       //useSSL    
       arguments.add("-useSSL");
    }
   
    // server DN taken from the quoted part of the connect string
    String serverDN = getServerDN();
    
    // The DN is passed wrapped in double quotes.
    if(serverDN!=null)
    {
      arguments.add("-serverDN");
      arguments.add("\""+serverDN+"\"");
    }
   
    //ATP RCU related parameters 
    setATPRCUParams()  ;
   
    try {
          // createEMComponentinfoXML has already failed the call when CONNECTION is missing, so a
          // connection is here to ask whether the database is ADB.
          Connection conn = (Connection) params.get(Property.CONNECTION);
         
          if (isADB(conn)) 
          {
            //for ATP skip table space drop for "-dropRepository"
            if("-dropRepository".equalsIgnoreCase(getStringProperty("rcu_action")))
            {
              // On ADB the drop action keeps its tablespaces, and every action keeps them when it
              // fails.
              log( "added -skipTablespaceDrop Yes to mode: -dropRepository", LogLevel.INFO);
              
              arguments.add("-skipTablespaceDrop");
              arguments.add("Yes");
            }
            
            log( "added -skipTablespaceDropOnFailure Yes to RUC for ATP-s", LogLevel.INFO);
            
            arguments.add("-skipTablespaceDropOnFailure");
            arguments.add("Yes");
           
            
          }            
    } catch (Exception e) {
            log("other exception:" + e.getMessage(), LogLevel.INFO);
            throw new ConnectionException(9, params, e);
          }
  
    // The value is three comma-joined parts: the common variables, the subclass's variables, and
    // "SECURED_VARIABLES=" with the secured names joined by colons. The common part always
    // registers EM_RUNTIME_PASSWORD, so that name list is never empty.
    arguments.add("-variables");
    String commonActionVariables = getCommonActionVariables();
    log("RCU Arguments: done calculating common action variables", LogLevel.INFO);
    printSecuredVariables();
    
    // implemented by subclasses to assemble action variables
    String actionVariables = assembleActionVariables();    
    log("RCU Arguments: done calculating action variables", LogLevel.INFO);
    printSecuredVariables();
    
    // Read only after both variable builders have run, since each of them may add secured names.
    String securedVariablesList = getSecuredVariablesListToRCU();
    
    //add these security variables
    arguments.add(commonActionVariables + "," + actionVariables + ","+securedVariablesList);
    
    // implemented by subclasses to add additional arguments 
    populateActionBasedArguments(arguments); 
    log("RCU Arguments: done populating action variables", LogLevel.INFO);
    printSecuredVariables();
    
    // The logged copy has its password values masked; the returned list keeps them.
    List<String> debugArguments = getDebugArguments(arguments);
        
    log("RCU Arguments:" + debugArguments, LogLevel.DEBUG);

    return arguments;
  }
  
  
  /**
   * Prints every JVM system property to standard output between two banner lines.
   */
  public static void printSystemInfo()
  {
    System.out.println("-----------RCU system Proprties-------------");
    Enumeration<?> keys=System.getProperties().propertyNames();
    while(keys.hasMoreElements())
    {
      String key=(String)keys.nextElement();
      System.out.println(key+": "+System.getProperty(key));
    }
    System.out.println("-----------RCU system Proprties-------------");
  }
  
  
  /**
   * Neither property is cleared here, so both stay for the rest of the JVM, including later
   * actions run in the same process.
   */
  protected void setATPRCUParams() throws IOException {
    
    if(getObjectProperty(Property.SSL_CONFIG)!=null) 
     {
        System.setProperty("RCU_SSL_MODE","true");
     }

    // skip pre-reqs validation at RCU
    System.setProperty("RCU_SKIP_PRE_REQS", "ALL");  
     
  }
  
  protected String getServerDN() {
    
    
    String serverDN=null;
    
    
    String connectString = getStringProperty(Property.CONNECT_STRING);
                
    // Only a quote after the first character counts. The DN is the text between the first two
    // double quotes, so a connect string ending in SSL_SERVER_CERT_DN="CN=db1" gives CN=db1, and
    // one with no quote gives null.
    if(connectString.indexOf('\"')>0)
    {
      serverDN = connectString.substring(connectString.indexOf('\"')+1,connectString.indexOf('\"',connectString.indexOf('\"')+1 ));
    }
    return serverDN;
  }
  
  /**
   * Builds comma-separated JVM SSL settings: the trust store always, each optional password, type
   * or key store only when present, and "oracle.net.ssl_version=1.2" last. A trust store /t.jks of
   * type JKS and nothing else gives
   * "javax.net.ssl.trustStore=/t.jks,javax.net.ssl.trustStoreType=JKS,oracle.net.ssl_version=1.2";
   * a null configuration gives "".
   */
  protected String getSSLConnPramasForRCU(SecureOMRConfig sslConfig) throws IOException {
	  if (sslConfig == null) {
			return "";
		}
	return "javax.net.ssl.trustStore=" + sslConfig.getTrustStore() + "," + 
			sslConfig.getTrustStorePassword()
						.map(x -> "javax.net.ssl.trustStorePassword="+x+",").orElse("")+
			sslConfig.getTrustStoreType()
						.map(x -> "javax.net.ssl.trustStoreType="+x+",").orElse("")+
			sslConfig.getKeyStore()
						.map(x -> "javax.net.ssl.keyStore="+x+",").orElse("")+
			sslConfig.getKeyStorePassword()
						.map(x -> "javax.net.ssl.keyStorePassword="+x+",").orElse("")+
			sslConfig.getKeyStoreType()
						.map(x -> "javax.net.ssl.keyStoreType="+x+",").orElse("")+
			"oracle.net.ssl_version=1.2";
}

  /**
   * Logs only the names of the secured variables, never their values.
   */
  protected void printSecuredVariables() {
    ArrayList secVars = getSecuredVariables();
    Iterator it = secVars.iterator();
    log("secured Vars now BEGIN: ----------------------------------------", SchemaAction.LogLevel.INFO);
    while (it.hasNext()) {
      log("secured Var found: " + (String)it.next(), SchemaAction.LogLevel.INFO);
      log("secured Vars: RCU Arguments: done calculating common action variables", SchemaAction.LogLevel.INFO);
    }
    log("secured Vars now END: ----------------------------------------", SchemaAction.LogLevel.INFO);
  }
  
  /**
   * The first two calls only register secured variable names; the string returned holds the
   * non-secured values alone.
   */
  protected String getCommonActionVariables()
      throws IOException
    {
      getCommonSecuredActionVariables();
      getSSLConfigSecuredActionVariables();
      return getCommonNonSecuredActionVariables();
    }
  
  private void getCommonSecuredActionVariables()
		    throws IOException
		  {
		    // The runtime password is always a secured variable, whatever the action.
		    addSecuredVariables(EMSchemaConstants.Property.EM_RUNTIME_PASSWORD.toString());
		  }
  
  private void getSSLConfigSecuredActionVariables()
      throws IOException
    {
	SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
    String ssl_ks = null;
    String ssl_ts = null;
    // The key store counts as set when its Optional holds a value, the trust store when it is not
    // null; only then is the matching password name registered. getKeyStorePassword or
    // getTrustStorePassword later give SSL_CONFIG_NOVAL for an absent password, so the run is not
    // stopped for lack of a value.
    if (sslConfig != null) {
    	ssl_ks = sslConfig.getKeyStore()
				.map(x -> x)
				.orElse("SSL_CONFIG_NOVAL");
        // Unlike the key store, the trust store is a plain value, so null stands for absent.
        ssl_ts = sslConfig.getTrustStore() == null ? "SSL_CONFIG_NOVAL" : sslConfig.getTrustStore();
    }
      if ((ssl_ks != null) && (!ssl_ks.equalsIgnoreCase("SSL_CONFIG_NOVAL")))
      {
        addSecuredVariables(EMSchemaConstants.Property.ssl_keyStorePassword.toString());
        System.out.println("added secured varialble for key-store");
      }
      if ((ssl_ts != null) && (!ssl_ts.equalsIgnoreCase("SSL_CONFIG_NOVAL")))
      {
        addSecuredVariables(EMSchemaConstants.Property.ssl_trustStorePassword.toString());
        System.out.println("added secured varialble for trust-store");
      }
    }
  
  // Missing SSL settings are passed to RCU as SSL_CONFIG_NOVAL.
  private static String getSSLConfigParams(SecureOMRConfig sslConfig)
  {
    // Always four entries in the same order; a key store "/k.p12" and nothing else gives
    // "ssl_keyStore=/k.p12,ssl_trustStore=SSL_CONFIG_NOVAL,ssl_keyStoreType=SSL_CONFIG_NOVAL,ssl_trustStoreType=SSL_CONFIG_NOVAL".
    if (sslConfig == null) {
      return "ssl_keyStore=SSL_CONFIG_NOVAL,ssl_trustStore=SSL_CONFIG_NOVAL,ssl_keyStoreType=SSL_CONFIG_NOVAL,ssl_trustStoreType=SSL_CONFIG_NOVAL";
    }
    return 
    	sslConfig.getKeyStore().map(x -> "ssl_keyStore=" + x).orElse("ssl_keyStore="+"SSL_CONFIG_NOVAL") + "," +
            "ssl_trustStore=" + (sslConfig.getTrustStore() == null ? "SSL_CONFIG_NOVAL" : sslConfig.getTrustStore()) + "," + 
            sslConfig.getKeyStoreType()
    					.map(x -> "ssl_keyStoreType=" + x)
    					.orElse("ssl_keyStoreType=SSL_CONFIG_NOVAL") + "," +
            sslConfig.getTrustStoreType()
            			.map(x -> "ssl_trustStoreType=" + x)
            			.orElse("ssl_trustStoreType=SSL_CONFIG_NOVAL");
        }
  
  private String getCommonNonSecuredActionVariables()
  	      throws IOException
  	    {
  	      String doTransx = getDoTransx();
  	      String dlfSources = getDlfSources();
  	      String sslConfigParams = getSSLConfigParams((SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG));
  	      String actionName = getActionName();
  	      // Defaults kept when the database cannot be asked: version "0.0.0.0.0" and edition
  	      // "ORA$BASE".
  	      String lcmVersion = "0.0.0.0.0";
  	      String currentDefEd = "ORA$BASE";
  	      // A resumed retry takes the version and edition recorded by EM_LCM_EDITION_MGMT when
  	      // that package exists; without it, and for every other action, the version comes from
  	      // the home's files and the edition from getDefaultEdition. An SQLException during the
  	      // resume lookup keeps the defaults.
  	      if (actionName.equalsIgnoreCase(EMSchemaManager.Action.RESUME_RETRY.toString()))
  	      {
  	        log("Action :  " + actionName + ", calculating last edition, version", SchemaAction.LogLevel.INFO);
  	        String runAsReposUser = getRunAsReposUser();
  	        // Any text other than "TRUE", in any case, means the DBA connection is used.
  	        boolean bRunAsReposUser = runAsReposUser.equalsIgnoreCase("TRUE") ? true : false;
  	        try
  	        {
  	          if (packageEMLCMEditionMgmtExists(bRunAsReposUser))
  	          {
  	            log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
  	            lcmVersion = getLastLCMVersion(bRunAsReposUser);
  	            currentDefEd = getLastEdition(bRunAsReposUser);
  	          }
  	          else
  	          {
  	            log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
  	            lcmVersion = getLCMVersion();
  	            log("LCM Version : " + lcmVersion, SchemaAction.LogLevel.INFO);
  	            
  	            currentDefEd = getDefaultEdition();
  	            log("Current Edition : " + currentDefEd, SchemaAction.LogLevel.INFO);
  	          }
  	        }
  	        catch (SQLException sqe)
  	        {
  	          log("exception :  " + sqe.getMessage() + " while getting last Version, last Ediiton, defaulting", SchemaAction.LogLevel.INFO);
  	        }
  	      }
  	      else
  	      {
  	        log("Action :  " + actionName, SchemaAction.LogLevel.INFO);
  	        
  	        lcmVersion = getLCMVersion();

  	        log("DEBUG: LCM_VERSION=" + lcmVersion, SchemaAction.LogLevel.INFO);
  	        currentDefEd = getDefaultEdition();
  	        log("DEBUG: Current Edition=" + currentDefEd, SchemaAction.LogLevel.INFO);
  	      }
  	      StringBuilder commonActionVariables = new StringBuilder();
  	      // Each value is joined as text, so a missing parameter shows as "null". DB_USER is
  	      // upper-cased, and DLF_SOURCES goes through getProcessedDlfSources, which may read a
  	      // file and throw IOException.
  	      String[][] props = { { "DOTRANSX", "" + doTransx }, 
  	        { "DLF_SOURCES", "" + getProcessedDlfSources(dlfSources) }, 
  	        { "COMMON_COMPONENTS_HOME", "" + getStringProperty(EMSchemaConstants.Property.COMMON_COMPONENTS_HOME) }, 
  	        { "EM_RUNTIME_USER", "" + getStringProperty(EMSchemaConstants.Property.EM_RUNTIME_USER) }, 
  	        { "DB_USER", "" + getStringProperty(EMSchemaConstants.Property.USER_NAME).toUpperCase() }, 
  	        { "VERBOSE", "" + getStringProperty(EMSchemaConstants.Property.VERBOSE) }, 
  	        { "LCM_VERSION", "" + lcmVersion }, 
  	        { "LCM_EDITION_NAME", "" + currentDefEd }, 
  	        { "LCM_ON", "" + getStringProperty(EMSchemaConstants.Property.LCM_ON) }, 
  	        { "ZDT_LCM_MODE", "" + getStringProperty(EMSchemaConstants.Property.ZDT_LCM_MODE) }, 
  	        { "RCU_CONSOLE_OUTPUT", "" + getStringProperty(EMSchemaConstants.Property.VERBOSE) }, 
  	        { "RCU_LOG_LOCATION", "" + getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) } };
  	      // Pairs are joined as NAME=value with commas, such as
  	      // "DOTRANSX=...,DLF_SOURCES=a;b,...", and the four SSL entries follow the last pair.
  	      for (int os = 0; os < props.length; os++)
  	      {
  	        if (os != 0) {
  	          commonActionVariables.append(",");
  	        }
  	        commonActionVariables.append(props[os][0] + '=' + props[os][1]);
  	      }
  	      commonActionVariables.append("," + sslConfigParams);
  	      return commonActionVariables.toString();
  }
  
  /**
   * Takes the bundle patch version when Version reports direction 1 for the release and bundle
   * patch pair, else the release version. Without emBPVersion.xml both are the release version, so
   * that is the result.
   */
  private String getLCMVersion() throws IOException
  {
    String relVer = getReleaseVersion(getStringProperty(EMSchemaConstants.Property.ORACLE_HOME));
    String bpVer = getBPReleaseVersion(getStringProperty(EMSchemaConstants.Property.ORACLE_HOME));
    Version V = new Version(relVer, bpVer);
    String lcmVersion = relVer;
    if (V.getDirection() == 1) {
      lcmVersion = bpVer;
    }
    return lcmVersion;
  }
  
  /**
   * Passes LCM_ON, ZDT_LCM_MODE, the edition twice and the LCM version to
   * EM_ZDT_CONTEXT.set_context, taking version and edition from EM_LCM_EDITION_MGMT when that
   * package exists and from the home's files and the default edition otherwise.
   */
  protected void setZDTContext() throws SQLException, IOException {
	    String lcmVersion = "0.0.0.0.0";
	    String currentDefEd = "ORA$BASE";
	    
	    String runAsReposUser = getRunAsReposUser();
	    
	    boolean bRunAsReposUser = runAsReposUser.equalsIgnoreCase("TRUE") ? true : false;
	    if (packageEMLCMEditionMgmtExists(bRunAsReposUser))
	    {
	      log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
	      lcmVersion = getLastLCMVersion(bRunAsReposUser);
	      currentDefEd = getLastEdition(bRunAsReposUser);
	    }
	    else
	    {
	      log("not found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
	      lcmVersion = getLCMVersion();
	      log("LCM Version : " + lcmVersion, SchemaAction.LogLevel.INFO);
	      currentDefEd = getDefaultEdition();
	      log("Current Edition : " + currentDefEd, SchemaAction.LogLevel.INFO);
	    }
	    String zdtLcmMode = getStringProperty(EMSchemaConstants.Property.ZDT_LCM_MODE);
	    // LCM_ON must be a decimal integer, or Integer.parseInt throws NumberFormatException
	    // before any call is made.
	    int lcmOn = Integer.parseInt(getStringProperty(EMSchemaConstants.Property.LCM_ON));
	    String lastLCMVersion = "ORA$BASE";
	    Connection con = null;
	    CallableStatement stmt = null;
	    try
	    {
	      Object cn = this.params.get(EMSchemaConstants.Property.CONNECTION);
	      // With RUN_AS_REPOS_USER "TRUE" the call goes over REPOS_CONNECTION; otherwise over
	      // CONNECTION, whose session is switched to the repository schema for the unqualified
	      // package name and back afterwards.
	      if (bRunAsReposUser) {
	        cn = (Connection)this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
	      }
	      if (cn != null)
	      {
	        if (!bRunAsReposUser) {
	          con = (Connection)this.params.get(EMSchemaConstants.Property.CONNECTION);
	        } else {
	          con = (Connection)this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
	        }
	        stmt = con.prepareCall("BEGIN EM_ZDT_CONTEXT.set_context(?, ?, ? , ?, ?); END;");
	        stmt.setInt(1, lcmOn);
	        stmt.setString(2, zdtLcmMode);
	        stmt.setString(3, currentDefEd);
	        stmt.setString(4, currentDefEd);
	        stmt.setString(5, lcmVersion);
	        // The switch happens after binding and before execute, and setSessionDBASchema
	        // restores the DBA user's schema once the call has returned.
	        if (!bRunAsReposUser) {
	          setSessionCurrentSchema(bRunAsReposUser);
	        }
	        stmt.execute();
	        if (!bRunAsReposUser) {
	          setSessionDBASchema(bRunAsReposUser);
	        }
	      }
	    }
	    catch (SQLException exception)
	    {
	      throw exception;
	    }
	    finally
	    {
	      closeStatement(stmt);
	    }
	    // Logged and printed even when no connection was found and nothing was called.
	    log("Done setting context", SchemaAction.LogLevel.INFO);
	    System.out.println("Done setting context");
	  }

  
  public static String normalizeVersion(String ver)
  {
    String normVer = null;
    if (ver != null)
    {
      String[] verArr = ver.split("\\.");
      if (verArr.length > 4) {
        normVer = verArr[0] + "." + verArr[1] + "." + verArr[2] + "." + verArr[3];
      } else {
        normVer = ver;
      }
    }
    return normVer;
  }
	  
  /**
   * Maps a registered name to its value, matching case-insensitively against the Property names
   * and a few literal spellings. A property not marked secured, or a name with no branch, gives
   * null, which makes passSecuredVarsToRCU fail.
   */
  private String getSecuredValueFor(String securedVar) {
    EMSchemaConstants.Property securedVariableObj = EMSchemaConstants.getVariable(securedVar);
    if (securedVariableObj.isSecured())
    {
      if (EMSchemaConstants.Property.EM_RUNTIME_PASSWORD.toString().equalsIgnoreCase(securedVar))
      {
        return 
          getStringProperty(EMSchemaConstants.Property.EM_RUNTIME_PASSWORD);
      }
      if ((EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("EM_REPOS_PASSWORD".equalsIgnoreCase(securedVar)))
      {
        return 
          getEMReposPassword();
      }
      if ((EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("PREUPGRADE_REPOS_PASSWORD".equalsIgnoreCase(securedVar))) {
        return getPreUpgradeReposPasword();
      }
      if (EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD.toString().equalsIgnoreCase(securedVar)) {
        return 
          (String)this.params.get(EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD);
      }
      if ((EMSchemaConstants.Property.EM_VIEW_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("EM_VIEW_PASSWORD".equalsIgnoreCase(securedVar)))
      {
        // Generates a random view password and stores it in params when none was given, so every
        // later lookup returns the same one.
        return getEMViewPassword();
      }
      if ((EMSchemaConstants.Property.ssl_keyStorePassword.toString().equalsIgnoreCase(securedVar)) || 
        ("ssl_keyStorePassword".equalsIgnoreCase(securedVar)))
      {
        // These two give SSL_CONFIG_NOVAL, never null, when there is no SSL configuration or no
        // password in it.
        return getKeyStorePassword();
      }
      if ((EMSchemaConstants.Property.ssl_trustStorePassword.toString().equalsIgnoreCase(securedVar)) || 
        ("ssl_trustStorePassword".equalsIgnoreCase(securedVar))) {
        return getTrustStorePassword();
      }
    }
    return null;
  }
    
    /**
     * Joins the names with colons: [A, B] gives "SECURED_VARIABLES=A:B", and an empty list gives
     * "SECURED_VARIABLES=null".
     */
    private String getSecuredVariablesListToRCU()
  {
    ArrayList securedVars = getSecuredVariables();
    printSecuredVariables();
    String securedVarsNames = null;
    Iterator it = securedVars.iterator();
    while (it.hasNext())
    {
      String securedVarName = (String)it.next();
      log("got secured var:  " + securedVarName, SchemaAction.LogLevel.INFO);
      if (securedVarsNames == null) {
        securedVarsNames = securedVarName;
      } else {
        securedVarsNames = securedVarsNames + ":" + securedVarName;
      }
    }
    log("All secured vars:  " + securedVarsNames, SchemaAction.LogLevel.INFO);
    return "SECURED_VARIABLES=" + securedVarsNames;
  }
  
  /**
   * Sets each registered name's value on the Rcu by setVariable, so the values never appear in the
   * argument list that is logged. The first name with no value stops the run with a
   * ConfigurationException, which perform() catches.
   */
  private void passSecuredVarsToRCU(Rcu rcu)
    throws ConfigurationException
  {
    getSSLConfigParams((SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG));
    
    ArrayList securedVars = getSecuredVariables();
    printSecuredVariables();
    Iterator it = securedVars.iterator();
    while (it.hasNext())
    {
      String securedVarName = (String)it.next();
      log("got secured var:  " + securedVarName, SchemaAction.LogLevel.INFO);
      String value = getSecuredValueFor(securedVarName);
      // The SSL password getters return SSL_CONFIG_NOVAL rather than null, so their names never
      // stop the run here.
      if (value == null)
      {
        log("Error: no value found for secured variable " + securedVarName, SchemaAction.LogLevel.INFO);
        throw new ConfigurationException(0, "Error: no value found for secured variable " + securedVarName, 
          new Exception());
      }
      log(" passing secured variable : " + securedVarName + " to RCU", SchemaAction.LogLevel.INFO);
      rcu.setVariable(securedVarName, value);
    }
  }

	  /**
	   * Appends -component with each name and, unless "-dropRepository" is already in the list,
	   * -schemaUserName "EM_SYSMAN" plus the component's index, so COMMON then INIT get EM_SYSMAN0
	   * and EM_SYSMAN1. The check looks at the list, so the action must already be in it, as
	   * getRCUArguments puts it second.
	   */
	  protected void setupComponents(ArrayList<String> arguments, RcuComponent[] components)
	  {
	    if ((components == null) || (components.length == 0)) {
	      return;
	    }
	    for (int i = 0; i < components.length; i++)
	    {
	      arguments.add("-component");
	      arguments.add(components[i].toString());
	      // contains() looks at every argument added so far, including those placed before the
	      // component list.
	      if (!arguments.contains("-dropRepository"))
	      {
	        arguments.add("-schemaUserName");
	        arguments.add("EM_SYSMAN" + i);
	      }
	      if (!this.allComponents.contains(components[i])) {
	        this.allComponents.add(components[i]);
	      }
	    }
   }
  
	  /**
	   * Each getter below reads its parameter and, when it is absent, falls back to the property's
	   * default looked up with a null argument; this one and the view user and role getters also
	   * upper-case the result.
	   */
	  protected String getEMReposUser()
	    {
	      String repos_user = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
	      if (repos_user == null) {
	        repos_user = EMSchemaConstants.Property.EM_REPOS_USER_NAME.getDefaultValue(null);
	      }
	      return repos_user.toUpperCase();
	    }
	  
	  protected String getDoPurging() {
		    String doPurging = getStringProperty(EMSchemaConstants.Property.DO_PURGING);
		    if (doPurging == null) {
		    	doPurging = EMSchemaConstants.Property.DO_PURGING.getDefaultValue(null);
		    }
		    return doPurging;
		  }
	  
	  /**
	   * Callers compare the result with "TRUE" ignoring case; any other text, including "false",
	   * means running as the DBA user.
	   */
	  protected String getRunAsReposUser() {
		    String runAsReposUser = getStringProperty(EMSchemaConstants.Property.RUN_AS_REPOS_USER);
		    if (runAsReposUser == null) {
		    	runAsReposUser = EMSchemaConstants.Property.RUN_AS_REPOS_USER.getDefaultValue(null);
		    }
		    return runAsReposUser;
		  }
	  
	  protected String isPlatformUpgradable() {
		    String isPlatformUpgradable = getStringProperty(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
		    if (isPlatformUpgradable == null) {
		    	isPlatformUpgradable = EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE.getDefaultValue(null);
		    }
		    return isPlatformUpgradable;
		  }
	  
	  protected String getPluginPurgeList() {
		    String pluginPurgeList = getStringProperty(EMSchemaConstants.Property.PLUGIN_PURGE_LIST);
		    if (pluginPurgeList == null) {
		    	pluginPurgeList = EMSchemaConstants.Property.PLUGIN_PURGE_LIST.getDefaultValue(null);
		    }
		    return pluginPurgeList;
		  }
	  
	  protected String getUpgradeType() {
		    String upgradeType = getStringProperty(EMSchemaConstants.Property.UPGRADE_TYPE);
		    if (upgradeType == null) {
		    	upgradeType = EMSchemaConstants.Property.UPGRADE_TYPE.getDefaultValue(null);
		    }
		    return upgradeType;
		  }
	  
	  protected String getPreUpgradeReposConnectString() {
		    String preUpgradeReposConnectString = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_CONNSTR);
		    if (preUpgradeReposConnectString == null) {
		    	preUpgradeReposConnectString = EMSchemaConstants.Property.PREUPGRADE_REPOS_CONNSTR.getDefaultValue(null);
		    }
		    return preUpgradeReposConnectString;
		  }
	  
	  protected String getPreUpgradeReposBackupTimeStamp() {
		    String preUpgradeReposbackupTimeStamp = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP);
		    if (preUpgradeReposbackupTimeStamp == null) {
		    	preUpgradeReposbackupTimeStamp = EMSchemaConstants.Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP.getDefaultValue(null);
		    }
		    return preUpgradeReposbackupTimeStamp;
		  }
	  
	  protected String getPreUpgradeReposName() {
		    String preUpgradeReposName = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_NAME);
		    if (preUpgradeReposName == null) {
		    	preUpgradeReposName = EMSchemaConstants.Property.PREUPGRADE_REPOS_NAME.getDefaultValue(null);
		    }
		    return preUpgradeReposName;
		  }
	  protected String getPreUpgradeReposPasword() {
		    String preUpgradeReposPassword = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD);
		    if (preUpgradeReposPassword == null) {
		    	preUpgradeReposPassword = EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD.getDefaultValue(null);
		    }
		    return preUpgradeReposPassword;
		  }
	  protected String getEMReposPassword() {
		    String repos_password = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD);
		    if (repos_password == null) {
		    	repos_password = EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD.getDefaultValue(null);
		    }
		    return repos_password;
		  }
	  
	  /**
	   * Commas become semicolons, as for the DLF sources, so the value cannot split the
	   * comma-separated variables; null stays null.
	   */
	  protected String getProfilingConfig() {
		    String profileConf = getStringProperty(EMSchemaConstants.Property.REPMANAGER_PROFILING_CONFIG);
		    if (profileConf == null) {
		      profileConf = EMSchemaConstants.Property.REPMANAGER_PROFILING_CONFIG.getDefaultValue(null);
		    }
		    profileConf = profileConf == null ? profileConf : profileConf.replaceAll(",", ";");
		    return profileConf;
		  }
	  
	  /**
	   * Resolves the response file the way setSystemPropertyConsultingPrUPGC would, without
	   * setting a system property; this may read the pre-upgrade table up to twice.
	   */
	  protected String getResponseFile() {
		    String getUsePrUPGCParams = getUsePrUPGCParams();
		    String cmdLineMode = getRepManagerCmdLineMode();
		    String reponseFile = getStringProperty(EMSchemaConstants.Property.RESPONSE_FILE);
		    return getSystemPropertyConsultingPrUPGC(EMSchemaConstants.Property.RESPONSE_FILE, reponseFile, getUsePrUPGCParams, cmdLineMode);
		  }
		  
		  protected String getPlatformUpgradableStaus() {
			    String platformUpgradable = getStringProperty(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
			    if (platformUpgradable == null) {
			    	platformUpgradable = EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE.getDefaultValue(null);
			    }
			    return platformUpgradable;
			}
	  
	  /**
	   * Reads lines of the form name:=value, so "EM_X:=1" gives EM_X with 1, keeping only the
	   * upgrade properties when upgradeProperties is true, or only the others when false. A null,
	   * blank, "NONE" or "null" file name gives an empty map; a read error is printed and the
	   * entries read so far are returned.
	   */
	  protected HashMap readResponseFile(String responseFile, boolean upgradeProperties) {
		    HashMap upgMap = new HashMap();
		    HashMap nonUpgMap = new HashMap();
		    String newResponseFile = responseFile;
		    if ((responseFile == null) ||  (responseFile.trim().equalsIgnoreCase("NONE")) ||
		    		(responseFile.trim().equalsIgnoreCase("null")) || (responseFile.trim().equalsIgnoreCase(""))){
		      return new HashMap();
		    }
		    // The file is read with the platform's default charset and closed by the
		    // try-with-resources block.
		    File fl = new File(newResponseFile);
		    try (BufferedReader br = new BufferedReader(new FileReader(fl)))
		    {
		      String line;
		      while ((line = br.readLine()) != null)
		      {
		        String[] values = line.split(":=");
		        log(values[0] + " := " + values[1], SchemaAction.LogLevel.INFO);
		        if (upgradeProperties) {
		          // Membership is decided by
		          // EMSchemaConstants.upgPropertyInRspFile.upgradeType.isUpgradeProperty on the
		          // name part of each line.
		          if (EMSchemaConstants.upgPropertyInRspFile.upgradeType.isUpgradeProperty(values[0])) {
		            upgMap.put(values[0], values[1]);
		          }
		        } else if (!EMSchemaConstants.upgPropertyInRspFile.upgradeType.isUpgradeProperty(values[0])) {
		          nonUpgMap.put(values[0], values[1]);
		        }
		      }
		    }
		    catch (IOException e)
		    {
		      e.printStackTrace();
		    }
		    if (upgradeProperties) {
		      return upgMap;
		    }
		    return nonUpgMap;
		  }

    /**
     * Makes sure REPOS_CONNECTION exists, opening it as the repository user if needed, but asks
     * the data dictionary over CONNECTION. Without CONNECTION, or on any SQL or connection error,
     * which is only logged, the answer is false.
     */
    protected boolean tablePrUGCMasterInfoExists()
    {
        boolean result = false;
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The connection opened here is stored for later helpers even though this check
            // queries over CONNECTION.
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
            if (logger != null)
            {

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
            closeStatement(stmt);
            closeResultSet(rs);

        }

        return result;
    }

    /**
     * These three read fixed property names from the pre-upgrade table.
     */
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

    protected String getPropertyFromPrUGC(String propertyName)
    {
        boolean runAsReposUser = false;
        return getPropertyFromPrUGC(propertyName, runAsReposUser);
    }

    /**
     * Gives null without querying for actions whose upper-cased name begins with DROP, CREATE or
     * PLUGINPURGE, and when PRE_UPGC_MASTER_INFO is missing; otherwise the first PROPERTY_VALUE
     * stored for the name. Errors are logged and give null too.
     */
    protected String getPropertyFromPrUGC(String propertyName,
                                          boolean runAsReposUser)
    {
        String propertyValue = null;
        // The action name is upper-cased before the prefix test, so the test ignores case.
        if (getActionName().toUpperCase().startsWith("DROP")
            || getActionName().toUpperCase().startsWith("CREATE")
            || getActionName().toUpperCase().startsWith("PLUGINPURGE")
            || !tablePrUGCMasterInfoExists())
        {
            return propertyValue;
        }

        // The name is upper-cased and each single quote doubled before it goes into the literal,
        // so "a'b" is looked up as 'A''B'.
        String query = "SELECT  PROPERTY_VALUE"
            + "  from PRE_UPGC_MASTER_INFO"
            + " WHERE PROPERTY_NAME ='"
            + propertyName.toUpperCase().replace("'", "''") + "'";
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // Reads over REPOS_CONNECTION, opening it if needed, yet queries only when CONNECTION
            // is present too.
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
            if (params.get(Property.CONNECTION) != null)
            {
                stmt = con.createStatement();
                // setSessionCurrentSchema switches the session of CONNECTION, not of the
                // connection this query uses.
                if(!runAsReposUser) {
                    setSessionCurrentSchema(runAsReposUser);
                }
                rs = stmt.executeQuery(query);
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

    /**
     * Returns the live list, so callers see later additions and their own additions land in it.
     */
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

        return value.toUpperCase();
    }

    /**
     * The random password generated on first use is stored, so the value given to the utility and
     * any later reader agree.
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
        // Also stores the value it returns under ssl_keyStorePassword in params, SSL_CONFIG_NOVAL
        // included.
        SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(Property.SSL_CONFIG);
        if (sslConfig == null)
        {
            // SSL config not set yet; use a marker value.
            setProperty(Property.ssl_keyStorePassword, "SSL_CONFIG_NOVAL");
            // The marker is stored as well, so params holds a value under this key after every
            // call.
            return "SSL_CONFIG_NOVAL";
        }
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
     * Sets current_status, then calls each listener under the list's lock. Messages are logged
     * once per listener, so with no listener nothing is logged and with two an error is logged
     * twice.
     */
    protected void reportStatus(Status status, String message,
                                boolean isError)
    {
        // Set before the lock is taken, so it changes even while another report is still being
        // delivered.
        current_status = status;
        Iterator<IEMSchemaStatusListener> iterator;
        synchronized(this.listeners)
        {
            iterator = this.listeners.iterator();
            while (iterator.hasNext())
            {
                IEMSchemaStatusListener listener = iterator.next();
                if (isError)
                {
                    listener.errorReported(status, message);
                    log(message, LogLevel.ERROR);
                    // When perform() has caught an exception, its message is logged too, through a
                    // ConnectionException with code 8 that wraps it.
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
        // One non-null storage property out of the thirteen is enough; only null is tested, so an
        // empty string counts as given.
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
        // The ADB file is written once from EMSchemaManagerArgument.getEMComponentInfoXML() and
        // reused as long as it exists, so a changed template reaches it only after the file is
        // removed; the bytes use the platform's default charset.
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
                // Every ".xml" in the path is rewritten, with "." matching any character as a
                // regular expression, so ".../EMComponentInfo.xml" becomes
                // ".../EMComponentInfoADB.xml".
                nEMComponentInfoXMLFileName = xmlFileName.replaceAll(
                    ".xml",
                    "ADB.xml");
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
                        // The parent directories are created first so the write succeeds in a
                        // fresh home.
                        emComponentInfoXMLFile.getParentFile().mkdirs();

                        try (FileOutputStream fos = new FileOutputStream(new File(
                            nEMComponentInfoXMLFileName)))
                        {
                            fos.write(EMComponentInfoXMLContent.getBytes());
                        }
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
     * Fills an EMSchemaManagerArgument from the storage properties, forcing the tablespace names
     * to "DATA" on ADB, and writes its XML; on ADB an existing ADB-named file is returned
     * unchanged. Without CONNECTION it throws, as createEMComponentinfoXML does.
     */
    private String createEMStorageXML(String filename)
        throws IOException, Exception
    {

        Connection conn = null;
        // whether this is a ADB deployment?
        boolean isADB = false;
        // check if this is ADB Cloud deployment
        log("Try to create EMStorage.xml:" + filename, LogLevel.INFO);
        // Starts from the defaults of EMSchemaManagerArgument; only properties that are set
        // replace them.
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
                if (new File(nFileName).exists())
                {
                    log("The storage file nFileName already exists",
                        LogLevel.INFO);
                    return nFileName;
                }
            }

            // On ADB the three tablespace names are always DATA and the user's tablespace names
            // are ignored; datafile names, sizes and location are still taken from the properties.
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

            // Only logged: a missing location or the "%DATAFILE_LOCATION%" placeholder shows which
            // location the argument object will use.
            String defaultDatafileLoc = getStringProperty(Property.DEFAULT_DATAFILE_LOCATION);

            if ((defaultDatafileLoc == null)
                || defaultDatafileLoc.equalsIgnoreCase("%DATAFILE_LOCATION%"))
            {

                log(" default datafile loc: " + defaultDatafileLoc, LogLevel.INFO);
             
                log(" we would use: " + emsmArg.getDatafileLocation(), LogLevel.INFO);
            }

            // Runs before the datafile names are corrected below.
            emsmArg.replaceDatafileLocation();

            // Datafile names are only corrected when the tablespace values changed
            boolean isChanged = emsmArg.isDefaultTableSpaceValueChanged();
            log(" tabel space values changed: " + isChanged, LogLevel.INFO);

            // Only when a tablespace value differs from its default are the datafile names trimmed
            // and given a trailing "/" if they are ASM names without one.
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
                // On non-ADB the target is the given file itself, which is deleted and written
                // anew; on ADB the given file is left alone and the ADB-named one is written.
                if (emStorageFile.equals(new File(nFileName)))
                {
                  log("the file: "+filename+" is same as " +nFileName+
                      ", so deleting the original one: "+filename, LogLevel.INFO);
                  emStorageFile.delete();
                }
                
                emStorageFile.getParentFile().mkdirs();

                // Always written under the final name, the ADB one on ADB, with the platform's
                // default charset.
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

        // An ASM name starts with "+": "+DATA" becomes "+DATA/", "+DATA/em.dbf" already holds a
        // "/" after its first character and is kept, and "/u01/em.dbf" is not ASM and is kept.
        if (dbfFile.trim().startsWith("+"))
        {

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
        // For a name starting with "+", cuts at the last File.separator, so "+DATA/dir/f.dbf"
        // gives "+DATA/dir" where the separator is "/"; other names come back unchanged.
        if (dbfFile.trim().startsWith("+"))
        {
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
     * Runs the repository creation utility with the arguments and secured variables of the
     * action; its errors come back through this listener. The action succeeds when the utility
     * ends with exit status 0; a caught exception fails it unless isExceptionFatal() says not.
     */
    public void perform()
    {
        try
        {
            // Arguments come first because building them registers the secured variable names that
            // passSecuredVarsToRCU then looks up.
            ArrayList arguments = getRCUArguments();
            Rcu rcu = new Rcu();
            rcu.setErrorListener(this);
            passSecuredVarsToRCU(rcu);
            // The argument list becomes an array in its built order, which the utility receives as
            // its command line.
            rcu.execute((String[]) arguments.toArray(new String[arguments.size()]));
            // Success means the utility's exit status is 0; errors it reports along the way are
            // collected in errorList whatever the status.
            this.isSuccessful = (rcu.getExitStatus() == 0);
        }
        catch (Throwable exception)
        {
            this.performException = exception;
            log(exception.getMessage(), LogLevel.ERROR);
            // With the default isExceptionFatal() any exception, including a missing secured
            // value, marks the action as failed.
            this.isSuccessful = !isExceptionFatal();
        }
    }
    
    /*
     * Interface method to process any errors.
     * Currently, this is implemented for logging errors.
     */
    
        public void gotError()
        {
        }
        
        /**
         * A null array is ignored; each message is logged as an error and appended, and messages
         * from all calls accumulate.
         */
        public void handleFatalError(String[] error)
        {
            if (error != null)
            {
                if (this.errorList == null)
                {
                    this.errorList = new ArrayList<>();
                }
                for (int i = 0; i < error.length; i++)
                {
                                    log("ERROR:" + error[i], LogLevel.ERROR);
                    this.errorList.add(error[i]);
                }
            }
        }

  
  /**
   * Records the messages as fatal errors and answers false to the utility.
   */
  @Override
  public boolean handleNonIgnorableError(final String[] messages)
  {
    handleFatalError(messages);
    return false;
  }

  /**
   * CREATE becomes a dry run when DRY_RUN is "TRUE" in any case, ADD_PLUGIN shares the upgrade
   * action, and the two resume actions differ only by the flag given. DOWNGRADE has no case and so
   * gives null.
   */
  public static SchemaAction getSchemaAction(final EMSchemaManager.Action action,
      final Map<Object, Object> params) throws ConnectionException {
    switch (action) {
    case CREATE:
      if ("TRUE".equalsIgnoreCase((String) params.get(
          EMSchemaConstants.Property.DRY_RUN))) {
        return new SchemaDryRunAction(params);
      } else {
        return new SchemaCreationAction(params);
      }
    case DROP:
      return new SchemaDropAction(params);
    case UPGRADE:
      return new SchemaUpgradeAction(params);
    case PREUPGRADE:
      return new SchemaPreUpgradeAction(params);
    case REVERT_PREUPGRADE:
      return new SchemaRevertPreUpgradeAction(params);
    case OUTOFBOX:
      return new SchemaOutofboxAction(params);
    case ADD_PLUGIN:
      return new SchemaUpgradeAction(params);
    case RESUME_SKIP:
      return new SchemaResumeAction(params, true);
    case RESUME_RETRY:
      return new SchemaResumeAction(params, false);
    case MY_ORACLE_SUPPORT:
      return new SchemaMyOracleSupportAction(params);
    case TRANSX:
      return new SchemaTransxAction(params);
    case FEIGN:
      return new SchemaFeignAction(params);
    case PLUGINPURGE:
      return new SchemaPluginPurgeAction(params);
    case EBRIFY:
      return new SchemaEBRAction(params);
    default:
      return null;
    }
  }

  /**
   * Close failures are swallowed so cleanup in a finally block cannot replace the first error.
   */
  protected static void closeResultSet(final ResultSet rs) {
    if (rs != null) {
      try {
        rs.close();
      } catch (SQLException e) {
      }
    }
  }

  protected static void closeStatement(final Statement stmt) {
    if (stmt != null) {
      try {
        stmt.close();
      } catch (SQLException e) {
      }
    }
  }

  /**
   * Takes the repository owner from EM_REPOS_USER_NAME, or else as the owner of the
   * EM_UPGRADE_UTIL package, and makes it the current schema of CONNECTION's session. It switches
   * only when runAsReposUser is false and returns true only when the ALTER SESSION ran; lookup
   * errors are logged.
   */
  protected boolean setSessionCurrentSchema(boolean runAsReposUser) {
    boolean isSet = false;
    String reposUser = null;

    // A set EM_REPOS_USER_NAME is used without looking up the package owner.
    if (getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME) != null) {
      reposUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    } else {
      Statement stmt = null;
      ResultSet rs = null;

      try {
       Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
       if (runAsReposUser) {
         cn = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
       }

        if (cn != null) {
          Connection con = null;

          if (runAsReposUser == false) {
            con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          } else {
            con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          }
          stmt = con.createStatement();
          rs =
              stmt.executeQuery("SELECT owner from dba_objects WHERE object_name = 'EM_UPGRADE_UTIL' AND object_type = 'PACKAGE'");
          if (rs != null && rs.next()) {
            reposUser = rs.getString(1);
          }
        }
      } catch (SQLException e) {
        log("Cannot get package owner:" + e.getMessage(), LogLevel.ERROR);
        isSet = false;
      } finally {
        closeStatement(stmt);
        closeResultSet(rs);
      }
    }

    try {
      if (runAsReposUser == false) {
        isSet = setSessionSchema(reposUser);
      }
    } catch (SQLException e) {
      isSet = false;
      log("Cannot set session to current user " + reposUser + ":" +
          e.getMessage(), LogLevel.ERROR);
    }

    return isSet;
  }
  
  
  /**
   * Sets CONNECTION's current schema back to USER_NAME; the flag is not consulted, and failures
   * are logged and give false.
   */
  protected boolean setSessionDBASchema(boolean runAsReposUser) {
    boolean isSet = false;

    try {
      isSet =
          setSessionSchema(getStringProperty(EMSchemaConstants.Property.USER_NAME));
    } catch (SQLException e) {
      isSet = false;
      log("Cannot set session to DBA " +
          getStringProperty(EMSchemaConstants.Property.USER_NAME) + ":" + e.getMessage(),
          LogLevel.ERROR);
    }

    return isSet;
  }

  /**
   * The name must be non-empty and found in DBA_USERS by isValidUser before it is put into the
   * statement, since a schema name cannot be a bind variable; without CONNECTION the answer is
   * false.
   */
  private boolean setSessionSchema(String user) throws SQLException {
    boolean isSet = false;
    String reposUser = user;

    if (reposUser != null && reposUser.length() > 0 && isValidUser(reposUser)) {
      Statement stmt = null;

      try {
        if (params.get(EMSchemaConstants.Property.CONNECTION) != null) {
          Connection con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          stmt = con.createStatement();

          // Formed by concatenation, with the name that has just passed isValidUser.
          stmt.execute("alter session set current_schema=" + reposUser);
          isSet = true;
        }      } catch (SQLException e) {
        throw e;
      } finally {
        closeStatement(stmt);
      }
    } else {
      isSet = false;
    }

    return isSet;
  }
  
  /**
   * Switches the given connection's session to the edition, then reads the current edition back
   * only to print it; SQL errors propagate.
   */
  protected boolean setSessionEdition(String editionName, Connection con) throws SQLException
  {
    boolean isSet = false;
    Statement stmt = null;
    PreparedStatement stmtp = null;
    String sessEdition = null;
    ResultSet rs = null;
    try {
      stmt = con.createStatement();
      // The edition name is appended as given, so it must be a valid identifier.
      stmt.execute("ALTER SESSION SET EDITION ="+editionName);
      stmtp = con.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CURRENT_EDITION_NAME') FROM DUAL");
      rs = stmtp.executeQuery();
      if (rs.next())
      {
        sessEdition = rs.getString(1);
      }
      System.out.println(" done set session edition = "+ sessEdition);
      isSet = true;
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      closeStatement(stmt);
      closeStatement(stmtp);
    }
    return isSet;
  }

  /**
   * For transx the check runs over REPOS_CONNECTION as the repository user, else over CONNECTION
   * as the DBA user; a missing one is opened and stored. The name goes through UPPER(?), so
   * "sysman" finds SYSMAN; failing to open a connection surfaces as SQLException.
   */
  private boolean reposUserExists(String reposUser, boolean transxAction) throws SQLException {
    log("check if repos user exists..", LogLevel.INFO);
    boolean result = false;
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      //for transx, CONN is dropped, so use REPOS_CON
      if (transxAction) {
        con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        if (con == null) //create sysman connection in case non exists
        {
          log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                              null,
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
          params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
        } else {
          log("REPOS_CONN is found for checking for repos user... using it", LogLevel.INFO);
        }
      } else {
        if (params.get(EMSchemaConstants.Property.CONNECTION) != null) {
                     log("found connection for DB user", LogLevel.INFO);
                    con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
                } else { 
                     log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
                     log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
                     log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
                     log("db-pass: ********", LogLevel.INFO);
                     log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
                     log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
                 SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                  con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                                      getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                                      getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                                      getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                                      getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                                      getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                                      "TRUE", sslConfig);
                   if ( con != null ) 
                    params.put(EMSchemaConstants.Property.CONNECTION, con);
                   log("created and saved  a new repos conn", LogLevel.INFO);
                 }
      }
      if (con != null) {
        log("query DB for repos user existence check", LogLevel.INFO);
        // Any count above 0 means the user exists.
        stmt = con.prepareStatement("SELECT COUNT(*) FROM DBA_USERS WHERE USERNAME=UPPER(?)");
        stmt.setString(1, reposUser);
        rs = stmt.executeQuery();
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) result = true;
          else
            result = false;
        }
      } else {
        log("query DB for repos user existence check can't not be done for "+reposUser+" , connection is null", LogLevel.INFO);
        result = false;
      }
    } catch (SQLException exception) {
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Asks, over the repository user's connection, whether that user owns MGMT_MESSAGES; false when
   * EM_REPOS_USER_NAME is not set.
   */
  protected boolean checkMGMTTableExists ()  throws SQLException 
  {
    boolean result = false;
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
        //for transx, CONN is dropped, so use REPOS_CON
        con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        
        if (con == null) 
        {
          log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                              null,
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
          params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
        }
      if (con != null) 
      {
        // The owner is bound upper-cased, so a lower-case parameter still matches the dictionary.
        String reposUser = (String)params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if( reposUser != null) {
          String query = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES' AND owner=?";
          stmt = con.prepareStatement(query);
          stmt.setString(1, reposUser.toUpperCase());
          log("executing: "+query, LogLevel.INFO);
          rs = stmt.executeQuery();
          if (rs != null && rs.next()) 
          {
              int count = rs.getInt(1);
              if (count > 0) result = true; else result = false;
          }
        } else {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME+" is null", LogLevel.INFO);
        }
      }
      else 
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Returns null when nothing is left, else one line per remaining item, such as "SYSMAN is not
   * dropped\ntablespaces are not dropped\n". Errors while checking users are only logged, while
   * errors in the synonym and tablespace queries propagate.
   */
  protected String assertDropAll() throws SQLException 
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String dropAllStatus = null;
    
    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    
    try {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        
        if (con == null) 
        {
          log("CONNECTION is null in dropall-assert check... creating new one", LogLevel.INFO);
          log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
          log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
          log("db-pass: ********", LogLevel.INFO);
          log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
          log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                              getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
           params.put(EMSchemaConstants.Property.CONNECTION, con);
          log("created and saved  a new repos conn", LogLevel.INFO);
        }
      if (con != null) 
      {
      
      // 1) check if repository schemas still exist
      String[] reposSchemas = new String[]{"SYSMAN_BIP", "SYSMAN_OPSS", "SYSMAN_APM", "SYSMAN_MDS", "SYSMAN", "SYSMAN_RO", "MGMT_VIEW", "MGMT_USER", "CLOUD_ENGINE_USER", "CLOUD_SWLIB_USER"};
        
        // Each of the ten schema names is checked with reposUserExists over CONNECTION; the
        // synonym query below names BIP but not MGMT_USER.
        try {
          for (int i = 0; i < reposSchemas.length; i++) {
              if(reposUserExists(reposSchemas[i], false)) {
                log(reposSchemas[i]+" is not dropped", LogLevel.INFO);
                if (dropAllStatus == null)
                  dropAllStatus = reposSchemas[i] +" is not dropped\n";
                else
                  dropAllStatus = dropAllStatus + reposSchemas[i] +" is not dropped\n";
            }
          }
        } catch (SQLException se) {
          log ("found exception in assert check : "+stackTraceToString(se), LogLevel.INFO);
        }
        // 2) check if synonyms pointing to the repository schemas still exist
        stmt =
            con.prepareStatement("SELECT COUNT(*) FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')");

        rs = stmt.executeQuery();
        // A non-zero count adds one line, and the left-over synonyms are then logged row by row.
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) {
            if (dropAllStatus == null)
              dropAllStatus = "synonyms are not dropped\n";
            else
              dropAllStatus = dropAllStatus + "synonyms are not dropped\n";
          }
          // The second query reuses stmt and rs to list each left-over synonym's name, owner,
          // table and table owner.
          stmt =
              con.prepareStatement("SELECT synonym_name, owner, table_name, table_owner FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')");
              rs = stmt.executeQuery();
          if (rs != null)
          {
          log("left-over synonyms: ", LogLevel.INFO);
          log("synonym_name       |  owner     |  table_name     |  table_owner", LogLevel.INFO);
            while (rs.next()) {
              String synonym_name = rs.getString(1);
              String owner = rs.getString(2);
              String table_name = rs.getString(3);
              String table_owner = rs.getString(4);
              log(synonym_name+" "+owner+" "+table_name+" "+table_owner,LogLevel.INFO );
            }
          }
        }

        //3) check if tablespace still exist
        stmt =
            con.prepareStatement("SELECT count(*) FROM dba_tablespaces WHERE tablespace_name IN ( " + "'MGMT_AD4J_TS', " +
                                 "'MGMT_ECM_DEPOT_TS' , " + "'MGMT_TABLESPACE')");
        rs = stmt.executeQuery();
        // The same is done for the three EM tablespaces.
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) {
            if (dropAllStatus == null)
              dropAllStatus = "tablespaces are not dropped\n";
            else
              dropAllStatus = dropAllStatus + "tablespaces are not dropped\n";
          }
          stmt =
              con.prepareStatement("select tablespace_name FROM dba_tablespaces WHERE tablespace_name IN ( " +
                                   "'MGMT_AD4J_TS', " + "'MGMT_ECM_DEPOT_TS' , " + "'MGMT_TABLESPACE')");
          rs = stmt.executeQuery();
          if (rs != null)
          {
          log("left-over tablespace: ", LogLevel.INFO);
          log("tablespace_name", LogLevel.INFO);
          
            while (rs.next()) {
              String tablespace_name = rs.getString(1);
              log(tablespace_name,LogLevel.INFO );
            }
          }
        }
      }// end if conn null for dropall
      else 
      {
        log("repos_connection not found for drop-all assert check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      log("found exception : "+exception.getMessage(), LogLevel.INFO);
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      log("found exception : "+e.getMessage(), LogLevel.INFO);
      throw new SQLException ("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    log("schema cleanup status: "+dropAllStatus, LogLevel.INFO);
    return dropAllStatus;
  }
  
  
  /**
   * Format is "[", the throwable's toString, a line separator, each frame followed by a line
   * separator, then "]"; causes are not included.
   */
  public static String stackTraceToString(Throwable aThrowable) {
    final StringBuilder result = new StringBuilder( "[" );
    result.append(aThrowable.toString());
    final String NEW_LINE = System.getProperty("line.separator");
    result.append(NEW_LINE);

    for(StackTraceElement element : aThrowable.getStackTrace()) {
      result.append(element);
      result.append(NEW_LINE);
    }
    
    result.append("]");
    return result.toString();
  }
  
  
  /**
   * Lists the hosts whose console row in the repository's mgmt_oms_states has status UP, each
   * followed by a comma: two such hosts give "h1,h2,", none gives null. Also null when
   * EM_REPOS_USER_NAME is unset or that user does not exist.
   */
  protected String getAllUPOMS(boolean runAsReposUser) throws SQLException 
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    String allUpOMS = null;
    
    String repoUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    if (repoUser != null) {
      try {
        boolean isUserInRepos = reposUserExists(repoUser, false);
        if (!isUserInRepos) {
            log("no "+repoUser+" found; oms up must not be checked", LogLevel.INFO);
            return allUpOMS;
        }
      } catch (SQLException sqle) {
        log("no "+repoUser+" found; oms up must not be checked", LogLevel.INFO);
        log("exception found: "+sqle, LogLevel.INFO);
        throw sqle;
      }  
      try {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        if (con == null) {
          log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
          log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
          log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
          log("db-pass: ********", LogLevel.INFO);
          log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
          log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                              getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null )
            params.put(EMSchemaConstants.Property.CONNECTION, con);
          log("created and saved  a new repos conn", LogLevel.INFO);
        }

      if (con != null) 
      {
        String reposUser = (String)params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if( reposUser != null) {
          // The schema is written into the query from EM_REPOS_USER_NAME, so the table is read
          // from that schema.
          String query = "SELECT HOST_NAME, STATUS FROM "+getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME)+".mgmt_oms_states where APPLICATION_TYPE='console'";
          stmt = con.prepareStatement(query);
          log("executing: "+query, LogLevel.INFO);
          rs = stmt.executeQuery();
          if (rs != null )
          {
            while (rs.next()) {
              String omsHost = rs.getString(1);
              String omsStatus = rs.getString(2);
              // Status is compared ignoring case; hosts with any other status are left out.
              if (omsStatus.equalsIgnoreCase("UP")) {
                if (allUpOMS == null)
                  allUpOMS = omsHost + ",";
                else
                  allUpOMS = allUpOMS + omsHost + ",";
              }
            }
          }
        } else {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME+" is null", LogLevel.INFO);
        }
      }
      else 
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      log("found exception : "+exception.getMessage(), LogLevel.INFO);
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      log("found exception : "+e.getMessage(), LogLevel.INFO);
      throw new SQLException ("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    log("all Up OMS: "+allUpOMS, LogLevel.INFO);
    return allUpOMS;
    }
    return allUpOMS;
  }

	/**
	 * This method checks if the index on mgmt_messages exists already or not. 
	 * 
	 * @return <code>true</code> if exists else <code>false</code>
	 */
	protected boolean checkIdxOnMGMTTableExists() throws SQLException
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Follows the pattern of checkMGMTTableExists, asking whether the repository user owns
			// MGMT_MESSAGES_IDX_01.
			con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (con == null)
			{
				//create new connection
				log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con =
						EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
								getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD), null,
								getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
				//put connection to map
				if (con != null)
				{
					params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
				}
			}

			if (con != null)
			{
				// here we have repos connection
				String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
				if (reposUser != null)
				{
					String query =
							"SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES_IDX_01" + "' AND owner=?";
					stmt = con.prepareStatement(query);
					stmt.setString(1, reposUser.toUpperCase());
					log("executing: " + query, LogLevel.INFO);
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
				else
				{
					log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
				}
			}
			else
			{
				log("repos_connection not found for index on mgmt_messages table check", LogLevel.INFO);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		catch (ConnectionException e)
		{
			log("connection is found null", LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * This method checks, if in a given schema the EM_UPGRADE_UTIL 
	 * package exists.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>true</code> if exists else <code>false</code> 
	 */
	protected boolean packageEMUpgradeUtilExists(boolean runAsReposUser) throws SQLException
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The connection choice shared by the helpers below: REPOS_CONNECTION when
			// runAsReposUser, else CONNECTION; with neither in params the result stays false. The
			// count has no owner filter, so the package in any schema counts.
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}
				stmt =
						con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='"
								+ "EM_UPGRADE_UTIL" + "' AND OBJECT_TYPE='PACKAGE'");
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
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}

		log("Result of " + "EM_UPGRADE_UTIL" + " existance check:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method checks, if in a given schema the EM_LCM_EDITION_MGMT 
	 * package exists.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>true</code> if exists else <code>false</code> 
	 */
	protected boolean packageEMLCMEditionMgmtExists(boolean runAsReposUser) throws SQLException
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Same pattern for EM_LCM_EDITION_MGMT, again without an owner filter.
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}
				stmt =
						con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='"
								+ "EM_LCM_EDITION_MGMT" + "' AND OBJECT_TYPE='PACKAGE'");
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
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}

		log("Result of " + "EM_LCM_EDITION_MGMT" + " existance check:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method retrieves the last edition through the EM_LCM_EDITION_MGMT package.
	 * 
	 * @param runAsReposUser <code>true</code> to get last edition for EM-user
	 * @return <code>String</code> value
	 */
	protected String getLastEdition(boolean runAsReposUser) throws SQLException
	{
		// ORA$BASE only when there is no connection; otherwise whatever the function returns,
		// which may be null.
		String lastEdition = "ORA$BASE";
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := EM_LCM_EDITION_MGMT.get_last_edition(); end;");
				stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

				// Over the DBA connection the session's schema is switched to the repository owner
				// for the unqualified package name, and switched back after execute.
				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				lastEdition = stmt.getString(1);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Edition was:" + lastEdition, LogLevel.INFO);
		return lastEdition;
	}

	/**
	 * This method retrieves the last version through the EM_LCM_EDITION_MGMT package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>String</code> value
	 */
	protected String getLastLCMVersion(boolean runAsReposUser) throws SQLException
	{
		// Same pattern as getLastEdition for the recorded version; with no connection the initial
		// ORA$BASE is returned.
		String lastLCMVersion = "ORA$BASE";
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := EM_LCM_EDITION_MGMT.get_last_version(); end;");
				stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				lastLCMVersion = stmt.getString(1);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Edition was:" + lastLCMVersion, LogLevel.INFO);
		return lastLCMVersion;
	}

	/**
	 * This method retrieves the last phase through the em_upgrade_util package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>UpgradePhase</code> value
	 */
	protected EMSchemaConstants.UpgradePhase getLastPhase(boolean runAsReposUser) throws SQLException
	{
		// The integer from get_last_phase is mapped by UpgradePhase.getUpgradePhase; with no
		// connection the result is UpgradePhase.NULL.
		EMSchemaConstants.UpgradePhase result = EMSchemaConstants.UpgradePhase.NULL;
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_phase(); end;");
				stmt.registerOutParameter(1, java.sql.Types.INTEGER);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				result = EMSchemaConstants.UpgradePhase.getUpgradePhase(stmt.getInt(1));
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Phase was:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method retrieves the last status through the em_upgrade_util package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>UpgradeStatus</code> value
	 */
	protected EMSchemaConstants.UpgradeStatus getLastStatus(boolean runAsReposUser) throws SQLException
	{
		// As getLastPhase, for the last status through UpgradeStatus.getUpgradeStatus.
		EMSchemaConstants.UpgradeStatus result = EMSchemaConstants.UpgradeStatus.NULL;
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_status(); end;");
				stmt.registerOutParameter(1, java.sql.Types.INTEGER);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				result = EMSchemaConstants.UpgradeStatus.getUpgradeStatus(stmt.getInt(1));
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Status was:" + result, LogLevel.INFO);
		return result;
	}

	private void createDropTypeDeadlockDetails(boolean runAsReposUser, String oracleHome, String deadLockDetailLoggingPath) throws IOException, SQLException
	{
		Connection con = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (!runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				// dump deadlock details into file
				EBRCLOBToFileAction ebrClobToFileAction = new EBRCLOBToFileAction();
				ebrClobToFileAction.clobFromDB(con, deadLockDetailLoggingPath, oracleHome);
			}
		}
		catch (SQLException exception)
		{
			log("Last status could not be updated..." + exception.getMessage(), LogLevel.INFO);
			throw exception;
		}
	}
	
	/**
	 * Uses the repository user's connection, opening and storing one if missing; true when the
	 * count query finds at least one row.
	 */
	protected boolean checkForOnlineDLFSchema() throws SQLException
	{
		//checks whether MGMT_MESSAGES_E is partitioned on DATA_EDITION_NAME and MGMT_MESSAGES is a valid editioning view
		
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (con == null)
			{
				//create new connection
				log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con =
						EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
								getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD), null,
								getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
				//put connection to map
				if (con != null)
				{
					params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
				}
			}

			if (con != null)
			{
				// here we have repos connection
				String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
				String query =
						"select count(*) from dba_part_key_columns where name='MGMT_MESSAGES_E' and column_name='DATA_EDITION_NAME' and ( (select count(*) from dba_objects where object_name='MGMT_MESSAGES' and object_type='VIEW' and status='VALID' and exists ( select view_name from dba_editioning_views where table_name='MGMT_MESSAGES_E')) >0)";
				stmt = con.prepareStatement(query);
				log("executing: " + query, LogLevel.INFO);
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
			else
			{
				log("repos_connection not found for CHECK_FOR_ONLINE_DLF_SCHEMA", LogLevel.INFO);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		catch (ConnectionException e)
		{
			log("connection is found null", LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * Ends the last recorded phase with status ERROR through em_upgrade_util.end_phase, only when
	 * the repository user owns EM_UPGRADE_UTIL. Returns the function's result: 1 is logged as
	 * success, and 0 also means nothing was called.
	 */
	private int updateLastStatusToError(boolean runAsReposUser) throws SQLException
	{
		Connection con = null;
		CallableStatement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		log("Trying to update last status to error", LogLevel.INFO);
		int result = 0;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (!runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				pstmt =
						con.prepareStatement("SELECT count (1) from dba_objects "
								+ "WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
				pstmt.setString(1, "EM_UPGRADE_UTIL");
				pstmt.setString(2, "PACKAGE");
				// The owner bind goes through upper(), so here the package must belong to the
				// repository user, unlike in packageEMUpgradeUtilExists.
				pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
				rs = pstmt.executeQuery();
				int count = 0;
				if (rs != null && rs.next())
				{
					count = rs.getInt(1);
				}

				//We are verifying if at all 
				//em_upgrade_util exist or not
				//If it exists then proceed with update.
				if (count != 0)
				{
					// getLastPhase runs its own call, with its own schema switching, while the
					// binds are set and before this statement's switch.
					stmt = con.prepareCall("BEGIN ? := em_upgrade_util.end_phase(?,?); end;");
					stmt.registerOutParameter(1, java.sql.Types.INTEGER);
					stmt.setInt(2, getLastPhase(runAsReposUser).value);
					stmt.setInt(3, EMSchemaConstants.UpgradeStatus.ERROR.value);
					if (!runAsReposUser)
						setSessionCurrentSchema(runAsReposUser);
					stmt.execute();
					if (!runAsReposUser)
						setSessionDBASchema(runAsReposUser);
					result = stmt.getInt(1);
				}
				else
				{
					log("Last status could not be updated, because of non existance of EM_UPGRADE_UTIL package...", LogLevel.INFO);
				}
			}
		}
		catch (SQLException exception)
		{
			log("Last status could not be updated..." + exception.getMessage(), LogLevel.INFO);
			throw exception;
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(pstmt);
			closeStatement(stmt);
		}
		if (result == 1)
			log("Last status is set to error", LogLevel.INFO);
		else
			log("Last status is not set to error", LogLevel.INFO);
		return result;
	}

	/**
	 * Same check with transxAction false, so the DBA connection is used.
	 */
	protected boolean checkReposUserExists(boolean needExistent, StringBuffer outputMesg) throws SQLException
	{
		return checkReposUserExists(needExistent, outputMesg, false);
	}

	/**
	 * True when the user's existence matches needExistent, otherwise false with a resource message
	 * appended; needExistent true and no such user gives false with EM_REPOS_USER_DOES_NOT_EXIST.
	 * An unset EM_REPOS_USER_NAME always gives false with NULL_EM_REPOS_USER_NAME.
	 */
	protected boolean checkReposUserExists(boolean needExistent, StringBuffer outputMesg, boolean transxAction)
			throws SQLException
	{
		log("check if repos user exists", LogLevel.INFO);
		boolean result = true;
		String reposUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
		if (reposUser != null)
		{
			boolean isUserInRepos = reposUserExists(reposUser, transxAction);

			if ((needExistent && (!isUserInRepos)) || ((!needExistent) && isUserInRepos))
			{
				if (outputMesg != null)
				{
					if (needExistent)
					{
						log("Repos user doe not exist...", LogLevel.INFO);
						outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_REPOS_USER_DOES_NOT_EXIST", new Object[] { reposUser }));
					}
					else
					{
						log("Repos user already exists...", LogLevel.INFO);
						outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_REPOS_USER_ALREADY_EXISTS", new Object[] { reposUser }));
					}
				}
				result = false;
			}
		}
		else
		{
			if (outputMesg != null)
			{
				outputMesg.append(EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null));
			}
			result = false;
		}

		return result;
	}

	/**
	 * False, with EM_UPGRADE_UTIL_DOES_NOT_EXIST appended when outputMesg is given, when
	 * packageEMUpgradeUtilExists finds no such package.
	 */
	protected boolean checkObject(StringBuffer outputMesg, boolean runAsReposUser) throws SQLException
	{
		boolean result = true;
		if (!packageEMUpgradeUtilExists(runAsReposUser))
		{
			result = false;
			if (outputMesg != null)
			{
				outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_UPGRADE_UTIL_DOES_NOT_EXIST", null));
			}
		}
		return result;
	}

	/**
	 * True only when the shared RCU model exists and its exit status is not 0; no model gives
	 * false.
	 */
	private boolean isRCUModelNotSucceeded()
	{
		RCUModel model = SingletonRCUModel.getModel();
		if (model != null)
		{
			return (model.getExitStatus() != 0);
		}
		return false;
	}

	private String getDefaultEdition()
	{
		//query DB to get default edition
		log("get Default Edition", LogLevel.INFO);
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Falls back to ORA$BASE when CONNECTION is missing or the query throws.
		String defaultEd = "ORA$BASE";
		try
		{
			if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
			{
				log("found connection for DB user...", LogLevel.INFO);
				con = (Connection) (params.get(EMSchemaConstants.Property.CONNECTION));
			}
			if (con != null)
			{
				log("query DB to get default edition ", LogLevel.INFO);
				stmt = con.prepareStatement("SELECT property_value FROM DATABASE_PROPERTIES WHERE property_name = ???DEFAULT_EDITION???");
				rs = stmt.executeQuery();
				defaultEd = rs.getString(1);
			}
			else
			{
				log("query DB for to find default edition can't not be done, connection is null", LogLevel.INFO);
			}
		}
		catch (SQLException sqe)
		{
			log("query DB for to find default edition can't not be done, found exception" + sqe.getMessage(), LogLevel.INFO);
			return defaultEd;// terminate here with ORA$BASE
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return defaultEd;
	}
	
	/**
	 * Scans every user name in DBA_USERS and compares ignoring case; without CONNECTION the answer
	 * is false.
	 */
	private boolean isValidUser(String user) throws SQLException
	{
		log("check if user is valid....", LogLevel.INFO);
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
			{
				log("found connection for DB user...", LogLevel.INFO);
				con = (Connection) (params.get(EMSchemaConstants.Property.CONNECTION));
			}
			if (con != null)
			{
				log("query DB for user existence check", LogLevel.INFO);
				stmt = con.prepareStatement("SELECT username FROM DBA_USERS");
				rs = stmt.executeQuery();
				while (rs.next())
				{
					String tmpUser = rs.getString(1);
					if (user.equalsIgnoreCase(tmpUser))
					{
						result = true;
						break;
					}
				}
			}
			else
			{
				log("query DB for user existence check can't not be done, connection is null", LogLevel.INFO);
				result = false;
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}
	
	/**
	 * Checks whether any of the given users has an active session
	 *
	 * @param reposUserList array of users
	 *	
	 * @return true if at least one active session was found
	 *                
	 * @throws SQLException
	 */


	protected  boolean checkActiveSessionExists(String [] reposUserList) 
	throws SQLException  {
		// True when any listed user has a session not marked KILLED on any instance; each such
		// session is logged. A null or empty list gives false without querying.
		log("check if active session exists ",LogLevel.INFO);		
		boolean result=false;
		if(reposUserList==null || reposUserList.length==0 ) return result;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String inClause="";
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in active session ... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				log("query DB for active session exists check",LogLevel.INFO);
				// One placeholder per non-blank name, bound in order: ["SYSMAN","MGMT_VIEW"] gives
				// "in ( ?,?)" bound to SYSMAN and MGMT_VIEW, upper-cased.
				inClause = prepareInClause(reposUserList);		
				String finalQuery="SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) in ( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query for checking active session:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {

						result = true;
						String sidStr = rs.getString(1);
						String serialNoStr = rs.getString(2);
						String useName = rs.getString(3);

						log("Active Session sid: "+sidStr+ " serial#:"+serialNoStr+" user :"+useName,LogLevel.INFO);

					}
				}
			}else{
				log("query DB for active session existence check can't not be done, connection is null",LogLevel.INFO);
				result=false;
			}

		} catch (SQLException exception) {
			throw exception;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeResultSet(rs);
		
		}
		
		return result;
	}




	/**
	 * Locks the accounts of the given users that exist in the database
	 *
	 * @param reposUserList array of users
	 *                
	 * @throws SQLException
	 */


	protected  void lockUserAccounts(String [] reposUserList) 
	throws SQLException  {
		// Locks the account of each non-blank, trimmed name found in DBA_USERS, for example "ALTER
		// USER mgmt_view ACCOUNT LOCK"; names not found are skipped and SQL errors propagate.
		log("Lock user account ",LogLevel.INFO);		
		if(reposUserList==null || reposUserList.length==0 ) return;
		Connection con = null;
		Statement stmt_lock = null;

		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in check active session... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME),
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD),
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE),
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
						"TRUE",
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						String userName = reposUserList[i].trim();

						// isValidUser scans all of DBA_USERS over CONNECTION once per name.
						if(isValidUser(userName)){
							MessageFormat mf= new MessageFormat("ALTER USER {0} ACCOUNT LOCK");
							Object []objArrLock={userName};
							String resLockQuery=mf.format(objArrLock);
							stmt_lock = con.createStatement();

							log("Locking user account "+userName,LogLevel.INFO);
							stmt_lock.execute(resLockQuery);
							log("Account locked for user :"+userName,LogLevel.INFO);
							closeStatement(stmt_lock);
						}
					}
				}
			}else{
				log("locking of users can't not be done , connection is null",LogLevel.INFO);
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
		
			closeStatement(stmt_lock);
		}

		
	}



	/**
	 * Kills the active sessions of the given users
	 *
	 * @param reposUserList array of users
	 *	
	 * @return messages for sessions that could not be killed
	 *                
	 * @throws SQLException
	 */


	protected  String killActiveSession(String [] reposUserList) 
	throws SQLException {
		// Kills each non-KILLED session of the listed users and returns the lines collected; a
		// kill that throws is only logged and the loop goes on. A null or empty list gives "".
		log("check if active session exists ",LogLevel.INFO);		
		String sessionKillStatus="";

		if(reposUserList==null || reposUserList.length==0 ) return sessionKillStatus;
		boolean isUserLocked=false;
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_kill = null;
		ResultSet rs = null;
		String inClause="";
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in check active session... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);

				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver",
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME),
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD),
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE),
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
						"TRUE",
						sslConfig );
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				log("query DB for active session existence check",LogLevel.INFO);
				inClause = prepareInClause(reposUserList);
				// Ordering by username keeps each user's sessions together in the log.
				String finalQuery="SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) in ( ".concat(inClause).concat(" order by username");
				stmt = con.prepareStatement(finalQuery);
				log("query for active session existence check:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					String user   = "";
					String prevUser   = "";
					while (rs.next()) {

						log("Active Session exits... ",LogLevel.INFO);
						String sidStr = rs.getString(1);
						String serialNoStr = rs.getString(2);
						prevUser = user;
						user = rs.getString(3);
						log("Active Session sid: "+sidStr+ " serial#:"+serialNoStr+" user :"+user,LogLevel.INFO);

						try{
							MessageFormat mf= new MessageFormat("ALTER SYSTEM KILL SESSION ''{0},{1}'' IMMEDIATE");
							Object []objArrSess={sidStr,serialNoStr};
							String resSessQuery=mf.format(objArrSess);
							stmt_kill = con.createStatement();

							log("Killing Session sid: "+sidStr+ " serial#:"+serialNoStr,LogLevel.INFO);
							log("Query:"+resSessQuery,LogLevel.INFO);
							
							boolean result =stmt_kill.execute(resSessQuery);
							
							// Statement.execute returns true only when the statement yields a
							// result set, so a line is added only then.
							if(result){ 
							  sessionKillStatus=sessionKillStatus+"Seeion "+sidStr+" for user "+user+" could not be killed\n";
							}
							
							log("Session kill status:"+result,LogLevel.INFO);
							closeStatement(stmt_kill);

						}catch(SQLException ex){
							log("Error occured while killing the active session, error:"+ex.getMessage(),LogLevel.INFO);
							
						}catch(Exception exp){
							log("Error occured while killing the active session, error:"+exp.getMessage(),LogLevel.INFO);
						}
					}
				}
			}else{
				log("query DB for repos user existence check can't not be done , connection is null",LogLevel.INFO);
				sessionKillStatus=sessionKillStatus+"query DB for repos user existence check can't not be done , connection is null \n";
			}

		} catch (SQLException e) {
			throw e;
		} catch (ConnectionException e) {
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeStatement(stmt_kill);
			closeResultSet(rs);
		}

		return sessionKillStatus;
	}


	/**
	 * This method is used to drop synonyms where table_owner is in the given list
	 *
	 * @param reposUserList array of table owners
	 *	
	 * @return status message when the check could not be done, otherwise empty
	 *                
	 * @throws SQLException
	 */
	protected  String dropSynonyms(String [] reposUserList) 
	throws SQLException{
		// Drops every synonym whose table owner is in the list: PUBLIC ones as DROP PUBLIC SYNONYM
		// X, others as DROP SYNONYM OWNER.X. Each failure is logged and skipped, so "" comes back
		// unless no connection could be had.
		log("check if synonyms exists ...",LogLevel.INFO);
		boolean result=true;
		if(reposUserList==null || reposUserList.length==0 ) return "";
		String dropPublicSynonymStatus="";
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_drop = null;
		ResultSet rs = null;
		String inClause="";
		boolean dropStatus =false;
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				log("CONNECTION is null in drop synonyms... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con = EMSchemaManager.getConnection(
						"oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				inClause = prepareInClause(reposUserList);		
				String finalQuery="SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(table_owner) in( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query to check for public synonym:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<reposUserList.length;i++){
					if(reposUserList[i]!=null && !reposUserList[i].trim().equals("")){		
						stmt.setString(i+1,reposUserList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {
						String synName = rs.getString(1);
						String objectName = rs.getString(2);
						String userName = rs.getString(3);
						String ownerName = rs.getString(4);
						dropStatus =false;
						String synDropQuery=null;

						log("Synonym: "+synName+ " on object:"+objectName+" table owner :"+userName+" synonym owner "+ownerName,LogLevel.INFO);
						try{
							// Owner PUBLIC is matched ignoring case.
							if("PUBLIC".equalsIgnoreCase(ownerName) ){
								log("drop public synonym  "+ synName,LogLevel.INFO);
								MessageFormat mf= new MessageFormat("DROP PUBLIC SYNONYM {0}");
								Object []objArrLockP={synName};
								synDropQuery=mf.format(objArrLockP);
							}else{
								log("drop non-public synonym  "+ ownerName+"."+ synName,LogLevel.INFO);
								MessageFormat mfn= new MessageFormat("DROP SYNONYM {0}.{1}");
								Object []objArrLockNP={ownerName,synName};
								synDropQuery=mfn.format(objArrLockNP);
							}
							stmt_drop = con.createStatement();
							log("Executing: "+synDropQuery,LogLevel.INFO);
							dropStatus =stmt_drop.execute(synDropQuery);
							log("Synonym drop status :"+dropStatus,LogLevel.INFO);
							closeStatement(stmt_drop);
						}catch(SQLException ex){
				
							log("Error occured while dropping synonym, error:"+ex.getMessage(),LogLevel.INFO);
						}catch(Exception exp){
							log("Error occured while dropping synonym, error:"+exp.getMessage(),LogLevel.INFO);
				
						}
					}
				}
			}else{
				
				log("query DB for synonym existence check can't not be done, connection is null",LogLevel.INFO);
				dropPublicSynonymStatus=dropPublicSynonymStatus+"query DB for synonym existence check can't not be done, connection is null \n";
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
	
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeStatement(stmt_drop);
			closeResultSet(rs);
		
		}

		return dropPublicSynonymStatus;
	}



	
	/**
	 * Same as dropSynonyms, but the list holds synonym names and rows are selected by
	 * upper(synonym_name) instead of by table owner.
	 */
	protected  String dropGivenSynonyms(String [] synonymList) 
	throws SQLException{
		log("check if synonyms exists ...",LogLevel.INFO);
		boolean result=true;
		if(synonymList==null || synonymList.length==0 ) return "";
		String dropGivenSynonymStatus="";
		Connection con = null;
		PreparedStatement stmt = null;
		Statement stmt_drop = null;
		ResultSet rs = null;
		String inClause="";
		boolean dropStatus =false;
		try {
			if(params.get(EMSchemaConstants.Property.CONNECTION)!=null){
				log("found connection for DB user",LogLevel.INFO);
				con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
			} else {
				SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				log("CONNECTION is null in drop synonyms... creating new one",LogLevel.INFO);
				log("conn-str: "+ getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),LogLevel.INFO);
				log("db-user: "+ getStringProperty(EMSchemaConstants.Property.USER_NAME),LogLevel.INFO);
				log("db-pass: ********",LogLevel.INFO);
				log("db-role: "+ getStringProperty(EMSchemaConstants.Property.USER_ROLE),LogLevel.INFO);
				log("oracle-home: "+ getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),LogLevel.INFO);
				con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver", 
						this.getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), 
						this.getStringProperty(EMSchemaConstants.Property.USER_NAME), 
						this.getStringProperty(EMSchemaConstants.Property.PASSWORD), 
						this.getStringProperty(EMSchemaConstants.Property.USER_ROLE), 
						this.getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), 
						"TRUE", 
						sslConfig);
				if(con!=null) params.put(EMSchemaConstants.Property.CONNECTION,con);
				log("created and saved  a new repos conn",LogLevel.INFO);
			}

			if(con!=null){
				inClause = prepareInClause(synonymList);
				// Names are bound upper-cased, so they match in any case.
				String finalQuery="SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(synonym_name) in( ".concat(inClause);
				stmt = con.prepareStatement(finalQuery);
				log("Query to check for the given synonyms:"+finalQuery,LogLevel.INFO);
				for(int i=0;i<synonymList.length;i++){
					if(synonymList[i]!=null && !synonymList[i].trim().equals("")){		
						stmt.setString(i+1,synonymList[i].toUpperCase());
					}
				}
				rs=stmt.executeQuery();
				if (rs != null) {	
					while (rs.next()) {
						String synName = rs.getString(1);
						String objectName = rs.getString(2);
						String userName = rs.getString(3);
						String ownerName = rs.getString(4);
						dropStatus =false;
						String synDropQuery=null;
						log("Synonym: "+synName+ " on object:"+objectName+" table owner :"+userName+" synonym owner "+ownerName,LogLevel.INFO);
						try{
							//If the synonym is not private
							if("PUBLIC".equalsIgnoreCase(ownerName)){
								log("drop public synonym  "+ synName,LogLevel.INFO);
								MessageFormat mf= new MessageFormat("DROP PUBLIC SYNONYM {0}");
								Object []objArrLockP={synName};
								synDropQuery=mf.format(objArrLockP);
							}else{
								log("drop non-public synonym  "+ ownerName+"."+synName,LogLevel.INFO);
								MessageFormat mfn= new MessageFormat("DROP SYNONYM {0}.{1}");
								Object []objArrLockNP={ownerName,synName};
								synDropQuery=mfn.format(objArrLockNP);
							}
							stmt_drop = con.createStatement();
							log("Executing: "+synDropQuery,LogLevel.INFO);
							dropStatus =stmt_drop.execute(synDropQuery);
							closeStatement(stmt_drop);
						}catch(SQLException ex){
							log("Error occured while dropping synonym, error:"+ex.getMessage(),LogLevel.INFO);
						}catch(Exception exp){
					
							log("Error occured while dropping synonym, error:"+exp.getMessage(),LogLevel.INFO);
						}
					}
				}
			}else{
				log("query DB for synonym existence check can't not be done, connection is null",LogLevel.INFO);
				dropGivenSynonymStatus=dropGivenSynonymStatus+"query DB for synonym existence check can't not be done, connection is null \n";
			}

		} catch (SQLException exception) {
		
			throw exception;
		} catch (ConnectionException e) {
		
			log("connection is found null",LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}finally{
			closeStatement(stmt);
			closeStatement(stmt_drop);
			closeResultSet(rs);
				}

		return dropGivenSynonymStatus;
	}

  /**
   * Drops each listed role that dba_roles holds, matched by upper-cased name; failing drops are
   * logged and skipped, and "" is returned unless no connection could be had.
   */
  protected String dropGivenRoles(String[] roleList) throws SQLException
  {
    log("check if role exists ...", LogLevel.INFO);
    boolean result = true;
    if (roleList == null || roleList.length == 0)
    {
      return "";
    }

    String dropRoleStatus = "";
    Connection con = null;
    PreparedStatement stmt = null;
    Statement stmt_drop = null;
    ResultSet rs = null;
    boolean dropStatus = false;
    try
    {
      // get connection
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        log("found connection for DB user", LogLevel.INFO);
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      }
      else
      {
        log("CONNECTION is null in drop roles... creating new one", LogLevel.INFO);
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      }

      if (con != null)
      {
        String inClause = prepareInClause(roleList);
        // Names are bound upper-cased against upper(role).
        String finalQuery = "SELECT  role FROM dba_roles WHERE upper(role) in( ".concat(inClause);
        stmt = con.prepareStatement(finalQuery);
        log("Query to check for the given roles:" + finalQuery, LogLevel.INFO);
        for (int i = 0; i < roleList.length; i++)
        {
          if (roleList[i] != null && !roleList[i].trim().equals(""))
          {
            stmt.setString( i + 1, roleList[i].toUpperCase() );
          }
        }
        rs = stmt.executeQuery();
        if (rs != null)
        {
          while (rs.next())
          {
            String roleName = rs.getString(1);
            dropStatus = false;
            String roleDropQuery = null;
            log("Role: " + roleName, LogLevel.INFO);

            try
            {
              log("drop role  " + roleName, LogLevel.INFO);
              MessageFormat mfn = new MessageFormat("DROP ROLE  {0}");
              Object[] objArrLockNP =
              { roleName };
              roleDropQuery = mfn.format(objArrLockNP);
              stmt_drop = con.createStatement();
              log("Executing: " + roleDropQuery, LogLevel.INFO);
              dropStatus = stmt_drop.execute(roleDropQuery);
              closeStatement(stmt_drop);
            }
            catch (SQLException ex)
            {
              log("Error occured while dropping role, error:" + ex.getMessage(), LogLevel.INFO);
            }
            catch (Exception exp)
            {
              log("Error occured while dropping role, error:" + exp.getMessage(), LogLevel.INFO);
            }

          }
        }
      }
      else
      {
        log("query DB for role existence check can't not be done, connection is null", LogLevel.INFO);
        dropRoleStatus = dropRoleStatus
            + "query DB for role existence check can't not be done, connection is null \n";
      }
    }
    catch (SQLException exception)
    {
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeStatement(stmt_drop);
      closeResultSet(rs);
    }
    return dropRoleStatus;
  }
  
  /**
   * Deletes the registry entries of the given "comp_name::owner" pairs
   * @param metadataList entries of the form comp_name::owner
   */
  protected String deleteMetadata(String[] metadataList) throws SQLException
  {
    // Entries read "comp_name::owner"; ["EM::SYSMAN","MDS::SYSMAN_MDS"] deletes those two pairs,
    // binding EM, SYSMAN, MDS, SYSMAN_MDS in order, each part trimmed but not upper-cased.
    log("Deleting metadata ...", LogLevel.INFO);
    boolean result = true;
    boolean isUserLocked = false;
    String deleteMetadataStatus = "";
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // get connection
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        log("found connection for DB user", LogLevel.INFO);
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      }
      else
      {
        log("CONNECTION is null in drop public synonym... creating new one", LogLevel.INFO);

        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);

        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      }

      if (con != null)
      {
        String inClause = prepareInClauseforMetadata(metadataList);
        String finalQuery = "delete from SCHEMA_VERSION_REGISTRY where (comp_name,owner) in ( ".concat(inClause);
        log("Query to delete metadata list:" + finalQuery, LogLevel.INFO);
        stmt = con.prepareStatement(finalQuery);
        int pos = 0;
        for (int i = 0; i < metadataList.length; i++)
        {
          if (metadataList[i] != null && !metadataList[i].trim().equals(""))
          {
            // Entries that do not split into exactly two parts on "::" bind nothing, matching
            // prepareInClauseforMetadata, which writes no pair for them.
            String[] varArr = metadataList[i].split("::");
            if (varArr.length == 2)
            {
              for (String t : varArr)
              {
                stmt.setString(pos + 1, t.trim());
                pos++;
              }
            }
          }
        }
        // The delete is committed here; a missing registry table (error 942) and any other failure
        // are only logged, so the method still returns "".
        try
        {
          rs = stmt.executeQuery();
          con.commit();
        }
        catch (SQLException ex)
        {
          if (ex.getErrorCode() == 942)
          {
            log("Metadata registry table does not exist, ignoring the error", LogLevel.INFO);
          }
          else
          {
            log("Error occured while deleting metadata, error:" + ex.getMessage(), LogLevel.INFO);
          }
        }
        catch (Exception exp)
        {
          log("Error occured while deleting metadata, error:" + exp.getMessage(), LogLevel.INFO);
        }

      }
      else
      {
        log("query DB for deleting metadata can't not be done, connection is null", LogLevel.INFO);
        deleteMetadataStatus = deleteMetadataStatus
            + "query DB for deleting metadata can't not be done, connection is null \n";
      }

    }
    catch (SQLException exception)
    {
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }

    return deleteMetadataStatus;

  }
  /**
   * Writes "?" for each non-blank entry, comma-separated, and the closing parenthesis:
   * ["A","B","C"] gives "?,?,?)". Null or empty gives null.
   */
  private String prepareInClause(String[] valList)
  {
    StringBuilder inClause = new StringBuilder();
    String resStr = null;
    if (valList != null && valList.length > 0)
    {
      for (int i = 0; i < valList.length; i++)
      {
        if (valList[i] != null && !valList[i].trim().equals(""))
        {
          inClause.append('?');
          if (i != valList.length - 1)
          {
            inClause.append(',');
          }
        }
      }
      inClause.append(')');
      resStr = inClause.toString();
      log("Prepared in clause" + resStr, LogLevel.INFO);
    }
    return resStr;
  }
  /**
   * Writes "(?,?)" per "comp::owner" entry and the closing parenthesis: two valid entries give
   * "(?,?),(?,?))".
   */
  private String prepareInClauseforMetadata(String[] valList)
  {
    StringBuilder inClause = new StringBuilder();
    String resStr = null;
    if (valList != null && valList.length > 0)
    {
      for (int i = 0; i < valList.length; i++)
      {
        if (valList[i] != null && !valList[i].trim().equals(""))
        {
          String[] valArr = valList[i].split("::");
          if (valArr.length == 2)
          {
            inClause.append("(");
            inClause.append('?');
            inClause.append(",");
            inClause.append('?');
            inClause.append(")");
          }
          if (i != valList.length - 1)
          {
            inClause.append(',');
          }
        }
      }
      inClause.append(')');
      resStr = inClause.toString();
      log("Prepared in clause" + resStr, LogLevel.INFO);
    }
    return resStr;
  }
  
  /**
   * Any non-KILLED session of the repository user on any instance counts as the OMS being up, and
   * those sessions are then logged and printed by dumpActiveSessionDetails.
   */
  protected boolean checkIfOMSUp() throws SQLException
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;
    try
    {
      con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      if (con == null)
      {
        log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      } // con is null

      if (con != null)
      {
        String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if (reposUser != null)
        {
          // Counts sessions on all instances through gv$session.
          stmt = con
              .prepareStatement("SELECT count(1) FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) = ? ");
          log("Checking if OMS is up ", LogLevel.INFO);
          stmt.setString(1, reposUser.toUpperCase());
          rs = stmt.executeQuery();
          if (rs != null && rs.next())
          {
            int sessionCount = rs.getInt(1);
            if (sessionCount > 0)
            {
              result = true;
              log("There are " + sessionCount + " active sessions ", LogLevel.INFO);
              dumpActiveSessionDetails();
            }
          }
        }
        else
        {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
        }

      }
      else
      {
        log("repos_connection not found for OMS Up check", LogLevel.INFO);
      }

    }
    catch (SQLException exception)
    {
      log("found exception : " + exception.getMessage(), LogLevel.INFO);
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      log("found exception : " + e.getMessage(), LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }

    log("OMS UP check status: " + result, LogLevel.INFO);

    return result;
  }

  /**
   * Unlike getLastPhase, it first checks that the repository user owns EM_UPGRADE_UTIL and gives
   * UpgradePhase.NULL otherwise; it needs CONNECTION in params even when runAsReposUser picks
   * REPOS_CONNECTION.
   */
  protected EMSchemaConstants.UpgradePhase getPhase(boolean runAsReposUser) throws SQLException
  {
    EMSchemaConstants.UpgradePhase phase = EMSchemaConstants.UpgradePhase.NULL;
    Connection con = null;
    CallableStatement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        // REPOS_CONNECTION replaces CONNECTION only after CONNECTION has been found present.
        if (runAsReposUser)
        { // use the repository owner's connection
          con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        }
        pstmt = con
            .prepareStatement("SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
        pstmt.setString(1, "EM_UPGRADE_UTIL");
        pstmt.setString(2, "PACKAGE");
        pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
        rs = pstmt.executeQuery();

        int count = 0;
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        // without the EM_UPGRADE_UTIL package no phase has been recorded yet
        if (count != 0)
        {
          stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_phase(); end;");
          stmt.registerOutParameter(1, Types.INTEGER);
          // The schema calls are made unconditionally: setSessionCurrentSchema switches nothing
          // when runAsReposUser is true, while setSessionDBASchema still sets CONNECTION's schema
          // to USER_NAME.
          setSessionCurrentSchema(runAsReposUser);
          stmt.execute();
          phase = EMSchemaConstants.UpgradePhase.getUpgradePhase(stmt.getInt(1));
          setSessionDBASchema(runAsReposUser);
        }
      }

    }
    catch (SQLException exception)
    {
      throw exception;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
      closeStatement(pstmt);
    }
    log("Last Phase was:" + phase, LogLevel.INFO);
    return phase;
  }

  /**
   * Returns last status of schema upgrade from EM_UPGRADE_UTIL
   * @return UpgradeStatus : the last status
   * @throws SQLException
   */
  protected EMSchemaConstants.UpgradeStatus getStatus(boolean runAsReposUser) throws SQLException
  {
    // Same check and connection choice as getPhase, for the last status; here the schema is
    // switched before the call is prepared.
    EMSchemaConstants.UpgradeStatus state = EMSchemaConstants.UpgradeStatus.NULL;
    Connection con = null;
    PreparedStatement pstmt = null;
    CallableStatement stmts = null;
    ResultSet rs = null;
    try
    {
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        if (runAsReposUser)
        { // use the repository owner's connection
          con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        }
        pstmt = con
            .prepareStatement("SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
        pstmt.setString(1, "EM_UPGRADE_UTIL");
        pstmt.setString(2, "PACKAGE");
        pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
        rs = pstmt.executeQuery();
        int count = 0;
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        // without the EM_UPGRADE_UTIL package no status has been recorded yet
        if (count != 0)
        {
          setSessionCurrentSchema(runAsReposUser);
          stmts = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_status(); end;");
          stmts.registerOutParameter(1, Types.INTEGER);
          stmts.execute();
          setSessionDBASchema(runAsReposUser);
          state = EMSchemaConstants.UpgradeStatus.getUpgradeStatus(stmts.getInt(1));
        }
      }
    }
    catch (SQLException exception)
    {
      throw exception;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmts);
      closeStatement(pstmt);
    }
    log("Last Status:" + state, LogLevel.INFO);
    return state;
  }

  /**
   * Logs and prints the active sessions of the repository user
   * @throws SQLException
   */
  protected void dumpActiveSessionDetails() throws SQLException
  {
    // Each session becomes one line of "COLUMN:value " pairs in the order INST_ID, SID, USERNAME,
    // STATUS, PROGRAM, with names as the driver reports them, such as "INST_ID:1 SID:123
    // USERNAME:SYSMAN STATUS:ACTIVE PROGRAM:x "; the lines are logged and printed.
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      if (con == null)
      {
        log("CONNECTION is null in getActiveSessionDetails... creating new one", LogLevel.INFO);
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      } // con is null

      if (con != null)
      {
        String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if (reposUser != null)
        {
          stmt = con
              .prepareStatement("SELECT inst_id,sid,username,status,program FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) = ? ");
          stmt.setString(1, reposUser.toUpperCase());
          rs = stmt.executeQuery();
          StringBuffer sb = new StringBuffer();

          //preparing the details string from the ResultSet
          while (rs.next())
          {
            // The metadata is read for every row, so the column name precedes every value.
            ResultSetMetaData md = rs.getMetaData();
            int colCount = md.getColumnCount();
            for (int i = 1; i <= colCount; i++)
            {
              sb.append(md.getColumnName(i) + ":" + rs.getString(i) + " ");
            }
            sb.append("\n");
          }

          log("Session Details:\n" + sb.toString(), LogLevel.INFO);
          System.out.println("Following active sessions found to Oracle Cloud Control repositories:\n"+sb.toString());

        }
        else
        {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
        }

      }
      else
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }

    }
    catch (SQLException exception)
    {
      log("found exception : " + exception.getMessage(), LogLevel.INFO);
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      log("found exception : " + e.getMessage(), LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }
  }

  /**
   * Checks, case-insensitively, whether the string contains a password-like
   * keyword such as password, passwd or pwd
   * 
   * @param inStr
   * @return true if a password-like keyword is found, false otherwise or for a null string
   */
  public boolean isMaskRequired(String inStr)
  {
    if (inStr == null)
    {
      return false;
    }
    // The pattern must match the whole string, and case is ignored: "DB_PASSWORD=x", "passwd" and
    // "pwd" match, "user=scott" does not.
    Pattern pt = Pattern.compile("(?i).*PA{0,1}S{0,2}[^A-Z0-9]{0,1}WO{0,1}R{0,1}D.*");
    Matcher matcher = pt.matcher(inStr);
    return matcher.matches();

  }

  /**
   * Replaces everything from a password-like keyword to the end of the string with the given mask
   * @param inStr
   * @param maskStr
   * @return masked string if the regex matches, else the string as it was received
   */
  public String getMaskedString(String inStr, String maskStr)
  {
    if (inStr == null)
    {
      return inStr;
    }
    // Everything from the first password-like keyword to the end is replaced: "DB_PASSWORD=secret"
    // with "****" gives "DB_****".
    String resStr = inStr.replaceAll("(?i)PA{0,1}S{0,2}[^A-Z0-9]{0,1}WO{0,1}R{0,1}D.*", maskStr);
    return resStr;
  }

  /**
   * Reads RepManager.properties under ORACLE_HOME on every call; a missing file, a read error or a
   * key the file lacks gives null, and keys are case-sensitive.
   */
  protected String getPropertyFromPropertiesFile(String propName)
  {
    String oh = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME);
    String propertyFilePath = oh + propertyPath;
    Properties pro = new Properties();
    File propertiesFile = new File(propertyFilePath);

    String propValue = null;
    if (propertiesFile.exists())
    {
      try (FileInputStream in = new FileInputStream(propertiesFile))
      {
        // Properties.load(InputStream) reads the key=value file as ISO 8859-1.
        pro.load(in);
        propValue = pro.getProperty(propName);
        logger.info(propName+":"+propValue);
      }
      catch (IOException e)
      {
        logger.info("unable to read  the  RepManager.properties file ");
      }
    }
    return propValue;
  }

    /**
     * True when some row for the plugin id and version names depUser, trimmed and in any case, or
     * a user that depUser outranks by compareUser. No table, no rows, a null argument or any error
     * gives false.
     */
    protected boolean checkIfPluginDeployableAsNonSys(PluginInfo pi, String depUser) {
        boolean result = false;
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;

        if (pi == null || depUser == null) {
            return result;
        }
        try {

            con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
            if (con == null) {
                this.log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);

                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                null,
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
                }
            }

            if (con != null) {

                String reposUser = (String) this.params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
                boolean tabFound = false;
                if (reposUser != null) {

                    // first check if mgmt_plugin_dep_cert_info is present.
                    String query = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_PLUGIN_DEP_CERT_INFO' AND owner=?";
                    stmt = con.prepareStatement(query);
                    stmt.setString(1, reposUser.toUpperCase());
                    log("executing: " + query, LogLevel.INFO);
                    rs = stmt.executeQuery();
                    if (rs != null) {
                        if (rs.next()) {
                            int count = rs.getInt(1);
                            if (count > 0) {
                                tabFound = true;
                            }
                        }
                    }

                    // mgmt_plugin_dep_cert_info table is present, query from it
                    // if user can deploy this plugin
                    if (tabFound == true) {

                        // check for USER_AUTHERIZED_TO_DEPLOY
                        String query2 = "SELECT USER_AUTHERIZED_TO_DEPLOY from MGMT_PLUGIN_DEP_CERT_INFO where PLUGIN_ID=? AND VERSION=?";
                        stmt2 = con.prepareStatement(query2);
                        stmt2.setString(1, pi.getPluginId());
                        stmt2.setString(2, pi.getVersionNo());
                        log("executing: " + query2, LogLevel.INFO);
                        rs2 = stmt2.executeQuery();
                        String usr = null;
                        // Rows are scanned to the end; one qualifying row is enough, and later
                        // rows cannot undo it.
                        while (rs2.next()) {
                            usr = rs2.getString(1);
                            if (usr.trim().equalsIgnoreCase(depUser.trim())) {
                                result = true;
                                continue;
                            }
                            // check if depUser can deploy more than what usr could
                            // this functin internally reads property file to decide which user can deploy more
                            if (this.compareUser(depUser, usr) > 0) {
                                result = true;
                            }
                        }
                    }
                }
                else {
                    this.log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
                }
            }
            else {
                this.log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
            }
        }
        catch (SQLException exception) {
            this.log("Uanble to validate", LogLevel.INFO);
        }
        catch (ConnectionException e) {
            this.log("connection is found null", LogLevel.INFO);
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
            closeStatement(stmt2);
            closeResultSet(rs2);
        }
        return result;
    }

    // return val = u1 - u2 string. It has nothing to do with u1>=U2 inside db.
    public int compareUser(String user1, String user2) {

        // Ranks by the EM_USERS_TO_DEPLOY_PLUGIN property, names separated by ">": with
        // "SYS>SYSMAN", compareUser("SYS","SYSMAN") is 1 and the reverse is -1. Equal names give
        // 0; a missing property or a name not in it gives -1.
        int pos1 = -1;
        int pos2 = -1;
        if (user1 == null && user2 == null) {
            return 0;
        }
        else if (user1 == null && user2 != null) {
            return -1;
        }
        else if (user1 != null && user2 == null) {
            return 1;
        }
        else if (user1.trim().equalsIgnoreCase(user2)) {
            return 0;
        }

        String depUsrProp = this.getPropertyFromPropertiesFile("EM_USERS_TO_DEPLOY_PLUGIN");
        this.log("Property EM_USERS_TO_DEPLOY_PLUGIN  value:" + depUsrProp, LogLevel.INFO);

        if (depUsrProp == null) {
            return -1;
        }

        // split this prop with > then check po of user1 & user2. User with less pos can deploy more.
        String[] usrList = depUsrProp.split(">");
        // The position in the ">" list is the rank, a lower position outranking a higher one; a
        // name listed twice takes its last position.
        for (int i = 0; i < usrList.length; i++) {
            if (usrList[i].trim().equalsIgnoreCase(user1.trim())) {
                pos1 = i;
            }
            if (usrList[i].trim().equalsIgnoreCase(user2.trim())) {
                pos2 = i;
            }
        }

        if (pos1 < 0 || pos2 < 0) {
            return -1;
        }

        if (pos1 < pos2) {
            return 1;
        }

        return -1;
    }

    /**
     * Every plugin in the list must be deployable by depUser; all are checked and each failure is
     * logged. A list with no "=" counts as empty and gives true.
     */
    protected boolean checkIfPluginDepListDeployable(String pluginListStr, String depUser) {
        boolean result = true;

        List plgList = extractPluginIDsFromDepList(pluginListStr);
        if (plgList != null) {
            Iterator itr = plgList.iterator();
            while (itr.hasNext()) {
                PluginInfo pi = (PluginInfo) itr.next();
                this.log("Checking if " + pi.getPluginId() + " can be deployed/undeployed as " + depUser, LogLevel.INFO);
                if (this.checkIfPluginDeployableAsNonSys(pi, depUser) == false) {
                    result = false;
                    this.log("Plugin " + pi.getPluginId() + " can not be deployed/undeployed as " + depUser, LogLevel.INFO);
                }
            }
        }
        return result;
    }

    /**
     * Checks that the repository user owns MGMT_UPGRADEUTIL_PROPS, then returns the first value
     * stored for the trimmed name; any failure gives null.
     */
    protected String getUpgradeUtilPropValue(String propName) {

        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        String result = null;

        if (propName == null) {
            return result;
        }
        this.log("Retrieve upgrade util property value for:" + propName, LogLevel.INFO);

        try {

            // Only an existing REPOS_CONNECTION is used; this method never opens one and returns
            // null without it.
            Object cn = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
            if (cn != null) {
                con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);

                // first check if table MGMT_UPGRADEUTIL_PROPS exists in the schema.
                pstmt =
                        con.prepareStatement(
                                "SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
                pstmt.setString(1, "MGMT_UPGRADEUTIL_PROPS");
                pstmt.setString(2, "TABLE");
                pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
                rs = pstmt.executeQuery();
                int count = 0;
                if (rs != null) {
                    if (rs.next()) {
                        count = rs.getInt(1);
                    }
                }

                if (count != 0) {
                    stmt = con.prepareStatement("SELECT PROPERTY_VALUE from MGMT_UPGRADEUTIL_PROPS where PROPERTY_NAME=?");
                    stmt.setString(1, propName.trim());
                    rs2 = stmt.executeQuery();

                    if (rs2 != null) {
                        if (rs2.next()) {
                            result = rs2.getString(1);
                        }
                    }
                }
                else {
                    log("Unable to retrieve the property value for " + propName + ", because of non existance of MGMT_UPGRADEUTIL_PROPS table...",
                            LogLevel.INFO);
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to retrieve the property value for " + propName + "Error:" + exception.getMessage(), LogLevel.INFO);
        }
        finally {
            closeResultSet(rs);
            closeResultSet(rs2);
            closeStatement(pstmt);
            closeStatement(stmt);
        }

        return result;
    }

    /**
     * runAsReposUser is fixed true, so the session schema is never switched, as the call names its
     * schema itself. Returns the function's integer, 0 when con is null.
     */
    protected int isLCMAdmin(Connection con, String user) throws SQLException {

        CallableStatement stmt = null;
        boolean runAsReposUser = true;
        int result = 0;

        try {
            if (con != null) {
                stmt = con.prepareCall("BEGIN ? := SYSMAN.EM_LCM_ADMIN.is_lcm_adminuser(?); end;");
                stmt.registerOutParameter(1, Types.INTEGER);
                stmt.setString(2, user);

                if (!runAsReposUser) {
                    setSessionCurrentSchema(runAsReposUser);
                }
                stmt.execute();
                if (!runAsReposUser) {
                    setSessionDBASchema(runAsReposUser);
                }
                result = stmt.getInt(1);
            }
        }
        catch (SQLException exception) {
            this.log("exception: " + exception.getMessage(), LogLevel.INFO);
            throw exception;
        }
        finally {
            closeStatement(stmt);
        }
        this.log("is LCM ADMIN:" + result, LogLevel.INFO);

        return result;
    }

    /**
     * Counts the package under any owner; a null connection gives false.
     */
    protected boolean lcmAdminPkgExists(Connection con) throws SQLException {
        boolean result = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (con != null) {

                stmt =
                        con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_ADMIN' AND OBJECT_TYPE='PACKAGE'");
                rs = stmt.executeQuery();
                if (rs != null) {
                    if (rs.next()) {
                        int count = rs.getInt(1);
                        if (count > 0) {
                            result = true;
                        }
                        else {
                            result = false;
                        }
                    }
                }
            }
        }
        catch (SQLException exception) {
            this.log("exception: " + exception.getMessage(), LogLevel.INFO);
            throw exception;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }
        this.log("Result of EM_LCM_ADMIN existance check:" + result, LogLevel.INFO);

        return result;
    }

    /**
     * CLOUD_SERVICE is null outside the cloud service and NVL turns that into 'ONP'; any other
     * value means ADB. SQL errors are logged and rethrown.
     */
    public boolean isADB(Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String onPrem = null;

        try {
            // The same context value is read by isLCMAdminUser.
            stmt = conn.prepareStatement("select NVL(sys_context('USERENV','CLOUD_SERVICE'), 'ONP') from dual");
            rs = stmt.executeQuery();

            if (rs.next()) {
                onPrem = rs.getString(1);
            }
            stmt.close();
            rs.close();

        }
        catch (SQLException e) {
            log("error in calculating ADB in OCI or not: " + e.getMessage(), LogLevel.INFO);
            throw e;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }

        if ("ONP".equalsIgnoreCase(onPrem)) {
            log(" This is an OnPrem Deployment", LogLevel.INFO);
            return false;
        }
        else {
            log(" This is an OCI ADB Deployment", LogLevel.INFO);
            return true;
        }

    }

    /**
     * Returns 1 for an LCM admin user and 0 otherwise on the fallback path; only the EM_LCM_ADMIN
     * function can give another value.
     */
    public int isLCMAdminUser(String dbUserP, Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String onPrem = null;
        int lcmAdmin = 0;
        // Approach:
        // 1. If the EM_LCM_ADMIN package exists, check privs using is_lcm_adminuser API
        // 2. Otherwise, for an OnPrem Deployment SYS is the LCM admin user, as is a user granted role OEM_DBA
        // 3. For OnCloud ( aka OCI ) ADMIN is the LCM admin user, as is a user granted role OEM_DBA

        String dbUser = null;
        if (dbUserP != null) {
            dbUser = dbUserP.toUpperCase();
        }
        // With EM_LCM_ADMIN present its answer is returned as is, given the user name as passed,
        // not upper-cased.
        if (lcmAdminPkgExists(conn)) {
            return isLCMAdmin(conn, dbUserP);
        }

        try {
            // check OnCloud or NOT
            // - get CLOUD_SERVICE from the USERENV context
            stmt = conn.prepareStatement("select NVL(sys_context('USERENV','CLOUD_SERVICE'), 'ONP') from dual");
            rs = stmt.executeQuery();

            if (rs.next()) {
                onPrem = rs.getString(1);
            }
            stmt.close();
            rs.close();

            // Fallback: on premises SYS, in the cloud ADMIN, is the LCM admin; any other user
            // qualifies only when the OEM_DBA grant count is exactly 1.
            if ("ONP".equalsIgnoreCase(onPrem)) {
                if ("SYS".equalsIgnoreCase(dbUser)) {
                    return 1;
                }
                else {
                    // The grantee is bound upper-cased, and SYS itself is left out of the count.
                    stmt =
                            conn.prepareStatement("select count(*) from dba_role_privs where granted_role='OEM_DBA' and " + "grantee =?"
                                    + " and grantee not in ('SYS')");
                    stmt.setString(1, dbUser);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        lcmAdmin = rs.getInt(1);
                    }
                    stmt.close();
                    rs.close();

                    if (lcmAdmin == 1) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            }
            else {
                if ("ADMIN".equalsIgnoreCase(dbUser)) {
                    return 1;
                }
                else {
                    stmt =
                            conn.prepareStatement("select count(*) from dba_role_privs " + "where granted_role='OEM_DBA' and " + "grantee =?"
                                    + " and grantee not in ('ADMIN')");
                    stmt.setString(1, dbUser);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        lcmAdmin = rs.getInt(1);
                    }
                    stmt.close();
                    rs.close();
                    if (lcmAdmin == 1) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            }

        }
        catch (SQLException e) {
            log("error in calculating LCM ADMIN USER : " + e.getMessage(), LogLevel.INFO);
            throw e;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }
    }

    /**
     * Uses REPOS_CONNECTION when runAsReposUser, opening one if needed; failing to open it returns
     * false with no message. A result of 0 or 10 appends a message, so outputMesg must then be
     * non-null; every other value counts as valid.
     */
    public boolean validLCMAdminUser(String user, String schemaAction, boolean runAsReposUser, StringBuffer outputMesg) throws SQLException {
        Connection conn = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);

        if (runAsReposUser) {
            conn = (Connection) this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);

            if (conn == null) {
                try {
                    SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                    this.log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
                    conn =
                            EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                    getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                    null,
                                    getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                    "TRUE", sslConfig);

                    // save this connection for further use
                    if (conn != null) {
                        this.params.put(EMSchemaConstants.Property.REPOS_CONNECTION, conn);
                    }
                }
                catch (Exception e) {
                    this.log("REPOS_CONN can't be made, exception found : " + e.getMessage(), LogLevel.INFO);
                    return false;
                }
            }
        }
        // 1 means validation is successful, 0 no privs, 10 means wrong user
        int isValidLCMAdminUser = isLCMAdminUser(user, conn);

        // The integer comes from isLCMAdminUser: 0 gives CANT_DO_LCM, 10 gives
        // WRONG_LCM_ADMIN_USAGE.
        if (isValidLCMAdminUser == 0) {
            outputMesg.append(EMSchemaConstants.GetResourceMessage("CANT_DO_LCM", new Object[] {
                    user, schemaAction
            }));
            return false;
        }
        else if (isValidLCMAdminUser == 10) {
            outputMesg.append(EMSchemaConstants.GetResourceMessage("WRONG_LCM_ADMIN_USAGE", new Object[] {
                    user, schemaAction
            }));
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * return PDB connection name, if database is Pluggaeble Database DB otherwise, null.
     **/
    protected String getDBContainerName() {
        // Returns the current pluggable database's name, or null for a database before major
        // version 12 (including an unknown version, read as 0), for a container that is not
        // pluggable, and on any error.
        String pdbName = null;
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet prs = null;

        // this is pre 12c db, it does not support multitenency
        if (this.getMajorDBVersion() < 12) {
            return pdbName;
        }

        try {
            con = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);
            if (con == null) {
                this.log("CONNECTION is null in getActiveSessionDetails... creating new one", SchemaAction.LogLevel.INFO);
                this.log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), SchemaAction.LogLevel.INFO);
                this.log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), SchemaAction.LogLevel.INFO);
                this.log("db-pass: " + "********", SchemaAction.LogLevel.INFO);
                this.log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), SchemaAction.LogLevel.INFO);
                this.log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), SchemaAction.LogLevel.INFO);
                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.CONNECTION, con);
                }
                this.log("created and saved  a new repos conn", SchemaAction.LogLevel.INFO);
            }
            if (con != null) {
                // Container ids 3 and above are the pluggable databases; the root and the seed
                // have lower ids.
                stmt =
                        con.prepareStatement("SELECT Count(1) FROM DUAL WHERE SYS_CONTEXT ('USERENV', 'CON_NAME') "
                                + "IN (SELECT pdb FROM cdb_services WHERE con_id>=3)");
                rs = stmt.executeQuery();
                if (rs.next()) {
                    int count = rs.getInt(1);
                    if (count > 0) {
                        // pluggaable DB, find out the name
                        pstmt = con.prepareStatement("SELECT  SYS_CONTEXT ('USERENV', 'CON_NAME') from DUAL");
                        prs = pstmt.executeQuery();
                        if (prs.next()) {
                            pdbName = prs.getString(1);
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to Detect PDB NameError:" + exception.getMessage(), LogLevel.INFO);
        }
        finally {
            closeResultSet(rs);
            closeResultSet(prs);
            closeStatement(stmt);
            closeStatement(pstmt);
        }

        this.log("PDB Name:" + pdbName, LogLevel.INFO);
        return pdbName;
    }

    public static String getReleaseVersion(String oracleHome) throws IOException {
        String relVer = "0.0.0.0";

        File f = new File(oracleHome + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "sql");
        File reV = new File(f + File.separator + "release_version");
        if (reV.exists() && reV.isFile()) {
            BufferedReader br = new BufferedReader(new FileReader(reV));
            try {
                relVer = br.readLine().trim();
            } finally {
                br.close();
            }
        }
        return relVer;
    }

    /**
     * Returns the coreVersion found in sysman/config/emBPVersion.xml, or the release version if that file is absent
     */
    public static String getBPReleaseVersion(String oracleHome) throws IOException {

        String bpRelVer = getReleaseVersion(oracleHome);

        // the file emBPVersion.xml must be presnet under sysman/config
        File f = new File(oracleHome + File.separator + "sysman" + File.separator + "config");
        File bpReV = new File(f + File.separator + "emBPVersion.xml");
        if (bpReV.exists() && bpReV.isFile()) {
            String line = null;
            BufferedReader br = new BufferedReader(new FileReader(bpReV));
            while ((line = br.readLine()) != null) {
                // indexOf > 0 means the word must not open the line.
                if (line.indexOf("coreVersion") > 0) {
                    bpRelVer = line.substring(line.indexOf("=") + 1);
                    break;
                }
            }
            br.close();
            return bpRelVer;
        }

        return bpRelVer;
    }

    /**
     * Takes the digits before the first dot of v$instance's version, so "19.0.0.0.0" gives 19.
     * Opens and stores CONNECTION if needed; any failure gives 0.
     */
    private int getMajorDBVersion() {
        int majorVerNo = 0;
        String mjVerStr = null;

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            con = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);
            if (con == null) {
                this.log("CONNECTION is null in getActiveSessionDetails... creating new one", SchemaAction.LogLevel.INFO);
                this.log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), SchemaAction.LogLevel.INFO);
                this.log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), SchemaAction.LogLevel.INFO);
                this.log("db-pass: " + "********", SchemaAction.LogLevel.INFO);
                this.log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), SchemaAction.LogLevel.INFO);
                this.log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), SchemaAction.LogLevel.INFO);
                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.CONNECTION, con);
                }
                this.log("created and saved  a new repos conn", SchemaAction.LogLevel.INFO);
            }
            if (con != null) {
                // A result that is not a number makes Integer.parseInt throw, and the catch below
                // then returns 0.
                pstmt = con.prepareStatement("select substr(version,1, instr(version,'.')-1)  from v$instance");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    mjVerStr = rs.getString(1);
                    majorVerNo = Integer.parseInt(mjVerStr);
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to detect  major version number for the database", LogLevel.INFO);
            return majorVerNo;
        }
        finally {
            closeResultSet(rs);
            closeStatement(pstmt);
        }
        return majorVerNo;
    }}
