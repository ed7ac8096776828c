/*
 * Pairs a library job and its executable definition with a map of parameter values kept only in
 * this object. Writes go to the map, not to the job. The two map getters return the live map
 * itself, so edits through them are seen by getConfigurationVariable.
 */
package oracle.sysman.sdkImpl.cfw.core.servicetemplate;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.job.model.Job;

/**
 * The configuration of a service template whose executable is a job: the library job and the
 * values of its parameters.
 */
public class JobServiceTemplateConfiguration implements ServiceTemplateConfiguration<Job>
{
  private static final long serialVersionUID = 1L;

  private final Job configData;
  private final ExecutableConfiguration definition;
  private String name;
  private Map<String, ValueHolder> configurationMap = new HashMap<String, ValueHolder>();

  public JobServiceTemplateConfiguration(Job configData, ExecutableConfiguration definition)
    throws CfwException
  {
    this.configData = configData;
    this.definition = definition;
  }

  public Job getConfigDataObject()
  {
    return configData;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public ExecutableConfiguration getDefinition()
  {
    return definition;
  }

  public ExecutableConfiguration getActionExecutableDefn()
  {
    return definition;
  }

  public String getConfigLibGuid()
  {
    // The job's name serves as the library id; null when no job was given.
    return configData == null ? null : configData.getJobName();
  }

  /**
   * The values by variable name; a null map leaves the configuration empty.
   */
  public void setConfigurationMap(Map<String, ValueHolder> configurationMap)
  {
    // Each call starts a new map, so neither the caller's map nor any map handed out earlier stays
    // linked to this object.
    this.configurationMap = new HashMap<String, ValueHolder>();
    if (configurationMap != null)
      this.configurationMap.putAll(configurationMap);
  }

  public Map<String, ValueHolder> getConfigurationMap()
  {
    return configurationMap;
  }

  public List<ValueHolder> getConfiguration()
  {
    // Returns a new list on each call, in HashMap's unspecified order; changing the list changes
    // no stored value.
    return new ArrayList<ValueHolder>(configurationMap.values());
  }

  public Map<String, ValueHolder> getAllConfigurationVariables()
  {
    return configurationMap;
  }

  public ValueHolder getConfigurationVariable(String name)
  {
    return configurationMap.get(name);
  }

  public void setConfigurationVariable(Connection conn, String name, ValueHolder value)
    throws CfwException
  {
    // Overwrites any earlier value of the name. A null value reads back the same as an unknown
    // name.
    configurationMap.put(name, value);
  }
}
