package oracle.sysman.emSDK.model.tgtsel.filter;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * Target filter whose job is to filter out target rows depending on Java logic.  
 * 
 */
public abstract class AbstractJavaTargetFilter extends AbstractTargetFilter
{  
  /**
   * Returns true if target is accepted according to this filter.
   * 
   * @param target
   * @return
   */
  abstract public boolean accept(TargetSelectorTarget target);
}
