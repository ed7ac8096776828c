/*
 * Creates facade instances by reflection. It loads the full implementation by class name when it
 * is on the class path and falls back to MOSBasicFacade otherwise. Each create method looks up the
 * public no-argument constructor on first use, keeps it in a static field, and builds a new
 * instance from it on every call. Any failure to look up or construct is rethrown as an unchecked
 * RuntimeException with the cause kept.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.lang.reflect.Constructor;

import oracle.sysman.sdkImpl.core.mos.model.facade.MOSBasicFacade;

public class MOSFacadeFactory
{
  /**
   * Null means not yet looked up, which makes createMOSFacade run the initializer before using it.
   */
  private static Constructor<IMOSFacade> mosFacadeConstructor = null;
  private static Constructor<IMOSFacade2> mosFacadeConstructor2 = null;
  private static final String EMGC_MOS_FACADE = "oracle.sysman.emmos.mos.model.facade.MOSFacade";
  private static final String EMGC_MOS_FACADE2 = "oracle.sysman.emmos.mos.model.facade.MOSFacade2";

  public static IMOSFacade createMOSFacade()
  {
    if (mosFacadeConstructor == null)
    {
      initializeMOSFacadeConstructor();
    }

    try
    {
      // newInstance wraps exceptions thrown by the constructor in InvocationTargetException, and
      // the catch rethrows every exception unchecked.
      return mosFacadeConstructor.newInstance(new Object[0]);
    } catch (Exception ex) {
    
      throw new RuntimeException("Unable to create instance of IMOSFacade: " + ex.getMessage(), ex);
    }
  }

  public static IMOSFacade2 createMOSFacade2()
  {
    if (mosFacadeConstructor2 == null)
    {
      initializeMOSFacadeConstructor2();
    }

    try
    {
      return mosFacadeConstructor2.newInstance(new Object[0]);
    } catch (Exception ex) {
    
      throw new RuntimeException("Unable to create instance of IMOSFacade2: " + ex.getMessage(), ex);
    }
  }

  private static void initializeMOSFacadeConstructor()
  {
    Class<IMOSFacade> serviceClass  = null;
    try
    {
      serviceClass = (Class<IMOSFacade>)Class.forName("oracle.sysman.emmos.mos.model.facade.MOSFacade");

    }
    catch (ClassNotFoundException ex)
    {
      // fall back to the basic implementation when the full one is not installed
      serviceClass =   (Class)MOSBasicFacade.class;
    }

    try
    {
      // getConstructor finds only a public constructor with no parameters, so an implementation
      // class without one cannot be built by this factory.
      mosFacadeConstructor = serviceClass.getConstructor(new Class[0]);
    } catch (NoSuchMethodException ex) {
    
      throw new RuntimeException("Unable to locate IMOSFacade constructor: " + ex.getMessage(), ex);
    }
  }

  private static void initializeMOSFacadeConstructor2()
  {
    Class<IMOSFacade2> serviceClass = null;
    try
    {
      serviceClass = (Class<IMOSFacade2>)Class.forName("oracle.sysman.emmos.mos.model.facade.MOSFacade2");
    }
    catch (ClassNotFoundException ex)
    {
      serviceClass =   (Class)MOSBasicFacade.class;
    }

    try
    {
      mosFacadeConstructor2 = serviceClass.getConstructor(new Class[0]);
    } catch (NoSuchMethodException ex) {
    
      throw new RuntimeException("Unable to locate IMOSFacade2 constructor: " + ex.getMessage(), ex);
    }
  }
}
