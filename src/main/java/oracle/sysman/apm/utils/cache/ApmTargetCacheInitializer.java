package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

/**
 * Initialize cache and load essential data to memory cache
 */
public interface ApmTargetCacheInitializer {

	/**
	 * Initialize cache and load essential data to memory cache map
	 * @return Cache map
	 */
	Map<String, List<Object>> init();

}
