package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * An offering of the self-service catalog: the service template offered (its id, GUID, names and
 * description), the service family and service type it belongs to, and the type's icon.
 */
public class ServiceOffering implements Serializable
{
  private final CfwEntityInfo m_serviceOfferingInfo;
  private final String m_serviceFamily;
  private final String m_serviceType;
  private final String m_serviceTypeIcon;
  private String m_serviceTypeImage48xIcon;

  public ServiceOffering(CfwEntityInfo serviceOfferingInfo, String serviceFamily, String serviceType,
                         String serviceTypeIcon)
  {
    m_serviceOfferingInfo = serviceOfferingInfo;
    m_serviceFamily = serviceFamily;
    m_serviceType = serviceType;
    m_serviceTypeIcon = serviceTypeIcon;
  }

  public CfwEntityInfo getServiceOfferingInfo()
  {
    return m_serviceOfferingInfo;
  }

  /** The service family, by its internal name; null when the offering names none. */
  public Localizable getServiceFamily()
  {
    return (m_serviceFamily == null) ? null : LocalizableImpl.getLocalizable(m_serviceFamily, null);
  }

  /** The service type, by its internal name; null when the offering names none. */
  public Localizable getServiceType()
  {
    return (m_serviceType == null) ? null : LocalizableImpl.getLocalizable(m_serviceType, null);
  }

  /** The service type's 48 pixel icon, which its handler gives. */
  public void setServiceTypeImage48xIcon(String serviceTypeImage48xIcon)
  {
    m_serviceTypeImage48xIcon = serviceTypeImage48xIcon;
  }
}
