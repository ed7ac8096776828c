/*
 * Builds MOSPatchFacade instances by reflection from one implementation class named by a constant.
 * Its public no-argument constructor is kept in a static field on first use. Unlike the main
 * facade factory there is no fallback, so a missing class is rethrown as RuntimeException.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.lang.reflect.Constructor;

public class MOSPatchFacadeFactory
{
  private static Constructor<MOSPatchFacade> mosPatchFacadeImplConstructor = null;
  private static final String EMGC_MOS_PATCH_FACADE_IMPL = "oracle.sysman.emmos.mos.model.facade.MOSPatchFacadeImpl";

  public static MOSPatchFacade createMOSPatchFacade()
  {
    if (mosPatchFacadeImplConstructor == null)
    {
      initializeMOSPatchFacadeConstructor();
    }

    try
    {
      // Each call returns a new instance, and errors from the constructor come back wrapped in
      // RuntimeException.
      return mosPatchFacadeImplConstructor.newInstance(new Object[0]);
    } catch (Exception ex) {
    
      throw new RuntimeException("Unable to create instance of MOSPatchFacade: " + ex.getMessage(), ex);
    }
  }

  private static void initializeMOSPatchFacadeConstructor()
  {
    Class<MOSPatchFacade> serviceClass = null;
    try
    {
      serviceClass = (Class<MOSPatchFacade>)Class.forName("oracle.sysman.emmos.mos.model.facade.MOSPatchFacadeImpl");
    }
    catch (ClassNotFoundException ex) {
    
      throw new RuntimeException("Unable to create instance of MOSPatchFacade: " + ex.getMessage(), ex);
    }try
    {
      mosPatchFacadeImplConstructor = serviceClass.getConstructor(new Class[0]);
    } catch (NoSuchMethodException ex) {
    
      throw new RuntimeException("Unable to locate MOSPatchFacade constructor: " + ex.getMessage(), ex);
    }
  }
}
