/*
 * Describes one service request query as a mutable bean: target identity, fetch flags, a submitted
 * or draft state, a sort key and direction, a row window and one optional field filter. The
 * ORDERBY constants are the sortable keys, and a static block gathers them into SORTABLE_FIELDS
 * when the class loads. The FILTER_FLD_NAME constants name the fields a filter can target. Without
 * any setter calls a query asks for rows 1 to 100 of submitted requests, sorted ascending by
 * problem statement. equals and hashCode both cover every instance field, so two queries built
 * with identical settings compare equal and hash alike.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.sr;

import java.util.ArrayList;
import java.util.List;

public class SRQuery {
	/**
	 * Sort keys are matched by their string values, not their constant names: ORDERBY_PRIORITY is
	 * "severity", ORDERBY_SR_NUMBER is "num", ORDERBY_CREATED_ON is "createdByMilli", and "created
	 * by" and "last updated" contain spaces.
	 */
	public static final String ORDERBY_PROLEM_STATEMENT = "problemStatement";
	public static final String ORDERBY_SR_NUMBER = "num";
	public static final String ORDERBY_PRODUCT = "product";
	public static final String ORDERBY_PRODUCT_VERSION = "productVersion";
	public static final String ORDERBY_PLATFORM = "platform";
	public static final String ORDERBY_PRIORITY = "severity";
	public static final String ORDERBY_CREATED_BY = "created by";
	public static final String ORDERBY_STATUS = "status";
	public static final String ORDERBY_CREATED_ON = "createdByMilli";
	public static final String ORDERBY_UPDATED_ON = "last updated";
	public static final String ORDERBY_SUPPORT_ID = "supportId";
	public static final String ORDERBY_CUSTOMER_NAME = "customerName";
	public static final String ORDERBY_CURRENT_CONTACT_NAME = "currentContactName";
	public static final String ORDERBY_LEGACY_SR_NUMBER = "migratedSR";
	public static final String ORDERBY_CUSTOMER_TRACKING_NUMBER = "customerRefNumber";

	/**
	 * The two values the state field takes in the shown code; a new query starts at
	 * STATE_SUBMITTED.
	 */
	public static final String STATE_SUBMITTED = "submitted";
	public static final String STATE_DRAFT = "draft";
	/**
	 * Together these form the default window, so a fresh query covers rows 1 through 100.
	 */
	public static final int DEFAULT_FIRST_ROW = 1;
	public static final int DEFAULT_LAST_ROW = 100;
	/**
	 * Values for filterFieldName; each one pairs with a filterFieldValue giving the text or value
	 * to match on that field.
	 */
	public static final String FILTER_FLD_NAME_SR_NUM = "sr_number";
	public final static String FILTER_FLD_NAME_CONTACT = "sr_owner";
	
	public final static String FILTER_FLD_NAME_CUST_TRACKING_NUM = "cust_ref_num";
	public final static String FILTER_FLD_NAME_PROBLEM_SUMMARY = "sr_stmt";
	public final static String FILTER_FLD_NAME_SEVERITY = "severity";

	/**
	 * Holds the 15 ORDERBY values, filled once at class load in the order the constants are
	 * declared, so a requested sort key can be checked against it with contains.
	 */
	public static final List<String> SORTABLE_FIELDS = new ArrayList<String>();

	static {
		SORTABLE_FIELDS.add(ORDERBY_PROLEM_STATEMENT);
		SORTABLE_FIELDS.add(ORDERBY_SR_NUMBER);
		SORTABLE_FIELDS.add(ORDERBY_PRODUCT);
		SORTABLE_FIELDS.add(ORDERBY_PRODUCT_VERSION);
		SORTABLE_FIELDS.add(ORDERBY_PLATFORM);
		SORTABLE_FIELDS.add(ORDERBY_PRIORITY);
		SORTABLE_FIELDS.add(ORDERBY_CREATED_BY);
		SORTABLE_FIELDS.add(ORDERBY_STATUS);
		SORTABLE_FIELDS.add(ORDERBY_CREATED_ON);
		SORTABLE_FIELDS.add(ORDERBY_UPDATED_ON);
		SORTABLE_FIELDS.add(ORDERBY_SUPPORT_ID);
		SORTABLE_FIELDS.add(ORDERBY_CUSTOMER_NAME);
		SORTABLE_FIELDS.add(ORDERBY_CURRENT_CONTACT_NAME);
		SORTABLE_FIELDS.add(ORDERBY_LEGACY_SR_NUMBER);
		SORTABLE_FIELDS.add(ORDERBY_CUSTOMER_TRACKING_NUMBER);
	}

	private String targetGuid;
	private String targetName;
	private String targetType;
	/**
	 * These boolean flags default to false, and each one takes part in equals and hashCode.
	 */
	private boolean fetchDetails;
	private boolean favoritesOnly;
	private boolean fetchOnlyUserOwned;

	/**
	 * Starts as submitted; setState replaces it with any string, including null, which equals and
	 * hashCode both handle.
	 */
	private String state = STATE_SUBMITTED;

	/**
	 * Defaults to problem statement. setOrderBy does not check its argument against
	 * SORTABLE_FIELDS.
	 */
	private String orderBy = ORDERBY_PROLEM_STATEMENT;
	private boolean descendingSort;

	/**
	 * Row bounds start at the class defaults; the setters accept any int with no ordering or range
	 * check.
	 */
	private int firstRow = DEFAULT_FIRST_ROW;
	private int lastRow = DEFAULT_LAST_ROW;

	private boolean fetchHardClosed;
	
	/**
	 * These two fields work as a pair, giving a field name and the value to filter on. Both start
	 * null, which means no filter is set.
	 */
	private String filterFieldName;
	private String filterFieldValue;
	
	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setFetchDetails(boolean fetchDetails) {
		this.fetchDetails = fetchDetails;
	}

	public boolean getFetchDetails() {
		return fetchDetails;
	}

	public void setFavoritesOnly(boolean favoritesOnly) {
		this.favoritesOnly = favoritesOnly;
	}

	public boolean getFavoritesOnly() {
		return favoritesOnly;
	}

	public void setFetchOnlyUserOwned(boolean fetchOnlyUserOwned) {
		this.fetchOnlyUserOwned = fetchOnlyUserOwned;
	}

	public boolean getFetchOnlyUserOwned() {
		return fetchOnlyUserOwned;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setDescendingSort(boolean descendingSort) {
		this.descendingSort = descendingSort;
	}

	public boolean getDescendingSort() {
		return descendingSort;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}

	public int getLastRow() {
		return lastRow;
	}

	public void setFetchHardClosed(boolean fetchHardClosed) {
		this.fetchHardClosed = fetchHardClosed;
	}

	public boolean getFetchHardClosed() {
		return fetchHardClosed;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	/**
	 * Field-by-field comparison in a fixed order; the first mismatch returns false. The instanceof
	 * test also rejects null, and it accepts a subclass instance as well.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof SRQuery)) {
			return false;
		}
		SRQuery other = (SRQuery) object;
		// Null-safe string test: null matches only null, and otherwise String.equals decides. The
		// other string fields below follow the same pattern.
		if (targetGuid == null ? other.targetGuid != null : !targetGuid.equals(other.targetGuid)) {
			return false;
		}
		if (targetName == null ? other.targetName != null : !targetName.equals(other.targetName)) {
			return false;
		}
		if (targetType == null ? other.targetType != null : !targetType.equals(other.targetType)) {
			return false;
		}
		if (fetchDetails != other.fetchDetails) {
			return false;
		}
		if (favoritesOnly != other.favoritesOnly) {
			return false;
		}
		if (fetchOnlyUserOwned != other.fetchOnlyUserOwned) {
			return false;
		}
		if (state == null ? other.state != null : !state.equals(other.state)) {
			return false;
		}
		if (orderBy == null ? other.orderBy != null : !orderBy.equals(other.orderBy)) {
			return false;
		}
		if (descendingSort != other.descendingSort) {
			return false;
		}
		if (firstRow != other.firstRow) {
			return false;
		}
		if (lastRow != other.lastRow) {
			return false;
		}
		if (fetchHardClosed != other.fetchHardClosed) {
			return false;
		}
		if (filterFieldName == null ? other.filterFieldName != null : !filterFieldName.equals(other.filterFieldName)) {
			return false;
		}
		if (filterFieldValue == null ? other.filterFieldValue != null : !filterFieldValue.equals(other.filterFieldValue)) {
			return false;
		}
		return true;
	}

	/**
	 * Folds each field into a running int: start at 1, then result = 37 * result + fieldHash, with
	 * overflow wrapping as usual for Java ints. For example, a null targetGuid gives 37 * 1 + 0 =
	 * 37, and a null targetName then gives 37 * 37 + 0 = 1369. The fields come in the same set
	 * that equals compares, which keeps the two methods consistent.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + (targetGuid == null ? 0 : targetGuid.hashCode());
		result = PRIME * result + (targetName == null ? 0 : targetName.hashCode());
		result = PRIME * result + (targetType == null ? 0 : targetType.hashCode());
		// A boolean adds 0 when true and 1 when false; any fixed mapping works as long as equal
		// queries get equal codes.
		result = PRIME * result + (fetchDetails ? 0 : 1);
		result = PRIME * result + (favoritesOnly ? 0 : 1);
		result = PRIME * result + (fetchOnlyUserOwned ? 0 : 1);
		result = PRIME * result + (state == null ? 0 : state.hashCode());
		result = PRIME * result + (orderBy == null ? 0 : orderBy.hashCode());
		result = PRIME * result + (descendingSort ? 0 : 1);
		// Row numbers are added as raw ints, so negative values simply shift the sum.
		result = PRIME * result + firstRow;
		result = PRIME * result + lastRow;
		result = PRIME * result + (fetchHardClosed ? 0 : 1);
		result = PRIME * result + (filterFieldName == null ? 0 : filterFieldName.hashCode());
		result = PRIME * result + (filterFieldValue == null ? 0 : filterFieldValue.hashCode());
		return result;
	}

	public void setFilterFieldName(String filterFieldName) {
		this.filterFieldName = filterFieldName;
	}

	public String getFilterFieldName() {
		return filterFieldName;
	}

	public void setFilterFieldValue(String filterFieldValue) {
		this.filterFieldValue = filterFieldValue;
	}

	public String getFilterFieldValue() {
		return filterFieldValue;
	}
}
