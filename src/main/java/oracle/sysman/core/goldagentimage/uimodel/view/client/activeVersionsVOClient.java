package oracle.sysman.core.goldagentimage.uimodel.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.goldagentimage.uimodel.view.common.activeVersionsVO;

public class activeVersionsVOClient extends ViewUsageImpl implements activeVersionsVO
{
	/**This is the default constructor
	 */
	public activeVersionsVOClient()
	{
		
	}

	public void applyImageNameCriteria(String imageId)
	{
		// The type-name array and value array must stay the same length and order.
		this.getApplicationModuleProxy().riInvokeExportedMethod(this,"applyImageNameCriteria",new String[]{
				"java.lang.String"},new Object[]{imageId});
	}
}
