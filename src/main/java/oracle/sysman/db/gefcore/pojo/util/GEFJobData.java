package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is the central cache for Gef Job related data. Internal
 * and external job properties can be fetched from three methods. 1.
 * getOCIBridge 2. getSourceInfo 3. getTransferInfo
 */
public class GEFJobData {

	private static Logger log = Logger.getLogger(GEFJobData.class);
	private static final String LOG_MSG = "[GEF] %s [analyticsId: %s, jobKey: %s] %s";;
	private static boolean useCache = true;

	/**
	 * These maps are created lazily on first write and set back to null by reset(), so every
	 * reader checks for null before use.
	 */
	private static Map<String, List<String>> jobMap = null; // analyticsId -> jobKeys associated with job

	// jobKey (notification) -> cached job properties
	private static Map<String, List<GefTransfer>> transferMap = null;
	private static Map<String, List<GefSource>> sourceMap = null;

	// analyticsId -> bridge
	private static Map<String, GefCredential> credsMap = null;

	private GEFJobData() {
		// no-op
	}

	/**
	 * Reset cache for all jobs.
	 */
	public static synchronized void reset() {
		// Drops all four maps at once; the next getter call rebuilds them from the repository.
		log.info("[GEF] reset cache for all", new Object[] {});
		sourceMap = null;
		transferMap = null;
		jobMap = null;
		credsMap = null;
	}

	/**
	 * Reset cache for a job.
	 * 
	 * @param analyticsId the job id
	 */
	public static synchronized void reset(String analyticsId) {
		log.info(String.format(LOG_MSG, "reset cache", analyticsId, "NA", ""), new Object[] {});

		// Re-reads the cache setting only on a per-job reset; reset() for all jobs leaves useCache
		// unchanged.
		useCache = GefUtils.useJobCache();
		log.info("[GEF] use cache is " + useCache, new Object[] {});

		if (jobMap != null) {
			List<String> keys = jobMap.get(analyticsId);
			if (keys != null && !keys.isEmpty()) {
				// Iterates over a copy because reset(analyticsId, key) removes each key from this
				// same list; looping over the original would throw
				// ConcurrentModificationException.
				List<String> keysCopy = new ArrayList<>(keys);

				for (String key : keysCopy) {
					reset(analyticsId, key);
				}
			}

			jobMap.remove(analyticsId);
			log.info("[GEF] jobMap size: " + jobMap.size(), new Object[] {});
		}

		if (credsMap != null) {
			credsMap.remove(analyticsId);
			log.info("[GEF] credsMap size: " + credsMap.size(), new Object[] {});
		}
	}

	/**
	 * Reset cache for a key.
	 * 
	 * @param analyticsId the job id
	 * @param key         the job notification
	 */
	public static synchronized void reset(String analyticsId, String key) {
		log.info(String.format(LOG_MSG, "reset key", analyticsId, key, ""), new Object[] {});

		if (sourceMap != null) {
			sourceMap.remove(key);
			log.info("[GEF] sourceMap size: " + sourceMap.size(), new Object[] {});
		}

		if (transferMap != null) {
			transferMap.remove(key);
			log.info("[GEF] transferMap size: " + transferMap.size(), new Object[] {});
		}

		if (jobMap != null) {
			List<String> currKeys = jobMap.get(analyticsId);
			if (currKeys != null) {
				// Removes the first matching entry only; setKey does not check for duplicates, so
				// a key added twice stays listed once more.
				currKeys.remove(key);
				log.info("[GEF] keys count: " + currKeys.size(), new Object[] {});
			}
		}
	}

	/**
	 * Add the key (notification) for the job id.
	 * 
	 * @param analyticsId the job id
	 * @param key         the job notification
	 */
	public static void setKey(String analyticsId, String key) {
		// setKey is not synchronized itself; the getters call it while holding the
		// GEFJobData.class lock.
		if (jobMap == null) {
			jobMap = new HashMap<>();
		}

		List<String> currKeys = jobMap.get(analyticsId);
		if (currKeys == null) {
			currKeys = new ArrayList<>();
			jobMap.put(analyticsId, currKeys);
		}

		// Appends without checking whether the key is already present.
		currKeys.add(key);
	}

	/**
	 * Fetch the source information for a key (notification). Uses cache for
	 * information and can refresh it if required.
	 *
	 * @return the source properties
	 */
	public static List<GefSource> getSourceInfo(String analyticsId, String jobKey) {
		List<GefSource> sourceInfo = null;

		if (useCache) {
			synchronized (GEFJobData.class) {
				// Cache hits need the key registered under analyticsId; a key missing from jobMap
				// forces a fresh repository read even if sourceMap still holds an entry for it.
				List<String> cachedKeys = getKeys(analyticsId);
				boolean validKey = cachedKeys != null && cachedKeys.contains(jobKey);

				if (validKey && sourceMap != null) {
					log.info(String.format(LOG_MSG, "getSourceInfo", analyticsId, jobKey, "fetching from cache"),
							new Object[] {});
					sourceInfo = sourceMap.get(jobKey);
				}

				if (sourceInfo == null) {
					log.info(String.format(LOG_MSG, "getSourceInfo", analyticsId, jobKey, "refreshing cache"),
							new Object[] {});

					if (!validKey) {
						setKey(analyticsId, jobKey);
					}

					sourceInfo = getSourceData(analyticsId);

					if (sourceMap == null) {
						sourceMap = new HashMap<>();
					}

					// The list is stored per jobKey, not per analyticsId, so two keys of the same
					// job each hold their own fetched copy.
					sourceMap.put(jobKey, sourceInfo);
				}
			}
		} else {
			log.info(String.format(LOG_MSG, "getSourceInfo", analyticsId, jobKey, "no cache"), new Object[] {});
			sourceInfo = getSourceData(analyticsId);
		}

		// If the repository read failed with SQLException, getSourceData has already thrown, so a
		// failed fetch reaches the caller as that unchecked exception and nothing is cached.
		return Collections.unmodifiableList(sourceInfo);
	}

