package oracle.sysman.emas.model.iam.dsee;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.IAMMsg;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

/**
 * MissingChangesRegionModel is the backing bean for the missing changes region.
 * 
 * It handles the functionality necessary for generating and displaying the missing changes data in a region 
 * for either a group or a suffix.  
 * 
  */
public class MissingChangesRegionModel 
{
	

	/**
	 * Name for this Bean
	 */
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dsee_MissingChangesRegionModel";

	private static final Logger s_log = Logger.getLogger(MissingChangesRegionModel.class);

	/**
	 * The bundles are resolved once, with the client locale current when the bean is built.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());
	private ResourceBundle m_iamBundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());

	private final String DSEE_ENT_TYPE = "oracle_dsee_ent";
	
	private final String REPLICATION = "Replication";
	
	/**
	 * Indices into this array are used positionally: 1 is Server, 5 is NMC and 6 is AMC. It must
	 * stay in the same order as m_replicationCols.
	 */
	private final String[] REPLICATION_COLS = 
		{
		    "Suffix"
		    ,"Server"
		    ,"Role"
		    ,"Entry"
		    ,"Agmt"
		    ,"NMC"
		    ,"AMC"
		};
	
	private static final String m_replication = "Replication";
	/**
	 * This is the column list sent to the metric query. Rows are later read by the names in
	 * REPLICATION_COLS, so the two lists must name the same columns.
	 */
	private static List<String> m_replicationCols;
	static {
		m_replicationCols = new ArrayList<String>();
		m_replicationCols.add("Suffix");
		m_replicationCols.add("Server");
		m_replicationCols.add("Role");
		m_replicationCols.add("Entry");
		m_replicationCols.add("Agmt");
		m_replicationCols.add("NMC");
		m_replicationCols.add("AMC");
	}
	/**
	 * Key columns of the Replication metric. They are put into keyInfo with null values, so rows
	 * are not restricted by key.
	 */
	private final String[] m_replicationKeys = {"Suffix","Server"};
	
	// Page Flow Target Properties
	private String m_targetName;
	private String m_suffixName;
	private int m_totalNMC;
	private String m_maxAMC;
	private String m_assocNMC;
	private String m_assocNMCSvr;
	private int m_totalRepConflicts;
	private int m_maxNMC;
	private String m_assocAMC;
	private String m_assocAMCSvr;
	/**
	 * Defaults to suffix mode until fetchRepData sees a group context.
	 */
	private boolean m_regionForSuffix = true;

/**
 * Fetches the replication information for the suffixes.
 */
public String fetchRepData(Object name, Object context, Object suffix)
{	
	//
	// set the state based on the names passed in
	//
	if ( name != null )
		setTargetName(name.toString());
	
	if ( suffix != null )
		setSuffixName(suffix.toString());
	
	if ( context != null ) {
		String type = context.toString();
		// Any context starting with G or g switches the region to group mode. The flag is never
		// set back to true here, so once set it stays in group mode for this bean instance.
		if ( type.startsWith("G") || type.startsWith("g") ) {
			setRegionForSuffix(false);
		}
	}
	
	//
	// determine which method to call based on the context of the calling region
	//
	if ( isRegionForSuffix() ) {
		fetchRepDataForSuffix();
	} else {
		// In group mode the target name is treated as the group name.
		fetchRepDataForGroup(getTargetName());
	}
	
	// The returned string is the navigation outcome for the region view.
	return "init_missingChanges_region_view";
}


/**
 * Aggregates replication rows for the servers that belong to the given group. It fills the total
 * NMC, the highest NMC with its AMC and server, and the highest AMC with its NMC and server. The
 * member lookup uses getTargetName(), while groupName is used only to resolve the enterprise
 * target.
 */
void fetchRepDataForGroup(String groupName)
{
	// Determine which DSEE servers are part of the group
	// then create a hashset of type String that will hold all server names
	
	HashSet<String> groupMembers = new HashSet<String>();
	
	try
	{
		Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(getTargetName(), "oracle_dsee_grp"); 
		Iterator iter = instances.iterator();
		while (iter.hasNext())
		{
			TargetInstance memberInstance = (TargetInstance) iter.next();
			groupMembers.add(memberInstance.getName());
		}
	}
	catch (Exception e)
	{
		if (s_log.isFinerEnabled())
			s_log.finer("Exception while retrieving DSEE server instances for DSEE Group: " + getTargetName(), e);
		if (s_log.isFineEnabled())
			s_log.fine("Failed to retrieve DSEE server instances for DSEE Group: " + getTargetName() + "\n");
		m_assocNMCSvr = m_iamBundle.getString("NO_DATA");
		m_assocAMCSvr = m_iamBundle.getString("NO_DATA");
		m_maxAMC = m_iamBundle.getString("NO_DATA");
		m_assocAMC = m_iamBundle.getString("NO_DATA");
		m_assocNMC = m_iamBundle.getString("NO_DATA");
		m_maxNMC = -1;
		m_totalNMC = -1;
		m_totalRepConflicts = -1;
		return;
	}
			
	// Set up the infrastructure for collecting the MetricQueryInput objects.
	LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
	keyInfo.put(m_replicationKeys[0],null);
	keyInfo.put(m_replicationKeys[1],null);

	List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
	MetricQueryInput mqi = new MetricQueryInput(REPLICATION,m_replicationCols,keyInfo);
	// The enterprise name is looked up in the repository three times. When the lookup fails or
	// finds nothing it returns "", and the query then runs against that name.
	mqi.addTarget(searchDSEEEnterprise(groupName),DSEE_ENT_TYPE);
	
	metricQueryInputList.add(mqi);
	MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);

