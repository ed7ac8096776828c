/*
 * Builds the host list region of a page: initializeData opens a connection, builds search filters
 * from the page fields, fetches rows through MWMHostListRegionData, and closes the connection. It
 * then keeps the rows whose targetTypeData is "host", wraps each one in an MWMHostListRegionInfo,
 * counts hosts per status for a pie chart, and sets a message when the row limit is reached.
 * m_processedHostData feeds both the host list and the pie chart. m_statusMap ties each pie label
 * back to a status code for getStatusKey. Search fields such as setPgSearch, setSearchHost,
 * setSearchOvs and setStatus only take effect if they are set before initializeData runs.
 */
package oracle.sysman.emas.model.mwm;

import oracle.sysman.emas.model.audit.LabelValue;
import java.awt.Color;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This is the model file that handles the host list portion of the MWM page
 * 
 */
public class MWMHostListRegionModel extends EMASObject
{

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostListRegionModel.class);

	/**
	 * Expression-language scope key under which this model is expected to be stored.
	 */
	public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMHostListRegionModel";

	private ResourceBundle m_sdkBundle;
	private ResourceBundle m_bundle;

	/**
	 * Raw rows from MWMHostListRegionData, holding all target types. It stays null until
	 * initializeData succeeds.
	 */
	private List m_processedHostData = null;
	/**
	 * The subset of m_processedHostData whose targetTypeData is "host".
	 */
	private ArrayList<HashMap> m_hosts;

	private List<MWMHostListRegionInfo> m_hostObjects;
	private String m_discoveryType;
	private String m_deploymentType;

	// Host Status Pie Chart data
	private List<Object[]> m_hostStatusPieData;
	private List<Color> m_hostStatusPieColors;
	private int m_hostStatusPieLabelPosition;

	private String m_alertType;
	private String m_pageType;
	private String m_curStatus;
	private String m_memberStatus;
	private String m_timePeriod;
	private String m_metricColumn;
	private String m_metric;
	private String m_event;
	private String m_ctxType;
	private String m_severityType;
	private Boolean m_selection;
	private Object m_handlerObject;
	private String m_handlerMethod;
	private List<LabelValue> m_statusValues;
	private String m_status;
	/**
	 * Maps each pie slice label to a status code string: "0" for down, "6" for unknown, "5" for
	 * blacked out and "1" for up.
	 */
	private Map<String, String> m_statusMap = new HashMap<String, String>();
	private String m_linkTarget;
	private String m_linkType;
	private String m_selectionType;
	private StackedCigar m_cigar;
	private String m_searchHost;
	private String m_searchOvs;

	private String m_status_combined;
	/**
	 * Each of these filter arrays holds {target type, name, status}, and they are passed to
	 * getTargetData in this order.
	 */
	private String[] m_hostSearch;
	private String[] m_regionSearch;
	private String[] m_pageSearch;

	/*
	 * Message stating if the data returned is all the data available or if more
	 * data is available but not used
	 */
	private String m_maxRowMessage = null;

	/**
	 * Page-level search. When its type is "All", its status is merged with m_status in
	 * getSearchData.
	 */
	private MWMSearchData m_pgSearch;
	private String m_targetNameSep;

	@Override
	public void initializeData()
	{
		long startTime = System.currentTimeMillis();
		super.initializeData();

		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				this.getLocale());
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg",
				this.getLocale());

		Connection conn = getConnection();
		try
		{
			// get the list of all the hosts, ovs and middleware targets to which
			// the oms is monitoring.
			MWMHostListRegionData hostData = new MWMHostListRegionData(
					this.getLocale());

			// Must run before getTargetData, because it fills m_hostSearch, m_regionSearch and
			// m_pageSearch.
			getSearchData();

			// get the host list.
			m_processedHostData = hostData.getTargetData(conn, this.getTargetName(),
					this.getTargetType(), m_hostSearch, m_regionSearch,
					m_pageSearch, this.getDiscoveryType());

			// Any failure from here on, such as a non-numeric currentStatusCode, is caught below
			// and rethrown as an EMSystemException with the HOST_INIT_DATA_EXCEPTION text.
			populateStatusValuesList();

			// Display only hosts
			initHosts();

			// Populate the host pie chart data
			populateHostPieChartData();

			// Check if we have reached the maximums row count and set
			// notification
			setResultsCountMessage(hostData.getResultsCount());
		} catch (Exception e)
		{
			s_log.error(
					"Exception occured MWMHostListRegionModel:initializeData()", e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					m_bundle.getString("HOST_INIT_DATA_EXCEPTION")),
					new LocalizedMessage(""), e);

		} finally
		{
			// Closed on both success and failure, so the connection is never held past this call.
			JDBCUtil.close(conn, null);
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug("**** Host processing time -->"
					+ (System.currentTimeMillis() - startTime));
		}
	}

	/**
	 * Creates the status dropdown menu
	 */
	private void populateStatusValuesList()
	{
		m_statusValues = MWMUtil.getStatusDropDown(m_bundle);
	}

	/**
	 * Create a list of hosts
	 */
	public void createHostObjectList(ArrayList<HashMap> hostList)
	{

		// Replaces any earlier list, so the result reflects only the rows passed in.
		m_hostObjects = new ArrayList<MWMHostListRegionInfo>();

		for (HashMap onerow : hostList)
		{
			MWMHostListRegionInfo root = new MWMHostListRegionInfo(onerow);
			m_hostObjects.add(root);
		}

	}

	/**
	 * Each row must carry targetTypeData. A row without it raises NullPointerException when equals
	 * is called.
	 */
	public void initHosts()
	{
		m_hosts = new ArrayList<HashMap>();
		Iterator it = m_processedHostData.iterator();
		while (it.hasNext())
		{
			HashMap onerow = (HashMap) it.next();
			if (onerow.get("targetTypeData").equals("host"))
			{
				m_hosts.add(onerow);
			}
		}
		createHostObjectList(m_hosts);
	}

	/**
	 * Returns "" for a null label. An unknown label yields null from the map lookup. Labels are
	 * registered only by populateHostPieChartData.
	 */
	public String getStatusKey(String label)
	{
		String key = "";

		if (label != null)
		{
			key = m_statusMap.get(label);
		}

		return key;
	}

	/**
	 * Fills three parallel outputs: slice rows of {"", label, count}, their colors in the same
	 * order, and the label position. Only slices with a non-zero count are added, in the order
	 * down, unknown, blacked out, up.
	 */
	public void populateHostPieChartData()
	{
		m_hostStatusPieData = new ArrayList<Object[]>();
		m_hostStatusPieColors = new ArrayList<Color>();
		// 3 is the default label position. It changes to 1 below when a slice is skinny.
		m_hostStatusPieLabelPosition = 3;

		Iterator it = m_processedHostData.iterator();
		ArrayList<HashMap> hosts = new ArrayList<HashMap>();
		while (it.hasNext())
		{
			HashMap onerow = (HashMap) it.next();
			if (onerow.get("targetTypeData").equals("host"))
			{
				hosts.add(onerow);
			}

		}

		// Count the number of hosts with each possible status
		int[] hostStatusCount = new int[5];
		for (HashMap host : hosts)
		{
			// currentStatusCode is parsed from a String, so a non-numeric value throws
			// NumberFormatException. Negative codes are skipped.
			int stat = new Integer((String) host.get("currentStatusCode"))
					.intValue();
			if (stat >= 0)
			{
				// MWMConstants.s_statusIndexArray maps a status code to one of five buckets.
				// Buckets 0 to 3 are read below as down, unknown, blacked out and up.
				hostStatusCount[MWMConstants.s_statusIndexArray[stat]] += 1;
			}
		}

		// Check the total number of hosts
		int downCount = hostStatusCount[0];
		int unknownCount = hostStatusCount[1];
		int blackedOutCount = hostStatusCount[2];
		int upCount = hostStatusCount[3];
		// Bucket 4 is counted but left out of the total and gets no slice. Example: counts
		// {2,0,1,5,3} give a total of 8.
		int totalCount = downCount + unknownCount + blackedOutCount + upCount;

		// Do not do anything if there are no hosts
		if (totalCount == 0)
		{
			// With no counted hosts, the pie lists stay empty but not null, and the label position
			// stays 3.
			return;
		}

		// Process the downhosts
		if (downCount > 0)
		{
			m_hostStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle),
					downCount });

			m_hostStatusPieColors.add(GraphConstants.STATE_COLOR_DOWN);
			// The label is rebuilt with the same arguments so the map key matches the slice label
			// exactly.
			m_statusMap.put(
					MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle),
					"0");
		}

		// Process the undetermined hosts
		if (unknownCount > 0)
		{
			m_hostStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(unknownCount, 1,
							m_sdkBundle), unknownCount });

			m_hostStatusPieColors.add(GraphConstants.STATE_COLOR_UNKNOWN);
			m_statusMap.put(MWMUtil.formatPieLabel(unknownCount,
					1, m_sdkBundle), "6");
		}

		// Process the blackedout hosts
		if (blackedOutCount > 0)
		{
			m_hostStatusPieData
					.add(new Object[] {
							"",
							MWMUtil.formatPieLabel(blackedOutCount,
									2, m_sdkBundle),
							blackedOutCount });

			m_hostStatusPieColors.add(GraphConstants.STATE_COLOR_BLACKOUT);
			m_statusMap.put(MWMUtil.formatPieLabel(blackedOutCount,
					2, m_sdkBundle), "5");
		}

		// Process the up hosts
		if (upCount > 0)
		{
			m_hostStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle),
					upCount });

			m_hostStatusPieColors.add(GraphConstants.STATE_COLOR_UP);
			m_statusMap.put(
					MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle),
					"1");
		}

		// Check if we have any skinny pie slice sizes and change the label
		// position
		if (MWMUtil.hasSkinnySlice(hostStatusCount, totalCount))
		{
			// MWMUtil.hasSkinnySlice receives all five buckets but the four-bucket total.
			m_hostStatusPieLabelPosition = 1;
		}
	}

	/**
	 * Set a message as to whether the data displayed is all that is available or
	 * if more data exists
	 * 
	 * @param resultsCount
	 */
	private void setResultsCountMessage(int resultsCount)
	{
		String message = null;
		int maxNumRows = MWMUtil.getMaxNumRows();

		// Reaching the limit exactly counts as "more data may exist". For example, with a maximum
		// of 500, a count of 500 sets the message with "500", while 499 leaves it null.
		if (maxNumRows <= resultsCount)
		{
			String count = Integer.toString(maxNumRows);
			message = MessageFormat.format(m_bundle.getString("MAXIMUM_ROWS_DETAIL"),
					count);
		}

		// Always called, so a null here clears any message left from an earlier load.
		setMaxRowMessage(message);
	}

	public ArrayList<HashMap> getHostMembers()
	{
		return m_hosts;
	}

	public List<Object[]> getHostStatusPieData()
	{
		return m_hostStatusPieData;
	}

	public List<Color> getHostStatusPieColors()
	{
		return m_hostStatusPieColors;
	}

	public int getHostStatusPieLabelPosition()
	{
		return m_hostStatusPieLabelPosition;
	}

	/**
	 * Checks to see if there are any hosts to display
	 */
	public boolean isHostsEmpty()
	{
		return MWMUtil.isListEmpty(m_hosts);
	}

	public List<MWMHostListRegionInfo> getHostObjects()
	{
		return m_hostObjects;
	}

	public void setAlertType(String m_alertType)
	{
		this.m_alertType = m_alertType;
	}

	public String getAlertType()
	{
		return m_alertType;
	}

	public void setPageType(String m_pageType)
	{
		this.m_pageType = m_pageType;
	}

	public String getPageType()
	{
		return m_pageType;
	}

	public void setCurStatus(String m_curStatus)
	{
		this.m_curStatus = m_curStatus;
	}

	public String getCurStatus()
	{
		return m_curStatus;
	}

	public void setMemberStatus(String m_memberStatus)
	{
		this.m_memberStatus = m_memberStatus;
	}

	public String getMemberStatus()
	{
		return m_memberStatus;
	}

	public void setTimePeriod(String m_timePeriod)
	{
		this.m_timePeriod = m_timePeriod;
	}

	public String getTimePeriod()
	{
		return m_timePeriod;
	}

	public void setMetricColumn(String m_metricColumn)
	{
		this.m_metricColumn = m_metricColumn;
	}

	public String getMetricColumn()
	{
		return m_metricColumn;
	}

	public void setMetric(String m_metric)
	{
		this.m_metric = m_metric;
	}

	public String getMetric()
	{
		return m_metric;
	}

	public void setEvent(String m_event)
	{
		this.m_event = m_event;
	}

	public String getEvent()
	{
		return m_event;
	}

	public void setCtxType(String m_ctxType)
	{
		this.m_ctxType = m_ctxType;
	}

	public String getCtxType()
	{
		return m_ctxType;
	}

	public void setSeverityType(String m_severityType)
	{
		this.m_severityType = m_severityType;
	}

	public String getSeverityType()
	{

		return m_severityType;
	}

	public void setSelection(Boolean selection)
	{
		this.m_selection = selection;
	}

	/**
	 * A null selection is stored as false, so later reads and getSelectionType see a non-null
	 * value.
	 */
	public Boolean getSelection()
	{
		if (null == m_selection)
			m_selection = false;
		return m_selection;
	}

	public void setHandlerObject(Object handlerObject)
	{
		this.m_handlerObject = handlerObject;
	}

	public Object getHandlerObject()
	{
		return m_handlerObject;
	}

	public void setHandlerMethod(String handlerMethod)
	{
		this.m_handlerMethod = handlerMethod;
	}

	public String getHandlerMethod()
	{
		return m_handlerMethod;
	}

	/**
	 * Lazily loads the dropdown when it is read before initializeData has populated it.
	 */
	public List<LabelValue> getStatusValues()
	{
		if (m_statusValues == null)
		{
			populateStatusValuesList();
		}
		return m_statusValues;
	}

	public void setStatus(String status)
	{
		this.m_status = status;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setLinkTarget(String linkTarget)
	{
		this.m_linkTarget = linkTarget;
	}

	public String getLinkTarget()
	{
		return m_linkTarget;
	}

	public void setLinkType(String linkType)
	{
		this.m_linkType = linkType;
	}

	public String getLinkType()
	{
		return m_linkType;
	}

	public void setCigar(StackedCigar m_cigar)
	{
	this.m_cigar = m_cigar;
	}

	public StackedCigar getCigar()
	{
		return m_cigar;
	}

	public void setSelectionType(String m_selectionType)
	{
		this.m_selectionType = m_selectionType;
	}

	/**
	 * Ignores whatever setSelectionType stored and recomputes it from getSelection on every read:
	 * "single" when true, "none" when false or unset.
	 */
	public String getSelectionType()
	{
		if (getSelection())
		{
			m_selectionType = "single";
		} else
		{
			m_selectionType = "none";
		}
		return m_selectionType;
	}

	private TableQueryDescriptor tableDescriptor;

	/**
	 * Created once and reused. The filter map is created if it is missing, and a non-empty
	 * m_status is written under "status" on each call.
	 */
	public QueryDescriptor getTableDescriptor()
	{
		if (tableDescriptor == null)
		{
			tableDescriptor = new TableQueryDescriptor();
		}
		if (tableDescriptor.getFilterCriteria() == null)
		{
			tableDescriptor.setFilterCriteria(new HashMap<String, Object>());
		}
		if (m_status != null && m_status.length() > 0
				&& tableDescriptor.getFilterCriteria() != null)
		{
			tableDescriptor.getFilterCriteria().put("status", m_status);
		}
		return tableDescriptor;
	}

	public String getDiscoveryType()
	{
		return m_discoveryType;
	}

	public boolean isOCVirtual()
	{
		return "opscenter".equals(m_discoveryType);
	}

	/**
	 * Checks if the deployment is present in virtualized environment
	 */
	public boolean isVirtualEnv()
	{
		// Because of operator grouping, this is true for "virtual" or "hybrid". When no deployment
		// type is set, the opscenter discovery type counts as virtual.
		if (((m_deploymentType != null) && ("virtual"
				.equals(m_deploymentType)) || ("hybrid"
						.equals(m_deploymentType))))
			// if the deployment type variable is set to virtual/Hybrid Deployment
			// return true
			return Boolean.TRUE;
		else if ((m_deploymentType == null) && (isOCVirtual()))
		{
			// if the OC virtual is true and deploymentType is null then for
			// backward compatibility we can
			// assume it is Virtual deployment
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * decides if the table should display VM_SERVER or VIRT_PLATs
	 */
	public String getVirtTargetLabel()
	{
		// Any discovery type other than "opscenter", including null, gets the VIRT_PLAT label.
		if ("opscenter".equals(this.m_discoveryType))
		{
			return m_bundle.getString("VM_SERVER");
		} else
		{
			return m_bundle.getString("VIRT_PLAT");
		}
	}

	public void setDiscoveryType(String m_discoveryType)
	{
		this.m_discoveryType = m_discoveryType;
	}

	public void setSearchHost(String m_searchHost)
	{
		this.m_searchHost = m_searchHost;
	}

	public String getSearchHost()
	{
		return m_searchHost;
	}

	/**
	 * search data to filter the data
	 */
	public void getSearchData()
	{
		// Starts from the region's own status filter. Only a page search of type "All" can change
		// it.
		m_status_combined = m_status;
		if (null != m_pgSearch)
		{

			m_pageSearch = new String[] { m_pgSearch.getSearchTargetType(),
					m_pgSearch.getSearchTargetName(), m_pgSearch.getSearchTargetStatus() };

			if ("All".equals(m_pgSearch.getSearchTargetType()))
			{
				if (null != m_pgSearch.getSearchTargetStatus()
						&& null != m_status)
				{
					// Two different status filters cannot both match, so "-1" is used. Example:
					// m_status "1" with page status "0" gives "-1", while equal values keep
					// m_status.
					if (!m_status.equals(m_pgSearch.getSearchTargetStatus()))
					{
						m_status_combined = "-1";
					}
				} else if (null != m_pgSearch.getSearchTargetStatus())
				{
					// With m_status null, the page status is used alone. For example, page status
					// "0" gives "0".
					m_status_combined = m_pgSearch.getSearchTargetStatus();
				}
			}
		}
		// Built on every call, even when m_searchHost and the status are both null.
		m_hostSearch = new String[] { "host",
				m_searchHost, m_status_combined };
		// m_regionSearch is assigned only when an OVS name is given. Otherwise it keeps its
		// earlier value, which starts as null.
		if (m_searchOvs != null && m_searchOvs.length() > 0)
		{
			m_regionSearch = new String[] { null, m_searchOvs, null };
		}

	}

	public void setSearchOvs(String m_searchOvs)
	{
		this.m_searchOvs = m_searchOvs;
	}

	public String getSearchOvs()
	{
		return m_searchOvs;
	}

	/**
	 * Set a message as to whether the data displayed is all that is available or
	 * if more data exists
	 */
	public void setMaxRowMessage(String maxRowMessage)
	{
		this.m_maxRowMessage = maxRowMessage;
	}

	public String getMaxRowMessage()
	{
		return m_maxRowMessage;
	}

	public void setPgSearch(String searchTargetType, String searchTargetName,
			String searchTargetStatus)
	{
		// Each call replaces the whole search object. getSearchData reads it only on the next
		// initializeData.
		this.m_pgSearch = new MWMSearchData(searchTargetType, searchTargetName,
				searchTargetStatus);
	}

	public MWMSearchData getPgSearch()
	{
		return m_pgSearch;
	}

	public String getTargetNameSep()
	{
		// Recomputed from m_linkTarget on every read, so the cached field only reflects the last
		// call.
		m_targetNameSep = WLSUtils.getTargetNameSeparator(m_linkTarget);
		return m_targetNameSep;
	}

	/**
	 * @param deploymentType
	 *          the deployment to set
	 */
	public void setDeploymentType(String deploymentType)
	{
		this.m_deploymentType = deploymentType;
	}

	/**
	 * @return the deployment
	 */
	public String getDeploymentType()
	{
		return m_deploymentType;
	}
}
