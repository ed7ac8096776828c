/*
 * Builds the view state for the duration step of a notification-rule editor from the rule data
 * kept in the session cache "notifRuleCache". The constructor and the lazy getters go through
 * getRuleDurationData. That method works once per object: it turns request validation flags into
 * error messages, writes defaults back into the cache map, and fills the fields the getters read.
 * When the rule's duration condition is not selected, it also lists the availability, metric,
 * policy and job events already chosen, so the page can show them as conditions. getIntervalUnit
 * splits the stored interval in minutes into a display value and unit, which setDurationDisplay
 * and getReadonlyText use.
 */
package oracle.sysman.eml.pref;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;

import org.apache.log4j.Category;

public class NotifRuleDuration extends NotifRule
{
	private GenDataObjectList m_selectedPolicies = null;
	private static final Category m_log = Category.getInstance(NotifRuleDuration.class);
	/**
	 * Mirrors RULE_DUR_SELECTED from the cache map; the false default stands until
	 * getRuleDurationData reads the cache.
	 */
	private Boolean m_openForSelected = false;
	private Boolean m_unackSelected = false;
	/**
	 * m_durationValue holds the interval in minutes as cached, while m_durationDisplayInterval and
	 * m_durationUnit hold the same interval split by getIntervalUnit, e.g. 120 minutes becomes 2
	 * with unit 1 (hours).
	 */
	private Integer m_durationUnit = new Integer(1);
	private Integer m_durationValue = new Integer(1);
	private Integer m_durationDisplayInterval = new Integer(1);

	/**
	 * Holds the inline text of the last interval validation error and stays empty when there is
	 * none, which getErrSet relies on.
	 */
	private String m_openforMsg = "";
	/**
	 * Becomes the inherited message type ("error") only when a validation check fires.
	 */
	private String m_openforMsgType = "none";
	private String m_callerPageTitle = null;
	private String m_mode = "";
	private String m_returnTo = "notif/ruleAvail";
	private String m_btnMsg = null;

	private ArrayList m_availList;
	private ArrayList m_metricsList;
	private ArrayList m_policiesList;
	private boolean m_jobSelected = false;

	/**
	 * Set before the condition lists are built so they are built at most once per object.
	 */
	private boolean m_cached = false;

	public NotifRuleDuration(PageInfo pageInfo)
	{
		super(pageInfo);
		// Loads everything at construction, so the getters normally find their fields already set.
		getRuleDurationData();
	}

	public boolean getOpenForSelected()
	{
		// Reloads only when the field is null; getRuleDurationData does no work once the node
		// value has been set.
		if (m_openForSelected == null)
			getRuleDurationData();

		return m_openForSelected.booleanValue();
	}

	public String getDurationValue()
	{
		if (m_durationValue == null)
			getRuleDurationData();

		return m_durationValue.toString();
	}

	public int getDurationUnit()
	{
		if (m_durationValue == null)
			getRuleDurationData();

		return m_durationUnit.intValue();
	}

	public boolean getUnackSelected()
	{
		if (m_unackSelected == null)
			getRuleDurationData();

		return m_unackSelected.booleanValue();
	}

	public String getDurationDisplayInterval()
	{
		if (m_durationDisplayInterval == null)
			getRuleDurationData();

		return m_durationDisplayInterval.toString();
	}

	public String getBtnMsg()
	{
		if (m_btnMsg == null)
			getRuleDurationData();

		return m_btnMsg;
	}

	public String getOpenforMsgType()
	{
		return m_openforMsgType;
	}

	public String getOpenforInlineMsg()
	{
		return m_openforMsg;
	}

	public boolean getErrSet()
	{
		// A null message counts as no error.
		if (m_openforMsg == null)
			return false;

		// True only after one of the interval checks in getRuleDurationData stored a message.
		return (m_openforMsg.length() > 0);
	}

	public String getCallerPageTitle()
	{
		if (m_callerPageTitle == null)
			getRuleDurationData();

		return m_callerPageTitle;
	}

	public String getReturnTo()
	{
		if (m_returnTo == null)
			getRuleDurationData();

		return m_returnTo;
	}

