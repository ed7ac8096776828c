package oracle.sysman.emSDK.app.timeSelector;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Class containing methods to integrate the app. jar with components in other SDK jars (like emcorkchart.jar) without creating a dependency between
 * the two. <br>
 * Unless a class is deprecated-by it should not be used any longer, the methods here are here in an attempt to remove the dependency from 
 * emcorkchart.jar > emappframework.jar
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public final class TimeSelectorIntegration
{
    
    /**
     * The private constructor keeps this class static-only; registerBeansForPage registers
     * nothing, so a call has no effect.
     */
    private TimeSelectorIntegration()
    {
        //do not allow instances, just static methods
    }
    
    /**
     * method used to register any beans that the TimeSelectorPanel needs
     * @param am the application manager - we need this for the container
     * @param viewId the view id of the page where these beans are started
     */
    public static void registerBeansForPage(ApplicationManager am, String viewId)
    {
    }
}
