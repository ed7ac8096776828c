package oracle.sysman.emSDK.core.emctl.ctrl.integration;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Context handed to an extensible executor for emctl control operations; it carries the logger,
 * home locations, the OMS name and a shared map.
 */
public interface EmctlCtrlExtensibleContext
{
  /**
   * Logger for the extensible solution to write through.
   */
  public Logger getLogger();

  /**
   * "Environment Processor" will push in Oracle Home or a Directory that contains
   * sysman/state/instance_name.state
   */
  public String getOracleHomeLoc();

  /**
   * "Environment Processor" will push in the instance home where sysman/state files are kept.
   * This may or may not be same as Oracle Home.
   */
  public String getInstanceHomeLoc();

  /** 
   * "Environment Processor" will push in the middleware home.
   * This may or may not be same as Oracle Home.
   */
  public String getMwHomeLoc();

  /** 
   * "Environment Processor" will push in the OMS name that is being operated upon.
   * @return "<em_instance_name>_<hostname>"
   */
  public String getOMSName();

  /** Extensible Solution in client layer can add stuff to this. "Executor Processor" will 
   * push in this map for "before" invocation and it can pick up "after" stuff.
   */
  public Map getMap();
}
