/*
 * Holds the string keys used to build the rows of the PurgeLabelsMsg table and to look texts up in
 * it. Each constant's value is identical to its own name, so a caller passing the literal
 * "OLDER_THAN" reaches the same row as one passing the constant. Changing a value moves the
 * table's key with it, but callers that pass the literal string would no longer match.
 */
package oracle.sysman.emai.rsc.mds.purge;

/**
 *  Purge Labels related strings
 */
public class PurgeLabelsMsgID
{
	public static final String PURGE_STATUS_SUCCESS      = "PURGE_STATUS_SUCCESS";
	public static final String PURGE_STATUS_FAILURE      = "PURGE_STATUS_FAILURE";
	public static final String PURGE_PROGRESS_MSG        = "PURGE_PROGRESS_MSG";
	public static final String PURGE_LABELS_MSG          = "PURGE_LABELS_MSG";
	public static final String PURGE_LABELS_LABEL        = "PURGE_LABELS_LABEL";
	public static final String REPOS_PARTITION_LABEL     = "REPOS_PARTITION_LABEL";
	public static final String PURGE_LABELS_CONF_MSG     = "PURGE_LABELS_CONF_MSG";
	public static final String MANAGE_LABELS_MSG         = "MANAGE_LABELS_MSG";
	public static final String DELETE_LABELS_LABEL       = "DELETE_LABELS_LABEL";
	public static final String SELECT_SANDBOX_DEPL_LABEL = "SELECT_SANDBOX_DEPL_LABEL";
	public static final String NO_LABELS_MSG             = "NO_LABELS_MSG";
	public static final String LABELS_ASSOC_WITH_PARTITION_MSG   = "LABELS_ASSOC_WITH_PARTITION_MSG";
	public static final String COL_LABEL_NAME                    = "COL_LABEL_NAME";
	public static final String COL_LABEL_DESC                    = "COL_LABEL_DESC";
	public static final String COL_CREATION_TIME                 = "COL_CREATION_TIME";
	public static final String COL_LABEL_AGE		     = "COL_LABEL_AGE";
	/**
	 * COL_SANDBOX and SANDBOXES_LABEL both map to the text Sandboxes, and COL_DEPLOYMENT and
	 * DEPLOYMENT_LABEL both map to Deployment; because they are distinct keys, editing one text
	 * leaves the other as it is.
	 */
	public static final String COL_SANDBOX       		     = "COL_SANDBOX";
	public static final String COL_DEPLOYMENT    		     = "COL_DEPLOYMENT";
	/**
	 * IS_DEPLOY_LABEL through IS_NOT_SANDBOX_LABEL come in yes/no pairs whose texts state whether
	 * a label is a deployment label or is tied to a sandbox.
	 */
	public static final String IS_DEPLOY_LABEL		     = "IS_DEPLOY_LABEL";
	public static final String IS_NOT_DEPLOY_LABEL		     = "IS_NOT_DEPLOY_LABEL";
	public static final String IS_SANDBOX_LABEL  		     = "IS_SANDBOX_LABEL";
	public static final String IS_NOT_SANDBOX_LABEL		     = "IS_NOT_SANDBOX_LABEL";
	public static final String MORE				     = "MORE";
	public static final String SANDBOXES_LABEL		     = "SANDBOXES_LABEL";
	public static final String DEPLOYMENT_LABEL		     = "DEPLOYMENT_LABEL";
	public static final String PROMPT_LABEL_SELECTION            = "PROMPT_LABEL_SELECTION";
	public static final String PROMPT_LABEL_SELECTION_DETAIL     = "PROMPT_LABEL_SELECTION_DETAIL";
	public static final String DESCRIPTION_TEXT  		     = "DESCRIPTION_TEXT";
	public static final String FILTER_HELP                       = "FILTER_HELP";
        public static final String ONLINE_HELP                       = "ONLINE_HELP";
        public static final String MORE_LABELS_TEXT                  = "MORE_LABELS_TEXT";
        public static final String LARGE_RESULT_TEXT                 = "LARGE_RESULT_TEXT";
        public static final String FILTER_LABELS_BY_NAME_HELP        = "FILTER_LABELS_BY_NAME_HELP";
        public static final String FILTER_LABELS_BY_TIME_HELP        = "FILTER_LABELS_BY_TIME_HELP";
        /**
         * The value keeps the spelling DELPLOY, and the table row is built from this constant, so
         * a lookup by literal string must use that exact spelling to find the warning.
         */
        public static final String DELPLOY_LABEL_SELECTION_WARNING   = "DELPLOY_LABEL_SELECTION_WARNING";
        /**
         * Its text carries a {0} placeholder for the count; MessageFormat.format with 3 yields
         * "Number of labels selected for deletion: 3".
         */
        public static final String NUM_LABELS_SELECTED               = "NUM_LABELS_SELECTED";
        public static final String MULTIPLE_SANDBOXES                = "MULTIPLE_SANDBOXES";
	/**
	 * Its text also starts with a {0} placeholder; formatting with 12 yields "12 labels were
	 * deleted."
	 */
	public static final String LABELS_DELETED_MESSAGE	     = "LABELS_DELETED_MESSAGE";
        public static final String SELECT_LABEL                      = "SELECT_LABEL";
        public static final String SPECIFY_DURATION                  = "SPECIFY_DURATION";
        public static final String SELECT_UNIT                       = "SELECT_UNIT";
        /**
         * YEAR through HOUR map to the plural unit names Years, Months, Weeks, Days and Hours,
         * while DAYS_SHORT, HOURS_SHORT and MINUTES_SHORT map to the abbreviations days, hr and
         * Min.
         */
        public static final String YEAR                              = "YEAR";
        public static final String MONTH                             = "MONTH";
        public static final String WEEK                              = "WEEK";
        public static final String DAY                               = "DAY";
        public static final String HOUR                              = "HOUR";
        public static final String DAYS_SHORT                        = "DAYS_SHORT";
        public static final String HOURS_SHORT                       = "HOURS_SHORT";
        public static final String MINUTES_SHORT                     = "MINUTES_SHORT";
	public static final String OLDER_THAN		             = "OLDER_THAN";
}
