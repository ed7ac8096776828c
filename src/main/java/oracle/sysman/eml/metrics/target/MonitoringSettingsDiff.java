/*
 * Collects the monitoring-setting differences for one target: a list of PolicyDiff entries, a map
 * of CollectionDiff entries keyed by collection name, and a snapshot of the target's row
 * properties. The constructor reads type_meta_ver and category_prop_1 to category_prop_5 from
 * mgmt_targets for the given GUID, using the supplied connection if there is one and otherwise one
 * obtained for the request. The connection and request are kept and returned through getters for
 * later use.
 */
package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// Holds the monitoring settings differences for a target.

public class MonitoringSettingsDiff{

    /**
     * Filled by addPolicyDiff; getPolicyList returns this list itself, so changes made by callers
     * show up here.
     */
    private List policyList;
    /**
     * Keyed by collection name; the accessors map a null name to the empty string, so null and the
     * empty string name the same entry.
     */
    private Map  collectionMap;
    private Map  correctiveActionMap;
    private boolean hasRemote=false;
    private static final Category m_log = Category.getInstance(MonitoringSettings.class);

    /**
     * Null when a GUID was given but neither a connection nor a request, or when the request path
     * could not get a connection; an empty map when no GUID was given.
     */
    private Map targetProps = null;
    private String targetType = null;
    /**
     * Caller's connection, used for the property query and returned by getAvailableConnection; it
     * is never closed here.
     */
    private Connection availableConnection = null;
    private HttpServletRequest request = null;

    public MonitoringSettingsDiff(HttpServletRequest req, Connection conn, String templateTargetType, String targetGuid) {
        request = req;
        targetType = templateTargetType;
        availableConnection = conn;
        policyList = new ArrayList();
        collectionMap = new HashMap();
        correctiveActionMap = new HashMap();
        // A supplied connection is preferred over the request; with neither, targetProps stays
        // null.
        if (targetGuid != null) {
            if (conn != null) {
                targetProps = fetchTargetProps(availableConnection, targetGuid);
            } else if (request != null) {
                targetProps = fetchTargetProps(request, targetGuid);
            }
        } else {
            targetProps = new HashMap();
        }
    }

    public void addPolicyDiff(PolicyDiff policy)
    {
        policyList.add(policy);
    }

    public List getPolicyList()
    {
        return this.policyList;
    }

    public void sortPolicyList()
    {
        // Elements must be mutually Comparable or Collections.sort throws ClassCastException; the
        // result follows PolicyDiff's natural order.
        Collections.sort(policyList);
    }

    public String getTargetType()
    {
            return this.targetType;
    }

    /**
	 * Get the collection diff for a given collName
	 * 
	 * @param collName The collection name to fetch. A null value implies no
	 *            collection (a normal metric)
	 */
    public CollectionDiff getCollectionDiff(String collName){
		if(collName == null){
			collName = "";
		}
        return (CollectionDiff)this.collectionMap.get(collName);
    }

	/**
	 * Adds the collection diff
	 */
	public void setCollectionDiff(String collName, CollectionDiff collectionConfig) {
		if(collName == null){
			collName = "";
		}
    	this.collectionMap.put(collName, collectionConfig);
    }
    
    /**
	 * Removes the collection diff
	 */
    public void removeCollectionDiff(String collName){
		if(collName == null){
			collName = "";
		}
    	this.collectionMap.remove(collName);
    }

	/**
	 * Returns the entire collection map
	 */
    public Map getCollectionDiffMap(){
    	return this.collectionMap;
    }

    private Map fetchTargetProps(Connection availableConn, String targetGuid) {
        // The GUID arrives as a hex string, and HEXTORAW converts it for comparison with
        // target_guid. If several rows match, the last row's values win.
        final String PROPERTY_QUERY = "SELECT type_meta_ver,category_prop_1,category_prop_2, category_prop_3,category_prop_4,category_prop_5  FROM mgmt_targets  WHERE target_guid =HEXTORAW(?)";
        ResultSet resultSet = null;
        OracleCallableStatement stmt = null;
        HashMap targetPropsMap = new HashMap();
        try {
            stmt = (OracleCallableStatement) availableConn.prepareCall(PROPERTY_QUERY);
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            resultSet = stmt.executeQuery();
            // Store the properties in a map
            while (resultSet!=null && resultSet.next()){
                targetPropsMap.put("type_meta_ver", resultSet.getString(1));
                targetPropsMap.put("category_prop_1", resultSet.getString(2));
                targetPropsMap.put("category_prop_2", resultSet.getString(3));
                targetPropsMap.put("category_prop_3", resultSet.getString(4));
                targetPropsMap.put("category_prop_4", resultSet.getString(5));
                targetPropsMap.put("category_prop_5", resultSet.getString(6));
            }
        } catch (SQLException e) {
            // A query failure is only logged at debug level and the map is returned as filled so
            // far, possibly empty, so callers cannot tell a failure from an unknown target.
            if (m_log.isDebugEnabled()) {
                m_log.debug("MonitoringSettingsDiff:getTargetProps:exception " + e);
            }
        } finally {
            // Close the result set
            JDBCUtil.close(resultSet);
            // Close the statement
            JDBCUtil.close(stmt);
        }
        return targetPropsMap;
    }
    private Map fetchTargetProps(HttpServletRequest request, String targetGuid) {
        if (request != null) {            
            OracleConnection conn = null;        
            ServletContext svltCtx = request.getSession().getServletContext();
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
            try {
                // Connection obtained here is closed in finally even after the nested fetch. Null
                // is returned if no connection could be obtained.
                conn = (OracleConnection) connSrv.getConnection(request);
                if (conn == null) {
                    return null;
                } else {
                    // Map values are plain strings read before the connection closes, so they
                    // remain usable afterwards.
                    return fetchTargetProps(conn, targetGuid);
                }
            } catch (SQLException e) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("MonitoringSettingsDiff:getTargetProps:exception " + e);
                }
            } finally {
                // Close the connection
                JDBCUtil.close(conn);
            }
        }
        return null;
    }

    /**
     * @return prop key value
     */
    public Map getTargetProps() {
        return this.targetProps;
    }
    
    public Connection getAvailableConnection(){
        return this.availableConnection;
    }
    public HttpServletRequest getRequest(){
        return this.request;
    }

}
