/*
 * Carries the facts about one cloud framework entity that are needed when its access is granted,
 * revoked or handed to a new owner. The seven identity values, from entity type through owner, are
 * fixed by the constructor and read through getters. The executable type, executable definition
 * GUID, submission GUID and payload map are filled in afterwards through setters, and each stays
 * null until its setter runs. Callers that read these later fields must set them first. The
 * payload map is kept by reference, so the setter's caller and every getter's caller share one
 * map.
 */
package oracle.sysman.sdkImpl.cfw.core.common;

import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayloadType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;

/**
 * An entity of the cloud framework (a request, a service template) as its access is granted,
 * revoked or handed to a new owner: the entity, its service type and owner, the saved
 * configuration (library) and the submission of its executable, and the objects of its payloads
 * by payload type.
 */
public class CfwEntitySecureObj
{
  private final CfwEntityType m_entityType;
  private final String m_entityInternalName;
  private final Long m_entityId;
  private final String m_entityGuid;
  private final String m_configLibGuid;
  private final String m_serviceTypeInternalName;
  private final String m_owner;
  /**
   * This field and the three below it are mutable and are not set by the constructor.
   */
  private ExecutableType m_executableType;
  private String m_executableDefGuid;
  private String m_submissionGuid;
  private Map<ExecutablePayloadType, Set<String>> m_payloadTypeToObjs;

  public CfwEntitySecureObj(CfwEntityType entityType, String entityInternalName, Long entityId,
                            String entityGuid, String configLibGuid, String serviceTypeInternalName,
                            String owner)
  {
    m_entityType = entityType;
    m_entityInternalName = entityInternalName;
    m_entityId = entityId;
    m_entityGuid = entityGuid;
    m_configLibGuid = configLibGuid;
    m_serviceTypeInternalName = serviceTypeInternalName;
    m_owner = owner;
  }

  public CfwEntityType getEntityType()
  {
    return m_entityType;
  }

  public String getEntityInternalName()
  {
    return m_entityInternalName;
  }

  public Long getEntityId()
  {
    return m_entityId;
  }

  public String getEntityGuid()
  {
    return m_entityGuid;
  }

  public String getConfigLibGuid()
  {
    return m_configLibGuid;
  }

  public String getServiceTypeInternalName()
  {
    return m_serviceTypeInternalName;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setExecutableType(ExecutableType executableType)
  {
    m_executableType = executableType;
  }

  public ExecutableType getExecutableType()
  {
    return m_executableType;
  }

  public void setExecutableDefGuid(String executableDefGuid)
  {
    m_executableDefGuid = executableDefGuid;
  }

  public String getExecutableDefGuid()
  {
    return m_executableDefGuid;
  }

  public void setSubmissionGuid(String submissionGuid)
  {
    m_submissionGuid = submissionGuid;
  }

  public String getSubmissionGuid()
  {
    return m_submissionGuid;
  }

  /**
   * Stores the given map itself, not a copy; passing null clears it.
   */
  public void setPayloadTypeToObjs(Map<ExecutablePayloadType, Set<String>> payloadTypeToObjs)
  {
    m_payloadTypeToObjs = payloadTypeToObjs;
  }

  public Map<ExecutablePayloadType, Set<String>> getPayloadTypeToObjs()
  {
    return m_payloadTypeToObjs;
  }
}
