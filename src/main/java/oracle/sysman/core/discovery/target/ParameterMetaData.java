/*
 * Holds the description of one discovery module parameter: its name, value type, default, display
 * order, localized label and hint, plus two flags worked out once in the constructor. No setters
 * exist, so the fields change only during construction, and each getter just returns its stored
 * field.
 */
package oracle.sysman.core.discovery.target;

import oracle.jbo.domain.Number;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.gcagent.discovery.util.ParamValue;

public class ParameterMetaData
{
  public String getDefaultValue()
  {
    return defaultValue;
  }

  public Number getDisplayOrder()
  {
    return displayOrder;
  }

  public String getLocalizedName()
  {
    return localizedName;
  }

  public String getLocalizedHint()
  {
    return localizedHint;
  }

  public boolean getIsRequired()
  {
    return isRequired;
  }

  public boolean getIsSecret()
  {
    return isSecret;
  }

  public String getName()
  {
    return name;
  }

  public String getValueType()
  {
    return valueType;
  }

  public ParameterMetaData(String name, String valueType, String defaultValue, Number displayOrder, 
                           String localizedName, String localizedHint, Number isRequired)
  {
    this.name = name;
    this.valueType = valueType;
    this.defaultValue = defaultValue;
    this.displayOrder = displayOrder;
    this.localizedName = localizedName;
    this.localizedHint = localizedHint;
    // The required flag arrives as a Number and is reduced to a boolean by Util.isTrue.
    this.isRequired = Util.isTrue(isRequired);
    // Secrecy is not passed in by the caller; it is worked out from the parameter name alone
    // through ParamValue.isStdin.
    this.isSecret = ParamValue.isStdin(name);
  }

  private String name;
  private String valueType;
  private String defaultValue;
  private Number displayOrder;
  private String localizedName;
  private String localizedHint;
  private boolean isRequired;
  private boolean isSecret;
}
