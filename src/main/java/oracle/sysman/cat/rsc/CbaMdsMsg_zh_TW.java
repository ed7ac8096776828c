/*
 * Supplies Chinese strings for the three keys, selected for locale zh_TW; keys missing here fall
 * back to parent bundles.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_zh_TW extends ListResourceBundle
{
    static final Object[][] contents = {
				{"cbaMds", "計費描述資料服務"},
                {"registerMetadata", "註冊描述資料"},
                {"deRegisterMetadata", "取消註冊描述資料"}
                  };

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