	public String getReadonlyText()
	{
		ResourceBundle notifRB = getNotifRB(m_request);
		// When no duration condition is set, a fixed text is returned and the interval is not
		// shown.
		if(getOpenForSelected() == false)
		{
			return notifRB.getString("DUR_RO_NOT_SELECTED");
		}
		else
		{
			String unitLabel = null;

			int unit = getDurationUnit();

			// 0 = minutes, 1 = hours, otherwise days
			if(unit == 0)
			{
				unitLabel = notifRB.getString("DURATION_MINUTES_LBL");
			}	
			else if (unit == 1)
			{
				unitLabel = notifRB.getString("DURATION_HOUR_LBL");
			}
    		else
    		{
		    	unitLabel = notifRB.getString("DURATION_DAY_LBL");
    		}

			// Passes the display interval, not the raw minutes, e.g. 120 minutes is shown as "2"
			// with the hour label.
			Object[] msgParams = new Object[]{""+getDurationDisplayInterval(),unitLabel};
			// The unacknowledged wording is chosen when RULE_DUR_ACK was true in the cache.
			if(getUnackSelected() == true)
			{
				return MessageFormat.format(notifRB.getString("DUR_RO_SELECTED_UNACK"), msgParams);
			}
			else
			{
				return MessageFormat.format(notifRB.getString("DUR_RO_SELECTED"), msgParams);
			}
		}
	}

	public String getConditionRemoveMsg()
	{
		ResourceBundle notifRB = getNotifRB(m_request);
		// The two bundle strings are joined with no separator between them.
		return notifRB.getString("DURATION_PAGE_WARNING_MSG") + notifRB.getString("DURATION_PAGE_REMV_MSG");
	}

	public ArrayList getAvailList()
	{
		return m_availList;

	}

	public ArrayList getMetricsList()
	{
		return m_metricsList;
	}

	public ArrayList getPoliciesList()
	{
		return m_policiesList;
	}

	public boolean getRenderConditionList()
	{
		// True when any one of the four condition groups would render.
		return getRenderAvailList() || getRenderMetricsList() || getRenderPoliciesList() || getRenderJobsList();
	}

	public boolean getRenderAvailList()
	{
		// Hidden for duration rules, as the inherited getIsDurationRule reports, and when the list
		// is null or empty; it stays null when the duration condition is selected.
		return (!getIsDurationRule() && m_availList != null && m_availList.size() > 0);
	}

	public boolean getRenderMetricsList()
	{
		return (!getIsDurationRule() && m_metricsList != null && m_metricsList.size() > 0);
	}

	public boolean getRenderPoliciesList()
	{
		return (!getIsDurationRule() && m_policiesList != null && m_policiesList.size() > 0);
	}

	public boolean getRenderJobsList()
	{
		// Jobs produce no rows, only a flag set when the target type has selected jobs.
		return (!getIsDurationRule() && m_jobSelected);
	}

	@Override
	protected int getPageIndex()
	{
		return 4;
	}

	@Override
	protected void getRulePageData()
	{
		// Base-class hook; it delegates so the page loads through the same once-only path.
		getRuleDurationData();
	}

	// Splits an interval in minutes into the largest whole unit (0 = minutes, 1 = hours, 2 = days)
	public static HashMap getIntervalUnit(Integer interval, HttpServletRequest req)
	{
		HashMap data = new HashMap();

		// A missing, zero or negative interval falls back to 1 with unit 1, which displays as one
		// hour.
		if(interval == null || interval.intValue() <= 0)
		{
			data.put("INTERVAL",new Integer(1));
			data.put("UNITVAL",new Integer(1));
		}
		else
		{
			// Days (1440 minutes) are tried before hours (60), so the largest exact unit wins:
			// 2880 gives 2 days, 180 gives 3 hours, 90 stays 90 minutes.
			if (interval.intValue() % 1440 == 0)
			{
				data.put("INTERVAL",new Integer(interval.intValue()/1440));
				data.put("UNITVAL",new Integer(2));
			}
			else if (interval.intValue() % 60 == 0)
			{
				data.put("INTERVAL",new Integer(interval.intValue()/60));
				data.put("UNITVAL",new Integer(1));
			}
			else
			{
				data.put("INTERVAL",interval);
				data.put("UNITVAL",new Integer(0));
			}
		}

		// The label starts as minutes and is replaced for unit 1 or 2, so the map returns
		// INTERVAL, UNITVAL and UNITSTR, localized for the request.
		String unitstr = getNotifRB(req).getString("DURATION_MINUTES_LBL");
		int unit = ((Integer)data.get("UNITVAL")).intValue();
		if(unit == 1)
		{
			unitstr = getNotifRB(req).getString("DURATION_HOUR_LBL");
		}
		else if (unit == 2)
		{
			unitstr = getNotifRB(req).getString("DURATION_DAY_LBL");
		}
		data.put("UNITSTR", unitstr);

		return data;
	}

