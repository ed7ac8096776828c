/*
 * Gives German ResourceBundle lookups of key repexp_target_name their text through the contents
 * table.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_de extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "ODI-Konsole" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