	mbp.setTargetName(searchDSEEEnterprise(groupName));
	mbp.setTargetType(DSEE_ENT_TYPE);
	mbp.setDoublePrecision(false);
	
	mbp.queryMultiMetricsOneQuery();

	// Now go through the returned rows
	List<Map<String, Object>> suffixList = mbp.getMetricRows(REPLICATION,searchDSEEEnterprise(groupName),DSEE_ENT_TYPE);

	String serverName="";
	// The AMC maximum is kept as an int for comparison, while m_maxAMC holds its HH:MM:SS display
	// form.
	int amcMaxInt = -1;
	m_assocNMCSvr = m_iamBundle.getString("NO_DATA");
	m_assocAMCSvr = m_iamBundle.getString("NO_DATA");
	m_maxAMC = m_iamBundle.getString("NO_DATA");
	m_assocAMC = m_iamBundle.getString("NO_DATA");
	m_assocNMC = m_iamBundle.getString("NO_DATA");
	m_maxNMC = -1;
	m_totalNMC = 0;
	m_totalRepConflicts = 0;
	
	// A null row list sets every display field to NO_DATA and every count to -1. An empty,
	// non-null list leaves the totals at 0 and the string fields at NO_DATA.
	if (suffixList != null)
	{
		for (int index = 0; index < suffixList.size(); index++)
		{
			// Exception handling, but only log severe in the event of problems
			try
			{
				// convert the serverName returned back into the full server name that include composite pieces
				serverName = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[1]);
				Collection<TargetInstance> dseeTargets = TargetManager.getInstance().getTargetsByType("oracle_dsee");
				for (TargetInstance dseeInst : dseeTargets)
				{
					// Whole-name match: a metric row's short server name is replaced by the name of
					// any "oracle_dsee" target containing it, but not as part of a longer name. If
					// several targets match, the last one in iteration order wins. If none match, the
					// short name is kept.
					if (containsServerName(dseeInst.getName(), serverName))
				    	serverName = dseeInst.getName();
				}
			}
			catch (TargetException e)
			{
				s_log.severe("Exception while querying DSEE server targets", e);
			}
				
			// filter out any results that are not for the servers that are members of the group
			if (groupMembers.contains(serverName))
			{
				// Sum totalNMC to report
				int nmc = Integer.parseInt(IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[5]));
				m_totalNMC = m_totalNMC + nmc;
				// find the REPLICATION_COL[6] value associated with the max NMC value
				if (nmc >= m_maxNMC)
				{
					m_maxNMC = nmc;
					
					String amcAssocStr = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[6]);
					// "-" counts as 0 seconds. Any other non-numeric value throws
					// NumberFormatException out of this method, because only TargetException is
					// caught.
					int amcAssoc = (amcAssocStr.compareTo("-") == 0) ? 0 : Integer.parseInt(amcAssocStr);
					m_assocAMC = convertAMCToHMS(amcAssoc);
					m_assocAMCSvr = serverName;
				}
				
