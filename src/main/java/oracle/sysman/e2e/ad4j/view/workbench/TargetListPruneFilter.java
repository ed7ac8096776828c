/*
 * Target selector filter that hides targets already chosen: accept rejects a target whose name and
 * type both equal those of an entry in the list given to the constructor, and accepts every other
 * target, including all targets when that list is null.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

public class TargetListPruneFilter extends AbstractJavaTargetFilter
{
  
  private List<TargetInstance> m_selectedTargets = null;
  
  public TargetListPruneFilter(List<TargetInstance> selectedTargets)
  {
    m_selectedTargets = selectedTargets; 
  }

  @Override
  public boolean accept(TargetSelectorTarget targetSelectorTarget)
  {
    if(m_selectedTargets != null)
    {
      for(TargetInstance selectedTarget:m_selectedTargets)
      {
        if((selectedTarget.getTargetName().equals(targetSelectorTarget.getTargetName())) && (selectedTarget.getTargetType().equals(targetSelectorTarget.getTargetType())))
          {
           return false;
          }
      }
    }
    return true;
  }
}
