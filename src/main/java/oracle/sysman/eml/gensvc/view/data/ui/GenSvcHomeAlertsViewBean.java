/*
 * Builds the rows and column metadata for a table of alerts or incidents on a service home page,
 * as a TableDescriptor that it hands to TableUtils. The PageSegmentContext constructor reads the
 * target name and type from the request, loads resource bundles, builds the choice list and header
 * map, and selects "ALL_INCIDENTS". prepareData must come after any call to setSelectedValue,
 * setSeverityFilter or setDataBean. It sets labels, header and table ID from the selected value,
 * loads alerts or incidents into GenSvcHomeData when no data bean was supplied, and then calls
 * TableUtils.prepTableData. getData turns the loaded records into rows of DictionaryData cells,
 * and a severityFilter other than -1 switches the alert view into drill-down.
 */
package oracle.sysman.eml.gensvc.view.data.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.chronos.data.TableDescriptor;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.view.data.GenSvcHomeData;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

public class GenSvcHomeAlertsViewBean extends TableDescriptor
{
	private String      targetName;
	private String      targetType;
	private GenSvcHomeData   data_bean;
	private HttpServletRequest m_request;

  private String m_tableID;
  private String m_ctxPath;
	private ResourceBundle 	gensvcRB;
	private ResourceBundle 	mntrRB;

	/**
	 * Public keys: TESTS_CHOICE_BOX names a request parameter copied into alert detail links, and
	 * the other four name request attributes that prepareData sets for the metric error display.
	 */
	public static String TESTS_CHOICE_BOX="TESTS_CHOICE_BOX";
	public static String MTR_ERR_IMAGE = "MTR_ERR_IMAGE";
	public static String METRIC_ERROR_COUNT = "METRIC_ERROR_COUNT";
	public static String METRIC_ERROR_COUNT_LINK = "METRIC_ERROR_COUNT_LINK";
	public static String SHOW_MTR_ERR = "SHOW_MTR_ERR";

	/**
	 * Holds maps with "text" and "value" keys, rebuilt by getDefaultChoices in the constructor and
	 * again on every getData call.
	 */
	private ArrayList testTypeChoices = null;
	/**
	 * Must be non-null before prepareData or getData, because isTestTable and isIncidentsTable
	 * call equals on it; the no-argument constructor leaves it null.
	 */
	private String selectedValue;
	private String header;
        /**
         * Maps each choice value to its localized text; prepareData reads the header from it, so
         * getDefaultChoices must have run first.
         */
        private HashMap hdrMap;

  private TableUtils      table;

  private String colLabels[];

	/**
	 * -1 means no filter; any other value is the severity code kept in alert rows and turns on
	 * drill-down.
	 */
	private int		 severityFilter = -1;

	private String lastUpdateTime = null;
	
	private String refreshImage = null;

	private boolean m_showDropdown = true;
	
	public boolean getIsDrilldown()
	{
		return (severityFilter != -1);
	}

	/**
	 * False when a severity filter is active or the dropdown was switched off with
	 * setShowDropdown(false).
	 */
	public boolean getIsNotDrilldown()
	{
		return (severityFilter == -1 && m_showDropdown);
	}

	public void setShowDropdown(boolean showDropdown)
	{
		m_showDropdown = showDropdown;
	}

	public String getHeader()
	{
		return header;
	}

