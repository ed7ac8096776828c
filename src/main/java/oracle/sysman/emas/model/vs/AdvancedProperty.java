/*
 * Describes one configurable property for display and editing: its name and label, the current
 * value as a string with a separate boolean form, bounds, units, the allowed label/value choices
 * and a type hint from the PROPERTY_* constants. A property can carry a list of per-member
 * overrides, each itself an AdvancedProperty, so the type nests one level or more. The no-argument
 * constructor starts with empty override and value lists, so those getters do not return null
 * until a setter replaces them.
 */
package oracle.sysman.emas.model.vs;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class AdvancedProperty
{
  public AdvancedProperty()
  {
    memberOverrides = new ArrayList<AdvancedProperty>();
    values = new ArrayList<LabelValuePair>();
  }

  /**
   * Copies the descriptive fields only; memberOverrides stays null, and supportMemberOverride,
   * overridePropName, currentBooleanValue and selectItems keep their defaults.
   */
  public AdvancedProperty(AdvancedProperty prop)
  {
    name = prop.getName();
    label = prop.getLabel();
    // Takes the source's list reference, so both properties share one values list and additions
    // through either are seen by the other.
    values = prop.values;
    currentValue = prop.getCurrentValue();
    minValue = prop.getMinValue();
    maxValue = prop.getMaxValue();
    units = prop.getUnits();
    valueTypeHint = prop.getValueTypeHint();
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public void setValues(List<LabelValuePair> values)
  {
    this.values = values;
  }

  public List<LabelValuePair> getValues()
  {
    return this.values;
  }
  
  public void setValueTypeHint(int valueTypeHint)
  {
    this.valueTypeHint = valueTypeHint;
  }

  public int getValueTypeHint()
  {
    return this.valueTypeHint;
  }

  public void setCurrentValue(String newCurrentValue)
  {
    currentValue = newCurrentValue;
  }

  public String getCurrentValue()
  {
    return currentValue;
  }

  public void setLabel(String newLabel)
  {
    label = newLabel;
  }

  public String getLabel()
  {
    return label;
  }

  public void setMinValue(String newMinValue)
  {
    minValue = newMinValue;
  }

  public String getMinValue()
  {
    return minValue;
  }

  public void setMaxValue(String newMaxValue)
  {
    maxValue = newMaxValue;
  }

  public String getMaxValue()
  {
    return maxValue;
  }

  public void setUnits(String newUnits)
  {
    units = newUnits;
  }

  public String getUnits()
  {
    return units;
  }

  public void setSelectItems(Object[] newSelectItems)
  {
    selectItems = newSelectItems;
  }

  public Object[] getSelectItems()
  {
    return selectItems;
  }

  /**
   * Replaces the list created by the no-argument constructor; passing null makes
   * getMemberOverrides return null.
   */
  public void setMemberOverrides(List<AdvancedProperty> newMemberOverrides)
  {
    memberOverrides = newMemberOverrides;
  }

  public List<AdvancedProperty> getMemberOverrides()
  {
    return memberOverrides;
  }

  public void setSupportMemberOverride(boolean newSupportMemberOverride)
  {
    supportMemberOverride = newSupportMemberOverride;
  }

  public boolean getSupportMemberOverride()
  {
    return supportMemberOverride;
  }

  public void setOverridePropName(String newOverridePropName)
  {
    overridePropName = newOverridePropName;
  }

  public String getOverridePropName()
  {
    return overridePropName;
  }

  public void setCurrentBooleanValue(boolean newCurrentBooleanValue)
  {
    currentBooleanValue = newCurrentBooleanValue;
  }

  public boolean getCurrentBooleanValue()
  {
    return currentBooleanValue;
  }

  private String name;
  private String label;
  private List<LabelValuePair> values;
  private String currentValue;
  // boolean form of the current value
  private boolean currentBooleanValue;
  private String minValue;
  private String maxValue;
  private String units;
  /**
   * Holds one of the PROPERTY_* constants; the default 0 is PROPERTY_EDITABLE.
   */
  private int valueTypeHint;
  public static final int PROPERTY_EDITABLE = 0;
  public static final int PROPERTY_READ_ONLY = 1;
  public static final int PROPERTY_CHOICE = 2;
  public static final int PROPERTY_PASSWORD = 3;
  public static final int PROPERTY_BOOLEAN = 4;
  /**
   * False by default, including after the copy constructor.
   */
  private boolean supportMemberOverride;
  private String overridePropName;
  private List<AdvancedProperty> memberOverrides;
  private Object[] selectItems;
}
