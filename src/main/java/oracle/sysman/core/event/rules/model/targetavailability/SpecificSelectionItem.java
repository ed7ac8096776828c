/*
 * One row of the specific availability table: an availability state, whether it is checked, the
 * row's target type, its CA statuses and its wait-for-RCA flag. Labels are localized with the
 * current execution context's locale, and the CA and RCA checks ask the state, RCA also requiring
 * a generic_service target type.
 */
package oracle.sysman.core.event.rules.model.targetavailability;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class SpecificSelectionItem 
{
  private final String SERVICE_TARGET_TYPE = "generic_service";
  private boolean mSelected;
  private String mTargetType;
  private AvailabilityState mAvail;
  private String mCAStatus[];
  private boolean mWaitForRCA;

	public String getAvlLabel()
  {
      // The state must be set before a label is asked for, or the call fails on a null state.
      return getAvail().getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
  }
	
	public String getAvlDescLabel()
  {
      return getAvail().getLocalizedDesc(EMExecutionContext.getExecutionContext().getLocale());
  }
  
  /**
   * @return boolean
   */
  public boolean isCAApplicable()
  {
    return mAvail.isCAApplicable();
  }
  
  /**
   * @return boolean
   */
  public boolean isRCAApplicable()
  {
      // RCA applies only to generic_service rows whose state supports RCA. Rows built without a
      // selected target type are not service rows.
      if(!SERVICE_TARGET_TYPE.equals(mTargetType))
      {
          return false;
      }
      
      return mAvail.isRCAApplicable();
  }

  public void setSelected(boolean mSelected) {
    this.mSelected = mSelected;
  }

  public boolean isSelected() {
    return mSelected;
  }

  public void setTargetType(String mTargetType) {
    this.mTargetType = mTargetType;
  }

  public String getTargetType() {
    return mTargetType;
  }

  public void setAvail(AvailabilityState mAvail) {
    this.mAvail = mAvail;
  }

  public AvailabilityState getAvail() {
    return mAvail;
  }

  /**
   * The array is kept as passed; processSelection reads it only from selected DOWN rows.
   */
  public void setCAStatus(String[] mCAStatus) {
    this.mCAStatus = mCAStatus;
  }

  public String[] getCAStatus() {
    return mCAStatus;
  }

    /**
     * @param mWaitForRCA the mWaitForRCA to set
     */
    public void setWaitForRCA(boolean mWaitForRCA)
    {
        // processSelection ORs this flag over all selected rows into one flag for the target type.
        this.mWaitForRCA = mWaitForRCA;
    }

    /**
     * @return the mWaitForRCA
     */
    public boolean isWaitForRCA()
    {
        return mWaitForRCA;
    }
}
