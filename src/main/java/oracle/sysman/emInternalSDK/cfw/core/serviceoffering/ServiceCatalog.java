package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The self-service catalog: the published offerings by service type, and which service types have
 * a quota (null when it was not asked for).
 */
public class ServiceCatalog implements Serializable
{
  private final Map<String, List<ServiceOffering>> m_serviceOfferings;
  private Map<String, Boolean> m_serviceTypeHasQuota;

  public ServiceCatalog(Map<String, List<ServiceOffering>> serviceOfferings)
  {
    m_serviceOfferings = serviceOfferings;
  }

  /** The offerings, by the internal name of their service type. */
  public Map<String, List<ServiceOffering>> getServiceOfferings()
  {
    return m_serviceOfferings;
  }

  public void setServiceTypeHasQuota(Map<String, Boolean> serviceTypeHasQuota)
  {
    m_serviceTypeHasQuota = serviceTypeHasQuota;
  }
}
