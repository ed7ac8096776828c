package oracle.sysman.emSDK.core.mos;

import java.lang.reflect.Constructor;

import org.apache.log4j.Category;

public class MOSHelperFactory
{
  private final static Category s_log = Category.getInstance(
    MOSHelperFactory.class);

  /**
   * Resolved lazily and without synchronization, so concurrent first calls may each resolve the
   * constructor; both arrive at the same result.
   */
  private static Constructor<IMOSHelper> imosHelperConstructor;

  /**
   * Return an instance of implementation of <code>IMOSHelper</code>
   * from either <code>oracle.sysman.emmos</code> jar file if available or "emSDK"
   * module if emmos module is not available on the classpath.
   * @see IMOSHelper
   */
  public static IMOSHelper newInstance()
  {
    if (imosHelperConstructor == null)
    {
      initializeIMOSHelperConstructor();
    }

    IMOSHelper service;
    try
    {
      // Every call returns a new helper instance; any reflection failure is wrapped in a
      // RuntimeException.
      service = imosHelperConstructor.newInstance();
    } catch (Exception e)
    {
      throw new RuntimeException("Unable to create instance of IMOSHelper: " +
        e.getMessage(), e);
    }
    return service;
  }


  /**
   * Find the implementation of IMOSHelper: from either oracle.sysman.emmos or emSDK jar file
   */
  private static void initializeIMOSHelperConstructor()
  {
    String mi1 =
      "oracle.sysman.emmos.impl.MOSHelper";

    // to identify which jar file has IMOSHelper; emmos or emSDK
    String mclass = mi1;

    Class<IMOSHelper> serviceClass = null;

    try
    {
      // If the full implementation class is on the classpath it takes priority; otherwise
      // MOSBasicHelper is the fallback.
      serviceClass = (Class<IMOSHelper>)Class.forName(mclass);
    } catch (ClassNotFoundException e)
    {
      serviceClass = (Class<IMOSHelper>)(Class<?>)MOSBasicHelper.class;
    }

    try
    {
      // Both implementations need a public no-argument constructor.
      imosHelperConstructor = serviceClass.getConstructor();
    } catch (NoSuchMethodException e)
    {
      throw new RuntimeException("Unable to locate IMOSHelper constructor: " +
        e.getMessage(), e);
    }
  }
}
