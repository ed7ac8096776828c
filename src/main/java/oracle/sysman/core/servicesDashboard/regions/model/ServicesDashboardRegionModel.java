/*
 * Builds the data behind a services dashboard region. A caller sets the selected target GUIDs and
 * the encoded performance and usage metric selections, then calls initializeServiceDashboard,
 * which decodes the metric strings and runs a chain of Oracle queries and PL/SQL calls on one
 * connection. Each call binds the GUIDs as a MGMT_TARGET_GUID_ARRAY and writes its results into
 * the DashboardData entries of serviceDashboardMap, keyed by target GUID, so the enrichment steps
 * can only fill rows the main service query created. dashboardDataList is the table's view of that
 * map; a text search narrows it and it can be restored from the map. The selected-row GUID picks
 * one entry whose metric lists feed the graph value methods.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.servicesDashboard.regions.data.DashboardData;
import oracle.sysman.core.servicesDashboard.regions.data.MetricData;
import oracle.sysman.core.servicesDashboard.regions.data.MetricValueData;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardConstants;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServicesDashboardRegionModel
{
    // List of service dashboard data
    private List<DashboardData>           serviceList;

    // Map of service dashboard map with target guid and DashboardData
    private Map<String, DashboardData> serviceDashboardMap           = new HashMap<String, DashboardData>();


    /**
     * Input GUIDs of selected services and groups. includeChildrenServicesFromGroups replaces this
     * list with a deduplicated one that also holds the members of selected composite targets, and
     * every later query binds that expanded list.
     */
    private List<String>               selectedListTargetGuiIds      = new ArrayList<String>();
    private String                     selectedTargetGuiIds;
    /**
     * GUID of the row picked in the table. getSelectedDashboardData and the metric getters look it
     * up in serviceDashboardMap, and null means no row is selected.
     */
    private String                     selectedDashboardDataTargetGuiId;

    // List of DashboardData for Data table UI
    private List<DashboardData>        dashboardDataList             = new ArrayList<DashboardData>();
    /**
     * Set to true by populateFilteredDashboardData and to false by removeFilteredDashboardData;
     * the setter changes only the flag, not the list.
     */
    private boolean                    dashboardFiltered;


    /**
     * Source of the connection used by loadServices and of the context handed to each MetricData.
     */
    private EMExecutionContext         emContext;

    private String                     pageName;
    private String                     pageId;
    
	private static Logger m_log = Logger.getLogger(ServicesDashboardRegionModel.class);
	
    private String selectedPerfMetrics;
    
    /**
     * Same encoding as selectedPerfMetrics, for the usage category.
     */
    private String selectedUsageMetrics;

	/**
	 * Decoded selectedPerfMetrics: service GUID to its list of still-encoded metric strings. The
	 * map is replaced on each initialization.
	 */
	private Map<String, List<String>> selectedPerfMetricData = new HashMap<String, List<String>>();

	/**
	 * Decoded selectedUsageMetrics, with the same shape as selectedPerfMetricData.
	 */
	private Map<String, List<String>> selectedUsageMetricData = new HashMap<String, List<String>>();
    
	

    /**
     * Takes the execution context at construction. setEmContext can swap it later, and connections
     * and MetricData read it through getEmContext.
     */
    public ServicesDashboardRegionModel()
    {
        serviceList = new ArrayList<DashboardData>();
        emContext = EMExecutionContext.getExecutionContext();
    }

    /**
     * Decoding must run before loadServices, because populateDefaultMetricGuiIdsFromRegionUtil
     * reads the decoded maps for every service row. The GUID list and both encoded metric strings
     * must already be set.
     */
    public void initializeServiceDashboard()
    {
    	populateMetricFromRegionUtil();
        loadServices();
    }

    /**
     * Owns the connection for the whole load. It expands the GUID list, builds one DashboardData
     * per service row, runs the count and group steps on that same connection, publishes the map
     * values to dashboardDataList and closes the connection in finally. The count and group steps
     * catch and log their own SQL errors, so a failed count leaves its fields unset while the rest
     * still loads.
     */
    private void loadServices()
    {
        Connection m_connection = null;
        OraclePreparedStatement ops = null;
        ResultSet resultSet = null;
        DashboardData data;
        String query;

        try
        {
            m_connection = getEmContext().getConnection();

            // Add the service targets contained in any selected groups
            includeChildrenServicesFromGroups(m_connection);

            // Services are chosen by joining Mgmt_Type_Properties on is_service = '1', so group
            // GUIDs and non-service members in the expanded list drop out here. The outer joins
            // keep services that have no availability row or global property row; their columns
            // from those tables come back null.
            query = " Select T.Target_Guid, T.Target_Name, T.Target_Type, Av.Current_Status,egtp.Line_Of_Business, egtp.Location,egtp.User_Comment, egtp.Contact, egtp.Deployment_Type, egtp.Department, egtp.Target_Version, egtp.CSI, egtp.Cost_Center, T.TIMEZONE_REGION,  Av.Current_Sub_Status, Av.Brownout_Status "
                    + " From Mgmt_Targets T "
                    + "  left outer Join Mgmt_Current_Availability Av On (T.Target_Guid=Av.Target_Guid) "
                    + "  left outer Join Em_Global_Target_Properties Egtp "
                    + " On (T.Target_Guid = Egtp.Target_Guid) "
                    + " Join Mgmt_Type_Properties Mtp On (Mtp.Target_Type = T.Target_Type And Mtp.Property_Name = 'is_service' "
                    + " And Mtp.Property_Value = '1') "
                    // Get targets which belong to selected List of Target GUIDs
                    + " where T.Target_Guid in "
                    + " (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) ";

            ops = (OraclePreparedStatement) m_connection.prepareStatement(query);

            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", m_connection);
            // The GUID list becomes a SQL collection bound to one placeholder, so the statement
            // text does not depend on the list length. An empty list matches no rows.
            ARRAY array = new ARRAY(arrayDescriptor, m_connection, selectedListTargetGuiIds.toArray());

            ops.setArray(1, array);

            ops.execute();

            resultSet = ops.getResultSet();

            while (resultSet.next())
            {
                data = new DashboardData();

                data.setServiceName(resultSet.getString("Target_Name"));
                // getInt returns 0 for SQL NULL, so a service with no availability row gets
                // status, sub-status and brownout status of 0.
                data.setStatus(resultSet.getInt("Current_Status"));
                data.setSubStatus(resultSet.getInt("Current_sub_status"));
                data.setBrownoutStatus(resultSet.getInt("brownout_status"));
                data.setTargetType(resultSet.getString("Target_Type"));
                data.setTargetGuiId(resultSet.getString("Target_Guid"));
                data.setUserComment(resultSet.getString("User_Comment"));
                data.setDeploymentType(resultSet.getString("Deployment_Type"));
                data.setLineOfBusiness(resultSet.getString("Line_Of_Business"));
                data.setLocation(resultSet.getString("Location"));
                data.setContact(resultSet.getString("Contact"));
                data.setCostCenter(resultSet.getString("Cost_Center"));
                data.setCustomerSupportIdentifier(resultSet.getString("CSI"));
                data.setDepartment(resultSet.getString("Department"));
                data.setTargetVersion(resultSet.getString("Target_Version"));
                data.setTimeZoneRegion(resultSet.getString("TIMEZONE_REGION"));
                // Runs one stored-procedure call for each service row while this result set is
                // still open on the same connection. The call is made only for services that have
                // an entry in a decoded metric map.
                populateDefaultMetricGuiIdsFromRegionUtil(data, m_connection);

                // Entries are keyed by GUID. Each later populate step finds its rows through this
                // map, so a service must be put here first.
                serviceDashboardMap.put(data.getTargetGuiId(), data);

            }

            // These steps must follow the loop. Each one only updates DashboardData already in the
            // map and skips result rows whose GUID it does not find.
            populateSLAStatusCount(m_connection);

            populateServiceTargetIncidentCounts(m_connection);

            populateSystemStatusCounts(m_connection);

            populateUnderLyingSystemIncidentsCount(m_connection);

            populateGroupNames(m_connection);

            // The table list is filled only after every step. A SQLException from the expansion or
            // the main query skips this line, so the list gets no new rows even if the map was
            // partly filled.
            dashboardDataList.addAll(serviceDashboardMap.values());

        }
        catch (SQLException e)
        {
            m_log.severe("SQLException occured during initializing dashboard list " + e, new Object[0]);
        }
        finally
        {
            JDBCUtil.close(m_connection, ops, resultSet);
        }
    }
    
    
    

    /**
     * Expands the selection by one level: for each selected GUID that is a composite target, its
     * internal_contains members are added. Example: selecting group G, which contains S1 and S2,
     * plus S1 directly, gives {G, S1, S2}; the set drops the second S1 and does not keep input
     * order. A group nested in G is added as a GUID, but its own members are not. SQL errors
     * propagate to loadServices.
     */
    private void includeChildrenServicesFromGroups(Connection conn) throws SQLException
    {
        OraclePreparedStatement ops = null;
        ResultSet resultSet = null;

        Set<String> uniqueTargetGuids = new HashSet<String>();

        uniqueTargetGuids.addAll(selectedListTargetGuiIds);

        try
        {
            ops = (OraclePreparedStatement) conn
                    .prepareStatement("Select Mt.Target_Guid From Mgmt_Targets Mt "
                            + "Join Gc_Assoc_Instances Gai On (Gai.Dest_Me_Guid = Mt.Target_Guid) "
                            + "Join Mgmt_Targets Mt_Comp On (Gai.Source_Me_Guid = Mt_Comp.Target_Guid) "
                            // Get targets which belong to selected List of Group Target GUIDs
                            + "where Mt_Comp.Target_Guid in  "
                            + "(SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "
                            + "and Mt_Comp.Target_Type = ? "
                            + "and Gai.Assoc_Type = 'internal_contains' ");

            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
            ARRAY array = new ARRAY(arrayDescriptor, conn, selectedListTargetGuiIds.toArray());

            ops.setArray(1, array);
            // Only rows whose containing target is of type composite count as groups, so selected
            // plain services add no members.
            ops.setString(2, "composite");

            ops.execute();

            resultSet = ops.getResultSet();

            while (resultSet.next())
            {
                uniqueTargetGuids.add(resultSet.getString(1));
            }
        }
        finally
        {
            JDBCUtil.close(ops, resultSet);
        }

        // Assigns a new list instead of changing the one given to setSelectedListTargetGuiIds, so
        // the caller's list keeps its original contents.
        selectedListTargetGuiIds = new ArrayList<String>(uniqueTargetGuids);
    }

   

    /**
     * Counts, per service, the current availability statuses of the targets it relies on as key
     * components, and marks those services as having system data.
     */
    private void populateSystemStatusCounts(Connection m_connection)
    {
        List<String> targetGuiIds = getSelectedListTargetGuiIds();
        // An empty selection skips the query, and the fields stay as they were.
        if (targetGuiIds.size() > 0)
        {
            // Counts the statuses of the key components each service relies on
            String query = " SELECT SUM(DECODE(c.current_status, 1 ,1,0)) up_count,   "
                    + "SUM(DECODE(c.current_status, 0 ,1,0)) down_count, "
                    + "SUM(DECODE(c.current_status, 2 , 1, 0)) AS error_count,  "
                    + "SUM(DECODE(c.current_status, 2,1, 3,1, 4,1, 5,1, 6,1, 0)) AS others,   "
                    + "assocs.service_target_guid Target_GuId    "
                    + "From Mgmt_Current_Availability C,   "
                    + " ( SELECT assoc.source_me_guid service_target_guid, assoc.assoc_type, assoc.dest_me_guid system_target_guid   "
                    + " From Mgmt_Targets Mem,  "
                    + " Gc_Assoc_Instances Assoc  "
                    + " Where Mem.Target_Guid = Assoc.Dest_Me_Guid  "
                    + " AND assoc.source_me_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY )) )  "
                    + " And Assoc.Assoc_Type In ( 'relies_on_key_component', 'provided_by' )  "
                    + " AND assoc.created_by <> 3 ) assocs  "
                    + " Where C.Target_Guid = Assocs.System_Target_Guid  "
                    + " And Assocs.Assoc_Type = 'relies_on_key_component'  "
                    // Only target statuses important from Services Dashboard point of view
                    + " AND c.current_status IN (1,0,2,3,4,5,6)  "
                    + " GROUP BY assocs.service_target_guid";

            OracleCallableStatement callableStatement = null;
            ResultSet resultSet = null;
            try
            {
                // DECODE maps each component status to 1 or 0 so that SUM counts matches: status 1
                // counts as up, 0 as down, and 2 to 6 as others, so status 2 also counts in
                // others. Example: components with statuses 1, 1, 0 and 4 give up 2, down 1,
                // others 1. The inner query also returns provided_by links, but the outer filter
                // keeps only relies_on_key_component links, and links with created_by 3 are
                // excluded.
                callableStatement = (OracleCallableStatement) m_connection.prepareCall(query);

                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", m_connection);
                ARRAY array = new ARRAY(arrayDescriptor, m_connection, targetGuiIds.toArray());

                callableStatement.setArray(1, array);
                callableStatement.execute();

                resultSet = callableStatement.getResultSet();

                while (resultSet.next())
                {
                    final String targetGuid = resultSet.getString("Target_GuId");
                    final DashboardData dashboardData = serviceDashboardMap.get(targetGuid);

                    // A service with no key component in statuses 0 to 6 has no group row, so it
                    // is not marked as a system service here.
                    if (dashboardData != null)
                    {
                        dashboardData.setSysUpCount(resultSet.getInt("up_count"));
                        dashboardData.setSysOthersCount(resultSet.getInt("others"));
                        dashboardData.setSysDownCount(resultSet.getInt("down_count"));
                        dashboardData.setSysService(true);
                    }
                }
            }
            catch (SQLException e)
            {
            	m_log.severe("Exception occured while getting system status count" + e.getMessage(), new Object[0]);
            }
            finally
            {
                JDBCUtil.close(resultSet);
                JDBCUtil.close(callableStatement);
            }
        }
    }

    /**
     * Calls EM_EVENTS_UI.GET_TARGET_INCIDENT_COUNTS with the GUID array and reads the returned ref
     * cursor. These counts belong to the service targets themselves;
     * populateUnderLyingSystemIncidentsCount fills the key-component counts.
     */
    private void populateServiceTargetIncidentCounts(Connection m_connection)
    {
        List<String> targetGuiIds = getSelectedListTargetGuiIds();
        if (targetGuiIds.size() > 0)
        {

            String qry = "BEGIN ? :=EM_EVENTS_UI.GET_TARGET_INCIDENT_COUNTS(?); end;";
            OracleCallableStatement callableStatement = null;
            ResultSet resultSet = null;

            try
            {
                callableStatement = (OracleCallableStatement) m_connection.prepareCall(qry);
                // Position 1 is the function result. It is registered as a cursor and read back
                // with getCursor after execute.
                callableStatement.registerOutParameter(1, OracleTypes.CURSOR);

                callableStatement.setARRAY(2, JDBCUtil.getArray(m_connection, "MGMT_TARGET_GUID_ARRAY", targetGuiIds.toArray()));
                callableStatement.execute();

                resultSet = callableStatement.getCursor(1);
                // Column positions are looked up by name once, before the loop, and each row is
                // then read by index.
                int tgIdx = resultSet.findColumn("target_guid");
                int fatal_countIdx = resultSet.findColumn("fatal_count");
                int critical_countIdx = resultSet.findColumn("critical_count");
                int warning_countIdx = resultSet.findColumn("warning_count");
                int escalated_countIdx = resultSet.findColumn("escalated_count");

                String targetId = null;
                int fatCnt = 0;
                int critCnt = 0;
                int warCnt = 0;
                int escCnt = 0;

                while (resultSet.next())
                {
                    targetId = resultSet.getString(tgIdx);
                    fatCnt = resultSet.getInt(fatal_countIdx);
                    critCnt = resultSet.getInt(critical_countIdx);
                    warCnt = resultSet.getInt(warning_countIdx);
                    escCnt = resultSet.getInt(escalated_countIdx);

                    DashboardData dashboardData = serviceDashboardMap.get(targetId);

                    if (dashboardData != null)
                    {
                        dashboardData.setSysCriticalCount(critCnt);
                        dashboardData.setSysFatalCount(fatCnt);
                        dashboardData.setSysWarningCount(warCnt);
                        dashboardData.setSysEscalatedCount(escCnt);
                    }
                }
            }
            catch (SQLException e)
            {
                m_log.severe("Exception occured while getting service target incidents" + e.getMessage(), new Object[0]);
            }
            finally
            {
                JDBCUtil.close(resultSet);
                JDBCUtil.close(callableStatement); 
            }

        }
    }

    /**
     * Counts current SLO results per service for Slo_id -1, with status 15 counted as satisfied,
     * 20 as warning and 25 as critical; any other status adds to none of the three. Example: rows
     * with statuses 15, 15 and 25 give Satisfied 2, Warning 0, Critical 1.
     */
    private void populateSLAStatusCount(Connection m_connection)
    {
        OraclePreparedStatement ops = null;
        ResultSet resultSet = null;
        String query;
        List<String> targetGuiIds;
        String targetGuiId;
        DashboardData dashboardData;
        try
        {
            query = "Select Target_Guid, "
                    + "Sum(Decode(Current_Status,15, 1, 0)) Satisfied, "
                    + "Sum(Decode(Current_Status,20, 1, 0))  Warning, "
                    + "sum(Decode(CURRENT_STATUS,25, 1, 0)) Critical "
                    + "  From    Em_Slm_Slo_Current_Results Slm where Target_GuId in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and Slo_id = -1 GROUP BY Target_Guid";

            // Binds the expanded list. There is no size check here; an empty array simply returns
            // no rows.
            targetGuiIds = getSelectedListTargetGuiIds();

            ops = (OraclePreparedStatement) m_connection.prepareStatement(query);
            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", m_connection);
            ARRAY array = new ARRAY(arrayDescriptor, m_connection, targetGuiIds.toArray());

            ops.setArray(1, array);
            ops.execute();

            resultSet = ops.getResultSet();
            targetGuiId = "";

            while (resultSet.next())
            {

                targetGuiId = resultSet.getString("Target_Guid");

                dashboardData = serviceDashboardMap.get(targetGuiId);
                if (dashboardData != null)
                {
                    // The counts are stored as strings read from the numeric SUM columns.
                    dashboardData.setSlaSatisfiedCount(resultSet.getString("Satisfied"));
                    dashboardData.setSlaWarningCount(resultSet.getString("Warning"));
                    dashboardData.setSlaCriticalCount(resultSet.getString("Critical"));
                }
            }

        }
        catch (SQLException sqle)
        {
        	m_log.severe("SQLException occured during SLA Count " + sqle, new Object[0]);
        }
        finally
        {
            JDBCUtil.close(ops, resultSet);
        }
    }

    /**
     * Calls EM_SLM_CONFIG.retrieve_metrics with the service name and type, then sorts the returned
     * collection names into Performance and Usage by category_name. Rows with other or null
     * categories are dropped. Both keys are always put into the map, even after a logged
     * SQLException, so callers can read either list without a null check.
     */
    private Map<String, List<MetricData>> getAllMetricsData(DashboardData data, Connection conn)
    {

        String query = "begin EM_SLM_CONFIG.retrieve_metrics(?,?,?); end;";
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        Map<String, List<MetricData>> metricDataMap = new HashMap<String, List<MetricData>>();
        List<MetricData> allPerformanceMetrics = new ArrayList<MetricData>();

        List<MetricData> allUsageMetrics = new ArrayList<MetricData>();

        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.setString(1, data.getServiceName());
            stmt.setString(2, data.getTargetType());
            stmt.registerOutParameter(3, OracleTypes.CURSOR);

            stmt.execute();
            rs = stmt.getCursor(3);

            while (rs != null && rs.next())
            {

                String categoryName = rs.getString("category_name");
                if (categoryName != null)
                {
                    // Only the metric name is set, so matching these objects against the decoded
                    // selections depends on how MetricData defines equality.
                    MetricData metricData = new MetricData(getEmContext());
                    metricData.setMetricName(rs.getString("coll_name"));
                    if (categoryName.equals("Performance"))
                    {
                        allPerformanceMetrics.add(metricData);

                    }
                    else if (categoryName.equals("Usage"))
                    {
                        allUsageMetrics.add(metricData);

                    }
                }
            }
        }
        catch (SQLException e)
        {
        	m_log.severe(e.toString(), e);
        }
        finally
        {

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        metricDataMap.put("Performance", allPerformanceMetrics);

        metricDataMap.put("Usage", allUsageMetrics);

        return metricDataMap;
    }

    /**
     * Returns the live table list. Filtering clears and refills this same list in place rather
     * than replacing it.
     */
    public List<DashboardData> getServiceList()
    {
        return dashboardDataList;
    }

    public List<String> getSelectedListTargetGuiIds()
    {
        return selectedListTargetGuiIds;
    }

    /**
     * Must be set before initializeServiceDashboard. Loading replaces this reference with the
     * expanded list, so the getter then returns a different list.
     */
    public void setSelectedListTargetGuiIds(List<String> selectedListTargetGuiIds)
    {
        this.selectedListTargetGuiIds = selectedListTargetGuiIds;
    }

    public void setSelectedTargetGuiIds(String selectedTargetGuiIds)
    {
        this.selectedTargetGuiIds = selectedTargetGuiIds;
    }

    public String getSelectedTargetGuiIds()
    {
        return selectedTargetGuiIds;
    }

    /**
     * Only stores the GUID; the lookup happens later, in getSelectedDashboardData and the metric
     * and graph getters.
     */
    public void setSelectedDashboardDataTargetGuiId(String selectedDashboardDataTargetGuiId)
    {
        this.selectedDashboardDataTargetGuiId = selectedDashboardDataTargetGuiId;
    }

    public String getSelectedDashboardDataTargetGuiId()
    {
        return selectedDashboardDataTargetGuiId;
    }

    /**
     * Returns null when no row is selected or when the GUID is not in the map.
     */
    public DashboardData getSelectedDashboardData()
    {
        return selectedDashboardDataTargetGuiId != null ? serviceDashboardMap.get(selectedDashboardDataTargetGuiId)
                : null;

    }

    /**
     * Returns a new empty list when no row is selected; otherwise it returns the list held by the
     * selected DashboardData.
     */
    public List<MetricData> getUnSelectedTargetsPerfomanceMetricData()
    {

        if (selectedDashboardDataTargetGuiId != null)
        {

            DashboardData dashboardData = serviceDashboardMap.get(selectedDashboardDataTargetGuiId);
            return dashboardData.getUnSelectedPerformanceMetricData();
        }
        else
        {

            return new ArrayList<MetricData>();
        }

    }

    /**
     * Usage counterpart of getUnSelectedTargetsPerfomanceMetricData, with the same lookup and the
     * same empty result when nothing is selected.
     */
    public List<MetricData> getUnSelectedTargetsUsageMetricData()
    {

        if (selectedDashboardDataTargetGuiId != null)
        {

            DashboardData dashboardData = serviceDashboardMap.get(selectedDashboardDataTargetGuiId);
            return dashboardData.getUnSelectedUsageMetricData();
        }
        else
        {
            return new ArrayList<MetricData>();

        }
    }

    /**
     * Builds chart rows for the metric currently chosen on the selected service. The first
     * selected performance metric whose name equals getSelectedMetricName supplies the values,
     * each as {collection time, metric name, value}. Example: two samples give two three-element
     * arrays, in the order getMetricValues returns them. No matching name gives an empty list.
     */
    public List getPerformanceMetricGraphValues()
    {
        List<MetricData> metricDataList = getSelectedDashboardData().getSelectedPerformanceMetricData();
        String metricName = getSelectedDashboardData().getSelectedMetricName();

        ArrayList list = new ArrayList();

        MetricData metricDataSelected = null;
        for (MetricData metricData : metricDataList)
        {
            if (metricData.getMetricName().equals(metricName))
            {
                metricDataSelected = metricData;
                break;
            }

        }

        if (metricDataSelected != null)
        {
            metricDataSelected.setRefreshMetrics(false);

            for (MetricValueData valueData : metricDataSelected.getMetricValues())
            {
                list.add(new Object[] { valueData.getMetricCollectionTime(), metricName, valueData.getMetricValue() });
            }

            metricDataSelected.setRefreshMetrics(true);
        }

        return list;
    }

    /**
     * Same as getPerformanceMetricGraphValues but searches the selected usage metrics. Both read
     * the one getSelectedMetricName, so the same name is looked up in whichever list is asked for.
     */
    public List getUsageMetricGraphValues()
    {

        List<MetricData> metricDataList = getSelectedDashboardData().getSelectedUsageMetricData();
        String metricName = getSelectedDashboardData().getSelectedMetricName();

        ArrayList list = new ArrayList();

        MetricData metricDataSelected = null;
        for (MetricData metricData : metricDataList)
        {
            if (metricData.getMetricName().equals(metricName))
            {
                metricDataSelected = metricData;
                break;
            }

        }
        if (metricDataSelected != null)
        {
            metricDataSelected.setRefreshMetrics(false);

            for (MetricValueData valueData : metricDataSelected.getMetricValues())
            {
                list.add(new Object[] { valueData.getMetricCollectionTime(), metricName, valueData.getMetricValue() });
            }

            metricDataSelected.setRefreshMetrics(true);
        }

        return list;
    }

    /**
     * Matches the search string against every DashboardData in the map through
     * ServiceDashboardUtil, not against the current table list, so a new search replaces the
     * previous filter instead of narrowing it. The table list is cleared and refilled in place, so
     * anything holding the list reference sees the result.
     */
    public void populateFilteredDashboardData(String searchString)
    {
        List<DashboardData> filteredDashboardDataList = new ArrayList<DashboardData>();

        for (DashboardData data : serviceDashboardMap.values())
        {
            if (ServiceDashboardUtil.isSearchCriteriaPresentInObject(data.getClass(), data, searchString))
            {
                filteredDashboardDataList.add(data);
            }
        }
        dashboardDataList.clear();
        dashboardDataList.addAll(filteredDashboardDataList);
        dashboardFiltered = true;
    }

    /**
     * Restores every loaded service, in HashMap iteration order.
     */
    public void removeFilteredDashboardData()
    {
        dashboardDataList.clear();
        dashboardDataList.addAll(serviceDashboardMap.values());
        dashboardFiltered = false;
    }

    public void setDashboardFiltered(boolean dashboardFiltered)
    {
        this.dashboardFiltered = dashboardFiltered;
    }

    public boolean isDashboardFiltered()
    {
        return dashboardFiltered;
    }

    /**
     * Affects only connections and MetricData created after the call.
     */
    public void setEmContext(EMExecutionContext emContext)
    {
        this.emContext = emContext;
    }

    public EMExecutionContext getEmContext()
    {
        return emContext;
    }

    /**
     * Calls MGMT_SERVICE.GET_INCIDENT_COUNTS with the GUID array and
     * ServiceDashboardConstants.NUM_DAYS, then copies each returned service's key-component
     * incident counts. sysIncidentsPresent is set only for services that have a row.
     */
    private void populateUnderLyingSystemIncidentsCount(Connection m_connection)
    {

        List<String> targetGuiIds = getSelectedListTargetGuiIds();
        if (targetGuiIds.size() > 0)
        {
            OracleCallableStatement callableStatement = null;
            ResultSet sysIncidentsResultSet = null;

            try
            {
                callableStatement = (OracleCallableStatement) m_connection
                        .prepareCall(" { ? = call MGMT_SERVICE.GET_INCIDENT_COUNTS(?,?) } ");
                callableStatement.registerOutParameter(1, OracleTypes.CURSOR);
                callableStatement.setARRAY(2,
                        JDBCUtil.getArray(m_connection, "MGMT_TARGET_GUID_ARRAY", targetGuiIds.toArray()));
                callableStatement.setInt(3, ServiceDashboardConstants.NUM_DAYS);
                callableStatement.execute();

                sysIncidentsResultSet = callableStatement.getCursor(1);

                while (sysIncidentsResultSet.next())
                {
                    final String targetGuid = sysIncidentsResultSet.getString("svc_target_guid");
                    final DashboardData dashboardData = serviceDashboardMap.get(targetGuid);

                    if (dashboardData != null)
                    {
                        dashboardData.setSysIncidentsPresent(true);
                        dashboardData.setSysIncidentFatalCount(sysIncidentsResultSet.getInt("key_comp_fatal_count"));
                        dashboardData.setSysIncidentsCriticalCount(sysIncidentsResultSet.getInt("key_comp_cr_count"));
                        dashboardData.setSysIncidentsWarningCount(sysIncidentsResultSet.getInt("key_comp_warn_count"));
                        dashboardData.setSysIncidentsEscalatedCount(sysIncidentsResultSet.getInt("key_comp_esc_count"));

                    }
                }
            }
            catch (SQLException e)
            {
               
                m_log.severe("Exception occured while getting system incidents" + e.getMessage(), new Object[0]);
            }
            finally
            {
                JDBCUtil.close(sysIncidentsResultSet);
                JDBCUtil.close(callableStatement);
            }
        }

    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    public String getPageName()
    {
        return pageName;
    }

    public void setPageId(String pageId)
    {
        this.pageId = pageId;
    }

    public String getPageId()
    {
        return pageId;
    }

    /**
     * For each selected GUID, finds the composite targets whose type has is_group = '1' and that
     * contain it through internal_contains, then joins their names into one comma-separated string
     * per service.
     */
    private void populateGroupNames(Connection m_connection)
    {

        ResultSet rs = null;
        OraclePreparedStatement ops = null;

        Map<String, StringBuilder> targetGrpNames = new HashMap<String, StringBuilder>();

        try
        {
            ops = (OraclePreparedStatement) m_connection
                    .prepareStatement(" Select Gaidest.Dest_Me_Guid TargetGuiId, Mt.Target_name "
                            + " From Mgmt_Targets Mt  "
                            + " Join Gc_Assoc_Instances Gaidest On (Mt.Target_Guid = Gaidest.Source_Me_Guid)   "
                            + " Join Mgmt_Type_Properties Mtp on ( Mtp.Target_Type = MT.Target_Type and Mtp.Property_Name = ? And Mtp.Property_Value = '1' )   "
                            + " Where Gaidest.Dest_Me_Guid  in "
                            + " (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) )   "
                            + " and Gaidest.Assoc_Type = ? and Mt.target_type = ? ");

            ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", m_connection);
            ARRAY array = new ARRAY(arrayDescriptor, m_connection, selectedListTargetGuiIds.toArray());

            ops.setString(1, "is_group");
            ops.setArray(2, array);
            ops.setString(3, "internal_contains");
            ops.setString(4, "composite");

            rs = ops.executeQuery();

            String targetGuiId = null;
            String grpName = null;

            StringBuilder addedGrpName = null;

            while (rs.next())
            {
                targetGuiId = rs.getString(1);
                grpName = rs.getString(2);

                // The first group starts the builder and later ones append to it. Example: rows
                // Web then Prod for one service give "Web, Prod"; with no ORDER BY, the order
                // follows the rows as returned.
                if (targetGrpNames.get(targetGuiId) == null)
                {
                    targetGrpNames.put(targetGuiId, new StringBuilder(grpName));
                }
                else
                {
                    addedGrpName = targetGrpNames.get(targetGuiId);
                    addedGrpName = addedGrpName.append(", ").append(grpName);
                    targetGrpNames.put(targetGuiId, addedGrpName);
                }

            }

            DashboardData data = null;

            // GUIDs missing from the map are skipped, and a service with no group rows keeps its
            // previous group names value.
            for (String id : targetGrpNames.keySet())
            {
                data = serviceDashboardMap.get(id);

                if (data != null)
                {
                    data.setGroupNames(targetGrpNames.get(id).toString());
                }
            }
        }
        catch (SQLException ex)
        {
        	m_log.severe("Exception occured while retieving Service group names", ex);
        }
        finally
        {
            JDBCUtil.close(ops, rs);
        }
    }

    /**
     * Runs only when the service has an entry in either decoded map. Both lists are then rebuilt,
     * and a category with no entry becomes an empty list, because a null encoded list decodes to
     * nothing. A selected metric is kept only if retrieve_metrics still reports it for this
     * service in the same category.
     */
    private void populateDefaultMetricGuiIdsFromRegionUtil( DashboardData data, Connection m_connection)
    {
      
        if (selectedPerfMetricData.get(data.getTargetGuiId()) != null
        		|| selectedUsageMetricData.get(data.getTargetGuiId()) != null)
        {
        	Map<String,List<MetricData>> allMetricsData = getAllMetricsData(data, m_connection);
        	
        	
        	
        	//Validate Perf Metrics
        	
        	List<String> metricsEncoded = selectedPerfMetricData.get(data.getTargetGuiId());
        	List<MetricData> metricsDataFromRegionUtil = extractMetricDataFromEncodedString(data,metricsEncoded);
        	List<MetricData> validatedMetricData = getValidatedSelectedMetrics(metricsDataFromRegionUtil,allMetricsData.get("Performance"));
        	
        	data.setSelectedPerformanceMetricData(validatedMetricData);
        	
        	//Validate Usage Metrics
        	
        	metricsEncoded = selectedUsageMetricData.get(data.getTargetGuiId());
        	metricsDataFromRegionUtil = extractMetricDataFromEncodedString(data,metricsEncoded);
        	validatedMetricData = getValidatedSelectedMetrics(metricsDataFromRegionUtil,allMetricsData.get("Usage"));
        	
        	data.setSelectedUsageMetricData(validatedMetricData);
        }
        
    
    }


	/**
	 * Keeps the decoded metrics in their encoded order and drops those not found in the current
	 * list. contains uses MetricData equality.
	 */
	private List<MetricData> getValidatedSelectedMetrics(List<MetricData> metricDataFromRegionUtil,
			List<MetricData> currentMetricData) {
		
		List<MetricData> validateMetricData = new ArrayList<MetricData>();
		
		for(MetricData metricData : metricDataFromRegionUtil)
		{
			if(currentMetricData.contains(metricData))
			{
				validateMetricData.add(metricData);
			}
		}
		
		return validateMetricData;
	}

	/**
	 * Decodes each name###guid###type###column string into a MetricData tied to this service's
	 * GUID and time zone. Example: "CPU###abc###t###c" gives name CPU, metric GUID abc, type t and
	 * column c. A null list gives an empty result.
	 */
	private List<MetricData> extractMetricDataFromEncodedString(DashboardData data, List<String> metricsEncoded) {
		List<MetricData> selectedMetricsData = new ArrayList<MetricData>();
    	if(metricsEncoded != null)
    	{
    		for(String metricEncoded : metricsEncoded)
    		{
    			String [] metricValues = metricEncoded.split("###");
    			MetricData metricData = new MetricData(getEmContext());
    			if(metricValues!=null && metricValues.length>0)
            	{
            		
            		metricData.setTargetGuiId(data.getTargetGuiId());
            		metricData.setMetricName(metricValues[0]);
            		metricData.setMetricGuiId(metricValues[1]);
            		metricData.setMetricType(metricValues[2]);
            		metricData.setMetricColumn(metricValues[3]);
            		metricData.setTimeZone(data.getTimeZoneRegion());
            	}
    			selectedMetricsData.add(metricData);
    		}
    	}
		return selectedMetricsData;
	}
    
    
    
    /**
     * Must be set before initializeServiceDashboard, which decodes this value.
     */
    public void setSelectedPerfMetrics(String selectedPerfMetrics)
    {
        this.selectedPerfMetrics = selectedPerfMetrics;
    }
    public String getSelectedPerfMetrics()
    {
        return selectedPerfMetrics;
    }

	/**
	 * Replaces both decoded maps on every call, so entries from a previous initialization do not
	 * carry over.
	 */
	private void populateMetricFromRegionUtil() {
		
		selectedPerfMetricData = extractEncodedValues(selectedPerfMetrics);
		selectedUsageMetricData = extractEncodedValues(selectedUsageMetrics);
		
	}

	private Map<String, List<String>> extractEncodedValues(String encodedValues) {
		String targetGuiId = null;
        Map<String, List<String>> allMetricData = new HashMap<String, List<String>>();

        if (encodedValues != null && !encodedValues.trim().equals(""))
        {
            // String.split takes a regular expression, and these delimiters contain no regex
            // metacharacters, so they match literally.
            String[] singleServiceAllMetrics = encodedValues.split("&&&");

            if (singleServiceAllMetrics != null && singleServiceAllMetrics.length > 0)
            {

                for (String singleServiceAllMetricsString : singleServiceAllMetrics)
                {
                    String[] splitString = singleServiceAllMetricsString.split("<><>");

                    if (splitString != null && splitString.length > 1)
                    {
                        targetGuiId = splitString[0];
                        // A service chunk with no metrics after "<><>" splits into one element
                        // and is skipped by the length check above. If a GUID appears twice, the
                        // later chunk replaces the earlier one in the map.
                        String[] singleMetricData = splitString[1].split("@@@");

                        // Arrays.asList gives a fixed-size list backed by the split array, so no
                        // metrics can be added to or removed from it later.
                        allMetricData.put(targetGuiId, Arrays.asList(singleMetricData));
                    }
                }
            }
        }
		return allMetricData;
	}


	/**
	 * Must be set before initializeServiceDashboard, which decodes this value.
	 */
	public void setSelectedUsageMetrics(String selectedUsageMetrics)
	{
	    this.selectedUsageMetrics = selectedUsageMetrics;
	}
	public String getSelectedUsageMetrics()
	{
	    return selectedUsageMetrics;
	}
    
  

}
