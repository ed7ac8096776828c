/*
 * Creates MOSSessionHolder objects through a constructor found once by reflection. The class named
 * by EMGC_MOS_SESSION_HOLDER is preferred when it can be loaded; otherwise MOSSessionHolder itself
 * is used. createMOSSessionHolder resolves and caches the constructor on its first call, then
 * passes the given session to it.
 */
package oracle.sysman.emInternalSDK.core.mos.ui.http;

import java.lang.reflect.Constructor;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public class MOSSessionHolderFactory
{
  private static Constructor<MOSSessionHolder> mosSessionHolderConstructor;

  private static final String EMGC_MOS_SESSION_HOLDER = "oracle.sysman.emmos.mos.ui.http.MOSSessionHolder";

  public static MOSSessionHolder createMOSSessionHolder(MOSSession mosSession)
  {
    // The constructor is cached in a static field, so the class lookup runs only while that field
    // is null.
    if (mosSessionHolderConstructor == null)
      initializeMOSSessionHolderConstructor();

    try
    {
      Object[] args = new Object[] { mosSession };
      MOSSessionHolder sessionHolder = mosSessionHolderConstructor.newInstance(args);

      return sessionHolder;
    }
    catch (Exception e)
    {
      // Any reflection failure is wrapped in an unchecked exception that keeps the cause.
      throw new RuntimeException("Unable to create instance of MOSSessionHolder: " + e.getMessage(), e);
    }
  }

  @SuppressWarnings("unchecked")
  private static void initializeMOSSessionHolderConstructor()
  {
    Class<MOSSessionHolder> serviceClass;
    try
    {
      serviceClass = (Class<MOSSessionHolder>) Class.forName(EMGC_MOS_SESSION_HOLDER);
    }
    catch (ClassNotFoundException e)
    {
      // This is the fallback when the named class is not on the classpath.
      serviceClass = MOSSessionHolder.class;
    }

    try
    {
      Class[] argTypes = new Class[] { MOSSession.class };
      // The chosen class needs a public constructor that takes a single MOSSession.
      mosSessionHolderConstructor = serviceClass.getConstructor(argTypes);
    }
    catch (NoSuchMethodException e)
    {
      throw new RuntimeException("Unable to locate MOSSessionHolder constructor: " + e.getMessage(), e);
    }
  }
}
