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

public abstract class SchemaAction implements ErrorListener {
    protected Map<Object, Object> params = null;
    protected EMSchemaLogger logger = null;

    protected List<RcuComponent> allComponents = new ArrayList<RcuComponent>();
    protected ArrayList securedVariables = new ArrayList();
    protected Throwable performException = null;
    protected boolean isSuccessful = false;
    protected List<String> errorList = null;
    private List<IEMSchemaStatusListener> listeners = null;
    private EMSchemaManager.Status current_status = EMSchemaManager.Status.NOT_STARTED;

    //RCU_ACTION
    protected static final String RCU_ACTION = "rcu_action";
    //RCU Component
    protected static final String RCU_COMPONENT = "rcu_component";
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


    private static final String propertyPath = File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator
        + "bin" + File.separator + "RepManager.properties";


    private static final String OWNER_PUBLIC = "PUBLIC";
    //VER OF PDB
    private static final int MAJOR_VER_FOR_PDB_CHECK = 12;

    protected static final String LOAD_REPOSITORY = "-createRepository";
    protected static final String DROP_REPOSITORY = "-dropRepository";

    private static final String EM_RCU_COMPONENT_INFO_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
        + File.separator + "rcu" + File.separator + "EMComponentInfo.xml";
    
    private static final String EM_RCU_COMPONENT_INFO_FEIGN_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
            + File.separator + "rcu" + File.separator + "EMComponentInfoFeign.xml";
    private static final String EM_RCU_STORAGE_INFO_XML = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config"
        + File.separator + "rcu" + File.separator + "EMStorage.xml";

    private static final String GET_COUNT_OF_EM_REPOS_USER_SQL = "SELECT COUNT(*) FROM DBA_USERS WHERE USERNAME=UPPER(?)";
    private static final String GET_COUNT_PACKAGE_EM_LCM_ADMIN_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_ADMIN' AND OBJECT_TYPE='PACKAGE'";
    private static final String GET_COUNT_PACKAGE_EM_UPGRADE_UTIL_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_UPGRADE_UTIL' AND OBJECT_TYPE='PACKAGE'";
    private static final String GET_COUNT_PACKAGE_EM_LCM_EDITION_MGMT_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_EDITION_MGMT' AND OBJECT_TYPE='PACKAGE'";
    /**
     * The first bind is the returned value and the second is the user name checked.
     */
    private static final String GET_IS_LCM_ADMINUSER_SQL = "BEGIN ? := SYSMAN.EM_LCM_ADMIN.is_lcm_adminuser(?); end;";
    private static final String GET_COUNT_TABLE_PRE_UPGC_MASTER_INFO_OBJECT_SQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='PRE_UPGC_MASTER_INFO'"
        + " AND OBJECT_TYPE='TABLE'";
    private static final String GET_LAST_PHASE_SQL = "BEGIN ? := em_upgrade_util.get_last_phase(); end;";
    private static final String GET_LAST_STATUS_SQL = "BEGIN ? := em_upgrade_util.get_last_status(); end;";
    private static final String GET_LAST_EDITION_SQL = "BEGIN ? := EM_LCM_EDITION_MGMT.get_last_edition(); end;";
    private static final String GET_LAST_VERSION_SQL = "BEGIN ? := EM_LCM_EDITION_MGMT.get_last_version(); end;";
    /**
     * Five binds, passed positionally to set_context.
     */
    private static final String SET_CONTEXT_SQL = "BEGIN EM_ZDT_CONTEXT.set_context(?, ?, ? , ?, ?); END;";
    /**
     * The first bind receives the function result. The two remaining binds are the end_phase
     * arguments.
     */
    private static final String UPDATE_LAST_STATUS_TO_ERROR = "BEGIN ? := em_upgrade_util.end_phase(?,?); end;";
    /**
     * The schema name is concatenated directly after "=".
     */
    private static final String SET_SESSION_CURRENT_SCHEMA = "alter session set current_schema=";
    protected static final String SET_SESSION_EDITION = "ALTER SESSION SET EDITION =";
    private static final String GET_OWNER_SQL = "SELECT owner from dba_objects WHERE object_name = 'EM_UPGRADE_UTIL' AND object_type = 'PACKAGE'";
    /**
     * The property name is appended as a quoted literal by the caller.
     */
    private static final String GET_PROPERTY_FROM_PrUGC_SQL = "SELECT  PROPERTY_VALUE  from PRE_UPGC_MASTER_INFO WHERE PROPERTY_NAME =";
    private static final String CHECK_IF_OBJECT_EXISTS_SQL = "SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?)"
        + " AND owner = upper (?)";
    /**
     * This and the next query need the owner appended as a quoted literal.
     */
    private static final String CHECK_MGMT_MESSAGES_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES' AND owner=";
    private static final String CHECK_IDX_ON_MGMT_MESSAGES_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES_IDX_01' AND owner=";
    private static final String GET_ALL_USER_SQL = "SELECT username FROM DBA_USERS";
    /**
     * The schema owner goes between part 1 and part 2, forming "<owner>.mgmt_oms_states".
     */
    private static final String CHECK_OMS_STATUS1 = "SELECT HOST_NAME, STATUS FROM ";
    private static final String CHECK_OMS_STATUS2 = ".mgmt_oms_states where APPLICATION_TYPE='console'";
    private static final String CHECK_SYNONYMS = "SELECT COUNT(*) FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', "
        + "'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')";
  

