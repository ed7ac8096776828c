/*
 * Builds the data behind a page region that lists Java EE applications. initializeData opens a
 * connection and builds the search arrays with getSearchData. It then fetches rows through
 * MWMAppListRegionData and keeps only application and cluster-application rows in m_apps. Those
 * rows become display objects, with each cluster application as the parent of its member rows, and
 * the status counts become pie chart slices. filterAppData later narrows m_apps by domain, name
 * and status and rebuilds the display objects without another query, while navigate turns the
 * stored activity type and parent target into a navigation outcome. The search fields and
 * m_pgSearch are read while the search arrays are built, so they must be set before initializeData
 * runs.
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

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * This class is model managed bean for app list region.
 */
public class MWMAppListRegionModel extends EMASObject
{
	// Logger instance
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(MWMAppListRegionModel.class);

	/**
	 * Expression key under which this bean is stored in page flow scope.
	 */
	public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMAppListRegionModel";
	private ResourceBundle m_sdkBundle;
	private ResourceBundle m_bundle;
	/**
	 * Raw rows returned by getTargetData; initApps iterates it, so it must already be filled when
	 * initApps runs.
	 */
	private List m_processedAppData = null;
	private ArrayList m_domainList = null;
	private ArrayList<HashMap> m_apps; // apps list unfiltered
	private List<MWMAppListRegionInfo> m_appObjects; // apps list filtered & unfiltered
	private List<Object[]> m_appStatusPieData;
	private List<Color> m_appStatusPieColors;
	private int m_appStatusPieLabelPosition;
	/**
	 * Four counts in the order down, unknown, blacked out, up, which is the order
	 * populateAppPieChartData reads them.
	 */
	private int[] m_appStatusCount;

	private ArrayList<HashMap> m_filteredList; // populated for filtered list

	private String m_appsFilterString; //filter text
	private List<LabelValue> m_statusValues;
	private String m_status;
	/**
	 * Maps a pie slice label to the status code string that slice stands for; each
	 * populateAppPieChartData call adds entries and nothing here removes them.
	 */
	private Map<String, String> m_statusMap = new HashMap<String, String>();
	private String m_domain;
	private Boolean m_selection;
	private String m_selectionType;
	private Object m_handlerObject;
	private String m_handlerMethod;
	private String m_sdk_navi_param_activity_type;
	private String m_appTarget;
	private String m_appTargetType;
	private String m_parAppTarget;
	private String m_parAppType;
	private String m_targetNameSep;
	private String m_hostName;
	private String m_hostType;
	private String m_alertType;
	private String m_pageType;
	private String m_event;
	private String m_ctxType;
	private String m_severityType;
	private String m_linkTarget;
	private String m_linkType;
	/**
	 * Status actually sent in m_appSearch; it becomes "-1" when the page status and the region
	 * status disagree.
	 */
	private String m_status_combined;
	/**
	 * Each search array holds three values: target type, name filter and status.
	 */
	private String[] m_appSearch;
	private String[] m_regionSearch;
	private String[] m_pageSearch;
	private String m_maxRowMessage = null;
	/**
	 * Page-level search set through setPgSearch; while it is null no page criteria are sent and no
	 * host-only layout is used.
	 */
	private MWMSearchData m_pgSearch;

	/**
	 * Null until initializeData has run, because it is computed from m_appTarget at the end of
	 * that method.
	 */
	public String getTargetNameSep()
	{
		return m_targetNameSep;
	}

	public void initializeData()
	{
		long startTime = System.currentTimeMillis();
		// The base initialization runs first; the bundles and the query below read the inherited
		// locale and target getters.
		super.initializeData();

		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
		// m_bundle is loaded before the try block so the catch block can read its error text.
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());

		Connection conn = null;

