/*
 * Supplies Japanese strings for the three keys; the source must be compiled with an encoding that
 * matches these literals.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_ja extends ListResourceBundle
{
    static final Object[][] contents = {
                {"cbaMds", "チャージバック・メタデータ・サービス"},
                {"registerMetadata", "メタデータの登録"},
                {"deRegisterMetadata", "メタデータの登録解除"}
                  };
	
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
