/*
 * Exposes a repository procedure step through the SDK Step interface by forwarding each getter to
 * the delegate passed at construction. The parent phase and group are wrapped through
 * MappingUtility.convert, and the step type through convertStepType, so callers see only
 * SDK-facing types.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.Group;
import oracle.sysman.emSDK.core.paf.Phase;
import oracle.sysman.emSDK.core.paf.Step;
import oracle.sysman.emSDK.core.paf.StepType;

/**
 * Step implemenation
 * 
 */
public class StepImpl extends BaseElementImpl implements Step{

  public StepImpl(oracle.sysman.emdrep.jobs.procedure.impl.StepImpl delegate)
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.StepImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.StepImpl)m_delegate;
  }
  

  @Override
  public String getGUID() {
    return delegate().getGUID();
  }

  @Override
  public StepType getType() {
    return MappingUtility.convertStepType(delegate().getStepType());
  }

  @Override
  public Phase getParent() {
    return (Phase)MappingUtility.convert(delegate().getParent());
  }

  @Override
  public boolean isEnabled() {
    return delegate().isEnabled();
  }

  @Override
  public String getPurpose() {
    return delegate().getPurpose();
  }

  @Override
  public Group getGroup() {
    return (Group)MappingUtility.convert(delegate().getGroup());
  }

  @Override
  public String getGroupID() {
    // Reads the raw group from the delegate instead of calling getGroup, so the GUID is obtained
    // without building a wrapper; a step with no group yields null.
    oracle.sysman.emSDK.core.job.procedure.Group group= delegate().getGroup();
    if( group!=null)
      return group.getGUID();
    return null;
  }

  @Override
  public String getCondition() {
    return delegate().getCondition();
  }

  @Override
  public boolean isIgnoreFailure() {
    return delegate().isIgnoreFailure();
  }

}
