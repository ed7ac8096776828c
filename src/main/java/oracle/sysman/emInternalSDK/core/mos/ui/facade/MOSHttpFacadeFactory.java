package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import java.lang.reflect.Constructor;

import oracle.sysman.sdkImpl.core.mos.ui.facade.MOSBasicHttpFacade;

/**
 * Static factory to construct an instance of IMOSHttpFacade, whether basic or advanced support. The advanced
 * implementation is used when it is on the classpath, otherwise the basic one is used.
 * 
 */
public class MOSHttpFacadeFactory
{
  /**
   * Cached after the first lookup and reused for every instance. The null check and assignment are
   * not synchronized, so concurrent first calls may each resolve it; the result is the same class
   * either way.
   */
  private static Constructor<IMOSHttpFacade> mosHttpFacadeConstructor;

  private static final String EMGC_MOS_FACADE = "oracle.sysman.emmos.mos.ui.facade.MOSHttpFacade";

  public static IMOSHttpFacade createMOSHttpFacade()
  {
    if (mosHttpFacadeConstructor == null)
      initializeMOSFacadeConstructor();

    try
    {
      // Each call returns a new facade instance; any failure from the constructor is wrapped as an
      // unchecked exception.
      IMOSHttpFacade facade = mosHttpFacadeConstructor.newInstance();

      return facade;
    }
    catch (Exception e)
    {
      throw new RuntimeException("Unable to create instance of IMOSFacade: " + e.getMessage(), e);
    }
  }

  @SuppressWarnings("unchecked")
  private static void initializeMOSFacadeConstructor()
  {
    Class<IMOSHttpFacade> serviceClass;
    try
    {
      // The advanced implementation is chosen whenever this class name loads; only a
      // ClassNotFoundException falls back to the basic one.
      serviceClass = (Class<IMOSHttpFacade>) Class.forName(EMGC_MOS_FACADE);
    }
    catch (ClassNotFoundException e)
    {
      serviceClass = (Class) MOSBasicHttpFacade.class;
    }

    try
    {
      // The chosen class needs a public no-argument constructor.
      mosHttpFacadeConstructor = serviceClass.getConstructor();
    }
    catch (NoSuchMethodException e)
    {
      throw new RuntimeException("Unable to locate IMOSFacade constructor: " + e.getMessage(), e);
    }
  }
}