	/**
	 * Fetch source properties information for a job id from the repository.
	 *
	 * @param analyticsId the job id
	 * @return the source properties
	 */
	private static List<GefSource> getSourceData(String analyticsId) {
		List<GefSource> sourceData = null;

		// The connection is closed by try-with-resources whether or not the query succeeds.
		try (Connection reposConn = GefUtils.getRepoConnection()) {
			sourceData = GefDbApi.getSourceListForExtract(reposConn, analyticsId);

			log.info("[GEF] getSourceData - fetched records from repos: " + sourceData.size(), new Object[] {});

			// Drop virtual sources
			sourceData.removeIf(s -> "virtual_source".equals(s.getTarget_type()));

		} catch (SQLException se) {
			log.severe("[GEF] Error in getSourceData: " + se.getMessage(), new Object[] {});
			throw new IllegalStateException("[GEF] Error in getSourceData: " + se.getMessage(), se);
		}

		// An SQLException from the repository query is rethrown as an unchecked exception.
		return sourceData;
	}

	/**
	 * Fetch the transfer information for a key (notification). Uses cache for
	 * information and can refresh it if required.
	 *
	 * @return the transfer properties
	 */
	public static List<GefTransfer> getTransferInfo(String analyticsId, String jobKey) {
		List<GefTransfer> transferInfo = null;

		if (useCache) {
			synchronized (GEFJobData.class) {
				List<String> cachedKeys = getKeys(analyticsId);
				boolean validKey = cachedKeys != null && cachedKeys.contains(jobKey);

				if (validKey && transferMap != null) {
					log.info(String.format(LOG_MSG, "getTransferInfo", analyticsId, jobKey, "fetching from cache"),
							new Object[] {});
					transferInfo = transferMap.get(jobKey);
				}

				if (transferInfo == null) {
					log.info(String.format(LOG_MSG, "getTransferInfo", analyticsId, jobKey, "refreshing cache"),
							new Object[] {});

					if (!validKey) {
						setKey(analyticsId, jobKey);
					}

					// An empty list from the repository is cached; only a null result leaves the
					// next call to refetch.
					transferInfo = getTransferData(analyticsId);

					if (transferMap == null) {
						transferMap = new HashMap<>();
					}

					transferMap.put(jobKey, transferInfo);
				}
			}
		} else {
			log.info(String.format(LOG_MSG, "getTransferInfo", analyticsId, jobKey, "no cache"), new Object[] {});
			transferInfo = getTransferData(analyticsId);
		}

		return Collections.unmodifiableList(transferInfo);
	}

	/**
	 * Fetch transfer properties information for a job id from the repository.
	 *
	 * @param analyticsId the job id
	 * @return the transfer properties
	 */
	private static List<GefTransfer> getTransferData(String analyticsId) {
		List<GefTransfer> transferData = null;

		try (Connection reposConn = GefUtils.getRepoConnection()) {
			transferData = GefDbApi.getFilesForTransferOp(reposConn, analyticsId);

			log.info("[GEF] getTransferData - fetched records from repos: " + transferData.size(), new Object[] {});

		} catch (SQLException se) {
			log.severe("[GEF] Error in getTransferData: " + se.getMessage(), new Object[] {});
			throw new IllegalStateException("[GEF] Error in getTransferData: " + se.getMessage(), se);
		}

		return transferData;
	}

	/**
	 * Fetch OCI bridge information for a job id. Uses cache for information and can
	 * refresh it if required.
	 *
	 * @param analyticsId the job id
	 * @return the bridge
	 * @throws Exception if the repository fetch fails
	 */
	public static GefCredential getOCIBridge(String analyticsId) throws Exception {
		GefCredential ociBridge = null;

		// Synchronized for the whole lookup and fetch, so concurrent callers for any job wait on
		// one repository query at a time.
		synchronized (GEFJobData.class) {
			log.info(String.format(LOG_MSG, "getOCIBridge", analyticsId, "none", "fetching from cache"), new Object[] {});

			if (credsMap != null) {
				ociBridge = credsMap.get(analyticsId);
			}

			if (ociBridge == null) {
				log.info(String.format(LOG_MSG, "getOCIBridge", analyticsId, "none", "refreshing cache"), new Object[] {});

				try (Connection reposConn = GefUtils.getRepoConnection()) {
					List<GefCredential> creds = GefDbUtils.getOCIBridge(reposConn, analyticsId);

					log.info("[GEF] getOCIBridge - fetched records from repos: " + creds.size(), new Object[] {});

					// Only the first credential row is used; with no rows nothing is cached and
					// null is returned, so the next call queries again.
					if (!creds.isEmpty()) {
						ociBridge = creds.get(0);

						if (credsMap == null) {
							credsMap = new HashMap<>();
						}

						credsMap.put(analyticsId, ociBridge);
					}
				}
			}
		}

		return ociBridge;
	}

	/**
	 * Fetch the keys (notifications) for a job id.
	 *
	 * @param analyticsId the job id
	 * @return the associated keys
	 */
	public static List<String> getKeys(String analyticsId) {
		// Returns the live list from jobMap, not a copy; callers that modify it change the cache.
		return jobMap == null ? null : jobMap.get(analyticsId);
	}
}
