/*
 * Holds one top-SQL table row and builds its difference against a baseline row for compare views.
 * The row is keyed by its SQL ID, and its copy, diff and equality methods work with helpers
 * inherited from BaseRow.
 */
package oracle.sysman.e2e.pagemodel.ad4j.sql;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class SQLRow
	extends BaseRow
{
	private String sqlStatement;
	private String sqlId;
	private String sqlHash;
	/**
	 * Durations are primitives that default to 0.0 when unset, while executionCount is a Long that
	 * stays null when no count was given.
	 */
	private double duration; 
	private double maxDuration;
	private String dbName;
	private String hostPortSid;
	private String schemaName;
	private String dbWaitState;
	private Long executionCount;

	@Override
	public BaseRow createDiffModelRow(BaseRow baselineRow)
	{
		// The copy carries only the SQL ID. updateDiffModelRow fills in the rest, and the fields
		// below are overwritten when a baseline exists.
		SQLRow row = (SQLRow)createDeepCopy();
		updateDiffModelRow(this, baselineRow, row);

		SQLRow baseRow = (SQLRow) baselineRow;
		if(baseRow != null) {
			try {
				row.setHostPortSid(hostPortSid); //The string value should not change in the diff object. So directly copy from this object.
				// Any exception from getDifferenceValue is swallowed. Fields set before the
				// failing call keep their new values, and later ones keep what updateDiffModelRow
				// gave them.
				row.setExecutionCount((Long)getDifferenceValue(getExecutionCount(), baseRow.getExecutionCount(), Long.class));
				row.setDuration((Double)getDifferenceValue(getDuration(), baseRow.getDuration(), Double.class));
				row.setMaxDuration((Double)getDifferenceValue(getMaxDuration(), baseRow.getMaxDuration(), Double.class));
			} catch (Exception e) {}
		}
		return row;
	}

	@Override
	public boolean equals(Object obj)
	{
		SQLRow row = (SQLRow)obj;
		try {
			// An exception thrown while comparing makes equals return false instead of
			// propagating; the inherited state is compared last through super.equals.
			return equal(sqlStatement, row.sqlStatement) &&
					equal(sqlId, row.sqlId) && equal(sqlHash, row.sqlHash) &&
					equal(dbName, row.dbName) &&
					equal(hostPortSid, row.hostPortSid) &&
					equal(schemaName, row.schemaName) &&
					equal(dbWaitState, row.dbWaitState) &&
					equal(duration, row.duration) && equal(maxDuration, row.maxDuration) &&
					equal(executionCount, row.executionCount) &&
					super.equals(row);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getKey() {
		// The SQL ID serves as the row key.
		return getSqlId();
	}

	@Override
	public BaseRow createDeepCopy()
	{
		SQLRow copy = new SQLRow();
		copy.setSqlId(getSqlId());
		return copy;
	}


	public void setSqlStatement(String sqlName)
	{
		this.sqlStatement= sqlName;
	}

	public String getSqlStatement()
	{
		return sqlStatement;
	}

	public void setSqlId(String sqlId)
	{
		this.sqlId = sqlId;
	}

	public String getSqlId()
	{
		return sqlId;
	}
	
	public void setSqlHash(String sqlHash) {
		this.sqlHash = sqlHash;
	}

	public String getSqlHash() {
		return sqlHash;
	}

	public void setDuration(double duration)
	{
		this.duration = duration;
	}
	
	public double getDuration()
	{
		return duration;
	}
	
	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public String getDbName()
	{
		return dbName;
	}

	public String getDbDisplayName()
	{
		// Cuts the name at the last occurrence of the marker, dropping it and anything after it;
		// "sales-oracle_database cur" becomes "sales". Null and names without the marker come back
		// unchanged.
		if(dbName != null && dbName.contains("-oracle_database cur")) {
			return  dbName.substring(0, dbName.lastIndexOf("-oracle_database cur"));
		}
		
		return dbName;
	}
	
	public void setSchemaName(String schemaName)
	{
		this.schemaName = schemaName;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public void setDbWaitState(String dbWaitState)
	{
		this.dbWaitState = dbWaitState;
	}

	public String getDbWaitState()
	{
		return dbWaitState;
	}

	public void setMaxDuration(double maxDuration) {
		this.maxDuration = maxDuration;
	}

	public double getMaxDuration() {
		return maxDuration;
	}

	public void setHostPortSid(String hostPortSid) {
		this.hostPortSid = hostPortSid;
	}

	public String getHostPortSid() {
		return hostPortSid;
	}

	public void setExecutionCount(Long executionCount) {
		this.executionCount = executionCount;
	}

	public Long getExecutionCount() {
		return executionCount;
	}
}