	/**
	 * Returns null when no data bean is set or no row results; otherwise one Object[] per alert or
	 * incident, with the row width chosen after the loop.
	 */
	public Object[][] getData()
	{
    if(data_bean == null)
      return (Object[][]) null;

	        // Each call builds a new list and replaces hdrMap, reading m_request and gensvcRB, so
	        // both must be set.
	        testTypeChoices = getDefaultChoices();
		boolean isIncidentEvent = data_bean.isIncidentsEvent();
		ArrayList actualList = new ArrayList();
		if(!isIncidentEvent)
		{
			ArrayList alerts = data_bean.getAlerts();
			if(alerts == null || alerts.size() == 0)
				return (Object[][]) null;

			boolean checkSeverity = (severityFilter != -1);	
			// The alert cycle details URL generator is looked up once per call and reused for
			// every row's message link.
			ServletContext servletContext = m_request.getSession().getServletContext();
			IntegrationManager im = IntegrationManager.getInstance(servletContext);
			URLGenerator alertCycleDetailsURLG = im.getPageURLGenerator("ALERT_CYCLE_DETAILS");
			for(int i=0; i<alerts.size(); i++)
			{
				GenSvcHomeData.Alert currAlert = (GenSvcHomeData.Alert)alerts.get(i);

				// With no filter every alert is kept; with a filter only alerts whose
				// severity_code equals it, so filter 2 keeps only code-2 alerts.
				if((checkSeverity == false) || (currAlert.severity_code == severityFilter))
				{

					// Alert row layout: 0 linked name cell, 1 type cell, 2 severity code as an
					// Integer, 3 triggered date, 4 message cell linked to the alert details; this
					// must match the five-entry arrays from getColTypes and getColWidths.
					Object[] alertInfo = new Object[5];
					DictionaryData dictData = new DictionaryData();
					dictData.put("DATA", currAlert.subjectName);
					dictData.put("DESC", currAlert.subjectName);
					DictionaryData dictData2 = new DictionaryData();
					HashMap targetMap = new HashMap();
					targetMap.put("target", currAlert.subjectName);
					targetMap.put("type", currAlert.subjectType);
					// In test views the name links to the transaction homepage keyed by the test's
					// guid, name and type, and the type label is localized against the page's
					// targetType; otherwise the name links to the target's homepage.
					if(isTestTable())
					{
						String localizedTestType = MetadataUtil.getNLSTestType(m_request, targetType, currAlert.subjectType);
						dictData2.put("DATA", localizedTestType);
						dictData2.put("DESC", localizedTestType);

						HashMap testLinkProps = new HashMap();
						GenSvcUtil.prepareDefaultProperties(m_request, testLinkProps);

						testLinkProps.put("txnId", currAlert.subjectGuid);
						testLinkProps.put("txnName", currAlert.subjectName);
						testLinkProps.put("txnType", currAlert.subjectType);
						String testDest = HomeUtil.getDestination(m_request, "monitoring/website/txn/txnHomepage", null, testLinkProps);
						dictData.put("DEST",testDest);
					}
					else
					{
						String localType = TargetMetricUtil.getLocalizedTargetTypeLabel(m_request, currAlert.subjectType);	
						dictData2.put("DATA",localType);
						dictData2.put("DESC",localType);
						String dest = IntegrationManager.getTargetHomepageURL(m_request.getSession().getServletContext(), m_request, currAlert.subjectType, targetMap); 
						dictData.put("DEST",dest);
					}

					//set up message data for Message Column.
					DictionaryData dictData5 = new DictionaryData();
					String message = TargetMetricUtil.getLocalizedSeverityMessage(m_request, currAlert.subjectType, currAlert.message, currAlert.message_nls, currAlert.message_params);

					dictData5.put("DATA", message);
					//set up URL params for a link to show this current alert's details
					if(isTestTable())
					{
						// targetMap already holds target and type from above; test views add the
						// default properties before the severity guid and context values are put
						// in.
						GenSvcUtil.prepareDefaultProperties(m_request, targetMap);
					}
					targetMap.put("severityGuid", currAlert.severity_guid);
					// ctxType and TESTS_CHOICE_BOX are copied into the details link only when the
					// request carries them.
					if(m_request.getParameter("ctxType") != null)
					{
					targetMap.put("ctxType", m_request.getParameter("ctxType"));
					}  	
	  			if(m_request.getAttribute("pageName") != null)
	  			{
	    			targetMap.put("pageName", m_request.getAttribute("pageName"));
	  			}
	  			if(m_request.getParameter(TESTS_CHOICE_BOX) != null)
	  			{
	    			targetMap.put(TESTS_CHOICE_BOX, m_request.getParameter(TESTS_CHOICE_BOX));
	  			}
					
    				targetMap.put("pageName", "gensvc/test/gensvcShowAlerts");
    				
					String dest = alertCycleDetailsURLG.getURL(servletContext, m_request, targetMap);
										
					dictData5.put("DEST", dest);	

					alertInfo[0] = dictData;
					alertInfo[1] = dictData2;
					alertInfo[2] = new Integer(currAlert.severity_code);
					alertInfo[3] = currAlert.triggered_date;
					alertInfo[4] = dictData5;

					actualList.add(alertInfo);
				}
			}

			// A filter that matches no alert returns null, the same result as an empty alert list.
			if(actualList.size() == 0)
			{
				return (Object[][]) null;
			}
			
		}
		else //its incidents event
		{
			ArrayList incidents = data_bean.getIncidents();
			if(incidents == null || incidents.size() == 0)
				return (Object[][]) null;

			for(int i=0; i<incidents.size(); i++)
			{
				GenSvcHomeData.Incident currIncident = (GenSvcHomeData.Incident)incidents.get(i);
				
				// Incident row layout: 0 linked name, 1 type, 2 severity icon cell, 3 created
				// date, 4 summary linked to the incident URL, 5 last updated date, 6 escalation
				// level; severityFilter does not apply here.
				Object[] incidentInfo = new Object[7];
			
				DictionaryData dictData = new DictionaryData();
				dictData.put("DATA", currIncident.subjectName);
				dictData.put("DESC", currIncident.subjectName);
				DictionaryData dictData2 = new DictionaryData();
				HashMap targetMap = new HashMap();
				targetMap.put("target", currIncident.subjectName);
				targetMap.put("type", currIncident.subjectType);

				String localType = TargetMetricUtil.getLocalizedTargetTypeLabel(m_request, currIncident.subjectType);    
				dictData2.put("DATA",localType);
				dictData2.put("DESC",localType);
				String dest = IntegrationManager.getTargetHomepageURL(m_request.getSession().getServletContext(), m_request, currIncident.subjectType, targetMap); 
				dictData.put("DEST",dest);


				DictionaryData dictData3 = new DictionaryData();
				// The request context path and the incident's icon path are joined directly, with
				// no separator added between them.
				String iconPath=m_request.getContextPath()+currIncident.severityIconPath;
      	dictData3.put("DATA", iconPath);
      	dictData3.put("DESC",currIncident.severityLabel);

				DictionaryData dictData5 = new DictionaryData();
				dictData5.put("DATA", currIncident.summaryMsg);
				dictData5.put("DEST",currIncident.url);

				
				incidentInfo[0] = dictData;
				incidentInfo[1] = dictData2;
				incidentInfo[2] = dictData3;
				incidentInfo[3] = currIncident.createdDate;
				incidentInfo[4] = dictData5;
				incidentInfo[5] = currIncident.lastUpdatedDate;		
				incidentInfo[6] = currIncident.escLevel;		
				actualList.add(incidentInfo);
			}
			if(actualList.size() == 0)
				return (Object[][]) null;
		}

		if(isIncidentsTable())
		{
			// Row width follows the selected view, not the branch that built the rows. The
			// incident branch always builds 7-element rows and the alert branch 5-element rows, so
			// isIncidentsTable() must agree with data_bean.isIncidentsEvent(). With an incident
			// value that isIncidentsTable() does not list, incident rows would be sized as
			// 5-column alert rows.
			Object[][] retThis = new Object[actualList.size()][7];
    	// The array's length equals the list size, so toArray fills it in place with the built row
    	// arrays, replacing the pre-allocated inner arrays; for three rows the result holds
    	// exactly those three Object[] rows.
    	actualList.toArray(retThis);
			return retThis;
		}
		else
		{
			Object[][] retThis = new Object[actualList.size()][5];
    	actualList.toArray(retThis);
			return retThis;
		} 
	}

