/*
 * Supplies the text for platform policy error keys as a ListResourceBundle. Callers look up a
 * PapErrorMsgID key through ResourceBundle, and the bundle answers from the static key/text table
 * below.
 */
package oracle.sysman.emas.rsc.pap;

import java.util.ListResourceBundle;

public class PapErrorMsg extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this on first use and copies the rows into its own lookup map. A
	 * null key or value makes that load throw NullPointerException, and a repeated key keeps only
	 * the later row's text.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, text}, and row order has no effect on lookup. The {0} in the save and
	 * cancel texts is filled only when a caller formats the string, for example with
	 * java.text.MessageFormat, which also needs any single quote in such a text doubled.
	 */
	static final Object[][] contents = { { PapErrorMsgID.PAP_SAVE_EXCEPTION,
			"Platform Policy Configuration process encountered server side exception while trying to update a platform policy : {0}" },
			{
					PapErrorMsgID.PAP_SAVE_EXCEPTION_DETAIL,
					"Platform Policy Configuration process encountered server side exception while trying to update a platform policy. View log file for further detail." },
			{
					PapErrorMsgID.PAP_CANCEL_EXCEPTION,
					"Platform Policy Configuration process encountered server side exception while trying to cancel a platform policy : {0}" },
			{
					PapErrorMsgID.PAP_CANCEL_EXCEPTION_DETAIL,
					"Platform Policy Configuration process encountered server side exception while trying to cancel a platform policy. View log file for further detail." },
			{ PapErrorMsgID.PAP_ADD_PROPERTY_EXCEPTION, "Encountered exception adding new configuration property." },
			{
					PapErrorMsgID.PAP_ADD_PROPERTY_EXCEPTION_DETAIL,
					"Encountered exception adding new configuration property. View log file for detail." },
			{
					PapErrorMsgID.PAP_DELETE_PROPERTY_EXCEPTION,
					"Encountered exception deleting selected configuration property" },
			{
					PapErrorMsgID.PAP_DELETE_PROPERTY_EXCEPTION_DETAIL,
					"Encountered exception deleting selected configuration property. View log file for detail." },
			{ PapErrorMsgID.PAP_EDIT_PROPERTY_EXCEPTION, "Encountered exception editing selected configuration property." },
			{
					PapErrorMsgID.PAP_EDIT_PROPERTY_EXCEPTION_DETAIL,
					"Encountered exception editing selected configuration property. View log file for detail." },
			{ PapErrorMsgID.DUPLICATE_DATA_ROW_EXCEPTION, "Cannot insert duplicate data." },
			{ PapErrorMsgID.DUPLICATE_DATA_ROW_EXCEPTION_DETAIL, "Duplicate data error - Enter unique data." },
			{
					PapErrorMsgID.PAP_ADD_PROPERTY_EXCEPTION_DETAIL_SELECT_INTERCEPTOR,
					"Please select an Interceptor from the top panel first, then proceed to add "
							+ "Interceptor Properties." } };
}