		try
		{
			conn = getConnection();
			MWMAppListRegionData appData = new MWMAppListRegionData(
					getLocale());
			// set the search criteria
			this.getSearchData();

			// The three arrays were just filled by getSearchData, so the filters set on this bean
			// take effect in this query.
			m_processedAppData = appData.getTargetData(conn, getTargetName(), getTargetType(), m_appSearch,
					m_regionSearch, m_pageSearch);

			// The counts are read from appData only after getTargetData has run on it.
			m_appStatusCount = appData.getAppStatusCount();
			// Order matters: initApps needs m_processedAppData, and the pie needs both the counts
			// and m_sdkBundle.
			populateStatusValuesList();
			initApps();
			populateAppPieChartData(m_appStatusCount);
			//set message 
			setResultsCountMessage(appData.getResultsCount());
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log
						.debug(
								"Exception occured MWMAppListRegionModel:initializeData()",
								e);
			}
			// Any failure in the try block, the query included, reaches the caller as an
			// EMSystemException with a localized message and the original cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle
					.getString("APP_INIT_SYSTEM_EXCEPTION")),
					new LocalizedMessage(""), e);
		}
		finally
		{
			// The connection is closed whether the query succeeded or failed.
			JDBCUtil.close(conn, null);
		}
		
		// set the target name separator in model
		m_targetNameSep = WLSUtils.getTargetNameSeparator(m_appTarget);

		if (s_log.isDebugEnabled())
		{
			s_log.debug("**** App List processing time -->" + (System.currentTimeMillis() - startTime));
		}
	}

	public void populateStatusValuesList()
	{
		m_statusValues = MWMUtil.getStatusDropDown(m_bundle);
	}
	
	/**
	 * Replaces m_appObjects. When the page search is a host search with a non-empty name, each row
	 * becomes a flat entry. Otherwise getChildMemberList drops cluster members, and each remaining
	 * cluster-application row becomes a parent whose members are looked up again.
	 */
	public void createAppObjectList(ArrayList<HashMap> appList)
	{
		m_appObjects = new ArrayList<MWMAppListRegionInfo>();
		ArrayList<MWMAppListRegionInfo> childNodeList = new ArrayList<MWMAppListRegionInfo>();
		//if pageSearch of host type has name then all data is host data
		if(null != m_pgSearch && "host".equals(m_pgSearch.getSearchTargetType()) && (null != m_pgSearch.getSearchTargetName() && m_pgSearch.getSearchTargetName().length() > 0) )
		{
			Iterator it = appList.iterator();
			while(it.hasNext())
			{
				HashMap memberMap = (HashMap)it.next();
				MWMAppListRegionInfo child = new MWMAppListRegionInfo(memberMap);
				childNodeList.add(child);
			}
		}
		else
		{
			ArrayList<HashMap> childMemberList = getChildMemberList(appList);
			Iterator it = childMemberList.iterator();
			while(it.hasNext())
			{
				HashMap memberMap = (HashMap)it.next();
				//Create a cluster app tree with cluster app as parent and its managed server member  as the two level tree structure
				if(memberMap.get("targetTypeData").equals("j2ee_application_cluster"))
				{
					// The members are looked up in the full m_apps list, not in appList, so a
					// cluster parent kept by filterAppData still shows all of its members.
					MWMAppListRegionInfo clusterAppRoot = createClusterAppTree(m_apps, memberMap);
					childNodeList.add(clusterAppRoot);
				}
				else
				{
					MWMAppListRegionInfo child = new MWMAppListRegionInfo(memberMap);
					childNodeList.add(child);
				}
			}
		}
		
		m_appObjects = childNodeList;

	}

	/**
	 * This method creates the cluster app tree in the two-level tree structure (cluster app as parent node and its member as the child node)
	 * @param appList
	 * @param clusterAppMap
	 * @return MWMAppListRegionInfo
	 */
	private MWMAppListRegionInfo createClusterAppTree(ArrayList<HashMap> appList, HashMap clusterAppMap)
	{
		// Rows with a null clusterAppTargetGuid are skipped; a row becomes a child only when that
		// value equals the parent's targetGUIDData.
		MWMAppListRegionInfo clusterAppRoot = new MWMAppListRegionInfo(clusterAppMap);
		ArrayList<MWMAppListRegionInfo> clusterAppChildNodeList = new ArrayList<MWMAppListRegionInfo>();
		
		for(HashMap onerow: appList)
		{
			if(onerow.get("clusterAppTargetGuid") != null && clusterAppMap.get("targetGUIDData").equals(onerow.get("clusterAppTargetGuid")))
			{
				MWMAppListRegionInfo app = new MWMAppListRegionInfo(onerow);
				clusterAppChildNodeList.add(app);
			}
		}
		
		//set List<MWMAppListRegionInfo> as childNodeList with the cluster app as the parent
		clusterAppRoot.setChildren(clusterAppChildNodeList);
		return clusterAppRoot;
	}
	
	/**
	 * This method returns the child member list as enterprise, standalone re shown as itself, but clustered app is identified by the
	 * unique target guid and the list is populated to display the tree structure for clustered app.
	 * @param appList complete list of enterprise/clustered app/managed sever/appAtServer data
	 * @return childMemberList list of enterprise/member of cluster app/separaed out clustered app
	 */
	private ArrayList<HashMap> getChildMemberList(ArrayList<HashMap> appList)
	{
		// The first pass collects the targetGUIDData of every row that is a member of a cluster
		// application. The second pass keeps only rows that are neither members nor share a GUID
		// with one. Example: standalone A, cluster row C and member M (clusterAppTargetType
		// cluster, GUID g1) give [A, C]; M reappears later as a child of C.
		ArrayList<HashMap> childMemberList = new ArrayList<HashMap>();
		ArrayList targetGuid = new ArrayList();
		for(HashMap clusterrow: appList)
		{
			if("j2ee_application_cluster".equals(clusterrow.get("clusterAppTargetType")))
			{
				targetGuid.add(clusterrow.get("targetGUIDData"));
			}
		}
			
		for(HashMap onerow: appList)
		{
			if(!"j2ee_application_cluster".equals(onerow.get("clusterAppTargetType")) && !targetGuid.contains(onerow.get("targetGUIDData")))
			{
				//add all the targetTypeData excepte for j2ee_application_cluster type and targetGuid with child target
				childMemberList.add(onerow);
			}
		}
		
		return childMemberList;
	}

	public void initApps()
	{
		// m_apps is rebuilt on each call from only the j2ee_application and
		// j2ee_application_cluster rows, and any other target types in the fetched data are
		// dropped.
		m_apps = new ArrayList<HashMap>();
		Iterator it = m_processedAppData.iterator();
		while(it.hasNext())
		{
			HashMap onerow = (HashMap)it.next();
			if ("j2ee_application".equals(onerow.get("targetTypeData"))	|| "j2ee_application_cluster".equals(onerow.get("targetTypeData")))
			{
				m_apps.add(onerow);
			}
		}
		// The display list is built from the unfiltered rows, so the region first shows every
		// application.
		createAppObjectList(m_apps);
	}

	/**
	 * Turns a clicked pie label back into its status code. It returns "" for a null label and
	 * whatever the map holds, null included, for a label it has not seen.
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
	 * Adds one slice for each non-zero count, in the order down, unknown, blackout, up, and keeps
	 * a parallel color list and label-to-code entries: down "0", unknown "6", blackout "5", up
	 * "1". Example: counts {2,0,0,8} give two slices, down with 2 and up with 8, in the down and
	 * up colors.
	 */
	public void populateAppPieChartData(int[] appStatusCount)
	{
		m_appStatusPieData = new ArrayList<Object[]>();
		m_appStatusPieColors = new ArrayList<Color>();
		m_appStatusPieLabelPosition = 3;

		int downCount = appStatusCount[0];
		int unknownCount = appStatusCount[1];
		int blackedOutCount = appStatusCount[2];
		int upCount = appStatusCount[3];
		int totalCount = downCount + unknownCount + blackedOutCount + upCount;

		// With all counts zero both lists stay empty, the map is left as it was, and the label
		// position stays 3.
		if(totalCount == 0)
		{
			return;
		}

		if (downCount > 0)
		{
			m_appStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle),
					Integer.valueOf(downCount) });
			m_appStatusPieColors.add(GraphConstants.STATE_COLOR_DOWN);

			m_statusMap.put(MWMUtil.formatPieLabel(downCount, 0,
					m_sdkBundle), "0");
		}

		if (unknownCount > 0)
		{
			m_appStatusPieData
					.add(new Object[] {
							"",
							MWMUtil.formatPieLabel(unknownCount,
							1, m_sdkBundle),
							Integer.valueOf(unknownCount) });
			m_appStatusPieColors
					.add(GraphConstants.STATE_COLOR_UNKNOWN);

			m_statusMap.put(MWMUtil.formatPieLabel(unknownCount,
					1, m_sdkBundle),
					"6");
		}

		if (blackedOutCount > 0)
		{
			m_appStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(blackedOutCount, 2,
							m_sdkBundle), Integer.valueOf(blackedOutCount) });
			m_appStatusPieColors
					.add(GraphConstants.STATE_COLOR_BLACKOUT);

			m_statusMap.put(MWMUtil.formatPieLabel(blackedOutCount,
					2, m_sdkBundle),
					"5");
		}

		if (upCount > 0)
		{
			m_appStatusPieData.add(new Object[] { "",
					MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle),
					Integer.valueOf(upCount) });
			m_appStatusPieColors.add(GraphConstants.STATE_COLOR_UP);

			m_statusMap.put(MWMUtil.formatPieLabel(upCount, 3,
					m_sdkBundle), "1");
		}

		// The label position changes from 3 to 1 only when MWMUtil reports a skinny slice.
		if (MWMUtil.hasSkinnySlice(appStatusCount, totalCount))
			m_appStatusPieLabelPosition = 1;
	}

	/**
	 * Unfiltered application rows; null until initApps has run.
	 */
	public ArrayList<HashMap> getAppMembers()
	{
		return m_apps;
	}

	public List<Object[]> getAppStatusPieData()
	{
		return m_appStatusPieData;
	}

	public List<Color> getAppStatusPieColors()
	{
		return m_appStatusPieColors;
	}

	public int getAppStatusPieLabelPosition()
	{
		return m_appStatusPieLabelPosition;
	}

	public boolean isAppsEmpty()
	{
		return MWMUtil.isListEmpty(m_apps);
	}

	public List<MWMAppListRegionInfo> getAppObjectList()
	{
		return m_appObjects;
	}

	/**
	 * A null argument keeps the previous filter value, so filters carry over between calls, while
	 * a non-null value, empty included, replaces it. Domain must match exactly, and the name must
	 * contain the filter text with case counted. An empty name filter matches every row and an
	 * empty status applies no status filter.
	 */
	public void filterAppData(String selApp, String selDomain,
			String selStatus)
	{
		if (selApp != null)
		{
			m_appsFilterString = selApp;
		}
		if (selDomain != null)
		{
			m_domain = selDomain;
		}
		if (selStatus != null)
		{
			m_status = selStatus;
		}

		//	filter data from m_apps list
		m_filteredList = new ArrayList<HashMap>();
		for (HashMap onerow : m_apps)
		{
			String domain = (String) onerow.get("domainName");
			String appName = (String) onerow.get("targetDisplayName");
			String status = (String) onerow.get("currentStatusCode");
               
			// The unknown & Pending status are clubbed together as 6 on the UI
			if ("2".equals(status)
					|| "3".equals(status) || "4".equals(status))
				{
				// Codes 2, 3 and 4 are folded into 6, the same code the unknown pie slice maps to,
				// so choosing that slice matches all of them.
				status = "6";	
				}
	

			if (m_domain != null && !domain.equals(m_domain))
			{
				continue;
			}
			if (m_appsFilterString != null && appName.indexOf(m_appsFilterString) == -1)
			{
				continue;
			}
			if (m_status != null && m_status.length() != 0
					&& !m_status.equals(status))
			{
				continue;
			}
			m_filteredList.add(onerow);

		}
		// Only m_appObjects is rebuilt; m_apps is left intact, so each later call filters the full
		// set again.
		createAppObjectList(m_filteredList);
		return;
	}

	/**
	 * Action method that navigates to the specified app pages
	 * @return String - navigation link
	 * @throws EMSystemException
	 */

	public String navigate()
	{
		// The parameters are built from the activity type and the parent target and type. The
		// manager for that activity type supplies a preparer, and the preparer gives the outcome
		// string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sdk_navi_param_activity_type", m_sdk_navi_param_activity_type);
		params.put("target", m_parAppTarget);
		params.put("type", m_parAppType);

		String activityType = m_sdk_navi_param_activity_type;
		ApplicationManager am = ApplicationManager.getInstance();
		// Failures in these two lookups are outside the try block and reach the caller without
		// being wrapped.
		ActivityTypeOutcomeManager activityTypeOutcomeManager = am
				.getActivityTypeOutcomeManager(activityType);
		OutcomePreparer outcomePreparer = activityTypeOutcomeManager
				.getOutcomePreparer(params);
		String outcome = "";
		try
		{
			outcome = outcomePreparer.getOutcome(params);
		}
		catch (Exception e)
		{
			//Error occurred while trying to navigate.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					m_bundle.getString("APP_PAR_TARGET_NAV_SYSTEM_EXCEPTION")),
					new LocalizedMessage(""), e);
		}
		return outcome;
	}

	public void setAppsFilter(String m_appsFilter)
	{
		this.m_appsFilterString = m_appsFilter;
	}

	public String getAppsFilter()
	{
		return m_appsFilterString;
	}

	public void setSelection(Boolean selection)
	{
		this.m_selection = selection;
	}

	public Boolean getSelection()
	{
		// A null selection defaults to false and is stored, so later reads return the same object.
		if (null == m_selection)
		{
			m_selection = new Boolean(false);
		}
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

	public void setSdk_navi_param_activity_type(String sdk_navi_param_activity_type)
	{
		this.m_sdk_navi_param_activity_type = sdk_navi_param_activity_type;
	}

	public String getSdk_navi_param_activity_type()
	{
		return m_sdk_navi_param_activity_type;
	}

	public void setParAppTarget(String parAppTarget)
	{
		this.m_parAppTarget = parAppTarget;
	}

	public String getParAppTarget()
	{
		return m_parAppTarget;
	}

	public void setParAppType(String parAppType)
	{
		this.m_parAppType = parAppType;
	}

	public String getParAppType()
	{
		return m_parAppType;
	}

	public void setAppTarget(String appTarget)
	{
		this.m_appTarget = appTarget;
	}

	public String getAppTarget()
	{
		return m_appTarget;
	}

	public void setDomainList(ArrayList domainList)
	{
		this.m_domainList = domainList;
	}

	public ArrayList getDomainList()
	{
		return m_domainList;
	}

	public List<LabelValue> getStatusValues()
	{
		// Loaded on first read if initializeData has not already filled it.
		if(m_statusValues == null)
		{
			populateStatusValuesList();
		}
		return m_statusValues;
	}

	public void setStatus(String status)
	{
		m_status = status;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setDomain(String domain)
	{
		this.m_domain = domain;
	}

	public String getDomain()
	{
		return m_domain;
	}

	public void setAlertType(String alertType)
	{
		this.m_alertType = alertType;
	}

	public String getAlertType()
	{
		return m_alertType;
	}

	public void setPageType(String pageType)
	{
		this.m_pageType = pageType;
	}

	public String getPageType()
	{
		return m_pageType;
	}

	public void setEvent(String event)
	{
		this.m_event = event;
	}

	public String getEvent()
	{
		return m_event;
	}

	public void setCtxType(String ctxType)
	{
		this.m_ctxType = ctxType;
	}

	public String getCtxType()
	{
		return m_ctxType;
	}

	public void setSeverityType(String severityType)
	{
		this.m_severityType = severityType;
	}

	public String getSeverityType()
	{
		return m_severityType;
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

	public void setAppTargetType(String appTargetType)
	{
		this.m_appTargetType = appTargetType;
	}

	public String getAppTargetType()
	{
		return m_appTargetType;
	}


	public void setHostName(String m_hostName)
	{
		this.m_hostName = m_hostName;
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public void setHostType(String m_hostType)
	{
		this.m_hostType = m_hostType;
	}

	public String getHostType()
	{
		return m_hostType;
	}

	public void setSelectionType(String m_selectionType)
	{
		this.m_selectionType = m_selectionType;
	}

	public String getSelectionType()
	{
		// Any value given to setSelectionType is replaced on every read: the result is "single"
		// when getSelection is true and "none" otherwise.
		if (this.getSelection())
		{
			m_selectionType = "single";
		}
		else
		{
			m_selectionType = "none";
		}
		return m_selectionType;
	}
	
	// set the query max row message and display the message in the app list
	private void setResultsCountMessage(int resultsCount)
	{
		String message = null;

		// Example: with a limit of 500 and 500 or more rows returned, the message reports 500.
		// With fewer rows the message is set to null, which clears one left from an earlier run.
		int maxNumRows = MWMUtil.getMaxNumRows();
				
		// add the query max rows info message
		if(maxNumRows <= resultsCount)
		{
			String count = Integer.toString(maxNumRows);
			message = MessageFormat.format(
					m_bundle.getString("MAXIMUM_ROWS_DETAIL"), count);	
		}
		setMaxRowMessage(message);
	}

	/**
	 * This method stores the search values into a String array from page data and then the composite data is created to send it to the fetch method
	 * pgData = it is the search from home / quicklink / domain page sent  as according to search target type parameters
	 */
	public void getSearchData()
	{
		// The combined status starts as the region's own status and is changed only for an "All"
		// page search.
		m_status_combined = m_status;
		if(null != m_pgSearch)
		{
			// Built only when a page search exists; otherwise m_pageSearch keeps its earlier
			// value, which is null on the first call.
			m_pageSearch = new String[] { m_pgSearch.getSearchTargetType(), 
									  m_pgSearch.getSearchTargetName(),
									  m_pgSearch.getSearchTargetStatus()};
			// for an "All" page search, combine the page status with the region status; conflicting statuses give no results
			if( "All".equals(m_pgSearch.getSearchTargetType()))
			{
				// Example: page status "1" with region status "0" gives "-1"; page "1" with region
				// null gives "1"; with a region status and no page status the region status is
				// kept.
				if (null != m_pgSearch.getSearchTargetStatus() && null != m_status )
				{
					if (!m_status.equals(m_pgSearch.getSearchTargetStatus()))
					{
						m_status_combined = "-1";
					}
				}
				else if (null != m_pgSearch.getSearchTargetStatus())
				{
					m_status_combined = m_pgSearch.getSearchTargetStatus();
				}
			}
		}
		// The application search carries the name filter and the combined status, and the region
		// search carries only the domain name.
		m_appSearch = new String[] { "j2ee_application", m_appsFilterString, m_status_combined};
		m_regionSearch = new String[] { "weblogic_domain", m_domain, null };
	}

	public void setMaxRowMessage(String maxRowMessage)
	{
		this.m_maxRowMessage = maxRowMessage;
	}

	public String getMaxRowMessage()
	{
		return m_maxRowMessage;
	}

	public void setPgSearch(String searchTargetType,
			String searchTargetName, String searchTargetStatus)
	{
		// A new page search takes effect on the next getSearchData call and on the next rebuild of
		// the display list.
		this.m_pgSearch = new MWMSearchData( searchTargetType,
    		  searchTargetName,
    		  searchTargetStatus );
		
	}

	public MWMSearchData getPgSearch()
	{
		return m_pgSearch;
	}

}
