/*
 * Abstract table-row model that holds a resource name, a resource type and a thread state, uses
 * the resource name as its key, and leaves the deep copy to subclasses.
 */
package oracle.sysman.e2e.pagemodel.ad4j.genericresource;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Model that maps to a row in table in page.
 */
public abstract class GenericResourceRow extends BaseRow
{

	private String resourceName;
	private String resourceType;
	private String threadState;

	/**
	 * Compares the three fields with equal and then applies BaseRow.equals. A null argument casts
	 * without error, but reading o.resourceName then throws inside the try, so the method returns
	 * false.
	 */
	public boolean resEquals(Object other) {
		GenericResourceRow o = (GenericResourceRow)other;
		try{
			return equal(this.resourceName, o.resourceName) && equal(this.resourceType, o.resourceType)  && equal(this.threadState, o.threadState) && super.equals(o);
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Rows with the same resource name share a key, whatever their type or thread state.
	 */
	public String getKey(){
		return resourceName;
	}
	
	/**
	 * Creates a deep copy of the DiffModelRow and returns.
	 */
	public abstract BaseRow createDeepCopy();
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getResourceType() {
		return resourceType;
	}

	public void setThreadState(String threadState) {
		this.threadState = threadState;
	}
	public String getThreadState() {
		return threadState;
	}

}
