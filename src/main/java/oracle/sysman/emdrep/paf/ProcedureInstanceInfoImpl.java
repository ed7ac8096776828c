/*
 * Exposes one procedure execution through the SDK ProcedureInstanceInfo interface. Name and GUID
 * come straight from the execution record. The procedure, runtime data and status are converted to
 * SDK types with MappingUtility.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureInstanceInfo;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionInfoImpl;

public class ProcedureInstanceInfoImpl implements ProcedureInstanceInfo
{

  private ProcedureExecutionInfoImpl m_delegate;
  
  public ProcedureInstanceInfoImpl(ProcedureExecutionInfoImpl delegate)
  {
    m_delegate = delegate;
  }

  private ProcedureExecutionInfoImpl delegate()
  {
    return m_delegate;
  }

  @Override
  public String getInstanceName()
  {
    return delegate().getName();
  }

  @Override
  public String getInstanceGUID()
  {
    return delegate().getGUID();
  }

  @Override
  public Procedure getProcedure()
  {
    return (Procedure)MappingUtility.convert(delegate().getProcedure());
  }

  @Override
  public RuntimeData getRuntimeData()
  {
    // The SDK runtime data is built from the execution's configuration data.
    return (RuntimeData)MappingUtility.convert(delegate().getConfigData());
  }

  @Override
  public StatusCode getStatus()
  {    
    // The status code is mapped with convertStatus, which returns an SDK StatusCode directly, so
    // no cast is needed.
    return MappingUtility.convertStatus(delegate().getStatusCode());
  }

}