				//  use REPLICATION_COL[6] to determine amcMaxInt 
				String amcStr = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[6]);
				int amc = 0;
				if (amcStr.compareTo("-") == 0)
					amc = 0;
				else
					amc = Integer.parseInt(amcStr);
					
				// Starts from -1 so that the first matching row is always taken, even when its age
				// is 0.
				if (amc >= amcMaxInt)
				{
					// We found a new max value for Age of Missing Changes
					// Set amcMaxInt in case of ties
					amcMaxInt = amc;
						
					// Now set the HH:MM:SS values to report for Age of Missing Changes
					m_maxAMC = convertAMCToHMS(amc);
					m_assocNMC = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[5]);
					m_assocNMCSvr = serverName;
				}
			}
		}
	}
	else
	{
		m_assocNMCSvr = m_iamBundle.getString("NO_DATA");
		m_assocAMCSvr = m_iamBundle.getString("NO_DATA");
		m_maxAMC = m_iamBundle.getString("NO_DATA");
		m_assocAMC = m_iamBundle.getString("NO_DATA");
		m_assocNMC = m_iamBundle.getString("NO_DATA");
		m_maxNMC = -1;
		m_totalNMC = -1;
		m_totalRepConflicts = -1;
	}
		
	return ;
}

/**
 * Does the same aggregation as the group variant, but over rows whose Suffix equals
 * getSuffixName(). It queries the current target name directly as an oracle_dsee_ent target.
 */