	private void setDurationDisplay()
	{
		// Must run after m_durationValue is set; only INTERVAL and UNITVAL are kept, and
		// getReadonlyText looks the label up again.
		HashMap interval = getIntervalUnit(m_durationValue, m_request);

		m_durationDisplayInterval = (Integer)interval.get("INTERVAL");
		m_durationUnit = (Integer)interval.get("UNITVAL");
	}
	
	private void getRuleDurationData()
	{
        // The node value is set either at the end ("okNode") or on cache loss ("errNode"), so any
        // later call returns here at once.
        if (m_nodeValue != null)
        	return;

		HashMap cacheData = (HashMap)NotifRule.getCachedObject(m_context,
															   m_request.getSession(),
															   "notifRuleCache");
		if (m_log.isDebugEnabled())
        	m_log.debug("cacheData="+cacheData);

		if(cacheData == null)
		{
			// Without session data, the base class is told the cache was lost, and every field
			// keeps its initial default.
			m_cacheLost = true;
			m_nodeValue = "errNode";
			return;
		}

		// Interval errors are only examined when the request carries validationFailed set to true.
		Boolean failed = (Boolean)m_request.getAttribute("validationFailed");
		if (failed != null &&
		    failed.booleanValue() == true)
		{
			// Each error row is {"", message, ""}; the list and m_msgType belong to the base
			// class.
			m_valErrMsg = new ArrayList(); 

			// Check for format error
			Boolean nonNumValForInterval = (Boolean)m_request.getAttribute("nonNumValForInterval");			
			if (nonNumValForInterval != null &&
				nonNumValForInterval.booleanValue() == true)
			{
				m_msgType = "error";
				
				String[] error = new String[3];
				error[0] = "";
				error[1] = getNotifRB(m_request).getString("DUR_NUM_VAL_ALLOWED");
				error[2] = "";
				m_valErrMsg.add(error);

				// Each later check overwrites this inline message, so when several flags are set,
				// the last one fires inline while all rows stay in m_valErrMsg.
				m_openforMsg = error[1];
				m_openforMsgType = m_msgType;
			}

			// Check for non-positive value
			Boolean nonPosValForInterval = (Boolean)m_request.getAttribute("nonPosValForInterval");			
			if (nonPosValForInterval != null &&
				nonPosValForInterval.booleanValue() == true)
			{
				m_msgType = "error";
				
				String[] error = new String[3];
				error[0] = "";
				// A non-positive value gets the same message as a non-numeric one.
				error[1] = getNotifRB(m_request).getString("DUR_NUM_VAL_ALLOWED");
				error[2] = "";
				m_valErrMsg.add(error);

				m_openforMsg = error[1];
				m_openforMsgType = m_msgType;
			}


			Boolean minimumInterval = (Boolean)m_request.getAttribute("minimumInterval");
			if (minimumInterval != null &&
				minimumInterval.booleanValue() == true)
			{
				m_msgType = "error";
				
				String[] error = new String[3];
				error[0] = "";
				error[1] = getNotifRB(m_request).getString("DUR_MIN_VAL_ALLOWED");
				error[2] = "";
				m_valErrMsg.add(error);

				m_openforMsg = error[1];
				m_openforMsgType = m_msgType;
			}

			// Inherited checks for errors shared with the other rule pages run after the interval
			// checks.
			checkCommonErrors();
		}

		Boolean durationSelected = (Boolean)cacheData.get("RULE_DUR_SELECTED");
		// The default is written back into the cache map so later pages see the same value.
		if (durationSelected == null)
		{
			durationSelected = Boolean.FALSE;
			cacheData.put("RULE_DUR_SELECTED", durationSelected);
		}
		m_openForSelected = durationSelected;

		// Build condition lists only when the duration condition is not selected
		if (durationSelected == Boolean.FALSE && m_cached == false)
		{
			// Flagged before building, so this block is not repeated for this object.
			m_cached = true;

			String targetType = (String)cacheData.get("GENERAL_TYPE");
			HashMap typeSelectedAvailMap = (HashMap)cacheData.get("TYPE_SELECTED_AVAIL_MAP");

			if (typeSelectedAvailMap != null)
			{
				// availabilities in the repository
				String selectedAvail = (String)typeSelectedAvailMap.get(targetType);

				// availabilities setup
				String[][] availTextNamesHints = NotifRule.getAvailTextNamesHints(getNotifRB(m_request));
				String[] availTextNames = availTextNamesHints[0];

				if (selectedAvail != null)
				{
					// bitmask of availabilities stored in the repository
					int availRender = Integer.parseInt(selectedAvail);

					int availValuesSize = NotifRulesPref.m_availValues.length;

					// create a select list base on availabilities stored in the repository
					m_availList = new ArrayList();

					for (int i = 0; i < availValuesSize; i++)
					{
						HashMap oneRow = new HashMap();

						// Name of an availability
						String availName = NotifRulesPref.m_availNames[i];

						// Availabilities named in durationRuleEnabledAvailList are left out even
						// when their bit is set.
						if ((Integer.parseInt(NotifRulesPref.m_availValues[i]) & availRender) != 0 &&
							!NotifRulesPref.durationRuleEnabledAvailList.contains(availName))
						{
							// Rows are compared by HashMap equality, so a second row with the same
							// text is not added.
							oneRow.put("text", availTextNames[i]);

							// add only if the list does not contain the row yet
							if (!m_availList.contains(oneRow))
								m_availList.add(oneRow);
						}
					}

					// Three further events have their own bits outside the indexed arrays and are
					// checked separately.
					if ((NotifRulesPref.RCA_VALUE & availRender) != 0)
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("WAIT_FOR_RCA"));

						// add only if the list does not contain the row yet
						if (!m_availList.contains(oneRow))
							m_availList.add(oneRow);
					}

					if ((NotifRulesPref.CA_SUCCEED_VALUE & availRender) != 0)
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_ON_DOWN") + ": " + getNotifRB(m_request).getString("SUCCEEDED"));

						// add only if the list does not contain the row yet
						if (!m_availList.contains(oneRow))
							m_availList.add(oneRow);
					}

					if ((NotifRulesPref.CA_PROBLEM_VALUE & availRender) != 0)
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_ON_DOWN") + ": " + getNotifRB(m_request).getString("PROBLEM"));

						// add only if the list does not contain the row yet
						if (!m_availList.contains(oneRow))
							m_availList.add(oneRow);
					}
				}
			}

			HashMap typeSelectedMetricsMap = (HashMap)cacheData.get("TYPE_SELECTED_METRICS_MAP");
			HashMap metricSelectedObjectsMap = (HashMap)cacheData.get("METRIC_SELECTED_OBJECTS_MAP");

			// a list of all metrics column names selected for the specified target type
			ArrayList selectedMetrics = null;
			if (typeSelectedMetricsMap != null)
				selectedMetrics = (ArrayList)typeSelectedMetricsMap.get(targetType);

			// A missing map or list gives zero passes, leaving m_metricsList empty but not null.
			int selectedMetricsSize = (selectedMetrics == null) ? 0 : selectedMetrics.size();

			// One flag per event type, so each event is added once across all metrics of the
			// target type.
			boolean metricClear = false;
            boolean metricCritSuc = false;
            boolean metricCritFail = false;
            boolean metricWarnSuc = false;
            boolean metricWarnFail = false;

			m_metricsList = new ArrayList();

			// Loop through the metrics selected for the specified target type to see which events are configured
			for (int i = 0; i < selectedMetricsSize; i++)
			{
				String metricNameColumnKeyVal = (String)selectedMetrics.get(i);

				// Fetch information for this metric
				HashMap metricConfig = (HashMap)metricSelectedObjectsMap.get(targetType+"|"+metricNameColumnKeyVal);

				// Config is looked up by "targetType|metric"; metrics with no entry are skipped.
				if (metricConfig != null)
				{
					// A checkbox counts only when its cached value equals the string "true"; cache
					// ids 2 to 6 map to the five event rows below.
					if (!metricClear &&
	        			metricConfig.get(NotifRule.s_metricCheckBoxCacheID[2]) != null &&
	        			(metricConfig.get(NotifRule.s_metricCheckBoxCacheID[2]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CLEAR"));

						// add only if the list does not contain the row yet
						if (!m_metricsList.contains(oneRow))
							m_metricsList.add(oneRow);

						metricClear = true;
					}

					if (!metricCritSuc &&
	        			metricConfig.get(NotifRule.s_metricCheckBoxCacheID[3]) != null &&
	        			(metricConfig.get(NotifRule.s_metricCheckBoxCacheID[3]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_CRITICAL") + ": " + getNotifRB(m_request).getString("SUCCEEDED"));

						// add only if the list does not contain the row yet
						if (!m_metricsList.contains(oneRow))
							m_metricsList.add(oneRow);

						metricCritSuc = true;
					}

					if (!metricCritFail &&
	        			metricConfig.get(NotifRule.s_metricCheckBoxCacheID[4]) != null &&
	        			(metricConfig.get(NotifRule.s_metricCheckBoxCacheID[4]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_CRITICAL") + ": " + getNotifRB(m_request).getString("PROBLEM"));

						// add only if the list does not contain the row yet
						if (!m_metricsList.contains(oneRow))
							m_metricsList.add(oneRow);

						metricCritFail = true;
					}

					if (!metricWarnSuc &&
	        			metricConfig.get(NotifRule.s_metricCheckBoxCacheID[5]) != null &&
	        			(metricConfig.get(NotifRule.s_metricCheckBoxCacheID[5]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_WARNING") + ": " + getNotifRB(m_request).getString("SUCCEEDED"));

						// add only if the list does not contain the row yet
						if (!m_metricsList.contains(oneRow))
							m_metricsList.add(oneRow);

						metricWarnSuc = true;
					}

					if (!metricWarnFail &&
	        			metricConfig.get(NotifRule.s_metricCheckBoxCacheID[6]) != null &&
	        			(metricConfig.get(NotifRule.s_metricCheckBoxCacheID[6]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION_WARNING") + ": " + getNotifRB(m_request).getString("PROBLEM"));

						// add only if the list does not contain the row yet
						if (!m_metricsList.contains(oneRow))
							m_metricsList.add(oneRow);

						metricWarnFail = true;
					}
				}

				// Stops scanning metrics once all five events are listed, since nothing more could
				// be added.
				if (metricClear && metricCritSuc && metricCritFail && metricWarnSuc && metricWarnFail)
					break;
			}

			HashMap typeSelectedPoliciesMap = (HashMap)cacheData.get("TYPE_SELECTED_POLICIES_MAP");
			HashMap policySelectedObjectsMap = (HashMap)cacheData.get("POLICY_SELECTED_OBJECTS_MAP");

			// A list of all policies selected for this target type
			ArrayList selectedPolicies = null;
			if (typeSelectedPoliciesMap != null)
				selectedPolicies = (ArrayList)typeSelectedPoliciesMap.get(targetType);

			// Policies follow the same pattern as metrics, with cache ids 1 to 3 and three events.
			int selectedPoliciesSize = (selectedPolicies == null) ? 0 : selectedPolicies.size();

			boolean policyClear = false;
            boolean policyCASuc = false;
            boolean policyCAFail = false;

			m_policiesList = new ArrayList();

            // Loop through the policies selected for this target type to see
            // which events are configured
			for (int i = 0; i < selectedPoliciesSize; i++)
			{
				String policy = (String)selectedPolicies.get(i);
				
				// Fetch the state corresponding to this policy
				HashMap policyConfig = (HashMap)policySelectedObjectsMap.get(targetType+"|"+policy);

				if (policyConfig != null)
				{
					if (!policyClear &&
	        			policyConfig.get(NotifRule.s_policyCheckBoxCacheID[1]) != null &&
	        			(policyConfig.get(NotifRule.s_policyCheckBoxCacheID[1]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("VIOLATION_CLEARED"));

						// add only if the list does not contain the row yet
						if (!m_policiesList.contains(oneRow))
							m_policiesList.add(oneRow);

						policyClear = true;
					}

					if (!policyCASuc &&
	        			policyConfig.get(NotifRule.s_policyCheckBoxCacheID[2]) != null &&
	        			(policyConfig.get(NotifRule.s_policyCheckBoxCacheID[2]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION") + ": " + getNotifRB(m_request).getString("SUCCEEDED"));

						// add only if the list does not contain the row yet
						if (!m_policiesList.contains(oneRow))
							m_policiesList.add(oneRow);

						policyCASuc = true;
					}

					if (!policyCAFail &&
	        			policyConfig.get(NotifRule.s_policyCheckBoxCacheID[3]) != null &&
	        			(policyConfig.get(NotifRule.s_policyCheckBoxCacheID[3]).equals("true")))
					{
						HashMap oneRow = new HashMap();

						oneRow.put("text", getNotifRB(m_request).getString("CORRECTIVE_ACTION") + ": " + getNotifRB(m_request).getString("PROBLEM"));

						// add only if the list does not contain the row yet
						if (!m_policiesList.contains(oneRow))
							m_policiesList.add(oneRow);

						policyCAFail = true;
					}
				}

				// Stops scanning once all three policy events have been listed.
				if(policyClear && policyCASuc && policyCAFail)
				{
					// Stop once all are selected.
					break;
				}
			}

			HashMap typeSelectedJobsMap = (HashMap)cacheData.get("TYPE_SELECTED_JOBS_MAP");

			if(typeSelectedJobsMap != null)
			{
				ArrayList selectedJobs = (ArrayList)typeSelectedJobsMap.get(targetType);
				// An empty job list leaves the flag false.
				if (selectedJobs != null && selectedJobs.size() > 0)
					m_jobSelected = true;
			}
		}

		Integer durationValue = (Integer)cacheData.get("RULE_DUR_INTERVAL");
		if (durationValue == null)
		{
			// The default of 60 minutes displays through getIntervalUnit as 1 hour.
			durationValue = new Integer("60");
			cacheData.put("RULE_DUR_INTERVAL", durationValue);
		}
		m_durationValue = durationValue;

		Boolean durationUnackSelected = (Boolean)cacheData.get("RULE_DUR_ACK");
		if (durationUnackSelected == null)
		{
			// Defaults to false and is written back to the cache like the other duration settings.
			durationUnackSelected = Boolean.FALSE;
			cacheData.put("RULE_DUR_ACK", durationUnackSelected);
		}
		m_unackSelected = durationUnackSelected;

		// Must follow the interval lookup above so the display fields match the cached minutes.
		setDurationDisplay();

		m_mode = (String)cacheData.get("MODE");
		String ruleName = (String)cacheData.get("GENERAL_NAME");

		// Create mode uses a fixed title; any other mode formats the edit title with the rule name
		// as its argument.
		if (m_mode.equals("MODE_CREATE"))
		{
			m_callerPageTitle = getNotifRB(m_request).getString("CREATE_NOTIF_RULE");
		}
		else
		{
        	Object[] args = new Object[] {ruleName};
        	String editMsg = getNotifRB(m_request).getString("EDIT_NOTIF_RULE2");
        	m_callerPageTitle = MessageFormat.format(editMsg, args);
		}

		// The return target comes from the cache and replaces the initial "notif/ruleAvail".
		m_returnTo = (String)cacheData.get("RULE_DUR_RETURNTO");

		// The button reads "Add" when no duration condition exists yet and "Change" otherwise.
		if(m_openForSelected == false)
		{
			m_btnMsg = getNotifRB(m_request).getString("ADD");
		}
		else
		{
			m_btnMsg = getNotifRB(m_request).getString("CHANGE");
		}
        // Marks the load as complete so later calls return early.
        m_nodeValue = "okNode";
	}

	/**
	 * The bundle is loaded for each call, using that request's locale.
	 */
	private static ResourceBundle getNotifRB(HttpServletRequest req)
	{
		return NLSUtil.getBundle(NotifMsg.class.getName(), req);
	}
}
