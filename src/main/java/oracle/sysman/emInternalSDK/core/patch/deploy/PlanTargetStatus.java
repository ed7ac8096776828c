package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-target deployment status for one plan, keyed by a target string.
 */
public class PlanTargetStatus {
	/** Class to represent each individual target status */
	public static class TargetStatus {
		/** Enumeration of possible statuses */
		public static enum Status {
			SCHEDULED(1),
			RUNNING(2),
			SUCCEEDED(3),
			FAILED(4);

			/** code for each status */
			private int code;

			/**
			 * Filled on first lookup by init rather than in a static block. No locking is done, so
			 * two threads may each build the map; both results hold the same entries.
			 */
			private static volatile Map<Integer, Status> codeToStatusMap;

			/**
			 * Constructor that initializes each enumeration object with the corresponding code
			 * @param code code for the enumeration status object
			 */
			private Status(int code) {
				this.code = code;
			}

			/**
			 * @return code for this status
			 */
			public int getCode() {
				return code;
			}

			/**
			 * Codes must stay unique, since a duplicate code would replace the earlier entry and
			 * that status could no longer be looked up.
			 */
			private static void init() {
				Map<Integer, Status> map = new HashMap<Integer, Status>();

				for (Status status : Status.values()) {
					map.put(status.code, status);
				}

				codeToStatusMap = map;
			}

			/**
			 * Returns Status corresponding to the specified code
			 * @param code code of the status
			 * @return Status corresponding to the specified code
			 */
			public static Status getStatus(int code) {
				if (codeToStatusMap == null) {
					init();
				}

				return codeToStatusMap.get(code);
			}
		}

		/** holds the status of this target */
		private Status status;

		/** holds the progress of deployment on this target */
		private int progress;

		/**
		 * Constructor which initializes the target status with the appropriate values
		 * @param code code corresponding to the status of the target
		 * @param progress progress of deployment on target
		 */

		public TargetStatus(int code, int progress) {
			// The status may be null when the code is unknown, so callers of getStatus must handle
			// null.
			this.status = Status.getStatus(code);

			// Progress is clamped to the range 0 to 100 inclusive, for example -5 becomes 0 and
			// 150 becomes 100.
			if (progress < 0) {
				progress = 0;
			}

			if (progress > 100) {
				progress = 100;
			}

			this.progress = progress;
		}

		/**
		 * @return the status
		 */
		public Status getStatus() {
			return status;
		}

		/**
		 * @return the progress
		 */
		public int getProgress() {
			return progress;
		}
	}

	/** id of the plan for which this status is being populated */
	private String planGuid;

	/** map containing the target status for each target */
	private Map<String, TargetStatus> targetStatusMap;

	/**
	 * Constructor which sets up the plan id and initializes the target status map to empty
	 * @param planGuid the plan id
	 */
	public PlanTargetStatus(String planGuid) {
		this.planGuid = planGuid;
		// Starts empty with a small initial capacity, since a plan usually carries only a few
		// target entries.
		this.targetStatusMap = new HashMap<String, TargetStatus>(3);
	}

	/**
	 * Constructor which sets up the plan id and also initializes the target status map
	 * @param planGuid plan id
	 * @param targetStatusMap target status map
	 */
	public PlanTargetStatus(String planGuid, Map<String, TargetStatus> targetStatusMap) {
		this.planGuid = planGuid;
		// Keeps the map it is given without copying it, so later changes made through either
		// reference are seen by both.
		this.targetStatusMap = targetStatusMap;
	}

	/**
	 * @return the planGuid
	 */
	public String getPlanGuid() {
		return planGuid;
	}

	/**
	 * @return the targetStatusMap
	 */
	public Map<String, TargetStatus> getTargetStatusMap() {
		return targetStatusMap;
	}
}
