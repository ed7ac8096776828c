package oracle.sysman.emSDK.metrics;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * This class manages the registration and retrieval of plug in classes which provides the extension points to support for server style targets. 
 * Extension points are registered and retrieved through the static methods of this class.
 */

public class MultiAgentIntgManager
{
  static private final Category s_log = Category
    .getInstance("MultiAgentIntgManager");

  /**
   * This is a plain HashMap shared through static methods. Keys map to class names, and instances
   * are created only on lookup.
   */
  static private Map<String, String> m_intgMap = new HashMap<String, String>();

  /**
   * Register an extension point for a given monitoring mode and optional target type.
   * 
   * @param monitoringMode - Monitoring mode integer value
   * @param targetType - Target type string
   * @param classBinName - Fully qualified Java class name of the class implementing 
   * oracle.sysman.emSDK.metrics.MultiAgentIntegrator 
   */

  public static void registerMultiAgentIntegrator(
    int monitoringMode,
    String targetType,
    String classBinName )
  {
    String key = Integer.toString( monitoringMode );
    // A blank target type registers under the mode alone, for example "3". Any other type gives
    // "3:type" with the type untrimmed. A null type throws NullPointerException here.
    if ( !targetType.trim().equals( "" ) )
    {
      key = key.concat( ":" + targetType );
    }
    // The warning is logged whenever the key already exists. The entry is still left unchanged
    // when classBinName is null or blank.
    if ( m_intgMap.keySet().contains( key ) )
    {
      s_log.warn( "MultiAgentIntgManager.registerMultiAgentIntegrator : "
        + "Overriding multiagent class registered for key =" + key );
    }
    if ( classBinName != null && !classBinName.trim().equals( "" ) )
    {
      m_intgMap.put( key, classBinName );
    }
  }

  /**
   * Retrieves a class registered for a given monitoring mode and optional target type.
   * @param monitoringMode - Monitoring mode integer value
   * @param targetType - Target type string
   * @return oracle.sysman.emSDK.metrics.MultiAgentIntegrator Object
   * @throws ClassNotFoundException 
   * @throws InstantiationException 
   * @throws IllegalAccessException
   */
  public static MultiAgentIntegrator getMultiAgentIntegrator(
    int monitoringMode,
    String targetType ) throws ClassNotFoundException,
    InstantiationException, IllegalAccessException
  {
    // This instance is the fallback when no class is registered. Every method on it does nothing,
    // so callers always get a usable, non-null integrator.
    MultiAgentIntegrator multiAgentIntegrator = new MultiAgentIntegrator();
    // The exact key joins the mode and the target type as given, untrimmed. A target type
    // registered with extra spaces only matches when looked up with the same spaces.
    String key = Integer.toString( monitoringMode ) + ":" + targetType;

    String className = "";
    if ( m_intgMap.keySet().contains( key ) )
    {
      className = m_intgMap.get( key );
    }
    else
    {
      // When nothing is registered for mode plus type, the lookup falls back to the mode-only key
      // written by a blank-type registration.
      key = Integer.toString( monitoringMode );
      if ( m_intgMap.keySet().contains( key ) )
      {
        className = m_intgMap.get( key );
      }
    }

    if ( !className.equals( "" ) )
    {
      try
      {
        // The cast below throws ClassCastException if the registered class is not a
        // MultiAgentIntegrator. That exception is caught, logged and rethrown like the declared
        // ones.
        Object multiAgenInstObj = Class.forName( className ).newInstance();
        multiAgentIntegrator = (MultiAgentIntegrator) multiAgenInstObj;
      }
      catch ( Exception e )
      {
        s_log.error(
          "MultiAgentIntgManager.getMultiAgentIntegrator : "
            + "exception occurred for key =" + key, e );
        // Rethrowing the caught Exception compiles because the try block can only throw the three
        // declared checked types or unchecked ones.
        throw e;
      }
    }
    else
    {
      s_log.error( "MultiAgentIntgManager.getMultiAgentIntegrator : "
        + "No class registered with key =" + key );
    }
    return multiAgentIntegrator;
  }
}
