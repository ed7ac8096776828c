/*
 * Supplies Chinese strings for the three keys, selected for a locale with language zh and country
 * CN.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_zh_CN extends ListResourceBundle
{
    static final Object[][] contents = {
				{"cbaMds", "计费元数据服务"},
                {"registerMetadata", "注册元数据"},
                {"deRegisterMetadata", "注销元数据"}
                  };
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