    /**
     * The owner list must stay identical to the one in CHECK_SYNONYMS, so that the count and the
     * listing describe the same synonyms.
     */
    private static final String ALL_SYNONYMS = "SELECT synonym_name, owner, table_name, table_owner FROM dba_synonyms WHERE table_owner IN ('SYSMAN', "
        + "'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')";
   
  

    private static final String CHECK_TABLESPACE = "SELECT count(*) FROM dba_tablespaces WHERE tablespace_name IN ( 'MGMT_AD4J_TS', 'MGMT_ECM_DEPOT_TS' , 'MGMT_TABLESPACE')";
    /**
     * The tablespace names must match CHECK_TABLESPACE for the same reason.
     */
    private static final String ALL_TABLESPACE = "select tablespace_name FROM dba_tablespaces WHERE tablespace_name IN ( 'MGMT_AD4J_TS', 'MGMT_ECM_DEPOT_TS' , 'MGMT_TABLESPACE')";
    private static final String CHECK_OMS_STATUS = "SELECT count(1) FROM gv$session WHERE status NOT IN('KILLED')" + " AND upper(username) = ? ";
   
    /**
     * This SQL ends in an open IN list. The caller must append the quoted upper-case user names
     * and a closing parenthesis.
     */
    private static final String CHECK_ACTIVE_SESSION = "SELECT sid, serial#,username FROM gv$session WHERE status NOT IN('KILLED')"
        + " AND upper(username) in ( ";
    /**
     * In MessageFormat patterns, '' yields one quote. {0} and {1} become sid and serial#, giving
     * 'sid,serial#' in quotes.
     */
    private static final String KILL_ACTIVE_SESSION = "ALTER SYSTEM KILL SESSION ''{0},{1}'' IMMEDIATE";
    private static final String LOCK_USER_ACCOUNT = "ALTER USER {0} ACCOUNT LOCK";

    /**
     * The next four statements end with "in( ". The caller appends the value list and the closing
     * ")".
     */
    private static final String CHECK_ALL_SYNONYM = "SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(table_owner) in( ";
    private static final String CHECK_GIVEN_SYNONYM = "SELECT synonym_name,table_name,table_owner,owner FROM dba_synonyms WHERE upper(synonym_name) in( ";
    private static final String CHECK_GIVEN_ROLES = "SELECT  role FROM dba_roles WHERE upper(role) in( ";
    private static final String DROP_PUBLIC_SYNONYM = "DROP PUBLIC SYNONYM {0}";
    /**
     * {0} is the synonym owner and {1} the synonym name. Public synonyms need the separate form
     * above.
     */
    private static final String DROP_NONPUBLIC_SYNONYM = "DROP SYNONYM {0}.{1}";
    private static final String DROP_ROLE = "DROP ROLE  {0}";
    /**
     * The IN list compares (comp_name, owner) pairs, so the caller appends pairs such as ('X','Y')
     * followed by ")".
     */
    private static final String DELETE_METADATA = "delete from SCHEMA_VERSION_REGISTRY where (comp_name,owner) in ( ";


