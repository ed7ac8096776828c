package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.HashSet;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * Built with a list of targets, the methods accept() returns 
 * false for targets that are in that list.  
 * 
 */
public class ListJavaExcludeTargetFilter extends AbstractJavaTargetFilter
{
  private HashSet<String> m_idsToExclude;
  
  /**
   * Create a filter that excludes targets in the given list.
   * @param targetsToExclude List of targets to exclude in this list.
   */
  public ListJavaExcludeTargetFilter(List<TargetInstance> targetsToExclude)
  {
    // A null list fails fast; an empty list builds a filter that accepts every target.
    if(targetsToExclude == null)
    { throw new NullPointerException("Null list of targets");
    }
    
    // Create a HashSet with the list of targetsToExclude.
    m_idsToExclude = new HashSet<String>(targetsToExclude.size());
    // Duplicate targets in the list collapse into one ID in the set.
    for(TargetInstance ti : targetsToExclude)
    { String id = TargetControlsStandards.generateTargetID(ti.getType(), ti.getName());
      m_idsToExclude.add(id);
    }
  }

  /**
   * Accept this target if it was not given to the constructor as one of the 
   * targets to exclude.
   */
  public boolean accept(TargetSelectorTarget target)
  {
    // The ID must be built the same way as in the constructor, from type then name, or nothing
    // will ever match.
    String id = TargetControlsStandards.generateTargetID(target.getTargetType(), target.getTargetName());
    return !m_idsToExclude.contains(id);
  }
}
