/*
 * Backs the pages that create and edit groups and systems. A group's whole definition lives in a
 * GroupAttribute: members, charts, columns, preferences, topology layout, availability settings,
 * filter criteria and parent groups. That definition is moved between the page and the
 * repository's em_groups_ui PL/SQL procedures. initialize(conn) loads it from get_group_def or
 * get_system_def cursors and arrays, then adds saved filter criteria or, for a dynamic group, its
 * membership criteria. commit(conn) packs it into Oracle ARRAY and BLOB values for update_group,
 * update_redundancy_group or update_system, while createDynamicGroupWrapper saves dynamic groups
 * through DynamicGroupManager. Nearly every accessor casts the base class's current attributes to
 * GroupAttribute, so the constructor must install one first.
 */
package oracle.sysman.eml.target.grps.adm;

import java.awt.Point;
import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.emSDK.access.AccessPageSegmentBean;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.Association;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.target.DynamicGroupException;
import oracle.sysman.emdrep.target.DynamicGroupManager;
import oracle.sysman.emdrep.target.NameArrValPair;
import oracle.sysman.eml.console.PageCustmznUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

/**
 * The admin object that encapsulates both the model data and services to create, edit groups.
 */
public class GroupAdminObject extends AdminObject {
	private static final Category m_log = Category.getInstance(GroupAdminObject.class);

	/**
	 * Connection kept for the no-argument commit() and commitDyn(); it stays null until
	 * setConnection is called.
	 */
	private OracleConnection m_conn;
	/**
	 * Created lazily by getCustomizationPrefs; initialize stores the members-page customization
	 * metadata here under the key GROUPS_SYSTEM_HOME_PAGE.EDIT_MEMBERS.
	 */
	private java.util.HashMap customizations = null;
	/**
	 * When true, initialize passes mode 1 to the get_*_def procedure, and commit and
	 * createDynamicGroupWrapper treat the save as a create (flag 0, timezone sent) rather than an
	 * update.
	 */
	private boolean createLikeMode = false;
	private boolean showMemberTargetDedc = false;
	/**
	 * Holds the answer of the CREATE_PROPAGATING_GROUP privilege check stored by
	 * checkCreatePropGroupPriv.
	 */
	private boolean createPropagatingGroupPriv = false;
	private AccessPageSegmentBean m_accessPageSegmentBean;
	/**
	 * Kept on this object rather than in GroupAttribute. initialize sets it from the repository's
	 * category_prop_1 value, and it selects the dynamic-criteria path in initialize and the
	 * default list in getFilterCriteria.
	 */
	private boolean isDynamicGroup = false;
	/**
	 * Both cached flags are recomputed on every call of their getters, so they only hold the last
	 * computed result.
	 */
	private boolean isGroupOrDynamicGroup = false;
	private boolean isGroupOrRedundancyGroup = false;
	private boolean defineCriteria = false;
	/**
	 * Name and display-value pairs built by initialize for a dynamic group, one per criterion that
	 * has values, with localized labels for display.
	 */
	private NVPair selectedCriteria[];
	/**
	 * Source of the filter criteria that createDynamicGroupWrapper turns into target types, hosts
	 * and target properties.
	 */
	private AddFiltersSegmentBean addFiltersSegmentBean = new AddFiltersSegmentBean();
	private int dynamicMembersSize = 0;
	public static final String ALL_ZERO_GUID = "00000000000000000000000000000000";
	/**
	 * Starts as ALL_ZERO_GUID and is replaced by the id returned from DynamicGroupManager when
	 * createDynamicGroupWrapper creates or modifies a dynamic group.
	 */
	private String createJobExecId = ALL_ZERO_GUID;
	/**
	 * Matches the host_name property name used for the on-host filter entries in getFilterCriteria
	 * and the criteria loops.
	 */
	public static final String HOST_NAME = "host_name";
	public static final String PAGE_CACHE_NAME = "add_filter_page_cache_name";
	private static final String PAGE_SEGMENT_BEAN_CACHE_NAME = "add_filter_segment_bean_cache_name";

	public GroupAdminObject() {
		// Installs an empty GroupAttribute before anything else, because every getter and setter
		// below casts getCurrentAttributes() to that type.
		setCurrentAttributes(new GroupAttribute());
		m_conn = null;
	}

	public boolean isDynamicGroup() {
		return isDynamicGroup;
	}

	public void setDynamicGroup(boolean isDynamicGroup) {
		this.isDynamicGroup = isDynamicGroup;
	}

	public String getCreateExecJobId() {
		return createJobExecId;
	}

	public boolean isGroupOrDynamicGroup() {
		// Derived on each call from this object's dynamic flag and GroupAttribute.isGroup, so it
		// follows later calls to setDynamicGroup or setGroup.
		isGroupOrDynamicGroup = isDynamicGroup() || isGroup();
		return isGroupOrDynamicGroup;
	}

	public boolean isGroupOrRedundancyGroup() {
		isGroupOrRedundancyGroup = isRedundancyGroup() || isGroup();
		return isGroupOrRedundancyGroup;
	}

	public boolean isCreateLikeMode() {
		return createLikeMode;
	}

	public void setShowMemberTargetDedc(boolean _showMemberTargetDedc) {
		showMemberTargetDedc = _showMemberTargetDedc;
	}

	public boolean isShowMemberTargetDedc() {
		return showMemberTargetDedc;
	}

	public void setCreateLikeMode(boolean _createLikeMode) {
		createLikeMode = _createLikeMode;
	}

	public boolean isPrivPropagationEnabled() {
		// Filled by initialize when get_group_def reports 1 in parameter 10, and sent back by
		// commit as parameter 9 for non-system saves.
		return ((GroupAttribute) getCurrentAttributes()).isPrivPropagationEnabled;
	}

	public void setPrivPropagationEnabled(boolean _privPropagationEnabled) {
		((GroupAttribute) getCurrentAttributes()).isPrivPropagationEnabled = _privPropagationEnabled;
	}

	public boolean hasCreatePropagatingGroupPriv() {
		return createPropagatingGroupPriv;
	}

	public boolean isCreatePropagatingGroupPriv() {
		// Same value as hasCreatePropagatingGroupPriv, offered under an is-prefix.
		return hasCreatePropagatingGroupPriv();
	}

	public void setCreatePropagatingGroupPriv(boolean _createPrivPropagatingGroup) {
		createPropagatingGroupPriv = _createPrivPropagatingGroup;
	}

	public int getMode() {
		return super.getMode();
	}

	public String getTargetType() {
		return ((GroupAttribute) getCurrentAttributes()).targetType;
	}
	
	public void setTargetType(String type) {
		((GroupAttribute) getCurrentAttributes()).targetType = type;
	}

	public List getMembers() {
		// Returns the live list held by GroupAttribute, so adding to or removing from the returned
		// list changes the group's membership directly.
		return ((GroupAttribute) getCurrentAttributes()).members;
	}
	
	public boolean isFilterBasedGroup() {
		return ((GroupAttribute) getCurrentAttributes()).isFilterBasedGroup;
	}
	
	public void setFilterBasedGroup(boolean filterbasedGroup) {
		((GroupAttribute) getCurrentAttributes()).isFilterBasedGroup = filterbasedGroup;
	}

	/**
	 * Looks a member up by guid. It builds a probe Target carrying only that guid and relies on
	 * List.indexOf, which compares with equals; it returns null when indexOf gives -1.
	 * processNodePosInit uses this to tie stored node positions to loaded members.
	 */
	public Target getMember(String guid) {
		Target tmpTgt = new Target();
		tmpTgt.setGuid(guid);

		List members = getMembers();

		int index = members.indexOf(tmpTgt);
		if (index == -1) {
			return null;
		}

		return (Target) members.get(index);
	}

	/**
	 * Adds a new member <code>{@link oracle.sysman.emSDK.tgt.Target} </code> to the group. This target is added to the back of the target list.
	 * 
	 * @param target
	 *            <code>{@link oracle.sysman.emSDK.tgt.Target} </code> Member being added to group.
	 */
	public void addMember(Target target) {
		((GroupAttribute) getCurrentAttributes()).members.add(target);
	}

	/**
	 * Returns the list of unique target types that are members of the group.
	 * 
	 * @return List List of Strings, which is a set of target types
	 */
	public List getMemberTypes() {
		// Collects each member's type into a HashSet so repeated types collapse; for example
		// members of types host, host and oracle_database yield two entries. The result follows
		// the set's iteration order, not the member order, and an empty member list gives an empty
		// list.
		List members = getMembers();

		Set targetTypesSet = new HashSet();
		Iterator iter = members.iterator();

		while (iter.hasNext()) {
			Target tgt = (Target) iter.next();
			String tgtType = tgt.getType();
			targetTypesSet.add(tgtType);
		}

		ArrayList memberTypes = new ArrayList(targetTypesSet.size());
		iter = targetTypesSet.iterator();
		while (iter.hasNext()) {
			memberTypes.add(iter.next());
		}

		return memberTypes;
	}

	/**
	 * Returns a list of associations which is a list of {@link oracle.sysman.emSDK.tgt.Association}.
	 * 
	 * @return List list of associations to be added to group
	 */
	public List getAssociations() {
		// Filled by processAssocsInit when a system is loaded, and turned into four-string tuples
		// by getAssocsArray on commit.
		return ((GroupAttribute) getCurrentAttributes()).associations;
	}

	/**
	 * Adds an association to the group.
	 * 
	 * @param association
	 *            Association being added to the group.
	 */
	public void addAssociation(Association association) {
		((GroupAttribute) getCurrentAttributes()).associations.add(association);
	}

	/**
	 * Returns the list of charts objects. Each object contains information about the chart to be added or edited in
	 * group
	 * 
	 * @return List list of charts information being added or edited
	 */
	public List getCharts() {
		// Filled in initialize by processChartsInit and converted by getChartsArray on commit and
		// in createDynamicGroupWrapper.
		return ((GroupAttribute) getCurrentAttributes()).charts;
	}

	/**
	 * Add the Group charts list to the Array to be added or edited
	 * 
	 * @param chart
	 *            GroupChartInfo object containing metric and target type to be added or edited in Group
	 */
	public void addChart(GroupChartInfo chart) {
		((GroupAttribute) getCurrentAttributes()).charts.add(chart);
	}
	
	/**
	 * Replaces the list object itself, so later addChart calls append to the list passed here.
	 */
	public void setCharts(ArrayList charts) {
		((GroupAttribute) getCurrentAttributes()).charts = charts;
	}

	/**
	 * Returns the list of columns objects. Each object contains information about the column to be added or edited
	 * 
	 * @return List columns information being added or edited
	 */
	public List getColumns() {
		// initialize appends loaded columns to this list rather than replacing it.
		return ((GroupAttribute) getCurrentAttributes()).columns;
	}

	/**
	 * Add information of column to a list
	 * 
	 * @param column
	 *            GroupColumnInfo object containing metric and target type to be added or edited
	 */
	public void addColumn(GroupColumnInfo column) {
		((GroupAttribute) getCurrentAttributes()).columns.add(column);
	}
	 
	/**
	 * Replaces the list object itself, so later addColumn calls append to the list passed here.
	 */
	public void setColumns(ArrayList columns) {
		((GroupAttribute) getCurrentAttributes()).columns = columns;
	}

