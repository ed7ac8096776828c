package oracle.sysman.emInternalSDK.cfw.core.entity;

/**
 * An entity of any kind, known by its kind and summary alone.
 */
public class CfwGenericEntity extends CfwEntityImpl
{
  private final CfwEntityType m_genericEntityType;

  public CfwGenericEntity(CfwEntityType entityType, CfwEntityInfo summary)
  {
    super(entityType, -1, null, summary);
    m_genericEntityType = entityType;
  }

  /**
   * The name under which the repository stores the kind of the entity that this one stands for.
   */
  public String getGenericEntityType()
  {
    return m_genericEntityType.getType();
  }
}
