/*
 * Loads the rows shown on a capability map page for one server target: the entity name of each
 * access point, the capability name, type, priority, a best-implementation flag, and either a
 * localized status or a history date range. fillDetails runs one of two Oracle queries, chosen by
 * showOnlyBestImp. It binds the target name and type, the selected type and name filters and, in
 * history mode, the date range, then turns each row into a CapMapRowData. The result is cached in
 * capabilityMap behind mapDataFetched, so getCapabilityMap and getCapabilityNames query only on
 * the first call after construction or reset(). Filters and dates must be set before that call to
 * take effect.
 */
package oracle.sysman.core.multiaccess.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * The Model backing the Capability Map Display page
 * 
 * 
 */
public class CapabilityMapModel implements RefreshListener
{
	/**
	 * Server target name and type, bound as the first two query parameters to pick the
	 * mgmt_targets row whose child entities are listed.
	 */
	private String target, type;

	/**
	 * Type filter: fillDetails maps "collection" to 1 and "action" to 2, while "All" or any other
	 * text applies no type filter.
	 */
	private String selCapabilityType = "All";

	/**
	 * Cached rows from the last fillDetails run, returned by getCapabilityMap while mapDataFetched
	 * is true.
	 */
	private List<CapMapRowData> capabilityMap = new ArrayList<CapMapRowData>();

	/**
	 * Distinct names of type 1 rows seen by fillDetails; apart from its setter, only reset()
	 * clears it, so it grows across repeated fetches.
	 */
	private List<String> capabilityNamesColl = new ArrayList<String>();

	private List<String> capabilityNamesAction = new ArrayList<String>();

	/**
	 * Set after every fillDetails run, even one that failed, and cleared by reset() or
	 * setMapDataFetched(false).
	 */
	private boolean mapDataFetched = false;

	/**
	 * Name filter; "All" or null binds a null parameter, so the NVL in the query matches every
	 * name.
	 */
	private String selCapabilityName = "All";

	private static final Category m_log = Category
			.getInstance(CapabilityMapModel.class);

	/**
	 * When true, fillDetails reads the best-implementation history table with start and end dates
	 * instead of the current map with status.
	 */
	private boolean showOnlyBestImp = false;
	
	/**
	 * Optional history-mode bounds, sent to the query as day-level text; a null bound is bound as
	 * null, and the query then compares against each row's own date.
	 */
	private Date startDate;
	private Date endDate;

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	/**
	 * Resets this view-access model to its initial state so that tab-data is
	 * fetched again.
	 * 
	 */
	public void reset()
	{
		// Selections, history dates and showOnlyBestImp are kept; only cached data and the name
		// lists are cleared, so the next getter call queries again.
		mapDataFetched = false;
		capabilityMap = new ArrayList<CapMapRowData>();
		capabilityNamesAction = new ArrayList<String>();
		capabilityNamesColl = new ArrayList<String>();
	}

	public void setCapabilityMap(List<CapMapRowData> capabilityMap)
	{
		this.capabilityMap = capabilityMap;
	}

	/**
	 * Returns the cached list once fetched; otherwise fillDetails queries and stores it. A failed
	 * query still caches whatever rows were read, possibly none.
	 */
	public List<CapMapRowData> getCapabilityMap(Connection conn,HttpServletRequest request)
	{
		if (mapDataFetched)
		{
			return capabilityMap;
		}
		fillDetails(conn,request);
		return capabilityMap;
	}
	