	/**
	 * Returns the memberTargetType for a redundancy group
	 * 
	 * @return memberTargetType target type of the members
	 */
	public String getMemberTargetType() {
		// processMembersInit sets this for a redundancy group from the type of the last member row
		// read.
		return ((GroupAttribute) getCurrentAttributes()).memberTargetType;
	}

	/**
	 * Sets the memberTargetType for a redundancy group
	 * 
	 * @param type
	 *            target type of the members
	 */
	public void setMemberTargetType(String type) {
		((GroupAttribute) getCurrentAttributes()).memberTargetType = type;
	}

	/**
	 * Returns the definition status of the group
	 * 
	 * @return String definition status of the group
	 */
	public String getDefn_status() {
		return ((GroupAttribute) getCurrentAttributes()).defn_status;
	}

	/**
	 * Sets the definition status for the group
	 * 
	 * @param status
	 *            definition status for the group
	 */
	public void setDefn_status(String status) {
		((GroupAttribute) getCurrentAttributes()).defn_status = status;
	}

	/**
	 * Returns the definition status value of the group to be shown in the availability threshold
	 * 
	 * @return String definition status value of the group
	 */
	public String getNumber_defn_status() {
		return ((GroupAttribute) getCurrentAttributes()).number_defn_status;
	}

	/**
	 * Sets the definition status value for the group to be shown in the availability threshold
	 * 
	 * @param number_defn_status
	 *            definition status value for a group
	 */
	public void setNumber_defn_status(String number_defn_status) {
		((GroupAttribute) getCurrentAttributes()).number_defn_status = number_defn_status;
	}

	/**
	 * Returns the percentage definition status
	 * 
	 * @return String percentage definition status
	 */
	public String getPercentage_defn_status() {
		return ((GroupAttribute) getCurrentAttributes()).percentage_defn_status;
	}

	/**
	 * Sets the percentage definition status for the group
	 * 
	 * @param percentage_defn_status
	 *            percentage definition status for the group
	 */
	public void setPercentage_defn_status(String percentage_defn_status) {
		((GroupAttribute) getCurrentAttributes()).percentage_defn_status = percentage_defn_status;
	}

	/**
	 * Returns the selected option for availability: number or percentage
	 * 
	 * @return String selected availability option
	 */
	public String getAvailOption() {
		return ((GroupAttribute) getCurrentAttributes()).availOption;
	}

	/**
	 * Sets the option for availability: number or percentage
	 * 
	 * @param option
	 *            availability option for the group
	 */
	public void setAvailOption(String option) {
		((GroupAttribute) getCurrentAttributes()).availOption = option;
	}

	/**
	 * Returns the percentage of up status
	 * 
	 * @return String precentage up status
	 */
	public String getUpPercentageAvailValue() {
		return ((GroupAttribute) getCurrentAttributes()).up_percentageAvailValue;
	}

	/**
	 * Sets the percentage of up status
	 * 
	 * @param value
	 *            percentage of up status
	 */
	public void setUpPercentageAvailValue(String value) {
		((GroupAttribute) getCurrentAttributes()).up_percentageAvailValue = value;
	}

	/**
	 * Returns the percentage of down status
	 * 
	 * @return String percentage down status
	 */
	public String getDownPercentageAvailValue() {
		return ((GroupAttribute) getCurrentAttributes()).down_percentageAvailValue;
	}

	/**
	 * Sets the precentage of down status
	 * 
	 * @param value
	 *            percentage of down status
	 */
	public void setDownPercentageAvailValue(String value) {
		((GroupAttribute) getCurrentAttributes()).down_percentageAvailValue = value;
	}

	/**
	 * Returns the number for up status
	 * 
	 * @return String upNumberAvailValue number for up status
	 */
	public String getUpNumberAvailValue() {
		return ((GroupAttribute) getCurrentAttributes()).up_numberAvailValue;
	}

	/**
	 * Sets the number for up status
	 * 
	 * @param value
	 *            number for up status
	 */
	public void setUpNumberAvailValue(String value) {
		((GroupAttribute) getCurrentAttributes()).up_numberAvailValue = value;
	}

	/**
	 * Returns the number for down status
	 * 
	 * @return String downNumberAvailValue number for down status
	 */
	public String getDownNumberAvailValue() {
		return ((GroupAttribute) getCurrentAttributes()).down_numberAvailValue;
	}

	/**
	 * Set the number of down status
	 * 
	 * @param value
	 *            number for down status
	 */
	public void setDownNumberAvailValue(String value) {
		((GroupAttribute) getCurrentAttributes()).down_numberAvailValue = value;
	}

	/**
	 * Returns the timezone with which the group was created
	 * 
	 * @return String timezone with which the group was created
	 */
	public String getTimezone() {
		return ((GroupAttribute) getCurrentAttributes()).timezone;
	}

	/**
	 * Set the timezone with which the group was created
	 * 
	 * @param zone
	 *            with which the group was created
	 */
	public void setTimezone(String zone) {
		((GroupAttribute) getCurrentAttributes()).timezone = zone;
	}

	/**
	 * Returns the preferences with which the group was created
	 * 
	 * @return preferences with which the group was created
	 */
	public Map getPrefs() {
		return ((GroupAttribute) getCurrentAttributes()).prefs;
	}

	/**
	 * Returns a specific preference, as a string, with which the group was created
	 * 
	 * @param key
	 *            the name of the preference
	 * @return the specific preference
	 */
	public String getPref(String key) {
		// Only String values reach prefs, through setPref and processPrefsInit, so the cast holds;
		// an unknown key gives null.
		return (String) ((GroupAttribute) getCurrentAttributes()).prefs.get(key);
	}

	/**
	 * Sets the value of a specific preference.
	 * 
	 * @param key
	 *            the name of the preference whose value has to be set
	 * @param val
	 *            the value for the specific preference
	 */
	public void setPref(String key, String val) {
		((GroupAttribute) getCurrentAttributes()).prefs.put(key, val);
	}

	/**
	 * Returns the topology preferences with which the group was created
	 * 
	 * @return topology preferences with which the group was created
	 */
	public Map getTopoPrefs() {
		return ((GroupAttribute) getCurrentAttributes()).topoPrefs;
	}

	/**
	 * Returns a specific topology preference, as a string, with which the group was created
	 * 
	 * @param key
	 *            the name of the preference
	 * @return the specific topology preference
	 */
	public String getTopoPref(String key) {
		// Only String values reach topoPrefs, through setTopoPref and processTopoPrefsInit; an
		// unknown key gives null.
		return (String) ((GroupAttribute) getCurrentAttributes()).topoPrefs.get(key);
	}

	/**
	 * Sets the value of a specific topology preference.
	 * 
	 * @param key
	 *            the name of the preference whose value has to be set
	 * @param val
	 *            the value for the specific topology preference
	 */
	public void setTopoPref(String key, String val) {
		((GroupAttribute) getCurrentAttributes()).topoPrefs.put(key, val);
	}

	/**
	 * Returns the node positions values with which the group was created
	 * 
	 * @return Map node positions values with which the group was created
	 */
	public Map getNodePositions() {
		// Keys are member Target objects and values are Points; getNodePosArray turns each entry
		// into a guid, x and y row for commit.
		return ((GroupAttribute) getCurrentAttributes()).nodePositions;
	}

	/**
	 * Returns the node position value (as a <code>{@link java.awt.Point}</code>) of a specific target with which the
	 * group was created
	 * 
	 * @param key
	 *            the target whose position is required
	 * @return the position of the target
	 */
	public Point getNodePosition(Target key) {
		// Lookup uses the Target object as the map key, so the same Target instance stored by
		// setNodePosition or processNodePosInit finds its point.
		return (Point) ((GroupAttribute) getCurrentAttributes()).nodePositions.get(key);
	}

	/**
	 * Sets the value of a node position.
	 * 
	 * @param key
	 *            the target whose position has to be set
	 * @param value
	 *            the value for the specific target position
	 */
	public void setNodePosition(Target key, Point value) {
		((GroupAttribute) getCurrentAttributes()).nodePositions.put(key, value);
	}

	/**
	 * Returns the topology background image data object.
	 * 
	 * @return the topology background image data object
	 */
	public GroupAttribute.TopoBgImage getTopoBgImage() {
		// Null until processTopoBgImageInit or a setter stores an image; commit then sends a null
		// file name and BLOB.
		return ((GroupAttribute) getCurrentAttributes()).topoBgImage;
	}

	/**
	 * Sets the topology background image data object
	 * 
	 * @param topoBgImage
	 *            topology background image data object
	 */
	public void setTopoBgImage(GroupAttribute.TopoBgImage topoBgImage) {
		((GroupAttribute) getCurrentAttributes()).topoBgImage = topoBgImage;
	}

	/**
	 * Sets the topology background image data object from file name and image bytes
	 * 
	 * @param fileName
	 *            base name of the image file
	 * @param imageBytes
	 *            binary representation of the image file, as a byte array
	 */
	public void setTopoBgImage(String fileName, byte[] imageBytes) {
		// Wraps the name and bytes in a new TopoBgImage and replaces whatever image was held
		// before; the byte array is stored as given.
		GroupAttribute.TopoBgImage topoBgImage = new GroupAttribute.TopoBgImage();
		topoBgImage.fileName = fileName;
		topoBgImage.imageBytes = imageBytes;

		setTopoBgImage(topoBgImage);
	}

	/**
	 * Set if it is a system type
	 * 
	 * @param isSystem
	 *            type
	 */
	public void setSystem(boolean isSystem) {
		((GroupAttribute) getCurrentAttributes()).isSystem = isSystem;
	}

	/**
	 * Checks if target is a system type
	 * 
	 * @return boolean
	 */
	public boolean isSystem() {
		return ((GroupAttribute) getCurrentAttributes()).isSystem;
	}

	/**
	 * Set whether the target is of group type
	 * 
	 * @param isGroup
	 *            type
	 */
	public void setGroup(boolean isGroup) {
		((GroupAttribute) getCurrentAttributes()).isGroup = isGroup;
	}

	/**
	 * Checks if target is a group type
	 * 
	 * @return boolean
	 */
	public boolean isGroup() {
		return ((GroupAttribute) getCurrentAttributes()).isGroup;
	}

	/**
	 * Set whether the target is of redundancy group type
	 * 
	 * @param isRedundancyGroup
	 *            type
	 */
	public void setRedundancyGroup(boolean isRedundancyGroup) {
		((GroupAttribute) getCurrentAttributes()).isRedundancyGroup = isRedundancyGroup;
	}

	/**
	 * Checks if target is a redundancy group type
	 * 
	 * @return boolean
	 */
	public boolean isRedundancyGroup() {
		return ((GroupAttribute) getCurrentAttributes()).isRedundancyGroup;
	}

	public void setShowDefaults(boolean showDefaults) {
		((GroupAttribute) getCurrentAttributes()).showDefaults = showDefaults;
	}

	public boolean isShowDefaults() {
		return ((GroupAttribute) getCurrentAttributes()).showDefaults;
	}

	public void setFirst_number_selected(boolean first_number_selected) {
		((GroupAttribute) getCurrentAttributes()).first_number_selected = first_number_selected;
	}

	public boolean isFirst_number_selected() {
		return ((GroupAttribute) getCurrentAttributes()).first_number_selected;
	}

	public void setFirst_percenatge_selected(boolean first_percenatge_selected) {
		((GroupAttribute) getCurrentAttributes()).first_percenatge_selected = first_percenatge_selected;
	}

