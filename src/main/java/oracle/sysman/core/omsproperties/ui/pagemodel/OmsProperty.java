/*
 * Holds one property as the properties page edits it. The constructor sets the fixed definition
 * fields once; range, choices, icon and modifiability are set afterwards. A global value is kept
 * next to the value last saved, and per-OMS PropertyValue entries report their own pending
 * changes. setPropertyValueAfterDelete resets an OMS entry to follow the global or default value.
 * Error messages collect until clearErrorMessages, warnings are created on first use, and
 * properties sort by name.
 */
package oracle.sysman.core.omsproperties.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.DataType;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.PropertyValueState;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.Scope;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;
import oracle.sysman.emSDK.omsproperties.CategoryType;

/**
 * An OMS property as the properties page shows and edits it: its definition, its global value
 * (with the value last saved), its value on each OMS, and the messages of the last save.
 */
public class OmsProperty implements Comparable<OmsProperty>
{
  private final String m_name;
  private final String m_propertyId;
  private final String m_propertyName;
  private final String m_displayName;
  private final String m_displayNameNlsId;
  private final String m_resourceBundle;
  private final String m_defaultValue;
  private final String m_pluginId;
  private final String m_pluginName;
  private final String m_functionalAreaId;
  private final String m_functionalArea;
  private final String m_description;
  private final boolean m_restartRequired;
  private final Scope m_scope;
  private final CategoryType m_category;
  private final DataType m_dataType;

  /**
   * Both bounds are null until set; a bound counts as configured when it is not null, and
   * isRangeConfigured needs both.
   */
  private Double m_lowerRange;
  private Double m_upperRange;
  /**
   * A property is modifiable unless setModifiable(false) is called.
   */
  private boolean m_modifiable = true;
  private String m_icon;
  private List<String> m_possibleValues;

  /**
   * m_globalValue is the value the page shows and edits, m_oldGlobalValue the one last saved;
   * isGlobalValueChanged compares the two.
   */
  private String m_globalValue;
  private String m_oldGlobalValue;
  /**
   * Final, so getPropertyValues hands out this list itself and additions made through it show up
   * here.
   */
  private final List<PropertyValue> m_propertyValues = new ArrayList<PropertyValue>();
  private List<PropertyHistory> m_propHistoryList;

  /**
   * Errors live in a list created up front, while warnings stay null until the first
   * addWarningMessage or setWarningMessages, so getWarningMessages can return null.
   */
  private final List<String> m_errorMessages = new ArrayList<String>();
  private List<String> m_warningMessages;

  public OmsProperty(String name, String propertyId, String propertyName, String displayName,
                     String displayNameNlsId, String resourceBundle, String defaultValue,
                     String pluginId, String pluginName, String functionalAreaId,
                     String functionalArea, String description, boolean restartRequired,
                     Scope scope, CategoryType category, DataType dataType)
  {
    m_name = name;
    m_propertyId = propertyId;
    m_propertyName = propertyName;
    m_displayName = displayName;
    m_displayNameNlsId = displayNameNlsId;
    m_resourceBundle = resourceBundle;
    m_defaultValue = defaultValue;
    m_pluginId = pluginId;
    m_pluginName = pluginName;
    m_functionalAreaId = functionalAreaId;
    m_functionalArea = functionalArea;
    m_description = description;
    m_restartRequired = restartRequired;
    m_scope = scope;
    m_category = category;
    m_dataType = dataType;
  }

  public String getName()
  {
    return m_name;
  }

