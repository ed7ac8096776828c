/*
 * Exposes jobs-procedure summary data through the SDK ProcedureInfo interface. Most getters
 * forward directly to the wrapped object. The description is resolved to a plain string, and the
 * procedure type is converted with MappingUtility.
 */
package oracle.sysman.emdrep.paf;

import java.util.Date;

import oracle.sysman.emSDK.core.paf.ProcedureInfo;
import oracle.sysman.emSDK.core.paf.ProcedureType;

public class ProcedureInfoImpl implements ProcedureInfo
{

  private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl m_delegate;
  
  public ProcedureInfoImpl(final oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl delegate)
  {
    m_delegate = delegate;
  }
  private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl delegate()
  {
      return m_delegate;
  }
  
  @Override
  public String getName()
  {
    return delegate().getName();
  }
  
  @Override
  public String getDescription()
  {
    // Uses the description's default string when it has one. Otherwise the description's ID is
    // returned, so a description without default text yields its ID.
    final String desc = delegate().getDescription().getDefaultString();
    return ((desc == null)? delegate().getDescription().getID(): desc );
  }

  @Override
  public String getGUID()
  {
    return delegate().getGUID();
  }

  @Override
  public String getBaseGUID()
  {
    return delegate().getBaseGUID();
  }

  @Override
  public String getSourceGUID()
  {
    return delegate().getSourceGUID();
  }

  @Override
  public ProcedureType getProcedureType()
  {
    // The jobs procedure type is converted to its SDK counterpart; the cast relies on
    // MappingUtility returning an SDK ProcedureType.
    return (ProcedureType)MappingUtility.convert(delegate().getProcedureType());
  }
  
  @Override
  public String getVersion() {
    return delegate().getVersion();
  }

  @Override
  public String getCreatedBy() {
    return delegate().getCreatedBy();
  }

  @Override
  public Date getLastUpdated() {
    return delegate().getLastUpdated();
  }

  @Override
  public String getProcedureHelpset()
  {
    return delegate().getHelpSet();
  }

  @Override
  public boolean isOracle()
  {
    // The answer is taken from the delegate, not computed here.
    return delegate().isOracle();
  }
  
  public String getProcedureSubType()
  {
    return delegate().getSubType();
  }
}
