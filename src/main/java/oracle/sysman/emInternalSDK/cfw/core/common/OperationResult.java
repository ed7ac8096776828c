package oracle.sysman.emInternalSDK.cfw.core.common;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;

/**
 * The result of an operation of the cloud framework on one entity: the entity, the context of the
 * operation and the status it ended in.
 */
public class OperationResult implements java.io.Serializable
{
  private CfwEntityInfo m_entity;
  private OperationContext m_operationContext;
  private OperationStatus m_status;

  public OperationResult(CfwEntityInfo entity, OperationContext operationContext)
  {
    m_entity = entity;
    m_operationContext = operationContext;
  }

  public CfwEntityInfo getEntity()
  {
    return m_entity;
  }

  public OperationContext getOperationContext()
  {
    return m_operationContext;
  }

  public OperationStatus getStatus()
  {
    return m_status;
  }

  public void setStatus(OperationStatus status)
  {
    m_status = status;
  }
}
