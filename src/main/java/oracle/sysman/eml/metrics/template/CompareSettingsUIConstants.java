/*
 * Holds the shared string keys, icon paths and integer codes for the compare-settings and
 * apply-template pages; the class has no methods or state, only public static final constants.
 * Each string works as a key by exact, case-sensitive value, so renaming a field is harmless but
 * changing its value breaks any lookup still made with the old value. The three int codes match
 * the apply options that DestinationTargets.toData tests.
 */
package oracle.sysman.eml.metrics.template;

public class CompareSettingsUIConstants {
	// Constants for Settings header
	public static final String HEADER = "HEADER"; 
	public static final String KEY = "KEY"; 
	public static final String WIDTH = "WIDTH"; 
	public static final String FORMAT = "FORMAT"; 
	public static final String GRPS = "GRPS"; 
	public static final String COL_GRP_NAME = "COL_GRP_NAME"; 
	public static final String COL_GRP_HEADER = "COL_GRP_HEADER"; 
	/**
	 * Unlike the header keys above, this value is not the field name in upper case, so code must
	 * use the constant rather than spell the name out.
	 */
	public static final String COL_GROUP = "ColGrp"; 

	/**
	 *  Constants for Metric Policy page( Compare
	 *  Settings )
	 */
	public static final String ALL_METRICS = "allMetrics";
	/**
	 * These form all/diff pairs for metrics and for targets, and METRIC_VALUE with POLICY_VALUE is
	 * a second pair; every value here is distinct, so each string names one choice only.
	 */
	public static final String DIFF_METRICS = "diffMetrics";
	public static final String ALL_TARGETS = "allTargets";
	public static final String DIFF_TARGETS = "diffTargets";
	public static final String METRIC_VALUE = "metrics";
	public static final String POLICY_VALUE = "policies";
	public static final String SHOW_UI_MODE = "showMetrics";
	public static final String METRIC_POLICY_EVENT = "fromMetricPolicy";
	
	public static final String REPORT_ID = "reportID";
	public static final String ACTION = "action";
	public static final String GENERATE_ACTION = "generate";
	public static final String EVENT = "event";
	public static final String DEST_MNTR_OBJ = "destMntrObj";
	/**
	 * The source, destination and diff monitoring-object keys have distinct values, so all three
	 * objects can sit in one map at once.
	 */
	public static final String SOURCE_MNTR_OBJ = "sourceMntrObj";
	public static final String DIFF_MNTR_OBJ = "diffMntrObj";
    public static final String DIFF_VALUE = "diff";
    public static final String SAME_VALUE = "same";
	public static final String DISPLAY_TIP = "displayTip"; 
	 

	/**
	 * Keys for passing the data between Table Band to the UI XML and among components
	 *
	 */
	public static final String TEMPLATE = "template";
	public static final String TARGET = "target";
	public static final String SOURCE = "source";
	public static final String DESTINATION = "dest";	
	public static final String SOURCE_CONTEXT = "sourceContext";
	public static final String DESTINATION_CONTEXT = "destContext";	
    public static final String FINAL_DEST_TARGETS_MAP = "finalDestTargetsMap";
    public static final String NUMBER_OF_DESTINATION_TARGETS = "numberOfDestinationTargets";
    public static final String TARGETS_LIST_PROP = "targetsList";
    public static final String RETURN_URL_PROP = "returnURL";
    public static final String LOCALIZED_TARGET_TYPE_PROP = "localizedTargetType";
    public static final String TEMPLATE_OWNER_PROP = "templateOwner";
    public static final String TARGET_NAME_PROP = "targetName";
    public static final String TEMPLATE_NAME_PROP = "templateName";
    public static final String TEMPLATE_METRIC_NAME_PROP = "templateMetricName";
    public static final String TEMPLATE_METRIC_COLUMN_PROP = "templateMetricColumn";
    public static final String TARGET_METRIC_NAME_PROP = "targetMetricName";
    public static final String TARGET_METRIC_COLUMN_PROP = "targetMetricColumn";
    public static final String COLLECTION_NAME_PROP = "collectionName";
    public static final String TEMPLATE_TARGET_TYPE_PROP = "templateTargetType";
    public static final String CURRENT_MODE_PROP = "currentViewMode";
    public static final String SHOW_DETAILS_PROP = "showdetails";
    public static final String SHOW_MUTLI_KEY_ATTRIBUTE_PROP = "showMutliKeyAttribute";
    public static final String TEXT = "text";
    public static final String VALUE = "value";
    public static final String CURRENT_VIEW_MODE = "currentViewModeFilter";
    /**
     * Same value as TARGET_NAME_PROP, so in one map the two fields address the same entry and a
     * put under either replaces the other; DestinationTargets also stores each row's name under
     * this value.
     */
    public static final String TARGET_NAME = "targetName";	
	/**
	 * From here the keys are upper-case words and differ from the camel-case *_PROP keys above,
	 * e.g. TARGETS_LIST and TARGETS_LIST_PROP are separate entries in one map.
	 */
	public static final String TARGETS_LIST = "TARGETS_LIST";
	public static final String TEMPLATE_OWNER = "TEMPLATE_OWNER";
	public static final String LOCALIZED_TEMPLATE = "LOCALIZED_TEMPLATE";	
	public static final String SELECTED_TEMPLATE = "SELECTED_TEMPLATE";
	public static final String SELECTED_TARGET = "SELECTED_TARGET";
	public static final String SETTINGS_TABLE = "SETTINGS_TABLE";
	public static final String LEGEND_TABLE = "LEGEND_TABLE";
	public static final String MEXTVER_TABLE = "MEXTVER_TABLE";
    public static final String COMPARE_UI_POLICY_TABLE = "COMPARE_UI_POLICY_TABLE";
    public static final String COMPARE_UI_METRICS_TABLE = "COMPARE_UI_METRICS_TABLE";
    public static final String COMPARE_UI_MEXTVER_TABLE = "COMPARE_UI_MEXTVER_TABLE";
    
