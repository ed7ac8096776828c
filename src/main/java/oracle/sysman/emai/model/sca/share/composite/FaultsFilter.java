/*
 * Collects fault-search criteria (creation-date range, composite instance id, fault id, fault
 * type, recoverable flag) on top of the composite DN and row limit inherited from DefaultFilter.
 * getFaultFilter turns them into a FaultFilter for one page of results. DefaultFilter.reset calls
 * _resetFilter, so one reset clears both the shared and the fault-specific state.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.Date;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.Instance;

public final class FaultsFilter extends DefaultFilter {

  private Date _startTimeFrom, _startTimeTo;
  private String _instanceId, _faultId;
  private String _faultType;
  /**
   * Cleared by _resetFilter along with the other fault criteria.
   */
  private boolean _isRecoverable = false;
  
  public boolean isRecoverable() {
	return _isRecoverable;
  }

  public String getFaultId() {
	return _faultId;
  }

  public void setFaultId(String faultId) {
	this._faultId = faultId;
  }

  public void setRecoverable(boolean isRecoverable) {
	this._isRecoverable = isRecoverable;
  }

public String getInstanceId() {
	return _instanceId;
  }

  public void setInstanceId(String instanceId) {
	this._instanceId = instanceId;
  }

  public String getFaultType() {
	return _faultType;
  }

  public void setFaultType(String faultType) {
	this._faultType = faultType;
  }

  public Date getStartTimeFrom() {
    return _startTimeFrom;
  }

  public void setStartTimeFrom(Date startTimeFrom) {
    this._startTimeFrom = startTimeFrom;
  }

  public Date getStartTimeTo() {
    return _startTimeTo;
  }

  public void setStartTimeTo(Date startTimeTo) {
    this._startTimeTo = startTimeTo;
  }

  /**
   * Clears the fault specific filter criteria.
   */
  @Override
  protected void _resetFilter() {
	 _startTimeTo = null;
	 _startTimeFrom = null;
	 _instanceId = null;
	 _faultId = null;
	 _faultType = null;
	 _isRecoverable = false;
  }
  public FaultFilter getFaultFilter(int startIndex, int pageSize) {
		FaultFilter filter = new FaultFilter();
		if (this.getCompositeDN() != null)
            filter.setCompositeDN(this.getCompositeDN().getLocatorFormat());
        // Looks up each FAULTTYPE value's string in FAULTTYPE_MAP and compares it with _faultType.
        // A match sets a one-element array holding that value's ordinal; if several match, the
        // last one wins. With no match, no fault type is set.
        if (_faultType != null) {
        	Instance.FAULTTYPE 	[] possibleValues = Instance.FAULTTYPE.values();
        	for ( int i = 0 ; i < possibleValues.length ; i++ ){
        		if(oracle.sysman.emai.model.sca.share.blocks.Instance.FAULTTYPE_MAP.get(possibleValues[i]).equals(_faultType))
                	filter.setFaultTypes( new int [] { possibleValues[i].ordinal()} );
        	}
        }
        // Only a true flag is passed on, so a false flag leaves the FaultFilter's own default in
        // place.
        if (_isRecoverable)
            filter.setRecoverable(_isRecoverable);
        filter.setPageStart(startIndex);
		// The page is capped by the limit through getPageSize: limit 100, start 90 and page size
		// 25 give 10.
		filter.setPageSize(getPageSize(startIndex, pageSize));
		filter.setId(_faultId);
		filter.setCompositeInstanceId(_instanceId);
		filter.setMinCreationDate(_startTimeFrom);
		filter.setMaxCreationDate(_startTimeTo);
		return filter;
	}

}
