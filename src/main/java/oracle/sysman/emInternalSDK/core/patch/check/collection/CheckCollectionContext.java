package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;

/**
 * Defines methods to get context info for check collection execution, such as paf targets and paf
 * execution instance
 * 
 */
public interface CheckCollectionContext extends CheckContext
{

  /**
   * Returns the paf targets
   * 
   * @return Paf targets
   */
  public Set<Target> getTargets();

  /**
   * Returns a paf execution instance
   * 
   * @return Paf execution instance
   */
  public ExecutionInstance getExecutionInstance();

}
