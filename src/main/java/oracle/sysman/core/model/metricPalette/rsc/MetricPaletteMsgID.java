/*
 * Holds the string keys used to look up metric palette text in the message bundle. Each active
 * constant's value equals its own name, so it matches a key in the English table. The deprecated
 * constants at the end all share the value "obsolete", which matches no key in that table.
 */
package oracle.sysman.core.model.metricPalette.rsc;

/**
 * The class is final and its constructor is private, so it cannot be instantiated or subclassed.
 * Its fields are compile-time constants that Java inlines into the classes that use them, so
 * changing a value means recompiling those callers.
 */
public final class MetricPaletteMsgID {
	/**
	 * Each value must stay identical to its key in MetricPaletteMsg, or the lookup throws
	 * MissingResourceException.
	 */
	public final static String METRIC_PALETTE_HEADER = "METRIC_PALETTE_HEADER";
	public final static String CATEGORY_SELECT_LABEL = "CATEGORY_SELECT_LABEL";
	public final static String SEARCH_LABEL = "SEARCH_LABEL";
	public final static String SEARCH_DESC = "SEARCH_DESC";
	public final static String SEARCH_TARGETS_DESC = "SEARCH_TARGETS_DESC";
	public final static String NO_METRICS_AVAILABLE = "NO_METRICS_AVAILABLE";
	public final static String ALL_CATEGORIES = "ALL_CATEGORIES";
	public final static String UNCLASSIFIED_CATEGORY = "UNCLASSIFIED_CATEGORY";
	public final static String HELP = "HELP";
	public final static String RELATED_TARGETS = "RELATED_TARGETS";
	public final static String MEMBERS = "MEMBERS";
	public final static String METRICS = "METRICS";
	public final static String MORE_TARGETS = "MORE_TARGETS";
	public final static String REMOVE_TARGET = "REMOVE_TARGET";
	public final static String TARGET_HOME = "TARGET_HOME";
	public final static String NO_TARGETS = "NO_TARGETS";
	public final static String NO_TARGETS_MATCH = "NO_TARGETS_MATCH";
	public final static String SELECT_TARGET = "SELECT_TARGET";
	public final static String NO_METRICS = "NO_METRICS";
	public final static String NO_METRICS_FOR_TARGET = "NO_METRICS_FOR_TARGET";
	public final static String NO_METRICS_MATCH = "NO_METRICS_MATCH";
	public final static String SELECT_METRIC_ROWS = "SELECT_METRIC_ROWS";
	public final static String NO_ROWS = "NO_ROWS";
	public final static String NO_ROWS_MATCH = "NO_ROWS_MATCH";
	public final static String METRIC = "METRIC";
	public final static String SELECT = "SELECT";
	public final static String LIST_ROWS = "LIST_ROWS";
	public final static String TARGETS = "TARGETS";
	public final static String TARGET = "TARGET";
	public final static String DRAG_ONTO_CHART = "DRAG_ONTO_CHART";
	
	/**
	 * The text takes four arguments; formatted with java.text.MessageFormat and arguments 0, 10,
	 * "a", "b", "[{0}-{1}] {2} - {3}" gives "[0-10] a - b".
	 */
	public final static String BUCKET_FORMAT = "BUCKET_FORMAT";
	
	public final static String QUALIFY_LABEL_FORMAT = "QUALIFY_LABEL_FORMAT";
	
	public final static String RELATED_TARGET_FORMAT = "RELATED_TARGET_FORMAT";
	
	/**
	 * This has the same English text as QUALIFY_LABEL_FORMAT, but the separate key lets a
	 * translation word the two differently.
	 */
	public final static String LABEL_WITH_COUNT_FORMAT = "LABEL_WITH_COUNT_FORMAT";
	
	/**
	 * This shares its English text with RELATED_TARGET_FORMAT but has its own key, so the two can
	 * be translated independently.
	 */
	public final static String COMBINE_LABELS_FORMAT = "COMBINE_LABELS_FORMAT";
	
	/**
	 * This takes a single argument, so "Folder of {0}" with "x" gives "Folder of x".
	 */
	public final static String FOLDER_OF_FORMAT = "FOLDER_OF_FORMAT";
	
	
	// obsolete message ids
	@Deprecated
	public final static String QUERY_TARGET_DISPLAY_NAME_FAILED = "obsolete";
	/**
	 * All of these deprecated constants have the same value, so comparing a key against them
	 * cannot tell them apart.
	 */
	@Deprecated
	public final static String GET_TARGET_DISPLAY_NAME_FAILED = "obsolete";
	@Deprecated
	public final static String GET_EMD_CLIENT_FAILED = "obsolete";
	@Deprecated
	public final static String TARGET_SERVICE_FAILED = "obsolete";
	@Deprecated
	public final static String QUERY_METRIC_LISTING_FAILED = "obsolete";	
	@Deprecated
	public final static String QUERY_METRIC_KEYS_FAILED = "obsolete";
	@Deprecated
	public final static String GET_METRIC_KEYS_FAILED = "obsolete";
	@Deprecated
	public final static String UNEXPECTED_METRIC_TYPE = "obsolete";
	@Deprecated
	public final static String EMPTY_METRIC_COLUMN_LABEL = "obsolete";
	@Deprecated
	public final static String EMPTY_METRIC_LABEL = "obsolete";
	@Deprecated
	public final static String FOLDER_SELECTION_ON_SERVER = "obsolete";
	@Deprecated
	public final static String CATEGORY_WITH_NO_LABEL = "obsolete";
	@Deprecated 
	public final static String GET_TARGET_METADATA_FAILED = "obsolete";
	@Deprecated
	public final static String TRANSPOSED_METRIC_MULTIPLE_KEY_COLS = "obsolete";
	@Deprecated
	public final static String TRANSPOSED_METRIC_MULTIPLE_DATA_COLS = "obsolete";
	@Deprecated
	public final static String COMPOSITES = "obsolete";
	
	// prevent class instantiation
	private MetricPaletteMsgID() {
		
	}
	
}
