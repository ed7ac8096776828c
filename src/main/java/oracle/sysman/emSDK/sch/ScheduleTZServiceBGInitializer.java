package oracle.sysman.emSDK.sch;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.BackgroundInitializer;

/**
 * One time initializer logic to intialize the ScheduleTZService class
 */
public class ScheduleTZServiceBGInitializer implements BackgroundInitializer
{

  /**
   * @see oracle.sysman.emSDK.conf.BackgroundInitializer#getName()
   */
  public static final String INITIALIZER_NAME = "oracle.sysman.emSDK.sch.ScheduleTZServiceBGInitializer";
  /**
   * Returns the name of this initializer.
   *
   * @return the initializer name.
   */
  @Override
  public String getName()
  {
    return INITIALIZER_NAME;
  }
  
  /**
   * @see oracle.sysman.emSDK.conf.BackgroundInitializer#doBackgroundInitialization(javax.servlet.ServletContext)
   */    
  @Override
  public boolean doBackgroundInitialization(ServletContext context)
  {
    // Always reports success; initTimezone logs failures and leaves the defaults unchanged rather
    // than throwing.
    ScheduleTZService.initTimezone(context);
    
    return true;
  }
}