	// column type codes understood by TableUtils
	public int[] getColTypes()
	{
		// Each position must line up with the row layout built in getData: seven codes for
		// incident rows, five for alert rows.
		if (isIncidentsTable()) 
      return (new int[] {0, 0, 6, 3, 0, 3, 0});
		else
      return (new int[] {0, 0, 6, 3, 0});
	} // getColtypes

	public String [] getColLabels()
	{
		return colLabels;
	} // getColLabels

	public int getDefaultSortingIdx()
	{
		// Column 3 is the triggered or created date, and isAscendSort returns false, so the table
		// sorts on that date in descending order by default.
		return 3;
	}

	public boolean isAscendSort()
	{
		return false;
	}

	public String getContextPath()
	{
		return m_ctxPath;
	}

	public String getAlternateText()
	{ 

		// The incident message comes from the gensvc bundle and the alert message from the
		// monitoring bundle, both loaded for the client locale.
		if (isIncidentsTable()) 
		{
			return (gensvcRB.getString("NO_INCIDENTS_ALT"));
		}
		else
		{
			return (mntrRB.getString("NO_ALERTS_ALT"));
		}
	}

  public String getWidth()
  {
    return "100%";
  }

  public Locale getLocale()
  {
    // Resolved from the current request on each call, not cached.
    return oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(m_request);
  }

