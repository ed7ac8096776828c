/*
 * Extends the SDK property definition with the repository's extra attributes, held in plain fields
 * with paired getters and setters, plus a list of change callbacks. The name goes to the
 * superclass constructor. Every other field starts unset (null), except modifiability, which
 * starts true, and hiding, which starts false. The callback list is never null: it starts empty,
 * and a null given to the setter is replaced by a new empty list.
 */
package oracle.sysman.core.common.omsproperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A property definition as the repository holds it: the SDK definition with its id, the plug-in
 * that owns it, how it is shown and validated, and the callbacks told of its changes.
 */
public class PropertyDefinition extends oracle.sysman.emSDK.omsproperties.PropertyDefinition
{
  private String m_propertyId;
  private String m_descriptionNlsId;
  private String m_functionalCategory;
  private String m_pluginId;
  private String m_iconFile;
  private String m_iconJarFile;
  private String m_targetApp;
  private String m_alternateModifyDesc;
  private String m_alternateModifyDescNlsId;
  /**
   * Starts true, so a definition that never calls setIsModifiable counts as modifiable.
   */
  private boolean m_isModifiable = true;
  private boolean m_isHidden = false;
  private String m_defaultValue;
  private String m_javaValidator;
  /**
   * Kept in the order callbacks are added; nothing here sorts it by weightage, so any weightage
   * order is left to whoever reads the list.
   */
  private List<PropertyChangeCallback> m_callbacks = new ArrayList<PropertyChangeCallback>();

  public PropertyDefinition(String propName)
  {
    super(propName);
  }

  public String getPropertyId() { return m_propertyId; }
  public void setPropertyId(String v) { m_propertyId = v; }
  public String getDescriptionNlsId() { return m_descriptionNlsId; }
  public void setDescriptionNlsId(String v) { m_descriptionNlsId = v; }
  public String getFunctionalCategory() { return m_functionalCategory; }
  public void setFunctionalCategory(String v) { m_functionalCategory = v; }
  public String getPluginId() { return m_pluginId; }
  public void setPluginId(String v) { m_pluginId = v; }
  public String getIconFile() { return m_iconFile; }
  public void setIconFile(String v) { m_iconFile = v; }
  public String getIconJarFile() { return m_iconJarFile; }
  public void setIconJarFile(String v) { m_iconJarFile = v; }
  public String getTargetApp() { return m_targetApp; }
  public void setTargetApp(String v) { m_targetApp = v; }
  public String getAlternateModifyDesc() { return m_alternateModifyDesc; }
  public void setAlternateModifyDesc(String v) { m_alternateModifyDesc = v; }
  public String getAlternateModifyDescNlsId() { return m_alternateModifyDescNlsId; }
  public void setAlternateModifyDescNlsId(String v) { m_alternateModifyDescNlsId = v; }
  public boolean getIsModifiable() { return m_isModifiable; }
  public void setIsModifiable(boolean v) { m_isModifiable = v; }
  public boolean getIsHidden() { return m_isHidden; }
  public void setIsHidden(boolean v) { m_isHidden = v; }
  public String getDefaultValue() { return m_defaultValue; }
  public void setDefaultValue(String v) { m_defaultValue = v; }
  public String getJavaValidator() { return m_javaValidator; }
  public void setJavaValidator(String v) { m_javaValidator = v; }

  /**
   * Returns the live list, not a copy, so adding to it or removing from it changes this
   * definition.
   */
  public List<PropertyChangeCallback> getPropertyChangeCallbacks()
  {
    return m_callbacks;
  }

  /** A null list leaves the definition with no callbacks. */
  public void setPropertyChangeCallbacks(List<PropertyChangeCallback> callbacks)
  {
    // The caller's list is kept as given, not copied, so later changes to it show here. A null
    // becomes a fresh empty list, so add and get never meet null.
    m_callbacks = (callbacks == null) ? new ArrayList<PropertyChangeCallback>() : callbacks;
  }

  public void addPropertyChangeCallback(PropertyChangeCallback callback)
  {
    m_callbacks.add(callback);
  }
}
