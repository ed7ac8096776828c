/*
 * Backs a WebLogic partition application home page as a view-scoped bean. After construction,
 * initializeData turns the page header's availability status into two "true"/"false" flags and
 * looks up the target's display name and name separator. Until it runs, the flags read "false" and
 * the name and separator are null. fetchMostRequestedServletsData binds a one-day window and a
 * target name to s_deploymentQuery. It reads the top rows by summed completed requests and turns
 * each into a MostRequestedRegionInfoServlet carrying a total and a per-minute rate.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PartitionAppHomeModel extends EMASObject {
	/**
	 * getPartitionAppHomeModel wraps this name in "#{...}" to find the current view-scoped
	 * instance.
	 */
	public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_PartitionAppHomeModel";

	// Logger
	private static final String PARTITION_BUNDLE = "oracle.sysman.as.weblogic.ui.partitionMsg";
	private static final Logger LOG = Logger.getLogger(PartitionAppHomeModel.class, PARTITION_BUNDLE);

	//WLS Most Requested
	private static final String s_deploymentQuery = "SELECT "
						+ "*FROM(SELECT key_part_1, key_part_2, metric_column_name, SUM(value) FROM gc_metric_values "
						+ "WHERE collection_time >= mgmt_global.adjust_tz(?, ?, timezone_region) " +
					  		   "AND collection_time <= mgmt_global.adjust_tz(?, ?, timezone_region) " +
					  		   "AND (metric_group_name = 'deployment_servlet_jsp_delta' AND "
					  		   + "metric_column_name IN ('service.deltaCompleted')) " +
					  		   "AND entity_name = ? AND entity_type = 'j2ee_application_partition' " +
					  	"GROUP BY key_part_1, key_part_2, metric_column_name ORDER BY SUM(value) DESC NULLS LAST, key_part_1, key_part_2, metric_column_name)" +
					  				"WHERE rownum <= 3";
	/**
	 * Positions in the query's select list: key_part_1 is read as the servlet name and key_part_2
	 * as the web module, then the metric column name and SUM(value).
	 */
	private static final int DEPLOYMENT_SERVLET_NAME_COL = 1;
	private static final int DEPLOYMENT_WEB_MODULE_NAME_COL = 2;
	private static final int DEPLOYMENT_METRIC_COL_NAME_COL = 3;
	private static final int DEPLOYMENT_SUM_COL = 4;

	private String m_partitionAppDisplayName;
		
	public String getTargetNameSep() {
		return m_targetNameSep;
	}

	private String m_targetNameSep;
	/**
	 * Kept as the strings "true"/"false" rather than booleans; both flags start as "false".
	 */
	private String m_showUnavailableStr = Boolean.toString(Boolean.FALSE.booleanValue());
	public String getShowUnavailableStr() {
		return m_showUnavailableStr;
	}

	private String m_showDownArrow = Boolean.toString(Boolean.FALSE.booleanValue());
	public String getShowDownArrow() {
		return m_showDownArrow;
	}

	@PostConstruct
    @Override
    public void initializeData() {
		
        super.initializeData();
		
        String statusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", String.class);
        AvailState status = AvailState.findByName(statusStr);
        // "true" for any known status other than up, so a down target sets both flags. A status
        // name that findByName cannot match yields null, which gives "false" here.
        m_showUnavailableStr = Boolean.toString(null != status && AvailState.AVAIL_UP.getStatusCode() != status.getStatusCode());
        // "true" only when the status is exactly down.
        m_showDownArrow = Boolean.toString(null != status && AvailState.AVAIL_DOWN.getStatusCode() == status.getStatusCode());

		TargetInstance tInst = null;
		// Any exception from the lookup or from reading the display name is logged only at finer
		// level. The display name then keeps its earlier value.
		try {
		 tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
		 m_partitionAppDisplayName = tInst.getDisplayName();
		}catch(Exception e) {
			if (LOG.isFinerEnabled()) {
				LOG.finer("++++ PartitionAppHomeModel: " + e);
			}
		}
		// Computed whether or not the lookup above succeeded.
		m_targetNameSep = WLSUtils.getTargetNameSeparator(this.getTargetName());
    }
	
	public void setPartitionAppDisplayName(String partitionAppDisplayName) {
		this.m_partitionAppDisplayName = partitionAppDisplayName;
	}
	
	public String getPartitionAppDisplayName() {
		return m_partitionAppDisplayName;
	}
	
	/**
	 * Returns whatever the EL expression resolves to in the current view scope, cast to this
	 * class.
	 */
	public static PartitionAppHomeModel getPartitionAppHomeModel() {
		return (PartitionAppHomeModel)AdfUtil.evaluateExpression("#{" + PartitionAppHomeModel.BEAN_NAME+ "}",
				PartitionAppHomeModel.class);
	}
	
	/**
	 * Returns a list that is never null, holding at most three entries. On SQLException it returns
	 * the entries collected before the failure, possibly none.
	 */
	public List<MostRequestedRegionInfoServlet> fetchMostRequestedServletsData(String targetName) {
		
		List<MostRequestedRegionInfoServlet> mostRequestedList = new ArrayList<MostRequestedRegionInfoServlet>();		
		Date startDate = null;
		Date endDate = null;
		
		// Get the current calendar.
        final Calendar cal = Calendar.getInstance(Locale.getDefault()); 

        // The window ends now and starts one calendar day earlier on the default calendar. For
        // example, 10:00 today goes back to 10:00 yesterday.
        endDate = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        startDate = cal.getTime();

  		if (startDate == null || endDate == null)
			return mostRequestedList;
			
		OraclePreparedStatement stmt = null;
		OracleResultSet resultSet = null;
		try {			
			OracleConnection conn = (OracleConnection) this.getConnection();
			
            // The query sums service.deltaCompleted per servlet and module within the window,
            // sorts largest first with null sums last and ties broken by key, and keeps only the
            // first three rows.
            String query = s_deploymentQuery;
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            stmt.setFetchSize(100);
            stmt.clearParameters();
            // Binding order must match the five placeholders: start, zone, end, zone, target name.
            int paramNum = 1;
            
            // Each timestamp is bound with the JVM's default zone ID. The query passes both,
            // together with timezone_region, to mgmt_global.adjust_tz.
            String localTZID = TimeZone.getDefault().getID();
            	
            Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
            stmt.setTimestamp(paramNum++, sqlStartTimestamp);
            stmt.setString(paramNum++, localTZID);
            
            Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
            stmt.setTimestamp(paramNum++, sqlEndTimestamp);
            stmt.setString(paramNum++, localTZID);
            stmt.setString(paramNum++, targetName);
            
            resultSet = (OracleResultSet)stmt.executeQuery();
            
            Float totalCompleted = null;
            Float totalTime = null;
            String servletName = null;
            String webModuleName = null;
            String metricColName = null;
            while (resultSet.next()) {            	
            	servletName = resultSet.getString(DEPLOYMENT_SERVLET_NAME_COL);
            	webModuleName = resultSet.getString(DEPLOYMENT_WEB_MODULE_NAME_COL);
            	metricColName = resultSet.getString(DEPLOYMENT_METRIC_COL_NAME_COL);
            	
            	// Rows missing a key or naming a different metric add no entry.
            	if (servletName != null && webModuleName != null && metricColName != null &&
            			"service.deltaCompleted".equals(metricColName)) {
            		
            		// JDBC getFloat reads a SQL NULL sum as 0.0f.
            		totalCompleted = resultSet.getFloat(DEPLOYMENT_SUM_COL);
            		
            		MostRequestedRegionInfoServlet info = new MostRequestedRegionInfoServlet();
            		info.setName(servletName);
            		
            		if (totalCompleted != null) {
            			// intValue truncates, so 12.9 becomes 12.
            			info.setRequestsProcessed(totalCompleted.intValue());            		
            			// 1440 is the number of minutes in the one-day window, so 2880 completed
            			// requests give 2.0 per minute.
            			info.setRequestsPerMinute(totalCompleted/1440.0f);                				
            		}
            		
            		mostRequestedList.add(info);
            	}
            }
		} catch (SQLException e) {
			LOG.severe("Error executing query for Most Requested region data for target: " + targetName, e);
		} finally {
			// Closes the statement and result set on success and on failure. The connection from
			// getConnection is not closed here.
			JDBCUtil.close(stmt, resultSet);
		}
		return mostRequestedList;
	}	
}
