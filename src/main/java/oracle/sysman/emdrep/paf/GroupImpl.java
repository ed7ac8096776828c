/*
 * Exposes a jobs-side group as a PAF Group, reusing the phase wrapper for shared behaviour; each
 * list getter converts the delegate's list element by element through MappingUtility and returns
 * an iterator over a fresh list.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.Group;

public class GroupImpl
  extends PhaseImpl
  implements Group
{
  public GroupImpl( oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl delegate )
  {
    super (delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl )m_delegate;
  }
  
  public Iterator getTargetListDefs()
  {
    // convertList turns a null delegate list into an empty one, so this iterator is never null.
    List l = 
      MappingUtility.convertList(delegate().getTargetListDefs());
    
    return l.iterator();
  }

  public Iterator getVariableDefs()
  {
    List l = 
      MappingUtility.convertList(delegate().getVariableDefs());
    
    return l.iterator();
  }

  public Iterator getUnboundVariableDefs()
  {
    List l = 
      MappingUtility.convertList(delegate().getUnboundVariableDefs());
    
    return l.iterator();
  }
}
