package oracle.sysman.core.initialsetup.dao;

import oracle.sysman.util.jdbc.executor.SQLColumn;

/**
 * 
 * This is an Initial Setup Registry Dependency VO class. It is an entity of the EM_SETUP_DEPENDENCY table
 * 
 */
public class InitialSetupRegistryDependencyVO {

	/**
	 * Id column in the <b>em_setup_dependency</b> table 
	 */
	@SQLColumn(name = "ID")
	protected String id;

	/**
	 * dependent id column in the <b>em_setup_dependency</b> table
	 */
	@SQLColumn(name = "DEPENDENT_ID")
	protected String dependentId;

	/**
	 * 
	 * @param id
	 */
	public void setId(String id) {
		// Neither this field nor dependentId is marked as a primary key column, so rows are not
		// grouped by id.
		this.id = id;
	}

	/**
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @param dependentId
	 */
	public void setDependentId(String dependentId) {
		this.dependentId = dependentId;
	}

	/**
	 * 
	 * @return dependentId
	 */
	public String getDependentId() {
		return dependentId;
	}

}
