package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

/**
 * This interface defines that interface contract between the SCA Controller and
 * the bpel or mediator's implementation of the recovery functionality.
 * The implementor of this interface must ensure that all mandatory functionality
 * is correctly implemented as defined by the javadoc.
 * 
 */
public interface IRecoveryModel 
{
	/**
	 * 
	 * @param RecoveryType recoveryType
	 * This method is used by SCA to set the recovery type, either by widget controller selection
	 * or by requestparameter.
	 */
    public void setRecoveryType(RecoveryType recoveryType);
    
	/**
	 * 
	 * @return RecoveryType.
	 */
	public RecoveryType getRecoveryType();
	
	/**
	 * 
	 * @return recoverySearchModel
	 * User entered search criteria, provided in the derived class per component. 
	 */
	public RecoverySearchModel getRecoverySearchModel();
	
	/**
	 * 
	 * @param recoverySearchModel
	 * Sets the search criteria model.
	 */
	public void setRecoverySearchModel (RecoverySearchModel recoverySearchModel);
	/**
	 * 
	 * @return SCADataModel
	 * This method recovery DN's that have been selected by the user, SCA must check for null.
	 */
	public SCADataModel getRecoveryItemDataModel();
	
	/**
	 * Resets the recovery item list by removing all RecoveryItem's.
	 */
	public void resetSCADataModel();
	
	/**
	 * 
	 * @param listOfRecoveryItems
	 * This method will be called by SCA for performing the recovery, also
	 * @see performReset.
	 */
	public void performRecovery(List<RecoveryItem> listOfRecoveryItems);

        /**
	 * 
	 * @param listOfRecoveryItems
	 * This method will be called by SCA for performing the recovery cancellation, also
	 * @see performReset.
	 */
    public void performRecoveryCancellation(List<RecoveryItem> listOfRecoveryItems);

    /**
     * 
     * @param listOfRecoveryItems
     * This method will be called by SCA to reset irrecoverable items, also
     * @see performRecovery.
     */
    public void performReset(List<RecoveryItem> listOfRecoveryItems);

	/**
	 * Optional method that will resubmit the alarm table.
	 */
	public void performRefreshAlarmTable();
}
