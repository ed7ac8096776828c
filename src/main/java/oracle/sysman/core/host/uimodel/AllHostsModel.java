/*
 * Loads the rows of a hosts table by calling one of two database procedures and turning the cursor
 * they return into HostModel beans. Both the search constructor and the post-construct hook go
 * through fetchData. fetchData picks the short or the advanced call, binds its parameters by
 * position and passes the returned cursor to processCursor. processCursor rebuilds the host list
 * and sets a message when the row count reaches the row cap. The cap, the list and the message are
 * instance state that the page reads back through the getters afterwards.
 */
package oracle.sysman.core.host.uimodel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
 *  Model class for all hosts data 
 */
public class AllHostsModel extends EMObject
{
	/* Logger instance for this class */
	private static Logger m_logger = Logger.getLogger(AllHostsModel.class);

	/**
	 * Row cap used in place of the search-wide maximum when that maximum is exactly 2000.
	 */
	private final int DEFAULT_MAX_HOST_ROWS = 500;

	/**
	 * Stays -1 until fetchData stores a cap. processCursor only builds the cap message when this
	 * is above zero.
	 */
	private int m_maxRowCount = -1;

	/**
	 * Stays null unless the rows fetched reach the cap.
	 */
	private String maxRowMessage = null;
	
	/**
	 * Set only by the constructor. processCursor uses it to pick the language of the cap message.
	 */
	private Locale m_locale;

	/**
	 * Loaded only when a cap message has to be built.
	 */
	private ResourceBundle   bundle = null;
    
	/* SQL queries to fetch the cursor */
	private final static String GET_HOST_TARGETS_QUERY =
		"begin emd_mntr_host.get_host_targets(?,?,?);end;";

	/**
	 * Takes thirteen positional parameters: the target name, eight filter strings, the remote
	 * flag, the host name, the row cap and the out cursor. The short call takes just the name, the
	 * cap and the cursor, so its cursor sits at position 3 rather than 13.
	 */
	private final static String GET_HOST_TARGETS_ADVANCE_QUERY =
		"begin emd_mntr_host.get_host_targets_advance(?,?,?,?,?,?,?,?,?,?,?,?,?);end;";


	/**  List containing the table data in the  form of beans */
	private List<HostModel> m_hostsModel = null;

	/**
	 * Runs the search at construction, so the list and the message are ready before any getter is
	 * called.
	 */
	public AllHostsModel(String targetName, String deploymentType, String location, String contact,
                          String lineOfBusiness, String comment, String costCenter , String department,
                          String lifecycleStatus, boolean searchOnlyRemoteHost, String hostName)
	{
		/* initialize the fields */
		m_locale = AdfUtil.getClientLocale();
		fetchData( targetName, deploymentType, location, contact,lineOfBusiness, comment, costCenter,department, lifecycleStatus, searchOnlyRemoteHost, hostName );
	}

	/*
	 * Initialize the model
	 */
	@PostConstruct
	public void initializeData()
	{
		// Passes "%" as the target name with every filter null or false. The advanced test in
		// fetchData finds nothing set, so the three-parameter call is used.
		fetchData("%" , null , null, null, null ,null, null,null, null, false, null );
	}

