/*
 * Extends the test console TestVORow with workload, trial count, workload count and replay storage
 * attributes, each with a getter and a setter. Related rows come back as RowIterator collections
 * for workloads, mapping rows and trials. getDbReplayWorkload instead returns one typed
 * DbReplayWorkloadVORow, which setDbReplayWorkload replaces.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.RowIterator;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TestVORow;

/**
 *  
 *  Interface definition for the DbReplayTaskVO.
 */
public interface DbReplayTaskVORow extends TestVORow
{
	void setWorkloadName(String value);


	void setWorkloadId(oracle.jbo.domain.Number value);


	/**
	 * The counts are boxed Integer, so unboxing a null value throws.
	 */
	void setNumberOfTrials(Integer value);


	String getWorkloadName();


	oracle.jbo.domain.Number getWorkloadId();


	Integer getNumberOfTrials();


	RowIterator getDbReplayWorkloads();


	void setDbReplayWorkload(DbReplayWorkloadVORow value);


	RowIterator getWorkloadTestMapping();


	DbReplayWorkloadVORow getDbReplayWorkload();


	RowIterator getDbReplayTrials();


	void setNumberOfWorkloads(Integer value);


	Integer getNumberOfWorkloads();


	void setReplayStorageLocation(String value);


	void setReplayStorageHostName(String value);


	void setReplayStorageHostCredRefGuid(String value);


	String getReplayStorageLocation();


	String getReplayStorageHostName();


	String getReplayStorageHostCredRefGuid();


}
