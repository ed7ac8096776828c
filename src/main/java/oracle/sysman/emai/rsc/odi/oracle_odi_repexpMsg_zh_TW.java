/*
 * Gives zh_TW ResourceBundle lookups of key repexp_target_name their text through the contents
 * table.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_zh_TW extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "ODI 主控台" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
