/*
 * Application module for target status; initializeProps sets the target type on TargetStatusVO1,
 * requeries it, and then has a new TargetStatusBean refresh the page.
 */
package oracle.sysman.core.postupgrade.uimodel;

import oracle.sysman.core.postupgrade.uimodel.view.TargetStatusBean;
import oracle.sysman.core.postupgrade.uimodel.view.TargetStatusVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetStatusAMImpl extends EMApplicationModuleImpl
{
  public TargetStatusAMImpl()
  {
  }

  public EMViewObjectImpl getTargetStatusVO1() {
    return (EMViewObjectImpl)findViewObject("TargetStatusVO1");
  }
  
  public void initializeProps(String targetType)
  {
    // The getter is typed as EMViewObjectImpl, so this cast is needed to reach setbindTargetType.
    TargetStatusVOImpl allPropsVO = (TargetStatusVOImpl) getTargetStatusVO1();
    allPropsVO.setbindTargetType(targetType);
    allPropsVO.executeQuery();
    // The refresh runs after executeQuery so the page is rebuilt over the filtered rows.
    TargetStatusBean statusBean = new TargetStatusBean();
    statusBean.refreshCurrentPage();
  }
}
