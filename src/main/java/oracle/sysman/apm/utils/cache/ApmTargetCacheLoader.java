package oracle.sysman.apm.utils.cache;

/**
 * Loader class
 */
public interface ApmTargetCacheLoader {

	/**
	 * Load data
	 * @return Loaded data
	 */
	Object load();

}
