package oracle.sysman.sdkImpl.core.ecm.model.topo;

/**
 * A node of a configuration topology: the managed entity it draws.
 */
public class EcmTopoNodeImpl
{
  private final String m_entityName;
  private final String m_entityType;
  private final String m_entityGuid;

  public EcmTopoNodeImpl(String entityName, String entityType, String entityGuid)
  {
    m_entityName = entityName;
    m_entityType = entityType;
    m_entityGuid = entityGuid;
  }
}
