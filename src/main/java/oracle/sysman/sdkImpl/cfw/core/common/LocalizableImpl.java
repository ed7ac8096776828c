package oracle.sysman.sdkImpl.cfw.core.common;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A localizable of the cloud framework whose label and description are constants, messages of a
 * resource bundle, or messages of a subsystem of the repository's messages (DLF).
 */
public class LocalizableImpl implements Localizable
{
  private final String m_internalName;
  private final LocalizableString m_displayName;
  private final LocalizableString m_description;

  private LocalizableImpl(String internalName, LocalizableString displayName,
                          LocalizableString description)
  {
    m_internalName = internalName;
    m_displayName = displayName;
    m_description = description;
  }

  /**
   * A localizable shown by its internal name, with a constant description.
   */
  public static Localizable getLocalizable(String internalName, String description)
  {
    return new LocalizableImpl(internalName, LocalizableString.getConstant(internalName),
                               LocalizableString.getConstant(description));
  }

  /**
   * A localizable whose label and description are messages of the bundle, shown by its internal
   * name and the given description where the bundle has none.
   */
  public static Localizable getLocalizable(String internalName, String description, String bundle,
                                           String nameResourceId, String descResourceId)
  {
    return getLocalizable(internalName, description, bundle, nameResourceId, descResourceId,
                          internalName);
  }

  /**
   * A localizable whose label and description are messages of the bundle, displayName and
   * description where the bundle has none.
   */
  public static Localizable getLocalizable(String internalName, String description, String bundle,
                                           String nameResourceId, String descResourceId,
                                           String displayName)
  {
    return new LocalizableImpl(internalName,
                               LocalizableString.getLocalizableString(nameResourceId, bundle, displayName),
                               LocalizableString.getLocalizableString(descResourceId, bundle, description));
  }

  /**
   * A localizable whose label and description are the repository's messages of the subsystem,
   * shown by its internal name and the given description where there are none.
   */
  public static Localizable getLocalizableForDlf(String internalName, String description,
                                                 String subsystem, String nameResourceId,
                                                 String descResourceId)
  {
    return getLocalizableForDlf(internalName, description, subsystem, nameResourceId,
                                descResourceId, internalName);
  }

  public static Localizable getLocalizableForDlf(String internalName, String description,
                                                 String subsystem, String nameResourceId,
                                                 String descResourceId, String displayName)
  {
    return new LocalizableImpl(internalName,
                               LocalizableString.getLocalizableStringForDLF(nameResourceId, subsystem, displayName),
                               LocalizableString.getLocalizableStringForDLF(descResourceId, subsystem, description));
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  public LocalizableString getDisplayName()
  {
    return m_displayName;
  }

  public LocalizableString getDescription()
  {
    return m_description;
  }

  /**
   * Two localizables are equal when their internal names are.
   */
  @Override
  public boolean equals(Object other)
  {
    return (other instanceof Localizable) &&
      ((m_internalName == null) ? ((Localizable) other).getInternalName() == null
                                : m_internalName.equals(((Localizable) other).getInternalName()));
  }

  @Override
  public int hashCode()
  {
    return (m_internalName == null) ? 0 : m_internalName.hashCode();
  }

  @Override
  public String toString()
  {
    return m_internalName;
  }
}