    private static final String GET_ACTIVE_SESSION_DETAILS = "SELECT inst_id,sid,username,status,program FROM gv$session WHERE status NOT IN('KILLED')"
        + " AND upper(username) = ? ";

    private static final String CHECK_MGMT_PLUGIN_DEP_CERT_INFO_TABLE = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_PLUGIN_DEP_CERT_INFO' AND owner=?";

    private static final String CHECK_PLUGIN_DEPLOYABLE_BY_USER = "SELECT USER_AUTHERIZED_TO_DEPLOY from MGMT_PLUGIN_DEP_CERT_INFO where PLUGIN_ID=? AND VERSION=?";

    private static final String UPGRADE_UTIL_PROPS_QUERY = "SELECT PROPERTY_VALUE from MGMT_UPGRADEUTIL_PROPS where PROPERTY_NAME=?";

    /**
     * Container ids 1 and 2 are the root and the seed, so a match on con_id 3 or higher means the
     * session is in a pluggable database.
     */
    private static final String CHECK_IF_PDB_QUERY = "SELECT Count(1) FROM DUAL WHERE SYS_CONTEXT ('USERENV', 'CON_NAME') IN"
        + " (SELECT pdb FROM cdb_services WHERE con_id>=3)";

    private static final String GET_CONTAINER_NAME_QUERY = "SELECT  SYS_CONTEXT ('USERENV', 'CON_NAME') from DUAL";

    private static final String GET_DEFAULT_EDITION_QUERY = "SELECT property_value FROM DATABASE_PROPERTIES WHERE property_name = ???DEFAULT_EDITION???";
    private static final String GET_SESSION_EDITION_QUERY = "SELECT SYS_CONTEXT('USERENV', 'CURRENT_EDITION_NAME') FROM DUAL";
    /**
     * This counts rows only when MGMT_MESSAGES is a valid editioning view over MGMT_MESSAGES_E.
     * MGMT_MESSAGES_E must also be partitioned on DATA_EDITION_NAME, so a nonzero result needs all
     * three conditions.
     */
    private static final String CHECK_FOR_ONLINE_DLF_SCHEMA =
        "select count(*) from dba_part_key_columns where name='MGMT_MESSAGES_E' and column_name='DATA_EDITION_NAME' and "
            + "( (select count(*) from dba_objects where object_name='MGMT_MESSAGES' and object_type='VIEW' and status='VALID' and "
            + "exists ( select view_name from dba_editioning_views where table_name='MGMT_MESSAGES_E')) >0)";
    
    public  static final String OCI_ADB_TABLESPACE_NAME = "DATA";


    public SchemaAction(Map<Object, Object> parameters) {
        this.params = parameters;
        // This must be initialised here, because registerListener synchronises on this list.
        this.listeners = new ArrayList();
    }

    public void setLogger(EMSchemaLogger m_logger) {
        // A null logger is ignored, and any logger set earlier stays in place.
        if (m_logger != null) {
            this.logger = m_logger;
            logger.info("logger is set properly..");
        }
    }

