package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * <p>Given several Java target filters of which at least one is active, this 
 * class accept a row if at least one of the target filters would have accepted 
 * it.</p>
 *  
 * 
 */
public class OrJavaTargetFilter extends AbstractCompoundJavaTargetFilter
{
  public OrJavaTargetFilter(List<AbstractJavaTargetFilter> filters)
  {
    super(filters);
  }

  /**
   * Implements the OR logic between all the contained filters; returns true
   * if at least one of them does so. 
   */
  public boolean accept(TargetSelectorTarget target)
  {
    // With no active child every target is accepted, unlike an OR over an empty set.
    boolean filtersActive = isActive();
    if(!filtersActive)
      return true;
    
    // If filters are active, we accept it only if one of the active filters 
    // accepts it.
    for(AbstractJavaTargetFilter f : getFilters())
    {
      if(f.isActive() && f.accept(target))
        return true;
    }
    return false;
  }
}
