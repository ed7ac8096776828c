package oracle.sysman.emInternalSDK.cfw.core.servicetemplate.param;

/**
 * What a search of service templates is narrowed to: the service type of the templates.
 */
public class CfwServiceTemplateFilterParam implements java.io.Serializable
{
  private String m_serviceType;

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }
}