	public String getTableID()
	{
		return m_tableID;
	}

  public String[] getColWidths()
  {
	  // Only the message column, index 4, gets an explicit width; the arrays have seven or five
	  // entries, matching the column counts.
	  if (isIncidentsTable())
		  return new String[] {null, null, null, null, "60%", null, null };
	  else
 	     return new String[] {null, null, null, null, "60%"};
  } // getColWidths

	public boolean[] getShowHideCols()
	{
	 	// In drill-down every row has the filtered severity, and the third flag hides the severity
	 	// column.
	 	if(getIsDrilldown())
		{
			return new boolean[] {true, true, false, true, true};
		}
		return super.getShowHideCols();
	}

	public UINode getTableBean()
	{
 		// Null until prepareData has created the TableUtils.
 		if(table != null)
 		{
 			return table.getTableBean();
 		}
 		else
 		{
 		return null;
 		}
	}

	public TableUtils getTable()
	{
		return table;
	}

	/**
	 * A bean set here before prepareData stops prepareData from loading data and from setting
	 * lastUpdateTime.
	 */
	public void setDataBean(GenSvcHomeData d)
	{
		data_bean=d;
	}
	
	private boolean isTestTable()
	{
		return (	(selectedValue.equals("KEY_TEST_ALERTS")) 	|| 
							(selectedValue.equals("ALL_TEST_ALERTS"))
						);
	}
	
	/**
	 * Only these five values select the incident view; any other value, such as "ALL" or
	 * "Performance", is treated as an alert view.
	 */
	private boolean isIncidentsTable()
	{
		return ( 	(selectedValue.equals("ALL_INCIDENTS")) 			|| 
							(selectedValue.equals("SYSTEM_INCIDENTS")) 			||
							(selectedValue.equals("PERF_INCIDENTS")) 				||
							(selectedValue.equals("USAGE_INCIDENTS")) 				||
							(selectedValue.equals("BUSINESS_INCIDENTS"))
						);
	}

	public GenSvcHomeAlertsViewBean ()
	{
	}

