package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.HashSet;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * Build on a given list of targets, the methods accept() returns 
 * true for those targets that are in that list.  
 * 
 */
public class ListJavaTargetFilter extends AbstractJavaTargetFilter
{
  private HashSet<String> m_idsToInclude;
  
  public ListJavaTargetFilter(List<TargetInstance> targetsToInclude)
  {
    if(targetsToInclude == null)
    { throw new NullPointerException("Null list of targets");
    }

    // Create a HashSet with the given list of targetsToInclude.
    m_idsToInclude = new HashSet<String>(targetsToInclude.size());
    // An empty list gives a filter that rejects every target.
    for(TargetInstance ti : targetsToInclude)
    { String id = TargetControlsStandards.generateTargetID(ti.getType(), ti.getName());
      m_idsToInclude.add(id);
    }
  }

  public boolean accept(TargetSelectorTarget target)
  {
    String id = TargetControlsStandards.generateTargetID(target.getTargetType(), target.getTargetName());
    return m_idsToInclude.contains(id);
  }
}
