package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;

/**
 * Interface with methods to Retrieve the values from the ReplayJobIssueVO
 */
public interface ReplayJobIssueVORow extends Row
{
	/**
	 * Getter for Entity ID
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getEntityId();

	/**
	 * Getter for Execution ID
	 * 
	 * @return String
	 */
	String getExecutionId();

	/**
	 * Getter for Step ID
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getStepId();

	/**
	 * Getter for Job Name
	 * 
	 * @return String
	 */
	String getJobName();

	/**
	 * Getter for Step Name
	 * 
	 * @return String
	 */
	String getStepName();

	/**
	 * Getter for Step Type
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getStepType();

	/**
	 * Getter for Step Status
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getStepStatus();

	/**
	 * Getter for Start Time
	 * 
	 * @return oracle.jbo.domain.Date
	 */
	Date getStartTime();

	/**
	 * Getter for End Time
	 * 
	 * @return oracle.jbo.domain.Date
	 */
	Date getEndTime();

	/**
	 * Getter for Step Name NLS ID
	 * 
	 * @return String
	 */
	String getStepNameNlsid();

	/**
	 * Getter for Nls Bundle
	 * 
	 * @return String
	 */
	String getNlsBundle();

	/**
	 * Getter for Target Name
	 * 
	 * @return String
	 */
	String getTargetName();

	/**
	 * Getter for Target Type
	 * 
	 * @return String
	 */
	String getTargetType();

	/**
	 * Getter for Time Zone Region
	 * 
	 * @return String
	 */
	String getTimezoneRegion();

	/**
	 * Getter for Step Status Label
	 * 
	 * @return String
	 */
	String getStepStatusLabel();

	/**
	 * Getter for Start Time Value in local time zone
	 * 
	 * @return String
	 */
	String getStartTimeValueLocal();

	/**
	 * Getter for End Time Value in local time zone
	 * 
	 * @return String
	 */
	String getEndTimeValueLocal();

	/**
	 * Getter for XLAT of Step Name
	 * 
	 * @return String
	 */
	String getStepNameNls();

}
