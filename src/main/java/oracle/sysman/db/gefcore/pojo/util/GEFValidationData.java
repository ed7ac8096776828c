package oracle.sysman.db.gefcore.pojo.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Process-wide store of check statuses, kept per cacheKey, so that a check can see whether its
 * prerequisite succeeded.
 */
public class GEFValidationData {

	/**
	 * The upper bound on stored cacheKeys that the eviction check in updateChainCache compares
	 * against.
	 */
	private static final int MAX_CACHE_COUNT = 5;

	public static enum ValidationStatus {
		SUCCESS, ERROR, SKIPPED, INFO
	};

	protected static Map<String, Map<String, ValidationStatus>> chainMap = new HashMap<String, Map<String, ValidationStatus>>();
	// this queue holds the key to ensure the order in which cachekeys are in chainMap
	// recent cacheKey will be at end of this queue
	// oldest cacheKey will be at the head of the queue
	protected static Queue<String> cacheSeq = new LinkedList<String>();

	/**
	 * Returns false when the key or the action is unknown. Only SUCCESS and INFO count as passed;
	 * ERROR and SKIPPED do not.
	 */
	public static synchronized boolean isValidationStatusSuccess(String cacheKey, String action) {
		ValidationStatus status = chainMap.getOrDefault(cacheKey, new HashMap<String, ValidationStatus>())
				.getOrDefault(action, null);
		if (status == null)
			return false;
		return (status == ValidationStatus.SUCCESS || status == ValidationStatus.INFO);
	}

	public static synchronized void updateChainCache(String cacheKey, String action, ValidationStatus status) {
		Map<String, ValidationStatus> statusMap = chainMap.getOrDefault(cacheKey,
				new HashMap<String, ValidationStatus>());
		// Evicts the key at the head of the queue when this cacheKey has no entries yet and at
		// least five keys are stored. For a cacheKey that already has entries, nothing is evicted.
		if (statusMap.isEmpty() && chainMap.size() >= MAX_CACHE_COUNT) {
			// remove the oldest cache ,head of queue
			String obseleteCacheKey = cacheSeq.poll();
			chainMap.remove(obseleteCacheKey);
		}
		// this cachekey is being added or updated
		cacheSeq.remove(cacheKey); // remove from current position of the queue
		cacheSeq.add(cacheKey); // add it at end of the queue
		statusMap.put(action, status);
		// Putting the map back also stores a new map for a key seen for the first time.
		chainMap.put(cacheKey, statusMap);
	}
}
