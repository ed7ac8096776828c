package oracle.sysman.emInternalSDK.cfw.core.action;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The configuration of an execution of an action: the job, procedure or script configuration it
 * is kept in, its name, and the values of its variables.
 */
public interface CfwActionConfiguration<T> extends Serializable
{
  /**
   * The job, procedure or script configuration that holds this configuration.
   */
  T getConfigDataObject();

  void setName(String name);

  /**
   * The values of the configuration's variables, by name.
   */
  Map<String, ValueHolder> getAllConfigurationVariables();

  ValueHolder getConfigurationVariable(String name);

  /**
   * Sets the variable's value, in this configuration and in the configuration that holds it.
   */
  void setConfigurationVariable(Connection conn, String name, ValueHolder value) throws CfwException;
}
