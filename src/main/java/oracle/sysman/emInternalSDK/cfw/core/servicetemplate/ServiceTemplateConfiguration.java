package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The configuration of a service template, or of a request made from one: the configurable
 * details of the template's executable (its definition), of the executable of the action it
 * runs, the guid of the library job or procedure configuration that keeps it, and the values of
 * its variables.
 */
public interface ServiceTemplateConfiguration<T> extends CfwActionConfiguration<T>
{
  ExecutableConfiguration getDefinition();

  ExecutableConfiguration getActionExecutableDefn();

  String getConfigLibGuid();

  Map<String, ValueHolder> getConfigurationMap();

  /**
   * The values of the configuration's variables, in order.
   */
  List<ValueHolder> getConfiguration();
}
