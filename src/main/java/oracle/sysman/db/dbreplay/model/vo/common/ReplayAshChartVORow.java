package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Timestamp;

/**
 * Interface with methods to Retrieve the values from the ReplayAshChartVO
 */
public interface ReplayAshChartVORow extends Row
{

	/**
	 * Getter for Entity ID
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getEntityId();

	/**
	 * Getter for Sample Time
	 * 
	 * @return Timestamp
	 */
	Timestamp getSampleTime();

	/**
	 * Getter for Workload Id
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getWorkloadId();

	/**
	 * Getter for Replayed Active Sessions
	 * 
	 * @return Double
	 */
	Double getReplayedActiveSessions();

}