	// This is the constructor for creating the bean and specify segment
	public GenSvcHomeAlertsViewBean ( PageSegmentContext psc )
	{
		// m_request and gensvcRB must be assigned before getDefaultChoices runs, since it reads
		// both.
		HttpServletRequest request = psc.getHttpServletRequest();
    m_request = request;

    // Get the segment specific parameters
    targetName = request.getParameter("target");
    targetType = request.getParameter("type");

		Locale locale = NLSUtil.getClientLocale(request);
		gensvcRB = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), locale);
		mntrRB   = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), locale);

    testTypeChoices = getDefaultChoices();
    setSelectedValue("ALL_INCIDENTS");

		refreshImage = HomeUtil.getContextPath(request, "images/refresh.gif");
	}

	/**
	 * Bundles are reloaded for the current request locale, then labels, header and loading all
	 * follow the selected value at this moment.
	 */
	public void prepareData(PageSegmentContext psc, OracleConnection conn) throws GenSvcException
	{

		HttpServletRequest request = psc.getHttpServletRequest();
		// First get the resource bundles
		Locale locale = NLSUtil.getClientLocale(request);
		gensvcRB = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), locale);
		mntrRB   = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), locale);

		if(isIncidentsTable())
		{
			// The labels array has seven entries for incidents and five for alerts, parallel to
			// the row cells built by getData.
			colLabels = new String[] {mntrRB.getString("TARGET_NAME"), mntrRB.getString("TARGET_TYPE"), mntrRB.getString("SEVERITY"), gensvcRB.getString("INCIDENT_CREATION_DATE"), mntrRB.getString("MESSAGE"), gensvcRB.getString("INCIDENT_LAST_UPDATED_DATE"), gensvcRB.getString("ESCALATION_LEVEL") };
		}
		else if(isTestTable())
		{
			colLabels = new String[] {gensvcRB.getString("TEST"), gensvcRB.getString("TEST_TYPE"), mntrRB.getString("SEVERITY"), mntrRB.getString("ALERT_TRIGGERED"), mntrRB.getString("MESSAGE") };
		}
		else
		{
			colLabels = new String[] {mntrRB.getString("TARGET_NAME"), mntrRB.getString("TARGET_TYPE"), mntrRB.getString("SEVERITY"), mntrRB.getString("ALERT_TRIGGERED"), mntrRB.getString("MESSAGE") };
		}

		m_request = request;
		// Form the context path
		m_ctxPath = request.getContextPath();

		// The table ID joins segment type, instance name and "TABLE" so each segment instance gets
		// its own table ID.
		m_tableID = psc.getPageSegmentType() + psc.getPageSegmentInstanceName() + "TABLE";
		header = (String)hdrMap.get(selectedValue);
		// Only alert views in drill-down get the localized severity label appended to the header
		// after " : ".
		if(!isIncidentsTable() && getIsDrilldown())
		{
			header = header + " : " +  oracle.sysman.emSDK.util.mtrx.MetricUtil.getSeverityLabel(request, severityFilter);
		}
		// The target name and type come from the PageSegmentContext constructor; if either request
		// parameter was missing, preparation stops here with a GenSvcException.
		if (targetName == null) throw(new GenSvcException(2));
		if (targetType == null) throw(new GenSvcException(3));

		if(data_bean == null)
		{
			data_bean = new GenSvcHomeData(targetName, targetType);

			// Alert views load alerts for the selected category value; incident views load an
			// incident summary for it.
			if(!isIncidentsTable())
			{
				data_bean.grabAlerts(conn, selectedValue);
			}
			else
				data_bean.getIncidentsSummary(conn, selectedValue, request, m_request.getSession().getServletContext());
				
			// The timestamp is recorded only when data is loaded here.
			setLastUpdateTime(GenSvcUtil.getTimestampInTargetTZ(request, null));		
		}

		// An existing TableUtils is reused across calls; each call re-prepares it from this
		// descriptor.
		if(table == null)
		{
			table = new TableUtils();
		}

		table.prepTableData(this);
		
		// The metric error link and count are published only for alert views that are not drilled
		// down and have a non-zero error count; in all other cases SHOW_MTR_ERR is set to false.
		if((!isIncidentsTable()) && (data_bean.getNumberOfMetricErrors() != 0) && !getIsDrilldown())
		{
			request.setAttribute(SHOW_MTR_ERR,true);
			request.setAttribute(METRIC_ERROR_COUNT, new Integer(data_bean.getNumberOfMetricErrors()));
					
			HashMap props = new HashMap(3);
			GenSvcUtil.prepareDefaultProperties(request,props);
			request.setAttribute(MTR_ERR_IMAGE, HomeUtil.getContextPath(request, "images/collectionError.gif"));
			request.setAttribute(METRIC_ERROR_COUNT_LINK,HomeUtil.getDestination(request, "target/targetMetricErrors",props, null));
		}
		else
		{
			request.setAttribute(SHOW_MTR_ERR,false);
		}
	}

	public String getSelectedValue()
	{
		return selectedValue;
	}

	public void setSelectedValue(String selection)
	{
		this.selectedValue=selection;
	}

	/**
	 * Builds the dropdown entries and hdrMap together: twelve entries, incidents first, then
	 * service alerts, test alerts and system alerts. hdrMap always gets all twelve, but the two
	 * business entries reach the list only when the request attribute "hasBusiness" is
	 * Boolean.TRUE, which leaves ten.
	 */
	private ArrayList getDefaultChoices()
	{
		ArrayList list = new ArrayList();
		hdrMap  = new HashMap();
                HashMap map = new HashMap();
		String text = gensvcRB.getString("ALL_SERVICE_INCIDENTS");
		map.put("text",  text);
		map.put("value",  "ALL_INCIDENTS");
		hdrMap.put("ALL_INCIDENTS", text);
		list.add(map);

                map = new HashMap();
                text = gensvcRB.getString("PERF_INCIDENTS");
                map.put("text",  text);
                map.put("value",  "PERF_INCIDENTS");
		hdrMap.put("PERF_INCIDENTS", text);
                list.add(map);

                map = new HashMap();
		text = gensvcRB.getString("USAGE_INCIDENTS");
                map.put("text",  text);
                map.put("value",  "USAGE_INCIDENTS");
		hdrMap.put("USAGE_INCIDENTS", text);
                list.add(map);

		map = new HashMap();
                text = gensvcRB.getString("BUSINESS_INCIDENTS");
                map.put("text",  text);
                map.put("value",  "BUSINESS_INCIDENTS");
		hdrMap.put("BUSINESS_INCIDENTS", text);	
		// Boolean.TRUE.equals returns false for a missing attribute, so an absent "hasBusiness"
		// hides the business choice.
		if (Boolean.TRUE.equals(m_request.getAttribute("hasBusiness")))
		    list.add(map);

		map = new HashMap();
                text = gensvcRB.getString("SYS_INCIDENTS");
                map.put("text",  text);
                map.put("value",  "SYSTEM_INCIDENTS");
		hdrMap.put("SYSTEM_INCIDENTS", text);
                list.add(map);

                map = new HashMap();
                text = gensvcRB.getString("ALL_SERVICE_ALERTS");
		map.put("text",  text);
    		map.put("value", "ALL");
    		hdrMap.put("ALL", text);
    		list.add(map);

		map = new HashMap();
 		text = gensvcRB.getString("PERFORMANCE_ALERTS");
                map.put("text",  text);
                map.put("value",  "Performance");
		hdrMap.put("Performance", text);
                list.add(map);

                map = new HashMap();
 		text = gensvcRB.getString("USAGE_ALERTS");
                map.put("text",  text);
                map.put("value",  "Usage");
		hdrMap.put("Usage", text);
                list.add(map);

		map = new HashMap();
 		text = gensvcRB.getString("BUSINESS_ALERTS");
                map.put("text",  text);
                map.put("value",  "Business");	
		hdrMap.put("Business", text);
		if (Boolean.TRUE.equals(m_request.getAttribute("hasBusiness")))
		    list.add(map);

		map = new HashMap();
		text = gensvcRB.getString("KEY_TEST_ALERTS");
		map.put("text", text);
		map.put("value", "KEY_TEST_ALERTS");
		hdrMap.put("KEY_TEST_ALERTS", text);
		list.add(map);

		map = new HashMap();
		text = gensvcRB.getString("ALL_TEST_ALERTS");
		map.put("text", text);
		map.put("value", "ALL_TEST_ALERTS");
		hdrMap.put("ALL_TEST_ALERTS", text);
		list.add(map);

		map = new HashMap();
		text = gensvcRB.getString("SYSTEM_ALERTS");
		map.put("text", text);
		map.put("value",  "SYSTEM_ALERTS");
		hdrMap.put("SYSTEM_ALERTS", text);
		list.add(map);

                return list;
	}

	/**
	 * Returns the list from the latest getDefaultChoices call, which getData rebuilds each time.
	 */
	public ArrayList getChoices()
	{
		return testTypeChoices;
	}	

	public void setRequest(HttpServletRequest m_request)
	{
		this.m_request = m_request;
	}

	public void setSeverityFilter(int severityFilter)
	{
		this.severityFilter = severityFilter;
	}

	public int getSeverityFilter()
	{
		return severityFilter;
	}

	/**
	 * Set by prepareData only when it loads data itself; stays null when the data bean was
	 * supplied through setDataBean.
	 */
	public void setLastUpdateTime(String lastUpdTime)
	{
		this.lastUpdateTime = lastUpdTime;
	}

	public String getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public String getRefreshImage()
	{
		return refreshImage;
	}

  /**
   * The summary text is the same string as the header, including any severity suffix added in
   * drill-down.
   */
  public String getSummaryText()
  {
    return getHeader();
  } 		

}
