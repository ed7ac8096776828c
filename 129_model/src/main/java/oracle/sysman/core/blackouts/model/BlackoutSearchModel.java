/*
 * Backs a blackout search screen by holding the search inputs in a SearchCriteria, running the
 * search through BlackoutDAO and turning the results into BlackoutSearchRowData rows kept in
 * m_blackoutsList. The search mode read from getSearchBy picks the path: target searches build one
 * parent row per target, with child rows when a target has several blackouts, while blackout
 * searches build flat rows and count them per status in blkStatusBreakup. search appends to the
 * current list, and reset replaces it with an empty one, so reset is expected between searches.
 * Target type lists for the filters come from PL/SQL functions that return cursors and are sorted
 * by display label. The lookup methods and initDiagnosticsProperty close the Connection they are
 * given.
 */
package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutDumpDAO;
import oracle.sysman.core.common.blackouts.enums.BlackoutUIStatus;
import oracle.sysman.core.common.blackouts.model.TgtOccurrenceHistory;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.core.common.blackouts.search.BlackoutSearchCriteria;
import oracle.sysman.core.common.blackouts.search.BlackoutSearchResult;
import oracle.sysman.core.common.blackouts.search.TargetSearchCriteria;
import oracle.sysman.core.common.blackouts.search.TargetSearchResult;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BlackoutSearchModel extends EMObject implements RefreshListener {

	/**
	 * Rows shown in the results table; search adds to this list and never clears it, so earlier
	 * results stay until reset or setBlackoutsList replaces it.
	 */
	private List<BlackoutSearchRowData> m_blackoutsList = new ArrayList<BlackoutSearchRowData>();
	
	private BlackoutPropsBean blkPropsBean;

	/**
	 * Starts as an empty row rather than null, and reset puts a fresh empty row back, so bindings
	 * that read the selection always get an object.
	 */
	private BlackoutSearchRowData selectedRow = new BlackoutSearchRowData();

	/**
	 * Used as the cursor fetch size, so rows from the target type functions are pulled 100 at a
	 * time.
	 */
	private static final int FETCH_SIZE_100 = 100;

	private Logger m_log = Logger.getLogger(BlackoutSearchModel.class);

	private boolean showDetails = false;

private List<TgtOccurrenceHistory> targetOccurenceHistory = new ArrayList<TgtOccurrenceHistory>();

private List<TgtOccurrenceHistory> occurenceHistory = new ArrayList<TgtOccurrenceHistory>();

	private BlackoutTarget selRowForOccurenceHistory;
	
	private boolean createBlk = true;

	private boolean createBrownout = false;
	
	/**
	 * Maps a blackout status to a count held as a decimal string; it is rebuilt only by
	 * blackout-mode searches and filled by fillRowDataBlackout.
	 */
	private Map<String, String> blkStatusBreakup = new HashMap<String, String>();

	private String functionalHeaderText;

	/**
	 * Backing store for most search inputs; the plain getters and setters below forward to it, so
	 * replacing it with setSearchCriteria swaps every filter at once.
	 */
	private SearchCriteria searchCriteria = new SearchCriteria();

	private String navFromGroupHome = "false";
	
	private boolean dataInitialized = false;

	public void setSearchBy(String m_searchBy) {
		getSearchCriteria().setSearchBy(m_searchBy);
	}

	/**
	 * Returns the screen to its blank state by dropping the child tree, the result rows and the
	 * selection, and marking the data as not initialized.
	 */
	public void reset() {

		String modelId = "viewScope.core_blackout_search_tree_model";
		// Looks up the view-scoped tree model through an EL expression; reset expects that bean to
		// exist in view scope and to be a BlackoutSearchTreeModel, or the cast or the next call
		// fails.
		BlackoutSearchTreeModel blkSearchTree = (BlackoutSearchTreeModel) AdfUtil
				.resolveVariable(modelId);

		blkSearchTree.setChildPropertyTreeModel(null);
		this.setBlackoutsList(new ArrayList<BlackoutSearchRowData>());
		this.setSelectedRow(new BlackoutSearchRowData());
		this.setShowDetails(false);
		this.setDataInitialized(false);
	}

	public String getSearchBy() {
		return getSearchCriteria().getSearchBy();
	}

	public void setEndDateEnd(Date m_endDateEnd) {
		getSearchCriteria().setEndDateEnd(m_endDateEnd);
	}

	public Date getEndDateEnd() {
		return getSearchCriteria().getEndDateEnd();
	}

	public void setEndDateStr(Date m_endDateStr) {
		getSearchCriteria().setEndDateStr(m_endDateStr);
	}

	public Date getEndDateStr() {
		return getSearchCriteria().getEndDateStr();
	}

	public void setBlackoutsList(List<BlackoutSearchRowData> m_blackoutsList) {
		this.m_blackoutsList = m_blackoutsList;
	}

	public List<BlackoutSearchRowData> getBlackoutsList() {
		return m_blackoutsList;
	}

	public void setSearchBlackoutName(String m_searchBlackoutName) {
		getSearchCriteria().setSearchBlackoutName(m_searchBlackoutName);
	}

	public String getSearchBlackoutName() {
		return getSearchCriteria().getSearchBlackoutName();
	}

	public void setSearchTargetType(String searchTargetType) {
		getSearchCriteria().setSearchTargetType(searchTargetType);
	}

	public String getSearchTargetType() {
		return getSearchCriteria().getSearchTargetType();
	}

	public void setSearchType(String searchType) {
		getSearchCriteria().setSearchType(searchType);
	}

	public String getSearchType() {
		return getSearchCriteria().getSearchType();
	}

	public void setSearchBlackoutType(String m_searchBlackoutType) {
		getSearchCriteria().setSearchBlackoutType(m_searchBlackoutType);
	}

	public String getSearchBlackoutType() {
		return getSearchCriteria().getSearchBlackoutType();
	}

	public void setSearchTargetName(String searchTargetName) {
		getSearchCriteria().setSearchTargetName(searchTargetName);
	}

	public String getSearchTargetName() {
		return getSearchCriteria().getSearchTargetName();
	}

	public void setSearchParentType(String searchParentType) {
		getSearchCriteria().setSearchParentType(searchParentType);
	}

	public String getSearchParentType() {
		return getSearchCriteria().getSearchParentType();
	}

	public void setSearchParentName(String searchParentName) {
		getSearchCriteria().setSearchParentName(searchParentName);
	}

	public String getSearchParentName() {
		return getSearchCriteria().getSearchParentName();
	}

	public void setBlkSearchType(String blkSearchType) {
		getSearchCriteria().setBlkSearchType(blkSearchType);
	}

	public String getBlkSearchType() {
		return getSearchCriteria().getBlkSearchType();
	}

	public void setBlkPropsBean(BlackoutPropsBean blkPropsBean) {
		this.blkPropsBean = blkPropsBean;
	}

	public BlackoutPropsBean getBlkPropsBean() {
		return blkPropsBean;
	}

	public void setBlkType(String blkType) {
		getSearchCriteria().setBlkType(blkType);
	}

	public String getBlkType() {
		return getSearchCriteria().getBlkType();
	}

	
	/**
	 * Takes the target path for "targets" and the blackout path for "blackout"; any other mode
	 * returns without touching the list. DAO exceptions propagate to the caller.
	 */
	public void search(Connection conn) throws Exception
	{
		if("targets".equals(getSearchBy())){
			TargetSearchCriteria searchCriteria = new TargetSearchCriteria();

			// Maps the status string from the UI to the enum by comparing it with each constant's
			// display string; when nothing matches, no status is set on the criteria.
			if (BlackoutUIStatus.ACTIVE_BLACKOUTS.getBlackoutUIStatusString()
					.equals(getBlkSearchType())) {

				searchCriteria
						.setBlackoutStatus(BlackoutUIStatus.ACTIVE_BLACKOUTS);
			} else if (BlackoutUIStatus.SCHEDULED_BLACKOUTS
					.getBlackoutUIStatusString().equals(getBlkSearchType())) {
				searchCriteria
						.setBlackoutStatus(BlackoutUIStatus.SCHEDULED_BLACKOUTS);
			} else if (BlackoutUIStatus.HISTORIC_BLACKOUTS
					.getBlackoutUIStatusString().equals(getBlkSearchType())) {
				searchCriteria
						.setBlackoutStatus(BlackoutUIStatus.HISTORIC_BLACKOUTS);
			}else if (BlackoutUIStatus.ALL_BLACKOUTS.getBlackoutUIStatusString()
					.equals(getBlkSearchType()))	{
				searchCriteria.setBlackoutStatus(BlackoutUIStatus.ALL_BLACKOUTS);
			}

			searchCriteria.setTargetName(getSearchTargetName());
			searchCriteria.setShowMembers(isShowIncludedTargets());
			// The "None" choice from the type filter is sent as null rather than as a type named
			// "None"; the parent type filter below follows the same rule.
			if("None".equals(getSearchTargetType())){
				searchCriteria.setTargetType(null);
			}else{
				searchCriteria.setTargetType(getSearchTargetType());
			}

			searchCriteria.setParentTargetName(getSearchParentName());
			if("None".equals(getSearchParentType())){
				searchCriteria.setParentTargetType(null);
			}else{
				searchCriteria.setParentTargetType(getSearchParentType());
			}
			// Each key is a target and its value holds that target's search results; rows are
			// added in the map's iteration order.
			Map<BlackoutTarget, List<TargetSearchResult>>  targetSearchTree = BlackoutDAO
					.getInstance().getTargetSearchResults(conn, searchCriteria);
			for (Map.Entry<BlackoutTarget, List<TargetSearchResult>> targetSearchResult : targetSearchTree
					.entrySet()) {
				BlackoutSearchRowData parent = new BlackoutSearchRowData();
				parent.setTargetName(targetSearchResult.getKey().getTargetName());
				parent.setTargetType(targetSearchResult.getKey().getTargetType());
				parent.setParent(true);
				// When a target has several results, the parent row keeps only the target identity
				// and each result becomes a child row. With exactly one, the blackout fields go
				// straight onto the parent. Each value list must hold at least one entry, because
				// get(0) is called on it.
				if(targetSearchResult.getValue().size() > 1)
				{
					for(TargetSearchResult searchResult: targetSearchResult.getValue())
					{
						BlackoutSearchRowData child = new BlackoutSearchRowData();
						fillRowDataTarget(child, searchResult);
						parent.getChildren().add(child);
					}
				}else
				{
					fillRowDataTarget(parent, targetSearchResult.getValue().get(0));
				}

				m_blackoutsList.add(parent);
			}
		}
		else if("blackout".equals(getSearchBy()))
		{
			BlackoutSearchCriteria searchCriteria = new BlackoutSearchCriteria();

			searchCriteria.setBlackoutName(getSearchBlackoutName());

			// "notifBlackout" maps to type 0 and "patchBlk" to type 1; any other value leaves the
			// blackout type unset on the criteria.
			if ("notifBlackout".equals(getBlkType())) {
				searchCriteria.setBlackoutType(0);

			} else if ("patchBlk".equals(getBlkType())) {
				searchCriteria.setBlackoutType(1);
			}

			if (BlackoutUIStatus.ACTIVE_BLACKOUTS.getBlackoutUIStatusString()
					.equals(getBlkSearchType())) {
				searchCriteria
						.setBlackoutStatus(BlackoutUIStatus.ACTIVE_BLACKOUTS);
			} else if (BlackoutUIStatus.SCHEDULED_BLACKOUTS
					.getBlackoutUIStatusString().equals(getBlkSearchType())) {
				searchCriteria.setBlackoutStatus(BlackoutUIStatus.SCHEDULED_BLACKOUTS);
			} else if (BlackoutUIStatus.HISTORIC_BLACKOUTS
					.getBlackoutUIStatusString().equals(getBlkSearchType())) {
				searchCriteria.setBlackoutStatus(BlackoutUIStatus.HISTORIC_BLACKOUTS);
			}else if (BlackoutUIStatus.ALL_BLACKOUTS.getBlackoutUIStatusString()
					.equals(getBlkSearchType()))	{
				searchCriteria.setBlackoutStatus(BlackoutUIStatus.ALL_BLACKOUTS);
			}

			// The date range for the search comes from the EndDateStr and EndDateEnd fields, which
			// give the start and the end of the range.
			searchCriteria.setSearchStartDate(getEndDateStr());
			searchCriteria.setSearchEndDate(getEndDateEnd());
			
			List<BlackoutSearchResult> blackoutSearchResults = BlackoutDAO
					.getInstance().getBlackoutSearchResults(conn, searchCriteria);
			
			// A new map is created before the rows are filled so the counts describe only this
			// search, because fillRowDataBlackout adds to whatever map is current.
			blkStatusBreakup = new HashMap<String, String>();
			for (BlackoutSearchResult searchResult : blackoutSearchResults) {
				
				BlackoutSearchRowData searchRow = new BlackoutSearchRowData();
				
				fillRowDataBlackout(searchRow, searchResult);
				
				m_blackoutsList.add(searchRow);
			}
		}
	}
	
	/**
	 * Copies one target search result onto a row, including the per-target blackout status and the
	 * full-blackout string that fillRowDataBlackout does not set, and leaves the status counts
	 * untouched.
	 */
	public void fillRowDataTarget(BlackoutSearchRowData searchRow, TargetSearchResult searchResult)
	{
		searchRow.setBlkName(searchResult.getBlackoutName());
		searchRow.setBlkType(searchResult.getBlackoutType());
		searchRow.setOwner(searchResult.getCreatedBy());
		searchRow.setLastUpdatedBy(searchResult.getModifiedBy());
		searchRow.setStartDate(searchResult.getStartTime());
		searchRow.setEndDate(searchResult.getEndTime());
		searchRow.setTimezoneRegion(searchResult.getTimezoneRegion());
		searchRow.setRepeat(searchResult.getFrequency());
		searchRow.setBlkStatus(searchResult.getBlackoutStatus());
		searchRow.setTgtBlkStatus(searchResult.getTargetBlackoutStatus());
		searchRow.setBlkGuid(searchResult.getBlackoutGuid());
		searchRow.setReason(searchResult.getBlackoutReason());
		searchRow.setDuration(searchResult.getDurationString());
		searchRow.setFullBlk(searchResult.getFullBlackoutString());
	}
	
	/**
	 * Copies one blackout result onto a row and adds it to the status counts; because it updates
	 * blkStatusBreakup, calling it outside search adds to counts left from the last search.
	 */
	public void fillRowDataBlackout(BlackoutSearchRowData searchRow, BlackoutSearchResult searchResult)
	{
		searchRow.setBlkName(searchResult.getBlackoutName());
		searchRow.setBlkType(searchResult.getBlackoutType());
		searchRow.setOwner(searchResult.getCreatedBy());
		searchRow.setLastUpdatedBy(searchResult.getModifiedBy());
		searchRow.setStartDate(searchResult.getStartTime());
		searchRow.setEndDate(searchResult.getEndTime());
		searchRow.setTimezoneRegion(searchResult.getTimezoneRegion());
		searchRow.setRepeat(searchResult.getFrequency());
		searchRow.setBlkStatus(searchResult.getBlackoutStatus());
		searchRow.setBlkGuid(searchResult.getBlackoutGuid());
		searchRow.setReason(searchResult.getBlackoutReason());
		searchRow.setDuration(searchResult.getDurationString());
		
		// The count is kept as a string, so each hit parses, increments and stores it again. For
		// example, statuses Active, Active, Ended give {"Active":"2","Ended":"1"}.
		if (!blkStatusBreakup
				.containsKey(searchResult.getBlackoutStatus())) {
			blkStatusBreakup.put(searchResult.getBlackoutStatus(),
					Integer.toString(1));
		} else {
			int count = Integer.parseInt(blkStatusBreakup.get(searchResult
					.getBlackoutStatus()));
			count++;
			blkStatusBreakup.put(searchResult.getBlackoutStatus(),
					Integer.toString(count));
		}
	}

	public void setSelectedRow(BlackoutSearchRowData selectedRow) {
		this.selectedRow = selectedRow;
	}

	public BlackoutSearchRowData getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Returns (value, label) pairs for the target type filter. The label is the localized type
	 * name, or the raw type when no localized name exists. The list is sorted by label. The given
	 * connection is closed before returning, so callers must not use it again.
	 */
	public List<NVPair> getBlackoutSearchTargetTypes(Connection conn) {

		OracleCallableStatement stmt = null;
		ResultSet result = null;
		String targetType = "";
		String targetTypeLabel = "";
		List<NVPair> targetTypes = new ArrayList<NVPair>();
		try {

			// The PL/SQL function returns a ref cursor, so parameter 1 is registered as an OUT
			// cursor and read with getCursor after execute.
			stmt = (OracleCallableStatement) conn
					.prepareCall("begin ? := mgmt_blackout_ui.get_target_types; end; ");
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setFetchSize(FETCH_SIZE_100);
			stmt.execute();
			result = stmt.getCursor(1);

			if (result != null) {
				// The column index is looked up once, before the loop, rather than by name for
				// every row.
				int ttIndx = result.findColumn("target_type");

				while (result.next()) {
					targetType = result.getString(ttIndx);
					targetTypeLabel = TargetMetricUtil
							.getLocalizedTargetTypeLabel(targetType);

					if (LangUtil.isEmpty(targetTypeLabel)) {
						targetTypeLabel = targetType;
					}
					NVPair tgt = new NVPair(targetType, targetTypeLabel);

					targetTypes.add(tgt);
				}
			}
		} catch (Exception e) {
			m_log.severe(
					"Error getting blackout-able target types: "
							+ e.getMessage(), e);
		} finally {

			// Close all the resources that were opened, regardless of whether
			// the exception was thrown or not
			JDBCUtil.close(conn, stmt, result);
		}
		Collections.sort(targetTypes, new compareTargetTypeMaps());
		return targetTypes;
	}

	/**
	 * Works like getBlackoutSearchTargetTypes but reads the parent type function, then always adds
	 * "host" to the list. It also closes the given connection.
	 */
	public List<NVPair> getBlackoutSearchParentTargetTypes(Connection conn) {

		OracleCallableStatement stmt = null;
		ResultSet result = null;
		String targetType = "";
		String targetTypeLabel = "";
		List<NVPair> parentTargetTypes = new ArrayList<NVPair>();

		try {

			stmt = (OracleCallableStatement) conn
					.prepareCall("begin ? := mgmt_blackout_ui.get_parent_target_types; end; ");
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setFetchSize(FETCH_SIZE_100);
			stmt.execute();
			result = stmt.getCursor(1);

			if (result != null) {
				int ttIndx = result.findColumn("target_type");

				while (result.next()) {
					targetType = result.getString(ttIndx);
					targetTypeLabel = TargetMetricUtil
							.getLocalizedTargetTypeLabel(targetType);

					if (LangUtil.isEmpty(targetTypeLabel)) {
						targetTypeLabel = targetType;
					}
					NVPair tgt = new NVPair(targetType, targetTypeLabel);

					parentTargetTypes.add(tgt);
				}
			}
		} catch (Exception e) {
			m_log.severe(
					"Error getting blackout-able target types: "
							+ e.getMessage(), e);
		} finally {

			// Close all the resources that were opened, regardless of whether
			// the exception was thrown or not
			JDBCUtil.close(conn, stmt, result);
		}
		// Added after the query whether or not it succeeded; if the cursor also returned host, the
		// list holds it twice.
		parentTargetTypes.add(new NVPair("host", TargetMetricUtil
				.getLocalizedTargetTypeLabel("host")));
		Collections.sort(parentTargetTypes, new compareTargetTypeMaps());
		return parentTargetTypes;
	}

	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
	}

	public boolean isShowDetails() {
		return showDetails;
	}

	/**
	 * Used by target searches, which pass this flag to TargetSearchCriteria.setShowMembers.
	 */
	public void setShowIncludedTargets(boolean showIncludedTargets) {
		getSearchCriteria().setShowIncludedTargets(showIncludedTargets);
	}

	public boolean isShowIncludedTargets() {
		return getSearchCriteria().isShowIncludedTargets();
	}
	
	public void setTargetOccurenceHistory(List<TgtOccurrenceHistory> targetOccurenceHistory)
	{
		this.targetOccurenceHistory = targetOccurenceHistory;
	}
	
	public List<TgtOccurrenceHistory> getTargetOccurenceHistory()
	{
		return targetOccurenceHistory;
	}

	public void setSelRowForOccurenceHistory(
			BlackoutTarget selRowForOccurenceHistory) {
		this.selRowForOccurenceHistory = selRowForOccurenceHistory;
	}

	public BlackoutTarget getSelRowForOccurenceHistory() {
		return selRowForOccurenceHistory;
	}

	public void setShowIncludedTargetsStr(String showIncludedTargetsStr) {
		getSearchCriteria().setShowIncludedTargetsStr(showIncludedTargetsStr);
	}

	public String getShowIncludedTargetsStr() {
		return getSearchCriteria().getShowIncludedTargetsStr();
	}
	
	public void setCreateBlk(boolean createBlk) {
		this.createBlk = createBlk;
	}

	public boolean isCreateBlk() {
		return createBlk;
	}

	public void setCreateBrownout(boolean createBrownout) {
		this.createBrownout = createBrownout;
	}

	public boolean isCreateBrownout() {
		return createBrownout;
	}

	public void setBlkStatusBreakup(Map<String, String> blkStatusBreakup) {
		this.blkStatusBreakup = blkStatusBreakup;
	}

	public Map<String, String> getBlkStatusBreakup() {
		return blkStatusBreakup;
	}
	/**
	 * Returns a new list of the status keys, or an empty list when no counts exist; the order
	 * follows HashMap iteration and is not sorted.
	 */
	public List<String> getBlkStatusBreakupKeys()
	{
		if(!LangUtil.isEmpty(blkStatusBreakup.keySet()))
		{
			return new ArrayList<String>(blkStatusBreakup.keySet());
		}
		return new ArrayList<String>();
	}
	
	/**
	 * Orders pairs by display value, falling back to the name when the value is empty, using
	 * case-sensitive String.compareTo.
	 */
	public class compareTargetTypeMaps implements
			Comparator<NVPair> {

		public int compare(NVPair o1, NVPair o2) {
			if ((o1 == null && o2 != null) || (o2 == null && o1 != null)) {
				return 0;
			} else if (o1 == null && o2 == null) {
				return 1;
			} else {
				// For example, ("oracle_database", "Database Instance") sorts before ("host",
				// "Host") because it compares the labels "Database Instance" and "Host".
				String o1typeDispName = o1.getValue();
				String o2typeDispName = o2.getValue();

				if (LangUtil.isEmpty(o1typeDispName)) {
					o1typeDispName = o1.getName();
				}
				if (LangUtil.isEmpty(o2typeDispName)) {
					o2typeDispName = o2.getName();
				}

				int res = (o1typeDispName).compareTo(o2typeDispName);
				if (res != 0) {
					return res;
				}
				return res;
			}
		}
	}
	public void setOccurenceHistory(
			List<TgtOccurrenceHistory> occurenceHistory) {
		this.occurenceHistory = occurenceHistory;
	}

	public List<TgtOccurrenceHistory> getOccurenceHistory() {
		return occurenceHistory;
	}

	public void setFunctionalHeaderText(String functionalHeaderText) {
		this.functionalHeaderText = functionalHeaderText;
	}

	public String getFunctionalHeaderText() {
		return functionalHeaderText;
	}

	public void setSearchCriteria(SearchCriteria searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}
	
	public void setNavFromGroupHome(String navFromGroupHome) {
		this.navFromGroupHome = navFromGroupHome;
	}

	public String getNavFromGroupHome() {
		return navFromGroupHome;
	}
	
	public void setDataInitialized(boolean dataInitialized) {
		this.dataInitialized = dataInitialized;
	}

	public boolean isDataInitialized() {
		return dataInitialized;
	}
	
/**
 * Null until initDiagnosticsProperty runs, so callers can tell a flag that was never loaded from a
 * false one.
 */
private Boolean m_diagnosticsEnabled = null;
	
	/**
	 * Loads the diagnostics flag through BlackoutDumpDAO and closes the connection in all cases; a
	 * DAO exception still propagates after the close and leaves the flag as it was.
	 */
	public void initDiagnosticsProperty(Connection conn)
	{
		BlackoutDumpDAO blackoutDumpDAO = BlackoutDumpDAO.getInstance();
		try
		{
			m_diagnosticsEnabled = blackoutDumpDAO.isBlackoutDiagnosticsEnabled(conn);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
	
	public Boolean getDiagnosticsEnabled()
	{
		return m_diagnosticsEnabled;
	}
}
