package oracle.sysman.core.goldagentimage.uimodel.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.goldagentimage.uimodel.view.common.ImageVersionsVO;

public class ImageVersionsVOClient extends ViewUsageImpl implements ImageVersionsVO
{
	/**This is the default constructor
	 */
	public ImageVersionsVOClient()
	{
		
	}

	public void removeCriteriaAndUpdate(String seriesName)
	{
		this.getApplicationModuleProxy().riInvokeExportedMethod(this,"removeCriteriaAndUpdate",new String[]{
				"java.lang.String"},new Object[]{seriesName});
	}
	public void applySpecificIDCriteria(String imageId,String seriesName)
	{
		// The two-entry type array picks the two-argument applySpecificIDCriteria overload rather
		// than the one-argument one. Its order must match the value array.
		this.getApplicationModuleProxy().riInvokeExportedMethod(this,"applySpecificIDCriteria",new String[]{
				"java.lang.String", 
				"java.lang.String"},new Object[]{imageId,
				seriesName});
	}
	public void applySpecificIDCriteria(String imageId)
	{
		this.getApplicationModuleProxy().riInvokeExportedMethod(this,"applySpecificIDCriteria",new String[]{
				"java.lang.String"},new Object[]{imageId});
	}
}
