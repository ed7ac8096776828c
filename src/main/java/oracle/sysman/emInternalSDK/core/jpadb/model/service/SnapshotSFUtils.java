package oracle.sysman.emInternalSDK.core.jpadb.model.service;

public final class SnapshotSFUtils
{
	private static final String ECM_SNAPSHOT_ID_ATTR = "ECM_SNAPSHOT_ID";

	private SnapshotSFUtils()
	{
		// no instances
	}

	/**
	 * Returns null when the array is null or empty, or when the first pair is not ECM_SNAPSHOT_ID.
	 * Throws if the first row is null or has fewer than two entries.
	 */
	public static String extractSnapshotGuid(String[][] preloadOut)
	{
		// first value from snapshot id preload is result with id of snapshot
		if (preloadOut != null && preloadOut.length > 0 && ECM_SNAPSHOT_ID_ATTR.equals(preloadOut[0][0])) {
			return preloadOut[0][1];
		} else {
			return null;
		}
	}
}
