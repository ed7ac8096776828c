/*
 * Holds a fixed catalogue of search attributes, built once when the class loads, and answers which
 * attributes can be searched for a given issue type code. The constructor calls initData, which
 * registers each attribute in mSearchMap through addtoMap. Each attribute carries UI component
 * ids, numeric search indices, three per-kind criteria flags, three default flags, a resource
 * bundle, a message key and a removable flag. initData then filters mSearchMap into the event,
 * incident and problem maps. Lookups choose one of those maps by type code, or intersect them for
 * combined codes.
 */
package oracle.sysman.core.event.console.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public class SearchManager
{
	// Holds the name of attributes, their resource bundles and ids of ui
	// components that hold these attibutes
	// Also holds if the search is supported on the list of attributes (in above
	// category) for event /incident /problem cases
	// This map is initialised once in the constructor
	private HashMap<String, SearchAttribute> mSearchMap;
	/**
	 * This map and the two below are subsets of mSearchMap, replaced wholesale by the construct
	 * methods. Codes 1, 2 and 4 hand them to callers directly, so changes a caller makes persist
	 * here.
	 */
	private HashMap<String, SearchAttribute> mSearchMapEvents;
	private HashMap<String, SearchAttribute> mSearchMapIncidents;
	private HashMap<String, SearchAttribute> mSearchMapProblems;

	private String mDefaultRB = "oracle.sysman.core.event.ui.CoreEventUiMsg";
	/**
	 * Only sys_has_service_request is registered with this bundle; every other attribute uses
	 * mDefaultRB.
	 */
	private String mSdkRegionUIRB = "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
	/**
	 * Created eagerly at class load. Instance field initializers, including mLogger, run before
	 * the constructor body, so the logDebug calls made from initData already have a logger.
	 */
	private static SearchManager _instance = new SearchManager();
	private Logger mLogger = Logger.getLogger(SearchManager.class.getName());

	private SearchManager()
	{
		mSearchMap = new HashMap<String, SearchAttribute>();
		mSearchMapEvents = new HashMap<String, SearchAttribute>();
		mSearchMapIncidents = new HashMap<String, SearchAttribute>();
		mSearchMapProblems = new HashMap<String, SearchAttribute>();
		initData();
	}

	public static SearchManager getInstance()
	{
		return _instance;
	}

	public HashMap<String, SearchAttribute> getSearchMap()
	{
		return mSearchMap;
	}

	/**
	 * Codes 1, 2 and 4 select the single-kind maps, and 3, 6 and 7 are their sums, answered by
	 * intersection. For 7 an attribute must be in all three maps. Any other code returns the fresh
	 * empty map made on entry.
	 */
	public HashMap<String, SearchAttribute> getSearchMap(int issueType)
	{
		HashMap<String, SearchAttribute> h = new HashMap<String, SearchAttribute>();
		switch (issueType)
		{
		case 1:
			h = mSearchMapEvents;
			break;
		case 2:
			h = mSearchMapIncidents;
			break;
		case 4:
			h = mSearchMapProblems;
			break;
		case 6:
			h = merge(mSearchMapIncidents, mSearchMapProblems);
			// The ADR attribute is added back after intersecting, so code 6 includes it even if
			// the problem map lacks it. It is always present because initData registers it.
			addAdrAware(h);
			break;
		case 3:
			h = merge(mSearchMapEvents, mSearchMapIncidents);
			break;
		case 7:
			h = merge(mSearchMapEvents, mSearchMapIncidents);
			h = merge(h, mSearchMapProblems);
			break;
		}
		return h;
	}

	public HashMap<String, SearchAttribute> getUnsupportedSearchMap(int issueType)
	{
		// Any attribute in mSearchMap that is missing from the chosen map counts as unsupported.
		// For code 5, which matches no case, the chosen map is empty, so the whole catalogue is
		// returned.
		HashMap<String, SearchAttribute> supp = getSearchMap(issueType);
		HashMap<String, SearchAttribute> unSupp = new HashMap<String, SearchAttribute>();

		for (String key : mSearchMap.keySet())
		{
			if (!supp.containsKey(key))
				unSupp.put(key, mSearchMap.get(key));
		}
		return unSupp;
	}

	public boolean canSearch(String searchAttribName, int issueType)
	{
		boolean isSupported = false;
		// A name is searchable only if it is a key of the map for that code; an unknown code or
		// name yields false.
		HashMap<String, SearchAttribute> suppAttribs = getSearchMap(issueType);

		if (suppAttribs != null && suppAttribs.containsKey(searchAttribName))
			isSupported = true;

		return isSupported;
	}

	// one-one relation of UI component to search attribute
	public List<String> getComponentIDs(String searchAttribName)
	{
		List<String> compIds = new ArrayList<String>();
		// An unknown name returns an empty new list; a known name returns the attribute's own
		// list.
		SearchAttribute sa = mSearchMap.get(searchAttribName);
		if (sa != null)
			compIds = sa.getSearchUIComponentNames();
		return compIds;
	}

	/*
	 * Searches for the first occurrence of searchIndex in the list of searchIndices for all attributes supported for an issueType
	 */
	public SearchAttribute getSearchAttribute(int searchIndex, int issueType)
	{
		HashMap<String, SearchAttribute> sMap = getSearchMap(issueType);
		logDebug("searchMap for " + issueType, sMap);
		SearchAttribute sa = null;

		// Iteration follows HashMap order, which is unspecified, so "first" is well defined only
		// while no two attributes share an index, as holds for the indices registered in initData.
		// For example, index 4 belongs only to sys_owner: the result is sys_owner if that
		// attribute is in the chosen map, otherwise null.
		for (String attrName : sMap.keySet())
		{
			sa = sMap.get(attrName);
			List<Integer> searchIndices = sa.getSearchIndex();
			for (Integer idx : searchIndices)
			{
				mLogger.fine("getSearchAttribute : " + searchIndex + ", attrName " + attrName);
				// idx is unboxed to int here, so values are compared, not Integer identities.
				if (idx == searchIndex)
				{
					mLogger.fine("getSearchAttribute ... : matched " + searchIndex + ", attrName " + attrName);
					return sa;
				}
			}
		}
		return null;
	}

	private void addtoMap(String name, List<String> compId, List<Integer> srchIdx, boolean canEvent, boolean canInc, boolean canPbm,
			boolean defForEvt, boolean defForInc, boolean defForPbm, String rb, String nlsid, boolean removeable)

	{
		SearchAttribute sa = new SearchAttribute(name, compId, srchIdx, canEvent, canInc, canPbm, defForEvt, defForInc, defForPbm, rb, nlsid,
				removeable);
		// Keyed by name, so registering the same name twice keeps only the later attribute.
		mSearchMap.put(name, sa);
	}

	private void constructEventMap()
	{
		// Must run after every addtoMap call, since it filters a snapshot of mSearchMap into a new
		// map.
		mSearchMapEvents = new HashMap<String, SearchAttribute>();

		for (String name : mSearchMap.keySet())
		{
			SearchAttribute sa = mSearchMap.get(name);
			if (sa.isCriteriaForEvent())
				mSearchMapEvents.put(sa.getName(), sa);
		}
		logDebug("constructEventMap ", mSearchMapEvents);
	}

	private void constructIncidentMap()
	{
		mSearchMapIncidents = new HashMap<String, SearchAttribute>();

		for (String name : mSearchMap.keySet())
		{
			SearchAttribute sa = mSearchMap.get(name);
			if (sa.isCriteriaForIncident())
				mSearchMapIncidents.put(sa.getName(), sa);
		}
		logDebug("constructIncidentMap ", mSearchMapIncidents);
	}

	private void constructProblemMap()
	{
		mSearchMapProblems = new HashMap<String, SearchAttribute>();

		for (String name : mSearchMap.keySet())
		{
			SearchAttribute sa = mSearchMap.get(name);
			if (sa.isCriteriaForProblem())
				mSearchMapProblems.put(sa.getName(), sa);
		}
		logDebug("constructProblemMap ", mSearchMapProblems);
	}

	/*
	 * Returns attributes from mapA that are also in mapB
	 * Duplicates are handled using mapA.
	 */
	private HashMap<String, SearchAttribute> merge(HashMap<String, SearchAttribute> mapA, HashMap<String, SearchAttribute> mapB)
	{
		// Despite its name this is an intersection: a name survives only if both maps have it, and
		// the value kept is mapA's. Neither input map is modified.
		HashMap<String, SearchAttribute> merged = new HashMap<String, SearchAttribute>();
		for (String name : mapA.keySet())
		{
			if (mapB.containsKey(name))
			{
				SearchAttribute attrFromA = mapA.get(name);
				merged.put(name, attrFromA);
			}
		}
		return merged;
	}

	private void addAdrAware(HashMap<String, SearchAttribute> h)
	{
		SearchAttribute adrAware = mSearchMap.get("sys_is_adr_aware");
		if (adrAware != null)
		{
			h.put(adrAware.getName(), adrAware);
		}
	}

	private void initData()
	{
		List<String> compId = new ArrayList<String>();
		List<Integer> srchIdx = new ArrayList<Integer>();

		/*
		 * The below list holds the mapping of Attributes -> List<UI Component, srchCriteriaIndexes>
		 * It also has info on if this search attribute can be used as search criteria for events/incidents/problems
		 * If the search criteria property is a compound property - it has a list of searchIndexes corresponding to it
		 * to be used a search criteria
		 */
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();

		// sys_acknowledge
		compId.add("_searchAckPLM");
		srchIdx.add(new Integer(14));
		String name = "sys_acknowledge";
		addtoMap(name, compId, srchIdx, false, true, true, false, false, false, mDefaultRB, "ACKNOWLEDGED", true);
		// END sys_acknowledge

		// sys_category
		name = "sys_category";
		// New lists are allocated before each registration, so a list passed to one addtoMap call
		// is never appended to for a later attribute.
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamCategorySearchDetail");
		srchIdx.add(new Integer(21));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "CATEGORY", true);
		// END sys_category

		// closed
		name = "closed";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamResolnStateSearchDetail");
		srchIdx.add(new Integer(19));
		// Registered with the same UI component and message key as sys_resolution_state below, but
		// a different search index (19 versus 2).
		addtoMap(name, compId, srchIdx, true, true, true, true, true, true, mDefaultRB, "RESOLUTION_STATE", false);
		// END closed

		// sys_creation_date
		name = "sys_creation_date";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamEventTriggeredSearchDetail");
		srchIdx.add(new Integer(9));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB,
				"REPORTED_ON", true);
		// END sys_creation_date

		// sys_escalated
		name = "sys_escalated";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSearchEsc");
		srchIdx.add(new Integer(12));
		addtoMap(name, compId, srchIdx, false, true, true, false, false, false, mDefaultRB, "ESCALATED", true);
		// END sys_escalated

		// sys_event_class
		name = "sys_event_class";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamEventTypeSearchDetail");
		srchIdx.add(new Integer(7));
		addtoMap(name, compId, srchIdx, true, false, false, true, false, false, mDefaultRB, "EVENT_CLASS", true);
		// END sys_event_class

		// sys_last_updated_date
		name = "sys_last_updated_date";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamLastUpdateSEarchDetail");
		srchIdx.add(new Integer(10));
		addtoMap(name, compId, srchIdx, true, true, true, true, true, true, mDefaultRB, "LAST_UPDATED", true);
		// END sys_last_updated_date

		// sys_event_msg
		name = "sys_event_msg";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamMsgSearchDetail");
		srchIdx.add(new Integer(31));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "MESSAGE", true);
		// END sys_event_msg

		// sys_event_name
		name = "sys_event_name";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamEventNameSearchDetail");
		srchIdx.add(new Integer(22));
		addtoMap(name, compId, srchIdx, true, false, false, false, false, false, mDefaultRB, "EVENT_NAME", true);
		// END sys_event_name

		// sys_incident_id
		name = "sys_incident_id";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamEventNoInc");
		srchIdx.add(new Integer(30));
		addtoMap(name, compId, srchIdx, true, false, false, false, false, false, mDefaultRB,
				"VWCR_ASSOC_INC", true);
		// END sys_incident_id

		// sys_issue_id
		name = "sys_issue_id";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamIDSearchDetail");
		srchIdx.add(new Integer(32));
		addtoMap(name, compId, srchIdx, false, true, true, false, false, false, mDefaultRB, "ID", true);
		// END sys_issue_id

		// sys_owner
		name = "sys_owner";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		// Attributes with several indices, like this one, can be reached from any of them through
		// getSearchAttribute.
		compId.add("phSearchOwner");
		srchIdx.add(new Integer(5));
		srchIdx.add(new Integer(4));
		srchIdx.add(new Integer(6));
		addtoMap(name, compId, srchIdx, false, true, true, false, false, false, mDefaultRB, "OWNER", true);
		// END sys_owner

		// sys_priority
		name = "sys_priority";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamPrioritySearchDetail");
		srchIdx.add(new Integer(8));
		addtoMap(name, compId, srchIdx, false, true, true, false, false, false, mDefaultRB, "PRIORITY", true);
		// END sys_priority

		// sys_resolution_state
		name = "sys_resolution_state";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamResolnStateSearchDetail");
		srchIdx.add(new Integer(2));

		addtoMap(name, compId, srchIdx, true, true, true, true, true, true, mDefaultRB, "RESOLUTION_STATE", false);
		// END sys_resolution_state

		name = "sys_has_service_request";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamHasSR");
		srchIdx.add(new Integer(24));

		addtoMap(name, compId, srchIdx, false, false, true, false, false, false, this.mSdkRegionUIRB,
				"LBL_NO_SR", true);

		// sys_severity
		name = "sys_severity";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSeveritySearchDetail");
		srchIdx.add(new Integer(3));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "SEVERITY", true);
		// END sys_severity

		// sys_source_obj_type
		name = "sys_source_obj_type";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("phSourceSearch");
		srchIdx.add(new Integer(16));
		srchIdx.add(new Integer(17));
		srchIdx.add(new Integer(18));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "SOURCE_OBJECT_NAME", true);
		// END sys_source_obj_type

		// sys_suppressed
		name = "sys_suppressed";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSuppressedSearchDetail2");
		srchIdx.add(new Integer(13));
		addtoMap(name, compId, srchIdx, false, true, true, false, true, true, mDefaultRB,
				"SUPPRESSED", true);
		// END sys_suppressed

		// sys_target_type
		name = "sys_target_type";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSrchTgtName");
		compId.add("plamSrchTgtType");
		compId.add("plamSrchTgtIncMem");
		srchIdx.add(new Integer(0));
		srchIdx.add(new Integer(1));
		srchIdx.add(new Integer(26));
		addtoMap(name, compId, srchIdx, true, true, true, true, true, true, mDefaultRB,
				"TARGET", true);
		// END sys_target_type

		// target lifecycle status
		name = "sys_target_lifecycle_status";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSrchTgtLc");
		srchIdx.add(new Integer(38));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "TARGET_LIFECYCLE_STATUS", true);
		// END target lifecycle

		// ADR Aware
		name = "sys_is_adr_aware";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSearchAdr");
		srchIdx.add(new Integer(15));

		addtoMap(name, compId, srchIdx, false, true, false, false, true, false, mDefaultRB,
				"CHOICE_SHOW_ADR_INCIDENTS", true);
		// END ADR Aware

		// RCA related
		name = "sys_rca_result";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamSearchRCA");
		srchIdx.add(new Integer(42));
		addtoMap(name, compId, srchIdx, true, true, true, false, false, false, mDefaultRB, "SRCH_RCA_LABEL",
				true);

		// END RCA related

		// Ticket id
		name = "sys_ticket_id";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamTicketId");
		srchIdx.add(new Integer(43));
		srchIdx.add(new Integer(44));
		addtoMap(name, compId, srchIdx, false, true, false, false, false, false, mDefaultRB, "TICKET_ID", true);
		// END Ticket id

		// sys_created_during_blackout
		name = "sys_created_during_blackout";
		compId = new ArrayList<String>();
		srchIdx = new ArrayList<Integer>();
		compId.add("plamCreatedDuringBlackout");
		srchIdx.add(Integer.valueOf(46));
		addtoMap(name, compId, srchIdx, true, false, false, false, false, false, mDefaultRB,
				"VWCR_CREATED_DURING_BLACKOUT", true);
		// END sys_created_during_blackout

		constructEventMap();
		constructIncidentMap();
		constructProblemMap();

	} // END initdata

	/**
	 * Writes the key, name and search indices of each entry at fine level; the strings are built
	 * even when fine logging is off.
	 */
	private void logDebug(final String msg, final HashMap<String, SearchAttribute> h)
	{
		mLogger.fine(" -------------------------------- " + msg);
		for (Map.Entry<String, SearchAttribute> entry : h.entrySet())
		{
			String key = entry.getKey();
			SearchAttribute sa = entry.getValue();
			List<Integer> indices = sa.getSearchIndex();
			StringBuffer sb = new StringBuffer();
			for (Integer idx : indices)
			{
				sb.append(", " + idx);
			}
			mLogger.fine("HM: " + key + " " + sa.getName() + ", idx=" + sb);
		}
	}
}
