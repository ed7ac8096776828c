package oracle.sysman.core.discovery.target;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.jbo.domain.Raw;
import oracle.sysman.core.discovery.ui.Util;

/**
 * This class encapsulates data to manage configuration
 * of a module.
 *
 */
public class ModuleConfig implements Comparable<ModuleConfig>
{
  /**
   * Boolean number status
   */
  public static final oracle.jbo.domain.Number DISABLED_NUMBER = new oracle.jbo.domain.Number(0);

  /**
   * Boolean number status
   */
  public static final oracle.jbo.domain.Number ENABLED_NUMBER = new oracle.jbo.domain.Number(1);

  /**
   * Replaces secret parameter values in the display string so they are never shown.
   */
  private static final String SECRET = "******";
  
  private static final String DISABLED = "DISABLED";
  private static final String REQUIRED_NOT_SPECIFIED = "REQUIRED_NOT_SPECIFIED";
  private static final String NO_PARAMETERS = "NO_PARAMETERS";
  private static final String PARAMETERS_SPECIFIED_OR_OPTIONAL = "PARAMETERS_SPECIFIED_OR_OPTIONAL";

  private Raw emdGuid;

  private Raw hostGuid;
  
  private Boolean enabledBoolean;

  @Override
  public int compareTo(ModuleConfig other)
  {
    String localizedName = this.getModuleMetaData().getLocalizedModuleName();
    String otherLocalizedName = other.getModuleMetaData().getLocalizedModuleName();
    // Sorts by localized module name; a null name on this side throws NullPointerException.
    return(localizedName.compareTo(otherLocalizedName));
  }


  private Boolean initialValue;

  private String hostName;

  private String emdUrl;

  public boolean isModified()
  {
     // enabledBoolean must not be null here; initialValue may be null, which counts as modified.
     boolean result = !enabledBoolean.equals(initialValue);
     
     // If the module condition is not modified, see if any parameter
     // value has been modified.
     if (!result)
     {
        // Only checked when the enabled state is unchanged; any single changed parameter is
        // enough.
        for (ParameterConfig parameterConfig : parameterConfigs)
        {
          if (parameterConfig.isModified())
          {
            result = true;
            break;
          }
        }
     }          
     return(result);
  }

  
  /**
   * Should we render the configure parameters button ?
   * 
   * @return true if parameters exist and the module is enabled.
   */
  public boolean isParametersEditable()
  {
     boolean hasParams = !parameterConfigs.isEmpty();
     // Unboxing throws NullPointerException if enabledBoolean was set to null.
     boolean isEnabled = this.enabledBoolean.booleanValue();
     boolean ret = hasParams && isEnabled;
     return(ret);
  }

  
  public boolean isMissingRequiredParameters()
  {
    boolean result = false;
    String status = getRollupParameterConfigurationStatus();
    result = REQUIRED_NOT_SPECIFIED.equals(status);
    return(result);
  }
  
  
  /**
   * List of parameter configurations
   */
  private List<ParameterConfig> parameterConfigs;

  private ModuleMetaData moduleMetaData;
  
  /**
   * Current Discovery Status (numeric encoded) of a Module.
   */
  private Integer currentStatusInt;
  
  private Locale locale;

  public ModuleMetaData getModuleMetaData()
  {
    return moduleMetaData;
  }
 
  /**
   * Returns true if this module configuration is meant for the same module
   * and plugin on the specified agent
   * @param moduleName module name string
   * @param pluginId plugin id string
   * @param emdGuid of the agent.
   * @return match
   */
  public boolean isMatch(String moduleName, String pluginId, Raw emdGuid)
  {
    boolean result = (moduleMetaData.getModuleName().equals(moduleName) &&
                      moduleMetaData.getPluginId().equals(pluginId) &&
                      this.emdGuid.equals(emdGuid));
    return(result);
  }

  /**
   * Returns true if this module configuration is meant for the same module
   * and plugin
   * @param moduleName module name string
   * @param pluginId plugin id string
   * @return match
   */
  public boolean isMatch(String moduleName, String pluginId)
  {
    boolean result = (moduleMetaData.getModuleName().equals(moduleName) &&
                      moduleMetaData.getPluginId().equals(pluginId));
    return(result);
  }


  public List<ParameterConfig> getParameterConfigs()
  {
    return(parameterConfigs);
  }
  
  public void addParameterConfig(ParameterConfig parameterConfig)
  {
    parameterConfigs.add(parameterConfig);
  }

  public void addParameterConfig(List<ParameterConfig> parameterConfigs)
  {
    this.parameterConfigs.addAll(parameterConfigs);
  }
  
