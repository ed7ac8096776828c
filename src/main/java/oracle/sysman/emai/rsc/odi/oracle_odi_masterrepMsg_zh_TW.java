/*
 * Supplies the zh_TW text for key masterrep_target_name to ResourceBundle lookups via getContents.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

public class oracle_odi_masterrepMsg_zh_TW extends ListResourceBundle {

	static final Object[][] contents = {
			{ "masterrep_target_name", "ODI 主儲存區域" }};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
