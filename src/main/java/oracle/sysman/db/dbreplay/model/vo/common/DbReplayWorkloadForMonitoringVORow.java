/*
 * Adds to ResourceVORow the database name and version, a concurrent capture name, a permission
 * string and a capture duration, each with a getter and a setter. It also holds four measures,
 * user calls, transactions, DB time and connects, each as a plain value and a Total value, all
 * Long.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceVORow;

public interface DbReplayWorkloadForMonitoringVORow extends ResourceVORow
{
	String getDbVersion();


	void setDbVersion(String value);


	void setConcurrentCaptureName(String value);


	String getConcurrentCaptureName();


	/**
	 * The plain and Total variants are separate attributes, and this interface states no relation
	 * between them.
	 */
	Long getUserCallsTotal();


	Long getUserCalls();


	Long getTransactionsTotal();


	Long getTransactions();


	Long getDbTimeTotal();


	Long getDbTime();


	Long getConnectsTotal();


	Long getConnects();


	void setUserCallsTotal(Long value);


	void setUserCalls(Long value);


	void setTransactionsTotal(Long value);


	void setTransactions(Long value);


	void setDbTimeTotal(Long value);


	void setDbTime(Long value);


	void setConnectsTotal(Long value);


	void setConnects(Long value);


	Long getCaptureDurationSecs();


	void setCaptureDurationSecs(Long value);


	String getDbName();


	void setDbName(String value);


	/**
	 * The permission is a String, not a Boolean, so compare its text.
	 */
	void setViewWorkloadPermission(String value);


	String getViewWorkloadPermission();


}
