/*
 * Component instance filter for mediators, adding a resequencing group id that
 * MediatorComponentInstanceModel passes to the locator filter as its group id.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceFilter;

public class MediatorComponentInstanceFilter extends ComponentInstanceFilter{

  private String _resequenceGroupId;
  
  public MediatorComponentInstanceFilter() {
    super();
  }
  
  public void setResequenceGroupId( String groupId ){
    _resequenceGroupId = groupId;
  }
  
  public String getResequenceGroupId(){
    return _resequenceGroupId;
  }
}
