package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The handler of an executable of a service type, whose configuration object (a procedure
 * configuration, a library job or the framework's own configuration data) is T. The framework
 * calls it around the configuration of a service template or request: to give the user's
 * configuration, to change the executable's configuration before it is saved or submitted, to
 * take back what the user changed, and before a request's resources are cleaned up. A service
 * type's handler overrides what it does differently; by default the user's configuration is the
 * framework's saved configuration by name, and the other calls change nothing.
 */
public interface ExecutableHandler<T>
{
  /**
   * The configuration that the user sets, by variable name: the values of the framework's
   * configuration data.
   */
  default Map<String, ValueHolder> fetchUserConfiguration(Map<String, ValueHolder> payloads,
                                                          CfwConfigData cfwConfigData, T executableConfig,
                                                          CfwExecutableOperationInfo opInfo)
    throws CfwException
  {
    Map<String, ValueHolder> userConfig = new LinkedHashMap<String, ValueHolder>();
    if (cfwConfigData != null && cfwConfigData.getConfiguration() != null)
    {
      for (ValueHolder vh : cfwConfigData.getConfiguration())
        userConfig.put(vh.getValueDescriptor().getName(), vh);
    }
    return userConfig;
  }

  /**
   * Called with the executable's configuration and the user's configuration before the first is
   * saved or submitted.
   */
  default void transformConfiguration(T executableConfig, Map<String, ValueHolder> userConfiguration,
                                      CfwExecutableOperationInfo opInfo)
    throws CfwException
  {
  }

  /**
   * Called with the user's configuration and payloads when the executable's configuration was
   * changed outside the framework.
   */
  default void syncConfiguration(Map<String, ValueHolder> configuration, Map<String, ValueHolder> payloads,
                                 T executableConfig, Map<String, Object> customData,
                                 CfwExecutableOperationInfo opInfo)
    throws CfwException
  {
  }

  /**
   * Called before the resources of the request are cleaned up.
   */
  default void handlePreCleanUp(Connection conn, RequestDetails requestDetails, Object executableConfig)
    throws CfwException
  {
  }

  /**
   * The role of the users who configure the executable for the operation; null leaves it to the
   * caller's default.
   */
  default String getConfigUserRole(CfwExecutableOperationInfo opInfo)
  {
    return null;
  }
}
