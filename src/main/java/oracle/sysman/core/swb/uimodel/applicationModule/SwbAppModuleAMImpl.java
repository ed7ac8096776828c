/*
 * Application module that looks up the view object instance named GetDaMenusForTargetType and
 * returns it cast to DaMenuVOImpl.
 */
package oracle.sysman.core.swb.uimodel.applicationModule;

import oracle.sysman.core.swb.uimodel.viewObject.DaMenuVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class SwbAppModuleAMImpl extends EMApplicationModuleImpl
{
   public SwbAppModuleAMImpl()
   {
   }

   public DaMenuVOImpl getGetDaMenusForTargetType()
   {
     // The cast fails with a ClassCastException if that instance is of another view object class.
     return (DaMenuVOImpl)findViewObject("GetDaMenusForTargetType");
   }
}
