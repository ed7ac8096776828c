package oracle.sysman.core.sec.credstore.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.core.sec.credprovider.CredProviderManager;
import oracle.sysman.core.sec.credstore.ui.ASMPrefCredHandler;
import oracle.sysman.core.sec.credstore.ui.DBPrefCredHandler;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.core.sec.credstore.ui.EMMissingCredTypeHandler;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMMonCredChangeCallback;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredTypeMetadataService implements IAdminMsgCallback {

    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredTypeMetadataService.class);
    private static final String   DEFAULT_NEWCRED_FILENAME = "/creds/credtypes/unknowncredtype.jsp";

    private static final String LAST_TIMESTAMP = "last_timestamp";

    private static final String DEBUGMSG = "debugdata";
    
    private static Integer s_reload_req_count = 0;
    private static final Object s_reqCountLock = new Object();

    private static HashMap<String, String>  s_allowedNewCredMap  = new HashMap<String, String>();
    private static HashMap<String, Class>   s_prefCredHandlerMap = new HashMap<String, Class>();
    // key=<target_type>|<type_name>, value=metadata
    private HashMap<String, EMCredTypeMetaData>    m_credTypeInfo = new HashMap<String, EMCredTypeMetaData>();

    // key = stripe name
    private HashMap<String, String> m_stripeInfo = new HashMap<String, String>();

    // key: target_type, value: Vector of credential types
    private HashMap<String, Vector<String>> m_targetTypeCredTypeMap = new HashMap<String, Vector<String>>();
    private HashMap<String, Vector<String>> m_targetTypeAllCredTypeMap = new HashMap<String, Vector<String>>();

    private HashMap<String, EMCredSetMetaData> m_credSetInfo = new HashMap<String, EMCredSetMetaData>();

    private HashMap<String, String> m_inheritedCredTypeMap = new HashMap<String, String>();
    private HashMap<String, String> m_APCredTypeMap = new HashMap<String, String>();
    private HashMap<String, List<String> > m_mapTOapMap = new HashMap<String, List<String> >();

    // keep a list of target_types for which this property is enabled.
    private List<String> m_targetsThatSupportParentLookup  = new Vector<String>();

    private static Map<String, EMCredTypeConfig> s_credTypeConfig = new ConcurrentHashMap<String, EMCredTypeConfig>();
        
    private List<String> m_apTypes = new Vector<String>();

    private static HashMap<String, List<EMMonCredChangeCallback>> s_monCredCallbacks = new HashMap<String, List<EMMonCredChangeCallback>>();

    private static EMCredTypeMetadataService s_instance = null;
    
    /**
     *  Get the instance of the metadata service.
     *  It is only intended for the internal methods which already have a database connection. This method doesn't close the connection.
     *
     * @param conn         - A database connection to use for getting metadata
     * @return             The instance of the metadata service
     * @exception EMCredentialException
     */
    public static synchronized EMCredTypeMetadataService getInstance(Connection conn) throws EMCredentialException
    {
        return initializeConfig(conn);
    }

    /**
     *   Get the instance of the metadata service.  Initialize it from the repository if not already initialized.
     *
     * @return             The instance of the metadata service
     * @exception EMCredentialException
     */
    public static synchronized EMCredTypeMetadataService getInstance() throws EMCredentialException
    {
        return initializeConfig(null);
    }

    /**
     * Builds the singleton on first use and rebuilds it when reload requests are pending. A
     * rebuild creates a new instance and reloads only the repository metadata. The static maps
     * filled by initNonReposConfig (type configs, default new-cred types, pref cred handlers)
     * survive the swap, so they are registered only once. Callers already holding the old instance
     * keep reading its maps.
     */
    private static EMCredTypeMetadataService initializeConfig(Connection conn) throws EMCredentialException
    {        
        if(s_instance == null)          
        {
           EMCredTypeMetadataService inst = new EMCredTypeMetadataService();
           inst.initNonReposConfig();
           inst.initReposConfig(conn);
           s_instance = inst;
        }
        else
        {
           // A non-zero count means handleAdminMsg has requested a reload since the last rebuild.
           int count = getReqCount();
           if(count != 0)
           {
              s_instance = new EMCredTypeMetadataService();
              s_instance.initReposConfig(conn);

              // Reads the count again after the reload. A request that arrives during the reload
              // must not be lost. Example: count was 2 and a third message arrives mid-reload, so
              // newcount is 3 and the count is set to 1, which forces one more rebuild on the next
              // call.
              int newcount = getReqCount();
              // if the count hasn't changed, then we can set count=0
              // if the count has changed, then repeat the refresh logic again
              if(count == newcount)
                 setReqCount(0);
              else
                 setReqCount(1);
           }
        }
        return s_instance;
    }

    
    private EMCredTypeMetadataService()
    {
        
    }
    
    private void initNonReposConfig() throws EMCredentialException
    {
        
        //
        // This is where we wll register all custom credential type implementations
        //
        EMCredTypeConfig ctc = null;

        // Host credential registration
        ctc = new EMCredTypeConfig("host", "HostCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-hostcreds-task-flow.xml#newcred-host-hostcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/host_hostcreds.jsp");
        ctc.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
        ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("host", "HostSSHCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-sshcreds-task-flow.xml#main");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
        // An empty fragment, not null. getNewCredUIXFragment returns it as it is.
        ctc.setUIXFragment("");
        ctc.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
        ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");
        registerCredentialTypeConfig(ctc);

        // DB credential registration
        ctc = new EMCredTypeConfig("oracle_database", "DBCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("rac_database", "DBCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("osm_instance", "ASMCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("osm_cluster", "ASMCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("oracle_database", "DBKerberosCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("rac_database", "DBKerberosCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("osm_instance", "DBKerberosCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);

        // Generic credential types
        ctc = new EMCredTypeConfig("<system>", "GenericPassword");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword");
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("<system>", "GenericUsernamePassword");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericUsernamePassword");
        registerCredentialTypeConfig(ctc);

        // SNMP V3 credential registration - it is currently under <system>
        ctc = new EMCredTypeConfig("<system>", "SNMPV3Creds");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
        registerCredentialTypeConfig(ctc);

        // SNMP V3 credential registration - it is currently under snmp
        ctc = new EMCredTypeConfig("snmp", "SNMPV3Creds");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
        registerCredentialTypeConfig(ctc);

        // test credential types
        ctc = new EMCredTypeConfig("host", "HostCreds1");
        HashMap<String,Integer> colsize = new HashMap<String,Integer>();
        colsize.put("Att1", 10);
        ctc.setColumnSizes(colsize);
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("host", "HostCreds2");
        colsize = new HashMap<String,Integer>();
        colsize.put("Att1", 30);
        ctc.setColumnSizes(colsize);
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("<system>", "SNMPV1Creds");
        HashMap<String,Integer> colsizemap = new HashMap<String,Integer>();
        colsizemap.put("COMMUNITY", 30);
        ctc.setColumnSizes(colsizemap);
        registerCredentialTypeConfig(ctc);

        ctc = new EMCredTypeConfig("snmp", "SNMPV1Creds");
        colsizemap = new HashMap<String,Integer>();
        colsizemap.put("COMMUNITY", 30);
        ctc.setColumnSizes(colsizemap);
        registerCredentialTypeConfig(ctc);

        //register KeyCreds and TrustCreds
        ctc = new EMCredTypeConfig("<system>", "KeyCreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds");
        registerCredentialTypeConfig(ctc);
        
        ctc = new EMCredTypeConfig("<system>", "TrustCreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds");
        ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-trust-trustcreds-task-flow.xml#newcred-trust-trustcreds");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.TrustCredsTypeHandler");
        registerCredentialTypeConfig(ctc);

        //
        // Define defaults for the au target types - that is if we don't have any credential types defined for the target types
        //
        s_allowedNewCredMap.put("host", "HostCreds");
        s_allowedNewCredMap.put("oracle_database", "DBCreds");
        s_allowedNewCredMap.put("rac_database", "DBCreds");
        s_allowedNewCredMap.put("weblogic_domain", "WLMCreds");
        s_allowedNewCredMap.put("osm_instance",  "ASMCreds");
        s_allowedNewCredMap.put("osm_cluster",  "ASMCreds");
        
        // add db preferred credential handler 
        registerPrefCredHandler("oracle_database", DBPrefCredHandler.class);
        registerPrefCredHandler("rac_database", DBPrefCredHandler.class);
        registerPrefCredHandler("oracle_pdb", DBPrefCredHandler.class);
        registerPrefCredHandler("osm_instance", ASMPrefCredHandler.class);
        registerPrefCredHandler("osm_cluster", ASMPrefCredHandler.class);

        // default credential types for the AP test target types
        s_allowedNewCredMap.put("tvmlpcu_typeap1", "AP1Type1");
        s_allowedNewCredMap.put("tvmlpcu_typeap2", "AP2Type1");
        
    }
    
    /**
     * Loads repository metadata, using the given connection or a private one when conn is null.
     * Only a connection fetched here is closed in finally. A caller's connection is left open for
     * the caller to close. SQL errors surface as EMCredentialException with ErrorCode.SQLError.
     */
    private void initReposConfig(Connection conn) throws EMCredentialException
    {
        boolean connectionFetched = false;

        try
        {
            if(conn == null)
            {
                connectionFetched = true;               

                ConnectionService cs = ConnectionService.getInstance();
                if ( cs == null )
                    throw new EMCredentialException(ErrorCode.UnknownError, "Credential service is not initialized, It is likely OMS was shutdown");

                conn = cs.getPrivateConnection();
            }

            this.init(conn);

            Iterator it = m_targetTypeCredTypeMap.keySet().iterator();
            while(it.hasNext())
            {
                String tt = (String)it.next();
                Vector<String> credtypes = m_targetTypeCredTypeMap.get(tt);

                //Following block of code is added to register
                //default credential type so that it will automatically
                //register single credential type(like tvmlpcu_nocred) as target's default
                // new creds should it is same as new cred of target type
                if(credtypes.size() == 1)
                {
                    String allowedCredType = s_allowedNewCredMap.get(tt);
                    if(allowedCredType == null)
                        s_allowedNewCredMap.put(tt, credtypes.elementAt(0));
                }
                else{
                    String allowed = s_allowedNewCredMap.get(tt);
                }
            }
        }
        catch (SQLException e)
        {
            if(s_log.isDebugEnabled()) s_log.debug("Error", e);
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        finally
        {
            if(connectionFetched)
                JDBCUtil.close(conn);
        }                    

    }
    
    /**
     * Order matters. Set metadata links to credential type metadata, so types must be loaded
     * before sets. cleanupInherited removes entries from maps that the earlier steps filled, so it
     * must run last.
     */
    private void init(Connection conn) throws SQLException, EMCredentialException
    {
        long t1 = System.currentTimeMillis();

        initCredTypeMetaData(conn);

        initStripeMetaData(conn);

        initSetDetails(conn);

        cleanupInherited();

        long t2 = System.currentTimeMillis();        

        if(s_log.isDebugEnabled()) s_log.debug("Time taken to initialize credstore metadata=" + (t2 - t1));
    }

    /**
     * Builds all credential type metadata. Each query keeps only rows at the target type's
     * MAX_TYPE_META_VER, plus '<system>' rows for types, columns and column values. Type reference
     * rows have no '<system>' branch. A row that points at an unknown type is logged at debug
     * level and skipped, so one bad row does not abort the load.
     */
    private void initCredTypeMetaData(Connection conn) throws SQLException, EMCredentialException
    {
        PreparedStatement  ps = null;
        ResultSet rs = null;

        try
        {
                // Target types with monitored_by=5 are AP types. parent_target_type is their MAP
                // type. m_mapTOapMap is the reverse index, from one MAP type to all of its AP
                // types.
                String mapsql = "select target_type, parent_target_type from em_target_types where monitored_by=5";
                ps = conn.prepareStatement(mapsql);
                ps.setFetchSize(100);
                rs = ps.executeQuery();
                while (rs.next())
                {
                        String ap = rs.getString(1);
                        String map = rs.getString(2);
                        m_APCredTypeMap.put(ap, map);
                        m_apTypes.add(ap);
                        List aplist = null;
                        aplist = (List) m_mapTOapMap.get(map);
                        if(aplist == null)
                        {
                                aplist = new ArrayList<String>();
                                m_mapTOapMap.put(map, aplist);
                        }
                        aplist.add(ap);
                }
                JDBCUtil.close(ps, rs);

            // The first half of the union selects member_target_type for types flagged
            // inherit_cred_metadata='1'. The second half selects explicit inherit_cred_target_type
            // entries. When a type appears in both, the row read last wins in
            // m_inheritedCredTypeMap.
            String sql = "select target_type, property_value from mgmt_type_properties " +
                         " where property_name='member_target_type' and target_type in( " +
                         "select target_type from mgmt_type_properties where property_name = " +
                         " 'inherit_cred_metadata' and property_value='1') " +
                         "union select target_type, property_value from " +
                         "mgmt_type_properties where property_name='inherit_cred_target_type' " ;

                        ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while (rs.next())
            {
                String tt=rs.getString(1);
                String base_type = rs.getString(2);
                if(s_log.isDebugEnabled()) s_log.debug("target type "+tt+" inherits creds metadata from "+base_type);

                m_inheritedCredTypeMap.put(tt, base_type);
            }
            JDBCUtil.close(ps,rs);

            // Cleared because the list is refilled on every load and entries must not be
            // duplicated. The instance is normally new, so this only matters if the method runs
            // twice on the same instance.
            m_targetsThatSupportParentLookup.clear();

            sql = "select target_type from mgmt_type_properties " +
                  " where property_name='use_parent_creds' ";

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while (rs.next())
            {
                String tt=rs.getString(1);
                m_targetsThatSupportParentLookup.add(tt);
            }
            JDBCUtil.close(ps,rs);
            
            sql = "select target_type, type_name, type_display_name, TYPE_DISPLAY_NLSID, DESCRIPTION, TARGET_TYPE_META_VER  from mgmt_credential_types a "
                + " where TARGET_TYPE_META_VER = "
                + " (select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type ) "
                + " or target_type = '<system>' ";

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String target_type  = rs.getString(1);
                String type_name  = rs.getString(2);
                String type_display_name = rs.getString(3);
                String type_display_nlsid = rs.getString(4);
                String desc = rs.getString(5);
                @SuppressWarnings("unused")
				String metaver = rs.getString(6);

                // A blank or null display name falls back to the internal type name, so the UI
                // never shows an empty label.
                if(type_display_name == null || (type_display_name.trim()).length() == 0)
                   type_display_name = type_name;

                EMCredTypeMetaData ctmd = new EMCredTypeMetaData();
                ctmd.setTargetType(target_type);
                ctmd.setCredTypeDisplayName(type_display_name);
                ctmd.setCredtypeName(type_name);
                ctmd.setCredTypeNLSId(type_display_nlsid);
                ctmd.setCredTypeDesc(desc);

                String key = makeKey(target_type, type_name);

                m_credTypeInfo.put(key, ctmd);
            }

            JDBCUtil.close(ps,rs);

            // Rows are ordered by display order. Columns are still re-sorted below with
            // sortColumns, which also covers columns added out of order.
            String sql2 = "select TARGET_TYPE, TYPE_NAME, TYPE_COLUMN_NAME, TYPE_COLUMN_DISPLAY_NAME, TYPE_COLUMN_DISPLAY_NLSID, "
                 + " KEY, IS_SENSITIVE, IS_OPTIONAL, IS_FILE_INPUT, TYPE_COLUMN_DISPLAY_ORDER, TARGET_TYPE_META_VER, REF_COLUMN_NAME "
                 + " from MGMT_CREDENTIAL_TYPE_COLUMNS a "
                 + " where TARGET_TYPE_META_VER = "
                 + " (select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) "
                 + " or target_type='<system>'"
                 + " order by TARGET_TYPE, TYPE_NAME, TYPE_COLUMN_DISPLAY_ORDER, TYPE_COLUMN_DISPLAY_NAME";

            ps = conn.prepareStatement(sql2);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String target_type  = rs.getString(1);
                String type_name  = rs.getString(2);
                String type_column_name = rs.getString(3);
                String type_column_display_name = rs.getString(4);
                String type_column_display_nlsid = rs.getString(5);

                if(type_column_display_name == null || (type_column_display_name.trim()).length() == 0)
                   type_column_display_name = type_column_name;

                int key = rs.getInt(6);
                int is_sensitive = rs.getInt(7);
                int is_optional = rs.getInt(8);
                int is_file = rs.getInt(9);
                int sortorder = rs.getInt(10);
                String metaver = rs.getString(11);
                String refColumnName = rs.getString(12);

                EMCredTypeColumnMetaData attm = new EMCredTypeColumnMetaData(target_type);
                attm.setColumnDisplayNLSId(type_column_display_nlsid);
                attm.setColumnDisplayName(type_column_display_name);
                attm.setColumnName(type_column_name);

                // Repository flags count only when they equal exactly 1. Any other value,
                // including NULL (read as 0), means false.
                if ( key == 1 )
                    attm.setKey(true);
                else
                    attm.setKey(false);

                if ( is_sensitive == 1 )
                    attm.setSensitive(true);
                else
                    attm.setSensitive(false);

                if ( is_optional == 1 )
                    attm.setIsOptional(true);
                else
                    attm.setIsOptional(false);

                if ( is_file == 1 )
                   attm.setClob(true);
                else
                   attm.setClob(false);

                attm.setDisplayOrder(sortorder);

                attm.setRefColumnName(refColumnName);

                try
                {
                    EMCredTypeMetaData meta = getCredTypeMetadata(target_type, type_name);
                    meta.addColumn(attm);
                }
                catch (EMCredentialException e)
                {
                    s_log.debug("Credential metadata mismatch");
                    s_log.debug("target_type:"+target_type+" type_name="+type_name+" type_column_name="+type_column_name+" metaver="+metaver);
                }
            }
            JDBCUtil.close(ps,rs);

            //
            // Now sort all column lists.
            //
            Iterator it = m_credTypeInfo.keySet().iterator();
            while(it.hasNext())
            {
                String nm = (String)it.next();
                EMCredTypeMetaData m = m_credTypeInfo.get(nm);
                m.sortColumns();
            }           
            
            // Must run after every type is loaded, because both the referring type and the
            // referenced type are looked up. Each referenced type records which target types refer
            // to it.
            String sql3 = "select target_type, type_name, REF_TYPE_NAME, REF_TARGET_TYPE, TARGET_TYPE_META_VER "
                         + " from mgmt_credential_type_ref a "
                         + " where TARGET_TYPE_META_VER = "
                         + " (select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) ";

            ps = conn.prepareStatement(sql3);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String target_type  = rs.getString(1);
                String type_name  = rs.getString(2);
                String ref_type_name = rs.getString(3);
                String ref_target_type = rs.getString(4);
                String metaver = rs.getString(5);

               try
               {
                  EMCredTypeMetaData meta = getCredTypeMetadata(target_type, type_name);
                  EMCredTypeMetaData refmeta = getCredTypeMetadata(ref_target_type, ref_type_name);
                  refmeta.addReferee(target_type);
                  meta.addRefType(refmeta);

                  // add the RUNAS and PROFILE columns to every credential type referring to host HostCreds or HostSSHCreds
                  if("host".equals(ref_target_type) && ("HostCreds".equals(ref_type_name) || "HostSSHCreds".equals(ref_type_name)))
                  {
                      addPDPColumns(meta);
                  }
               }
               catch (EMCredentialException e)
               {
                  s_log.debug("Metadata mismatch:  target_type="+target_type+" type_name="+type_name+" metaver="+metaver+" ref_target_type="+ref_target_type+" ref_type_name="+ref_type_name);
               }
            }
            JDBCUtil.close(ps,rs);           

            // Now make a map of all credential types that don't refer to other credential types


            Iterator it1 = m_credTypeInfo.entrySet().iterator();
            while(it1.hasNext())
            {
                 Map.Entry entry = (Map.Entry)it1.next();
                 EMCredTypeMetaData meta = (EMCredTypeMetaData) entry.getValue();

                 String target_type = meta.getTargetType();
                 // Only do this for credential types that don't reference other credential types
                 if(meta.getRefCredTypeSize() == 0)
                 {
                    Vector<String> map = m_targetTypeCredTypeMap.get(target_type);

                    if(map==null)
                    {
                      map = new Vector<String>();
                      m_targetTypeCredTypeMap.put(target_type, map);
                    }
                    map.addElement(meta.getCredType());
                 }
            }

            //Now make a map of targettype vs list of all credential types
            Iterator it2 = m_credTypeInfo.entrySet().iterator();
            while(it2.hasNext())
            {
               Map.Entry entry = (Map.Entry)it2.next();
               EMCredTypeMetaData meta = (EMCredTypeMetaData) entry.getValue();

               String target_type = meta.getTargetType();
               Vector<String> map = m_targetTypeAllCredTypeMap.get(target_type);

               if(map==null)
               {
                  map = new Vector<String>();
                  m_targetTypeAllCredTypeMap.put(target_type, map);
               }
               map.addElement(meta.getCredType());
            }

            // Now get credential type column values
            sql = "select target_type, type_name, type_column_name, value, value_nlsid, target_type_meta_ver "
                + " from MGMT_CREDENTIAL_TYPE_COL_VALS a "
                + " where target_type_meta_ver=(select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) or target_type='<system>'";            

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String target_type = rs.getString(1);
                String type_name = rs.getString(2);
                String type_column_name = rs.getString(3);
                String value = rs.getString(4);
                String nlsid = rs.getString(5);
                String metaver = rs.getString(6);

                // A column value for a column that does not exist makes getColumnMetaData fail or
                // return nothing. Only EMCredentialException is caught and logged here.
                try
                {
                   EMCredTypeMetaData meta = getCredTypeMetadata(target_type, type_name);
                   EMCredTypeColumnMetaData col = meta.getColumnMetaData(type_column_name);
                   col.addAllowedValue(new EMLabelValue(nlsid, value));
                }
                catch (EMCredentialException e)
                {
                   s_log.debug("Credential metadata mismatch");
                   s_log.debug("target type"+target_type+" type_name"+type_name+" column="+type_column_name+" value="+value+" metaver="+metaver);
                }
            }
            JDBCUtil.close(ps, rs);

            //Here we iterate through all host credential types except WBEMCreds and add the host preferred credential columns
            Vector<String> hostType = this.getCredTypes("host");

            for (Enumeration e = hostType.elements(); e.hasMoreElements();)
            {
                String type = (String) e.nextElement();            
                if(!"WBEMCreds".equals(type)){
                    EMCredTypeMetaData meta = getCredTypeMetadata("host", type);
                    EMCredTypeColumnMetaData col = new EMCredTypeColumnMetaData("host");
                    col.setColumnName("PDPTYPE");
                    col.setColumnDisplayNLSId("HOST_PRIV_TYPE");
                    col.setColumnDisplayName("Run Privilege");
                    meta.addColumn(col);

                    col = new EMCredTypeColumnMetaData("host");
                    col.setColumnName("RUNAS");
                    col.setColumnDisplayNLSId("HOST_RUNAS");
                    col.setColumnDisplayName("Run as");
                    meta.addColumn(col);
                    col = new EMCredTypeColumnMetaData("host");
                    col.setColumnName("PROFILE");
                    col.setColumnDisplayNLSId("HOST_PROFILE");
                    col.setColumnDisplayName("Profile");
                    meta.addColumn(col);
                }
            }

        }
        finally
        {
           JDBCUtil.close(ps, rs);
        }
    }

    /**
     * For each inheriting target type, drops the credential types it defines itself and marks each
     * credential type of its base type as referred to by it. The inheriting type then stops
     * appearing in getCredTypes and getAuthTargetTypes.
     */
    private void cleanupInherited()
    {
        Iterator it = m_inheritedCredTypeMap.keySet().iterator();
        while(it.hasNext())
        {
            // This target type inherits from another target type
            String refTargetType = (String)it.next();

            // So remove the creds directly defined for this target type.  They will be referred to from other target type
            m_targetTypeCredTypeMap.remove(refTargetType);
            m_targetTypeAllCredTypeMap.remove(refTargetType);
            m_credSetInfo.remove(refTargetType);

            // Foreach credential type in the other target type, mark target type as referee
            String targetType = m_inheritedCredTypeMap.get(refTargetType);

            // Get the list of credential types in the parent target type
            Vector list = m_targetTypeCredTypeMap.get(targetType);
            if(list == null)
                continue;

            for(Enumeration e = list.elements();e.hasMoreElements();)
            {
                String credtype = (String)e.nextElement();
                try
                {
                    EMCredTypeMetaData ctmd = this.getCredTypeMetadata(targetType, credtype);
                    ctmd.addReferee(refTargetType);
                }
                catch(EMCredentialException ex)
                {
                    if(s_log.isDebugEnabled()) s_log.debug("Error", ex);
                }
            }
        }
    }

    /**
     * Maps stripe name to stripe id. If two rows share a name, the last row read wins.
     */
    private void initStripeMetaData(Connection conn) throws EMCredentialException
    {
        String sql ="select cred_stripe_id, cred_stripe_name from em_cred_stripes ";

        PreparedStatement  ps = null;
        ResultSet rs = null;

        try
        {
            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();

            while(rs.next())
            {
                String guid = rs.getString(1);
                String name = rs.getString(2);

                m_stripeInfo.put(name, guid);
            }

        }
        catch (SQLException e)
        {
            if(s_log.isDebugEnabled()) s_log.debug("Error", e);
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(ps,rs);
        }
    }

    /**
     * Get the metadata for a particular credential type
     *
     * @param target_type  - The target type
     * @param type_name    - The credential type name
     *
     * @return             The metadata for the credential type
     * @exception          EMCredentialException
     */
    public EMCredTypeMetaData getCredTypeMetadata(String target_type, String type_name) throws EMCredentialException
    {
        String key = makeKey(target_type, type_name);
        EMCredTypeMetaData obj = m_credTypeInfo.get(key);

        if(obj == null)
        {           
            Object[] args = {target_type, type_name};
            throw new EMCredentialException(ErrorCode.InvalidCredType, "Metadata not found for " + key, "INVALID_CRED_TYPE", args);
        }

        return obj;
    }   

    /**
     * Determine whether the given credential set is optional
     *
     * @param target_type    - The target type
     * @param cred_set_name  - The cred set name
     *
     * @return             true if the cred set is optional, false otherwise
     *
     * @exception          EMCredentialException
     */
    public boolean isCredSetOptional(String target_type, String cred_set_name) throws EMCredentialException
    {
        String key = makeKey(target_type, cred_set_name);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        if(meta == null)
        {          
            Object[] args = {target_type, cred_set_name};
            throw new EMCredentialException(ErrorCode.InvalidCredSet, "Metadata not found for " + key, "CREDSET_NOT_FOUND", args);
        }

        return meta.isCredSetOptional();
    }

    /**
     * Get the credential set definition (metadata) for the given target type and cred set name
     *
     * @param target_type  - The target type
     * @param set_name     - The cred set name
     *
     * @return             metadata object for the given cred set
     *
     * @exception          EMCredentialException
     */
    public EMCredSetMetaData getCredSetMetadata(String target_type, String set_name) throws EMCredentialException
    {
        String key = makeKey(target_type, set_name);
        EMCredSetMetaData obj = m_credSetInfo.get(key);

        if(obj == null)
        {           
            Object[] args = {target_type, set_name};
            throw new EMCredentialException(ErrorCode.InvalidCredSet, "Metadata not found for " + key, "CREDSET_NOT_FOUND", args);
        }

        return obj;
    }

    /**
     * Get an instance of the default UI credential type handler class for the given target type
     * The initialized UI handler will already contain the attributes for the default credential type
     * @param targettype        The target type for which to get the handler
     * @param instanceName - the target instance name for which to get the handler
     * @param configOptions  - The optional configuration options for the handler
     * @return EMUICredTypeHandler
     */
    public EMUICredTypeHandler getCredTypeHandler(String targettype, String instancename, HashMap configOptions)
    {
        // Get the default credential type for the target type
        String credType = s_allowedNewCredMap.get(targettype);

        return getCredTypeHandler(targettype, credType, instancename, configOptions);
    }

    /**
      * Get an instance of the UI credential type handler class for the target type and credential type
      * @param targettype   - The target type for which to get the handler
      * @param credtype     - The credential type name for which to get the handler
      * @param instanceName - the target instance name for which to get the handler
      * @param configOptions  - The optional configuration options for the handler
      * @return EMUICredTypeHandler
      */
    public EMUICredTypeHandler getCredTypeHandler(String targettype, String credtype, String instancename, HashMap configOptions)
    {

        EMCredTypeConfig obj = s_credTypeConfig.get(makeKey(targettype, credtype));

        if( obj == null )
            obj = getDefaultConfig(targettype, credtype);

        if(obj == null)
        {
           EMUICredTypeHandler uiobj = new EMMissingCredTypeHandler();
           uiobj.init(instancename, targettype, credtype, configOptions);
           return uiobj;
        }
       
        try
        {          

           String classname = obj.getCredTypeHandler();
           Class clz = Class.forName(classname);

           EMUICredTypeHandler handler = (EMUICredTypeHandler)clz.newInstance();

           handler.init(instancename, targettype, credtype, configOptions);
           return handler;
        }
        catch ( Exception e)
        {           
            s_log.error("Error", e);
            EMUICredTypeHandler uiobj = new EMMissingCredTypeHandler();
            uiobj.init(instancename, targettype, credtype, configOptions);
            return uiobj;
        }
    }

    /**
     *  Get the UIX fragment used to create new credentials for the given target type
     *
     * @param targettype - The target type for the credentials
     * @return             The UIX fragment used to create a new credential type for the given target type
     */
    public String getNewCredUIXFragment(String targettype)
    {
        String defaultCredType = s_allowedNewCredMap.get(targettype);

        return getNewCredUIXFragment(targettype, defaultCredType);
    }

    /**
     *  Get the UIX fragment used to create new credentials for the given target type and credential type
     *
     * @param targettype     The target type for the credentials
     * @param credType     the credential type
     * @return the UIX fragment used to create a new credential of the given type
     */
    public String getNewCredUIXFragment(String targettype, String credType)
    {
        EMCredTypeConfig obj = s_credTypeConfig.get(makeKey(targettype, credType));

        if( obj == null )
            obj = getDefaultConfig(targettype, credType);

        // THis is the default implementation.

        if( obj != null )
            return obj.getUIXFragment();

        return DEFAULT_NEWCRED_FILENAME;
    }

    public String getNewCredTaskflowName(String targettype)
    {
        String defaultCredType = s_allowedNewCredMap.get(targettype);

        return getNewCredTaskflowName(targettype, defaultCredType);
    }

    /**
     * get the ADF new cred taskflow name for target type and cred type
     * @param targettype        The target type to get the taskflow name
     * @param credType   the credential type for tasklfow name
     *
     * @return task flow name
     */
    public String getNewCredTaskflowName(String targettype, String credType)
    {
        EMCredTypeConfig config = s_credTypeConfig.get(makeKey(targettype, credType));

        if( config == null ) 
            config = getDefaultConfig(targettype, credType);

        if( config != null )
            return config.getAdfNewCredTaskFlowName();
        
        return "";
    }

    public String getTestTaskflowName(String targettype, String credType)
    {
        EMCredTypeConfig config = s_credTypeConfig.get(makeKey(targettype, credType));

        if( config == null )
            config = getDefaultConfig(targettype, credType);

        if( config != null )
            return config.getAdfTestRegionTaskFlowName();

        return "";
    }

    /**
     * Returns null when no view bean class is configured or the class cannot be created. Creation
     * failures are logged as errors.
     */
    public EMTestCredsViewBean getTestViewBean(String targettype, String credType)
    {
        EMCredTypeConfig config = s_credTypeConfig.get(makeKey(targettype, credType));

        if( config == null )
            config = getDefaultConfig(targettype, credType);

        if( config == null )
            return null;

        String classname = config.getTestViewBean();

        if( classname == null || classname.length() == 0 )
            return null;

        try
        {
            Class clz = Class.forName(classname);

            EMTestCredsViewBean viewBean = (EMTestCredsViewBean)clz.newInstance();

            return viewBean;
        }
        catch ( Exception e)
        {
            s_log.error("Error creating class:"+classname, e);
        }

        return null;
    }

    /**
     *  Get an instance of the test class registered for the target type and credential type
     *
     *  @param targettype   - The target type
     *  @param credType     - The credential type
     *
     *  @return an instance of the EMTestCredentials class, or null if none is registered or it cannot be created
     */
    public EMTestCredentials getTestClass(String targettype, String credType)
    {
        EMCredTypeConfig config = s_credTypeConfig.get(makeKey(targettype, credType));

        if( config == null )
            return null;

        try
        {
            String classname = config.getTestClassname();

            if( classname == null || classname.length() == 0 )
                return null;

            Class clz = Class.forName(classname);

            EMTestCredentials testClass = (EMTestCredentials)clz.newInstance();

            return testClass;
        }
        catch ( Exception e)
        {
            if(s_log.isDebugEnabled()) s_log.debug("Error", e);
        }

        return null;
    }   

    /**
     * Composite key for every type and set map. For example, ("host", "HostCreds") gives
     * "host|HostCreds". A null part becomes the text "null", so a lookup with a null argument
     * simply misses.
     */
    private static String makeKey(String target_type, String type_name)
    {
        return target_type+"|"+type_name;
    }

    private static void checkCredSet(EMCredSetMetaData meta, String targetType, String setname) throws EMCredentialException
    {
        if(meta == null)
        {
            Object[] args = {targetType, setname};
            throw new EMCredentialException(ErrorCode.InvalidCredSet, "Metadata not found for " + makeKey(targetType, setname), "CREDSET_NOT_FOUND", args);
        }
    }

    /**
     *  Get the guid for a particular stripe
     *
     * @param name         - The name of the stripe
     * @return             The guid for the stripe
     * @exception          EMCredentialException
     */
    public String getStripeGuid(String name) throws EMCredentialException
    {
        String guid = m_stripeInfo.get(name);
        if(guid == null)
        {
            Object[] args = {name};
            throw new EMCredentialException(ErrorCode.InvalidStripeName, "Invalid stripe name: "+name, "INVALID_STRIPE_NAME", args);
        }
        return guid;
    }   

    /**
     *  Get the vector of credential types supported by a particular target type
     *
     *  @param targetType - The target type
     *
     *  @return           The vector of credential types
     *
     *  @exception        EMCredentialException
     */
    public Vector<String> getCredTypes(String targetType) throws EMCredentialException
    {
        Vector<String> list = m_targetTypeCredTypeMap.get(targetType);

        if(list==null)
        {
            Object[] args = {targetType};
            throw new EMCredentialException(ErrorCode.CredTypesNotDefined, "Credential Types not found for target type:"+targetType, "NO_CREDTYPES_FOR_TARGETTYPE", args);
        }

        return list;
    }

    /**
     *  Initiailize the set details from the repository
     *
     * @param conn         - The database connection
     */
    public void initSetDetails(Connection conn) throws EMCredentialException
    {
        PreparedStatement  ps =null;

        ResultSet rs = null;

        try
        {
            String sql = "select target_type, set_name, credential_type_name, set_usage, set_context_type, " +
                         " set_display_nlsid, TARGET_TYPE_META_VER, set_display_name, optional, is_oob, clear_allowed " +
                         " from MGMT_CREDENTIAL_SETS a " +
                         " where TARGET_TYPE_META_VER=(select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) " ;

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String targetType    = rs.getString(1);
                String setName       = rs.getString(2);
                String credType      = rs.getString(3);
                String setUsage      = rs.getString(4);
                String setContextType= rs.getString(5);
                String nlsid         = rs.getString(6);
                @SuppressWarnings("unused")
                String metaver       = rs.getString(7);
                String displayname   = rs.getString(8);

                int optional = rs.getInt(9);
                boolean optionalValue = (optional!=0);

                int is_oob = rs.getInt(10);
                boolean is_oobValue = (is_oob!=0);
                
                int is_clearAllowed = rs.getInt(11);
                boolean is_clearAllowedValue = (is_clearAllowed!=0);

                EMCredSetMetaData meta = new EMCredSetMetaData(targetType, setName, setUsage, setContextType, credType, nlsid, displayname, optionalValue, is_oobValue, is_clearAllowedValue);

                String key = makeKey(targetType, setName);
                m_credSetInfo.put(key, meta);
            }

            JDBCUtil.close(ps, rs);                   

            // Get the list of columns for the credential set and store a key/value pair in the metadata
            sql = "select target_type, set_name, set_column_name, type_column_name, target_type_meta_ver "
                + " from MGMT_CREDENTIAL_SET_COLUMNS a "
                + " where target_type_meta_ver=(select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) ";

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String targetType = rs.getString(1);
                String setName    = rs.getString(2);
                String setColumn  = rs.getString(3);
                String typeColumn = rs.getString(4);
                String metaver    = rs.getString(5);

                String key = makeKey(targetType, setName);
                EMCredSetMetaData meta = m_credSetInfo.get(key);

                if(meta==null)
                {
                    s_log.debug("Credential metadata mismatch");
                    s_log.debug("targetType="+targetType+" setName="+setName+" metaver="+metaver+" setColumn="+setColumn+" typeColumn="+typeColumn);
                    continue;
                }

                meta.addColumnMap(setColumn, typeColumn);
            }
            JDBCUtil.close(ps, rs);

            // Links each set to the credential type metadata of its allowed types. This needs
            // initCredTypeMetaData to have run first.
            sql = "SELECT cst.target_type, cst.set_name, cst.cred_type_name, cst.cred_type_target_type FROM em_credential_set_types cst, mgmt_credential_sets cs " +
                  " WHERE cst.target_type= cs.target_type " + 
                  "   AND cst.set_name = cs.set_name " +
                  "   AND cs.target_type_meta_ver = (select MAX_TYPE_META_VER from em_target_types tt where cs.target_type = tt.target_type)";

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
               String targetType    = rs.getString(1);
               String setName       = rs.getString(2);
               String credtype       = rs.getString(3);
               String credtypeTargettype = rs.getString(4);               

               String key = makeKey(targetType, setName);
               EMCredSetMetaData meta = m_credSetInfo.get(key);

               if(meta==null)
               {
                  s_log.debug("Cred set targettype="+targetType+" credset:"+setName+" uses cred type:"+key+". But credential type does not exist for latest version");
                  continue;
               }

               try
               {
                  EMCredTypeMetaData credtypemetadata = this.getCredTypeMetadata(credtypeTargettype, credtype);
                  meta.addCredentialtype(credtypemetadata);
               }
               catch (EMCredentialException e)
               {
                  s_log.debug("Got bad credential metadata");
                  s_log.debug("target type="+targetType+" setName="+setName+" points to cred type tt:"+credtypeTargettype+" ct:"+credtype);
                  s_log.debug("Error", e);
               }
            }
            JDBCUtil.close(ps, rs);

            sql = "select target_type, set_name, set_column_name, value, value_nlsid, target_type_meta_ver "
                + " from MGMT_CREDENTIAL_SET_COL_VALS a "
                + " where target_type_meta_ver=(select MAX_TYPE_META_VER from em_target_types where a.target_type = target_type) ";

            ps = conn.prepareStatement(sql);
            ps.setFetchSize(100);
            rs = ps.executeQuery();
            while(rs.next())
            {
                String targetType = rs.getString(1);
                String setName = rs.getString(2);
                String setColumn = rs.getString(3);
                String value = rs.getString(4);
                String nlsid = rs.getString(5);
                String metaver = rs.getString(6);

                String key = makeKey(targetType, setName);
                EMCredSetMetaData meta = m_credSetInfo.get(key);

                if(meta==null)
                {
                   s_log.debug("Credential metadata mismatch");
                   s_log.debug("targetType="+targetType+" setName="+setName+" metaver="+metaver+" setColumn="+setColumn);
                   continue;
                }

                // Values are added only for set columns that already have a value list. Other
                // columns ignore them without an error.
                Vector colValues = meta.getColumnValues(setColumn);
                if ( colValues != null)
                    colValues.add(new EMLabelValue(nlsid,value));
            }
            JDBCUtil.close(ps, rs);
        }
        catch (SQLException e)
        {
            if(s_log.isDebugEnabled()) s_log.debug("Error", e);
            throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);

        }
    }

    /**
     *  Get the credential type for a given set name
     *
     * @param targetType   - The target type of the target instance
     * @param credSetname  - The name of the credential set for the target
     * @return             The credential type of the set
     * @exception          EMCredentialException
     */
    public String getCredTypeForSetName(String targetType, String credSetname) throws EMCredentialException
    {
        String key = makeKey(targetType, credSetname);

        EMCredSetMetaData meta =m_credSetInfo.get(key);
        if(meta==null)
        {
            Object[] args = {credSetname, targetType};
            throw new EMCredentialException(ErrorCode.CredTypeNotFoundForCredSet, "Cred type not found targettype="+targetType+" credset:"+credSetname, "CREDSET_NOT_FOUND", args);
        }

        return meta.getCredType();
    }
    
    /**
     * For a target type that inherits credentials, the set is looked up under the base target
     * type. Only the first supported credential type is returned, and a set with no supported
     * types fails here.
     */
    public EMCredTypeMetaData getCredTypeMetadataForSetName(String targetType, String credSetname) throws EMCredentialException
    {

        if(isTargetUsingInheritedCreds(targetType))
        {
            // The target type doesn't have any credential sets registered
            // and it references another target type for those credential types
            targetType = getInheritedTargetType(targetType);
        } 

        String key = makeKey(targetType, credSetname);

        EMCredSetMetaData meta =m_credSetInfo.get(key);
        if(meta==null)
        {
            Object[] args = {credSetname, targetType};
            throw new EMCredentialException(ErrorCode.CredTypeNotFoundForCredSet, "Cred type not found targettype="+targetType+" credset:"+credSetname, "CREDSET_NOT_FOUND", args);
        }
        
        List<EMCredTypeMetaData> list = meta.getSupoprtedCredTypes();
        
        EMCredTypeMetaData ctmd = list.get(0);
        
        return ctmd;
    }

    /**
     *  Get the credential type column name for a given set column name
     *
     * @param targetType   - The target type of the target instance
     * @param setname      - The name of the credential set for the target
     * @parem  setcollname - The column of the credential set
     * @return             The name of the credential type column if one can be found
     * @exception          EMCredentialException
     */
    public String getCredTypeColumnForSetColumn(String targetType, String setname, String setcolname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        if(meta==null)
        {
            Object[] args = {setname, targetType};
            throw new EMCredentialException(ErrorCode.CredTypeNotFoundForCredSet, "Cred type not found targettype="+targetType+" credset:"+setname, "CREDSET_NOT_FOUND", args);
        }

        String colname = meta.getTypeColumnName(setcolname);
        return colname;
    }

    /**
     * When the set's credential type refers to another type, the given name is treated as a column
     * of the referenced type. It is first translated to the referring type's column that names it
     * in REF_COLUMN_NAME, and then to the set column.
     */
    public String getCredSetColumnForTypeColumn(String targetType, String setname, String typecolname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);
        checkCredSet(meta, targetType, setname);

        String credtype = meta.getCredType();
        EMCredTypeMetaData ctmeta = getCredTypeMetadata(targetType, credtype);
 
        if(ctmeta.getRefCredTypeSize() != 0)
        {
           for(Enumeration e = ctmeta.getColumns(); e.hasMoreElements();)
           {
               EMCredTypeColumnMetaData coldata = (EMCredTypeColumnMetaData)e.nextElement();
               if(typecolname.equals(coldata.getRefColumnName()))
               {
                  typecolname = coldata.getColumnName();
                  break;
               }
           }
        }

        return meta.getSetColumnName(typecolname);
    }

    /**
     *  Determine if the given credential set has data columns.   The credential set does not
     *  have any columns if only the credential type is referenced.
     *
     * @param targetType   - The target type of the target instance
     * @param setname      - The name of the credential set for the target
     * @return             true if the set has columns, false otherwise
     * @exception          EMCredentialException
     */
    public boolean credSetHasColumns(String targetType, String setname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);
        checkCredSet(meta, targetType, setname);

        return meta.hasColumns();
    }


    /**
     *  Determine whether the credential set is an out of the box credential set
     *
     *  @param targetType - The target type
     *  @param setName    - The credential set name
     *  @return           True if the credential set is an OOB set, false otherwise
     */
    public boolean isCredSetOOB(String targetType, String setname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);
        checkCredSet(meta, targetType, setname);

        return meta.isCredSetOOB();
    }

    /**
     *  Determine whether the credential set is clear allowed
     *
     *  @param targetType - The target type
     *  @param set_name   - The credential set name  
     *  @return           true if the credential set is clear allowed, false otherwise
     */
    public boolean isCredSetClearAllowed(String targetType, String setname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);
        checkCredSet(meta, targetType, setname);

        return meta.isCredSetClearAllowed();
    }
    
    /**
     *  Get the column names of the credential set
     *
     *  @param targetType - The target type
     *  @param setname    - The credential set name
     *  @return           The set of column names of the credential set
     */
    public Set<String> getCredSetColumns(String targetType, String setname)
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        return meta.getSetColumns();
    }
    
    /**
     *  Get the NLS values mapped to a particular credential set column
     *
     *  @param targetType - The target type
     *  @param setname    - The credential set name   
     *  @param credSetColumn - The credential set column
     *  @return           Collection of EMLabelValue for the column
     */
    public Collection<EMLabelValue> getCredSetColumnValues(String targetType, String setname, String credSetColumn)
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        return meta.getColumnNLSValues(credSetColumn);
    }

    /**
     *  Get the nlsid of the cred set
     *
     * @param targetType    - The target type
     * @param setname       - The set name
     * @return              The nlsid used when the credential set is created in UI
     * @exception           EMCredentialException
     */
    public String getSetnameNlsid(String targetType, String setname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        if(meta==null)
           throw new EMCredentialException(ErrorCode.CredTypeNotFoundForCredSet, "Cred type not found targettype="+targetType+" credset:"+setname);

        String nlsid = meta.getNlsid();
        return nlsid;
    }

    /**
     *  Get the display name of the cred set
     *
     * @param targetType    - The target type
     * @param set_name      - The set name
     * @return              The name that identifies the credential set in the credential store
     * @exception           EMCredentialException
     */
    public String getSetnameDisplayName(String targetType, String setname) throws EMCredentialException
    {
        String key = makeKey(targetType, setname);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        if(meta==null)
            throw new EMCredentialException(ErrorCode.CredSetNotFound, "Cred set not found targettype="+targetType+" credset:"+setname);

        String displayName = meta.getDisplayName();
        return displayName;
    }


    /**
     * Register a credential type configuration.
     * @param config  EMCredTypeConfig
     */
    public void registerCredentialTypeConfig(EMCredTypeConfig config)
    {
        s_credTypeConfig.put(makeKey(config.getTargetType(), config.getCredType()), config);
    }

    /**
     * Returns the classname of a credential type
     *
     * @param targetType - The target type of the credential type
     * @param credType   - The credential type name
     * @return class name if any
     */
    public String getCredTypeClassname(String targetType, String credType)
    {
        EMCredTypeConfig config = s_credTypeConfig.get(makeKey(targetType, credType));

        if( config == null )
            config = getDefaultConfig(targetType, credType);

        if( config == null )
           return null;
       
        String classname = config.getClassname();
        return classname;
    }

    /**
     *  Get a list of credential sets that are marked as monitoring credsets
     *  in the mgmt_credential_sets table
     *
     *  @param targetType  - The target type
     *  @return            The list of credential sets
     */
    public List<String> getMonitoringCredSets(String targetType)
    {
        Set<String> keys = m_credSetInfo.keySet();
        List<String> monCredSets = new ArrayList<String>();
        for (String key : keys)
        {
            if (m_credSetInfo.get(key).getTargetType().equals(targetType) && m_credSetInfo.get(key).isMonitoringCredSet())
            {
                monCredSets.add(m_credSetInfo.get(key).getCredSetName());
            }
        }
        return monCredSets;
    }

    /**
     *  Get a list of credential sets that are marked as preferred
     *  for the target type
     *
     *  @param targetType  - The target type
     *  @return            The list of credential sets
     */
    public List<String> getPreferredCredSets(String targetType)
    {
        Set<String> keys = m_credSetInfo.keySet();
        List<String> preferCredSets = new ArrayList<String>();
        for (String key : keys)
        {
            if (m_credSetInfo.get(key).getTargetType().equals(targetType) && m_credSetInfo.get(key).isPreferredCredSet())
            {
                preferCredSets.add(m_credSetInfo.get(key).getCredSetName());
            }
        }
        return preferCredSets;
    }

    /**
     *  Get a list of credential sets that are marked as preferred
     *  for the target type and use the given credential type
     *
     *  @param targetType  - The target type
     *  @param credType - Cred type
     *
     *  @return            The list of credential sets
     */
    public List<String> getPreferredCredSets(String targetType, String credType)
    {
        Set<String> keys = m_credSetInfo.keySet();
        List<String> preferCredSets = new ArrayList<String>();
        for (String key : keys)
        {
            if (m_credSetInfo.get(key).getTargetType().equals(targetType) && m_credSetInfo.get(key).isPreferredCredSet() && m_credSetInfo.get(key).getCredType().equals(credType))
            {
                preferCredSets.add(m_credSetInfo.get(key).getCredSetName());
            }
        }
        return preferCredSets;
    }
    

    /**
     *  Determine if the credential set has no credential columns
     *
     *  @param targetType  - The target type
     *  @param setName     - The name of the credential set
     *  @return            True if the credential set has no columns, false otherwise
     */
    public boolean isMonitoringCredSetWithoutCredColumns(String targetType, String setName) throws EMCredentialException
    {
        EMCredSetMetaData meta = this.m_credSetInfo.get(makeKey(targetType, setName));
        if(meta==null) throw new EMCredentialException(ErrorCode.InvalidCredSet, "Invalid Credential set:"+setName);

        return !meta.hasColumns();
    }

    /**
     *  Get the monitoring cred set name for a target type that has property definitions defined
     *
     *  @param targetType  - The target type
     *  @return            The monitoring credential set for the target type that has properties defined
     *  @exception         EMCredentialException if no monitoring credential set with properties is defined
     */
    public String getMonitoringCredWithTargetPropDef(String targetType)  throws EMCredentialException
    {
        List<String> monCredSets = getMonitoringCredSets(targetType);
        String setName = null;

        for(String monCredSet : monCredSets) 
        {
            EMCredSetMetaData meta = this.m_credSetInfo.get(makeKey(targetType, monCredSet));

            if(meta == null) continue;

            if(meta.isMonitoringCredSet() && meta.hasColumns())
            {
                setName = meta.getCredSetName();
                return setName;
            }
        }

        // no monitoring credential set was found with credential properties
        if ( setName == null)
        {
            Object[] args = {targetType};
            throw new EMCredentialException(ErrorCode.CredSetNotFound, "No monitoring credential set registered for  " + targetType, "NO_MONITORING_CRED_SET", args);
        }

        return setName;
    }

    /**
     *  Get all the target types known to the credential store.
     *  @return Collection of target types
     */
    public Vector getAuthTargetTypes()
    {
        Vector v = new Vector();

        Iterator it = m_targetTypeCredTypeMap.keySet().iterator();
        while(it.hasNext())
        {
            String tt = (String)it.next();
            v.addElement(tt);
        }
        return v;
    }

    /**
     *  Return the credential type column that uniquely identifies credential.
     *
     *  @param targetType - The target type for the credential.
     *  @param credType   - The credential type for the credential.
     *  @return The type column name that uniquely identifies a storage unit.
     */
    public String getKeyColumnForCredType(String targetType, String credType) throws EMCredentialException
    {
        String key = makeKey(targetType, credType);
        EMCredTypeMetaData meta =  m_credTypeInfo.get(key);

        if(meta==null)
        {
            Object[] args = {targetType, credType};
            throw new EMCredentialException(ErrorCode.InvalidCredType, "Metadata not found for " + key, "INVALID_CRED_TYPE", args);
        }

        return meta.getKeyColumnName();
    }

    /**
     * Get the default config for target type and credti type
     *
     * @param targettype
     * @param credtype
     * @return the newly registered default config, or null if either argument is null or empty
     */
    private EMCredTypeConfig getDefaultConfig(String targettype, String credtype)
    {
            EMCredTypeConfig obj = null;

            if(targettype==null || targettype.length() == 0 || credtype==null || credtype.length() == 0)
                return obj;

            obj = new EMCredTypeConfig(targettype, credtype);

            registerCredentialTypeConfig(obj);

            return obj;
    }

    /**
     * handle adming message callback
     *
     * @param adminMsg - admin message and param in key/value format
     */
    @Override
    public void handleAdminMsg(IAdminMsg adminMsg)
    {
        // Admin message callback. It never reloads metadata itself. A message whose debug text
        // starts with "ConfigCredProvider" only resets the credential providers. Any other message
        // increments the reload counter, and the next getInstance call rebuilds the repository
        // metadata.
        if(s_log.isDebugEnabled()) s_log.debug("In EMCredTypeMetadataService:handleAdminMsg");

        HashMap params = adminMsg.getParams();

        String lastTimestamp = (String)params.get(LAST_TIMESTAMP);
        String debugmsg = (String)params.get(DEBUGMSG);

        if(s_log.isDebugEnabled()) s_log.debug("Timestamp :"+lastTimestamp);
        s_log.debug("Event caused by:"+debugmsg);

        // The "debugdata" parameter must be present. A message without it fails here before any
        // reload is requested.
        if(debugmsg.startsWith("ConfigCredProvider"))
        {
                CredProviderManager.resetCredProviders();
        }
        else
        {
                addReqCount();
        }
    }

    /**
     *  Get the credential types mapped to a credential set
     *
     * @param targetType    - The target type
     * @param setName       - The set name
     * @return              The list of credential type meta data objects
     * @exception           EMCredentialException
     */
    public List<EMCredTypeMetaData> getSupportedCredTypes(String targetType, String setName) throws EMCredentialException
    {
        String key = makeKey(targetType, setName);
        EMCredSetMetaData meta = m_credSetInfo.get(key);

        if(meta==null)
        {
            Object[] args = {targetType, setName};
            throw new EMCredentialException(ErrorCode.CredTypeNotFoundForCredSet, "Cred type not found targettype="+targetType+" credset:"+setName, "CREDSET_NOT_FOUND", args);
        }

        List<EMCredTypeMetaData> list = meta.getSupoprtedCredTypes();

        return list;
    }

    /**
     * Overrides the static default for new credentials. The value persists across reloads, and
     * initReposConfig does not replace it.
     */
    public void registerDefaultCredType(String targetType, String credType)
    {
        s_allowedNewCredMap.put(targetType, credType);
    }

    public String getDefaultCredType(String targetType)
    {
           return s_allowedNewCredMap.get(targetType);
    }

    public boolean isTargetUsingInheritedCreds(String targetType)
    {
        return m_inheritedCredTypeMap.containsKey(targetType);
    }

    public boolean isAPTargetType(String targetType) {
        return m_APCredTypeMap.containsKey(targetType);
    }

    public String getMAPType(String targetType)
    {
        return m_APCredTypeMap.get(targetType);
    }

    /**
     *  Get the target type from which the given target types inheritable credentials are referenced
     *
     *  @param targetType - the target type to query
     *  @return           The target type from which this one inherits credentials or null if one is not found
     */
    public String getInheritedTargetType(String targetType)
    {
        if(m_inheritedCredTypeMap.containsKey(targetType))
        {
            return m_inheritedCredTypeMap.get(targetType);
        }

        return null;
    }

   /**
    *
    * @return field variable reloady count
    */
    private static int getReqCount()
    {
        synchronized(s_reqCountLock)
        {
            return s_reload_req_count;   
        }
    }

    /**
     *
     * @param count to be set field variable reloady count
     */
    private static void setReqCount(int count)
    {
        synchronized(s_reqCountLock)
        {
            s_reload_req_count = count;
        }
    }

    /**
     * increment request count
     */
    private static void addReqCount()
    {
        synchronized(s_reqCountLock)
        {
            s_reload_req_count++;
        }
    }

    /**
     * Check if this target supports 'use_parent_creds'.  If so, return true
     *
     * @param targetType - target type to query
     * @return - true or false
     */
    public boolean isTargetSupportingParentCredLookup(String targetType)
    {
        if(m_targetsThatSupportParentLookup.contains(targetType))
            return true;

        return false;
    }

     /**
     * Register the preferred credential handler for a target type
     *
     * @param targetType - target type.
     * @param classname - classname of pref cred handler implementation
     */
    public void registerPrefCredHandler(String targetType, Class classname)
    {
        s_prefCredHandlerMap.put(targetType, classname);
    }

    /**
     * Creates a fresh handler for each call. Returns null when no handler is registered or
     * creation fails, and the failure and its cause are logged.
     */
    public EMPrefCredHandler getPrefCredHandler(String targetType)
    {
        EMPrefCredHandler obj = null;
        try
        {
            Class cls = s_prefCredHandlerMap.get(targetType);
            if(cls!=null)
            {
                obj = (EMPrefCredHandler) cls.newInstance();
                obj.init(targetType);                
            }
        }
        catch (Exception e)
        {
            obj = null;
            s_log.error("Error", e);
            Throwable cause = e.getCause();
            if(cause!=null)s_log.error("Error", cause);
        }
        return obj;
    }

    public void addMonitoringCredSet(String targetType, String setName, String authTargetType, List<String> allowedCredTypes) throws EMCredentialException
    {
        boolean clear_allowed = false;
        addMonitoringCredSet(targetType, setName, authTargetType, allowedCredTypes, clear_allowed);
    }
    
    /**
     * Registers a monitoring set in memory only; it is lost on the next reload. The first allowed
     * type becomes the set's base type, so the list must not be empty. All types are resolved
     * under authTargetType. The set is stored before the types are looked up, so an unknown type
     * throws but leaves the set registered.
     */
    public void addMonitoringCredSet(String targetType, String setName, String authTargetType, List<String> allowedCredTypes, boolean clear_allowed) throws EMCredentialException
    {
        String nlsid = null;
        boolean optional = false;
        boolean is_oob = false;

        // The first allowed cred type is the base cred type of the set
        String baseCredType = allowedCredTypes.get(0);

        EMCredSetMetaData meta = new EMCredSetMetaData(targetType, setName, "MONITORING", "TARGET", baseCredType, nlsid, setName, optional, is_oob, clear_allowed);
        String key = makeKey(targetType, setName);
        m_credSetInfo.put(key, meta);

        EMCredTypeMetaData credtypemetadata = this.getCredTypeMetadata(authTargetType, baseCredType);

        meta.addCredentialtype(credtypemetadata);

        //Add supported cred types for cred sets.
        for (int i = 1; i < allowedCredTypes.size(); i++)
        {
            baseCredType = allowedCredTypes.get(i);
            credtypemetadata = getCredTypeMetadata(authTargetType, baseCredType);
            meta.addCredentialtype(credtypemetadata);
        }
    }
    
    public EMCredTypeConfig getCredTypeConfig(String targetType, String credType)
    {
        EMCredTypeConfig obj = s_credTypeConfig.get(makeKey(targetType, credType));

        if( obj == null )
            obj = getDefaultConfig(targetType, credType);

       return obj;
    }

    /**
     * Adds RUNAS and PROFILE only if absent. Each new column refers to the host column of the same
     * name, so getCredSetColumnForTypeColumn can map between them.
     */
    private void addPDPColumns(EMCredTypeMetaData meta)
    {
        String targetType = meta.getTargetType();
        meta.getCredType();
        boolean runas_present = false;
        boolean profile_present = false;
        EMCredTypeColumnMetaData colmeta = null;

        for(Enumeration e = meta.getColumns(); e.hasMoreElements();)
        {
            EMCredTypeColumnMetaData temp = (EMCredTypeColumnMetaData)e.nextElement();

            if(temp.getColumnName().equals("RUNAS"))
            {
               runas_present = true;
            }

            if(temp.getColumnName().equals("PROFILE"))
            {
               profile_present = true;
            }
        }

        if(!runas_present)
        {
           colmeta = new EMCredTypeColumnMetaData(targetType);
           colmeta.setColumnName("RUNAS");
           colmeta.setRefColumnName("RUNAS");
           meta.addColumn(colmeta);
        }

        if(!profile_present)
        {
           colmeta = new EMCredTypeColumnMetaData(targetType);
           colmeta.setColumnName("PROFILE");
           colmeta.setRefColumnName("PROFILE");
           meta.addColumn(colmeta);
        }
    }

    /**
     * True only for target types that are the parent of at least one AP type.
     */
    public boolean isMapType(String targetType)
    {
        List map =  m_mapTOapMap.get(targetType);
        if(map != null)
                return true;
        return false;
    }

    public List<String>  getAPTypesForMAP(String targetType)
    {
        return m_mapTOapMap.get(targetType);
    }

    /**
     * Register monitoring credential callback for given target type.
     *
     * @param targetType - target type to query
     */
    public void registerMonitoringCredentialCallback(String targetType, EMMonCredChangeCallback callback)
    {
        List<EMMonCredChangeCallback> callbacks = s_monCredCallbacks.get(targetType);
        if(callbacks == null)
        {
            callbacks = new ArrayList<EMMonCredChangeCallback>();
            s_monCredCallbacks.put(targetType, callbacks);
        }

        callbacks.add(callback);
    }

    /**
     * Get registered monitoring credential callback object.
     *
     * @param targetType - target type to query
     * @return - List of EMMonCredChangeCallback
     */
    public List<EMMonCredChangeCallback> getMonitoringCredentialCallbacks(String targetType)
    {
        return s_monCredCallbacks.get(targetType);
    }
    
}
