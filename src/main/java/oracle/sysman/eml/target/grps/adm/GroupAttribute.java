package oracle.sysman.eml.target.grps.adm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
* This Class encapsulates all the information related to a Target
* Group Target.
**/

public class GroupAttribute extends Attributes
{
	public static class TopoBgImage
	{
		public String fileName;
		public byte[] imageBytes;

	}
	String  targetType;
	String  memberTargetType ;
	ArrayList members ;
	ArrayList charts ;
	ArrayList columns ;	
	ArrayList associations ;
	HashMap prefs;
	String timezone;
	String  defn_status;
	String  availOption;
	String  up_percentageAvailValue;
	String  down_percentageAvailValue;
	String  up_numberAvailValue;
	String  down_numberAvailValue;
	boolean showDefaults  ;
	/**
	 * Both selection flags start true, so the first option of each availability choice is selected
	 * until changed.
	 */
	boolean first_number_selected = true;
	boolean first_percenatge_selected = true;
	String  number_defn_status;
	String  percentage_defn_status;
	HashMap topoPrefs;
	HashMap nodePositions;
	TopoBgImage topoBgImage;
	/**
	 * Default charts are included unless this is turned off.
	 */
	boolean includeDefaultCharts = true;
	boolean isSystem;
	boolean isGroup;
	boolean isRedundancyGroup; 
	boolean isDynamicGroup;
	
	boolean isPrivPropagationEnabled = false;
	boolean showPrivPropagation = false;

	//Group is a Filter Based group if "true". Otherwise, false. 
	boolean isFilterBasedGroup = true;
	//GenDataObjectList for "Target Type" drop down
	GenDataObjectList targetTypeList;
	String selectedFilterTargetType;
	//Conditions for filter based group
	List filterCriteria;
	//Against the selected filters, whether all or any of filter conditions is satisfied.
	String matchCondition;
	//To check if the user has toggled the 'selected status' of a default chart.
	boolean defaultChartSchemeChanged = false;
	String targetGuid;
	// Map containing the parent groups that the member belongs to.
	HashMap<String, String> parentGroups;
	// The list of groups the member target will be added to
	ArrayList<String> addToGroups;
	// The list of groups the member target will be removed from
	ArrayList<String> removeFromGroups;
	
	/**
	 * Collections start empty rather than null so callers can add members, charts, columns,
	 * associations and preferences without null checks; the other collections remain null until
	 * set.
	 */
	public GroupAttribute()
	{
		members = new ArrayList ();
		associations = new ArrayList ();
		charts = new ArrayList ();
		columns = new ArrayList ();
		prefs = new HashMap(3);
		topoPrefs = new HashMap();
		nodePositions = new HashMap();
	}
}
