/*
 * English display text for the composite application system target and its predefined properties,
 * kept as key/value rows that ListResourceBundle turns into a lookup map. The keys are the values
 * of composite_application_systemMsgID's constants.
 */
package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

public class composite_application_systemMsg extends ListResourceBundle {
	/**
	 * @return the contents
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is key then text; a null in either throws on first lookup, and a repeated key
	 * silently keeps the later row.
	 */
	static final Object[][] contents = {
		//LOCALIZE THIS
		{"composite_application_systemNLSID", "Oracle Composite Application"},
		{"composite_application_systemShortName", "Oracle Composite Application"},
		{"composite_application_systemDescription", "Oracle Composite Application"},

		// Add Pre-defined Properties here
		{"applicationMembers", "Application Members"},
		{"composite_application_systemAvailComputation", "Availability Computation"},
		{"composite_application_templateName", "Template Name"},
		{"MIN_KEY_MEMBERS", "Minimum Number of Key Members"},
		{"USE_SSAUSER_CREDS", "Use SSA User credentials to manage"}
	    };
	

}
