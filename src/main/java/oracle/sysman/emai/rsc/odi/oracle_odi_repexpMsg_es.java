/*
 * Maps key repexp_target_name to its Spanish text for ResourceBundle lookups through getContents.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_es extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "Consola de ODI" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
