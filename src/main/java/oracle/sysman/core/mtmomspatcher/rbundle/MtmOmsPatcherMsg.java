/*
 * Supplies the base-locale text for every message key in MtmOmsPatcherMsgID as a
 * ListResourceBundle, looked up through ResourceBundle by those constant strings. Texts with {0},
 * {1} or {2} are MessageFormat patterns, so callers fill them with arguments such as a user name
 * or the limit bounds.
 */
package oracle.sysman.core.mtmomspatcher.rbundle;

import java.util.ListResourceBundle;

public class MtmOmsPatcherMsg extends ListResourceBundle {

	/**
	 * ListResourceBundle reads this array to build its key lookup, so each row must pair a String
	 * key with its text.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Adding a message means adding its key constant in MtmOmsPatcherMsgID and a row here; a key
	 * with no row makes ResourceBundle.getString throw MissingResourceException. BATCH_N_OMS takes
	 * two arguments, {0} and {1}.
	 */
	static final Object[][] contents = {
			{ MtmOmsPatcherMsgID.REPOS_CONNECTION_ERROR, "Unable to get Repository Connection" },
			{ MtmOmsPatcherMsgID.USER_HAS_INSUFFICIENT_PRIV,
					"User \"{0}\" does not have sufficient privileges to perform the operation" },
			{ MtmOmsPatcherMsgID.EM_MONITOR, "Monitor Enterprise Manager" },
			{ MtmOmsPatcherMsgID.PARAM_LIMIT_VAL_MSG, "{0} should be in between {1} and {2}" },
			{ MtmOmsPatcherMsgID.PARAM_IN_PAST_DAYS_VAL_MSG, "{0} should be given with whole number greater than 0" },
			{ MtmOmsPatcherMsgID.PAGE_TOKEN_PARSING_FAILURE, "Failed to parse the received page token" },
			{ MtmOmsPatcherMsgID.JSON_TEXT_PREPRATION_FAILURE, "Failed to prepare json content for {0}" },
			{ MtmOmsPatcherMsgID.PAGE_TOKEN_PREPRATION_FAILURE, "Failed to prepare new page token" },
			{ MtmOmsPatcherMsgID.ERROR_INVALID_PATH_PARAM_INPUT, "{0} - Invalid Path Param Input" },
			{ MtmOmsPatcherMsgID.ERROR_INVALID_PATH_PARAM_INPUT, "{0} - Invalid Path Param Input" },
			{ MtmOmsPatcherMsgID.ERROR_GETTING_OMSPAT_EXEC_DATA_LIST,
					"Error in getting list of OMS Patcher Operations data" },
			{ MtmOmsPatcherMsgID.ERROR_GETTING_OMSPAT_OPERATION_DATA,
					"Error in getting OMS Patcher Operation data" },
			{ MtmOmsPatcherMsgID.APPLY_ZDT, "Apply-ZDT" }, { MtmOmsPatcherMsgID.ROLLBACK_ZDT, "Rollback-ZDT" },
			{ MtmOmsPatcherMsgID.APPLY_LEGACY, "Apply-Legacy" }, { MtmOmsPatcherMsgID.ROLLBACK_LEGACY, "Rollback-Legacy" },
			{ MtmOmsPatcherMsgID.STARTED, "Started" }, { MtmOmsPatcherMsgID.COMPLETED, "Completed" },
			{ MtmOmsPatcherMsgID.FAILED, "Failed" }, { MtmOmsPatcherMsgID.INCOMPLETE, "Incomplete" },
			{ MtmOmsPatcherMsgID.PENDING, "Pending" },
			{ MtmOmsPatcherMsgID.BATCH_N_OMS, "Batch: {0}, OMS: {1}" },
			{ MtmOmsPatcherMsgID.REPOSITORY, "Repository" }, { MtmOmsPatcherMsgID.AGENT, "Agent" }

	};
}
