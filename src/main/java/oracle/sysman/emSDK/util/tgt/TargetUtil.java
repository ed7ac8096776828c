/*
 * Answers questions about monitored target types and targets from the management repository, and
 * maintains several process-wide caches for those answers. The type-classification checks
 * (aggregate, group, composite, cluster, service, system) all read one per-type property cache
 * built by getTargetTypeProperties, which is rebuilt under a lock whenever an unknown type is
 * asked for. A second lock guards the list of types that can be sources of composite containment.
 * Other methods load lifecycle-status and site values with localized names, run a JMX operation to
 * apply JRF to a WebLogic domain, and invalidate repoless target, target-group and per-session JRF
 * caches afterwards.
 */
package oracle.sysman.emSDK.util.tgt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class TargetUtil {

    /**
     * The outer join keeps every list-of-values property (lov_type > 0) even when it has no
     * enumerated values, so such a property comes back with a null property_value and ends up as
     * an empty list in getMasterListPropertyValues.
     */
    private final static String GTP_ENUM_VALUE_SQL = "SELECT b.property_name, a.property_value FROM em_property_enum a, mgmt_all_target_props b Where b.property_name not in(?) AND a.property_name(+) = b.property_name AND b.lov_type > 0 ORDER BY a.property_name";

    private final static String YES_VALUE = "1";

    private final static String IS_AGGREGATE = "is_aggregate";

    private final static String IS_GROUP = "is_group";

    private final static String IS_REDUNDANCY_GROUP = "is_cluster";

    private final static String IS_SERVICE = "is_service";

    private final static String IS_AGGREGATE_SERVICE = "is_aggregate_service";

    private final static String IS_SYSTEM = "is_system";

    private final static String IS_COMPOSITE = "is_composite";

    private final static String IS_CLUSTER = "is_cluster";

    private final static Logger m_log = Logger.getLogger(TargetUtil.class);

    // cache stuff
    public static final String JRF_ENABLED_CACHE_KEY = "oracle.sysman.emSDK.util.tgt.TargetUtil.JRF_ENABLED_CACHE_KEY";
    public static final String IS_JRF_ENABLED = "isJRFEnabled";
    public static final String LIFE_CYCLE_STATUS_PROP = "orcl_gtp_lifecycle_status";
    public static final String SITE_PROP = "orcl_gtp_site";
    /**
     * Key under which a type's me_class column is stored in the same per-type map as its real
     * property names, so callers read it with getTargetTypePropertyValue like any other property.
     */
    private final static String ME_CLASS = "ME_CLASS";
    private final static String ME_CLASS_SYSTEM = "SYSTEM";
    private final static String ME_CLASS_GROUP = "GROUP";

    /**
     * Row fetch size used by the type-cache queries so that the whole type catalog comes back in
     * few round trips.
     */
    private static final int targetTypeMaxFetchSize = 100;
    /**
     * Each row is (target_type, property_name, property_value, me_class); because the IN filter is
     * applied after the outer join, a type with none of the listed flag properties yields no row
     * at all, which is why GET_ALL_TYPES_SQL is run as a second pass.
     */
    private static final String GET_TARGET_TYPE_SQL = new StringBuilder("SELECT * FROM (\n").append(
            "     SELECT t.target_type, p.property_name, p.property_value ,t.me_class \n").append(
            "       FROM mgmt_target_types t, mgmt_type_properties p \n").append("      WHERE t.target_type = p.target_type (+) \n").append(
            "      ) x \n").append("WHERE \n").append(
            "    x.property_name IN ('is_aggregate','is_group','is_cluster','is_service','is_aggregate_service','is_system','is_composite','is_cluster')")
            .toString();

    /**
     * Lists the distinct source types of every association type that extends composite_contains in
     * the non-inverse direction.
     */
    private static final String GET_SRC_FOR_COMP_CONT_SQL = "SELECT distinct p.source_type parent_type   FROM MGMT_ASSOC_TYPE_ALLOWED_PAIRS p,        MGMT_ASSOC_TYPE_EXTENDS e  WHERE p.assoc_type = e.assoc_type    AND e.is_inverse = 0    AND e.extended_assoc_type = 'composite_contains'";

    /**
     * Gives every known type with its me_class; used to tell a known type without flag properties
     * from a type missing from the cache.
     */
    private static final String GET_ALL_TYPES_SQL = "SELECT target_type, me_class FROM mgmt_target_types";

    /**
     * Type name to property map (flag properties plus ME_CLASS); read and replaced only while
     * holding getAllTypePropsLock.
     */
    private static HashMap<String, HashMap<String, String> > allTypePropertiesMap = new HashMap<String, HashMap<String, String> >();
    /**
     * Loaded lazily and reloaded whenever it is empty, so a repository with no such types queries
     * again on every call.
     */
    private static ArrayList<String> typesSrcForCompContains = new ArrayList<String>();
    /**
     * Every type name seen by GET_ALL_TYPES_SQL, mapped to itself; only its keys are used, as a
     * set of known types.
     */
    private static HashMap<String, String> allTypesMap = new HashMap<String, String> ();
    /**
     * Guards allTypePropertiesMap and allTypesMap together, so a reader never sees one rebuilt
     * without the other.
     */
    private static Object getAllTypePropsLock = new Object();

    private static Object getSourceForCompositeContainsLock = new Object();

    // if the given target type is an Aggregate type
    public static boolean isAggregate(HttpServletRequest request, String targetType)
    {
        // A type that is unknown or has no is_aggregate entry gives a null value, so the result is
        // false.
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_AGGREGATE)));
    }

    // if the given target type is a Group type:
    // true when the is_group property is "1", otherwise when the ME_CLASS property is GROUP.
    public static boolean isGroup(HttpServletRequest request, String targetType)
    {
        boolean isGroup = false;
        // For example, is_group "0" with me_class GROUP gives false here and then true from the
        // ME_CLASS fallback below.
        isGroup = ("1".equals(getTargetTypePropertyValue(request, targetType, IS_GROUP)));
        if (!isGroup) {
            // is_group property is false, get value from ME_CLASS
            isGroup = (ME_CLASS_GROUP.equals(getTargetTypePropertyValue(request, targetType, ME_CLASS)));
        }
        return(isGroup);
    }

    // if the given target type is a Composite type
    public static boolean isComposite(HttpServletRequest request, String targetType)
    {
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_COMPOSITE)));
    }

    // if the given target type is a Cluster type
    public static boolean isCluster(HttpServletRequest request, String targetType)
    {
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_CLUSTER)));
    }

    // if the given target type is a Cluster type
    public static boolean isCluster(String targetType)
    {
        // Usable only during a JSF request, because the HTTP request is taken from the current
        // FacesContext.
        final FacesContext fc = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        return isCluster(request, targetType);
    }

    public static boolean isComposite(String targetType)
    {
        final FacesContext fc = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        return isComposite(request, targetType);
    }

    public static boolean isSourceForCompositeContains(String targetType) {
        final FacesContext fc = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        return isSourceForCompositeContains(request, targetType);
    }

    // if the given target type is a source for composite contains
    public static boolean isSourceForCompositeContains(HttpServletRequest request, String targetType)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("IN isSourceForCompositeContains() for target type " + targetType);
        // Blank or null types are rejected before the lock is taken and before any connection is
        // opened.
        if (targetType == null || targetType.trim().length() == 0)
            return false;

        // The servlet context is needed only to look up ConnectionService if the list has to be
        // loaded.
        ServletContext context = request.getSession().getServletContext();

        synchronized (getSourceForCompositeContainsLock) {
            // An empty list counts as not loaded, so a failed load or a repository with no
            // matching types is retried on the next call.
            if (typesSrcForCompContains == null || typesSrcForCompContains.isEmpty()) {
                if (m_log.isDebugEnabled())
                    m_log.debug("getSourceForCompositeContainsLock(): rebuilding cache");
                // The list is swapped for a fresh one before filling, and emptied again if an
                // SQLException occurs midway, so a partial list is never treated as loaded.
                typesSrcForCompContains = new ArrayList<String>();
                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

                PreparedStatement  stmt = null;
                ResultSet  result = null;
                Connection conn = null;
                
                PreparedStatement  typesStmt = null;
                ResultSet  typesRs = null;

                try
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Query: " + GET_SRC_FOR_COMP_CONT_SQL);
                    conn = connSrv.getConnection(request);
                    stmt = conn.prepareStatement(GET_SRC_FOR_COMP_CONT_SQL);
                    // Fetch size only tunes round trips; every row is still read.
                    stmt.setFetchSize(targetTypeMaxFetchSize); // set big fetch size for result set
                    result = stmt.executeQuery();
                    while (result.next())
                    {
                        String tType = result.getString(1);
                        // Null or empty type names are skipped so that contains() never matches
                        // them.
                        if (tType != null && !tType.isEmpty()) {
                            typesSrcForCompContains.add(tType);
                        }
                    }
                }
                catch(SQLException e) {
                    m_log.error(e.getMessage(), e);
                    // Clearing after a failure keeps rows read before the error from being taken
                    // as the full list.
                    typesSrcForCompContains.clear();
                }
                finally
                {
                    // typesStmt and typesRs are never assigned in this method, so this close
                    // receives nulls.
                    JDBCUtil.close(typesStmt, typesRs);
                    JDBCUtil.close(conn, stmt, result);
                }
            }
            // The lookup stays inside the synchronized block because another thread may be
            // replacing the list.
            return (typesSrcForCompContains != null ? typesSrcForCompContains.contains(targetType) : false);
        }
    }

    // if the given target type is a cluster
    public static boolean isRedundancyGroup(HttpServletRequest request, String targetType)
    {
        // Reads the same is_cluster property as isCluster, so the two checks give the same answer
        // for a type.
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_REDUNDANCY_GROUP)));
    }

    // if the given target type is a Service Target.
    public static boolean isService(HttpServletRequest request, String targetType)
    {
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_SERVICE)));
    }

    // if the given target type is an aggregate service Target.
    public static boolean isAggregateService(HttpServletRequest request, String targetType)
    {
        return ("1".equals(getTargetTypePropertyValue(request, targetType, IS_AGGREGATE_SERVICE)));
    }

    // if the given target type is a System type
    public static boolean isSystem(HttpServletRequest request, String targetType)
    {
        // Same fallback as isGroup: a type with no is_system flag but me_class SYSTEM counts as a
        // system.
        boolean isSystem = ("1".equals(getTargetTypePropertyValue(request, targetType, IS_SYSTEM)));
        if (!isSystem) {
            // is_system property is false, get value from ME_CLASS
            isSystem = (ME_CLASS_SYSTEM.equals(getTargetTypePropertyValue(request, targetType, ME_CLASS)));
        }
        return(isSystem);
    }

    // get the property value of a given property name for a given target type
    public static String getTargetTypePropertyValue(HttpServletRequest request, String targetType, String propertyName) {

        // The raw map is the cached instance itself, not a copy.
        HashMap properties = getTargetTypeProperties(request, targetType);
        if (properties == null)
            return null;
        return((String)properties.get(propertyName));
    }

    // get properties for a given target type
    public static HashMap getTargetTypeProperties(HttpServletRequest request, String targetType) {
        if (m_log.isDebugEnabled())
            m_log.debug("IN getTargetTypeProperties() for target type " + targetType);
        // Blank types return null without touching the cache, which callers read as "no
        // properties".
        if (targetType == null || targetType.trim().length() == 0)
            return null;
        ServletContext context = request.getSession().getServletContext();
        HashMap<String, String> propertiesMap = null;
        // Lookup, rebuild and the final read all run under one lock, so concurrent callers wait
        // for a rebuild rather than starting their own.
        synchronized (getAllTypePropsLock) {
            // Three outcomes: cached map gives a hit, a type known to allTypesMap gives null
            // without a query, and anything else falls through to a full rebuild.
            if (allTypePropertiesMap != null) {
                propertiesMap = allTypePropertiesMap.get(targetType);
                if (propertiesMap != null) {
                    if (m_log.isDebugEnabled())
                        m_log.debug("getTargetTypeProperties(): non-null map found, returning");
                    return propertiesMap;
                }
                else {
                    if (m_log.isDebugEnabled())
                        m_log.debug("getTargetTypeProperties(): null map");
                    // Without this check, every request for a type that has no properties and no
                    // me_class would reload the whole catalog.
                    if (allTypesMap.get(targetType) != null) {
                        // known target type without any of the queried properties
                        if (m_log.isDebugEnabled())
                            m_log.debug("found in types map, returning");
                        return null;
                    }
                    // else rebuild cache
                }
            }

            if (m_log.isDebugEnabled())
                m_log.debug("getTargetTypeProperties(): rebuilding cache");
            // Both maps are replaced with fresh ones before loading, so entries for types removed
            // from the repository disappear; an unknown type name still triggers this full rebuild
            // on every call.
            allTypePropertiesMap = new HashMap<String, HashMap<String, String> >();
            allTypesMap = new HashMap<String, String> ();
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

            PreparedStatement  stmt = null;
            ResultSet  result = null;
            Connection conn = null;
            PreparedStatement  typesStmt = null;
            ResultSet  typesRs = null;
            try
            {
                if (m_log.isDebugEnabled())
                    m_log.debug("Query: " + GET_TARGET_TYPE_SQL);
                conn = connSrv.getConnection(request);
                stmt = conn.prepareStatement(GET_TARGET_TYPE_SQL);
                stmt.setFetchSize(targetTypeMaxFetchSize); // set big fetch size for result set
                result = stmt.executeQuery();
                while (result.next())
                {
                    String tType = result.getString(1); //target type
                    String pName = result.getString(2); //porperty name
                    String pValue = result.getString(3); //property value
                    String meClass = result.getString(4);
                    // One row arrives per (type, property), so the map for a type is created on
                    // its first row and filled by later ones.
                    HashMap propMap = allTypePropertiesMap.get(tType);
                    if (propMap == null) {
                        propMap = new HashMap<String, String>();
                        allTypePropertiesMap.put(tType, propMap);
                    }
                    // Guards against blank property names so that no empty key enters the map.
                    if (pName != null && pName.trim().length() > 0) {
                        propMap.put(pName, pValue);
                    }
                    // me_class repeats on each row of a type; putting it again just overwrites the
                    // same value.
                    if(meClass!= null){
                        propMap.put(ME_CLASS,meClass);
                    }
                }
                // Second pass over every type, using the same connection before it is closed in
                // the finally block.
                typesStmt = conn.prepareStatement(GET_ALL_TYPES_SQL);
                typesStmt.setFetchSize(targetTypeMaxFetchSize); // set big fetch size for result set
                typesRs = typesStmt.executeQuery();
                while (typesRs.next())
                {
                    String ttype = typesRs.getString(1);
                    allTypesMap.put(ttype, ttype);
                    String meClass = typesRs.getString(2);
                    // Adds a map holding only ME_CLASS for types the first query skipped, e.g. a
                    // type with me_class GROUP and no flag properties, so isGroup can still answer
                    // true.
                    if (meClass != null && allTypePropertiesMap.get(ttype) == null) {
                        HashMap<String, String> propMap = new HashMap<String, String>();
                        propMap.put(ME_CLASS, meClass);
                        allTypePropertiesMap.put(ttype, propMap);
                    }
                }
            }
            catch(SQLException e) {
                m_log.error(e.getMessage(), e);
            }
            finally
            {
                JDBCUtil.close(typesStmt, typesRs);
                JDBCUtil.close(conn, stmt, result);
            }
            // Returns null when the type is still unknown after the rebuild.
            propertiesMap = allTypePropertiesMap.get(targetType);
            return propertiesMap;
        }
    }

    // this method returns an ArrayList of String with the target type names;
    // when exists is true only types that have targets in mgmt_targets are returned
    public static List getTargetTypes(boolean exists, Connection conn) {

        // The list is returned even when the query fails, so callers get an empty or partial list
        // instead of an exception.
        ArrayList<String> types = new ArrayList<String>();

        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            if (PerfLog.isEnabled())
                PerfLog.begin("TargetUtil.getTargetTypes(" + exists + ", <Connection>)");

            String sqlString = "SELECT target_type FROM mgmt_target_types";

            // mgmt_targets has one row per target, so DISTINCT is needed to give each type once.
            if(exists)
            {
                // just get all types existing in mgmt_targets
                sqlString = "SELECT DISTINCT target_type FROM mgmt_targets";
            }

            stmt = conn.prepareStatement(sqlString);
            result = stmt.executeQuery();

            while (result.next())
            {
                String tType = result.getString("target_type");
                types.add(tType);
            }
        }
        catch(SQLException e) {
            m_log.error("Error trying to get list of target types", e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
            if (PerfLog.isEnabled())
                PerfLog.end();
        }

        // The connection belongs to the caller and is not closed here; only the statement and
        // result set are.
        return types;
    }

    public static List<String> getTargetTypesWithAvailabitilyStates(Connection conn) {

        // Starts from types that have at least one target; e.g. [host, oracle_database] from here
        // and [host, weblogic_domain] from the metric query leaves [host].
        List<String> allTargetTypes = getTargetTypes(true, conn);
        PreparedStatement stmt = null;
        ResultSet result = null;
        Exception ex = null;
        ArrayList<String> typesWithStates = new ArrayList<String>();
        try {
            if (PerfLog.isEnabled()) {
                PerfLog.begin("TargetUtil.getTargetTypesWithAvailabitilyStates( <Connection>)");
            }
            String sqlString =
                    "select entity_type   "
                    + "from gc_metric_columns  where metric_group_name = 'Response' and metric_column_name='Status'";
            stmt = conn.prepareStatement(sqlString);
            result = stmt.executeQuery();
            while (result.next()) {
                String entityType = result.getString("entity_type");
                typesWithStates.add(entityType);
            }

        }
        catch (SQLException e) {
            m_log.error("Error trying to get list of target types", e);
        }
        finally {
            JDBCUtil.close(stmt, result);
            if (PerfLog.isEnabled()) {
                PerfLog.end();
            }
        }

        //now we should only return the intersection of both the lists.
        allTargetTypes.retainAll(typesWithStates);
        return allTargetTypes;
    }

    /**
     * Get TimeZone for a target
     * @param request
     * @param targetName
     * @param targetType
     * @return the time zone region of the target, or null if none is found
     */
    public static String getTargetTZ( HttpServletRequest request, String targetName, String targetType) {

        // Target name plus type picks a single target, so only the first row is read.
        final String sql = "SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?";

        final ServletContext context = request.getSession().getServletContext();
        final ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

        PreparedStatement stmt = null;
        Connection conn = null;
        ResultSet rs = null;
        String tz = null;

        try {
            conn = connSrv.getConnection(request);
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            // No matching target and a null timezone_region both lead to a null return.
            if (rs.next()) {
                tz = rs.getString(1);
            } else {
                return null;
            }
        } catch (SQLException e) {
            m_log.error(e.getMessage(), e);
            return null;
        } finally {
            JDBCUtil.close(conn,stmt,rs);
        }
        return tz;
    }


    /*
    * Returns the member target type of the given cluster target type, as computed by
    * MGMT_TARGET.get_member_target_type; the result may be null.
    */
    public static String getMemTgtTypeForClusterType(String targetType, HttpServletRequest request, ServletContext context) throws IllegalArgumentException
    {
        if (m_log.isDebugEnabled())
            m_log.debug("getMemTgtTypeForClusterType:enter:targetType:" + targetType + ":");
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        Connection conn = null;

        String clustTypeQuery = null;
        String retTargetType = null;

        try
        {
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
            conn = (OracleConnection)connSrv.getConnection(request);

            // PL/SQL anonymous block: parameter 1 is the function's return value, parameter 2 is
            // the cluster type passed in.
            clustTypeQuery = " begin ?:=  MGMT_TARGET.get_member_target_type(?); end; ";
            stmt = (OracleCallableStatement)conn.prepareCall(clustTypeQuery);
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, targetType);
            stmt.execute();
            retTargetType = stmt.getString(1);
        }
            catch(SQLException e) {
            m_log.error("SQLException occurred when retrieving member target type for a cluster " + e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage());
        }
            catch(Exception e) {
            m_log.error("Exception occurred when retrieving member target type for a cluster " + e.getMessage(), e);
        }
        finally
        {
            // result is never assigned here, so only the connection and statement are actually
            // closed.
            JDBCUtil.close(conn, stmt, result);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("getMemTgtTypeForClusterType:exit:retTargetType:" + retTargetType + ":");

        return retTargetType;
    }

    public static boolean isJRFEnabled(TargetInstance lTrgt)
    {
        boolean retu = false;
        String lJRFProp = lTrgt.getProperty("isJRFEnabled");
        if(lJRFProp != null)
        {
            // Only a case-insensitive "true" yields true; a missing property or any other text
            // yields false, and lTrgt itself must not be null.
            if("true".equalsIgnoreCase(lJRFProp))
                retu = true;
            else if("false".equalsIgnoreCase(lJRFProp))
                retu = false;
        }
        return retu;
    }

    public static boolean isJRFEnabled(String pTargetName, String pTargetType) throws TargetException
    {
        TargetManager lTgtMngr = TargetManager.getInstance();
        TargetInstance lTrgt = lTgtMngr.getTargetInstance(pTargetName, pTargetType);

        return isJRFEnabled(lTrgt);
    }
    
    /**
     * For example, ("/Farm_base/base_domain", "weblogic_domain") gives
     * "/Farm_base/base_domain:weblogic_domain"; this is the key format of the per-session JRF
     * cache.
     */
    public static String createTargetKey(String pTargetName, String pTargetType)
    {
        return pTargetName + ":" + pTargetType;
    }

    public static boolean enableJRF(String targetName, String targetType) throws EMException
    {
        try
            {
                EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
                final EMTargetLoginService tls = securityContext.getTargetLoginService();
                // The farm ID found for the target selects which pooled WebLogic connection is
                // used for the JMX call.
                String farmName = EMASConnectionHandler.getFarmID(targetName,targetType);
                EMASConnectionFactory factory = (EMASConnectionFactory)tls.getTargetConnectionPool(farmName, "weblogic_domain");

                MBeanServerConnection connection = factory.getMBeanServerConnection();
                // The wildcard pattern matches any JRFServiceMBean registration in the oracle.jrf
                // domain.
                final Set<ObjectName> jrfServiceSet = connection.queryNames(new ObjectName("oracle.jrf:type=oracle.jrf.JRFServiceMBean,*"),null);
                // With no JRF MBean, a localized error is thrown; the outer catch then wraps it in
                // another EMException with the same message.
                if(jrfServiceSet.size()<1)
                {
                    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(PicMsg.class.getName(),locale); 
                    String msg = MessageFormat.format(resourceBundle.getString("UTIL_JrfBeanNotAvailable"),null);
                    throw new EMException(msg);
                }
    
                // If several MBeans match, whichever comes first in the set's iteration order is
                // used.
                ObjectName jrfServiceON = (ObjectName)jrfServiceSet.toArray()[0];
                // applyJRF receives only the part after the last slash, e.g.
                // "/Farm_base/base_domain" gives "base_domain"; a name without a slash is passed
                // whole.
                connection.invoke(jrfServiceON, "applyJRF", new Object[]{targetName.substring(targetName.lastIndexOf('/')+1)},new String[]{"java.lang.String"});
                // Cache clearing is best effort: its failures are logged as warnings and do not
                // change the true result once applyJRF has succeeded.
                try {                
                  clearCache(farmName,"weblogic_domain");
                  TargetManager.getInstance().clearTargetCache(null);
                } catch (Exception e) {
                  m_log.warn("TargetUtil.enableJRF() - Clear cache failed. ",e);                  
                }
                return true;
            }
            catch(Exception ex)
            {
                String msg =  ex.getLocalizedMessage();
                throw new EMException(msg,ex);
            }
    }

    public static void clearCache(){
        m_log.error("MASDiscovery: clear cache is called. cache will be invalidated for all users");
        // Walks every secure target the repoless manager knows and clears entries only for
        // weblogic_domain targets.
        RepolessTargetManager repolessTargetManager = RepolessTargetManager.getInstance();
        Collection<TargetInstance> coll = repolessTargetManager.getSecureTargets();
        Iterator iter = coll.iterator();
        while(iter.hasNext()){
            TargetInstance tgt = (TargetInstance)iter.next();
            String name = tgt.getName();
            String type = tgt.getType();
            // jRFEnabledRemoveCache affects only the session of the current JSF request, not other
            // users' sessions.
            if("weblogic_domain".equals(type)){
                repolessTargetManager.invalidateCacheEntries(name, type);
                jRFEnabledRemoveCache(name, type);
            }
        }
        // After the per-domain entries, the global all-targets cache and the target-group data are
        // invalidated too.
        RepolessTargetManager.invalidateAllTargetsCache();
        // Invalidate the target group cache
        TargetData.setTargetDataStale();
    }

    public static void clearCache(String secureTargetName, String secureTargetType){
        m_log.error("MASDiscovery: clear cache is called. cache will be invalidated for all users" +
                                            ": " + secureTargetName + ":" + secureTargetType);
        RepolessTargetManager repolessTargetManager = RepolessTargetManager.getInstance();
        // Unlike clearCache(), this clears only the entries of the one given secure target, and
        // leaves the all-targets cache in place.
        repolessTargetManager.invalidateCacheEntries(secureTargetName, secureTargetType);
        // Invalidate the target group cache
        TargetData.setTargetDataStale();
        // Clear JRFEnabled cache
        jRFEnabledRemoveCache(secureTargetName, secureTargetType);
    }

    // Remove element from cache
    private static void jRFEnabledRemoveCache(String pFarmTargetName, String pFarmTargetType)
    {
        // Without a JSF context, such as on a background thread, there is no session to update, so
        // the method returns quietly.
        FacesContext fc = FacesContext.getCurrentInstance();

        if(fc == null)
            return;

        HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        if(request == null)
            return;

        HttpSession lSession = request.getSession();
        if(lSession != null)
        {
            // The session map is keyed by createTargetKey for the farm target and holds that
            // farm's TargetInstance objects by name.
            Map<String, Map<String, TargetInstance>> lCMap = (Map<String, Map<String, TargetInstance>>)lSession.getAttribute(JRF_ENABLED_CACHE_KEY);
            String lFarmKey = createTargetKey(pFarmTargetName, pFarmTargetType);
            if(lCMap != null)
            {
                // Remove the farm
                lCMap.remove(lFarmKey);
                // The map is put back under the same attribute after the removal.
                lSession.setAttribute(JRF_ENABLED_CACHE_KEY, lCMap);
            }
        }
    }

    public static String getNlsLifeCycleStatus(Connection conn, Locale locale, String internalName) throws SQLException {
        // Runs getAllLifeCycleStatuses first when s_lifecycleStatuses is null, which reloads
        // s_lifecycleStatusesMap from the repository before the lookup.
        if (s_lifecycleStatuses == null)
            TargetUtil.getAllLifeCycleStatuses(conn, locale);

        ResourceBundle rb = ResourceBundle.getBundle(EMSysMsg.class.getName(), locale);
        String id;
        // The map is read under its own lock because getNlsValuesForProperty clears and refills it
        // under that lock.
        synchronized (s_lifecycleStatusesMap) {
            id = s_lifecycleStatusesMap.get(internalName);
        }
        String val = internalName;
        // An internal value without a mapping is returned unchanged, e.g. "Test" stays "Test".
        if (id == null)
            return val;
        try {
            val = rb.getString(id);
        } catch (Exception ex) {
            m_log.error("Error retriving Lifecycle status #" + internalName + "# " + ex.getMessage());
        }
        return val;
    }

    /**
     * Same lookup as getNlsLifeCycleStatus, but against the site values and s_sitesMap.
     */
    public static String getNlsSites(Connection conn, Locale locale, String internalName) throws SQLException {
        if (s_sites == null)
            TargetUtil.getAllSites(conn, locale);

        ResourceBundle rb = ResourceBundle.getBundle(EMSysMsg.class.getName(), locale);
        String id;
        synchronized (s_sitesMap) {
            id = s_sitesMap.get(internalName);
        }
        String val = internalName;
        if (id == null)
            return val;
        try {
            val = rb.getString(id);
        } catch (Exception ex) {
            m_log.error("Error retriving Lifecycle status #" + internalName + "# " + ex.getMessage());
        }
        return val;
    }



    public static void clearLifecycleStatus() {
            // Nulling the list before clearing the map makes the next getNlsLifeCycleStatus call
            // reload both.
            s_lifecycleStatuses = null;
            synchronized (s_lifecycleStatusesMap) {
                s_lifecycleStatusesMap.clear();
            }
    }

    public static Map<String,Integer> getLifecycleStatusPriorityMap(Connection conn) throws SQLException {
        Map<String,Integer> lifecycleStatusPriorityMap = getLifecycleStatusPriorityMaps(conn, true);
        return lifecycleStatusPriorityMap;
    }

    public static Map<Integer,String> getPriorityLifecycleStatusMap(Connection conn) throws SQLException {
        Map<Integer,String> priorityLifecycleStatusMap = getLifecycleStatusPriorityMaps(conn,false);
        return priorityLifecycleStatusMap;
    }

    /**
     * lifecycleStateKey picks the direction: true maps display_name to priority, false maps
     * priority to display_name; with duplicate keys the last row read wins.
     */
    private static Map getLifecycleStatusPriorityMaps(Connection conn, boolean lifecycleStateKey) throws SQLException {
        OraclePreparedStatement pstmt = null;
        ResultSet rs = null;
        Map outputMap = new HashMap();

        try {

            String query = "select display_name,priority from gc_lifecycle_states";
            pstmt = (OraclePreparedStatement) conn.prepareCall(query);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String propValue = rs.getString(1);
                int propPriority = rs.getInt(2);
                if (lifecycleStateKey) {
                    // A null priority column is read as 0 by getInt.
                    outputMap.put(propValue, propPriority);
                }
                else {
                    outputMap.put(propPriority, propValue);
                }
            }
        } catch (SQLException sqle) {
            m_log.error("Error retriving Lifecycle status " + sqle.getMessage());
            throw sqle;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);
        }
        return outputMap;

    }



    /**
     * Lifecycle status value to message id; guarded by synchronizing on the map itself.
     */
    private static Map<String, String> s_lifecycleStatusesMap = new HashMap<String, String>();
    /**
     * Passed into getNlsValuesForProperty, which decides from its null-ness whether to query.
     */
    private static List<NVPair> s_lifecycleStatuses = null;
    

    public static List<NVPair> getAllLifeCycleStatuses(Connection conn, Locale locale) throws SQLException {

        List<NVPair> status = getNlsValuesForProperty(conn, locale, LIFE_CYCLE_STATUS_PROP, s_lifecycleStatuses, s_lifecycleStatusesMap);
        return status;


    }


    /**
     * Site value to message id, kept exactly like the lifecycle-status pair above.
     */
    private static Map<String, String> s_sitesMap = new HashMap<String, String>();
    private static List<NVPair> s_sites = null;


    public static List<NVPair> getAllSites(Connection conn, Locale locale) throws SQLException {
        List<NVPair> status = getNlsValuesForProperty(conn, locale, SITE_PROP, s_sites, s_sitesMap);
        return status;
    }



    private static List<NVPair> getNlsValuesForProperty(Connection conn, Locale locale, String propertyName,
                                                        List<NVPair> propertyPairs, Map<String, String> propertyMap) throws SQLException {
        // A null propertyPairs means load from em_property_enum, which also refreshes propertyMap;
        // the freshly loaded list is then localized below.
        if (propertyPairs == null) {
            Map<String, String> loaded = new HashMap<String, String>();
            OraclePreparedStatement pstmt = null;
            ResultSet rs = null;
            List<NVPair> l = new ArrayList<NVPair>();
            try {

                // Values come back in property_value_int order, which sets the order of the
                // returned list.
                String query = "SELECT *   FROM em_property_enum  WHERE property_name=? ORDER BY property_value_int";
                pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
                pstmt.setString(1, propertyName);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String propVal = rs.getString("property_value");
                    String propNameID = rs.getString("property_value_nlsid");
                    // When no message id is stored, the raw value is used as its own id; e.g.
                    // value "Production" with an empty nlsid is kept as ("Production",
                    // "Production").
                    if (LangUtil.isEmpty(propNameID))
                        propNameID = propVal;
                    NVPair pair = new NVPair(propNameID, propVal);
                    l.add(pair);
                    loaded.put(propVal, propNameID);
                }
            } catch (SQLException sqle) {
                m_log.error("Error retrieving  " + propertyName + " " + sqle.getMessage());
                throw sqle;
            } finally {
                JDBCUtil.close(rs);
                JDBCUtil.close(pstmt);
            }
            // The map is cleared and refilled in one locked step so readers see either the old or
            // the new contents, never a half-filled map.
            synchronized (propertyMap) {
                propertyMap.clear();
                propertyMap.putAll(loaded);
            }
            propertyPairs = l;
        }

        List<NVPair> status = null;

        // Builds a new list for every call, so the caller receives its own localized pairs rather
        // than the loaded ones.
        if (propertyPairs != null) {
            ResourceBundle rb = ResourceBundle.getBundle(EMSysMsg.class.getName(), locale);
            status = new ArrayList<NVPair>();
            for (NVPair pair : propertyPairs) {
                String nlsid = pair.getName();
                // A pair with no id shows its raw value.
                if (nlsid == null)
                    nlsid = pair.getValue();
                else {
                    try {
                        // An id not found in the bundle falls back to the raw value, so one
                        // missing translation never drops an entry.
                        nlsid = rb.getString(nlsid);
                    } catch (Exception ex) {
                        m_log.debug("Error getting nls id " + ex.getMessage());
                        nlsid = pair.getValue();
                    }
                }
                NVPair p = new NVPair(nlsid, pair.getValue());
                status.add(p);
            }

        }
        return status;
    }

    public static HashMap<String, List<NVPair> > getMasterListPropertyValues(Connection conn, Locale locale) throws SQLException {

        // Result maps each list-of-values property name to its selectable values, each paired with
        // itself as display name.
        HashMap<String, List<NVPair> > enumValues = new HashMap<String, List<NVPair> >();
        OraclePreparedStatement pstmt = null;
        ResultSet rs = null;
        List<NVPair> list = null;

        try {

            String query = GTP_ENUM_VALUE_SQL;
            pstmt = (OraclePreparedStatement)conn.prepareCall(query);
            // The two names are bound as one comma-joined string, and both entries are replaced
            // after the loop by the localized lists.
            pstmt.setString(1, LIFE_CYCLE_STATUS_PROP + "," + SITE_PROP);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String propName = rs.getString(1);
                // Rows are ordered by property name, and a property's list is created on its first
                // row, so properties without values still get an empty list.
                list = enumValues.get(propName);
                if (list == null) {
                    list = new ArrayList<NVPair>();
                    enumValues.put(propName, list);
                }
                String propVal = rs.getString(2);
                // A null value comes from the outer join and means the property has no enumerated
                // values.
                if (propVal != null) {
                    NVPair pair = new NVPair(propVal, propVal);
                    list.add(pair);
                }
            }
            // Lifecycle status and site values are retrieved with their localized names
            enumValues.put(TargetUtil.LIFE_CYCLE_STATUS_PROP, TargetUtil.getAllLifeCycleStatuses(conn, locale));
            enumValues.put(TargetUtil.SITE_PROP, TargetUtil.getAllSites(conn, locale));

        } catch (SQLException sqle) {
            m_log.error("Error retrieving enum values for global target properties.", sqle);
            throw sqle;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);
        }
        return enumValues;
    }

}
