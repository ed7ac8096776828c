package oracle.sysman.emdrep.jobs.thread;

import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;

/**
 * Performs the registration and ping-ing of a task for the {@link HealthMonitor}.
 * The methods used here are not thread-safe.
 */
public class HealthPing {
	private int m_pingIntervalSecs;
	private int m_minPingGapSecs;

	private final TaskCallback m_callback;
	private TaskRegistration m_taskRegistry = null;
	private long m_pingTime = 0;

	public HealthPing(final TaskCallback callback) {
		m_callback = callback;
		// Defaults: ping within 300 s, at most one ping per 60 s.
		setPingIntervals(300, 60);
	}

	/**
	 * Allows configuring after construction, before the init
	 * @param pingIntervalSecs - interval in seconds within which ping() must be invoked
	 * @param minPingGapSecs - minimum gap between successive pings
	 * pings will be deferred if ping interval is too short for the caller
	 */
	public void setPingIntervals(int pingIntervalSecs, int minPingGapSecs) {
		// Valid settings need interval >= 60 and 5 <= gap < interval, e.g. (300, 60) passes and
		// (60, 60) fails.
		if (pingIntervalSecs < 60)
			throw new IllegalArgumentException("Ping interval must be greater than 1 min (60 secs)");

		if (!(5 <= minPingGapSecs && minPingGapSecs < pingIntervalSecs))
			throw new IllegalArgumentException("Gap between pings must be between 5s and the ping interval");

		m_pingIntervalSecs = pingIntervalSecs;
		m_minPingGapSecs = minPingGapSecs;
	}

	/**
	 * Register this instance as a health monitor client & do a ping
	 */
	public void init(Profiler profiler) { // avoid setters
		if (m_taskRegistry == null) {
			m_taskRegistry = HealthMonitor.registerTask(m_pingIntervalSecs, true, m_callback);
			if (profiler != null)
				m_taskRegistry.setProfiler(profiler);
			// A zero ping time makes the first ping always pass the gap check.
			m_pingTime = 0;
			ping();
		}
	}

	/**
	 * Release resources from the health monitor
	 */
	public void clear() {
		if (m_taskRegistry != null) {
			HealthMonitor.deregisterTask(m_taskRegistry);
			m_taskRegistry = null;
		}
	}

	/**
	 * Indicate liveness of this service to HealthMonitor if not already done so
	 */
	public void ping() {
		// No-op before init or after clear, and calls closer than the minimum gap are dropped, so
		// frequent callers cost little.
		if (m_taskRegistry != null && (secsElapsed(m_pingTime) > m_minPingGapSecs)) {
			m_taskRegistry.ping();
			m_pingTime = now();
		}
	}

	/* helpers utilized from within this package */

	protected long secsElapsed(long timeMillis) {
		return (now() - timeMillis) / 1000;
	}

	protected long now() {
		return DaemonService.now();
	}

}
