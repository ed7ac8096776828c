/*
 * Client-side proxy that forwards each call by method name and String parameter types to the
 * server-side module through riInvokeExportedMethod.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.infiniband.uimodel.applicationModule.common.IBStatusAM;

public class IBStatusAMClient extends ApplicationModuleImpl implements IBStatusAM
{

   /**
    * IBStatusAM does not declare this method, so callers must hold this class type to reach it. It
    * is forwarded the same way as the interface method.
    */
   public void changeNodePortInfoVOSQL(String targetName, String targetType)
  {
    riInvokeExportedMethod(this, "changeNodePortInfoVOSQL", new String[]
                           {"java.lang.String", "java.lang.String"}, new Object[]
                           {targetName, targetType});
  }


  public void changeIBNetHomePageVOs(String targetName, String targetType)
  {
    riInvokeExportedMethod(this, "changeIBNetHomePageVOs", new String[]
                           {"java.lang.String", "java.lang.String"}, new Object[]
                           {targetName, targetType});
  }
}
