package oracle.sysman.core.goldagentimage.uimodel.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.goldagentimage.uimodel.view.common.listAllSeriesDetailsVO;

public class listAllSeriesDetailsVOClient extends ViewUsageImpl implements listAllSeriesDetailsVO
{
	/**This is the default constructor
	 */
	public listAllSeriesDetailsVOClient()
	{
		
	}

	public void applyNameCriteria(String seriesName)
	{
		// The method name string must match the exported name exactly, since the call is looked up
		// by name and parameter types.
		this.getApplicationModuleProxy().riInvokeExportedMethod(this,"applyNameCriteria",new String[]{
				"java.lang.String"},new Object[]{seriesName});
	}
}
