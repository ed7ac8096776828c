package oracle.sysman.core.system.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Page model for the dashboard of a target. It reads its settings from the target properties,
 * loads the dashboard rows for the chosen view type, and keeps the alert counts and poll flags
 * that the page reads back.
 */
public class SysDashBoardModel extends EMObject
{
	private String sysDashTargetStatus;

	private String sysDashTargetTypes;

	/**
	 * This is in milliseconds. The default of "60000" is one minute. initializeData overwrites it
	 * when a Dashboard_Refresh_Time property exists.
	 */
	private String m_refreshFrequency = "60000";

	private boolean m_showAlerts = true;

	private String showAlertsStr;

	private String viewTypeStr;
	
	// the overall status header value is stored so that it is not recomputed
	private String overallHeader;

	private List genericColumnsList = new ArrayList();

	// variables to check the presence of columns
	private boolean typePresent;

	private boolean statusPresent;

	private boolean complPresent;

	private boolean avgCompPresent;

	private boolean incidentsPresent;

	// declaring the Resource bundles
	ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), SystemUtil.getCurrentRequest());

	ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), SystemUtil.getCurrentRequest());

	private String sysDashTargetName;

	private String severity;

	private String isProblem;

	private String isEscalated;

	// This is to decide if you need to start the Poller or not..
	private boolean startPoll = false;

	// This will keep the list of common contants
	private List<SysDashMetricCommonInfo> metricColumnInfo = new ArrayList<SysDashMetricCommonInfo>();

	// The current time zone
	private String timeZone;

	// The current time stamp
	private Timestamp timeStamp;

	// Below guys count the number of incidents of each kind...
	private short criticalCnt = 0;

	private short warningCnt = 0;

	private short fatalCnt = 0;

	private HashMap<String, String> userDefinedColumnNames = new HashMap<String, String>();

	/**
	 * Unique bean name of the Model. If the bean name changes, update the
	 * system_model.xml accordingly
	 */
	public static final String BEAN_NAME = "model_system_dashboard";

	List<SysDashRowData> m_sysDashRows;

	/**
	 * Loads the dashboard settings of the target, if no view type is set yet,
	 * and then the dashboard rows for the current view type.
	 */
	public void initializeData()
	{
		// reset the state so that repeated calls start from scratch
		m_sysDashRows = null;
		// New lists are created in place of clearing the old ones. A caller still holding a
		// previous list keeps its contents.
		genericColumnsList = null;
		metricColumnInfo = null;
		metricColumnInfo = new ArrayList<SysDashMetricCommonInfo>();
		genericColumnsList = new ArrayList();
		userDefinedColumnNames = new HashMap<String, String>();
		Date date = new Date();
		this.timeStamp = new Timestamp(date.getTime());

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The target properties are read only while no view type is set. Once viewTypeStr is set,
		// by this query or by setViewTypeStr, later calls skip the query and keep the current
		// refresh and alert settings.
		if (viewTypeStr == null || "".equals(viewTypeStr))
		{
			try
			{

				StringBuffer sb = new StringBuffer();
				sb.append("SELECT property_name, property_value ");
				sb.append(" FROM MGMT_TARGET_PROPERTIES ");
				sb.append(" WHERE target_guid =(select target_guid from mgmt_targets  ");
				sb.append("                     WHERE target_name=? ");
				sb.append("                       AND  target_type=?) ");
				sb.append("                       AND property_name in('");
				sb.append("Dashboard_Refresh_Time','Dashboard_View_Type','Dashboard_Alert_Table')");
				// The three property names are fixed literals. Only the target name and type are
				// bound as parameters.
				pstmt = getConnection().prepareCall(sb.toString());
				pstmt.setString(1, this.getTargetName());
				pstmt.setString(2, this.getTargetType());
				rs = pstmt.executeQuery();
				while (rs.next())
				{
					String name = rs.getString(1);
					String value = rs.getString(2);

					if ("Dashboard_Refresh_Time".equals(name))
					{
						// stored in minutes, kept in milliseconds
						if (value != null)
							m_refreshFrequency = "" + (int) (Float.parseFloat(value) * 1000 * 60);
					}
					else if ("Dashboard_View_Type".equals(name))
					{
						viewTypeStr = value;
					}
					// This is a separate if, not an else-if, but the names are distinct, so at
					// most one branch runs per row.
					if ("Dashboard_Alert_Table".equals(name))
					{
						if (value != null)
							m_showAlerts = "On".equals(value);

						if (m_showAlerts)
							this.setShowAlertsStr("true");
						else
							this.setShowAlertsStr("false");
					}
				}

				// A missing or null view type property falls back to the full view.
				if (viewTypeStr == null)
					viewTypeStr = "Full";

			}
			catch (Exception sqle)
			{
				throw new EMSystemException(MessageType.ERROR,
						new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(
								sqle.getMessage()), sqle);
			}
			finally
			{
				JDBCUtil.close(pstmt, rs);
			}
		}
		try
		{
			// Only the exact string "Full" selects the per-member data with its filters. Any other
			// value, such as "Rollup", loads rollup data that ignores the type, status and name
			// filters.
			if ("Full".equals(this.getViewTypeStr()))
			{
				m_sysDashRows = SystemUtil.getDashBoardData(getConnection(), this.getTargetName(), this.getTargetType(),
						this.getSysDashTargetTypes(), this.getSysDashTargetStatus(), this.getSysDashTargetName());
			}
			else
			{
				m_sysDashRows = SystemUtil.getDashBoardRollupData(getConnection(), this.getTargetName(), this.getTargetType());
			}
		}
		catch (SQLException sqle)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
		}

		// The header is taken only after the rows are loaded, so it reflects the data that was
		// just fetched.
		setOverallHeader();

	}

	public List<SysDashRowData> getSysDashRows()
	{
		return m_sysDashRows;
	}

	/**
	 * Returns 1 for "Full" and 0 for every other value, including null. The is*Present checks
	 * compare against these two numbers.
	 */
	public int getViewType()
	{
		if ("Full".equals(viewTypeStr))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public String getReturnUrl()
	{
		String url = null;
		HashMap propMap = new HashMap();
		propMap.put("type", getTargetType());
		propMap.put("target", getTargetName());
		url = URLUtil.getURL("core-groups-sysDashBoard", propMap);
		return url;
	}

	public void setSysDashTargetTypes(String sysDashTargetTypes)
	{
		this.sysDashTargetTypes = sysDashTargetTypes;
	}


	public String getSysDashTargetTypes()
	{
		return sysDashTargetTypes;
	}

	public void setSysDashTargetStatus(String sysDashTargetStatus)
	{
		this.sysDashTargetStatus = sysDashTargetStatus;
	}

	public String getSysDashTargetStatus()
	{
		return sysDashTargetStatus;
	}

	/**
	 * Set the refresh frequency; a null value is ignored
	 * 
	 * @param refreshFrequency
	 */
	public void setRefreshFrequency(String refreshFrequency)
	{
		if (refreshFrequency != null)
		{
			m_refreshFrequency = refreshFrequency;
		}
	}

	/*
	 * Returns the refresh freq in milli seconds
	 */

	public String getRefreshFrequency()
	{
		return m_refreshFrequency;
	}

	public void setShowAlerts(boolean showAlerts)
	{
		m_showAlerts = showAlerts;
	}

	public boolean isShowAlerts()
	{
		return m_showAlerts;
	}

	public void setViewTypeStr(String viewTypeStr)
	{
		this.viewTypeStr = viewTypeStr;
	}

	public String getViewTypeStr()
	{
		return viewTypeStr;
	}
	
	public void setOverallHeader()
	{
		this.overallHeader=SystemUtil.getOverallHeader();
	}
	public String getOverallHeader()
	{
		return overallHeader;
	}
	/**
	 * Sets the list of generic columns shown on the dashboard
	 * 
	 * @param genericColumnsList
	 */

	public void setGenericColumnsList(List genericColumnsList)
	{
		this.genericColumnsList = genericColumnsList;
	}

	/**
	 * Every call replaces the field with whatever SystemUtil currently returns. A list passed to
	 * setGenericColumnsList is therefore never what this getter returns.
	 */
	public List getGenericColumnsList()
	{
		/* Initializing the generic columns list before getting it */
		genericColumnsList = new ArrayList();
		genericColumnsList = SystemUtil.getGenericColumnsList();

		return genericColumnsList;
	}

	/**
	 * In the non-full view the type column is always present. In the full view it is present only
	 * when its localized label is in the generic column list. Matching is by display text, so the
	 * bundle and the column list must use the same locale.
	 */
	public boolean isTypePresent()
	{
		genericColumnsList = getGenericColumnsList();
		if (genericColumnsList.contains(sdkRB.getString("TARGET_TYPE")) && getViewType() == 1)
		{
			typePresent = true;
			return typePresent;
		}
		else if (getViewType() == 0)
		{
			typePresent = true;
			return typePresent;
		}
		else
		{
			typePresent = false;
			return typePresent;
		}
	}

	public boolean isStatusPresent()
	{
		genericColumnsList = getGenericColumnsList();

		if (genericColumnsList.contains(sdkRB.getString("STATUS")) && getViewType() == 1)
		{
			statusPresent = true;
			return statusPresent;
		}
		else if (getViewType() == 0)
		{
			statusPresent = true;
			return statusPresent;
		}
		else
		{
			statusPresent = false;
			return statusPresent;
		}

	}

	/**
	 * Unlike type, status and incidents, the compliance columns are shown only in the full view,
	 * never in view type 0.
	 */
	public boolean isComplPresent()
	{
		genericColumnsList = getGenericColumnsList();

		if (genericColumnsList.contains(sdkRB.getString("COMPLIANCE_VIOLATIONS")) && getViewType() == 1)
		{
			complPresent = true;
			return complPresent;
		}
		else
		{
			complPresent = false;
			return complPresent;
		}

	}

	public boolean isAvgCompPresent()
	{
		genericColumnsList = getGenericColumnsList();

		if (genericColumnsList.contains(mntrRB.getString("POLICY_COMPLIANCE_SCORE")) && getViewType() == 1)
		{
			avgCompPresent = true;
			return avgCompPresent;
		}
		else
		{
			avgCompPresent = false;
			return avgCompPresent;
		}

	}

	public boolean isIncidentsPresent()
	{
		genericColumnsList = getGenericColumnsList();

		// This label comes from a bundle keyed on the execution context locale, not from the
		// request-bound bundles used by the other checks.
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", EMExecutionContext.getExecutionContext()
				.getLocale());
		if (genericColumnsList.contains(rb.getString("INCIDENTS")) && getViewType() == 1)
		{
			incidentsPresent = true;
			return incidentsPresent;
		}
		else if (getViewType() == 0)
		{
			incidentsPresent = true;
			return incidentsPresent;
		}
		else
		{
			incidentsPresent = false;
			return incidentsPresent;
		}

	}

	/**
	 * Returns -1 when no status filter is set. A non-numeric value throws NumberFormatException.
	 */
	public int getSysDashTargetStatusInt()
	{

		int sysDashTargetStatusInt;
		if (sysDashTargetStatus != null)
		{
			sysDashTargetStatusInt = Integer.parseInt(sysDashTargetStatus);
		}
		else
		{
			sysDashTargetStatusInt = -1;
		}
		return sysDashTargetStatusInt;
	}

	public String getAvailability()
	{
		return sysDashTargetStatus;
	}

	/**
	 * @return the severity
	 */
	public String getSeverity()
	{
		return severity;
	}

	/**
	 * @param severity the severity to set
	 */
	public void setSeverity(String severity)
	{
		this.severity = severity;
	}

	/**
	 * @param sysDashTargetName the sysDashTargetName to set
	 */
	public void setSysDashTargetName(String sysDashTargetName)
	{
		this.sysDashTargetName = sysDashTargetName;
	}

	/**
	 * @return the sysDashTargetName
	 */
	public String getSysDashTargetName()
	{
		return sysDashTargetName;
	}

	/**
	 * With no member name filter, incidents are looked up for the dashboard target itself.
	 * Otherwise the name filter and the type filter are used as the member name and type.
	 */
	public String getTargetNameIncidents()
	{
		if (sysDashTargetName == null)
			return getTargetName();
		else
			return this.sysDashTargetName;
	}

	public String getTargetTypeIncidents()
	{
		if (sysDashTargetName == null)
			return getTargetType();
		else
			return this.sysDashTargetTypes;
	}

	/**
	 * The type filter applies on its own only when no name filter is set. When a name is set, the
	 * type is already carried by getTargetTypeIncidents.
	 */
	public String getSysDashTargetTypeIncidents()
	{
		if (sysDashTargetName == null)
			return this.sysDashTargetTypes;
		else
			return null;
	}

	/**
	 * @param isEscalated the isEscalated to set
	 */
	public void setIsEscalated(String isEscalated)
	{
		this.isEscalated = isEscalated;
	}

	/**
	 * @return the isEscalated
	 */
	public String getIsEscalated()
	{
		return isEscalated;
	}

	/**
	 * @param isProblem the isProblem to set
	 */
	public void setIsProblem(String isProblem)
	{
		this.isProblem = isProblem;
	}

	/**
	 * @return the isProblem
	 */
	public String getIsProblem()
	{
		return isProblem;
	}

	/**
	 * @return the current date, formatted in the time zone of the target
	 */
	public String getDate()
	{
		String qry = "select timezone_region from mgmt_targets where target_name= ? and target_type = ? ";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// This is the time zone used when the query fails or returns no row. A SQLException is
		// swallowed so the date still renders. With several rows, the last one wins.
		String timeZone = "America/Los_Angeles";
		try
		{
			pstmt = getConnection().prepareCall(qry);
			pstmt.setString(1, this.getTargetName());
			pstmt.setString(2, this.getTargetType());
			rs = pstmt.executeQuery();
			int propsIdx = rs.findColumn("timezone_region");
			while (rs.next())
			{
				timeZone = rs.getString(propsIdx);
			}
		}
		catch (SQLException e)
		{
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}

		Date date = new Date();
		DateFormat df = new SimpleDateFormat(); // Default DateFormat and
												// Locale
		df.setTimeZone(TimeZone.getTimeZone(timeZone));
		DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, EMExecutionContext.getExecutionContext().getLocale());
		dateTimeFormat.setTimeZone(df.getTimeZone());
		String dateShowed = dateTimeFormat.format(date);
		return dateShowed;

	}

	/**
	 * sets the show alert string
	 */
	public void setShowAlertsStr(String showAlertsStr)
	{
		this.showAlertsStr = showAlertsStr;
		// Values other than "true" and "false" are stored but leave m_showAlerts unchanged.
		if (showAlertsStr != null && "true".equals(showAlertsStr))
			this.setShowAlerts(true);
		if (showAlertsStr != null && "false".equals(showAlertsStr))
			this.setShowAlerts(false);
	}

	public String getShowAlertsStr()
	{
		return showAlertsStr;
	}

	/**
	 * Set the list of common metric constants
	 * 
	 * @param metricColumnInfo
	 */

	public void setMetricColumnInfo(List<SysDashMetricCommonInfo> metricColumnInfo)
	{
		this.metricColumnInfo = metricColumnInfo;
	}

	/**
	 * Get the list of common constants
	 * 
	 * @return
	 */
	public List<SysDashMetricCommonInfo> getMetricColumnInfo()
	{
		return metricColumnInfo;
	}

	/**
	 * Set the current time stamp parameter
	 * 
	 * @param timeStamp
	 */
	public void setTimeStamp(Timestamp timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	/**
	 * Get the current time stamp
	 * 
	 * @return
	 */
	public Timestamp getTimeStamp()
	{
		return timeStamp;
	}

	/**
	 * Set critical, warning and fatal count
	 * 
	 * 
	 */
	public void setCriticalCnt(short cnt)
	{
		this.criticalCnt = cnt;
	}

	public short getCriticalCnt()
	{
		return this.criticalCnt;
	}

	public void setWarningCnt(short cnt)
	{
		this.warningCnt = cnt;
	}

	public short getWarningCnt()
	{
		return this.warningCnt;
	}

	public void setFatalCnt(short cnt)
	{
		this.fatalCnt = cnt;
	}

	public short getFatalCnt()
	{
		return this.fatalCnt;
	}

	public void setCounts(short crit, short warn, short fatal)
	{
		this.criticalCnt = crit;
		this.warningCnt = warn;
		this.fatalCnt = fatal;
	}

	/**
	 * @param map the user defined column names to set
	 */
	public void setUserDefinedColumnNames(HashMap<String, String> map)
	{
		this.userDefinedColumnNames = map;
	}

	public HashMap<String, String> getUserDefinedColumnNames()
	{
		return userDefinedColumnNames;
	}

	/**
	 * Set whether poll can be started
	 */
	public void setStartPoll(boolean poll)
	{
		this.startPoll = poll;
	}

	public boolean isStartPoll()
	{
		return this.startPoll;
	}

	/**
	 * Whether the poll should re execute the code or not
	 */
	
	public Boolean mPollCheckForIssues = true;

	public void setPollCheckForIssues(Boolean checkForIssues)
	{
		mPollCheckForIssues = checkForIssues;
	}
	public Boolean getPollCheckForIssues()
	{
		return mPollCheckForIssues;
	}
}