  /**
   * Check to see if all required parameters, if any, have non empty values, if any specified.
   */
  public String getRollupParameterConfigurationStatus()
  {
    // Returns one of four status keys: DISABLED unless enabled, NO_PARAMETERS when there are none,
    // REQUIRED_NOT_SPECIFIED at the first required empty value, else
    // PARAMETERS_SPECIFIED_OR_OPTIONAL.
    String parameterConfigurationStatus = DISABLED;

    if (Boolean.TRUE.equals(enabledBoolean))
    {
        parameterConfigurationStatus = PARAMETERS_SPECIFIED_OR_OPTIONAL;
        
        if (parameterConfigs.isEmpty())
        {
           parameterConfigurationStatus = NO_PARAMETERS;
        }
        else
        {
          for (ParameterConfig parameterConfig : parameterConfigs)
          {
            String parameterValue = parameterConfig.getParameterValue();              
            // getParameterValue turns null into an empty string, so both count as not specified.
            if (parameterConfig.isRequired() && Util.isNullOrEmpty(parameterValue))
            {
               parameterConfigurationStatus = REQUIRED_NOT_SPECIFIED;
               break;
            }          
          }
        }
    }
    return(parameterConfigurationStatus);
  }

  
  /**
   * Construct the parameter configuration string for this module.
   * @return empty string or comma separated list of param1=val1, param2=val2, ..., paramN=valN
   */
  public String getRollupParameterConfigurationString()
  {
    String result = null;
    StringBuilder builder = new StringBuilder();
    Boolean enabled = this.getEnabledBoolean();
    
    if (Boolean.TRUE.equals(enabled))
    {
      int count = 0;
      for (ParameterConfig parameterConfig : parameterConfigs)
      {
        // For example two parameters give "Port=1521, Password=******"; a disabled module gives an
        // empty string.
        String parameterName = parameterConfig.getParameterMetaData().getLocalizedName();
        boolean isSecret = parameterConfig.isSecret();
        String parameterValue = isSecret ? SECRET : parameterConfig.getParameterValue();          
        
        if (count > 0)
        {
           builder.append(", ");
        }
        builder.append(parameterName);
        builder.append("=");
        builder.append(parameterValue);
        ++count;
      }
    }
    result = builder.toString();
    return(result);
  }

  
  /**
   * Return the emd guid as a string instead of the opaque guid
   * @return
   */
  public String getEmdGuidString()
  {
    return emdGuid.toString();
  }

  /**
   * Return the host guid as a string instead of the opaque guid
   * @return
   */
  public String getHostGuidString()
  {
    return hostGuid.toString();
  }

  /**
   * Get the hostname
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Set the hostname for this emd
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }


  public String getEmdUrl()
  {
    return emdUrl;
  }


  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public Raw getEmdGuid()
  {
    return emdGuid;
  }


  public void setHostGuid(Raw hostGuid)
  {
    this.hostGuid = hostGuid;
  }
 

  public Raw getHostGuid()
  {
    return hostGuid;
  }

  /**
   * Get the current discovery status for this module.
   * @return status encoding.
   */
  public Integer getCurrentStatusInt()
  {
    return(currentStatusInt);
  }


  public Boolean getEnabledBoolean()
  {
    return enabledBoolean;
  }


  public void setEnabledBoolean(Boolean value)
  {
    this.enabledBoolean = value;
  }


  public void setEnabled(boolean value)
  {
    this.enabledBoolean = value;
  }


  public boolean isEnabled()
  {
    return (Boolean.TRUE.equals(enabledBoolean));
  }


  public oracle.jbo.domain.Number getEnabledNumber()
  {
    // Anything but TRUE, including null, maps to 0.
    oracle.jbo.domain.Number result = Boolean.TRUE.equals(enabledBoolean) ? ENABLED_NUMBER : DISABLED_NUMBER;
    return(result);
  }


  public void setEnabledNumber(oracle.jbo.domain.Number value)
  {
    // Any value other than 1, including null, counts as disabled.
    this.enabledBoolean = ENABLED_NUMBER.equals(value) ? Boolean.TRUE : Boolean.FALSE;
  }


  public void setInitialValue(Boolean value)
  {
    // Sets current and initial together so isModified reports false until the value changes again.
    this.enabledBoolean = value;
    this.initialValue  = value;
  }

  
  public void setInitialValue(oracle.jbo.domain.Number value)
  {
    this.enabledBoolean = ENABLED_NUMBER.equals(value);
    this.initialValue  = enabledBoolean;
  }
  
  
  ModuleConfig(Raw emdGuid, Raw hostGuid, ModuleMetaData moduleMetaData, String hostName, String emdUrl, Integer currentStatusInt, Locale locale)
  {
    this(emdGuid, hostGuid, moduleMetaData);
    this.hostName = hostName;
    this.emdUrl = emdUrl;
    this.currentStatusInt = currentStatusInt;
    this.locale = locale;
  }
  
  ModuleConfig(Raw emdGuid, Raw hostGuid, ModuleMetaData moduleMetaData)
  {
    this.emdGuid = emdGuid;
    this.hostGuid = hostGuid;
    // New configs start disabled and unmodified.
    this.enabledBoolean = new Boolean("false");
    this.initialValue = this.enabledBoolean; 
    this.moduleMetaData = moduleMetaData;
    this.parameterConfigs = new ArrayList<ParameterConfig>();

    // Creates one parameter config per metadata parameter, each starting at its default value.
    for (ParameterMetaData parameterMetaData : moduleMetaData.getParameters())
    {
       ParameterConfig parameterConfig = new ParameterConfig(parameterMetaData);
       this.parameterConfigs.add(parameterConfig);
    }
  }
  
  private ModuleConfig()
  {
    
  }
}
