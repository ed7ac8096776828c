/*
 * Gives zh_CN ResourceBundle lookups of key repexp_target_name their text through the contents
 * table.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_repexpMsg_zh_CN extends ListResourceBundle {

	static final Object[][] contents = {
			{ "repexp_target_name", "ODI 控制台" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