	/**
	 * Sets up the capability map stored in this model.
	 * 
	 * @param conn
	 */
	public List<CapMapRowData> fillDetails(Connection conn,HttpServletRequest request)
	{
		// Message bundle chosen from the request, used below for the status text of each row.
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiaccess.ui.CoreMultiaccessUiMsg",request);
		// Current-map query: the (+) outer joins keep capabilities that have no
		// best-implementation row, so bestimp.entity_guid comes back null for them. NVL(?, column)
		// makes a null parameter match every value.
		String query = "select tgt.entity_name ap, best.capability_name, best.capability_type, best.priority, bestimp.entity_guid , best.status \n "
				+ " from em_target_ap_current_cap_map best, em_target_ap_cap_best_imp bestimp, \n"
				+ "em_manageable_entities tgt,\n"
				+ "mgmt_targets svr\n"
				+ "where tgt.entity_guid = best.entity_guid\n"
				+ "and tgt.PARENT_ENTITY_GUID = svr.target_guid\n"
				+ "and svr.target_name = ? \n"
				+ "and svr.target_type = ? \n"
				+ "and best.capability_type = bestimp.capability_type(+) \n"
				+ "and best.entity_guid = bestimp.entity_guid(+) \n"
				+ "and best.capability_name = bestimp.capability_name(+) \n"
				+ "and best.capability_type = NVL(?, best.capability_type)\n"
				+ "and best.capability_name = NVL(?, best.capability_name) \n"
				+ "order by svr.target_type, svr.target_name, tgt.entity_type, tgt.entity_name, best.capability_name";
		
		// History query takes two more parameters, the start and end bounds, and returns
		// start_date and end_date as columns 6 and 7 in place of status.
		if(showOnlyBestImp){
			query = " select tgt.entity_name ap, his.capability_name, his.capability_type, his.priority, his.entity_guid, his.start_date, his.end_date \n  from em_target_ap_cap_best_imp_his his,  \n       em_manageable_entities tgt, \n       mgmt_targets svr\n"
				+" where tgt.entity_guid = his.entity_guid\n   and his.PARENT_ENTITY_GUID = svr.target_guid \n" 
				+"   and svr.target_name = ? \n"
				+"   and svr.target_type = ? \n"
				+"   AND his.capability_type = NVL(?, capability_type)\n"
				+"   AND his.capability_name = NVL(?, capability_name) \n"
				+"   and his.start_date >= to_date(NVL(?, to_char(his.start_date, 'DD-MON-YYYY')), 'DD-MON-YYYY') \n"
				+"   AND NVL(end_date, to_date(to_char(sysdate, 'dd-mon-yyyy'), 'dd-mon-yyyy')) <= to_date(NVL(?, to_char(NVL(end_date, to_date(to_char(sysdate, 'dd-mon-yyyy'), 'dd-mon-yyyy')), 'DD-MON-YYYY')), 'DD-MON-YYYY') \n"
				+" order by svr.target_type, svr.target_name, tgt.entity_type, tgt.entity_name";
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<CapMapRowData> capMap = new ArrayList<CapMapRowData>();
		try
		{
			stmt = conn.prepareStatement(query);
			stmt.setString(1, target);
			stmt.setString(2, type);
			// By default to query all the capabilities
			Integer capType = null;
			String capName = selCapabilityName;

			// Worked example: type "action" with name "All" binds 2 and null, giving every action
			// capability; type "All" with a specific name binds a numeric null and that name.
			if (selCapabilityType.equals("All"))
			{
				capType = null;
			}
			else if (selCapabilityType.equals("collection"))
			{
				capType = 1;
			}
			else if (selCapabilityType.equals("action"))
			{
				capType = 2;
			}

			if (capName == null || capName.equals("All"))
			{
				capName = null;
			}
			// the cap type is bound as a number, or as a numeric null when no type is selected
			if (capType != null)
			{
				stmt.setInt(3, capType);
			}
			else
			{
				stmt.setNull(3, Types.NUMERIC);
			}
			
			stmt.setString(4, capName);
			
			if(showOnlyBestImp){
            
            // The pattern plus the space-to-hyphen swap gives text shaped like the query's
            // DD-MON-YYYY mask; the month abbreviation comes from the JVM default locale.
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            String startDateTemp = null;
            String endDateTemp = null;

            if(this.startDate != null)
                startDateTemp = formatter.format(this.startDate);
            
            if(this.endDate != null)
                endDateTemp = formatter.format(this.endDate);
            
            if(startDateTemp != null)
                startDateTemp = startDateTemp.replace(" ", "-");
            
            if(endDateTemp != null)
                endDateTemp = endDateTemp.replace(" ", "-");
            
            // Null bounds are bound as null strings, so the NVL in the query falls back to each
            // row's own date.
            stmt.setString(5, startDateTemp);
            stmt.setString(6, endDateTemp);
			}
			rs = stmt.executeQuery();

			// Declared once outside the loop, so values carry from row to row unless reassigned.
			String accessPoint = null;
			String capabilityName = null;
			// Stays -100 for every row in history mode, because status is read only from the
			// current-map query.
			int status = -100;
			String bestImpGuid = null;
			Timestamp startDate = null;
			Timestamp endDate = null;
			
			while (rs.next())
			{
				accessPoint = rs.getString(1);
				capabilityName = rs.getString(2);

				// Type 1 names go to the collection list and type 2 names to the action list;
				// contains keeps each list free of duplicates, and other types go to neither.
				int capabilityType = rs.getInt(3);
				if (capabilityType == 1)
				{
					if (!capabilityNamesColl.contains(capabilityName))
					{
						capabilityNamesColl.add(capabilityName);
					}
				}
				else
				{
					if (capabilityType == 2)
					{
						if (!capabilityNamesAction.contains(capabilityName))
						{
							capabilityNamesAction.add(capabilityName);
						}
					}
				}

				int priority = rs.getInt(4);
				bestImpGuid = rs.getString(5);
			 // Column 6 differs between the two queries: it holds status in the current map and
			 // start date in history.
			 if(!isShowOnlyBestImp())
             status = rs.getInt(6);
             else
             {
              startDate = rs.getTimestamp(6);
              endDate = rs.getTimestamp(7);
             }
				CapMapRowData cpr = new CapMapRowData();
				cpr.setAccessPoint(accessPoint);
				cpr.setCapabilityName(capabilityName);
				cpr.setPriority(priority);
				cpr.setCapabilityType(capabilityType);
				// In current-map mode both dates stay null, so getFormattedTime returns null for
				// them.
				cpr.setStartDate(getFormattedTime(startDate));
				cpr.setEndDate(getFormattedTime(endDate));
				
				// A non-empty entity guid from the best-implementation side marks the row as the
				// best implementation.
				if (!LangUtil.isEmpty(bestImpGuid))
				{
					cpr.setBestImp(true);
				}
				else
				{
					cpr.setBestImp(false);
				}
				
				cpr.setStatus(status);
				
				// A status matching none of these constants leaves the status string unset.
				if(status == Capability.CapabilityStates.ENABLED.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_ENABLED"));
				else if(status == Capability.CapabilityStates.DISABLED_BY_USER.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_DIS_USER"));
				if(status == Capability.CapabilityStates.DISABLED_AGT_UNREACHABLE.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_DIS_AGNT_UNREACH"));
				if(status == Capability.CapabilityStates.DISABLED_AP_BROKEN.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_DIS_AP_BROKEN"));
				if(status == Capability.CapabilityStates.DISABLED_AP_DOWN.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_DIS_AP_DOWN"));
				if(status == Capability.CapabilityStates.DISABLED_BY_AP.getValue())
				  cpr.setStatusStr(rb.getString("STATUS_DIS_BY_AP"));
				
				capMap.add(cpr);
			}
		}
		catch (Exception e)
		{
			// Any exception, including a SQL error, is only logged; the rows built so far are
			// still returned and cached.
			m_log.warn("Error fetching capability map data "
					+ e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		// Set even after a failure, so later getters serve this result instead of querying again.
		mapDataFetched = true;
		capabilityMap = capMap;
		return capMap;
	}

	/**
	 * Builds a new list on each call: "All" first, then the names for the selected type. For any
	 * other selection it adds action names followed by collection names, so a name present in both
	 * lists appears twice.
	 */
	public List<String> getCapabilityNames(Connection conn,HttpServletRequest request)
	{
		List<String> capabilityNames = new ArrayList<String>();
		capabilityNames.add("All");
		if (!isMapDataFetched())
		{
			fillDetails(conn,request);
		}
		if(selCapabilityType.equals("action"))
		{
			capabilityNames.addAll(capabilityNamesAction);
		}
		else if(selCapabilityType.equals("collection"))
		{
			capabilityNames.addAll(capabilityNamesColl);
		}
		else
		{
			capabilityNames.addAll(capabilityNamesAction);
			capabilityNames.addAll(capabilityNamesColl);
		}
		return capabilityNames;
	}

	public void setMapDataFetched(boolean mapDataFetched)
	{
		this.mapDataFetched = mapDataFetched;
	}

	public boolean isMapDataFetched()
	{
		return mapDataFetched;
	}

	public void setSelCapabilityName(String selCapabilityName)
	{
		this.selCapabilityName = selCapabilityName;
	}

	public String getSelCapabilityName()
	{
		return selCapabilityName;
	}

	public void setSelCapabilityType(String selCapabilityType)
	{
		this.selCapabilityType = selCapabilityType;
	}

	public String getSelCapabilityType()
	{
		return selCapabilityType;
	}

	public void setShowOnlyBestImp(boolean showOnlyBestImp)
	{
		this.showOnlyBestImp = showOnlyBestImp;
	}

	public boolean isShowOnlyBestImp()
	{
		return showOnlyBestImp;
	}

	public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  public Date getStartDate()
  {
    return startDate;
  }

  public void setEndDate(Date endDate)
  {
    this.endDate = endDate;
  }

  public Date getEndDate()
  {
    return endDate;
  }
  private String getFormattedTime(Date date) {
		if (date==null) return null;	 
		// Formats in the client locale, using the JVM default time zone.
		String  dateStr = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), date, TimeZone.getDefault().getID());
		return dateStr;
		
}
  /**
   * Replacing a list here changes the list that later fillDetails runs append to.
   */
  public void setCapabilityNamesColl(List<String> capabilityNamesColl)
	{
		this.capabilityNamesColl = capabilityNamesColl;
	}

	public List<String> getCapabilityNamesColl()
	{
		return capabilityNamesColl;
	}

	public void setCapabilityNamesAction(List<String> capabilityNamesAction)
	{
		this.capabilityNamesAction = capabilityNamesAction;
	}

	public List<String> getCapabilityNamesAction()
	{
		return capabilityNamesAction;
	}

}
