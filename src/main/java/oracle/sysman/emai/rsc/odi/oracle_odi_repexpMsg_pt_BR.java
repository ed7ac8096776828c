/*
 * Maps key repexp_target_name to its Brazilian Portuguese text for ResourceBundle lookups through
 * getContents.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_pt_BR extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "Console ODI" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
