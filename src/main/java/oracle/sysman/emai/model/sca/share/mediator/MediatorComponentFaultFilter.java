/*
 * Extends the generic fault filter with composite instance, component instance and resequencing
 * group ids, each a plain settable property that MediatorComponentFaultModel copies onto the
 * locator filter.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import oracle.sysman.emai.model.sca.fault.FaultFilter;

public class MediatorComponentFaultFilter extends FaultFilter {
  
  
  private String _compositeInstanceId;

  private String _componentInstanceId;

  /**
   * Read by MediatorComponentFaultModel.setAdditionalFilterCriteria and passed to the locator
   * filter as its group id; a null value is passed on as null.
   */
  private String _resequenceGroupId;

  public String getCompositeInstanceId () {

    return _compositeInstanceId;
  }

  public void setCompositeInstanceId (String compositeInstanceId) {

    _compositeInstanceId = compositeInstanceId;
    }

  public String getComponentInstanceId () {

    return _componentInstanceId;
  }

  public void setComponentInstanceId (String componentInstanceId) {

    _componentInstanceId = componentInstanceId;
    }

  public void setResequenceGroupId( String groupId ){
  _resequenceGroupId = groupId;
  }

  public String getResequenceGroupId(){
    return _resequenceGroupId;
  }
}
