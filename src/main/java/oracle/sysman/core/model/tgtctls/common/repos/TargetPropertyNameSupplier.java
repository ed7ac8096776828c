package oracle.sysman.core.model.tgtctls.common.repos;

/**
 * Target Property Name Supplier Interface
 * 
 * Specifies a target property to be consumed by any registry querying target properties
 */

public interface TargetPropertyNameSupplier
{
	/**
	 * Names of named target properties a registry needs. They are appended as extra columns for
	 * retrieval.
	 */
	public String[] getPropertyNames();
}
