/*
 * Read-only typed row for a job step: ids, names, numeric type and status codes, and start and end
 * times given both as ADF Date values and as String forms beside a timezone region string.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.domain.Date;

public interface CaptureJobIssueVORow extends oracle.jbo.Row
{
	oracle.jbo.domain.Number getEntityId();


	String getExecutionId();


	oracle.jbo.domain.Number getStepId();


	String getJobName();


	String getStepName();


	oracle.jbo.domain.Number getStepType();


	oracle.jbo.domain.Number getStepStatus();


	Date getStartTime();


	Date getEndTime();


	String getStepNameNlsid();


	String getNlsBundle();


	String getTargetName();


	String getTargetType();


	String getTimezoneRegion();


	String getStepStatusLabel();


	String getStartTimeValueLocal();


	String getEndTimeValueLocal();


	String getStepNameNls();


}