void fetchRepDataForSuffix()
{
	LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
	keyInfo.put(m_replicationKeys[0],null);
	keyInfo.put(m_replicationKeys[1],null);

	List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
	MetricQueryInput mqi = new MetricQueryInput(REPLICATION,m_replicationCols,keyInfo);
	mqi.addTarget(getTargetName(),DSEE_ENT_TYPE);
	
	metricQueryInputList.add(mqi);
	MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);

	mbp.setTargetName(getTargetName());
	mbp.setTargetType(DSEE_ENT_TYPE);
	mbp.setDoublePrecision(false);
	
	mbp.queryMultiMetricsOneQuery();

	// Now go through the returned rows
	List<Map<String, Object>> suffixList = mbp.getMetricRows(REPLICATION,getTargetName(),DSEE_ENT_TYPE);

	String serverName="";
	int amcMaxInt = -1;
	m_assocNMCSvr = m_iamBundle.getString("NO_DATA");
	m_assocAMCSvr = m_iamBundle.getString("NO_DATA");
	m_maxAMC = m_iamBundle.getString("NO_DATA");
	m_assocAMC = m_iamBundle.getString("NO_DATA");
	m_assocNMC = m_iamBundle.getString("NO_DATA");
	m_maxNMC = -1;
	m_totalNMC = 0;
	m_totalRepConflicts = 0;
	
	if (suffixList != null)
	{
		for (int index = 0; index < suffixList.size(); index++)
		{
			// Exception handling, but only log severe in the event of problems
			try
			{
				// convert the serverName returned back into the full server name that include composite pieces
				serverName = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[1]);
				Collection<TargetInstance> dseeTargets = TargetManager.getInstance().getTargetsByType("oracle_dsee");
				for (TargetInstance dseeInst : dseeTargets)
				{
					if (containsServerName(dseeInst.getName(), serverName))
				    	serverName = dseeInst.getName();
				}
			}
			catch (TargetException e)
			{
				s_log.severe("Exception while querying DSEE server targets", e);
			}
				
			// filter out any results that are not for the current suffix
			String suffixName = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[0]);
			// Rows are kept only when the suffix matches exactly. equals is called on the row
			// value, so a null suffix name simply matches nothing.
			if (suffixName.equals(getSuffixName()))
			{
				// Sum totalNMC to report
				int nmc = Integer.parseInt(IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[5]));
				m_totalNMC = m_totalNMC + nmc;
				// find the REPLICATION_COL[6] value associated with the max NMC value
				if (nmc > m_maxNMC)
				{
					m_maxNMC = nmc;
					
					String amcAssocStr = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[6]);
					int amcAssoc = (amcAssocStr.compareTo("-") == 0) ? 0 : Integer.parseInt(amcAssocStr);
					m_assocAMC = convertAMCToHMS(amcAssoc);
					m_assocAMCSvr = serverName;
				}
				
				//  use REPLICATION_COL[6] to determine amcMaxInt 
				String amcStr = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[6]);
				int amc = 0;
				if (amcStr.compareTo("-") == 0)
					amc = 0;
				else
					amc = Integer.parseInt(amcStr);
					
				// Strict >: on equal ages the earliest row keeps its NMC and server.
				if (amc > amcMaxInt)
				{
					// We found a new max value for Age of Missing Changes
					amcMaxInt = amc;
						
					// Now set the HH:MM:SS values to report for Age of Missing Changes
					m_maxAMC = convertAMCToHMS(amc);
					m_assocNMC = IAMUtils.getMetricValueToString(suffixList.get(index), REPLICATION_COLS[5]);
					m_assocNMCSvr = serverName;
				}
			}
		}
	}
	else
	{
		m_assocNMCSvr = m_iamBundle.getString("NO_DATA");
		m_assocAMCSvr = m_iamBundle.getString("NO_DATA");
		m_maxAMC = m_iamBundle.getString("NO_DATA");
		m_assocAMC = m_iamBundle.getString("NO_DATA");
		m_assocNMC = m_iamBundle.getString("NO_DATA");
		m_maxNMC = -1;
		m_totalNMC = -1;
		m_totalRepConflicts = -1;
	}
		
	return ;
}
private static boolean containsServerName(String targetName, String serverName)
{
	int pos = targetName.indexOf(serverName);
	while (pos >= 0)
	{
		int end = pos + serverName.length();
		boolean startOk = pos == 0 || !Character.isLetterOrDigit(targetName.charAt(pos - 1));
		boolean endOk = end == targetName.length()
				|| !Character.isLetterOrDigit(targetName.charAt(end));
		if (startOk && endOk)
			return true;
		pos = targetName.indexOf(serverName, pos + 1);
	}
	return false;
}

private String searchDSEEEnterprise(String groupName) 
{
 
	String enterpriseName = "";
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet result = null;
	// Finds the target that has an app_composite_contains association to the named oracle_dsee_grp
	// target. Only the first row is used, and "" is returned when there are no rows or on
	// SQLException.
	String query = "select target_name from MGMT_TARGETS where target_guid in (select source_me_guid from GC_ASSOC_INSTANCES where assoc_type = 'app_composite_contains' and dest_me_guid = (select target_guid from MGMT_TARGETS where target_type ='oracle_dsee_grp' and target_name = ?))";
	try {
		conn = EMExecutionContext.getExecutionContext().getConnection();
		stmt =conn.prepareStatement(query);
		stmt.setString(1, groupName);
		result =stmt.executeQuery();
		if (result.next()) {
			enterpriseName =result.getString(1);
		}
	} catch (SQLException e) {
		if (s_log.isFinerEnabled())
			s_log.finer("Exception while querying the repository for the metric listing (with query: " + query + ")", e);
		if (s_log.isFineEnabled())
			s_log.fine("Failed to query the repository for the metric listing");
		return enterpriseName;
	} finally {
		// The connection, statement and result set are all closed here, on both the success path
		// and the error path.
		JDBCUtil.close(conn, stmt, result);

	}
	return enterpriseName;
 }


