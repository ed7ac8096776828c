/*
 * Holds an entity's repository id and GUID, its internal name, and its label and description in
 * two forms: as localizable strings and as plain default texts. The constructors that take a label
 * and description fill both forms from the same input. The setters change only one form, so after
 * a later setDisplayName or setDescription the default text may no longer match the label.
 * getName, getInternalName and toString all read the one name field.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * The summary of an entity of the cloud framework: its id and GUID in the repository, its
 * internal name, its label and description in the user's language and their default texts.
 */
public class CfwEntityInfo implements Localizable
{
  private Long m_id;
  private String m_guid;
  private String m_name;
  private LocalizableString m_displayName;
  private LocalizableString m_description;
  private String m_defaultDisplayName;
  private String m_defaultDescription;

  public CfwEntityInfo()
  {
  }

  public CfwEntityInfo(String name)
  {
    m_name = name;
  }

  public CfwEntityInfo(String name, String displayName, String description)
  {
    this(name);
    setDisplayName(displayName);
    setDescription(description);
    // The plain strings are also kept as the defaults, so a null label leaves both of its forms
    // null.
    m_defaultDisplayName = displayName;
    m_defaultDescription = description;
  }

  public CfwEntityInfo(String name, LocalizableString displayName, LocalizableString description)
  {
    this(name);
    m_displayName = displayName;
    m_description = description;
    // A null label or description leaves its default null as well; otherwise the default is the
    // default text of the localizable string.
    m_defaultDisplayName = (displayName == null) ? null : displayName.getDefault();
    m_defaultDescription = (description == null) ? null : description.getDefault();
  }

  public Long getId()
  {
    return m_id;
  }

  public void setId(Long id)
  {
    m_id = id;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public void setGuid(String guid)
  {
    m_guid = guid;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * The internal name, as the name.
   */
  public String getInternalName()
  {
    return m_name;
  }

  public LocalizableString getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(LocalizableString displayName)
  {
    m_displayName = displayName;
  }

  /**
   * A label that is the same in every language.
   */
  public void setDisplayName(String displayName)
  {
    // A null argument clears the label instead of wrapping null, and the default display name is
    // left as it was.
    m_displayName = (displayName == null) ? null : LocalizableString.getConstant(displayName);
  }

  public LocalizableString getDescription()
  {
    return m_description;
  }

  public void setDescription(LocalizableString description)
  {
    m_description = description;
  }

  public void setDescription(String description)
  {
    m_description = (description == null) ? null : LocalizableString.getConstant(description);
  }

  public String getDefaultDisplayName()
  {
    return m_defaultDisplayName;
  }

  public void setDefaultDisplayName(String defaultDisplayName)
  {
    m_defaultDisplayName = defaultDisplayName;
  }

  public String getDefaultDescription()
  {
    return m_defaultDescription;
  }

  public void setDefaultDescription(String defaultDescription)
  {
    m_defaultDescription = defaultDescription;
  }

  @Override
  public String toString()
  {
    // Returns null for an instance built with the no-argument constructor until a name is set.
    return m_name;
  }
}
