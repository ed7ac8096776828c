/*
 * Pairs one parameter's current value with the value it started from, so isModified can tell
 * whether it was changed; the required, secret and name checks defer to the wrapped metadata.
 */
package oracle.sysman.core.discovery.target;

/**
 * This class wraps configuration of a parameter - name, value pair.
 *
 */
public class ParameterConfig
{
  private ParameterMetaData parameterMetaData;
  private String parameterValue;
  private String initialValue;
  
  public boolean isModified()
  {
     boolean result = false;
     if (initialValue == null)
     {
       // With no starting value, any value set afterwards, even an empty string, counts as a
       // change.
       result = parameterValue != null;
     }
     else // initialValue != null
     {
       result = !initialValue.equals(parameterValue);
     }
     return(result);
  }
  
  public void setParameterValue(String parameterValue)
  {
    this.parameterValue = parameterValue;
  }

  public String getParameterValue()
  {
    // Null reads back as an empty string so callers can test emptiness directly; isModified
    // compares the raw field instead.
    String result = parameterValue == null ? "" : parameterValue;
    return result;
  }
  
  public boolean isRequired()
  {
    boolean result = parameterMetaData.getIsRequired();
    return result;
  }
  

  public boolean isSecret()
  {
    boolean result = parameterMetaData.getIsSecret();
    return result;
  }
  

  public ParameterMetaData getParameterMetaData()
  {
    return parameterMetaData;
  }
  
  public boolean isMatch(String parameterName)
  {
    return (parameterMetaData.getName().equals(parameterName));
  }
  
  /**
   * Resets both values together, so the config reports unmodified until the next
   * setParameterValue.
   */
  public void setInitialValue(String initialValue)
  {
    this.initialValue = initialValue;
    this.parameterValue = initialValue;
  }

  public String getInitialValue()
  {
    return initialValue;
  }
  
  ParameterConfig(ParameterMetaData parameterMetaData)
  {
    this.parameterMetaData = parameterMetaData;
    // Starts from the metadata default, which also becomes the baseline for isModified.
    this.parameterValue = parameterMetaData.getDefaultValue();
    this.initialValue = this.parameterValue;
  }

  ParameterConfig(String parameterValue, ParameterMetaData parameterMetaData)
  {
    this.parameterValue = parameterValue;
    this.parameterMetaData = parameterMetaData;
    this.initialValue = parameterValue;
  }
  
  private ParameterConfig()
  {
    
  }
}
