/*
 * Exposes a jobs-procedure phase through the SDK Phase interface. Each call forwards to the
 * wrapped phase and passes the returned objects through MappingUtility, so callers see only SDK
 * types.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.BaseElement;
import oracle.sysman.emSDK.core.paf.Phase;
import oracle.sysman.emSDK.core.paf.TargetListDef;

public class PhaseImpl extends
  StepImpl implements Phase
{
  
  public PhaseImpl(final oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl delegate)
  {
    super(delegate);
  }

  /**
   * Casts the inherited m_delegate back to the phase type that the constructor accepts.
   */
  private oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl delegate()
  {
      return (oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl)m_delegate;
  }
  
  public TargetListDef getTargetListDef()
  {
    return (TargetListDef)MappingUtility
      .convert(delegate().getTargetListDef());
  }
  
  public boolean isEditable() 
  {
      return delegate().isEditable();
  }
  /**
   * Converts the phase's element list into SDK objects first, then iterates over the converted
   * list.
   */
  public Iterator elements()
  {
    List l = MappingUtility.convertList(delegate().getElements());
    return l.iterator();
  }
  
  public BaseElement getChildElement(String guid)
  {
    return (BaseElement)MappingUtility
    .convert(delegate().getChild(guid));
  }
}