  public String getPropertyId()
  {
    return m_propertyId;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getPropertyDefaultValue()
  {
    return m_defaultValue;
  }

  public String getPluginName()
  {
    return m_pluginName;
  }

  public String getFunctionalArea()
  {
    return m_functionalArea;
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean isRestartRequired()
  {
    return m_restartRequired;
  }

  public Scope getScope()
  {
    return m_scope;
  }

  public DataType getDataType()
  {
    return m_dataType;
  }

  public Double getLowerRange()
  {
    return m_lowerRange;
  }

  public void setLowerRange(Double lowerRange)
  {
    m_lowerRange = lowerRange;
  }

  public Double getUpperRange()
  {
    return m_upperRange;
  }

  public void setUpperRange(Double upperRange)
  {
    m_upperRange = upperRange;
  }

  public boolean isLowerRangeConfigured()
  {
    return m_lowerRange != null;
  }

  public boolean isUpperRangeConfigured()
  {
    return m_upperRange != null;
  }

  public boolean isRangeConfigured()
  {
    return isLowerRangeConfigured() && isUpperRangeConfigured();
  }

  public boolean isModifiable()
  {
    return m_modifiable;
  }

  public void setModifiable(boolean modifiable)
  {
    m_modifiable = modifiable;
  }

  public String getIcon()
  {
    return m_icon;
  }

  public void setIcon(String icon)
  {
    m_icon = icon;
  }

  public List<String> getPossibleValues()
  {
    return m_possibleValues;
  }

  public void setPossibleValues(List<String> possibleValues)
  {
    m_possibleValues = possibleValues;
  }

  // ---- the global value ----

  /**
   * The global value as read from the repository (or removed from it): the value shown and the
   * value last saved.
   */
  public void addPropertyGlobalValue(String value)
  {
    // Setting both to the same value makes isGlobalValueChanged false right after a load.
    m_globalValue = value;
    m_oldGlobalValue = value;
  }

  public String getPropertyGlobalValue()
  {
    return m_globalValue;
  }

  public void setPropertyGlobalValue(String value)
  {
    m_globalValue = value;
  }

  public String getOldGlobalValue()
  {
    return m_oldGlobalValue;
  }

  public void setOldGlobalValue(String value)
  {
    m_oldGlobalValue = value;
  }

  public boolean isGlobalValueChanged()
  {
    // The comparison goes through OmsPropertiesUtils.checkStringEquals, so how null and empty
    // values compare is decided there.
    return !OmsPropertiesUtils.checkStringEquals(m_globalValue, m_oldGlobalValue);
  }

  public boolean isNotEmptyGlobalValue()
  {
    // A value of only spaces counts as empty: "  " trims to length 0 and gives false.
    return m_globalValue != null && m_globalValue.trim().length() > 0;
  }

  // ---- the values on each OMS ----

  public void addPropertyValue(PropertyValue propValue)
  {
    m_propertyValues.add(propValue);
  }

  public List<PropertyValue> getPropertyValues()
  {
    return m_propertyValues;
  }

  /** The value on the OMS of this id, or null when none was added. */
  public PropertyValue getPropertyValue(int omsId)
  {
    for (PropertyValue propValue : m_propertyValues)
    {
      // Entries without OMS info are skipped, and the first entry with a matching id is returned,
      // so with duplicate ids later entries are not reached.
      if (propValue.getOmsInfo() != null && propValue.getOmsInfo().getOmsId() == omsId)
        return propValue;
    }
    return null;
  }

  public boolean isUserValueSetOnAnyOms()
  {
    for (PropertyValue propValue : m_propertyValues)
    {
      // Returns at the first overridden entry; an empty list gives false.
      if (propValue.isOverridden())
        return true;
    }
    return false;
  }

  public boolean isPropValueChangedOnAnyOms()
  {
    for (PropertyValue propValue : m_propertyValues)
    {
      if (propValue.isPropertyValueStateChanged())
        return true;
    }
    return false;
  }

  /** True when the global value or the value on some OMS is set and is not the default value. */
  public boolean isPropValueDifferentFromDefault()
  {
    // The global value counts only when not blank: global "10" with default "5" returns true at
    // once, while a blank global falls through to the per-OMS check.
    if (isNotEmptyGlobalValue() && !m_globalValue.equals(m_defaultValue))
      return true;
    for (PropertyValue propValue : m_propertyValues)
    {
      // Entries that are not overridden are skipped whatever their value.
      if (propValue.isOverridden() && !OmsPropertiesUtils.checkStringEquals(propValue.getValue(), m_defaultValue))
        return true;
    }
    return false;
  }

  /**
   * After the value of an OMS was deleted from the repository the OMS follows the global value,
   * or the default value when there is no global value.
   */
  public void setPropertyValueAfterDelete(PropertyValue propValue)
  {
    boolean global = isNotEmptyGlobalValue();
    String value = global ? m_globalValue : m_defaultValue;
    propValue.setValue(value);
    // Cleared before setPropertyValueState, which copies the current flag into the saved one; in
    // the other order the entry would be saved as still overridden and report a change.
    propValue.setOverridden(false);
    // Also records value as the saved value, so afterwards the entry reports no pending change;
    // with a restart-required property its value in effect stays as it was.
    propValue.setPropertyValueState(m_restartRequired, value);
    // Chosen by the same non-blank test as the value above.
    propValue.setState(global ? PropertyValueState.GLOBAL : PropertyValueState.DEFAULT);
  }

  public List<PropertyHistory> getPropHistoryList()
  {
    return m_propHistoryList;
  }

  public void setPropHistoryList(List<PropertyHistory> propHistoryList)
  {
    m_propHistoryList = propHistoryList;
  }

  // ---- messages of the last save ----

  public void addErrorMessage(String message)
  {
    m_errorMessages.add(message);
  }

  public boolean hasErrorMessages()
  {
    return !m_errorMessages.isEmpty();
  }

  public String getErrorMessagesAsString()
  {
    // Messages are joined by newlines with none trailing: ["a","b"] gives "a\nb", no messages give
    // "", and an empty first message adds no separator before the second.
    StringBuilder sb = new StringBuilder();
    for (String message : m_errorMessages)
    {
      if (sb.length() > 0)
        sb.append('\n');
      sb.append(message);
    }
    return sb.toString();
  }

  public void clearErrorMessages()
  {
    m_errorMessages.clear();
  }

  public void addWarningMessage(String message)
  {
    // Created on first use.
    if (m_warningMessages == null)
      m_warningMessages = new ArrayList<String>();
    m_warningMessages.add(message);
  }

  public List<String> getWarningMessages()
  {
    return m_warningMessages;
  }

  public void setWarningMessages(List<String> warningMessages)
  {
    m_warningMessages = warningMessages;
  }

  public int compareTo(OmsProperty other)
  {
    // Sorts by name alone with String.compareTo, so the order is case-sensitive: for ASCII names
    // uppercase letters come before lowercase.
    return m_name.compareTo(other.m_name);
  }
}
