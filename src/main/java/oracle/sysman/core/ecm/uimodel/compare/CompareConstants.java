/*
 * Constants shared by the comparison UI model: numeric and string save modes, a job status code,
 * row and column keys for comparison results, display and export mode codes, job type names with
 * their job variable names, and date patterns. Its private constructor means the class is only
 * used through its static fields.
 */
package oracle.sysman.core.ecm.uimodel.compare;

public class CompareConstants {
    
    // for saving only the diffs
    public static final oracle.jbo.domain.Number SAVE_MODE_ONLY_DIFFS = new oracle.jbo.domain.Number(1);
    // for saving both same and diffs
    public static final oracle.jbo.domain.Number SAVE_MODE_SAMES_AND_DIFFS = new oracle.jbo.domain.Number(3);
    /**
     * A one-letter job status code that marks a deleted job.
     */
    public static final String JOB_STATUS_DELETED="X";
    
    /**
     * Holds a key string; its value differs from the constant's name.
     */
    public static final String COL_BASED_RULES_PERSIST_EXCEPTION_KEY="COLUMN_BASED_RULES_PERSIST_EXCEPTION";
    /**
     * From here through CONFIG_DIFFERENCES, most constants hold a string equal to their own name,
     * so a rename of the constant does not change the stored value.
     */
    public static final String DIFF_TYPE="DIFF_TYPE";
    public static final String PARSED_DIFF_TYPE="PARSED_DIFF_TYPE";
    public static final String ROOT_TARGET_TYPE="ROOT_TARGET_TYPE";
    public static final String TARGET_TYPE="TARGET_TYPE";
    public static final String CONFIG_ITEM="CONFIG_ITEM";
    public static final String DISPLAY_CONFIG_ITEM="DISPLAY_CONFIG_ITEM";
    public static final String ATTR_COL_NAME="ATTR_COL_NAME";
    public static final String DISPLAY_ATTR_COL_NAME="DISPLAY_ATTR_COL_NAME";
    public static final String FIRST_CONFIG_TYPE="FIRST_CONFIG_TYPE";
    public static final String SECOND_CONFIG_TYPE="SECOND_CONFIG_TYPE";
    public static final String KEY_VALUES="KEY_VALUES";
    public static final String ROOT_FIRST_TARGET="ROOT_FIRST_TARGET";
    public static final String FIRST_TARGET="FIRST_TARGET";
    public static final String ROOT_SECOND_TARGET="ROOT_SECOND_TARGET";
    public static final String SECOND_TARGET="SECOND_TARGET";
    public static final String FIRST_ATTR_VALUE="FIRST_ATTR_VALUE";
    public static final String SECOND_ATTR_VALUE="SECOND_ATTR_VALUE";
    public static final String SNAPSHOT_TYPE="SNAPSHOT_TYPE";
    /**
     * The NLS ids are upper case, while LATEST_STR and SAVED_STR below hold the capitalised words.
     */
    public static final String LATEST_NLSID="LATEST";
    public static final String SAVED_NLSID="SAVED";
    public static final String CCS_DS = "CCS_DS";
    public static final String PATH="PATH";
    public static final String LATEST_STR = "Latest";
    public static final String SAVED_STR = "Saved";
    
    public static final String DISPLAY_SNAPSHOT="DISPLAY_SNAPSHOT";
        
    public static final String CCS_DS_DIFF_TYPE="CCS_DS_DIFF_TYPE";
    public static final String CCS_DS_ATTR_DIFF_TYPE="CCS_DS_ATTR_DIFF_TYPE";
    public static final String ATTR_DIFF_TYPE="ATTR_DIFF_TYPE";
    public static final String NO_CCS_DS_SUMM_DATA="NO_CCS_DS_SUMM_DATA";
    public static final String NO_CCS_DS_PARSED_DIFF="NO_CCS_DS_PARSED_DIFF";
    public static final String CCS_DS_DIFF_SUMM="CCS_DS_DIFF_SUMM";
    public static final String CCS_DS_PARSED_DIFF="CCS_DS_PARSED_DIFF";
    public static final String NO_DIFF_FOUND="NO_DIFF_FOUND";
    public static final String NAME="NAME";

    public static final String CONFIG_DIFFERENCES = "CONFIG_DIFFERENCES";
    
    /**
     * A single vertical-bar character.
     */
    public static final String EMCLI_SAVED_CONFIG_DELIMITER = "|";

    public static final String MAPPING_DISPLAY_TREE = "tree";
    public static final String MAPPING_DISPLAY_TABLE = "table";

    /**
     * String counterparts of the numeric save modes declared at the top, which are 3 for sames and
     * diffs and 1 for only diffs.
     */
    public static final String COMPARISON_SAVE_ALL="save_all"; 
    public static final String COMPARISON_SAVE_ONLY_DIFFS="save_only_diffs";
    public static final String UTC_TZ="UTC";
    
    /**
     * Job type name together with the names of the two job variables it carries.
     */
    public static final String JOB_TYPE_COMPARE = "ECMComparison";
    public static final String JOB_VAR_COMPARISON_ID = "comparisonId";
    public static final String JOB_VAR_COMP_CONFIG_IDS = "comparisonConfigIds";

    /**
     * Uses slashes and stops at minutes, unlike the dashed pattern with seconds in
     * BaseComparisionConfigResultSummaryVO.
     */
    public static final String EMCLI_DATE_FORMAT = "yyyy/MM/dd HH:mm";

    /**
     * Message keys for the two template types, with yes meaning the default provided type and no
     * meaning the user type.
     */
    public static final String YES_MSG_KEY = "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED";
    public static final String NO_MSG_KEY = "COMPARISON_TEMPLATE_TYPE_USER";

    /**
     * Single-letter codes: D and A choose an export scope, and S and L choose a layout.
     */
    public static final String  EXPORT_ONLY_DIFFS                  = "D";
    public static final String  EXPORT_ALL                         = "A";
    public static final String  SIDE_BY_SIDE = "S";
    public static final String  LIST = "L";
    /**
     * The EEE, MMM and z fields produce locale-dependent day, month and time zone names.
     */
    public static final String COMPARE_JOB_DATE_FORMAT = "EEE MMM dd yyyy HH:mm:ss z";

    /**
     * A second job type, with its own variable names for a definition id and its target ids.
     */
    public static final String JOB_TYPE_CMP = "ECMAdhocComparison";
	public static final String JOB_VAR_CMP_DEF_ID  = "cmpDefId";
	public static final String JOB_VAR_CMP_DEF_TARGET_IDS = "cmpDefTargetIds";

    private CompareConstants()
    {
        // NOOP
    }

}