    public static final String MEXT_VERSION = "MextVersion";
    
    public static final String COMPARE_UI_NMM_TABLE = "COMPARE_UI_NMM_TABLE";
    
    /**
     * These _SRC values pair by prefix (NMM, MET, MEXT) with the _VAR values below, one of each
     * per table.
     */
    public static final String COMPARE_UI_NMM_SHOWHIDE_SRC = "NMMTable";
    public static final String COMPARE_UI_MET_SHOWHIDE_SRC = "METTable";
    public static final String COMPARE_UI_MEXT_SHOWHIDE_SRC = "MEXTTable";
    
    public static final String COMPARE_UI_NMM_SHOWHIDE_VAR = "shownmmtable";
    public static final String COMPARE_UI_MET_SHOWHIDE_VAR = "showmettable";
    public static final String COMPARE_UI_MEXT_SHOWHIDE_VAR = "showmexttable";
    

	// define Keys for Policy collumns
	public static final String SCHEDULE   = "Sched";
	/**
	 * Policy column keys are short forms and differ from the long header names in the next group,
	 * e.g. CRITICAL is "Crit" while CRITICAL_THRESHOLD is "CriticalThreshold", so the two sets
	 * never collide.
	 */
	public static final String POLICY_EVAL = "PolcyEnbld";
	public static final String WARN	  = "Warn";
	public static final String CRITICAL	  = "Crit";
	public static final String NUM_OCC	  = "NumOcc";
	public static final String COLL_FREQ	   = "CollFreq";

	// define final Strings for non localized metric activityb collumn headers
	public static final String WARNING_THRESHOLD  = "WarningThreshold";
	public static final String COMPARISON_OPERATOR  = "ComparisionOperator";
	public static final String CRITICAL_THRESHOLD = "CriticalThreshold";
	public static final String NUM_OCCURANCES	  = "NumOccurances";
	public static final String COLLECTION_SCHEDULE = "CollectionSchedule";
	public static final String IS_ENABLED	       = "IsEnabled";
	
	//defne keys for Udm Metric collumns
	public static final String COMMAND_STATEMENT  = "CmdStmt";
	public static final String OUTPUT = "Output";
	public static final String METRIC_TYPE  = "MetricType";
	public static final String ALERT_MESSAGE = "AlertMessage";

	// define Keys for Compare Icon
	public static final String META_VER_MISMATCH = "MetaVerMismatch";
	public static final String TEMPLATE_OVERRIDE  = "TemplateOverride";
	public static final String UDM_TYPE_MISMATCH  = "UDMMismatch";
	public static final String UDM_MARKED_FOR_DELETE   = "UDMDelete";

	// define OffsetSpace for metric Label
	public static final String OFFSET_SPACE = "offsetMetricLabel";
    public static final String DESTINATION_BINDING = "destination";
	

	// define final Strings for Compare Icon
	public static final String NOT_APPLICABLE = "NA";
	/**
	 * ADDITIONAL pairs with ADDED_ICON and MISSING with MISSING_ICON, while NOT_APPLICABLE and
	 * both DIFFERENT_* states pair with their own name plus _ICON.
	 */
	public static final String DIFFERENT_AND_CHANGE = "Diff";
	public static final String DIFFERENT_AND_NOCHANGE = "DiffNoChange";
	public static final String ADDITIONAL = "Add";
	public static final String MISSING = "Miss";
	public static final String OVERRIDE = "OverRide";

	// define final Strings for Absolute path of Icon Image
	public static final String ADDED_ICON = "/em/images/addedMetricStatus.gif"; 
	/**
	 * Like ADDED_ICON above, every icon path begins with a slash, so it is absolute; eight of the
	 * nine sit under /em/images and the different-and-change icon under /em/ecm/images/compare.
	 */
	public static final String MISSING_ICON = "/em/images/missingMetricStatus.gif"; 
	public static final String DIFFERENT_AND_CHANGE_ICON = "/em/ecm/images/compare/different_status.gif"; 
	public static final String NOT_APPLICABLE_ICON = "/em/images/notApplicableStatus.gif"; 
	public static final String DIFFERENT_AND_NOCHANGE_ICON = "/em/images/noValueChangeStatus.gif"; 
	public static final String META_VER_MISMATCH_ICON = "/em/images/versionMismatchStatus.gif"; 
	public static final String TEMPLATE_OVERRIDE_ICON = "/em/images/preventOverrideStatus.gif"; 
	public static final String UDM_MARKED_FOR_DELETE_ICON = "/em/images/markedForDeleteStatus.gif"; 
	public static final String UDM_TYPE_MISMATCH_ICON = "/em/images/udmMismatchStatus.gif"; 


	/**
	 * Unlike the icon paths, this page path has no leading slash and no file extension.
	 */
	public static final String COMPARE_CONFIRMATION_PAGE = "metrics/template/confirmTemplateCompare";
	public static final String MGMT_TARGET_ARRAY = "MGMT_TARGET_ARRAY"; 

	// Apply Template constants
	public static final String APPLY_TEMPLATE_GENERAL_PAGE = "ApplyTemplateGeneralPage";
	/**
	 * These are the apply-option values toData tests: 1 sets only applyCommonThresholds, 0 only
	 * applyAllThresholds, 2 only applyAllWithRetainOption; any other value sets none of the three
	 * flags.
	 */
	public static final int COMMON = 1;  
	public static final int DUPLICATE_SETTINGS = 0; 
	public static final int DUPLICATE_SETTINGS_WITH_RETAIN_OPTION = 2; 

}
