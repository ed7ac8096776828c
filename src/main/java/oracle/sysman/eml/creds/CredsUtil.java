/*
 * Static helpers behind the preferred-credentials pages: a per-session cache, credential-set
 * metadata and value queries, saving, loading and comparing a user's credentials, PDP run-as
 * settings, and TNS connect descriptors built from target properties. The cache helpers keep every
 * entry inside one DictionaryData that the CacheManager stores for the session under
 * "prefCredsCache", and they store it again after each change. Query methods either borrow a
 * caller's Connection and leave it open, or take one from ConnectionService for the current
 * request and close it in a finally block. saveCreds, getCreds, loadCreds and matchCreds share one
 * bean: saveCreds writes the role-specific set back to the bean before matchCreds reads it through
 * getCreds. Several entry points choose between two credential storage schemes through
 * CredentialManager.isUseNewTables().
 */
package oracle.sysman.eml.creds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.creds.ContainerCredRecord;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.CredsBeanInterface;
import oracle.sysman.emSDK.creds.PdpMetadata;
import oracle.sysman.emSDK.creds.PdpMetadataColumn;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CredsUtil
  implements CredsSql
{
  /**
   * Logger for this class; the PDP lookups and the REF_TYPE fallback log at debug level, so the
   * SQL errors they swallow show up only when debug output is enabled.
   */
  public static final Category m_log = LoggerUtil.getCategory(oracle.sysman.core.sec.utils.LoggerUtil.SubComponent.CREDSTORE, CredsUtil.class);
  // Credential set names
  public static final String DB_CREDS_NORMAL = "DBCredsNormal";
  /**
   * saveCreds maps the selected role sysdba, normal or sysasm to one of these three set names; any
   * other role, such as sysoper, leaves the credentials unsaved.
   */
  public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";
  public static final String DB_CREDS_SYSASM = "DBCredsSYSASM";
  /**
   * For a database login, saveCreds keeps this set as given instead of choosing a role-specific
   * set, and stores only a user name and a password row.
   */
  public static final String DB_CREDS_HOST = "DBHostCreds";
  public static final String HOST_CREDS_NORMAL = "HostCredsNormal";
  public static final String HOST_CREDS_PRIV = "HostCredsPriv";
  /**
   * saveCreds and getCreds return early for this set when the bean has no container target, so
   * these credentials are only read or written against a container.
   */
  public static final String OHOME_CREDS_NORMAL = "OHCreds";
  public static final String IAS_CREDS_NORMAL = "IASOSCreds";
  /**
   * Separator joining two parts of one key: getCredSetCols builds set###column entries and
   * getMemberList builds member###index entries, e.g. set "S" and column "C" give "S###C".
   */
  public static final String SEP = "###";
  public static final String SECRET_STRING = "******";

  // Cache constants
  public static final String OHOME_CACHEKEY = "prefCredOhomeList";
  /**
   * Keys of the entries held inside the single session cache object "prefCredsCache";
   * getCacheData, putCacheData and removeCacheData address entries by these names.
   */
  public static final String HOST_CACHEKEY = "prefCredClusterHostList";
  public static final String INST_CACHEKEY = "prefCredRacInstanceList";
  public static final String RAC_INST_HOST_CACHEKEY = "prefCredRacInstHostMap";
  public static final String HOST_MEMBER_CACHEKEY = "prefCredHostMemberList";
  public static final String INST_MEMBER_CACHEKEY = "prefCredInstMemberList";
  public static final String EX_CRED_SET_CACHEKEY = "prefCredExplicitCredValues";
  public static final String DEF_CRED_SET_CACHEKEY = "prefCredDefaultCredValues";
  public static final String HOST_HGRID_CACHEKEY = "prefCredHostHGrid";
  public static final String DB_HGRID_CACHEKEY = "prefCredDBHGrid";
  public static final String OH_HGRID_CACHEKEY = "prefCredOHHGrid";
  public static final String DEF_HGRID_CACHEKEY = "prefCredDefHGrid";
  public static final String NAME_MAP_CACHEKEY = "prefCredtargetTypeNameMap";
  public static final String CREDS_MGR_CACHEKEY = "prefCredMgr";
  public static final String LIST_START_CACHEKEY = "liststart";
  public static final String SORT_STATE_CACHEKEY = "sortState";
  
  /**
   * Keys of the table getCredColNames returns; each is also matched, lower-cased, as a substring
   * of a column name, so a column whose name contains "username" is filed under USER.
   */
  public static final String USER = "username";
  public static final String PASSWORD = "password";
  public static final String ROLE = "role";

  /**
   * The only expand states createTreeNode copies into a node's "expandable" entry; any other
   * expandKey leaves that entry as it was.
   */
  public static final String COLLAPSED = "collapsed";
  public static final String NO = "no";
  public static final String EXPANDED = "expanded";


  /**
   * isDefaultSet treats this type as the oracle_database type restricted to the DBOHCreds set.
   */
  public static final String ORACLE_HOME_TYPE = "oracle_home";

  /**
   * Role names indexed by the bean's selected-role number: 0 normal, 1 sysoper, 2 sysdba, 3
   * sysasm. saveCreds, loadCreds and matchCreds all translate through this array, so reordering it
   * changes which role is stored, loaded or matched.
   */
  public static String[] ROLES = { "normal", "sysoper", "sysdba", "sysasm" };

  // TNS Address template strings.
  private static final String TNS_DESC_NO_OH =   "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";

  /**
   * MessageFormat templates with {0} host, {1} port and {2} SID or service name; the plain ones
   * use tcp and the SECURE ones tcps, and the ASM ones put {2} into both SERVICE_NAME and
   * INSTANCE_NAME.
   */
  private static final String TNS_DESC_SERVICE = "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(SERVER=DEDICATED)))";

  private static final String SECURE_TNS_DESC_NO_OH =  "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";

  private static final String TNS_DESC_ASM =    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";
  private static final String SECURE_TNS_DESC_ASM =  "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";
  
  public static final String NO_SAVE_MODE = "oracle.sysman.eml.creds.noSaveMode";

  public CredsUtil()
  {
  }

  // Node types
  public static final int ROOT = 0, LEAF = 1;

  /**
   *
   * @param data
   * @param expandKey
   * @param nodeType
   * @return
   */
  public static DictionaryData createTreeNode(DictionaryData data, String expandKey, int nodeType)
  {
    //create children grid object list
    GenDataObjectList childList = new GenDataObjectList(false);

    // expand state
    data.put("expandAll", "false");

    //add child list to dictionary data.
    data.put("nodes", childList);

    //update expand state
    if ((expandKey != null) && ((expandKey.equals(EXPANDED) || expandKey.equals(COLLAPSED) || expandKey.equals(NO))))
      data.put("expandable", expandKey);

    // The node is changed in place and returned; its new empty "nodes" list is where
    // addChildToParent appends children, and expandAll is reset to "false" on every call.
    return data;
  }

  /**
   * Returns false only when either node is null; otherwise the child is appended to the list
   * stored under "nodes", the list createTreeNode puts on every node it prepares.
   */
  public static boolean addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    if ((parentNode != null) && (childNode != null))
    {
      // get child list from parent
      GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");

      if (childList == null)
        childList = new GenDataObjectList(false);

      // add current node to parent node children
      childList.addItem(childNode);

      return true;
    }

    return false;
  }

  /**
   * Returns target list associated with the target type.
   * Data is fetched from the cache if present. Otherwise, it is fetched from the
   * database and cached
   *
   * @param bajaContext
   * @param ckey
   * @param type
   * @return
   * @throws SQLException
   */
  public static Vector getChildListCacheData(BajaContext bajaContext, String ckey, String type) throws SQLException
  {

    // Looks up ckey in the session cache and, on a miss, loads the member GUIDs of composite
    // targets of this type; unlike getCacheData with an age, no staleness check is made here.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "prefCredsCache");

    if (cacheData == null)
      cacheData = new DictionaryData();

    Vector data = (Vector)cacheData.selectValue(null, ckey);

    if (data == null)
    {
      // A miss costs one query; an empty result is cached as an empty Vector, which is non-null,
      // so later calls for the same key do not query again.
      data = getChildList(bajaContext, type);
    }

    // rebind. Forces context to be saved
    cacheData.put(ckey, data);
    cacheMgr.setCachedObject(session, "prefCredsCache", cacheData);

    return data;
  }

  /*
   * Returns a Dictionary Data object for the cache key
   *
   * @param bajaContext
   * @param ckey
   * @param sql
   */
  public static DictionaryData getCacheData(BajaContext bajaContext, String ckey, String sql) throws SQLException
  {
    // Same cache-then-query pattern as getChildListCacheData, but the loaded value is the
    // parent-to-members map getMemberList builds from the caller's SQL.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "prefCredsCache");

    if (cacheData == null)
      cacheData = new DictionaryData();

    DictionaryData data = (DictionaryData)cacheData.selectValue(null, ckey);

    if (data == null)
      data = getMemberList(bajaContext, sql);

    // rebind. Forces context to be saved
    cacheData.put(ckey, data);
    cacheMgr.setCachedObject(session, "prefCredsCache", cacheData);
    return data;
  }

  /**
   * Returns null when the key is absent, which getProxy relies on to decide whether a new proxy
   * has to be built.
   */
  public static Object getCacheData(BajaContext bajaContext, String ckey)
  {
    // Default age indicator value, i.e, return cached object irrespective of its age
    int age = 0;
    return getCacheData(bajaContext, ckey, age);
  }

  /*
   * Returns Object associated with cache key
   *
   * @param bajaContext
   * @param ckey
   * @param age
   */
  public static Object getCacheData(BajaContext bajaContext, String ckey, int age)
  {
    // A hit is discarded when isDataTooOld reports the whole cache object as older than age
    // seconds; the reset drops every key, not only ckey, so the next read of any key misses.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "prefCredsCache");

    if (cacheData == null)
      cacheData = new DictionaryData();

    // When no cache object exists yet, the fresh empty DictionaryData holds no keys and the lookup
    // yields null.
    Object data = cacheData.selectValue(null, ckey);

    // check if the cached data is too old and purge it if needed
    if (data != null)
    {
      // check if data is too old
      if (isDataTooOld(bajaContext, age))
      {
        // Purge it
        cacheMgr.resetCachedObject(session, "prefCredsCache");

        // To be on the safer side, reset local variables also
        cacheData = new DictionaryData();
        data = null;
      }
    }

    return data;
  }

  /**
   * Resets the Preferred Credentials Object
   *
   * @param bajaContext
   */
  public static void resetCache(BajaContext bajaContext)
  {
    // Drops the whole "prefCredsCache" object for the session, clearing every cached key, proxy
    // and list at once.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.resetCachedObject(((HttpServletRequest)(bajaContext.getServletRequest())).getSession(), "prefCredsCache");
  }

  /**
   * Checks whether the cached data is too old
   *
   * @param bajaContext
   * @param age
   */
  public static boolean isDataTooOld(BajaContext bajaContext, int age)
  {
    // Age is in seconds and is compared with the creation time of the cache object, not of the
    // single entry; e.g. age 300 makes a cache created 301000 ms ago too old, while one created
    // exactly 300000 ms ago is still fresh because the test is strictly greater.
    if (age != 0)
    {
      // obtain cache manager
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,
              "oracle.sysman.emSDK.svc.cache.CacheManager");

      // obtain session and context
      HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

      // get object and context
      long cachetime =
        cacheMgr.getObjectCreationTime(session, "prefCredsCache");
      long currtime = System.currentTimeMillis();

      // check if it has surpassed the prescribed age in seconds
      if ((currtime - cachetime) > age * 1000)
        return true;
      else
        return false;
    }

    return false;
  }

  /**
   * This function stores credential related data into the cache.
   *
   * @param bajaContext
   * @param ckey
   * @param data
   */
  public static void putCacheData(BajaContext bajaContext, String ckey, Object data)
  {
    // Creates the cache object on first use, so a put never depends on an existing cache; a value
    // already stored under ckey is overwritten.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "prefCredsCache");

    if (cacheData == null)
      cacheData = new DictionaryData();

    cacheData.put(ckey, data);
    cacheMgr.setCachedObject(session, "prefCredsCache", cacheData);
  }

  public static void removeCacheData(BajaContext bajaContext, String ckey)
  {
    // Rebuilds the cache as a new DictionaryData holding every key except ckey and stores that
    // back; nothing happens when no cache exists, and an absent ckey just rewrites the same
    // entries.
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpSession session = ((HttpServletRequest)(bajaContext.getServletRequest())).getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "prefCredsCache");

    if (cacheData == null)
      return;

    Enumeration theEnum = cacheData.keys(null);
    DictionaryData newdata = new DictionaryData();

    while (theEnum.hasMoreElements())
    {
      String currkey = (String)theEnum.nextElement();

      if (currkey.equals(ckey))
        continue;

      newdata.put(currkey, cacheData.selectValue(null, currkey));
    }

    cacheMgr.setCachedObject(session, "prefCredsCache", newdata);

  }

  /*
   * Gets the OracleHome or rac instance and host hey value pairs for an instance
     * [OracleHome, MT_ORACLE_HOM] [RAC databases, MT_CLUSTER] [instances going with RAC DBs, MT_DATABASE_INSTANCE]
   *
   * @param sqlString
   * @return
   */
  public static DictionaryData getMemberList(BajaContext bajaContext, String sqlString) throws SQLException
  {
    // Each result row gives a member in column 1 and its parent in column 2; members are grouped
    // into one Vector per parent key, in the order the rows arrive.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    DictionaryData list = new DictionaryData();

    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      result = stmt.executeQuery();

      while (result.next())
      {
        String member = result.getString(1);
        String parent = result.getString(2);

        //if index is present add to the member string.
        try
        {
          // An optional column named index, when present and non-null, is appended as
          // member###index, e.g. member "m1" with index "g1" is stored as "m1###g1"; a query
          // without that column makes findColumn throw, which is ignored so the bare member is
          // kept.
          String memguid = result.getString(result.findColumn("index"));

          if (memguid != null)
            member = member + SEP + memguid;
        }
        catch (SQLException e)
        {}

        // get the already existing member list from the current object.
        Vector memberlist = (Vector)list.selectValue(null, parent);

        if (memberlist == null)
          memberlist = new Vector();

        memberlist.addElement(member);
        // Putting the Vector back only matters for the first member of a parent; later members are
        // added to the Vector already stored under that parent.
        list.put(parent, memberlist);
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return list;
  }

  /**
   * Uses the built-in query, which picks the columns of the target type's latest metadata version.
   */
  public static ColStruct getCredSetCols(BajaContext bajaContext, String type, Vector filter) throws SQLException
  {
    return getCredSetCols(bajaContext, type, filter, null);
  }

  /**
   * returns a list of column names for a credential set
   *
   * @param bajaContext
   * @param type
   * @return Vector of cell values in the form - 'Set Name ### column name'
   */
  public static ColStruct getCredSetCols(BajaContext bajaContext, String type, Vector filter,
                                         String sql) throws SQLException
  {
    // Default query: one row per set column, leaving out monitoring and container sets and the
    // DBRole column, limited to the type's highest metadata version and ordered by set name so all
    // rows of one set arrive together.
    String sqlString =
      "SELECT DISTINCT cs.set_name, csc.set_column_name, csc.type_column_name, " +
      "csc.set_column_display_nlsid, tsc.key, csc.set_column_display_name ,  " +
      "cs.credential_type_name ,ref_type.REF_TYPE_NAME REF_TYPE " +
      "FROM MGMT_CREDENTIAL_SETS cs,  MGMT_CREDENTIAL_SET_COLUMNS csc, " +
      "MGMT_CREDENTIAL_TYPE_COLUMNS tsc ,  MGMT_CREDENTIAL_TYPE_REF ref_type   WHERE " +
      "cs.target_type=csc.target_type AND cs.target_type=tsc.target_type AND  " +
      "cs.set_name=csc.set_name AND cs.target_type=? AND cs.set_usage != 'MONITORING' AND  " +
      "cs.set_context_type != 'CONTAINER' AND tsc.TYPE_COLUMN_NAME != 'DBRole' AND  " +
      "csc.type_column_name = tsc.type_column_name AND cs.credential_type_name = tsc.type_name and  " +
      "cs.target_type_meta_ver = csc.target_type_meta_ver and cs.target_type_meta_ver = tsc.target_type_meta_ver  " +
      "and cs.target_type_meta_ver = (select max_type_meta_ver from mgmt_target_types where target_type=?)  " +
      "and tsc.target_type = ref_type.target_type(+)  " +
      "and tsc.target_type_meta_ver = ref_type.target_type_meta_ver(+)  " +
      "and tsc.type_name = ref_type.type_name(+)  " +
      "ORDER BY cs.set_name, tsc.key DESC, csc.type_column_name ";

    if (sql != null)
      sqlString = sql;

    String set = null;
    String col = "";
    String coltype = null;
    String colnlsid = null;
    String colDefaultValue = null;
    String credSetType = null;
    String refCredSetType = null;

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;
    DictionaryData list = new DictionaryData();
    Vector cols = new Vector();
    Hashtable nlsmap = new Hashtable();

    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      // Parameters are bound only when the text equals the default query exactly, binding the
      // target type to both placeholders; a caller-supplied query runs without any bound
      // parameters.
      if (sqlString.equals("SELECT DISTINCT cs.set_name, csc.set_column_name, csc.type_column_name, csc.set_column_display_nlsid, tsc.key, csc.set_column_display_name ,  cs.credential_type_name ,ref_type.REF_TYPE_NAME REF_TYPE FROM MGMT_CREDENTIAL_SETS cs,  MGMT_CREDENTIAL_SET_COLUMNS csc, MGMT_CREDENTIAL_TYPE_COLUMNS tsc ,  MGMT_CREDENTIAL_TYPE_REF ref_type   WHERE cs.target_type=csc.target_type AND cs.target_type=tsc.target_type AND  cs.set_name=csc.set_name AND cs.target_type=? AND cs.set_usage != 'MONITORING' AND  cs.set_context_type != 'CONTAINER' AND tsc.TYPE_COLUMN_NAME != 'DBRole' AND  csc.type_column_name = tsc.type_column_name AND cs.credential_type_name = tsc.type_name and  cs.target_type_meta_ver = csc.target_type_meta_ver and cs.target_type_meta_ver = tsc.target_type_meta_ver  and cs.target_type_meta_ver = (select max_type_meta_ver from mgmt_target_types where target_type=?)  and tsc.target_type = ref_type.target_type(+)  and tsc.target_type_meta_ver = ref_type.target_type_meta_ver(+)  and tsc.type_name = ref_type.type_name(+)  ORDER BY cs.set_name, tsc.key DESC, csc.type_column_name "))
      {
        // set target type
        stmt.setString(1, type);
        stmt.setString(2, type);
      }

      result = stmt.executeQuery();

      Vector colvec = new Vector();
      String prevset = null;

      while (result.next())
      {
        set = result.getString(1);
        // Filtered sets are skipped before prevset is updated, so their rows neither reach the
        // output nor end the group of the set read before them.
        if (filter != null && filter.contains(set))
            continue ;
        // A change of set name flushes the columns gathered for the previous set as
        // prevset###column entries; credSetType and refCredSetType still hold the previous set's
        // last row here, because they are read only after this block, so addPdpColumns tests the
        // right set.
        if ((prevset != null) && !set.equals(prevset))
        {
          Enumeration theEnum = colvec.elements();

          while (theEnum.hasMoreElements())
            cols.add(prevset + SEP + theEnum.nextElement());
            
          // Add PDP Columns
        
          CredentialManager crdm = CredentialManager.getInstance();
          if(crdm != null && crdm.isPdpSupportEnabledForProduct())
          {
            // Add PDP Fields(Columns) i.e RunAs and Profile
            addPdpColumns(cols, credSetType, refCredSetType, prevset, nlsmap);
          }

          colvec = new Vector();
        }
        col = result.getString(2);
        coltype = result.getString(3);
        colnlsid = result.getString(4);
        colDefaultValue = result.getString(6);
        credSetType = result.getString(7);
        try
        {
          // REF_TYPE exists only in queries that select it; without it the reference type becomes
          // an empty string and addPdpColumns decides on the set's own credential type alone.
          refCredSetType = result.getString(result.findColumn("REF_TYPE"));
        }
        catch (SQLException sqle)
        {
          refCredSetType = "";
          m_log.debug("%%%% refCredSetType is NOT PRESENT IN THE SQL "+sqlString);
          m_log.debug("%%%% Type value is  "+ type);
        }
        // A null message id becomes "", so nlsmap entries always carry a non-null id, while the
        // default display name from column 6 may still be null.
        if (colnlsid == null)
          colnlsid = "";

        colvec.addElement(col);
        // nlsmap maps set###column to {message id, default display name}; a column listed twice in
        // one set keeps the later pair here, while colvec holds the name twice.
        nlsmap.put(set + SEP + col, new String[] { colnlsid, colDefaultValue });
        prevset = set;
      }

      // The last set never meets a set change, so it is flushed after the loop; with no rows at
      // all prevset and credSetType stay null and nothing is added.
      Enumeration theEnum = colvec.elements();

      while (theEnum.hasMoreElements())
        cols.add(prevset + SEP + theEnum.nextElement());
        
        
      // PDP columns are appended only when CredentialManager exists and reports PDP support for
      // the product.
      CredentialManager crdm = CredentialManager.getInstance();
      if(crdm != null && crdm.isPdpSupportEnabledForProduct())
      {
        // Add PDP Fields(Columns) i.e RunAs and Profile
        addPdpColumns(cols, credSetType, refCredSetType, prevset, nlsmap);
      }
      
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    // colVec keeps query order, with the two PDP entries placed right after the regular columns of
    // each set that qualifies.
    ColStruct ret = new ColStruct(cols, nlsmap);
    return ret;
  }

  /**
   * Adds pdp columns to the credential set i.e RunAs and Profile for host type Credential Sets
   * 
   * @return true - if pdp columns are successfully added to cols
   *      
   */

  private static boolean addPdpColumns(Vector cols, String credSetType, String refCredSetType,
                                    String prevset, Map nlsmap)
  {
       // Ignore if credential set is not HostCreds type
      if(!"HostCreds".equals(credSetType) && 
          !"HostCreds".equals(refCredSetType))     
          return false;
      // Add PDP Fields(Columns) i.e RunAs and Profile
      cols.add(
               prevset + SEP + 
               "PDP_COLUMN_NAME_" + "RUNAS"
              );
              
      cols.add(
               prevset + SEP + 
               "PDP_COLUMN_NAME_" + "PROFILE"
              );                          
              
      // The PDP entries get nlsmap values of the same {message id, default display name} shape as
      // regular columns, using fixed ids PDP_COLUMN_RUNAS and PDP_COLUMN_PROFILE.
      nlsmap.put(prevset + SEP + 
               "PDP_COLUMN_NAME_" + "RUNAS",  
               new String[] { "PDP_COLUMN_RUNAS", "Run As" }
              );
             
      nlsmap.put(prevset + SEP + 
               "PDP_COLUMN_NAME_" + "PROFILE",  
               new String[] { "PDP_COLUMN_PROFILE", "Profile"}
              );                          
    // True means both entries were added; false means neither the set's type nor its reference
    // type is HostCreds and cols and nlsmap are unchanged.
    return true;              
  }
  /**
   * Returns non-pwd credential set column names and values in a row data structure
   *
   * @param bajaContext
   * @param type
   * @param user
   * @param sql
   * @param allTargets
   * @return
   * @throws SQLException
   */
  public static GenDataObjectList getCredSetValues(BajaContext bajaContext, String type, String user,
                                                   String sql, boolean allTargets) throws SQLException
  {
    // Chooses the storage scheme: the new tables use fixed queries in which allTargets selects
    // target-level rows, while the old path runs the caller's sql and takes no allTargets
    // argument.
    if(CredentialManager.isUseNewTables())
      return getCredSetValuesNew( bajaContext,  type,  user,  allTargets);
    else
       return getCredSetValues( bajaContext,  type,  user, sql);
  }
    
  /**
   * Runs the caller's query with user bound first and type second; if binding the second parameter
   * throws, the error is ignored, so a query with a single placeholder also runs.
   */
  public static GenDataObjectList getCredSetValues(BajaContext bajaContext, String type, String user,
                                                   String sql) throws SQLException
  {
    String sqlString = sql;
    // Connection service
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;
    GenDataObjectList list = new GenDataObjectList(false);

    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, user);

      try
      {
        stmt.setString(2, type);
      }
      catch (SQLException e)
      {}

      result = stmt.executeQuery();

      while (result.next())
      {
        // index points at the set-name column: it starts at 1 and moves past each optional TARGET,
        // TYPE and CONTAINER column found. E.g. with TARGET and TYPE but no CONTAINER, set, column
        // and value come from columns 3, 4 and 5; with none of them, from 1, 2 and 3.
        int index = 1;

        DictionaryData rowData = new DictionaryData();

        String target = null;
        String mtype = null;
        String container = null;

        try
        {
          // Fetch the target
          target = result.getString(result.findColumn("TARGET"));
          // A null TARGET or TYPE drops the whole row; a missing TARGET column throws from
          // findColumn, which skips the TYPE lookup as well and leaves index at 1.
          if (target == null) continue;
          index++;
          rowData.put("targetName", target);

          mtype = result.getString(result.findColumn("TYPE"));
          if (mtype == null) continue;
          index++;
          rowData.put("targetType", mtype);
        }
        catch (SQLException e)
        {}
        
        try
        {
          // Fetch the container name
          container = result.getString(result.findColumn("CONTAINER"));
          // index moves past CONTAINER before the null test, and a null container drops the row.
          index++;
          if (container == null) continue;
          rowData.put("containerName", container);
        }
        catch (SQLException e)
        {}

        // Rows with a null set, column or value are skipped without adding anything to the list.
        String set = result.getString(index);
        if (set == null) continue;

        index++;

        String col = result.getString(index);
        if (col == null) continue;

        index++;

        String val = result.getString(index);
        if (val == null) continue;
      
        // add the content to the row

        rowData.put("set", set);
        rowData.put("colName", col);
        rowData.put("value", val);
        
        // Add it to the list
        list.addItem(rowData);
        
        // Check if it contains pdp information
        try
        {
          String pdpData = null;
          // PDP_DATA is optional: without the column findColumn throws and the catch below only
          // logs it. With it, the decoded PDP records are appended after the regular row as extra
          // rows of the same set, their column names converted by CredsManager.convertToUIFormat.
          pdpData = 
            result.getString(result.findColumn("PDP_DATA"));
        
          if(pdpData != null)
          {
            CredentialManager crdm = CredentialManager.getInstance();
            CredRowRecord[] rows = crdm.getPdpValues(pdpData);
            
            // This continue only skips the PDP rows; the regular row has already been added.
            if(rows == null)
              continue;
        
            // For any query other than this enterprise-level one, PDP rows are added only when the
            // PDP type now set on the target's host equals the PDP stored with the credential; a
            // missing value on either side suppresses them.
            if(!sql.equals("SELECT credential_set_name, credential_set_column, decrypt(credential_value) FROM MGMT_ENTERPRISE_CREDENTIALS ec, MGMT_CREDENTIALS2 c WHERE ec.user_name = ? AND ec.target_type = ? AND ec.credential_guid=c.credential_guid ORDER BY target_type, credential_set_name, credential_set_column"))
            {
               // is_default = 0 then there can be more than one pdp assigned on a target depending upont he host pdp
               // Get PDP from host creds of given target and also from wallet, if they do not match then dont set pdp info
               String currentHostPdp = getHostPdpName(conn, target, type);
            
               String fetchedHostPdp = getPdpValueByColumn(rows, "PDP");
               
               if(currentHostPdp == null || fetchedHostPdp == null || !currentHostPdp.equals(fetchedHostPdp))
                  continue;
            }
            
            for (int i = 0; i < rows.length; i++)
            {
              CredRowRecord rowitr = rows[i];
              DictionaryData pdpRowData = new DictionaryData();
              
              
              // PDP rows carry target, type and set but no containerName, even when the regular
              // row above had one.
              pdpRowData.put("targetName", target);
              pdpRowData.put("targetType", mtype);
              pdpRowData.put("set", set);
              pdpRowData.put("colName", 
                             CredsManager.convertToUIFormat(rowitr.m_credentialSetColumn));
              pdpRowData.put("value", rowitr.m_credentialValue);
              
              
              list.addItem(pdpRowData);
            }
          }  
        } catch(SQLException ignore)
        {
          m_log.debug("Error while fetch pdp info " + ignore.getMessage());
        }    
        
        // End Check if it contains pdp information

      }
    }
    finally
    {
       JDBCUtil.close(conn, stmt, result);
    }

    return list;
  }
  
   /**
    * Reads the new tables: the enterprise query returns default credentials (is_default=1) and the
    * target query returns target-level ones (is_default=0) joined to target names; values are
    * decrypted inside the SQL.
    */
   public static GenDataObjectList getCredSetValuesNew(BajaContext bajaContext, String type, String user,
                                                   boolean allTargets) throws SQLException
   {
     
   String entSqlString = "select set_name, cred_attr_name, EM_CRYPTO.DECRYPT(cred_attr_value, cred_salt)" +
                         " from em_nc_cred_columns cc, em_target_creds tc " +
                         " where cc.cred_guid=tc.cred_guid and tc.target_type=? and tc.is_default=1 and user_name=?";
                         
     
   String targetSqlString = "select target_name, set_name, cred_attr_name, EM_CRYPTO.DECRYPT(cred_attr_value, cred_salt)" +
                            " from em_nc_cred_columns cc, em_target_creds tc, mgmt_targets tgt " +
                            " where cc.cred_guid=tc.cred_guid and tc.target_type=? and tc.is_default=0 and user_name=? " +
                            " and tc.target_guid = tgt.target_guid ";
    
    String sqlString = entSqlString;
    if(allTargets)
      sqlString = targetSqlString;
     // Connection service
    ConnectionService connSrv =
                          (ConnectionService)ServiceUtil.getService(bajaContext,
                                                  ConnectionService.class.getName());

    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;
    GenDataObjectList list = new GenDataObjectList(false);
    
    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      // Binding order here is type then user, the reverse of the old-table path.
      stmt.setString(1, type);

      stmt.setString(2, user);

    
      result = stmt.executeQuery();
      
      EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();

      while (result.next())
      {
        DictionaryData rowData = new DictionaryData();
        
        String mtype = null;
        String container = null;
        
        // Enterprise rows have no target column, so their targetName is stored as an empty string.
        String target="" ;
        String set = "";
        String col = "";
        String val = "";
        
        if(allTargets)
        {
           target = result.getString(1);
           set = result.getString(2);
           col = result.getString(3);
           val = result.getString(4);
        }
        else
        {
           set = result.getString(1);
           col = result.getString(2);
           val = result.getString(3);
       }
        String setcol = "";
        // map the credential type column to its credential set column
        try
        {
          // Metadata maps a credential type column to the set column the UI shows. If the lookup
          // throws, the raw name is used instead, with PDPTYPE renamed to PDP, and converted to UI
          // format; a successful lookup is stored as returned, without that conversion.
          setcol = ctmds.getCredSetColumnForTypeColumn(type, set, col);
        }
        catch (EMCredentialException e)
        {
          if("PDPTYPE".equals(col))
             setcol = "PDP";
          else
            setcol = col;
          setcol = CredsManager.convertToUIFormat(setcol);
        }
            
        // add the content to the row
        rowData.put("targetName", target);
        // targetType is always the requested type, not a value from the row.
        rowData.put("targetType", type);
        rowData.put("set", set);
        rowData.put("colName", setcol);
        rowData.put("value", val);

        // Add it to the list
        list.addItem(rowData);
        
      }
    }
    catch(Exception e)
    {
      // Any failure, SQL errors included, is logged and the rows read so far are returned instead
      // of an exception.
      m_log.error("Error",e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return list;
  }

  /**
   * Adds PDP Data to the list and returns the PDP Type
   *
   * @param bajaContext
   * @param type
   * @param user
   * @param sql
   * @return
   * @throws SQLException
   */
   public static String setPdpValues(BajaContext bajaContext, String type, String user,
                                                   String sql, GenDataObjectList list) throws SQLException, CredException
   {
      // With the new tables no query runs: the PDP type is taken from a PDP row already present in
      // list; the old path queries PDP_DATA and appends PDP rows to list.
      if(CredentialManager.isUseNewTables())
         return getDefaultPDPValue(list);
      else
        return setPdpValuesOld(bajaContext, type,  user, sql, list);
   }
   
  public static String setPdpValuesOld(BajaContext bajaContext, String type, String user,
                                                   String sql, GenDataObjectList list) throws SQLException, CredException
  {
    // Connection service
    ConnectionService connSrv =
                          (ConnectionService)ServiceUtil.getService(bajaContext,
                                                  ConnectionService.class.getName());

    Connection conn = null;
    PreparedStatement stmtPdp = null;
    ResultSet resultPdp = null;
     
    // Default Credential Sets, Filter Pdp Column data only
    boolean isDefaultCredsetSql = false;
    // Only this exact enterprise-level query text records the PDP type that is returned; for any
    // other query the method fills list and returns null.
    if("SELECT CREDENTIAL_SET_NAME SET_NAME, PDP_DATA ,TARGET_TYPE TYPE FROM MGMT_ENTERPRISE_CREDENTIALS ec WHERE ec.user_name = ? AND ec.target_type = ? ORDER BY credential_set_name".equals(sql))
      isDefaultCredsetSql = true;  
    String defaultCredsPdp = null;  
    if(list == null)
      list = new GenDataObjectList(false);
    
    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmtPdp = conn.prepareStatement(sql);
             
      // Binds user then type; the query has to select TYPE, SET_NAME and PDP_DATA, because
      // findColumn throws for a missing name, while TARGET is optional.
      stmtPdp.setString(1, user);

      stmtPdp.setString(2, type);


      resultPdp = stmtPdp.executeQuery();        

      CredentialManager crdm = CredentialManager.getInstance();
     
      int targetIndex = 0;
      
      try
      {
        // A query without TARGET leaves targetIndex at 0, which marks rows as enterprise-level: no
        // targetName is stored and no host lookup is possible.
        targetIndex = resultPdp.findColumn("TARGET");
      }
      catch (SQLException e)
      {}
      
      while(resultPdp.next())
      {  
         String mtype = null, credset = null;
         String target = null;
         
         if(targetIndex > 0)  
           target = resultPdp.getString(targetIndex);  
        
         mtype = resultPdp.getString(resultPdp.findColumn("TYPE"));
         credset = resultPdp.getString(resultPdp.findColumn("SET_NAME"));
    
         String pdpData = null;
         pdpData = 
           resultPdp.getString(resultPdp.findColumn("PDP_DATA"));
        
         if(pdpData != null)
         {
            CredRowRecord[] rows = crdm.getPdpValues(pdpData);
            
            if(rows == null)
              continue;
            
            // Target-level rows pass only when the host's PDP type from getHostPdpName and the
            // stored PDP column agree, the same rule getCredSetValues applies.
            if(!sql.equals("SELECT CREDENTIAL_SET_NAME SET_NAME, PDP_DATA ,TARGET_TYPE TYPE FROM MGMT_ENTERPRISE_CREDENTIALS ec WHERE ec.user_name = ? AND ec.target_type = ? ORDER BY credential_set_name"))
            {
               // is_default = 0 then there can be more than one pdp assigned on a target depending upont he host pdp
               // Get PDP from host creds of given target and also from wallet, if they do not match then dont set pdp info
               String currentHostPdp = getHostPdpName(conn, target, type);
            
               String fetchedHostPdp = getPdpValueByColumn(rows, "PDP");
               
               if(currentHostPdp == null || fetchedHostPdp == null || !currentHostPdp.equals(fetchedHostPdp))
                  continue;
            }
            
            for (int i = 0; i < rows.length; i++)
            {
              CredRowRecord rowitr = rows[i];
              DictionaryData rowData = new DictionaryData();
              
              // When several records carry a PDP column, the last one read decides the returned
              // type.
              if(isDefaultCredsetSql && rowitr.getCredentialSetColumn().equals("PDP"))
                  defaultCredsPdp = rowitr.getCredentialValue();
              
              if(targetIndex > 0)  
                rowData.put("targetName", target);
              
              rowData.put("targetType", mtype);
              rowData.put("set", credset);
              rowData.put("colName", 
                             CredsManager.convertToUIFormat(rowitr.m_credentialSetColumn));
              rowData.put("value", rowitr.m_credentialValue);
                
              list.addItem(rowData);
            }
         }
      } 
    } finally {
      JDBCUtil.close(conn, stmtPdp, resultPdp);  
    }  
    return defaultCredsPdp;   
  }
  
  /**
   * Returns the value of the first row whose column name equals PDP in UI format, or null for a
   * null list or one without such a row.
   */
  public static String getDefaultPDPValue(GenDataObjectList list)
  {
     String ret=null; 
     if(list != null)
     {
       for(int j=0; j < list.getLength(); j++)
       {
         DictionaryData row = (DictionaryData)list.getItem(j);
         String  colname = (String)row.selectValue(null, "colName");
               
         if(colname.equals(CredsManager.convertToUIFormat("PDP")))
         {
           return (String)row.selectValue(null, "value");
         }
       }
     }
     return ret;
  }
    
  /**
   *
   * @param type
   * @return
   */
  private static Vector getChildList(BajaContext bajaContext, String type) throws SQLException
  {
    // Connection service
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;
    Vector list = new Vector();

    try
    {
      // Returns the member target GUIDs of every membership whose composite type matches;
      // composites are not filtered by name, so members of all composites of the type are merged,
      // duplicates included.
      String sqlString = "select MEMBER_TARGET_GUID from " +
                         "mgmt_target_memberships where COMPOSITE_TARGET_TYPE = ?";

      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);

      result = stmt.executeQuery();

      while (result.next())
      {
        String guid = result.getString(1);
        list.addElement(guid);
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return list;
  }

  /**
   *
   * @param bajaContext
   * @param type
   * @param target
   * @param user
   * @param set
   * @param col
   * @return
   */
  public static String getCredVal(BajaContext bajaContext, String type, String target, String user,
                                  String set, String col) throws SQLException
  {
    // Reads one decrypted value from the old target-credential tables by type, target name, EM
    // user, set and column; returns null when no row matches and the first row's value otherwise.
    String sqlString = "SELECT decrypt(credential_value) " +
                       "FROM MGMT_TARGET_CREDENTIALS tc, " +
                       "MGMT_CREDENTIALS2 c, MGMT_TARGETS t " +
                       "WHERE t.target_type = ? AND t.target_name = ? AND " +
                       "tc.user_name = ? AND t.target_guid=tc.target_guid AND " +
                       "tc.credential_guid=c.credential_guid and tc.credential_set_name = ? and " +
                       "c.credential_set_column = ?";

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    try
    {

      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);
      stmt.setString(2, target);
      stmt.setString(3, user);
      stmt.setString(4, set);
      stmt.setString(5, col);

      result = stmt.executeQuery();

      if (!result.next())
      {
        return null;
      }

      String val = result.getString(1);
      return val;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
  }
    
  /**
   * Returns a table with up to three entries, USER, PASSWORD and ROLE, each naming the set column
   * of that kind; an empty table means the set has none of them.
   */
  public static Hashtable getCredColNames(Connection conn, String type, String set) throws SQLException
  {
    // The query keeps only columns whose upper-cased name contains PASSWORD, USER or ROLE, sorted
    // by name.
    String sqlString =
      "select set_column_name FROM MGMT_CREDENTIAL_SET_COLUMNS WHERE " +
      "target_type = ? and set_name = ? and" +
        " (UPPER(set_column_name) LIKE '%PASSWORD%' or " +
      "UPPER(set_column_name) LIKE '%USER%' or UPPER(set_column_name) LIKE '%ROLE%') order by set_column_name";
    
    // Composite types use the column metadata of their member types: rac_database reads
    // oracle_database columns and cluster reads host columns.
    if (type.equals("rac_database"))
      type = "oracle_database";
    else if (type.equals("cluster"))
      type = "host";
      
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);
      stmt.setString(2, set);

      result = stmt.executeQuery();

      Hashtable ret = new Hashtable();

      while (result.next())
      {
        String val = result.getString(1);
        // Tests run user, then password, then role, and a later column of the same kind overwrites
        // an earlier one; e.g. columns DBPassword, DBRole and DBUserName give password to
        // DBPassword, role to DBRole and user to DBUserName.
        if (val.toLowerCase().indexOf(USER.toLowerCase()) != -1)
          ret.put(USER, val);
        else if (val.toLowerCase().indexOf(PASSWORD.toLowerCase()) != -1)
          ret.put(PASSWORD, val);
        else if (val.toLowerCase().indexOf(ROLE.toLowerCase()) != -1)
          ret.put(ROLE, val);
      }

      return ret;
    }
    finally
    {
      // Only the statement and result set are closed; the connection belongs to the caller.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns number of credentials available for a target type and user combination.
   *
   * @param bajaContext
   * @param type
   * @param user
   * @return
   * @throws SQLException
   */
  public static String getCredCount(BajaContext bajaContext, String type, String user) throws SQLException
  {
    // Counts distinct targets of the type that hold any old-table credential for the user and
    // returns the count in string form; null is returned only if no row comes back.
    String sqlString = "select count(unique(mt.target_guid)) from mgmt_target_credentials mt, mgmt_targets t " +
                       "where mt.target_guid = t.target_guid and t.target_type = ? and " +
                       "mt.user_name = ?";

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    try
    {

      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);
      stmt.setString(2, user);

      result = stmt.executeQuery();

      if (!result.next())
        return null;

      String val = result.getString(1);
      return val;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
  }

  /**
   * @param bajaContext
   * @param type
   * @param user
   * @return
   */
  public static boolean isDefaultSet(BajaContext bajaContext, String type, String user) throws SQLException
  {
    String sqlString = "select count(credential_set_name) from mgmt_enterprise_credentials where " +
                       " target_type = ? and user_name = ?";

    // For oracle_home the count is limited to the DBOHCreds set stored under the oracle_database
    // type.
    if (type.equals(ORACLE_HOME_TYPE))
    {
      sqlString = "select count(credential_set_name) from mgmt_enterprise_credentials where " +
                  " credential_set_name = 'DBOHCreds' and target_type = ? and user_name = ?";

      type = "oracle_database";
    }

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);
      stmt.setString(2, user);

      result = stmt.executeQuery();

      if (!result.next())
        return false;

      String val = result.getString(1);

      try
      {
        // Any positive count means at least one enterprise-level set exists for the user; an
        // unparsable count is logged and treated as false.
        if (Integer.parseInt(val) > 0)
          return true;
        else
          return false;
      }
      catch (NumberFormatException e)
      {
        m_log.error("CredsUtil.isDefaultSet(): NumberFormatException: " + e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return false;
  }

  /**
   * @param bajaContext
   * @param type
   * @return
   */
  public static int getTargetCount(BajaContext bajaContext, String type) throws SQLException
  {
    // Returns the number of targets of the type, or 0 when no row comes back or the count cannot
    // be parsed.
    String sqlString = "select count(target_name) from mgmt_targets where " +
                       " target_type = ?";
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, type);

      result = stmt.executeQuery();

      if (!result.next())
      {
        return 0;
      }

      String val = result.getString(1);

      try
      {
        return (Integer.parseInt(val));

      }
      catch (NumberFormatException e)
      {
        m_log.error("CredsUtil.isDefaultSet(): NumberFormatException: " + e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return 0;
  }

  /**
   * returns a hgrid proxy
   *
   * @param bajaContext
   * @param ckey
   * @return
   */
  public static ClientStateHGridDataProxy getProxy(BajaContext bajaContext, String ckey)
  {
    // Reads the hgrid request parameters; root falls back to the _root parameter when absent.
    HttpServletRequest request = (HttpServletRequest)(bajaContext.getServletRequest());

    String event = request.getParameter("event");
    String source = request.getParameter("source");
    String state = request.getParameter("state");
    // Events expand, collapseAll, expandAll, next and previous always build a new proxy from the
    // request state; for any other event, or none, a proxy cached under ckey is reused when
    // present. E.g. a focus event returns the cached proxy if one exists and builds one only on a
    // miss.
    String root = request.getParameter("root");

    // The cached proxy is not used for the following events.
    if (event == null || !( event.equals("expand") ||
                            event.equals("collapseAll") ||
                            event.equals("expandAll") ||
                            event.equals("next") ||
                            event.equals("previous") )) 
    {
      // First try to find in the cache
      ClientStateHGridDataProxy hGridProxy = (ClientStateHGridDataProxy)CredsUtil.getCacheData(bajaContext, ckey);

      // Return if earlier defined
      if (hGridProxy != null) return hGridProxy;
    }

    if (root == null)
      root = request.getParameter("_root");

    String node;

    node = request.getParameter("node");

    boolean hgridEvent = false;
    ClientStateHGridDataProxy hGridProxy;

    // events
    if ("collapseAll".equals(event))
    {
      hgridEvent = true;
      hGridProxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else if ("expandAll".equals(event))
    {
      hgridEvent = true;
      hGridProxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("focus".equals(event))
    {
      hgridEvent = true;
      hGridProxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expand".equals(event))
    {
      hgridEvent = true;
      hGridProxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("next".equals(event))
    {
      hGridProxy = new ClientStateHGridDataProxy(state, root, node, false);
    }
    else if ("previous".equals(event))
    {
      hGridProxy = new ClientStateHGridDataProxy(state, root, node, true);
    }
    else
    {
      // Any other event starts from a default proxy built without client state.
      hGridProxy = new ClientStateHGridDataProxy();
    }

    // disable breadcrumb generation
    hGridProxy.setBreadCrumbsEnabled(false);
    
    //cache it.
    CredsUtil.putCacheData(bajaContext, ckey, hGridProxy);

    // The new proxy replaces any cached one, so the next request without one of the five listed
    // events reuses it.
    return hGridProxy;
  }

  /**
   * returns ascending order of elements
   *
   * @param sortState
   * @return
   */
  public static boolean getSortState(String sortState)
  {
    // Only the exact string "ascending" gives true; null, "descending" or any other value gives
    // false.
    boolean ascending = false;

    if (sortState == null)
      return false;

    if ("ascending".equals(sortState))
      ascending = true;

    return ascending;
  }


  /**
   * Delete Container level Credentials.
   *
   * @param conn
   * @param creds
   */
  public static void deleteContainerCredentials(Connection conn, ContainerCredRecord[] creds) throws SQLException
  {
    // All records are bound as one array by ContainerCredRecord.bindArray and passed to a single
    // PL/SQL call; only the statement is closed and no commit is issued here.
    final String SQL = "BEGIN MGMT_CREDENTIAL.delete_container_credentials(?); END;";
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      ContainerCredRecord.bindArray(conn, stmt, 1, creds);
      stmt.execute();
    }
    finally
    {
       JDBCUtil.close(stmt);
    }
  }

  /**
   * Delete Credentials.
   *
   * @param conn
   * @param target
   * @param targetType
   * @param setName
   * @param userName
   */
  public static void deleteCredentials(Connection conn, String target, String targetType, String setName, String userName) throws SQLException 
  {
    // Clears the credential through the credential service first and then deletes old-table rows,
    // so both storage schemes are cleared; a failure in the first step throws before the old rows
    // are touched.
    deleteCredentialsNew(conn, target, targetType, setName, userName);
    deleteCredentialsOld(conn, target, targetType, setName, userName);
  }
    
    
  /**
   * Delete Credentials.
   *
   * @param conn
   * @param target
   * @param targetType
   * @param setName
   * @param userName
   */
  public static void deleteCredentialsOld(Connection conn, String target, String targetType, String setName,
                                       String userName) throws SQLException
  {
    PreparedStatement stmt = null;

    try
    {
      // A null target addresses the enterprise-level set of the type, otherwise the target-level
      // set of the named target. Value rows in mgmt_credentials2 go first because the subquery
      // that finds their guid reads the rows the second statement deletes.
      if (target == null)
        stmt = conn.prepareStatement("delete from mgmt_credentials2 where credential_guid = " +
                                     "(select credential_guid from mgmt_enterprise_credentials where " +
                                     "target_type = ? and credential_set_name = ? and " +
                                     "user_name = ?)");
      else
        stmt = conn.prepareStatement("delete from mgmt_credentials2 where credential_guid = " +
                                     "(select credential_guid from mgmt_target_credentials tc, mgmt_targets t " +
                                     "where t.target_guid = tc.target_guid " +
                                     "and t.target_type = ? and tc.credential_set_name = ? and " +
                                     "tc.user_name = ? and t.target_name= ?)");
      stmt.setString(1, targetType);
      stmt.setString(2, setName);
      stmt.setString(3, userName);
      if (target != null)
        stmt.setString(4, target);
      stmt.execute();

      // The first statement is closed here because stmt is reassigned, and finally closes only the
      // last one.
      JDBCUtil.close(stmt);

      if (target == null)
        stmt = conn.prepareStatement("delete from mgmt_enterprise_credentials where credential_guid = " +
                                     "(select credential_guid from mgmt_enterprise_credentials where " +
                                     "target_type = ? and credential_set_name = ? and " +
                                     "user_name = ?)");
      else
        stmt = conn.prepareStatement("delete from mgmt_target_credentials where credential_guid = " +
                                     "(select credential_guid from mgmt_target_credentials tc, mgmt_targets t " +
                                     "where t.target_guid = tc.target_guid " +
                                     "and t.target_type = ? and tc.credential_set_name = ? and " +
                                     "tc.user_name = ? and t.target_name = ?)");
      stmt.setString(1, targetType);
      stmt.setString(2, setName);
      stmt.setString(3, userName);
      if (target != null)
        stmt.setString(4, target);
      stmt.execute();

    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

   /**
    * Delete Credentials.
    *
    * @param conn
    * @param target
    * @param targetType
    * @param setName
    * @param userName
    */
   public static void deleteCredentialsNew(Connection conn, String target, String targetType, String setName,
                                          String userName) throws SQLException
   {
      try 
      {
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();  
          // The target is passed on as given, null included; a credential exception is wrapped as
          // SQLException so callers handle one exception type.
          cs.clearPreferredCredential(conn, target, targetType, setName);
      } catch( EMCredentialException  e) {
        e.printStackTrace();
        throw new SQLException(e);
      }
   } 
  
  /**
   * Takes the connection and EM user from the bean's page request.
   */
  public static void saveCreds(CredsBeanInterface bean) throws SQLException
  {
    saveCreds(bean, null, null);
  }

  /**
   * Saves the bean's credentials as preferred credentials unless they match the stored ones.
   *
   * @param bean
   * @throws SQLException
   */
  public static void saveCreds(CredsBeanInterface bean, OracleConnection conn, String emUserName) throws SQLException
  {
    // Remembers whether the caller supplied the connection, so finally closes only a connection
    // opened here.
    boolean isConnSetFromCaller = (conn != null);
    
    // Check if creds to be saved
    if (!bean.getSavePrefCreds())
      return;

    // Nothing is saved unless the bean asks for it and holds both a non-empty user name and a
    // non-empty password.
    if (checkEmpty(bean.getUserName()) || checkEmpty(bean.getPassword()))
      return;
                        
    // Prepare credential storage request params
    String set = bean.getCredSet();
    HttpServletRequest request = null;
    ConnectionService connSrv = null;
    if (conn == null)
    {
        request = (HttpServletRequest)bean.getPageInfo().getServletRequest();
        connSrv = (ConnectionService)ServiceUtil.getService(bean.getPageInfo().getServletContext(), ConnectionService.class.getName());
    }
    try
    {
        if (conn == null) conn = (OracleConnection)connSrv.getConnection(request);

        CredRowRecord[] rows;
        // A database login, except with the DBHostCreds set, is saved under the set for the
        // selected role as three rows: user, password and role. E.g. selected role 2 gives
        // "sysdba" and set DBCredsSYSDBA; role 1, sysoper, has no set and the method returns
        // without saving.
        if (bean.getDBLogin() && !set.equals(CredsUtil.DB_CREDS_HOST)) {
            rows = new CredRowRecord[3];
            int i = bean.getSelectedRole();
            String role = ROLES[i];

            if (role.equalsIgnoreCase("sysdba"))
                set = DB_CREDS_SYSDBA;
            else if (role.equalsIgnoreCase("normal"))
                set = DB_CREDS_NORMAL;
            else if (role.equalsIgnoreCase("sysasm"))
                set = DB_CREDS_SYSASM;
            else return;

            // Column names come from metadata; if the role set lacks a user, password or role
            // column the save is skipped without an error.
            Hashtable colnames = getCredColNames(conn, bean.getCredType(), set);

            if (colnames.isEmpty()) return;

            if (!colnames.containsKey(USER)) return;

            if (!colnames.containsKey(PASSWORD)) return;

            if (!colnames.containsKey(ROLE)) return;

            rows[0] = new CredRowRecord((String)colnames.get(USER), bean.getUserName());
            rows[1] = new CredRowRecord((String)colnames.get(PASSWORD), bean.getPassword());
            rows[2] = new CredRowRecord((String)colnames.get(ROLE), role);

            // Writing the resolved set back to the bean matters: matchCreds below reads the set
            // from the bean, so it compares against the role-specific set.
            bean.setCredSet(set);
        }
        else {
            // Other logins store only user and password rows under the bean's own set.
            Hashtable colnames = getCredColNames(conn, bean.getCredType(), set);

            if (colnames.isEmpty()) return;

            if (!colnames.containsKey(USER)) return;

            if (!colnames.containsKey(PASSWORD)) return;

            rows = new CredRowRecord[2];
            rows[0] = new CredRowRecord((String)colnames.get(USER), bean.getUserName());
            rows[1] = new CredRowRecord((String)colnames.get(PASSWORD), bean.getPassword());
        }
        String ctarget = bean.getCredContainerTarget();

        if (set.equals(OHOME_CREDS_NORMAL) && (ctarget == null)) return;

        // Writes happen only when the stored values differ from the bean's, so an unchanged
        // credential causes neither a write nor a commit.
        if (!matchCreds(bean, conn, emUserName))
        {
            CredentialManager cmgr = CredentialManager.getInstance();
            // With a container target the credential is stored against that container, otherwise
            // against the target alone; both records carry the bean's PDP values and the EM user
            // is emUserName when given, else the user logged in on the request.
            if (ctarget != null)
            {
                ContainerCredRecord creds =
                  new ContainerCredRecord(bean.getCredTarget(),
                                          bean.getCredType(),
                                          bean.getCredContainerTarget(),
                                          (emUserName == null) ? LoginUtil.getUserName(request):emUserName,
                                          set, rows, bean.getPdpValues());

                ContainerCredRecord[] credarray = { creds };
                cmgr.setContainerCredentials(conn, credarray);
            } else
            {
                TargetCredRecord creds = new TargetCredRecord(bean.getCredTarget(), bean.getCredType(), (emUserName == null) ? LoginUtil.getUserName(request):emUserName, set, rows, 
                                                              bean.getPdpValues());

                TargetCredRecord[] credarray = { creds };

                cmgr.setTargetCredentials(conn, credarray); 
            }

            // The commit runs on the connection even when the caller supplied it.
            conn.commit();
        }
    }
    finally
    {
        if (!isConnSetFromCaller)
           JDBCUtil.close(conn);
   }
  }

  public static CredRecord getCreds(CredsBeanInterface bean) throws SQLException
  {
    return getCreds(bean, null, null);
  }

  /**
   * Returns the stored record for the bean's target, type and set, or null when nothing is stored.
   */
  public static CredRecord getCreds(CredsBeanInterface bean, OracleConnection conn, String emUserName) throws SQLException
     {
        HttpServletRequest request = null;
        ConnectionService connSrv  = null;
        boolean isConnSetFromCaller = (conn != null);
        String target = bean.getCredTarget();
        String type = bean.getCredType();
        String set = bean.getCredSet();
        String ctarget = bean.getCredContainerTarget();

        // OHCreds are read only through a container, so without one null is returned before any
        // connection is opened.
        if (set.equals(OHOME_CREDS_NORMAL) && (ctarget == null)) return null;

        if ((conn == null) && (emUserName == null)) request = (HttpServletRequest)bean.getPageInfo().getServletRequest();
        CredentialManager cmgr = CredentialManager.getInstance();

        oracle.sysman.emSDK.creds.CredRecord rec = null;
        try
        {
           if (conn == null)
              connSrv = (ConnectionService)ServiceUtil.getService(bean.getPageInfo().getServletContext(), ConnectionService.class.getName());
           if (conn == null) conn = (OracleConnection)connSrv.getConnection(request);
           // Container credentials are read for the container target; otherwise
           // CredentialManager's default target lookup is used. The EM user is emUserName when
           // given, else the request's logged-in user.
           rec = (ctarget != null) ? cmgr.getContainerCredentials(conn, target, type, ctarget, set, (emUserName == null) ? LoginUtil.getUserName(request): emUserName) :
              cmgr.getTargetCredentialsDefault(conn, target, type, set, (emUserName == null) ? LoginUtil.getUserName(request): emUserName);
        }
        finally
        {
           if (!isConnSetFromCaller)
                    JDBCUtil.close(conn);
           }
        return rec;
     }

  public static String[] getCreds(Connection conn, String target, String type, String set, HttpServletRequest request) throws SQLException
  {
    return getCreds(conn, target, type, set, LoginUtil.getUserName(request));
  }  

  public static String[] getCreds(Connection conn, String target, String type, String set, String userName) throws SQLException
  {
    CredentialManager cmgr = CredentialManager.getInstance();
    CredRecord rec = null;

    rec = cmgr.getTargetCredentialsDefault(conn, target, type, set, userName);

    // Fewer than two values cannot hold both user and password, so null is returned.
    if (rec == null || rec.m_values.length < 2)
      return null;

    // Array length follows the record: two for user and password, three when a role is present,
    // and slot 2 is filled only in a three-slot array. E.g. values DBUserName=u, DBPassword=p,
    // DBRole=sysdba give {u, p, sysdba}; any empty value returns null instead.
    String[] creds = new String[rec.m_values.length];
    for (int i = 0; i < rec.m_values.length; i++)
    {
      String col = rec.m_values[i].m_credentialSetColumn;
      String val = rec.m_values[i].m_credentialValue;

      // do not autofill if any value is null
      if (val == null || val.equals(""))
        return null;

      if (col.toLowerCase().indexOf("username") != -1)
        creds[0] = val;
      else if (col.toLowerCase().indexOf("password") != -1)
        creds[1] = val;
      else if (creds.length == 3)
        creds[2] = val;
    }
    return creds;
  }    

  public static void loadCreds(CredsBeanInterface bean) throws SQLException
    {
      // PDP values are copied to the bean before the empty check, so they load even when the user
      // fields are left untouched.
      CredRecord rec = getCreds(bean);
        
      if (rec != null)
      {
            bean.setPdpValues(rec.getPdpValues());

            // If any stored value is null or empty, no user, password or role field is set on the
            // bean.
            for (int i = 0; i < rec.m_values.length; i++) 
            if (checkEmpty(rec.m_values[i].m_credentialValue))
               return;

            for (int i = 0; i < rec.m_values.length; i++)
            {
                String col = rec.m_values[i].m_credentialSetColumn;
                  
                if (col.toLowerCase().indexOf("username") != -1)
                    bean.setUserName(rec.m_values[i].m_credentialValue);
                else if (col.toLowerCase().indexOf("password") != -1)
                    bean.setSecretPassword(rec.m_values[i].m_credentialValue);
                else
                {
                    String role = rec.m_values[i].m_credentialValue;
                    // A stored role is turned back into its ROLES index, ignoring case; an unknown
                    // role leaves the selection unchanged.
                    for(int j = 0; j < ROLES.length; j++)
                      if (ROLES[j].equalsIgnoreCase(role)) bean.setSelectedRole(j);
                }
            }
        }
    } 

  public static boolean matchCreds(CredsBeanInterface bean) throws SQLException
    {
      return matchCreds(bean, null, null);
  }
  

  /**
   * Compare credentials to see if saved values equal the given values
   *
   * @param bean
   * @param conn
   * @return true if user name, password and role match all rows otherwise false
   * @throws SQLException
   */
  public static boolean matchCreds(CredsBeanInterface bean, OracleConnection conn, String emUserName) throws SQLException
  {
    // Returns false when nothing is stored or the record holds no values, which makes saveCreds
    // write the bean's values.
    CredRecord rec = getCreds(bean, conn, emUserName);

    if (rec != null)
    {
        if (rec.m_values.length == 0)
            return false;

        for (int i = 0; i < rec.m_values.length; i++)
        {
          String col = rec.m_values[i].m_credentialSetColumn;
          String val = rec.m_values[i].m_credentialValue;
          
          // do not autofill if any of the value is null
          if (val == null || val.equals(""))
            return false;
          
          // User name and password compare exactly; any other column is taken as the role and
          // compared, ignoring case, with ROLES at the bean's selected index.
          if (col.toLowerCase().indexOf("username") != -1) {
              if (!val.equals(bean.getUserName()))
                return false;        
          }
          else if (col.toLowerCase().indexOf("password") != -1) {
              if (!val.equals(bean.getPassword()))
                  return false;
          }
          else 
          {
            int i1 = bean.getSelectedRole();
            String role = ROLES[i1];
            if (!val.equalsIgnoreCase(role))
                return false;
          }
        }
        
        // now check pdp information
        
        // first check for pdp null
        if(isEmpty(rec.getPdpValues()) && isEmpty(bean.getPdpValues()) )
          return true;
          
        
        // check whether only one side has pdp values
        if(( !isEmpty(rec.getPdpValues()) && isEmpty(bean.getPdpValues())) ||
           ( isEmpty(rec.getPdpValues()) && !isEmpty(bean.getPdpValues())) 
         )
          return false;
          
        // PDP values match when both sides are empty, or when both hold the same column names and
        // each pair of values is equal under isValueChanged. E.g. stored PDP=SUDO, RUNAS=x against
        // bean PDP=SUDO fails in this first loop because RUNAS has no partner.
        for (int i = 0; i < rec.getPdpValues().length; i++)
        {
          CredRowRecord pdpRec = rec.getPdpValues()[i]; 
          boolean columnFound = false;
          for (int k = 0; k < bean.getPdpValues().length; k++)
          {
            CredRowRecord beanPdpRec = bean.getPdpValues()[k];
            if(beanPdpRec.m_credentialSetColumn.equals(pdpRec.m_credentialSetColumn))
            {
               columnFound = true;
            }
          }
          if(!columnFound)
              return false;
          
        }
       // check the columns are  same
        for (int i = 0; i < bean.getPdpValues().length; i++)
        {
          CredRowRecord beanPdpRec = bean.getPdpValues()[i]; 
          boolean columnFound = false;
          for (int k = 0; k < rec.getPdpValues().length; k++)
          {
            CredRowRecord pdpRec = rec.getPdpValues()[k];
            if(beanPdpRec.m_credentialSetColumn.equals(pdpRec.m_credentialSetColumn))
            {
               columnFound = true;
            }
          }
          if(!columnFound)
              return false;
          
        }
        // compare the values for corresponding columns
        for (int i = 0; i < rec.getPdpValues().length; i++)
        {
          CredRowRecord pdpRec = rec.getPdpValues()[i];
          for (int k = 0; k < bean.getPdpValues().length; k++)
          {
            CredRowRecord beanPdpRec = bean.getPdpValues()[k];
            if(beanPdpRec.m_credentialSetColumn.equals(pdpRec.m_credentialSetColumn))
            {
               String pdpValue = beanPdpRec.m_credentialValue; 
               boolean sameValue = !isValueChanged(pdpValue, pdpRec.m_credentialValue);
               
               if(!sameValue) {
                 return false;
               }
            }
          }
        }
    } else 
      return false;

    return true;
  }
  
  /**
   * Null and zero-length arrays both count as empty.
   */
  private static boolean isEmpty(CredRowRecord[] values)
  {
    if(values == null || values.length == 0)
      return true;
    else
      return false;
  } 
  
  private static boolean isEmpty(String values)
  {
    if(values == null || values.length() == 0)
      return true;
    else
      return false;
  }  
  
  /**
   * Returns false for two empty values, null or "", true when only one is empty, otherwise the
   * result of an exact comparison; e.g. null and "" are unchanged, "root" and "Root" changed.
   */
  private static boolean isValueChanged(String val1, String val2)
  {
    if(isEmpty(val1) && isEmpty(val2))
      return false;
    
    if((!isEmpty(val1) && isEmpty(val2)) ||
       (isEmpty(val1) && !isEmpty(val2)) 
      )
      return true;
    
    return !val1.equals(val2);
  }
  
  public static boolean matchCreds(OracleConnection conn, String targetName, String targetType,
        String setName, String userName, String[] userCreds) throws SQLException
  {
     String[] prefCreds = 
       CredsUtil.getCreds(conn, targetName, targetType, setName, userName);
        
     if (prefCreds == null || userCreds == null ||
           prefCreds.length == 0 || userCreds.length == 0) return false;
  	
     int i;
     // Slots 0 and 1, user and password, have to be non-empty on both sides and equal exactly.
     for (i = 0; i < 2; i++) {
            
        if(prefCreds[i] == null || prefCreds[i].length() == 0 ||
              userCreds[i] == null || userCreds[i].length() == 0) 
              return false;
            
          if (!prefCreds[i].equals(userCreds[i]))
            return false;
         }
            
     // i is now 2, the role entry
     if (prefCreds.length == 3 && userCreds.length == 3)
     {
        // The role slot is compared only when both arrays have three entries, so with two entries
        // on either side the role is not checked; an empty role fails, otherwise case is ignored
        // and SYSDBA matches sysdba.
        if (prefCreds[i] == null || prefCreds[i].length() == 0 ||
        		userCreds[i] == null || userCreds[i].length() == 0)
        			return false;

        if (!(prefCreds[i].equalsIgnoreCase(userCreds[i])))
        	return false;
        }
			
     return true;
   }
  /**
   * Builds up a normal TNS address string.
   *
   * @param host
   * @param port
   * @param sid
   * @return 
   */
   private static String buildTNSAddress(String host, String port, String sid, String targetType)
  {
    // Fills the template with host, port and sid in that order; osm_instance targets get the
    // template naming the instance as both service and instance, every other type the SID
    // template. Host and port are Strings, so MessageFormat inserts them unformatted, e.g. port
    // "1521" stays 1521.
    Object[] args = { host, port, sid };

	if ( (targetType != null) && (targetType.equals("osm_instance")) ) 
	{
      return (MessageFormat.format(TNS_DESC_ASM, args));    
    }
    else
    {
      return (MessageFormat.format(TNS_DESC_NO_OH, args));
    }
  }
  
  private static String buildTNSAddressPDB(String host, String port, String servicename, String targetType)
  {
	// Connects by service name over tcp; the targetType argument does not change the result.
	Object[] args = { host, port ,servicename};
	return (MessageFormat.format(TNS_DESC_SERVICE, args));    
  }
  
  /**
   * Builds up a secure TNS address string
   *
   * @param host
   * @param port
   * @param sid
   * @return
   */
  private static String buildSecureTNSAddress(String host, String port, String sid, String targetType)
  {
    // Secure counterpart of buildTNSAddress, using tcps with the same host, port and sid
    // placement.
    Object[] args = { host, port, sid };
    if ( (targetType != null) && (targetType.equals("osm_instance")) ) 
	{
      return (MessageFormat.format(SECURE_TNS_DESC_ASM, args));    
    }
    else
    {
      return (MessageFormat.format(SECURE_TNS_DESC_NO_OH, args));
    }
  }


  /**
   * Given a target descriptor of the form host:port/name builds up a TNS descriptor.
   *
   * @param descriptor
   * @return
   */
  public static String formDescriptor(String descriptor)
  {
    int index = 0;
    // Input without a slash is returned unchanged.
    if ((index = descriptor.indexOf("/")) == -1)
      return descriptor;

    String service = descriptor.substring(index + 1);

    StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);

    // Example: "db1:1521/orcl" gives host "db1", port "1521" and service "orcl". With only a host
    // before the slash, or none, the input is returned as is.
    if (destTokenizer.countTokens() < 2)
      return descriptor;

    // Only the first two colon-separated tokens are used, so "h:1521:x/s" connects to host h on
    // port 1521.
    String host = destTokenizer.nextToken();
    String port = destTokenizer.nextToken();

    // The service part is everything after the first slash, further slashes included; the
    // descriptor uses lowercase keywords and tcp.
    String ret =
      "(description=(address=(host=" + host + ")(protocol=tcp)(port=" + port + "))(connect_data=(service_name=" +
      service + ")(server=dedicated)))";
    return ret;
  }

  /**
   * Builds up TNS Address out of the target Host, Port and SID values.
   */
  public static final String getTNSAddr(Connection conn, String target,
                                        String type) throws SQLException
  {
    // prepare statement and result set
    PreparedStatement pstmt = null;
    java.sql.ResultSet rset = null;
    try
    {
      // build up the query
      pstmt = conn.prepareStatement("select prop.property_name, prop.property_value " +
                                    "from mgmt_target_properties prop, mgmt_targets tgt where  " +
                                    "tgt.target_name = ? and tgt.target_type = ? and  " +
                                    "tgt.target_guid = prop.target_guid and  " +
                                    "prop.property_name in ('MachineName','Port','SID','ServiceName')");

      // set parameters
      pstmt.setString(1, target);
      pstmt.setString(2, type);

      // get name value pairs
      rset = pstmt.executeQuery();

      // iterate thru the name value pairs
      String sid = null, host = null, port = null, servicename = null;
      
      // When a property appears more than once, the last row read wins.
      while (rset.next())
      {
        // use this for property name
        String propname = rset.getString(1);

        // get SID
        if (propname.equals("SID"))
        {
          String propval = rset.getString(2);
          sid = propval;
        }

        // get Host
        else if (propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          host = propval;
        }

        // get Port
        else if (propname.equals("Port"))
        {
          String propval = rset.getString(2);
          
          port = propval;
        }
		//get Servicename
		else if (propname.equals("ServiceName"))
		{
			String propval = rset.getString(2);
			servicename = propval;
		}
      }

      // return null if a required property is missing
		if ("oracle_pdb".equals(type))
		{
			// oracle_pdb targets need a ServiceName and connect by service; every other type needs
			// a SID. A missing host or port returns null for either kind.
			if (host == null || port == null || servicename == null)
		        return null;
      }
		else
		{
			if (host == null || port == null || sid == null)
		        return null;
      }

      // message format arguments
      String tnsaddr;	
		if ("oracle_pdb".equals(type))
		{
			tnsaddr = buildTNSAddressPDB(host,port,servicename,type);
		}
		else
      tnsaddr = buildTNSAddress(host, port, sid, type);

      return tnsaddr;
    }
    finally
    {
      // close statement and result set
      JDBCUtil.close(pstmt);
      // The connection belongs to the caller and stays open.
      JDBCUtil.close(rset);
    }
  }

  /**
   * Builds up the secure TNS Address out of the target Host,
   * SPort and SID values.
   */
  public static final String getSecureTNSAddr(Connection conn, String target,
                                              String type) throws SQLException
  {
    // prepare statement and result set
    PreparedStatement pstmt = null;
    // Same lookup as getTNSAddr but with the secure port SPort and always by SID, so a target
    // without a SID property yields null even when it is oracle_pdb.
    java.sql.ResultSet rset = null;
    try
    {
      // build up the query
      pstmt = conn.prepareStatement("select prop.property_name, prop.property_value " +
                                    "from mgmt_target_properties prop, mgmt_targets tgt where  " +
                                    "tgt.target_name = ? and tgt.target_type = ? and  " +
                                    "tgt.target_guid = prop.target_guid and  " +
                                    "prop.property_name in ('MachineName','SPort','SID')");

      // set parameters
      pstmt.setString(1, target);
      pstmt.setString(2, type);

      // get name value pairs
      rset = pstmt.executeQuery();

      // iterate thru the name value pairs
      String sid = null, host = null, port = null;
      while (rset.next())
      {
        // use this for property name
        String propname = rset.getString(1);

        // get SID
        if (propname.equals("SID"))
        {
          String propval = rset.getString(2);
          sid = propval;
        }

        // get Host
        else if (propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          host = propval;
        }

        // get secure Port
        else if (propname.equals("SPort"))
        {
          String propval = rset.getString(2);
          port = propval;
        }
      }

      // return null if a required property is missing
      if (host == null || port == null || sid == null)
        return null;

      // message format arguments
      String tnsaddr = buildSecureTNSAddress(host, port, sid, type);

      return tnsaddr;
    }
    finally
    {
      // close statement and result set
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  public static final String getServiceName(Connection conn, String target) throws SQLException
  {
    PreparedStatement pstmt = null;
    java.sql.ResultSet result = null;
    try
    {
      // Reads all properties of the rac_database target with this name and derives one service
      // name from them.
      pstmt = conn.prepareStatement("select prop.property_name, prop.property_value " +
                                    "from mgmt_target_properties prop, mgmt_targets tgt " +
                                    "where tgt.target_name =? and tgt.target_type=? and " +
                                    "tgt.target_guid=prop.target_guid");
      pstmt.setString(1, target);
      pstmt.setString(2, "rac_database");

      result = pstmt.executeQuery();

      String servicename = null, dbname = null, dbdomain = null;

      while (result.next())
      {
        String prop = result.getString(1);
        String val = result.getString(2);

        if (prop != null && prop.equals("ServiceName"))
          servicename = val;
        else if (prop != null && prop.equals("DBName"))
          dbname = val;
        else if (prop != null && prop.equals("DBDomain"))
          dbdomain = val;

        // The name is normalised after every row, so later rows re-apply these rules: an empty
        // ServiceName falls back to DBName, a comma-separated list keeps its first entry, and
        // DBDomain is appended unless already a suffix. E.g. ServiceName "sales,hr" with DBDomain
        // "corp" gives "sales.corp".
        if (servicename == null || servicename.equals(""))
          servicename = dbname;
        else
        {
          int ind = servicename.indexOf(",");

          if (ind != -1) // there may be multiple service names
            servicename = servicename.substring(0, ind);
        }

        if (servicename != null && dbdomain != null &&
            !servicename.endsWith(dbdomain))
          servicename = servicename + "." + dbdomain;
      }

      // Null when the target has neither a ServiceName nor a DBName property.
      return servicename;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Constructs a TNS addess for a RAC DB target. Get all its instances, then
   * the corresponding database targets, and their host names, ports and service
   * names.
   *
   * @param conn     An open JDBC connection
   * @param target   RAC database target name
   * @return         TNS address
   * @throws         SQLException if a database access error occurs
   */
  public static final String getRacTNSAddr(Connection conn, String target) throws SQLException
  {
    String hosts[] = null;
    String ports[] = null;
    String tnsAddress = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector comps = new Vector();

    try
    {
      // A null connection returns null without querying.
      if (conn == null)
        return tnsAddress;

      // Find the RAC database instances
      stmt =
        conn.prepareStatement("select member_target_name, member_target_type from " +
                              "mgmt_target_memberships where composite_target_name = ? and " +
                              "composite_target_type = ?");
      stmt.setString(1, target);
      stmt.setString(2, "rac_database");
      result = stmt.executeQuery();
      while (result.next())
      {
        // Member names of the rac_database composite; each is looked up below as an
        // oracle_database target with that name.
        String comp = result.getString(1);
        comps.addElement(comp);
      }

      // The membership statement is closed before the loop reuses stmt and result, because finally
      // closes only the last pair.
      JDBCUtil.close(stmt, result);

      hosts = new String[comps.size()];
      ports = new String[comps.size()];
      
      // Find ServiceName property for the RAC database target in question
      String serviceName = getServiceName(conn, target);

      // Find their host names and ports
      for (int i = 0; i < comps.size(); i++)
      {
        stmt =
          conn.prepareStatement("select prop.property_name, prop.property_value " +
                                "from mgmt_target_properties prop, mgmt_targets tgt where  " +
                                "tgt.target_name = ? and tgt.target_type = ? and  " +
                                "tgt.target_guid = prop.target_guid and  " +
                                "prop.property_name in ('MachineName','Port','SID','ServiceName')");
        stmt.setString(1, (String)comps.elementAt(i));
        stmt.setString(2, "oracle_database");
        result = stmt.executeQuery();
        while (result.next())
        {
          String prop = result.getString(1);
          // Only MachineName and Port are kept for each member; SID and ServiceName rows are read
          // and passed over.
          if (prop.equals("MachineName"))
            hosts[i] = result.getString(2);
          else if (prop.equals("Port"))
            ports[i] = result.getString(2);
        }
        JDBCUtil.close(stmt, result);
      }

      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";

      for (int i = 0; i < comps.size(); i++)
      {
        // Members lacking a host or port are left out of the address list; e.g. two complete
        // members give two ADDRESS entries followed by LOAD_BALANCE=yes, and none gives a list
        // holding only LOAD_BALANCE.
        if ((hosts[i] != null && !hosts[i].equals("")) && (ports[i] != null && !ports[i].equals("")))
          tnsAddress =
            tnsAddress + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
      }

      // Load balancing is specified in the TNS address.
      tnsAddress =
        tnsAddress + "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
      
      return tnsAddress;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Constructs a secure TNS addess for a RAC DB target. Get all its instances, then
   * the corresponding database targets, and their host names, ports and service
   * names.
   *
   * @param conn     An open JDBC connection
   * @param target   RAC database target name
   * @return         Secure TNS address
   * @throws         SQLException if a database access error occurs
   */
  public static final String getSecureRacTNSAddr(Connection conn,
                                                 String target) throws SQLException
  {

    // Same construction as getRacTNSAddr, with the secure port SPort and protocol TCPS in place of
    // Port and TCP.
    String hosts[] = null;
    String ports[] = null;
    String tnsAddress = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector comps = new Vector();

    try
    {
      if (conn == null)
        return tnsAddress;

      // Find the RAC database instances
      stmt =
        conn.prepareStatement("select member_target_name, member_target_type from " +
                              "mgmt_target_memberships where composite_target_name = ? and " +
                              "composite_target_type = ?");
      stmt.setString(1, target);
      stmt.setString(2, "rac_database");
      result = stmt.executeQuery();
      while (result.next())
      {
        String comp = result.getString(1);
        comps.addElement(comp);
      }

      JDBCUtil.close(stmt, result);

      hosts = new String[comps.size()];
      ports = new String[comps.size()];
      
      // Find ServiceName property for the RAC database target in question
      String serviceName = getServiceName(conn, target);

      // Find their host names and ports
      for (int i = 0; i < comps.size(); i++)
      {
        stmt =
          conn.prepareStatement("select prop.property_name, prop.property_value " +
                                "from mgmt_target_properties prop, mgmt_targets tgt where  " +
                                "tgt.target_name = ? and tgt.target_type = ? and  " +
                                "tgt.target_guid = prop.target_guid and  " +
                                "prop.property_name in ('MachineName','SPort','SID')");
        stmt.setString(1, (String)comps.elementAt(i));
        stmt.setString(2, "oracle_database");
        result = stmt.executeQuery();
        while (result.next())
        {
          String prop = result.getString(1);
          if (prop.equals("MachineName"))
            hosts[i] = result.getString(2);
          else if (prop.equals("SPort"))
            ports[i] = result.getString(2);
        }
        JDBCUtil.close(stmt, result);
      }

      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";

      for (int i = 0; i < comps.size(); i++)
      {
        if ((hosts[i] != null && !hosts[i].equals("")) && (ports[i] != null && !ports[i].equals("")))
          tnsAddress =
            tnsAddress + "(ADDRESS=(PROTOCOL=TCPS)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
      }

      // Load balancing is specified in the TNS address.
      tnsAddress =
        tnsAddress + "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
      
      return tnsAddress;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Helper function to check a String variable for empty values.
   */
  private static boolean checkEmpty(String val)
  {
    // Treats null and "" alike; a string of spaces counts as a value.
    if (val == null || val.equals(""))
      return true;
    else return false;
  }
  
  public static List getAggreagteTargetsPdpTypes(BajaContext bajaContext, String targetName, String targetType)
                                            throws SQLException
  {
    // Unique PDP Name List
    List uniquePdpName = new ArrayList();
    // Connection service
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());

    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    Connection conn = null;

    try
    {
      // Returns the distinct PDP types set on the hosts behind a target; the outer join reports
      // 'NONE' for hosts that have no PDP setting.
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      // Get the list of host which are associated with target
        // Get host of Cluster
      if("rac_database".equalsIgnoreCase(targetType)) {
          // A rac_database finds its hosts through hosted_by associations; any other type through
          // flattened membership associations to host targets.
          stmt = conn.prepareStatement("select distinct nvl(pdp_type, 'NONE' ) PDP_TYPE "+
                               " from MGMT_PDP_HOST_SETTING pdp, " +
                               "      (SELECT mta.dest_me_guid "+
                               "         FROM mgmt_assoc_instances mta"+
                               "        WHERE mta.source_me_guid IN "+
                               "              (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?) "+
                               "          AND mta.assoc_type='hosted_by')  s "+
                               " WHERE pdp.target_guid (+) = s.dest_me_guid ");
      } else {
          // Get Host of one node cluster or non cluster
         stmt = conn.prepareStatement("select distinct nvl(pdp_type, 'NONE' ) PDP_TYPE "+
                               " from MGMT_PDP_HOST_SETTING pdp, " +
                               " (SELECT target_guid "+
                               "     FROM mgmt_flat_target_assoc mfta, mgmt_targets mt"+
                               "    WHERE mfta.is_membership=1 "+
                               "      AND mfta.source_target_guid IN "+
                               "          (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?)"+
                               "      AND mfta.assoc_target_guid = mt.target_guid "+
                               "      AND mt.target_type='host')  s "+
                               " WHERE pdp.target_guid (+) = s.target_guid ");
      }
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      result = stmt.executeQuery();

      int nameIndex = result.findColumn("PDP_TYPE");

      while (result.next())
      {
        uniquePdpName.add(result.getString(nameIndex));
      }
    }
    catch (SQLException sqle)
    {
      // Errors are logged at debug level and rethrown; the connection is closed either way.
      m_log.debug("Caught exception while getting the Unique pdp info " + sqle.getMessage());
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return uniquePdpName;
  }

  public static Map getHostPdpNameMap(BajaContext bajaContext, String type)
  {
    // Connection service
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,
            ConnectionService.class.getName());
    Connection conn = null;
    Map hostPdpNameMap = null;
    try
    {
      conn = (OracleConnection)connSrv.getConnection(((HttpServletRequest)(bajaContext.getServletRequest())));
      hostPdpNameMap = getHostPdpNameMap(conn, type);
    }
    catch (SQLException sqle)
    {
      m_log.debug("Caught exception while getting the pdp info " + sqle.getMessage());
      // On an SQL error the result is null rather than an empty map, and the error is only logged.
      return hostPdpNameMap;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return hostPdpNameMap;
  }

  // Key target name, value PDP_TYPE of its host
  public static Map getHostPdpNameMap(Connection conn, String type)
                                            throws SQLException
  {
    // Keys are target names of the given type, values the PDP type of the host named by their
    // host_name; only hosts with a PDP setting appear, and a name seen twice keeps its last value.
    Map hostPdpNameMap = new HashMap();

    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    try
    {
       stmt = conn.prepareStatement("select distinct db_tgt.target_name target_name,host_tgt.target_type,pdp_type "+
                                    " from MGMT_PDP_HOST_SETTING setting, " +
                                    "      mgmt_targets host_tgt,"+
                                    "      mgmt_targets db_tgt"+
                                    " where  host_tgt.target_name = db_tgt.host_name "+
                                    "   and  host_tgt.target_type='host' "+
                                    "   and  db_tgt.target_type = ? "+
                                    "   and setting.target_guid = host_tgt.target_guid");
      stmt.setString(1, type);

      result = stmt.executeQuery();

      int nameIndex = result.findColumn("TARGET_NAME");
      int targetTypeIndex = result.findColumn("TARGET_TYPE");
      int pdpTypeIndex = result.findColumn("PDP_TYPE");

      while (result.next())
      {
        hostPdpNameMap.put(result.getString(nameIndex), result.getString(pdpTypeIndex));
      }
    }
    catch (SQLException sqle)
    {
      m_log.debug("Caught exception while getting the pdp info " + sqle.getMessage());
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return hostPdpNameMap;
  }


  public static String getHostPdpName(Connection conn, String targetName, String targetType)
  {
    // Prepared statement and result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    String pdpType = null;
    try
    {
       // Get the PDP type of the host of the given target
       stmt = conn.prepareStatement("select distinct db_tgt.target_name target_name,pdp_type "+
                                    " from MGMT_PDP_HOST_SETTING setting, " +
                                    "      mgmt_targets host_tgt,"+
                                    "      mgmt_targets db_tgt"+
                                    " where  host_tgt.target_name = db_tgt.host_name "+
                                    "   and  host_tgt.target_type='host' "+
                                    "   and  db_tgt.target_type = ? "+
                                    "   and  db_tgt.target_name = ? "+
                                    "   and setting.target_guid = host_tgt.target_guid");
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);

      result = stmt.executeQuery();

      int nameIndex = result.findColumn("TARGET_NAME");
      int pdpTypeIndex = result.findColumn("PDP_TYPE");

      // Returns the PDP type from the first matching row, or null when the host has no setting,
      // the target is unknown or the query fails; errors are logged, never thrown.
      if(result.next())
      {
        pdpType = result.getString(pdpTypeIndex);
      }
    }
    catch (SQLException sqle)
    {
      m_log.debug("Caught exception while getting the pdp info " + sqle.getMessage());
      return pdpType;
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    return pdpType;
  }
  
    public static List getPdpUIData(Locale locale, CredRowRecord[] pdpValues, String configuredPdp, 
                                    String errorToDisplay) throws SQLException
    {     
      List val = new ArrayList();
      Map uiData = new HashMap();
      // Builds one map of UI flags and values for the PDP section and returns it as the only
      // element of a list.
      ResourceBundle bundle = ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale);
      
      String selectedPdp = getPdpValueByColumn(pdpValues, "PDP");
      // The stored PDP type, or NONE when pdpValues holds no PDP column.
      selectedPdp = (selectedPdp == null) ? "NONE" : selectedPdp;
      
      String RUN_AS_NAME = "runAs";
      String PROFILE_NAME = "profile";
      String PDP_NAME = "pdpName";
      
        if (configuredPdp != null )
        {
          // With a PDP configured for the host the type combo is disabled and the configured type
          // travels in a hidden field; RunAs and Profile stay editable only when that PDP's
          // metadata has the column, and are prefilled only when the stored type equals the
          // configured one. E.g. stored SUDO with configured SUDO shows the stored RunAs value,
          // stored NONE leaves it blank.
          uiData.put("pdpTypeComboDisabled", Boolean.TRUE);
          uiData.put("hiddenpdpNameValue", configuredPdp);
          uiData.put("hiddenpdpNameParam", PDP_NAME);
          uiData.put("renderHiddenpdpNameField", Boolean.TRUE);
          
          if(!isColumnOfGivenPdp(configuredPdp, "RUNAS"))
          {
            uiData.put("pdpColumnRunAsDisabled", Boolean.TRUE);
            uiData.put("hiddenRunAsNameValue", "" );
            uiData.put("hiddenRunAsParam", RUN_AS_NAME);
            uiData.put("renderHiddenRunAsField", Boolean.TRUE);
          } 
          else if(selectedPdp.equals(configuredPdp))
          {
            uiData.put("pdpColumnRunAsText", getPdpValueByColumn(pdpValues, "RUNAS"));
          }
           
          if(!isColumnOfGivenPdp(configuredPdp, "PROFILE"))
          {
            uiData.put("pdpColumnProfileDisabled", Boolean.TRUE);
            uiData.put("hiddenProfileNameValue", "");
            uiData.put("hiddenProfileParam", PROFILE_NAME);
            uiData.put("renderHiddenProfileField", Boolean.TRUE);
          } 
          else if(selectedPdp.equals(configuredPdp))
          {
            uiData.put("pdpColumnProfileText", getPdpValueByColumn(pdpValues, "PROFILE"));
          }
          // The combo then shows the configured type, whatever type was stored.
          selectedPdp = configuredPdp; 
        }
        else 
        {
           // Without a configured PDP the combo and both fields are disabled, empty values travel
           // in hidden fields, and NONE is shown.
           uiData.put("pdpTypeComboDisabled", Boolean.TRUE);
           uiData.put("hiddenpdpNameValue", configuredPdp);
           uiData.put("hiddenpdpNameParam", PDP_NAME);
           uiData.put("renderHiddenpdpNameField", Boolean.TRUE);
           uiData.put("pdpColumnRunAsDisabled", Boolean.TRUE);
           uiData.put("hiddenRunAsNameValue", ""); 
           uiData.put("hiddenRunAsParam", RUN_AS_NAME);
           uiData.put("renderHiddenRunAsField", Boolean.TRUE);
           uiData.put("pdpColumnProfileDisabled", Boolean.TRUE);
           uiData.put("hiddenProfileNameValue", "");
           uiData.put("hiddenProfileParam", PROFILE_NAME);    
           uiData.put("renderHiddenProfileField", Boolean.TRUE);
           selectedPdp = "NONE";
        }   
      
      List optionList = getDisplayPDPOptionsList(bundle);
      uiData.put("pdpTypeComboName", PDP_NAME);
      uiData.put("pdpTypeComboNLSDisplayText", bundle.getString("PDP_TYPE_COLUMN_HEADER"));
      uiData.put("pdpTypeComboOptionList", optionList);
      uiData.put("selectedValue", selectedPdp);

  
      uiData.put("pdpColumnRunAsName", RUN_AS_NAME);
      uiData.put("pdpColumnRunAsNLSDisplayText", bundle.getString("PDP_COLUMN_RUNAS"));
    
      uiData.put("pdpColumnProfileName", PROFILE_NAME);
      uiData.put("pdpColumnProfileNLSDisplayText", bundle.getString("PDP_COLUMN_PROFILE"));
     
      // An error text, when given, is attached to the RunAs field as an error-type message.
      if(errorToDisplay != null)
      {
        uiData.put("emptyRunAsError", errorToDisplay);
        uiData.put("emptyRunAsErrorType", "error");
      }  
      
      val.add(uiData);
      return val;
    }
    
    
  
  /**
   * Keys of each option map: the localized label and the value the option submits.
   */
  public static String PDP_OPT_NLS_VALUE  = "optNLSValue";
  public static String PDP_OPT_ACTUAL_VALUE  = "optValue";
  
  // Display PDP options list: NONE, SUDO and POWERBROKER
  public static List getDisplayPDPOptionsList(ResourceBundle bundle)
  {
      List optionList = new ArrayList();
      Map option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_NONE")); 
      option.put(PDP_OPT_ACTUAL_VALUE, "NONE");
      optionList.add(option);    
      option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_SUDO")); 
      option.put(PDP_OPT_ACTUAL_VALUE, "SUDO");
      optionList.add(option);
      option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_POWERBROKER"));
      option.put(PDP_OPT_ACTUAL_VALUE, "POWERBROKER");
      optionList.add(option);
      return optionList;
  }
  // Creatable PDP options list: SUDO and POWERBROKER
  public static List getCreatablePDPOptionsList(ResourceBundle bundle)
  {
      List optionList = new ArrayList();
      
      Map option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_SUDO")); 
      option.put(PDP_OPT_ACTUAL_VALUE, "SUDO");
      optionList.add(option);
      option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_POWERBROKER"));
      option.put(PDP_OPT_ACTUAL_VALUE, "POWERBROKER");
      optionList.add(option);
      return optionList;
  } 
  
  // Search PDP options list: the creatable options preceded by ALL
  public static List getSearchPDPOptionsList(ResourceBundle bundle)
  {
       // ALL is inserted at index 0, ahead of the creatable options.
       List optionList = getCreatablePDPOptionsList(bundle);
      
      Map option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_SEARCH_COMBO_OPTION_ALL"));
      option.put(PDP_OPT_ACTUAL_VALUE, "ALL");
      optionList.add(0,option);
      
      return optionList;
  }
  
  
   // Search PDP options list: the creatable options preceded by ALL, NOT_APPLICABLE and NONE
  public static List getAllHostSearchPDPOptionsList(ResourceBundle bundle)
  {
       // Each insertion uses a fixed index, so the final order is ALL, NOT_APPLICABLE, NONE, then
       // the creatable options.
       List optionList = getCreatablePDPOptionsList(bundle);
      
      Map option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_SEARCH_COMBO_OPTION_ALL"));
      option.put(PDP_OPT_ACTUAL_VALUE, "ALL");
      optionList.add(0,option);
      
      option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_NOT_APPLICABLE"));
      option.put(PDP_OPT_ACTUAL_VALUE, "NOT_APPLICABLE");
      optionList.add(1,option);
      
      option = new HashMap();
      option.put(PDP_OPT_NLS_VALUE,  bundle.getString("PDP_TYPE_NONE"));
      option.put(PDP_OPT_ACTUAL_VALUE, "NONE");
      optionList.add(2,option);
      
      return optionList;
  }
  
   public static String getPdpValueByColumn(CredRowRecord[] pdpValues, String columnName)
   {
      // A null array gives null; otherwise the last record whose column name equals columnName
      // exactly wins, and null when none does.
      if(pdpValues == null)
         return null;
      String value = null; 
      for(int nn =0; nn < pdpValues.length; nn++)
      {
        CredRowRecord val = pdpValues[nn];
        
        if (val.getCredentialSetColumn().equals(columnName))
            value = val.getCredentialValue();
      }
      return value;
    }
    
    public static boolean isColumnOfGivenPdp(String pdpName, String columnName) 
    {
      // True only when the PDP's metadata lists a column with exactly this name; unknown PDPs or
      // empty column lists give false.
      CredentialManager crdm = CredentialManager.getInstance();
     PdpMetadata meta = crdm.getPdpMetadata(pdpName);
      if(meta == null)  
        return false;
      
      List cols  = meta.getPdpMetadataColumns();
      
      if(cols == null || !(cols.size() > 0))
         return false;
      
      for(int nn = 0; nn < cols.size(); nn++)
      {
        PdpMetadataColumn col = (PdpMetadataColumn)cols.get(nn);
        if(col.getPdpColumnName().equals(columnName))
          return true;
      }
      
      return false;
   }

    protected static final PDPRuntime getPDPRuntimeFromCredsMap(Map creds) throws PDPException {
        // Reads the PDP, RUNAS and PROFILE entries; a null or empty map gives null without calling
        // getPdpRuntime.
        if (creds == null || creds.size() == 0 ) return null;   
        
        String pdpType = (String)creds.get("PDP");
        String runAs = (String)creds.get("RUNAS");
        String profile = (String)creds.get("PROFILE");
    
        PDPRuntime pdpRuntime = getPdpRuntime(pdpType, runAs, profile);
        return pdpRuntime;
    }
    
    public static PDPRuntime getPdpRuntime(String pdpType, String runAs, String profile) throws PDPException {
        // No runtime is built for a blank or NONE type or a blank run-as user; a blank profile is
        // just left out. E.g. (SUDO, appuser, "") gives a runtime named SUDO with run-as appuser
        // and no PROFILE property.
        if ( (pdpType == null) || "".equals(pdpType.trim()) || 
            "NONE".equals(pdpType) || (runAs == null) || "".equals(runAs.trim()) ) return null; 
        
        
        PDPRuntime pdpRuntime = new PDPRuntime();   
        
        // Add profile information only if specified
        if ((profile != null) && !"".equals(profile.trim())) {
             NVProperty nVProperty = new NVProperty("PROFILE", profile);
            pdpRuntime.addPDPProperty(nVProperty);      
        }   
    
        pdpRuntime.setPDPName(pdpType);
        pdpRuntime.setRunAs(runAs);
        return pdpRuntime;
    }

 
   public static boolean isValidPdpInfo(String pdpType, String runAs, String profile) {
       // Returns false only for a real PDP type, non-empty and not NONE, with a blank run-as user
       // but a non-blank profile; every other combination passes, including a type with neither
       // field.
       if ( ((pdpType != null) && !"".equals(pdpType)) 
             && !"NONE".equals(pdpType)) {
           if ( ((runAs == null) || "".equals(runAs.trim())) &&
               ((profile != null) && !"".equals(profile.trim()))) {
               return false;
           }
       }
       return true;
   }
   
   public static boolean isRequiredPdpValuesPresent(Map valueMap) {
       // With no PDP entry there is nothing to require; otherwise the check fails only when a
       // profile is given without a run-as user.
       if ( (valueMap == null) ||
            (valueMap.get("PDP") == null) ) {
           return true;
       }
       boolean requiredPdpAvailable = true;
       
       String runAs = (String)valueMap.get("RUNAS");
       String profile = (String)valueMap.get("PROFILE");
       
       if ( ((runAs == null) || "".equals(runAs.trim())) &&
           ((profile != null) && !"".equals(profile.trim())) ) {
           requiredPdpAvailable = false;
       }
       return requiredPdpAvailable;
   }
    
     public static String getRunAsRequiredErrorMessage(ResourceBundle prefBundle) {
                         
          // get the NLS comp name for run as column
          String runAs = prefBundle.getString("PDP_COLUMN_RUNAS");
    
          //Reformat the error message
          String msg = prefBundle.getString("PDP_ERR_REQUIRED_SETTING_NULL_FMT");
         
          // The localized RunAs label fills placeholder {0} of the localized format string.
          msg = MessageFormat.format(msg, runAs);

          return msg;
     }  

  /**
   * nested class used to hold information on columns
   */
  public static class ColStruct
  {
    /**
     * Column entries in set###column form, in query order.
     */
    public Vector colVec;
    /**
     * Maps each set###column entry to {message id, default display name}.
     */
    public Hashtable nlsMap;

    public ColStruct(Vector vec, Hashtable hash)
    {
      colVec = vec;
      nlsMap = hash;
    }
  }
    /**
     * Codes isValidPdp returns; the caller passes its own success value, which comes back when no
     * rule applies.
     */
    public static  int MALFORMED_PDP_ERR = 1000;
    public static  int MALFORMED_PDP_ERR_PROFILE_SPECIFIED_IN_SUDO = 1001;
    public static  int INVALID_PDP_TYPE_ERR = 1001;
    
    public static int isValidPdp(String pdp, String runAs, String profile, int success)
    {
       int returnCode = success;
        // A non-empty type that matches no PDP metadata name fails at once with
        // INVALID_PDP_TYPE_ERR, before the field rules run.
        if(!isEmpty(pdp)) { // check if proper pdp type is given
             CredentialManager crdm = CredentialManager.getInstance();
             boolean validSettingType = false;
            // Get the PDP Metadata List
            List metaList  = crdm.getPdpMetadataList();
            for(int i = 0; i < metaList.size(); i++)
            {
                 PdpMetadata meta = (PdpMetadata)metaList.get(i);
                 if(meta.getPdpName().equals(pdp)) {
                   validSettingType = true;
                   break;
                 }
            }
            if(!validSettingType) {
                 returnCode = INVALID_PDP_TYPE_ERR;
                 System.out.println(" RETURNING 00 $$"+ INVALID_PDP_TYPE_ERR );
                 return returnCode;
              }
        }   
        // check if profile is entered while runas or pdp valeus are not entered.
        
        if(!isEmpty(profile) && (isEmpty(pdp) || isEmpty(runAs))) {
           System.out.println(" RETURNING 11 $$"+ MALFORMED_PDP_ERR );
           returnCode =  MALFORMED_PDP_ERR; 
        }
        
        // Later rules overwrite earlier codes, so the last rule that applies decides. E.g. SUDO
        // with an empty run-as and a profile is first MALFORMED_PDP_ERR, then overwritten by
        // MALFORMED_PDP_ERR_PROFILE_SPECIFIED_IN_SUDO.
        if(!isEmpty(runAs) && isEmpty(pdp))
          returnCode = MALFORMED_PDP_ERR;
          
        if(!isEmpty(pdp) && isEmpty(runAs))
          returnCode = MALFORMED_PDP_ERR;
        
        // if pdp is sudo and profile is entered
        if("SUDO".equals(pdp) && !isEmpty(profile))
           returnCode = MALFORMED_PDP_ERR_PROFILE_SPECIFIED_IN_SUDO;
        
        System.out.println(" RETURNING 222 $$"+ returnCode );   
        
        return returnCode;
     }
     
     public static String getTrimmedValue(String val)
     {
       // Null passes through unchanged; otherwise leading and trailing whitespace is removed.
       if(val != null)
          val = val.trim();
       return val;
      }   

   /** 
   * getFlatTargetCount - API to get the target count of a type from mgmt_flat_target_assoc table for selected aggregate target.
   *
   * @param conn     An open JDBC connection
   * @param aggregateTName - aggregate target name, like Host Name or RAC database name
   * @return         count of targets of searched type.
   * @throws         SQLException if a database access error occurs
   */
  public static int getFlatTargetCount(Connection conn, String aggregateTName, String aggregateTType, String searchTType) throws SQLException
  {
    // prepare the statement & result set
    PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    int tgtCnt = 0;
    try
    {
      // Counts membership associations from the named aggregate to targets of searchTType,
      // returning 0 when no row comes back; the caller's connection stays open.
      stmt = conn.prepareStatement("SELECT count(1) TARGET_COUNT "+
                                   " FROM mgmt_flat_target_assoc mfta, mgmt_targets mt "+
                                   " WHERE mfta.is_membership=1 "+
                                   " AND mfta.source_target_guid in (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?) "+
                                   " and mfta.assoc_target_guid = mt.target_guid "+
                                   " and mt.target_type=? ");
      stmt.setString(1, aggregateTName);
      stmt.setString(2, aggregateTType);
      stmt.setString(3, searchTType);

      result = stmt.executeQuery();

      if (result.next())
      {
         tgtCnt = result.getInt(result.findColumn("TARGET_COUNT"));       
      }
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, result);
    }
    return tgtCnt;
  }
  
  /** 
   * getJobName - API to get the job name from the job id.
   *
   * @param conn  An open JDBC connection
   * @param jobID job id not null
   * @return         job name, or null if no job has the id.
   * @throws         SQLException if a database access error occurs
   */
  public static String getJobName(Connection conn, String jobID) throws SQLException
  {
    // prepare the statement & result set
    PreparedStatement stmt = null;
    java.sql.ResultSet resultSet = null;
    String jobName = null;
    try
    { 
      // Returns the name of the first job row with this id, or null when no job has it; the
      // caller's connection stays open.
      stmt = conn.prepareStatement("SELECT job_name FROM mgmt_job where job_id = ?");
    
      stmt.clearParameters();
      stmt.setString(1, jobID);

      resultSet = stmt.executeQuery();

      if (resultSet.next())
        jobName = resultSet.getString(1);
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, resultSet);
    }
    return jobName;  
  }

}