	public boolean isFirst_percenatge_selected() {
		return ((GroupAttribute) getCurrentAttributes()).first_percenatge_selected;
	}

	/**
	 * Makes calls to em_groups_ui.get_group_def or em_groups_ui.get_system_def, and em_groups_ui.get_filter_criteria. Populates
	 * variables of attribute object with the returned results.
	 * 
	 * @param conn
	 *            OracleConnection Connection object which is passed to all subsequent calls, each populating the member
	 *            variables of the attribute object.
	 */
	public void initialize(OracleConnection conn) throws AdminObjectException {

		// Start time for the perf message logged through doPerfLog at the end of a successful
		// load.
		long beginTime = System.currentTimeMillis();
		// initialize always loads an existing definition, so the object leaves create mode; this
		// later steers commit's create flag and getFilterCriteria's defaults.
		setCreating(false);

		// The trimmed name is what every repository call below receives.
		String targetName = getName();
		if (targetName != null) {
			targetName = targetName.trim();
		}

		m_log.info("Begin to initialize GroupAdminObject");
		m_log.info("Type is : " + getTargetType());
		m_log.info("Name is : " + targetName);

		OracleCallableStatement stmt = null;
		OracleCallableStatement stmt1 = null;
		java.lang.Exception ex = null;

		OracleResultSet memResult = null;
		OracleResultSet chartsResult = null;
		OracleResultSet chartsSelTgtResult = null;
		OracleResultSet assocsResult = null;
		OracleResultSet columnsResult = null;
		OracleResultSet prefsResult = null;
		OracleResultSet topoPrefsResult = null;
		OracleResultSet nodePosResult = null;
		OracleResultSet topoBgImageResult = null;
		String grpName = targetName;
		// Checked before the main load: a group whose category_prop_1 reads Dynamic is switched to
		// dynamic and stops counting as a plain group. That switch decides below whether parent
		// groups load and which criteria path runs.
		if (isDynamicGroupEdit(conn, grpName)) {
			setDynamicGroup(true);
			setGroup(false);
		}
		int i = 0;
		try {
			// Mode 1 asks the procedure for a create-like load and 0 for a normal edit; it is
			// bound after the cursors.
			int mode = 0;
			if (isCreateLikeMode()) {
				mode = 1;
			}
			// get_group_def takes 14 parameters and get_system_def 13. Both share name, type,
			// timezone and a members cursor at 1 to 4. The system procedure then has four topology
			// cursors (5 to 8), and both then have charts, chart selected targets, columns and
			// prefs cursors followed by mode. For a group that gives cursors 5 to 8 and mode 9;
			// for a system, cursors 9 to 12 and mode 13.
			String query = "begin em_groups_ui.get_group_def(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			if (isSystem()) {
				query = "begin em_groups_ui.get_system_def(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			}

			// get group definitions
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			// An existing definition being loaded is flagged as having a changed default chart
			// scheme.
			if (!isCreating()) {
				setDefaultChartSchemeChanged(true);
			}

			stmt.clearParameters();

			//
			// input group name
			//
			i++;
			// The running index i keeps binding and registration in step with the procedure's
			// parameter order, so a new parameter must be added in both this section and the read
			// section below.
			stmt.setString(i, targetName);

			// input group type
			i++;
			stmt.setString(i, this.getTargetType());

			// register out parameter for timezone
			i++;
			stmt.registerOutParameter(i, OracleTypes.VARCHAR);

			//
			// member, association, topology, chart, column and preference cursors
			//
			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);

			// System-only cursors, in the order associations, topology preferences, node positions
			// and background image, matching the reads further down.
			if (isSystem()) {
				i++;
				stmt.registerOutParameter(i, OracleTypes.CURSOR);

				i++;
				stmt.registerOutParameter(i, OracleTypes.CURSOR);

				i++;
				stmt.registerOutParameter(i, OracleTypes.CURSOR);

				i++;
				stmt.registerOutParameter(i, OracleTypes.CURSOR);
			}

			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);

			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);

			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);

			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);

			// input mode
			i++;
			// Mode lands at position 9 for get_group_def and 13 for get_system_def because of the
			// four extra system cursors before it.
			stmt.setInt(i, mode);
			if (!isSystem()) {
				// Group-only outputs: 10 is the privilege-propagation number and 11 the
				// include-default-charts flag. 12 is the target guid, and 13 and 14 are parallel
				// arrays of parent group names and guids. The fixed positions hold because this
				// branch only runs for the fixed 14-parameter group layout.
				i++;
				stmt.registerOutParameter(i, OracleTypes.NUMBER);

				i++;
				stmt.registerOutParameter(i, OracleTypes.VARCHAR);

				stmt.registerOutParameter(12, OracleTypes.VARCHAR);
				stmt.registerOutParameter(13, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
				stmt.registerOutParameter(14, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");

			}
			stmt.execute();
			if (!isSystem()) {
				// Here i is 11, so the include-default-charts flag comes from parameter 11; only
				// the value 1 turns it on.
				int saveChart = stmt.getInt(i);
				if (1 == saveChart) {
					((GroupAttribute) getCurrentAttributes()).includeDefaultCharts = true;
				} else {
					((GroupAttribute) getCurrentAttributes()).includeDefaultCharts = false;
				}
			}
			if (!isSystem()) {
				// Parameter 10 carries privilege propagation; only a 1 sets the flag, and nothing
				// here clears a value that is already true. It must be read before the members
				// cursor, because processMembersInit reads this flag to decide whether to load
				// full_priv.
				int privPropEnabled = stmt.getInt(i - 1);
				if (privPropEnabled == 1) {
					((GroupAttribute) getCurrentAttributes()).isPrivPropagationEnabled = true;
				}
			}
			// Resets the index so that each i++ steps through the out parameters in registration
			// order. For a group that is 3 timezone, 4 members, 5 charts, 6 chart targets, 7
			// columns and 8 prefs. For a system, 4 members, 5 to 8 topology, then 9 to 12.
			i = 2;
			i++;
			setTimezone(stmt.getString(i));

			i++;
			memResult = (OracleResultSet) stmt.getCursor(i);

			// A null cursor means nothing to add, so the members list stays as it was.
			if (memResult != null) {
				processMembersInit(memResult);
			}

			if (isSystem()) {
				// Members are read before node positions on purpose: processNodePosInit resolves
				// each node id through getMember, and without loaded members every position would
				// be logged and dropped.
				i++;

				assocsResult = (OracleResultSet) stmt.getCursor(i);

				if (assocsResult != null) {
					processAssocsInit(assocsResult);
				}

				i++;

				topoPrefsResult = (OracleResultSet) stmt.getCursor(i);

				if (topoPrefsResult != null) {
					processTopoPrefsInit(topoPrefsResult);
				}

				i++;

				nodePosResult = (OracleResultSet) stmt.getCursor(i);

				if (nodePosResult != null) {
					processNodePosInit(nodePosResult);
				}

				i++;

				topoBgImageResult = (OracleResultSet) stmt.getCursor(i);

				if (topoBgImageResult != null) {
					processTopoBgImageInit(topoBgImageResult);
				}
			}

			i++;
			chartsResult = (OracleResultSet) stmt.getCursor(i);

			i++;
			chartsSelTgtResult = (OracleResultSet) stmt.getCursor(i);

			// Both cursors are needed together, because selected targets are attached to charts by
			// matching chart guids from the first cursor.
			if (chartsResult != null && chartsSelTgtResult != null) {
				processChartsInit(chartsResult, chartsSelTgtResult, getCharts());
			}

			i++;
			columnsResult = (OracleResultSet) stmt.getCursor(i);

			if (columnsResult != null) {
				// processMembersColumnsInit returns null when the cursor has no rows, hence the
				// check; loaded columns are appended to any already present.
				List cols = processMembersColumnsInit(columnsResult);
				if (cols != null) {
					this.getColumns().addAll(cols);
				}
			}

			i++;
			prefsResult = (OracleResultSet) stmt.getCursor(i);

			if (prefsResult != null) {
				processPrefsInit(prefsResult);
			}
			// Stays null when the procedure returns no parent arrays, which makes
			// getParentGroupsDisplay return an empty string.
			HashMap<String, String> parentGroups = null;

			if (this.isGroup() || this.isDynamicGroup()) {
				// Only groups and dynamic groups read the guid and parent arrays, which exist only
				// in the get_group_def layout at positions 12 to 14.
				String targetGuid = stmt.getString(12);
				this.setTargetGuid(targetGuid);
				Array pgArray = stmt.getARRAY(13);
				Array pgTguidArray = stmt.getARRAY(14);
				ArrayList<String> addToGrps = new ArrayList<String>();
				if (pgArray == null || pgTguidArray == null) {
				} else {

					// Names and guids are parallel arrays walked with one counter, so the guid
					// array needs at least as many elements as the names array. The map keeps the
					// last guid for a repeated name, while the add list receives every name.
					Object tgts[] = (Object[]) pgArray.getArray();
					Object tgttGuids[] = (Object[]) pgTguidArray.getArray();
					if (tgts != null && tgttGuids != null) {
						parentGroups = new HashMap<String, String>();
						int counter = 0;
						for (Object tgto : tgts) {
							String parentGroup = (String) tgto;
							String parentGroupTguid = (String) tgttGuids[counter++];
							parentGroups.put(parentGroup, parentGroupTguid);
							//Made Parent Group List for both Group and Dynamic Group
							addToGrps.add(parentGroup);
						} // for each parent group
					} // null check for elements

				} // null check for parent groups array
				// Prefilling addToGroups with the current parents means commit passes them to
				// add_to_groups again unless the page changes the list first.
				this.setParentGroups(parentGroups);
				this.setAddToGroups(addToGrps);
			} // if check for dynamic group or group

			//
			// execute get_filter_criteria
			//
			if (!this.isDynamicGroup()) {
				// Non-dynamic path: saved criteria come back as chunks in a
				// MGMT_LONG_STRING_ARRAY, the same form commit writes after splitting at 1000
				// characters.
				String querytoExecute = "BEGIN em_groups_ui.get_filter_criteria(?,?,?); END;";
				stmt1 = (OracleCallableStatement) conn.prepareCall(querytoExecute);
				stmt1.clearParameters();
				stmt1.setString(1, targetName);
				stmt1.setString(2, this.getTargetType());
				stmt1.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");

				//
				// execute procedure and assign returned results to TgtProperty list
				//
				stmt1.execute();
				oracle.sql.ARRAY ary = (oracle.sql.ARRAY) stmt1.getARRAY(3);
				Object[] elements = (Object[]) ary.getArray();

				// Chunks are joined in array order to rebuild the full string; chunks of 1000 and
				// 200 characters become one 1200-character string. A null or empty array yields an
				// empty string for generateFiltersFromString.
				String query1 = "";
				if (elements != null && elements.length > 0) {
					for (int k = 0; k < elements.length; k++) {
						query1 = query1 + elements[k];
					}
				}
				TgtProperty.generateFiltersFromString(conn, this, query1);
			}
			//
			// build the membership criteria of a dynamic group
			//
			if (isDynamicGroup()) {
				// size counts the entries selectedCriteria will need: one per target property,
				// plus one if any target types exist, plus one if any hosts exist. For example,
				// two properties, types host and oracle_database, and no hosts give 3.
				int size = 0;
				List<String> targetTypes = new ArrayList<String>();
				List<String> onHosts = new ArrayList<String>();
				List<NameArrValPair> targetProps = new ArrayList<NameArrValPair>();
				String targetTypesString = "";
				String onHostsString = "";
				ResourceBundle grb = NLSUtil.getBundle(NLSUtil.getClientLocale(), GroupsMsg.class.getName());
				ResourceBundle emsys = NLSUtil.getBundle(NLSUtil.getClientLocale(), EMSysMsg.class.getName());
				try {
					// A failure here is only logged; the three lists stay empty and the group
					// shows no criteria.
					DynamicGroupManager.getDynamicGroupMembershipCriteria(conn, grpName, targetTypes, onHosts, targetProps);
				} catch (DynamicGroupException dyne) {
					m_log.error("Error while retrieving the criteria for dynamic group : " + dyne.getMessage());
				}

				// Copies each property into a new pair; the array becomes null when there are no
				// properties, which skips the whole property-matching branch further down.
				NameArrValPair[] targetPropsNameVal = new NameArrValPair[targetProps.size()];
				if (targetProps == null || targetProps.size() == 0) {
					targetPropsNameVal = null;
				} else {
					for (int g = 0; g < targetProps.size(); g++) {
						targetPropsNameVal[g] = new NameArrValPair(targetProps.get(g).getName(), targetProps.get(g).getValue());
					}
					size = targetProps.size();
				}

				if (targetTypes == null || targetTypes.size() == 0) {
					targetTypesString = "";
				} else {
					// Joins the types with semicolons, so host and oracle_database become
					// host;oracle_database, the format the filter entries hold.
					targetTypesString = targetTypes.get(0);
					if (targetTypes.size() > 1) {
						for (int k = 1; k < targetTypes.size(); k++) {
							targetTypesString = targetTypesString + ";" + targetTypes.get(k);
						}
					}
					size++;
				}

				if (onHosts == null || onHosts.size() == 0) {
					onHostsString = "";
				} else {
					// Hosts are joined the same way, for example h1 and h2 become h1;h2.
					onHostsString = onHosts.get(0);
					if (onHosts.size() > 1) {
						for (int y = 1; y < onHosts.size(); y++) {
							onHostsString = onHostsString + ";" + onHosts.get(y);
						}
					}
					size++;
				}
				// Works on clones so that setting values below leaves the list returned by
				// getFilterCriteria untouched until setFilterCriteria replaces it.
				List origList = this.getFilterCriteria();
				List filters = new ArrayList();
				List usedFilters = new ArrayList();
				for (int p = 0; p < origList.size(); p++) {
					TgtProperty prop = (TgtProperty) origList.get(p);
					TgtProperty prop1 = (TgtProperty) prop.clone();
					filters.add(prop1);
				}

				// Sizes 2 and 3 match the default lists built by getFilterCriteria (2 entries for
				// a dynamic group, 3 otherwise). In that case user-defined property filters are
				// appended so saved property criteria have an entry to match. A failure to load
				// them is only logged.
				if (filters.size() == 3 || filters.size() == 2) {
					try {
						List propFilters = GroupPropertyPickerController.getUDPFilters(conn, null, this.isDynamicGroup());
						if (propFilters != null) {
							for (int u = 0; u <= propFilters.size() - 1; u++) {
								filters.add(propFilters.get(u));
							}
						}
					} catch (SQLException sqle) {
						m_log.error("Error while retrieving the criteria for dynamic group : " + sqle.getMessage());
					}

				}
				// count indexes this array as criteria with values are found; entries not reached
				// stay null.
				NVPair[] selectedCriteria = new NVPair[size];
				int count = 0;

				for (int m = 0; m < filters.size(); m++) {
					TgtProperty prop = (TgtProperty) filters.get(m);
					// The target_type filter always joins usedFilters, even with no types, but
					// only gets a display pair when the joined value is non-empty. Each type is
					// replaced by its localized label, and several labels are joined with comma
					// and space, skipping empty labels.
					if (prop.getPropertyName().equals("target_type")) {
						prop.setPropertyValue(targetTypesString);
						prop.setSelectedFilterCondition("IN");
						String displayValue = targetTypesString;
						usedFilters.add(prop);
						if (!displayValue.equals("")) {
							String displayArray[] = displayValue.split(";");
							for (int y = 0; y < displayArray.length; y++) {
								displayArray[y] = TargetMetricUtil.getLocalizedTargetTypeLabel(displayArray[y]);
							}
							if (displayArray.length > 1) {
								displayValue = displayArray[0];
								for (int o = 1; o < displayArray.length; o++) {
									if (!LangUtil.isEmpty(displayArray[o]))
										displayValue = displayValue + ", " + displayArray[o];
								}
							} else {
								// Single-type case, for example host: there is no semicolon to
								// strip, and the value is localized directly.
								displayValue = displayValue.replace(";", "");
								displayValue = TargetMetricUtil.getLocalizedTargetTypeLabel(displayValue);
							}
							selectedCriteria[count++] = new NVPair(prop.getPropertyDispName(), displayValue);

						}
					}

					if (prop.getPropertyName().equals("host_name")) {
						// The host filter always joins usedFilters; with values, h1;h2 is shown as
						// h1, h2 under the localized ON_HOSTS label.
						usedFilters.add(prop);
						prop.setPropertyValue(onHostsString);
						prop.setSelectedFilterCondition("IN");
						String displayValue = onHostsString;
						if (!displayValue.equals("")) {
							displayValue = displayValue.replace(";", ", ");
							selectedCriteria[count++] = new NVPair(grb.getString("ON_HOSTS"), displayValue);

						}
					} else if (targetPropsNameVal != null) {
						// For any other filter, each stored target property is checked against it
						// by name. Lifecycle and site values are first turned from internal values
						// into localized labels, then joined with semicolons.
						for (int o = 0; o < targetPropsNameVal.length; o++) {
							String[] propertyValue = targetPropsNameVal[o].getValue();

							if (("orcl_gtp_lifecycle_status").equals(prop.getPropertyName())) {
								for (int p = 0; p < propertyValue.length; p++) {
									if (propertyValue[p].equals("MissionCritical")) {
										propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_CRT");
									}
									if (propertyValue[p].equals("Stage")) {
										propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_STG");
									}
									if (propertyValue[p].equals("Production")) {
										propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_PRD");
									}
									if (propertyValue[p].equals("Development")) {
										propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_DEV");
									}
									if (propertyValue[p].equals("Test")) {
										propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_TST");
									}
								}
							}

							if (("orcl_gtp_site").equals(prop.getPropertyName())) {
								for (int p = 0; p < propertyValue.length; p++) {
									if (propertyValue[p].equals("OnPremise")) {
										propertyValue[p] = emsys.getString("EM__SYS__SITE_ONPREM");
									}
									if (propertyValue[p].equals("OracleCloud")) {
										propertyValue[p] = emsys.getString("EM__SYS__SITE_OPUBCLD");
									}
								}
							}

							// Reading element 0 requires every property to carry at least one
							// value.
							String propVal = propertyValue[0];
							if (propertyValue.length > 1) {
								for (int t = 1; t < propertyValue.length; t++) {
									propVal = propVal + ";" + propertyValue[t];
								}

							}
							// Only the property whose name equals this filter's name sets the
							// value, adds a display pair and joins usedFilters; semicolons become
							// comma and space for display.
							if (prop.getPropertyName().equals(targetPropsNameVal[o].getName())) {
								prop.setPropertyValue(propVal);
								prop.setSelectedFilterCondition("IN");
								String displayValue = propVal;
								displayValue = displayValue.replace(";", ", ");
								String displayName = prop.getPropertyDispName();
								// This one English display name is swapped for its localized
								// resource label.
								if (displayName.equals("LifeCycle Status")) {
									displayName = emsys.getString("EM__SYS__GTP_LIFECYCLE_STATUS");
								}
								selectedCriteria[count++] = new NVPair(displayName, displayValue);
								usedFilters.add(prop);

							}
						} // for name val props of dynamic group(target props)
					} // else for target props

				}
				// Replaces the criteria with only the filters that received values, and publishes
				// the display pairs for the page.
				this.setFilterCriteria(usedFilters);
				this.setSelectedCriteria(selectedCriteria);
			} // if for dynamic group 
		} catch (SQLException e) {
			// Failures are rethrown as AdminObjectException; the stack trace is logged only at
			// debug level, otherwise just the message.
			ex = (Exception) e;

			if (m_log.isDebugEnabled()) {

				m_log.debug(e.getMessage(), e);
			} else {
				m_log.error(e.getMessage());
			}

			throw new AdminObjectException(e.getMessage(), e);
		} 

		catch (java.lang.Exception e) {
			// Any other failure, such as a ClassCastException from a cursor value, is wrapped the
			// same way.
			ex = e;

			if (m_log.isDebugEnabled()) {

				m_log.debug(e.getMessage(), e);
			} else {
				m_log.error(e.getMessage());
			}

			throw new AdminObjectException(e.getMessage(), e);
		} finally {
			// Runs on success and failure alike, closing every cursor and both statements before
			// the customization lookup below.
			JDBCUtil.close(memResult);
			JDBCUtil.close(chartsResult);
			JDBCUtil.close(chartsSelTgtResult);
			JDBCUtil.close(assocsResult);
			JDBCUtil.close(columnsResult);
			JDBCUtil.close(prefsResult);
			JDBCUtil.close(topoPrefsResult);
			JDBCUtil.close(nodePosResult);
			JDBCUtil.close(topoBgImageResult);
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt1);
		}
		
		// Create Customized Members List here
		ArrayList custData;
		try {
			ArrayList custmznList = new ArrayList();
			// The single context pair restricts the customization metadata to this group's target
			// type.
			String[][] contextData = { { "type", this.getTargetType() } };
			custmznList.add(contextData[0]);
			// This varName is a combination of a specific page that we want to build customization for and a specific variable on that page.
			custData = (ArrayList) PageCustmznUtil.getPageCustmznMetaData(conn, "GROUPS_SYSTEM_HOME_PAGE.EDIT_MEMBERS", custmznList);
			this.getCustomizationPrefs().put("GROUPS_SYSTEM_HOME_PAGE.EDIT_MEMBERS", custData);
		} catch (SQLException sqex) {
			if (m_log.isDebugEnabled()) {
				m_log.debug(sqex.getMessage(), sqex);
			} else {
				m_log.error(sqex.getMessage());
			}
 
			throw new AdminObjectException(sqex.getMessage(), sqex);
		}

		// Reached only when loading succeeded, since every failure path above throws.
		long endTime = System.currentTimeMillis();
		String timeDetails = "Time to initialize data for edit group : " + (endTime - beginTime) + " milliseconds";
		this.doPerfLog(this.getName(), this.getTargetType(), "Edit Group Initialization", timeDetails);

		// The base class is told about initialization only after all attributes are loaded.
		super.initialize();

	}

	public HashMap getCustomizationPrefs() {
		// Created on first use, so callers never receive null.
		if (this.customizations == null) {
			this.customizations = new HashMap();
		}
		return this.customizations;
	}

	public void commit(OracleConnection conn) throws AdminObjectException {
		// Start time for the perf message logged after a successful commit.
		long beginTime = System.currentTimeMillis();

		OracleCallableStatement stmt = null;
		OracleCallableStatement stmt1 = null;
		OracleCallableStatement pgStmt = null;
		String targetName = getName();
		if (targetName != null) {
			targetName = targetName.trim();
		}

		try {
			// update_group takes 11 parameters, update_redundancy_group 9 and update_system 13.
			// Redundancy is tested first, so a redundancy group uses its own procedure even when
			// isSystem is also true.
			String sql = "begin em_groups_ui.update_group(?,?,?,?,?,?,?,?,?,?,?); end;";

			if (this.isRedundancyGroup()) {
				sql = "begin em_groups_ui.update_redundancy_group(?,?,?,?,?,?,?,?,?); end;";
			} else if (this.isSystem()) {
				sql = "begin em_groups_ui.update_system(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			}

			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.clearParameters();

			// Both a create and a create-like save count as a create; they pass 0 at parameter 3,
			// while an update passes 1.
			boolean createMode = isCreating() || isCreateLikeMode();

			stmt.setString(1, targetName);
			stmt.setString(2, getTargetType());
			stmt.setInt(3, (createMode ? 0 : 1));

			// timezone region should only be supplied at create time
			// otherwise set to null for update time
			// to indicate that timezone region should NOT change
			if (createMode) {
				stmt.setString(4, getTimezone());
			} else {
				stmt.setNull(4, OracleTypes.VARCHAR);
			}

			// Members go at position 5 in all three layouts, as name and type pairs.
			stmt.setARRAY(5, getMembersArray(conn));

			if (this.isSystem() && (!this.isRedundancyGroup())) {
				// System layout: associations, charts, columns, preferences, topology preferences
				// and node positions at 6 to 11, then the background image name and BLOB at 12 and
				// 13.
				stmt.setARRAY(6, getAssocsArray(conn));
				stmt.setARRAY(7, getChartsArray(conn, this.getCharts()));
				stmt.setARRAY(8, getColumnsArray(conn, this.getColumns()));
				stmt.setARRAY(9, getPrefsArray(conn));
				stmt.setARRAY(10, getTopoPrefsArray(conn));
				stmt.setARRAY(11, getNodePosArray(conn));
				stmt.setString(12, getTopoBgImageFileName(conn));
				stmt.setBLOB(13, getTopoBgImageData(conn));
			} else if (isGroup()) {
				// Positions 10 and 11 exist only in update_group: the include-default-charts flag
				// and the create-like flag, each as 1 or 0.
				stmt.setInt(10, (isIncludeDefaultCharts() == true ? 1 : 0));
				boolean cLikeMode = isCreateLikeMode();
				stmt.setInt(11, (cLikeMode == true ? 1 : 0));
			}

			if (!(this.isSystem()) || (this.isRedundancyGroup())) {
				// Non-system and redundancy layouts share charts, columns and preferences at 6 to
				// 8 and the privilege-propagation flag at 9. Together with the group branch above,
				// this fills all 11 update_group parameters.
				stmt.setARRAY(6, getChartsArray(conn, this.getCharts()));
				stmt.setARRAY(7, getColumnsArray(conn, this.getColumns()));
				stmt.setARRAY(8, getPrefsArray(conn));

				if (this.isPrivPropagationEnabled()) {
					stmt.setInt(9, 1);
				} else {
					stmt.setInt(9, 0);
				}
			}

			stmt.execute();
			// Criteria are serialized after the main update has run.
			String queryToSave = TgtProperty.getFiltersToSave(this.getFilterCriteria(), this);
			

			// Saved criteria are written only for plain groups and only when serialization
			// produced a string.
			if (this.isGroup() && (queryToSave != null)) {
				String objs[] = null;
				List parts = new ArrayList();
				// split the criteria into chunks of at most 1000 characters
				while (queryToSave.length() > 1000) {
					String onePart = queryToSave.substring(0, 1000);
					queryToSave = queryToSave.substring(onePart.length());
					parts.add(onePart);
				}
				parts.add(queryToSave);

				objs = new String[parts.size()];
				objs = (String[]) parts.toArray(objs);

				String query = "BEGIN em_groups_ui.update_filter_criteria(?,?,?); END;";
				stmt1 = (OracleCallableStatement) conn.prepareCall(query);
				stmt1.clearParameters();
				stmt1.setString(1, targetName);
				stmt1.setString(2, this.getTargetType());
				// Uses the same MGMT_LONG_STRING_ARRAY type that get_filter_criteria returns.
				JDBCUtil.setArray(conn, stmt1, 3, "MGMT_LONG_STRING_ARRAY", objs);
				stmt1.execute();
			}
			
			// Parent group membership is sent only for plain groups and only when there is
			// something to add or remove; addToParentGrp makes the same emptiness check.
			if(this.isGroup() && (((this.getAddToGroups()!= null) && (!this.getAddToGroups().isEmpty()))
					|| (((this.getRemoveFromGroups() != null) && !this.getRemoveFromGroups().isEmpty())))) {
				//check whether add_to_groups and remove_from_groups are having any values
					addToParentGrp(conn);
			}

			m_log.info("execute completed");
			// The base class commit runs only after every repository call succeeded; an exception
			// skips it.
			super.commit();
		} catch (SQLException e) {
			// SQL failures are logged and rethrown as AdminObjectException, with the stack trace
			// only at debug level.
			m_log.error("groups: SQL Excepion in commit group");
			if (m_log.isDebugEnabled()) {
				m_log.debug(e.getMessage(), e);
			} else {
				m_log.error(e.getMessage());
			}

			throw new AdminObjectException(e.getMessage(), e);
		} 
		finally {
			// Statements are closed on success and on failure.
			JDBCUtil.close(stmt1);
			JDBCUtil.close(pgStmt);
			JDBCUtil.close(conn, stmt);
		}

		// Reached only on success, because the catch block always throws.
		long endTime = System.currentTimeMillis();
		String timeDetails = "Time to commit create or modify group : " + (endTime - beginTime) + " milliseconds";
		this.doPerfLog(targetName, this.getTargetType(), "Create or Modify Group", timeDetails);
	}

	public void doPerfLog(String targetName, String targetType, String module, String message) {
		// Logs only when the configuration property enable_groups_systems_perf_logging is yes or
		// true in any case. The message goes out at error level, so it passes the common info and
		// warn thresholds.
		ConfigManager cm = ConfigManager.getInstance();
		String strEnablePerfLogging = cm.getProperty("enable_groups_systems_perf_logging");
		if (strEnablePerfLogging != null && ("yes".equalsIgnoreCase(strEnablePerfLogging) || "true".equalsIgnoreCase(strEnablePerfLogging))) {
			m_log.error("GroupsSystems Perf Logging: Target = " + targetName + "(" + targetType + "), Component = " + module + ", Msg = " + message);
		}
	}

	/**
	 * Turns each row of the members cursor into a Target and appends it. The privilege-propagation
	 * flag is read once before the loop, so it must already be set from the procedure output, as
	 * initialize does. Each row needs a non-null target_guid.
	 */
	private void processMembersInit(OracleResultSet result) throws SQLException {
		String memType = null;
		boolean isPrivPropEnabled = ((GroupAttribute) getCurrentAttributes()).isPrivPropagationEnabled;
		while (result.next()) {
			Target newMemTarget = new Target();
			newMemTarget.setName(result.getString("target_name"));
			newMemTarget.setDisplayName(result.getString("target_name"));
			memType = result.getString("target_type");
			newMemTarget.setType(memType);
			newMemTarget.setTypeDisplayName(result.getString("type_display_name"));
			newMemTarget.setTimezone(result.getString("timezone_region"));
			RAW targetGuidRaw = (RAW) result.getRAW("target_guid");
			newMemTarget.setGuid(targetGuidRaw.stringValue());
			if (isPrivPropEnabled) {
				// full_priv is read only for propagating groups; 1 marks full target privileges.
				newMemTarget.setFullTargetPriv(result.getInt("full_priv") == 1 ? true : false);
			}

			addMember(newMemTarget);
		}

		// For a redundancy group, the member type is taken from the last row read; with no rows it
		// is left unchanged.
		if (this.isRedundancyGroup() && (memType != null)) {
			this.setMemberTargetType(memType);
		}

	}

	/**
	 * Two passes. The first builds one chart per row and indexes it by chart guid. The second
	 * attaches each selected target to the chart with the same guid, skipping guids not seen in
	 * the first cursor.
	 */
	public static void processChartsInit(OracleResultSet result, OracleResultSet selResult, List chartsList) throws SQLException {
		HashMap chartsMap = new HashMap();
		while (result.next()) {
			GroupChartInfo chart = new GroupChartInfo();
			chart.setDisplayOrder(result.getInt("display_order"));
			chart.setNumTargets(result.getInt("targets_count"));
			chart.setChartType(result.getInt("chart_type"));
			chart.setMemberTgtType(result.getString("target_type"));
			chart.setMetricName(result.getString("metric_name"));
			chart.setMetricColumn(result.getString("metric_column"));
			chart.setMetricColumnLabel(result.getString("column_label"));
			chart.setMetricColumnNlsId(result.getString("column_label_nlsid"));

			RAW chartGuidRaw = (RAW) result.getRAW("comp_chart_guid");
			String chartGuid = chartGuidRaw.stringValue();
			int defultChart = result.getInt("def_yes_no");

			// def_yes_no of 1 marks a default chart; any other value does not.
			chart.setDefaultChart((defultChart == 1) ? true : false);

			chart.setChartGuid(chartGuid);
			RAW metricGuidRaw = (RAW) result.getRAW("metric_guid");
			chart.setMetricGuid(metricGuidRaw.stringValue());

			// Five summary flags in the order min, max, avg, sum and stdev, the same order
			// processChartInfo writes as elements 6 to 10.
			boolean sumTypes[] = new boolean[5];
			sumTypes[0] = (result.getInt("min_column") == 1) ? true : false;
			sumTypes[1] = (result.getInt("max_column") == 1) ? true : false;
			sumTypes[2] = (result.getInt("avg_column") == 1) ? true : false;
			sumTypes[3] = (result.getInt("sum_column") == 1) ? true : false;
			sumTypes[4] = (result.getInt("stdev_column") == 1) ? true : false;

			chart.setSummaryTypes(sumTypes);

			chartsList.add(chart);
			chartsMap.put(chartGuid, chart);
		}

		while (selResult.next()) {
			RAW chartGuidRaw = (RAW) selResult.getRAW("comp_chart_guid");
			String chartGuid = chartGuidRaw.stringValue();
			GroupChartInfo gci = (GroupChartInfo) chartsMap.get(chartGuid);
			if (gci == null) {
				continue;
			}

			List targetList = gci.getSelectedTargetsList();
			// A chart without a list gets an empty one before addSelectedTarget is called.
			if (targetList == null) {
				gci.setSelectedTargetsList(new ArrayList());
			}
			// Stored as name then type, the pair order getChartSelTargetsArray sends back.
			String[] targetInfo = new String[2];
			targetInfo[1] = selResult.getString("target_type");
			targetInfo[0] = selResult.getString("target_name");
			gci.addSelectedTarget(targetInfo);
		}

	}

	private void processAssocsInit(OracleResultSet result) throws SQLException {
		// Builds one Association per row for a system; all three guid columns must be non-null for
		// stringValue to succeed.
		while (result.next()) {
			Association assoc = new Association();

			assoc.setType(result.getString("association_type"));

			RAW assocGuidRaw = (RAW) result.getRAW("assoc_guid");
			assoc.setGuid(assocGuidRaw.stringValue());

			assoc.setSourceTargetType(result.getString("source_target_type"));
			assoc.setSourceTargetName(result.getString("source_target_name"));

			RAW stGuidRaw = (RAW) result.getRAW("source_target_guid");
			assoc.setSourceTargetGuid(stGuidRaw.stringValue());

			assoc.setAssociatedTargetType(result.getString("assoc_target_type"));
			assoc.setAssociatedTargetName(result.getString("assoc_target_name"));

			RAW atGuidRaw = (RAW) result.getRAW("assoc_target_guid");
			assoc.setAssociatedTargetGuid(atGuidRaw.stringValue());

			// A system_scope of 0 marks the association as global; any other value marks it as
			// system-scoped.
			assoc.setGlobal((result.getInt("system_scope") == 0) ? true : false);

			this.addAssociation(assoc);
		}

	}

	public static List processMembersColumnsInit(OracleResultSet result) throws SQLException {
		// Reads each column row into a GroupColumnInfo. It returns null rather than an empty list
		// when the cursor has no rows, which is why initialize checks for null.
		java.util.List columns = new ArrayList();

		while (result.next()) {
			GroupColumnInfo column = new GroupColumnInfo();
			column.setDisplayOrder(result.getInt("display_order"));
			column.setColumnType(result.getInt("column_type"));
			column.setAbbreviation(result.getString("abbreviation"));
			column.setMemberTgtType(result.getString("target_type"));
			column.setMetricName(result.getString("metric_name"));
			column.setMetricColumn(result.getString("metric_column"));
			column.setMetricColumnNlsId(result.getString("column_label_nlsid"));

			RAW metricGuidRaw = (RAW) result.getRAW("metric_guid");
			// metric_guid may be null, and is then kept as null instead of being converted.
			column.setMetricGuid((metricGuidRaw != null) ? metricGuidRaw.stringValue() : null);

			column.setPropertyName(result.getString("property_name"));
			column.setPropertyDisplayName(result.getString("property_display_name"));
			column.setPropertyDisplayNlsId(result.getString("property_display_nlsid"));
			column.setMetricLabel(result.getString("metric_label"));
			column.setMetricLabelNlsId(result.getString("metric_label_nlsid"));
			column.setMetricColumnLabel(result.getString("column_label"));

			columns.add(column);
		}

		return columns.size() > 0 ? columns : null;
	}

	private void processPrefsInit(OracleResultSet result) throws SQLException {
		String memType = null;
		while (result.next()) {
			// Rows with a null name or value are skipped; a later row with the same name
			// overwrites an earlier one.
			String key = result.getString("property_name");
			String value = result.getString("property_value");
			if (key != null && value != null) {
				setPref(key, value);
			}
		}

	}

	private void processTopoPrefsInit(OracleResultSet result) throws SQLException {
		while (result.next()) {
			// Same rules as processPrefsInit, applied to topology preferences: null names or
			// values are skipped and later rows win.
			String key = result.getString("preference_name");
			String value = result.getString("preference_value");
			if (key != null && value != null) {
				setTopoPref(key, value);
			}
		}
	}

	private void processNodePosInit(OracleResultSet result) throws SQLException {
		while (result.next()) {
			// node_id is a member guid; positions for guids that are not loaded members are logged
			// and dropped.
			String nodeID = result.getString("node_id");
			int x = result.getInt("x");
			int y = result.getInt("y");
			Point pos = new Point(x, y);

			// Get the target for this node ID
			Target tgt = this.getMember(nodeID);
			if (tgt != null) {
				setNodePosition(tgt, pos);
			} else {
				m_log.warn("The target with guid: " + nodeID + " is not a member of the system");
			}
		}
	}

	private void processTopoBgImageInit(OracleResultSet result) throws SQLException {
		// Only the first row is used. BLOB positions start at 1, so getBytes(1, length) copies the
		// whole image.
		if (result.next()) {
			String fileName = result.getString("image_name");
			BLOB imageData = (BLOB) result.getBLOB("image_data");
			long length = imageData.length();
			byte[] imageBytes = imageData.getBytes(1, (int) length);

			setTopoBgImage(fileName, imageBytes);
		}
	}

	/**
	 * Sends members as name and type pairs in SMP_EMD_NVPAIR_ARRAY form; an empty member list
	 * gives an empty array, not null.
	 */
	private ARRAY getMembersArray(OracleConnection conn) throws SQLException {

		// first convert the member list, which is an array of "Target" objects to an array of String[2]
		List members = getMembers();
		final int memberSize = members.size();

		String[][] memberList = new String[memberSize][2];

		Iterator iter = members.iterator();

		for (int i = 0; i < memberSize; i++) {
			Target tgt = (Target) iter.next();
			memberList[i][0] = tgt.getName();
			memberList[i][1] = tgt.getType();
		}

		ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
		ARRAY memsARRAY = new ARRAY(nvpairDesc, conn, memberList);

		return memsARRAY;

	}

	public static ARRAY getChartsArray(OracleConnection conn, List<GroupChartInfo> chrtList) throws SQLException {
		// A null chart list becomes a null SQL argument rather than an empty array.
		if (chrtList == null) {
			return null;
		}
		GroupChartInfo charts[] = new GroupChartInfo[chrtList.size()];
		charts = chrtList.toArray(charts);
		Object[][] chartObjectArray = new Object[charts.length][13];

		for (int i = 0; i < charts.length; i++) {
			// Each row is replaced by the element array that processChartInfo builds for one
			// MGMT_GRP_CHART_ARRAY entry.
			chartObjectArray[i] = processChartInfo(conn, charts[i]);
		}

		ArrayDescriptor grpChartArrDesc = ArrayDescriptor.createDescriptor("MGMT_GRP_CHART_ARRAY", conn);
		ARRAY chrtsARRAY = new ARRAY(grpChartArrDesc, conn, chartObjectArray);

		return chrtsARRAY;

	}

	private static Object[] processChartInfo(OracleConnection conn, GroupChartInfo chart) throws SQLException {
		// Field order is member type, metric name, metric column, chart type, display order,
		// number of targets, then the five summary flags as 1 or 0. Selected targets come last as
		// a nested array.
		Object[] elements = new Object[12];

		elements[0] = chart.getMemberTgtType();
		elements[1] = chart.getMetricName();
		elements[2] = chart.getMetricColumn();
		elements[3] = new Integer(chart.getChartType());
		elements[4] = new Integer(chart.getDisplayOrder());
		elements[5] = new Integer(chart.getNumTargets());
		// A null summary array sends 0 for all five flags.
		elements[6] = (chart.getSummaryTypes() != null && chart.getSummaryTypes()[0]) ? new Integer(1) : new Integer(0);
		elements[7] = (chart.getSummaryTypes() != null && chart.getSummaryTypes()[1]) ? new Integer(1) : new Integer(0);
		elements[8] = (chart.getSummaryTypes() != null && chart.getSummaryTypes()[2]) ? new Integer(1) : new Integer(0);
		elements[9] = (chart.getSummaryTypes() != null && chart.getSummaryTypes()[3]) ? new Integer(1) : new Integer(0);
		elements[10] = (chart.getSummaryTypes() != null && chart.getSummaryTypes()[4]) ? new Integer(1) : new Integer(0);

		elements[11] = getChartSelTargetsArray(conn, chart.getSelectedTargetsList());

		return elements;
	}

	private static ARRAY getChartSelTargetsArray(OracleConnection conn, ArrayList selTargets) throws SQLException {
		// A chart with no selected-target list sends null for its nested array.
		if (selTargets == null) {
			return null;
		}

		final int memberSize = selTargets.size();

		String[][] memberList = new String[memberSize][2];

		Iterator iter = selTargets.iterator();

		for (int i = 0; i < memberSize; i++) {
			String[] tgt = (String[]) iter.next();
			memberList[i][0] = tgt[0];
			memberList[i][1] = tgt[1];
		}

		ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
		ARRAY memsARRAY = new ARRAY(nvpairDesc, conn, memberList);

		return memsARRAY;
	}

	/**
	 * Sends source name and type, then associated name and type, as a MGMT_NVPAIR_TUPLE_LIST.
	 * Association guids and scope are not part of the tuple.
	 */
	private ARRAY getAssocsArray(OracleConnection conn) throws SQLException {
		List assocs = getAssociations();

		int assocSize = assocs.size();
		String[][] assocList = new String[assocSize][4];

		Iterator iter = assocs.iterator();

		for (int i = 0; i < assocSize; i++) {
			Association assoc = (Association) iter.next();

			assocList[i][0] = assoc.getSourceTargetName();
			assocList[i][1] = assoc.getSourceTargetType();
			assocList[i][2] = assoc.getAssociatedTargetName();
			assocList[i][3] = assoc.getAssociatedTargetType();
		}

		ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("MGMT_NVPAIR_TUPLE_LIST", conn);
		ARRAY assocsARRAY = new ARRAY(nvpairDesc, conn, assocList);

		return assocsARRAY;

	}

	public static ARRAY getColumnsArray(OracleConnection conn, List grpsCols) throws SQLException {
		// A null column list becomes an empty list, so an empty array is sent rather than null,
		// unlike getChartsArray.
		if (grpsCols == null) {
			grpsCols = new ArrayList();
		}

		GroupColumnInfo columns[] = new GroupColumnInfo[grpsCols.size()];
		columns = (GroupColumnInfo[]) grpsCols.toArray(columns);

		Object[][] columnObjectArray = new Object[columns.length][8];

		for (int i = 0; i < columns.length; i++) {
			columnObjectArray[i] = processColumnInfo(conn, columns[i]);
		}

		ArrayDescriptor grpColumnArrDesc = ArrayDescriptor.createDescriptor("MGMT_GRP_COLUMN_ARRAY", conn);
		ARRAY colsARRAY = new ARRAY(grpColumnArrDesc, conn, columnObjectArray);

		return colsARRAY;

	}

	/**
	 * Builds the same rows as getColumnsArray but returns them without wrapping in an Oracle
	 * ARRAY.
	 */
	public static Object[][] getColumnsObjectArray(OracleConnection conn, List grpsCols) throws SQLException {

		if (grpsCols == null) {
			grpsCols = new ArrayList();
		}

		GroupColumnInfo columns[] = new GroupColumnInfo[grpsCols.size()];
		columns = (GroupColumnInfo[]) grpsCols.toArray(columns);

		Object[][] columnObjectArray = new Object[columns.length][8];

		for (int i = 0; i < columns.length; i++) {
			columnObjectArray[i] = processColumnInfo(conn, columns[i]);
		}

		return columnObjectArray;

	}

	private static Object[] processColumnInfo(OracleConnection conn, GroupColumnInfo column) throws SQLException {
		// Row order is member type, metric name, metric column, metric guid, column type, display
		// order, property name and abbreviation.
		Object[] elements = new Object[8];

		elements[0] = column.getMemberTgtType();
		elements[1] = column.getMetricName();
		elements[2] = column.getMetricColumn();

		String metricGuid = column.getMetricGuid();
		if (metricGuid == null) {
			elements[3] = null;
		} else {
			// The guid string is turned into bytes with StringUtil.asciiStringToByteArray and
			// wrapped in a RAW; a null guid stays null.
			elements[3] = new RAW(StringUtil.asciiStringToByteArray(metricGuid));
		}

		elements[4] = new Integer(column.getColumnType());
		elements[5] = new Integer(column.getDisplayOrder());
		elements[6] = column.getPropertyName();
		elements[7] = column.getAbbreviation();

		return elements;
	}

	/**
	 * Preferences are sent as name and value pairs in the map's iteration order; an empty map
	 * gives an empty array.
	 */
	private ARRAY getPrefsArray(OracleConnection conn) throws SQLException {
		Map prefs = getPrefs();
		int size = prefs.size();

		String[][] prefsList = new String[size][2];

		Iterator iter = prefs.entrySet().iterator();

		for (int i = 0; i < size; i++) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

			prefsList[i][0] = key;
			prefsList[i][1] = value;
		}

		ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
		ARRAY prefsARRAY = new ARRAY(nvpairDesc, conn, prefsList);

		return prefsARRAY;

	}

	/**
	 * Same packing as getPrefsArray, for the topology preferences map.
	 */
	private ARRAY getTopoPrefsArray(OracleConnection conn) throws SQLException {
		Map topoPrefs = getTopoPrefs();
		int size = topoPrefs.size();

		String[][] topoPrefsList = new String[size][2];

		Iterator iter = topoPrefs.entrySet().iterator();

		for (int i = 0; i < size; i++) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

			topoPrefsList[i][0] = key;
			topoPrefsList[i][1] = value;
		}

		ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
		ARRAY topoPrefsARRAY = new ARRAY(nvpairDesc, conn, topoPrefsList);

		return topoPrefsARRAY;

	}

	/**
	 * Each entry becomes the member guid with its x and y; Point stores doubles, so the
	 * coordinates are cast back to int.
	 */
	private ARRAY getNodePosArray(OracleConnection conn) throws SQLException {
		Map nodePos = getNodePositions();
		int size = nodePos.size();

		Object[][] nodePosList = new Object[size][3];

		Iterator iter = nodePos.entrySet().iterator();

		for (int i = 0; i < size; i++) {
			Map.Entry entry = (Map.Entry) iter.next();
			Target tgt = (Target) entry.getKey();
			String nodeID = tgt.getGuid();
			Point pos = (Point) entry.getValue();

			nodePosList[i][0] = nodeID;
			nodePosList[i][1] = new Integer((int) pos.getX());
			nodePosList[i][2] = new Integer((int) pos.getY());
		}

		ArrayDescriptor nodePosDesc = ArrayDescriptor.createDescriptor("TOPO_NODE_POS_ARRAY", conn);
		ARRAY nodePosARRAY = new ARRAY(nodePosDesc, conn, nodePosList);

		return nodePosARRAY;

	}

	private String getTopoBgImageFileName(OracleConnection conn) {
		GroupAttribute.TopoBgImage topoBgImage = getTopoBgImage();

		// No image means a null file name for update_system parameter 12.
		if (topoBgImage == null) {
			return null;
		}

		return topoBgImage.fileName;
	}

	private BLOB getTopoBgImageData(OracleConnection conn) throws SQLException {
		GroupAttribute.TopoBgImage topoBgImage = getTopoBgImage();

		if (topoBgImage == null) {
			return null;
		}

		byte[] imageBytes = topoBgImage.imageBytes;

		// Writes the image into a temporary session-duration BLOB starting at position 1, so
		// update_system can receive it as parameter 13.
		BLOB imageData = BLOB.createTemporary(conn, true, BLOB.DURATION_SESSION);
		imageData.setBytes(1, imageBytes);

		return imageData;
	}

	public void setConnection(OracleConnection conn) {
		m_conn = conn;
	}

	public OracleConnection getConnection() {
		return m_conn;
	}

	public void commit() throws AdminObjectException {
		// Uses the connection stored by setConnection, which must be called first.
		commit(m_conn);
	}

	
	public void commitDyn() throws AdminObjectException, SQLException {

		// Rethrows failures from the dynamic group save as new exceptions of the same kind,
		// keeping the original as the cause.
		try {
			createDynamicGroupWrapper(m_conn);
		} catch (AdminObjectException d) {
			throw new AdminObjectException(d.getMessage(), d);
		} catch (SQLException d) {
			throw new SQLException(d.getMessage(), d);
		}

	}

	/**
	 * Asks mgmt_user.has_priv whether the logged-in user holds CREATE_PROPAGATING_GROUP, using a
	 * connection taken from the request's ConnectionService. A result of 1 means granted. Any SQL
	 * error is logged and reported as not granted.
	 */
	public static boolean isCreatePricPropGroupPrivGranted(HttpServletRequest request) {
		OracleConnection conn = null;
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		OracleCallableStatement stmt = null;
		boolean isPrivPropgatingGroup = false;
		try {
			conn = (OracleConnection) connSrv.getConnection(request);
			stmt = (OracleCallableStatement) conn.prepareCall("begin ? := mgmt_user.has_priv(?,?); end; ");
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.NUMBER);
			stmt.setString(2, LoginUtil.getUserName(request));
			stmt.setString(3, "CREATE_PROPAGATING_GROUP");
			stmt.execute();
			int flag = stmt.getInt(1);
			isPrivPropgatingGroup = (flag == 1) ? true : false;
		} catch (SQLException sqle) {
			if (m_log.isDebugEnabled()) {
				m_log.debug(sqle.getMessage(), sqle);
			} else {
				m_log.error(sqle.getMessage());
			}
			return isPrivPropgatingGroup;
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		return isPrivPropgatingGroup;
	}

	public void checkCreatePropGroupPriv(HttpServletRequest request) {
		// Stores the privilege answer so later calls to hasCreatePropagatingGroupPriv reuse it
		// without another query.
		boolean flag = isCreatePricPropGroupPrivGranted(request);
		setCreatePropagatingGroupPriv(flag);
	}

	public boolean isIncludeDefaultCharts() {
		return ((GroupAttribute) getCurrentAttributes()).includeDefaultCharts;
	}

	public void setIncludeDefaultCharts(boolean val) {
		((GroupAttribute) getCurrentAttributes()).includeDefaultCharts = val;
	}

	public void setTargetTypeList(GenDataObjectList list) {
		((GroupAttribute) getCurrentAttributes()).targetTypeList = list;

	}

	public GenDataObjectList getTargetTypeList() {
		return ((GroupAttribute) getCurrentAttributes()).targetTypeList;

	}

	public List getFilterCriteria() {
		// When no criteria exist yet, builds and stores a default list, so later calls return the
		// same list. A non-dynamic group gets target name (CONTAINS), target type (IN) and host
		// (IN); a dynamic group only the last two. A new non-dynamic group starts with target type
		// host;oracle_database, an edited one with an empty value, and a dynamic one with the
		// value left unset.
		if ((((GroupAttribute) getCurrentAttributes()).filterCriteria == null) || (((GroupAttribute) getCurrentAttributes()).filterCriteria.size() == 0)) {
			List list = new ArrayList();
			if (!isDynamicGroup) {
				TgtProperty tgt = new TgtProperty((String) null, "target_name", "Target Namee", "EM__SYS__TARGET_NAME");
				tgt.setSelectedFilterCondition("CONTAINS");
				list.add(tgt);
			}
			TgtProperty tgt = new TgtProperty((String) null, "target_type", "Target Type", "EM__SYS__TARGET_TYPE");
			tgt.setSelectedFilterCondition("IN");
			if (!this.isDynamicGroup() && this.isCreating()) {
				tgt.setPropertyValue("host;oracle_database");
			}
			if (!this.isDynamicGroup() && !this.isCreating()) {
				tgt.setPropertyValue("");
			}
			list.add(tgt);
			tgt = new TgtProperty((String) null, "host_name", "ON Host", "EM__SYS__ON_HOST");
			tgt.setSelectedFilterCondition("IN");
			list.add(tgt);
			((GroupAttribute) getCurrentAttributes()).filterCriteria = list;
		}
		return ((GroupAttribute) getCurrentAttributes()).filterCriteria;
	}

	public List setFilterCriteria(List cri) {
		((GroupAttribute) getCurrentAttributes()).filterCriteria = cri;
		return cri;
	}

	public String getMatchCondition() {
		// Null is reported as and, so callers always receive a condition.
		String condition = ((GroupAttribute) getCurrentAttributes()).matchCondition;
		return (condition == null ? "and" : condition);
	}

	public void setMatchCondition(String condition) {
		((GroupAttribute) getCurrentAttributes()).matchCondition = condition;
	}

	public boolean isDefaultChartSchemeChanged() {
		return ((GroupAttribute) getCurrentAttributes()).defaultChartSchemeChanged;
	}

	public void setDefaultChartSchemeChanged(boolean defaultChartSchemeChanged) {
		((GroupAttribute) getCurrentAttributes()).defaultChartSchemeChanged = defaultChartSchemeChanged;
	}

	public void setAddToGroups(ArrayList<String> selectedParentGroups) {
		((GroupAttribute) getCurrentAttributes()).addToGroups = selectedParentGroups;
	}

	public void setRemoveFromGroups(ArrayList<String> reFromGroups) {
		((GroupAttribute) getCurrentAttributes()).removeFromGroups = reFromGroups;
	}

	public void setParentGroups(HashMap<String, String> pgGroups) {
		((GroupAttribute) getCurrentAttributes()).parentGroups = pgGroups;
	}

	public HashMap<String, String> getParentGroups() {
		return ((GroupAttribute) getCurrentAttributes()).parentGroups;
	}

	public ArrayList<String> getAddToGroups() {
		return ((GroupAttribute) getCurrentAttributes()).addToGroups;
	}

	public ArrayList<String> getRemoveFromGroups() {
		return ((GroupAttribute) getCurrentAttributes()).removeFromGroups;
	}

	/**
	 * Joins the parent group names with commas and no spaces, in HashMap order, dropping the
	 * trailing comma; A and B give A,B. It returns an empty string when there are no parents.
	 */
	public String getParentGroupsDisplay() {
		HashMap<String, String> pgs = this.getParentGroups();
		if (pgs == null || pgs.isEmpty())
			return "";
		else {
			StringBuilder sb = new StringBuilder();
				for (String tgt : pgs.keySet()) {
				sb.append(tgt);
				sb.append(",");
			}

			return sb.substring(0, sb.length() - 1);
		}
	}

	public void setTargetGuid(String tguid) {
		((GroupAttribute) getCurrentAttributes()).targetGuid = tguid;
	}

	public String getTargetGuid() {
		return ((GroupAttribute) getCurrentAttributes()).targetGuid;
	}

	/**
	 * @return the m_accessPageSegmentBean
	 */
	public AccessPageSegmentBean getAccessPageSegmentBean() {
		return m_accessPageSegmentBean;
	}

	/**
	 * @param pageSegmentBean
	 *            the m_accessPageSegmentBean to set
	 */
	public void setAccessPageSegmentBean(AccessPageSegmentBean pageSegmentBean) {
		m_accessPageSegmentBean = pageSegmentBean;
	}

	public void setDefineCriteria(boolean defineCriteria) {
		this.defineCriteria = defineCriteria;
	}

	public boolean isDefineCriteria() {
		return defineCriteria;
	}

	public void setSelectedCriteria(NVPair[] selectedCriteria) {
		this.selectedCriteria = selectedCriteria;
	}

	public NVPair[] getSelectedCriteria() {
		return selectedCriteria;
	}

	/**
	 * Reads category_prop_1 for the rows of mgmt_targets whose name matches grpName through LIKE,
	 * keeping the value of the last row read. Only the exact value Dynamic counts. A SQL error is
	 * logged and treated as not dynamic, because groupType stays empty.
	 */
	private boolean isDynamicGroupEdit(OracleConnection conn, String grpName) {
		PreparedStatement cstmt = null;
		ResultSet rs = null;
		String groupType = "";
		try {
			String query = "select category_prop_1 from mgmt_targets where target_name like ?";

			cstmt = conn.prepareCall(query);
			cstmt.setString(1, grpName);
			rs = cstmt.executeQuery();
			int propsIdx = rs.findColumn("category_prop_1");
			while (rs.next()) {
				groupType = rs.getString(propsIdx);
			}
		} catch (SQLException sqle) {
			m_log.error("Error in gettting on Hosts" + sqle.getMessage());
		} finally {
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rs);
			JDBCUtil.close(conn);

		}

		if (groupType.equals("Dynamic")) {
			return true;
		}
		return false;

	}

	/**
	 * Picks the localized OK label for dynamic groups and SELECT for all others.
	 */
	public String getOkOrSelect() {

		ResourceBundle grb = NLSUtil.getBundle(NLSUtil.getClientLocale(), GroupsMsg.class.getName());
		if (this.isDynamicGroup())
			return (grb.getString("OK"));
		else
			return (grb.getString("SELECT"));

	}

	public void createDynamicGroupWrapper(OracleConnection conn) throws AdminObjectException, SQLException {

		// Saves a dynamic group in two steps. First it turns the filter criteria into target
		// types, hosts and property pairs for DynamicGroupManager. Then it stores charts, columns
		// and preferences through separate em_groups_ui calls and updates parent groups.
		List origList = getAddFiltersSegmentBean().getFilterCritera();
		String[] onHosts = null;
		String[] targetTypes = null;
        String targetName = getName();
		if (targetName != null) {
			targetName = targetName.trim();
		}
		int size = 0;
		OracleCallableStatement stmt = null;
		OracleCallableStatement stmt2 = null;
		OracleCallableStatement stmt3 = null;
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String owner = sc.getEMUser();
        HashMap<String, String> lifeCycleStatus = GroupUtil.getLifecycleStatusInternalVals();
        HashMap<String, String> sites  = GroupUtil.getSiteInternalVals(false);

		// First pass only counts the properties that will be sent, skipping target type, host and
		// any entry with a null or empty name or value, so the array below is sized exactly.
		for (int count = 0; count < origList.size(); count++) {
			TgtProperty prop = (TgtProperty) origList.get(count);
			String name = null;
			String value = null;
			if (!("target_type".equals(prop.getPropertyName())) && !("host_name".equals(prop.getPropertyName()))) {

				name = prop.getPropertyName();
				value = prop.getPropertyValue();
				if ((name == null || value == null) || ((name.equals("") || value.equals("")))) {
					continue;
				} else {
					size++;
				}
			}
		}

		NameArrValPair[] targetProps = new NameArrValPair[size];
		int propCount = 0;
		// Second pass applies the same skip rules in the same order, so propCount never exceeds
		// the size counted above.
		for (int count = 0; count < origList.size(); count++) {
			TgtProperty prop = (TgtProperty) origList.get(count);
			String name = null;
			String value = null;
			if (!("target_type".equals(prop.getPropertyName())) && !("host_name".equals(prop.getPropertyName()))) {
				name = prop.getPropertyName();
				value = prop.getPropertyValue();
				if ((name == null) || (value == null) || ((name.equals("")) || (value.equals("")))) {
					continue;
				} else {

					// Values are split on semicolons and trimmed; Production; Test becomes
					// Production and Test.
					String splitVals[] = value.split(";");
					for (int u = 0; u < splitVals.length; u++) {
						splitVals[u] = splitVals[u].trim();
					}
					// Lifecycle and site labels are mapped back to internal values through the
					// GroupUtil maps, the reverse of initialize's localization. A label missing
					// from a map becomes null.
					if ("orcl_gtp_lifecycle_status".equals(prop.getPropertyName())) {
						for (int t = 0; t < splitVals.length; t++) {
							splitVals[t] = lifeCycleStatus.get(splitVals[t]);
						}
					}
					if ("orcl_gtp_site".equals(prop.getPropertyName())) {
						for (int t = 0; t < splitVals.length; t++) {
							splitVals[t] = sites.get(splitVals[t]);
						}
					}
					targetProps[propCount++] = new NameArrValPair(name, splitVals);
				}
			}

			// Target types and hosts stay null when their filter is empty; otherwise they are
			// split on semicolons without trimming.
			if ("target_type".equals(prop.getPropertyName())) {
				String tgttypes = prop.getPropertyValue();
				if ((tgttypes == null) || (tgttypes.equals(""))) {
				} else {
					targetTypes = tgttypes.split(";");
				}
			}

			if ("host_name".equals(prop.getPropertyName())) {
				String hosts = prop.getPropertyValue();
				if ((hosts == null) || (hosts.equals(""))) {
				} else {
					onHosts = hosts.split(";");
				}
			}
		}

		try {
			// Create and create-like both call createDynamicGroup, other saves call
			// modifyDynamicGroup; the returned id is kept in createJobExecId.
			if(this.isCreating() || this.isCreateLikeMode())
			{
				this.createJobExecId = DynamicGroupManager.createDynamicGroup(conn, targetName, targetTypes, onHosts, targetProps, owner,getTimezone(),isPrivPropagationEnabled());
			}
			else 
			{
				this.createJobExecId = DynamicGroupManager.modifyDynamicGroup(conn, targetName, targetTypes, onHosts, targetProps, owner,getTimezone(),isPrivPropagationEnabled());
			}
            
			// Charts, columns and preferences are saved through three separate procedures. Each
			// gets 0 for a create and 1 for an update at parameter 3, matching the flag commit
			// uses.
			String query = "BEGIN em_groups_ui.update_charts(?,?,?,?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, this.getTargetType());
			if(this.isCreating() || this.isCreateLikeMode())
				stmt.setInt(3, 0);
			else
				stmt.setInt(3, 1);
			
			stmt.setArray(4, getChartsArray(conn, this.getCharts()));
			stmt.execute();
			
			query = "BEGIN em_groups_ui.update_columns(?,?,?,?); END;";
			stmt2 = (OracleCallableStatement) conn.prepareCall(query);
			stmt2.clearParameters();
			stmt2.setString(1, targetName);
			stmt2.setString(2, this.getTargetType());
			if(this.isCreating() || this.isCreateLikeMode())
				stmt2.setInt(3, 0);
			else
				stmt2.setInt(3, 1);
			stmt2.setArray(4, getColumnsArray(conn, this.getColumns()));
			stmt2.execute();
			
			query = "BEGIN em_groups_ui.update_prefs(?,?,?,?); END;";
			stmt3 = (OracleCallableStatement) conn.prepareCall(query);
			stmt3.clearParameters();
			stmt3.setString(1, targetName);
			stmt3.setString(2, this.getTargetType());
			if(this.isCreating() || this.isCreateLikeMode())
				stmt3.setInt(3, 0);
			else
				stmt3.setInt(3, 1);
			stmt3.setArray(4, getPrefsArray(conn));
			stmt3.execute();
			// Called on every save; addToParentGrp itself does nothing when both parent lists are
			// empty.
			addToParentGrp(conn);
			
		} catch (SQLException e) {
			// SQL errors are rethrown as SQLException, and DynamicGroupException becomes
			// AdminObjectException, so callers see only those two types.
			m_log.debug("SQLException.." + e.getMessage());
			throw new SQLException(e.getMessage(), e);
		}

		catch (DynamicGroupException e) {
			m_log.debug("DynamicGroupException" + e.getMessage());
			throw new AdminObjectException(e.getMessage(), e);
		}

		finally {
			// All three statements are closed on success and on failure.
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt2);
			JDBCUtil.close(stmt3);
			JDBCUtil.close(conn);
		}
	}

	public void setAddFiltersSegmentBean(AddFiltersSegmentBean addFiltersSegmentBean) {
		this.addFiltersSegmentBean = addFiltersSegmentBean;
	}

	public AddFiltersSegmentBean getAddFiltersSegmentBean() {
		return addFiltersSegmentBean;
	}

	public void setDynamicMembersSize(int dynamicMembersSize) {
		this.dynamicMembersSize = dynamicMembersSize;
	}

	public int getDynamicMembersSize() {
		return dynamicMembersSize;
	}
	
	/**
	 * Sends pending parent group additions and removals for this group to
	 * em_groups_ui.add_to_groups in a single call.
	 */
	public void addToParentGrp(OracleConnection conn) throws SQLException {
		
		OracleCallableStatement pgStmt = null;
		
		String targetName = getName();
		if (targetName != null) {
			targetName = targetName.trim();
		}
		try {
			// Does nothing when both the add and the remove list are null or empty.
			if ((this.getAddToGroups() == null || this.getAddToGroups().isEmpty())
					&& ((this.getRemoveFromGroups() == null) || (this.getRemoveFromGroups().isEmpty()))) {
			} else {
				ArrayList<String> addToGroupsCopy = this.getAddToGroups();
				ArrayList<String> removeFromGroupsCopy = this.getRemoveFromGroups();
				Object[][] addToGroupsList = null;
				Object[][] removeFromGroupsList = null;
				if (addToGroupsCopy != null && !addToGroupsCopy.isEmpty()) {
					// Each parent name is paired with the type composite, in list order, to form
					// SMP_EMD_NVPAIR_ARRAY rows; a null or empty list leaves its rows null.
					addToGroupsList = new Object[addToGroupsCopy.size()][2];
					int counter = 0;
					for (String gi : addToGroupsCopy) {
						addToGroupsList[counter][0] = gi;
						addToGroupsList[counter++][1] = "composite";
					}
				}
				if (removeFromGroupsCopy != null && !removeFromGroupsCopy.isEmpty()) {
					removeFromGroupsList = new Object[removeFromGroupsCopy.size()][2];
					int counter = 0;
					for (String gi : removeFromGroupsCopy) {
						removeFromGroupsList[counter][0] = gi;
						removeFromGroupsList[counter++][1] = "composite";
					}
				}

				String query = "BEGIN em_groups_ui.add_to_groups(?,?,?,?); END;";
				ArrayDescriptor nvPairDesc = new ArrayDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
				Array addToGroupsArray = null;
				addToGroupsArray = new ARRAY(nvPairDesc, conn, addToGroupsList);
				Array removeFromGroupsArray = null;
				removeFromGroupsArray = new ARRAY(nvPairDesc, conn, removeFromGroupsList);
				pgStmt = (OracleCallableStatement) conn.prepareCall(query);
				pgStmt.clearParameters();
				// The group itself is passed with type composite, followed by the add array and
				// then the remove array.
				pgStmt.setString(1, targetName);
				pgStmt.setString(2, "composite");
				pgStmt.setArray(3, addToGroupsArray);
				pgStmt.setArray(4, removeFromGroupsArray);
				pgStmt.execute();
			}
		}catch (SQLException s) {
			// Rethrows SQL failures as a new SQLException with the original as cause; the
			// statement is closed in either case.
			throw new SQLException(s.getMessage(), s);
		}
		finally {
			JDBCUtil.close(pgStmt);
		}			
	}

}
