package oracle.sysman.core.perfpage.uimodel;

/**
 * SortDirection class defines the sort direction.
 *
 */
public enum SortDirection {
	/**
	 * Reordering these constants changes ordinal() and values() order.
	 */
	ASCENDING,
	DESCENDING;
}