/*
 * Convert the input Age of Missing Changes (in seconds as an int) into a display string in HH:MM:SS format
 */
private String convertAMCToHMS(int amc)
{
	try
	{
		// Zero and negative ages both display as 00:00:00.
		if (amc <= 0)
			return "00:00:00";
		
		int sec = 0;
		int min = 0;
		int hour = 0;
		
		// Example: 3725 s gives sec 5, then 62 min, which gives hour 1 and min 2, displayed as
		// "01:02:05". Hours are not capped at 24, so 90000 s gives "25:00:00".
		sec = amc % 60;
		min = amc / 60;
		hour = min / 60;
		min = min % 60;
	
		String secStr = (sec < 10) ? "0"+Integer.toString(sec) : Integer.toString(sec);
		String minStr = (min < 10) ? "0"+Integer.toString(min) : Integer.toString(min);
		String hourStr = (hour < 10) ? "0"+Integer.toString(hour) : Integer.toString(hour);
		
		return hourStr+":"+minStr+":"+secStr;
	}
	catch (Exception e)
	{
		s_log.severe("Exception while converting Age of Missing Changes to HH:MM:SS format", e);
	}
	
	return "00:00:00";	
}

/*
 * Convert the input Age of Missing Changes (split on 'h', 'm' and 's') into an int (in seconds)
 */
private int amcToInt(String amc)
{
	try
	{
		if (amc.equals("-"))
			return 0;
		
		// Splits on h, m or s, so "1h2m3s" gives ["1","2","3"]. String.split drops trailing empty
		// strings, so a trailing "s" adds no element.
		Pattern hmsPattern = Pattern.compile("[hms]");
		String hmsArray[] = hmsPattern.split(amc);
		
		// Values are combined from the last element backwards: element 2 is multiplied by 3600,
		// element 1 by 60, and element 0 is added as is.
		if (hmsArray.length == 3)
			return (Integer.parseInt(hmsArray[2]) * 60 * 60) + (Integer.parseInt(hmsArray[1]) * 60) + Integer.parseInt(hmsArray[0]);
		else if (hmsArray.length == 2)
			return (Integer.parseInt(hmsArray[2]) * 60) + Integer.parseInt(hmsArray[1]);
		else
			return Integer.parseInt(hmsArray[0]);
	}
	catch (Exception e)
	{
		s_log.severe("Exception while converting Age of Missing Changes to numeric format", e);
	}
	
	// Reached only after an exception: "-" returns 0 earlier, and any parse failure also yields 0.
	return 0;	
}

/**
 * Sets the target name and type through EMASObject's setters at construction.
 */
private class EMASObjectImpl extends EMASObject {
    public EMASObjectImpl(String name, String type) {
        setTargetName(name);
        setTargetType(type);
    }
}

/* getters/setters. */
public void setTargetName(String m_targetName) {
	this.m_targetName = m_targetName;
}

public String getTargetName() {
	return m_targetName;
}

public String getTargetType() {
	return DSEE_ENT_TYPE;
}

public void setSuffixName(String m_suffixName) {
	this.m_suffixName = m_suffixName;
}

public String getSuffixName() {
	return m_suffixName;
}

public int getTotalNMC() {
	return m_totalNMC;
}

public int getTotalRepConflicts() {
	return m_totalRepConflicts;
}

public void setTotalNMC(int m_totalNMC) {
	this.m_totalNMC = m_totalNMC;
}

public String getMaxAMC() {
	return m_maxAMC;
}

public String getAssocNMC() {
	return m_assocNMC;
}

public String getAssocNMCSvr() {
	return m_assocNMCSvr;
}

public int getMaxNMC() {
	return m_maxNMC;
}

public String getAssocAMC() {
	return m_assocAMC;
}

public String getAssocAMCSvr() {
	return m_assocAMCSvr;
}

public void setRegionForSuffix(boolean m_regionForSuffix) {
	this.m_regionForSuffix = m_regionForSuffix;
}

public boolean isRegionForSuffix() {
	return m_regionForSuffix;
}
}
