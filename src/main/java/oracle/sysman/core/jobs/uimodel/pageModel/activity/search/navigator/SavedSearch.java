/*
 * Models one saved job-activity search for the navigator: its name and display name, search
 * criteria, matched job runs with their count, and flags and an order for how it is shown.
 * SavedSearchComparator sorts instances by search order, and clone goes through a private copy
 * constructor. getDisplayNameUtil swaps the four built-in English search names for localized
 * bundle text. getTileWidth, getMessage and getInfoTileValues turn the name, count and criteria
 * into tile and banner values, and the count only changes through setJobRunsCount.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table.JobRunRow;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SavedSearch implements Cloneable {
	/**
	 * The three values kept in m_defaultStatus; only LOADED_BY_DEFAULT_BUT_DELETED makes
	 * isDeletedOutOfBoxSavedSearch return true.
	 */
	public final static int DO_NOT_LOAD_BY_DEFAULT = 0;
	public final static int LOAD_BY_DEFAULT = 1;
	public final static int LOADED_BY_DEFAULT_BUT_DELETED = 2;

	public static final int DEFAULT_INFO_TILE_WIDTH = 185;

	/**
	 * getDisplayNameUtil only localizes names whose status equals this value, which is the same
	 * number as LOAD_BY_DEFAULT.
	 */
	private final static int OUT_OF_BOX_SAVED_SEARCH_DEFAULT_STATUS = 1;

	/**
	 * Stored names of the built-in searches, matched case-insensitively, each with a same-named
	 * key in the message bundle.
	 */
	private final static String OUT_OF_BOX_SAVED_SEARCH_NAME_1 = "Jobs with Problems in the Last 24 Hrs";
	private final static String OUT_OF_BOX_SAVED_SEARCH_NAME_2 = "Activity in Last 24 hrs";
	private final static String OUT_OF_BOX_SAVED_SEARCH_NAME_3 = "Jobs Scheduled for Next 24 hrs";
	private final static String OUT_OF_BOX_SAVED_SEARCH_NAME_4 = "My Jobs";

	/**
	 * Raw comparator that casts both arguments, so anything but a SavedSearch throws
	 * ClassCastException.
	 */
	public static class SavedSearchComparator implements Comparator {
		public SavedSearchComparator() {
		}

		@Override
		public int compare(Object o1, Object o2) {
			// Ascending by search order, with equal orders returning 0 so a stable sort keeps
			// their input order.
			int comparisonResult = 0;

			int searchOrder1 = ((SavedSearch) o1).getSearchOrder();
			int searchOrder2 = ((SavedSearch) o2).getSearchOrder();

			//Order saved searches by their search order
			if (searchOrder1 < searchOrder2) {
				comparisonResult = -1;
			} else if (searchOrder1 > searchOrder2) {
				comparisonResult = 1;
			}

			return comparisonResult;
		}

	}

	private String m_name = null;
	private String m_displayName = null;
	private boolean m_disabled = false;
	private List<SearchCriteria> m_searchCriteriaList = null;
	private boolean m_defaultSearch = false;
	private boolean m_displayOnNavigator = false;
	private int m_searchOrder = 0;
	private List<JobRunRow> m_jobRuns = null;
	private int m_defaultStatus = DO_NOT_LOAD_BY_DEFAULT;
	private boolean m_selectedBanner = false;
	private int m_jobRunsCount = 0;

	public SavedSearch() {
		super();
	}

	/**
	 * statOnTop is stored as the display-on-navigator flag, and the criteria list is kept by
	 * reference, not copied.
	 */
	public SavedSearch(final String name, final String displayName, final boolean defaultSearch,
			final boolean statOnTop, final int searchOrder, final int defaultStatus,
			final List<SearchCriteria> searchCriteriaList) {

		super();

		m_name = name;
		m_displayName = displayName;
		m_defaultSearch = defaultSearch;
		m_displayOnNavigator = statOnTop;
		m_searchOrder = searchOrder;
		m_defaultStatus = defaultStatus;
		m_searchCriteriaList = searchCriteriaList;
	}

	/**
	 * Copies field values, so the clone shares the criteria and job-run lists with the source; the
	 * disabled and selected-banner flags are not copied and stay false.
	 */
	private SavedSearch(SavedSearch savedSearchToClone) {
		m_name = savedSearchToClone.getName();
		m_displayName = savedSearchToClone.getDisplayName();
		m_defaultSearch = savedSearchToClone.isDefaultSearch();
		m_displayOnNavigator = savedSearchToClone.isDisplayOnNavigator();
		m_searchOrder = savedSearchToClone.getSearchOrder();
		m_searchCriteriaList = savedSearchToClone.getSearchCriteriaList();
		m_jobRuns = savedSearchToClone.getJobRuns();
		m_defaultStatus = savedSearchToClone.getDefaultStatus();
		m_jobRunsCount = savedSearchToClone.getJobRunsCount();
	}

	public void setName(final String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public String getTestName() {
		return m_name;
	}

	public void setSearchCriteriaList(final List<SearchCriteria> searchCriteriaList) {
		m_searchCriteriaList = searchCriteriaList;
	}

	public static Comparator<SavedSearch> getSavedSearchComparator() {
		return new SavedSearchComparator();
	}

	public List<SearchCriteria> getSearchCriteriaList() {
		return m_searchCriteriaList;
	}

	/**
	 * Returns the stored count, not the size of the job-run list.
	 */
	public int getMetric() {
		return m_jobRunsCount;
	}

	public String getMessage() {
		final StringBuffer message = new StringBuffer();

		// For a count of 5 and the name "My Jobs" this yields "5 My Jobs".
		return message.append(getMetric()).append(" ").append(getName()).toString();
	}

	public void setDisabled(final boolean disabled) {
		m_disabled = disabled;
	}

	public boolean isDisabled() {
		return m_disabled;
	}

	public void setDefaultSearch(final boolean defaultSearch) {
		m_defaultSearch = defaultSearch;
	}

	public boolean isDefaultSearch() {
		return m_defaultSearch;
	}

	public void setDisplayOnNavigator(final boolean displayOnNavigator) {
		m_displayOnNavigator = displayOnNavigator;
	}

	public boolean isDisplayOnNavigator() {
		return m_displayOnNavigator;
	}

	public void setSearchOrder(final int searchOrder) {
		m_searchOrder = searchOrder;
	}

	public int getSearchOrder() {
		return m_searchOrder;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		final SavedSearch clonedSavedSearch = new SavedSearch(this);
		return clonedSavedSearch;
	}

	/**
	 * Roughly 8 pixels per name character with a floor of the default width: a 30-character name
	 * gives 240, a 10-character name gives 80 and is raised to 185, and a null name keeps 185.
	 */
	public int getTileWidth() {
		int bannerWidth = DEFAULT_INFO_TILE_WIDTH;
		if (m_name != null) {
			bannerWidth = m_name.length() * 8;
			if (bannerWidth < DEFAULT_INFO_TILE_WIDTH) {
				bannerWidth = DEFAULT_INFO_TILE_WIDTH;
			}
		}
		return bannerWidth;
	}

	public void setDefaultStatus(final int m_defaultStatus) {
		this.m_defaultStatus = m_defaultStatus;
	}

	public int getDefaultStatus() {
		return m_defaultStatus;
	}

	public boolean isDeletedOutOfBoxSavedSearch() {
		return (m_defaultStatus == LOADED_BY_DEFAULT_BUT_DELETED);
	}

	public void setSelectedBanner(final boolean selectedBanner) {
		m_selectedBanner = selectedBanner;
	}

	public boolean isSelectedBanner() {
		return m_selectedBanner;
	}

	public void setJobRuns(final List<JobRunRow> jobRuns) {
		m_jobRuns = jobRuns;
	}

	public List<JobRunRow> getJobRuns() {
		return m_jobRuns;
	}

	public void setDisplayName(final String m_displayName) {
		this.m_displayName = m_displayName;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * Returns searchName unchanged unless the status is the built-in value and the name is one of
	 * the four built-in names.
	 */
	public static String getDisplayNameUtil(final String searchName, final Integer defaultStatus) {
		String displayName = null;

		// Auto-unboxing here makes a null defaultStatus throw NullPointerException.
		if (defaultStatus == OUT_OF_BOX_SAVED_SEARCH_DEFAULT_STATUS) {
			final ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg",
					AdfUtil.getClientLocale());

			// With the built-in status, a null searchName throws here because equalsIgnoreCase is
			// called on it.
			if (searchName.equalsIgnoreCase(OUT_OF_BOX_SAVED_SEARCH_NAME_1)) {
				displayName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_1");
			} else if (searchName.equalsIgnoreCase(OUT_OF_BOX_SAVED_SEARCH_NAME_2)) {
				displayName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_2");
			} else if (searchName.equalsIgnoreCase(OUT_OF_BOX_SAVED_SEARCH_NAME_3)) {
				displayName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_3");
			} else if (searchName.equalsIgnoreCase(OUT_OF_BOX_SAVED_SEARCH_NAME_4)) {
				displayName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_4");
			} else {
				displayName = searchName;
			}
		} else {
			displayName = searchName;
		}

		return displayName;
	}

	/**
	 * Builds a single-row list whose one pair is the job-run count and a label.
	 */
	public List<String[]> getInfoTileValues() {

		List<String[]> infoTileValues = new ArrayList<String[]>();

		//Get Locale specific resource bundle.
		final ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(),
				"oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg");

		// The generic run label is the fallback, used when no criterion is the success-status
		// criterion.
		String infoTileLabel = bundle.getString("SAVED_SEARCH_INFO_TILE_RUN_LBL");
		// A null criteria list throws NullPointerException here; the first criterion whose
		// internal name matches the success-status type supplies its UI value as the label.
		for (SearchCriteria searchCriteria : this.getSearchCriteriaList()) {
			if (CriteriaType.STATUS_SUCCESS.getInternalName().equalsIgnoreCase(searchCriteria.getInternalName())) {
				infoTileLabel = searchCriteria.getUiCriteriaValue();
				break;
			}
		}
		infoTileValues.add(new String[] { String.valueOf(getMetric()), infoTileLabel });

		return infoTileValues;
	}

	public int getJobRunsCount() {
		return m_jobRunsCount;
	}

	public void setJobRunsCount(final int jobRunsCount) {
		m_jobRunsCount = jobRunsCount;
	}

}
