package oracle.sysman.emInternalSDK.job.procedure;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;

/**
 * Pure internal interface to ProcedureManagerFactory from eml in em sdk
 * (includes only the internal APIs from eml)
 */

public class ProcManagerFactory
     extends ProcedureManagerFactory
{
  /**
   * Constructor taking connection object as input 
   * @param connection Connection
   */
  public ProcManagerFactory(Connection connection)
  {
    super(connection);
  }

  /**
   * Get internal Lifecyclemanager from factory
   * @return ProcLifecycleManager
   */
  public ProcLifecycleManager getProcLifecycleManager()
  {
    // The cast assumes the factory's manager also implements the internal interface; otherwise
    // ClassCastException is thrown here.
    return (ProcLifecycleManager)getLifecycleManager();
  }

  /**
   * Get internal ExecutionManager from factory
   * @return ProcExecutionManager
   */
  public ProcExecutionManager getProcExecutionManager()
  {
    // Same cast rule as the lifecycle getter: a plain ProcedureExecutionManager fails at runtime.
    return (ProcExecutionManager)getExecutionManager();
  }
  
  /**
   * Get internal ConfigurationManager from factory
   * @return ProcConfigurationManager
   */
  public ProcConfigurationManager getProcConfigurationManager()
  {
   return (ProcConfigurationManager)getConfigurationManager();
  }

  /**
   * Get internal UIManager from factory
   * @return ProcUIManager
   */
  public ProcUIManager getProcUIManager()
  {
    // Throws ClassCastException if the UI manager lacks the internal interface.
    return (ProcUIManager)getUIManager();
  }
  
  /**
   * Get internal Procmanager from factory
   * @return ProcManager
   */
  public ProcManager getProcManager()
  {
    // ProcManager extends all the internal manager interfaces, so the returned object must
    // implement every one of them.
    return (ProcManager)getManager();
  }
}