	/*
	 * Returns the page template model unchanged
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
	{
		// Page hook that leaves the template as it is.
		return pageTemplateModel;
	}

	/**
	 * Fetch the data required for the tabele from the cursor
	 * @param targetName Name of the host target
	 * @param deploymentType Deployment Type of the host target
	 * @param location Location of the host target
	 * @param contact Contact name of the  host target
	 * @param lineOfBusiness Line of Business of the host target
	 * @param comment Comment of the host target
	 * @param costCenter Costcenter account making use of the host target
	 * @param department Department making use of the host target
	 * @param lifecycleStatus Lifecycle status of the host target
	 * @param searchOnlyRemoteHost Boolean value to find if only remote host is to be searched
	 * @param hostName Query Host Name
	 */
	private void fetchData(String targetName, String deploymentType, String location, String contact,
                           String lineOfBusiness, String comment, String costCenter , String department,
                           String lifecycleStatus, boolean searchOnlyRemoteHost, String hostName)
	{
		// Example: if SearchUtil reports 2000, the cap becomes 500. A value such as 1000 is used
		// unchanged.
		int maxRowCount = 0;

		/* Fetch the maximum row number set for the search */
		maxRowCount = SearchUtil.getMaxNumRows();

		/* Use the host default row count when the search maximum is 2000 */
		if (maxRowCount == 2000)
		{
			maxRowCount = DEFAULT_MAX_HOST_ROWS;
		}

		m_logger.info("fetching host data, max row num=" + maxRowCount);
		// Stored before the query runs because the binding step and processCursor's truncation
		// check both read it back through getMaxRowCount.
		setMaxRowCount(maxRowCount);

		// With no connection nothing is queried, and the list and the message keep whatever values
		// they already had.
		Connection conn = getConnection();
		int searchType = 0;
		if (conn != null)
		{
			OracleCallableStatement stmt = null;
			ResultSet cursor = null;
			try
			{
				String query = GET_HOST_TARGETS_QUERY;
				// Any filter holding non-blank text, or the remote-only flag, switches to the
				// advanced call. A value of only spaces counts as empty here.
				if( (contact != null && contact.trim().length() > 0) || (deploymentType != null && deploymentType.trim().length() > 0) || (lineOfBusiness != null && lineOfBusiness.trim().length() > 0) || (location != null && location.trim().length() > 0) || (comment != null && comment.trim().length() > 0) || (costCenter != null && costCenter.trim().length() > 0) || (department != null && department.trim().length() > 0) || (lifecycleStatus != null && lifecycleStatus.trim().length() > 0) || (hostName != null && hostName.trim().length() > 0) || searchOnlyRemoteHost == true )
				{
					query = GET_HOST_TARGETS_ADVANCE_QUERY;
					searchType = 1;
				}
				stmt = (OracleCallableStatement) conn.prepareCall(query);
				stmt.clearParameters();

				// Fetch size matches the cap, so a capped result can be read in one round trip.
				stmt.setFetchSize(maxRowCount);

				// Parameters are bound in the procedure's declared order. Adding or moving a
				// filter shifts every later position.
				int index = 1;
				stmt.setString(index++, targetName);

				// Each blank or null filter is bound as SQL NULL, not as the raw string, so the
				// procedure sees no value for it.
				if( searchType == 1 )
				{
					if( deploymentType != null && deploymentType.trim().length() != 0 )
					{
						stmt.setString(index++, deploymentType);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( location != null && location.trim().length() != 0 )
					{
						stmt.setString(index++, location);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( contact != null && contact.trim().length() != 0 )
					{
						stmt.setString(index++, contact);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( lineOfBusiness != null && lineOfBusiness.trim().length() != 0 )
					{
						stmt.setString(index++, lineOfBusiness);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( comment != null && comment.trim().length() != 0 )
					{
						stmt.setString(index++, comment);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( costCenter != null && costCenter.trim().length() != 0 )
					{
						stmt.setString(index++, costCenter);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( department != null && department.trim().length() != 0 )
					{
						stmt.setString(index++, department);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					if( lifecycleStatus != null && lifecycleStatus.trim().length() != 0 )
					{
						stmt.setString(index++, lifecycleStatus);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
					// The remote-only choice is sent as an integer: 0 when searching only remote
					// hosts, -1 otherwise.
					if( searchOnlyRemoteHost == true )
					{
						stmt.setInt(index++, 0);
					}
					else
					{
						stmt.setInt(index++, -1);
					}
					if( hostName != null && hostName.trim().length() != 0 )
					{
						stmt.setString(index++, hostName);
					}
					else
					{
						stmt.setNull(index++, Types.VARCHAR);
					}
				}
				// The cap follows the filters. It lands at position 2 for the short call and
				// position 12 for the advanced one.
				stmt.setInt(index++, getMaxRowCount());
				// The out cursor is always the last parameter.
				stmt.registerOutParameter(index++, OracleTypes.CURSOR);

				stmt.execute();

				// These fixed positions must equal the index reached after binding (3 or 13). They
				// have to change whenever the parameter list changes.
				if( searchType == 0 )
				{
					cursor = stmt.getCursor(3);
				}
				else
				{
					cursor = stmt.getCursor(13);
				}
				if (cursor != null)
				{
					processCursor(cursor);
				}
			}
			catch (SQLException e)
			{
				// Errors are logged and not rethrown, so callers see whatever list state existed
				// when the failure happened.
				m_logger.severe("SQLException in Host Search", e.getMessage(), e);
			}
			catch (Exception e)
			{
				m_logger.severe("Unexpected Exception in Host Search", e.getMessage(), e);
			}
			finally
			{
				// Both the statement and the cursor are closed here on every path, including after
				// an exception.
				JDBCUtil.close(stmt);
				JDBCUtil.close(cursor);
			}
		}
	}

	/**
	 * Iterate through the resultSet dataContent obtained and set the values of HostModel objects
	 * and update the m_hostsModels list with these objects
	 * @param resultSet rowSet containing the data requested
	 * @throws SQLException
	 */
	private void processCursor(ResultSet resultSet) throws SQLException
	{
		//setup initialize list
		m_hostsModel = new ArrayList<HostModel>();

		//loop each result row
		while (resultSet != null && resultSet.next() )
		{
			//instantiate and populate the HostModel
			try
			{
				// Each row has its own try block, so a row that fails to read is logged and
				// skipped while later rows still load.
				HostModel model = new HostModel();
				model.setTargetName( resultSet.getString("LBL_TGT_NAME") );
				model.setTargetType( resultSet.getString("LBL_TGT_TYPE") );
				model.setDisplayName( resultSet.getString("LBL_TARGET_DISPLAY_NAME") );
				model.setTypeDisplayName( resultSet.getString("LBL_TYPE_DISPLAY_NAME") );
				model.setTargetGUID( resultSet.getString("LBL_TGT_GUID") );
				model.setHostName( resultSet.getString("LBL_HOST_NAME") );
				model.setDeploymentType( resultSet.getString("LBL_DEPLOYMENT") );
				model.setLocation( resultSet.getString("LBL_LOCATION") );
				model.setContact( resultSet.getString("LBL_CONTACT") );
				model.setLineOfBusiness( resultSet.getString("LBL_LINE_OF_BUS") );
				model.setComment( resultSet.getString("LBL_COMMENT") );
				model.setCostCenter( resultSet.getString("LBL_COST_CENTER") );
				model.setDepartment( resultSet.getString("LBL_DEPARTMENT") );
				model.setLifecycleStatus( resultSet.getString("LBL_LIFECYCLE_STATUS") );
				model.setCurrentStatus( resultSet.getInt("CURRENT_STATUS") );
				model.setCurrentSubStatus( resultSet.getInt("CURRENT_SUB_STATUS") );
				model.setBrownoutStatus( resultSet.getInt("BROWNOUT_STATUS") );
				
				// A positive current status is turned into an availability state together with the
				// sub-status and the brownout status. Zero or a negative value is shown as not
				// available.
				if( model.getCurrentStatus() > 0 )
				{
					AvailState l_availStateObj = AvailState.getAvailState(model.getCurrentStatus(), model.getCurrentSubStatus(), model.getBrownoutStatus());
					model.setAvailabilityStatus(l_availStateObj.toString());
				}
				else
				{
					model.setAvailabilityStatus(AvailState.AVAIL_STATE_NA.toString());
				}

				/* Policy Status */
				model.setPolicyInformationCount( resultSet.getInt("POLICY_INFORMATIONAL_COUNT"));
				// These policy counts and the score come from integer columns, so a SQL NULL
				// arrives as 0 through getInt.
				model.setPolicyWarningCount( resultSet.getInt("POLICY_WARNING_COUNT"));
				model.setPolicyCriticalCount( resultSet.getInt("POLICY_CRITICAL_COUNT"));
				model.setTargetComplianceScore( resultSet.getInt("TARGET_COMPLIANCE_SCORE"));

				/* Incident Status */
				model.setIncWarningCount( resultSet.getInt("INC_WARNING_COUNT"));
				// The fatal and escalation counts are read from columns without the INC_ prefix
				// used by the warning and critical counts.
				model.setIncCriticalCount( resultSet.getInt("INC_CRITICAL_COUNT"));
				model.setIncFatalCount( resultSet.getInt("FATAL_COUNT"));
				model.setIncEscCount( resultSet.getInt("ESC_COUNT"));
				
				/* Host Configurations */
				model.setOperatingSystem( resultSet.getString("LBL_OS") );
				model.setPlatform( resultSet.getString("LBL_PLATFORM") );
				model.setTargetVersion( resultSet.getString("LBL_VERSION") );
				
				// Float metrics read SQL NULL as 0.0 through getFloat. The max-IOs and both CPU
				// load values are kept as strings instead.
				model.setCpuUtilPer( resultSet.getFloat("cpuUtil"));
				model.setMemUtilPer( resultSet.getFloat("memUsedPct"));
				model.setMaxIOSPerSec( resultSet.getString("maxiospersec"));
				model.setTotalIOSec( resultSet.getFloat("totiosmade"));
				model.setCpuIOWaitPer( resultSet.getFloat("cpuIOWait"));
				model.setCpuIntrPer( resultSet.getFloat("cpuIntr"));
				model.setCpuLoad5Min( resultSet.getString("cpuLoad"));
				model.setCpuLoad15min( resultSet.getString("cpuLoad_15min"));
				model.setCpuQLen( resultSet.getFloat("cpuQLen"));
				model.setLogicalMemFreePer( resultSet.getFloat("logicMemfreePct"));
				model.setPageScanRate( resultSet.getFloat("pgScanRate"));
				model.setTransfersPerSec( resultSet.getFloat("pgTrnsfrRate"));
				model.setSwapUtilPer( resultSet.getFloat("swapUtil"));
				model.setUsedLogicalMemoryPer(resultSet.getFloat("usedLogicalMemoryPct"));
				model.setPhysicalProcessorConsumed(resultSet.getFloat("phys_proc_consumed"));
				model.setEntitlementConsumedPer(resultSet.getFloat("entitlement_consumed"));
				model.setSysPer(resultSet.getFloat("sys_percnt"));
				model.setUserPer(resultSet.getFloat("user_percnt"));
				model.setAllNetworkInterfacesWriteRate(resultSet.getFloat("totalNetworkWriteRate"));
				model.setAllNetworkInterfacesReadRate(resultSet.getFloat("totalNetworkReadRate"));
				model.setLongestIO(resultSet.getFloat("totalNetworkThroughPutRate"));
				model.setWaitPer(resultSet.getFloat("wait_percnt"));
				model.setIdlePer(resultSet.getFloat("idle_percnt"));
				// The remote-host flag is stored as an integer taken from the result row.
				model.setRemote(resultSet.getInt("LBL_ON_REMOTE_HOST"));
				
				/* Add the host to the table model */
				m_hostsModel.add(model);
			}
			catch (SQLException e)
			{
				m_logger.severe("SQLException in Host Search", e.getMessage(), e);
			}
			catch (Exception e)
			{
				m_logger.severe("Unexpected Exception in Host Search", e.getMessage(), e);
			}
		}
		
		/*getting the number of results obtained*/
		String message = null;
		// Reaching the cap is taken as a sign that more hosts exist. Example: with a cap of 500
		// and 500 rows read, the message is formatted with "500".
		int resultsCount = getHostsModel().size();
		if ((getMaxRowCount() <= resultsCount) && (getMaxRowCount() > 0))
		{
			bundle = NLSUtil.getBundle(m_locale,"oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg");
			String count = Integer.toString(getMaxRowCount());
			// If the message bundle cannot be loaded, the message stays null even though the cap
			// was reached.
			if (bundle != null)
			{	
				message = MessageFormat.format(bundle.getString("MAXIMUM_ROWS_DETAIL"), count);
			}			
		}	
		// Set on every pass through here, so a search that stays under the cap clears an earlier
		// message.
		setMaxRowMessage(message);
	}

	/**
	 * Returns null until a query has reached processCursor. After that it returns the list built
	 * by the latest call.
	 */
	public List<HostModel> getHostsModel()
	{
		return m_hostsModel;
	}

	/**
	 * Replaces the list without touching the cap or the cap message.
	 */
	public void setHostsModel(List<HostModel> m_hostsModel)
	{
		this.m_hostsModel = m_hostsModel;
	}

	/**
	 * fetchData calls this before binding, and the value is then sent to the procedure as its row
	 * limit.
	 */
	public void setMaxRowCount(int m_maxRowCount)
	{
		this.m_maxRowCount = m_maxRowCount;
	}

	/**
	 * Returns the cap in force for the latest fetch, or -1 before any fetch.
	 */
	public int getMaxRowCount()
	{
		return m_maxRowCount;
	}

	/**
	 * processCursor sets this after each cursor it reads.
	 */
	public void setMaxRowMessage(String m_maxRowMessage)
	{
		this.maxRowMessage = m_maxRowMessage;
	}

	/**
	 * Returns the localized cap notice, or null when the results stayed under the cap.
	 */
	public String getMaxRowMessage()
	{
		return maxRowMessage;
	}
}