    /* map a component name to its RCU component, or null if unknown */
    public RcuComponent getRCUComponent(String componentName) {
        // Matching is case-insensitive and a null name throws. Any name not tested below returns
        // null, so callers must handle a null component.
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
        // The branches from here on form one else-if chain. Each earlier check returns on a match,
        // so the behaviour is the same as separate ifs.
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
            // Unlisted levels fall back to debug.
            default:
                logger.debug(message);
            }
        } else {
            // Without a logger, messages are printed only when the VERBOSE property is "true".
            // Otherwise they are dropped.
            if ("true".equalsIgnoreCase(getStringProperty(EMSchemaConstants.Property.VERBOSE))) {
                System.out.println("logger null: " + message);
            }
        }
    }

    public void registerListener(IEMSchemaStatusListener listener) {
        // The list is created in the constructor, so it is never null here. Locking on it lets
        // listeners register from other threads.
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    // this method checks whether the passed pluginDepList is in required format or not
    // if not then plugin dependency list is read from <ORACLE_HOME>/sysman/admin/emdrep/plugininfo/pluginDepList file and returns it
    private String getProcessedPluginDepList(String pluginDepList) throws IOException {
        // An "=" means the caller passed the dependency list inline, so it is returned as it
        // stands.
        if ((pluginDepList != null) && pluginDepList.indexOf("=") >= 0) {
            return pluginDepList;
        }

        String pluginDL = pluginDepList;
        // Null or "{}" selects the default file under ORACLE_HOME. Any other value is taken as a
        // file path and read directly.
        if ((pluginDL == null) || (pluginDL.indexOf("{}") >= 0)) {
            pluginDL = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME) + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep"
                + File.separator + "plugininfo" + File.separator + "pluginDepList";
            // If the default file is missing, the result is the empty-list marker "{}", not an
            // exception.
            if (!new File(pluginDL).exists())
                return "{}";
        }

        // the last line of the file holds the dependency list
        BufferedReader in = new BufferedReader(new FileReader(pluginDL));
        String str;
        String pDL = "{}";
        // Every line is read, but only the last one is kept. An empty file yields "{}".
        while ((str = in.readLine()) != null) {
            pDL = str;
        }
        in.close();
        return pDL;
    }

    // this method checks whether the passed dlfSources is in required format or not
    // if not then dlf sources is read from <ORACLE_HOME>/sysman/admin/emdrep/plugininfo/dlfSources file and returns it
    private String getProcessedDlfSources(String dlfSources) throws IOException {
        // A comma marks an inline list, which is returned with semicolons as separators. For
        // example, "a,b" becomes "a;b".
        if ((dlfSources != null) && dlfSources.indexOf(",") >= 0) {
            return dlfSources.replaceAll(",", ";");
        } else if ((dlfSources != null) && new File(dlfSources).isDirectory()) {
            return dlfSources;
        }

        String dlfSrcs = dlfSources;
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
        while ((str = in.readLine()) != null) {
            dS = str;
        }
        in.close();
        // The file content gets the same comma-to-semicolon conversion as an inline list, so both
        // sources return one format.
        return dS.replaceAll(",", ";");
    }

    // parses internal params of the form {key1=value1,key2=value2} into an upper-cased key/value map
    // returns null if no internal params are given
    protected Map getProcessedInternalParams(String internalParams) {
        Map internalParamMap = null;
        // Null, or "{}" with surrounding whitespace, returns null rather than an empty map.
        if ((internalParams != null) && !internalParams.trim().equals("{}")) {
            internalParamMap = new HashMap();
            // Braces are stripped wherever they appear, not only at the ends. Because pairs are
            // split on ",", a value cannot contain a comma.
            internalParams = internalParams.replaceAll("\\{", "");
            internalParams = internalParams.replaceAll("}", "");
            String[] paramList = internalParams.split(",");
            for (String tmpStr : paramList) {
                if ((tmpStr != null) && (tmpStr.trim().length() > 0) && (tmpStr.indexOf("=") >= 0)) {
                    String[] keyVal = tmpStr.split("=");
                    // A value that contains "=" splits into more than two parts and is skipped,
                    // not truncated.
                    if (keyVal.length != 2) {
                        log("DEBUG: Ignoring the parameter:" + tmpStr, LogLevel.INFO);
                    } else {
                        try {
                            // Both key and value are trimmed and upper-cased. "{a=b, c = d}"
                            // becomes {A=B, C=D}, so callers must compare against upper-case text.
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
            return null;
        }

        ArrayList<PluginInfo> result = new ArrayList<PluginInfo>();
        String[] tmpList = pluginList.split(",");
        for (int i = 0; i < tmpList.length; i++) {
            // An entry is used only if it splits into exactly two parts on "=". "a=b=c" and
            // entries with no "=" are dropped silently.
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

    private void showAllParams() {
        Iterator itr = params.entrySet().iterator();
        log("-----------all params -----------", LogLevel.INFO);
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();

            log("" + entry, LogLevel.INFO);
            // Each parameter goes to the log and also straight to standard output.
            System.out.println("" + entry);
        }
        log("-----------end of all params -----------", LogLevel.INFO);
    }

    protected enum LogLevel {
        INFO, WARN, ERROR, DEBUG
    }

    /**
     * toString returns the same text as the matching String constants above. This keeps enum names
     * and RCU component names interchangeable in messages and lookups.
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
}
