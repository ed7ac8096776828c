/*
 * Gives Italian ResourceBundle lookups of key repexp_target_name their text through the contents
 * table.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_it extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "Console ODI" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
