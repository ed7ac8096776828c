package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * <p>Given several Java filters, this class accept a row if and only if it 
 * would have been accepted by each of the active target filters separately.</p>
 * 
 */
public class AndJavaTargetFilter extends AbstractCompoundJavaTargetFilter
{
  public AndJavaTargetFilter(List<AbstractJavaTargetFilter> filters)
  {
    super(filters);
  }

  /**
   * Implements the AND logic between all the contained filters; returns true
   * if all of them do so.
   */
  public boolean accept(TargetSelectorTarget target)
  {
    // Inactive children are skipped, and an empty list accepts every target.
    for(AbstractJavaTargetFilter f : getFilters())
    {
      if(f.isActive() && !f.accept(target))
        return false;
    }
    return true;
  }
}
