package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import java.util.List;
import java.util.Map;

/**
 * What a script action is given besides its parameters: the service type, the entity and its kind,
 * the operation, the user it runs for, the service instances it works on and the credentials it
 * signs in with, by usage.
 */
public class ScriptInputSupportData implements java.io.Serializable
{
  private String m_serviceType;
  private int m_entityId;
  private String m_entityType;
  private String m_operationName;
  private String m_userName;
  private List<ServiceInstance> m_instances;
  private Map<String,CredentialInput> m_credentials;

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public int getEntityId()
  {
    return m_entityId;
  }

  public void setEntityId(int entityId)
  {
    m_entityId = entityId;
  }

  public String getEntityType()
  {
    return m_entityType;
  }

  public void setEntityType(String entityType)
  {
    m_entityType = entityType;
  }

  public String getOperationName()
  {
    return m_operationName;
  }

  public void setOperationName(String operationName)
  {
    m_operationName = operationName;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public List<ServiceInstance> getInstances()
  {
    return m_instances;
  }

  public void setInstances(List<ServiceInstance> instances)
  {
    m_instances = instances;
  }

  public Map<String,CredentialInput> getCredentials()
  {
    return m_credentials;
  }

  public void setCredentials(Map<String,CredentialInput> credentials)
  {
    m_credentials = credentials;
  }
}
