/*
 * Application module that exposes one view object, the EMPrereqkitCatalog1 instance, cast to its
 * typed class.
 */
package oracle.sysman.core.postupgrade.uimodel;

import oracle.sysman.core.postupgrade.uimodel.view.EMPrereqkitCatalogVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class EMPrereqkitAMImpl extends EMApplicationModuleImpl
{

  public EMPrereqkitAMImpl()
  {
  }
   
  public EMPrereqkitCatalogVOImpl getEMPrereqkitCatalog1()
  {
	return (EMPrereqkitCatalogVOImpl) findViewObject("EMPrereqkitCatalog1");
  }
  
}
