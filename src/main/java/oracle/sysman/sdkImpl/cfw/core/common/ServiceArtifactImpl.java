/*
 * Holds a service family and type as Localizable values made from their internal names. equals and
 * hashCode both read those names through nameOf, so any ServiceArtifact implementation equals this
 * one when its internal names match.
 */
package oracle.sysman.sdkImpl.cfw.core.common;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;

/**
 * Something of the cloud framework that belongs to a service family and type, given by their
 * internal names; two are equal when their family and type names are.
 */
public class ServiceArtifactImpl implements ServiceArtifact
{
  private final Localizable m_serviceFamily;
  private final Localizable m_serviceType;

  public ServiceArtifactImpl(String serviceFamily, String serviceType)
  {
    // A null name is kept as a null field and is not passed to getLocalizable.
    m_serviceFamily = (serviceFamily == null) ? null : LocalizableImpl.getLocalizable(serviceFamily, null);
    m_serviceType = (serviceType == null) ? null : LocalizableImpl.getLocalizable(serviceType, null);
  }

  public Localizable getServiceFamily()
  {
    return m_serviceFamily;
  }

  public Localizable getServiceType()
  {
    return m_serviceType;
  }

  private static String nameOf(Localizable localizable)
  {
    return (localizable == null) ? null : localizable.getInternalName();
  }

  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof ServiceArtifact))
      return false;
    ServiceArtifact artifact = (ServiceArtifact) other;
    // String.valueOf turns a missing name into the text "null", so two artifacts that both lack a
    // family compare equal instead of throwing.
    return String.valueOf(nameOf(m_serviceFamily)).equals(String.valueOf(nameOf(artifact.getServiceFamily()))) &&
      String.valueOf(nameOf(m_serviceType)).equals(String.valueOf(nameOf(artifact.getServiceType())));
  }

  @Override
  public int hashCode()
  {
    // This uses the same strings as equals, so equal artifacts hash alike.
    return String.valueOf(nameOf(m_serviceFamily)).hashCode() * 31 +
      String.valueOf(nameOf(m_serviceType)).hashCode();
  }
}
