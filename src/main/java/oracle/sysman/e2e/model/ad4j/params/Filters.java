/*
 * Holds the filter values for one request, with defaults, and copies them into a RepoData through
 * setFilters. Most setters ignore null or empty input, so a field keeps its default until a real
 * value arrives. setFilters first resets the applied-filter count and then, unless filters are
 * ignored, sets one named filter per field, choosing the lock and database filters by case.
 */
package oracle.sysman.e2e.model.ad4j.params;

import oracle.sysman.e2e.model.ad4j.ui.RepoData;

public class Filters {

	public void setResourceSubType(ResourceType resourceSubType) {
		this.resourceSubType = resourceSubType;
	}

	public ResourceType getResourceSubType() {
		return resourceSubType;
	}

	public void setSubType(String subType) {
		// subType is stored before valueOf runs, so a name that is not ALL, INTERNAL or EXTERNAL
		// throws IllegalArgumentException after subType has already changed, leaving
		// resourceSubType as it was.
		if (subType != null) {
			this.subType = subType;
			resourceSubType = ResourceType.valueOf(subType);
		}
	}

	public String getSubType() {
		return subType;
	}

	public enum ResourceType {
		ALL, INTERNAL,EXTERNAL
	}

	private Boolean ignoreFilters = false;
	private String reqName = "";
	private String thrName = "";
	private String thrID = "";
	private String methodName = "";
	private String ecid = "";
	private String dbName = "";
	private String dbType = "";
	private String hostPortSID = "";
	private String dbEvent = "";
	private String sqlText = "";
	private String jvmName = "";
	private String schemaName = "";
	private String state = "Total";
	private String lock = "";
	private String lockType = "All";
	private String sortOrder = "desc";
	private String groupBy = "";
	private String orderBy = "cpu_consumed";
	private String subType = "ALL";
	private ResourceType resourceSubType  = ResourceType.ALL;

	public void setReqName(String reqName) {
		// Unlike most setters here, an empty string is accepted, which clears a request name set
		// earlier.
		if (reqName != null) {
			this.reqName = reqName;
		}	
	}

	public String getReqName() {
		return reqName;
	}

	public void setThrName(String thrName) {
		if (thrName != null && !thrName.isEmpty()) {
			this.thrName = thrName;
		}
	}

	public String getThrName() {
		return thrName;
	}

	public void setThrID(String thrID) {
		if (thrID != null && !thrID.isEmpty()) {
			this.thrID = thrID;
		}	
	}

	public String getThrID() {
		return thrID;
	}


	public void setMethodName(String methodName) {
		if (methodName != null && !methodName.isEmpty()) {
			this.methodName = methodName;
		}	
	}

	public String getMethodName() {
		return methodName;
	}

	public void setSortOrder(String sortOrder) {
		if (sortOrder != null && !sortOrder.isEmpty()) {
			// Matching is case-sensitive, so "ASC" or any other unknown value becomes "desc",
			// while null or empty keeps the current value.
			if (sortOrder.equals("desc")||sortOrder.equals("asc"))
				this.sortOrder = sortOrder;
			else 
				this.sortOrder = "desc";
		}	
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setGroupBy(String groupBy) {
		// No guard: null and empty are stored as given.
		this.groupBy = groupBy;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setOrderBy(String orderBy) {
		if (orderBy != null && !orderBy.isEmpty()) {
			this.orderBy = orderBy;
		}	

	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setEcid(String ecid) {
		if (ecid != null && !ecid.isEmpty()) {
			this.ecid = ecid;
		}	
	}

	public String getEcid() {
		return ecid;
	}

	public void setDbName(String dbName) {
		if (dbName != null && !dbName.isEmpty()) {
			this.dbName = dbName;
		}	
	}

	public String getDbName() {
		return dbName;
	}

	public void setSqlText(String sqlText) {
		if (sqlText != null && !sqlText.isEmpty()) {
			this.sqlText = sqlText;
		}	
	}

	public String getSqlText() {
		return sqlText;
	}

	public void setJvmName(String jvmName) {
		if (jvmName != null && !jvmName.isEmpty()) {
			this.jvmName = jvmName;
		}	
	}

	public String getJvmName() {
		return jvmName;
	}

	public void setDbEvent(String dbEvent) {
		if (dbEvent != null && !dbEvent.isEmpty()) {
			this.dbEvent = dbEvent;
		}	
	}

	public String getDbEvent() {
		return dbEvent;
	}

	public void setSchemaName(String schemaName) {
		if (schemaName != null && !schemaName.isEmpty()) {
			this.schemaName = schemaName;
		}	
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setState(String state) {
		if (state != null && !state.isEmpty()) {
			this.state = state;
		}	
	}

	public String getState() {
		return state;
	}

	public void setIgnoreFilters(Boolean ignoreFilters) {
		// The null guard keeps the field non-null, so the unboxing in setFilters cannot fail.
		if (ignoreFilters != null) {
			this.ignoreFilters = ignoreFilters;
		}		
	}

	public Boolean getIgnoreFilters() {
		return ignoreFilters;
	}
	
	public void setLock(String lock) {
		if (lock != null && !lock.isEmpty()) {
			this.lock = lock;
		}	
	}
	
	public void setLockType(String lockType) {
		if (lockType != null && !lockType.isEmpty()) {
			this.lockType = lockType;
		}	
	}

	public String getLockType() {
		return lockType;
	}
	
	public String getLock() {
		return lock;
	}

	public void setFilters(RepoData data) {

		// Reset happens before the ignore check, so even when filters are ignored the applied
		// count starts at 0.
		data.setAppliedFilter(0);

		if (!getIgnoreFilters()) {

			data.setFilter("threadState", getState());
			data.setFilter("Method", getMethodName());
			data.setFilter("Request", getReqName());			
			data.setFilter("DBWait", getDbEvent());
			data.setFilter("SQL", getSqlText());
			data.setFilter("JvmID", getJvmName());
			data.setFilter("Ecid", getEcid());
			data.setFilter("SchemaName", getSchemaName());
			data.setFilter("ThreadName", getThrName());

			// "All" fills both lock filters with the same value; any lock type other than All,
			// Holding or Waiting sets neither.
			if (getLockType().equals("All")) {
				data.setFilter("LocksHeld", getLock());
				data.setFilter("LockWait", getLock());
			} else if (getLockType().equals("Holding")) {
				data.setFilter("LocksHeld", getLock());
			} else if (getLockType().equals("Waiting")) {
				data.setFilter("LockWait", getLock());
			}
				
			// Example: dbName "orcl" and dbType "X" give "orcl-X cur"; a name containing "*" gets
			// no suffix. "Not Defined" with a type becomes "Not Defined-X", which still contains
			// "Not Defined", so it is reset to "Not Defined" and host/port/SID is added when
			// present.
			if (!"".equals(getDbName())) {
				String dbName = getDbName();

				if (!"".equals(dbType))
					dbName += "-" + dbType;

				if (!dbName.contains("*") && !"Not Defined".equals(dbName))
					dbName = dbName + " cur";

				if (dbName.contains("Not Defined")) {
					dbName = "Not Defined";
					if (!"".equals(hostPortSID))
						data.setFilter("HostPortSidService", hostPortSID);
				}

				data.setFilter("Database", dbName);
			}
		}
	}

	public void setDbType(String dbType) {
		// Only null is ignored; an empty string clears the type, and setHostPortSID below treats
		// its value the same way.
		if (dbType != null) {
			this.dbType = dbType;
		}
	}

	public void setHostPortSID(String hostPortSID) {
		if (hostPortSID != null) {
			this.hostPortSID = hostPortSID;
		}
	}
}
