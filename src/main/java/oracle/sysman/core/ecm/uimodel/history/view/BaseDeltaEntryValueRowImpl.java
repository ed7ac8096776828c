/*
 * Base row for delta entry values. Its helper trims date-typed text values for display.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class BaseDeltaEntryValueRowImpl extends EMViewRowImpl{

		private static final String DATE_TYPE="D";

		protected String removeExtraCharactersFromDate(String value,String type){
				// Type "D" matches in any case. For example, "12:30:45.0" becomes "12:30:45". Null
				// values, empty values and other types pass through unchanged.
				if (DATE_TYPE.equalsIgnoreCase(type) && value!= null && !value.isEmpty()) //Keep only the part before the first '.'
					value=value.split("\\.")[0];
				return value;
			}


}
