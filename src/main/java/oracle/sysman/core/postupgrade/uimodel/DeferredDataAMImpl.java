/*
 * Application module for deferred data migration; initializeProps requeries the DeferredData1 view
 * object, then rebuilds the current JSF view so the page reflects the new rows.
 */
package oracle.sysman.core.postupgrade.uimodel;

import oracle.sysman.core.postupgrade.uimodel.view.DeferredDataVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class DeferredDataAMImpl extends EMApplicationModuleImpl
{
  /**
   * This is the default constructor (do not remove)
   */
  public DeferredDataAMImpl()
  {
  }

  public DeferredDataVOImpl getDeferredData1() {
    return (DeferredDataVOImpl)findViewObject("DeferredData1");
  }
  
  public void initializeProps()
  {
    DeferredDataVOImpl allPropsVO = getDeferredData1();
    
    allPropsVO.executeQuery();
    // The new bean holds no state needed here; its refreshCurrentPage swaps in a fresh view root
    // for the current view id.
    DeferredDataMigrationBean m_ddm = new DeferredDataMigrationBean();
    m_ddm.refreshCurrentPage();
  }
}
