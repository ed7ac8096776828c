package oracle.sysman.emdrep.jobs.thread;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Implementation of various sleep strategies in async polling. These are pluggable 
 * and allow changing the behavior of a Runnable that needs to sleep between iterations.
 * TODO allow getting sleep interval without an update?
 */
public class PollSleep {
	/**
	 * Dynamic sleep parameters should not be outside of this interval. Changing these parameters
	 * by subclassing may make it difficult to generate stats over a given range of intervals 
	 */
	public static final int MIN_SLEEP_MILLIS = 5, MAX_SLEEP_MILLIS = 5000, LEAST_MAX_SLEEP_MILLIS = 1000, MIN_INCREMENT_MILLIS = 5;

	private final SleepPolicy m_idleSleepPolicy;
	private final SleepPolicy m_busySleepPolicy;
	private SleepPolicy m_activePolicy;

	/**
	 * Base class for all types of sleep patterns
	 * TODO add profiling information about number of cycles spent in current state. 
	 * This will require extending the current thread profiling to support a counters object with members.
	 */
	public static abstract class SleepPolicy {
		protected int m_curSleep;
		protected int m_nCycles;

		public SleepPolicy() {
			m_curSleep = 0;
			m_nCycles = 0;
		}

		/**
		 * Get the sleep interval between work cycles  
		 * @return milli seconds to sleep
		 */
		public final int getInterval() {
			return m_curSleep;
		}

		public final int getCycles() {
			return m_nCycles;
		}

		/**
		 * Set the sleep interval value. Ignored unless overridden
		 * TODO introduce a settable max for the sleep interval
		 * @param millis value to set
		 */
		public void reset(int millis) {
		}

		/**
		 * Reset sleep values to initial state and counts as needed
		 */
		public void reset() {
			m_nCycles = 0;
		}

		/**
		 * Updates runtime values after a cycle without work
		 */
		public void update() {
			m_nCycles++;
		}

		@Override
		public String toString() {
			return "sleep: " + m_curSleep + ", cycles: " + m_nCycles;
		}
	}

	/**
	 * Create the async poller
	 * @param idleSleepPolicy how to sleep when there isn't any work to be done, NULL for constant 5 millis
	 * @param busySleepPolicy how to sleep when there is work to be done, NULL for constant 5 millis
	 * @return Pollsleep object
	 */
	public static PollSleep create(SleepPolicy idleSleepPolicy, SleepPolicy busySleepPolicy) {
		// setting defaults simplifies all other methods and prevents any nulls
		if (idleSleepPolicy == null)
			idleSleepPolicy = new ConstantSleepPolicy();
		if (busySleepPolicy == null)
			busySleepPolicy = new ConstantSleepPolicy();
		return new PollSleep(idleSleepPolicy, busySleepPolicy);
	}

	/**
	 * Note constructor is private for now. Use create
	 */
	private PollSleep(SleepPolicy idleSleepPolicy, SleepPolicy busySleepPolicy) {
		m_idleSleepPolicy = idleSleepPolicy;
		m_busySleepPolicy = busySleepPolicy;
		m_activePolicy = m_idleSleepPolicy;
	}

	/**
	 * Current sleep interval of the active policy
	 * @return sleep interval in millis
	 */
	public int getSleepInterval() {
		return m_activePolicy.getInterval();
	}

	/**
	 * Does the same thing as {@link #getSleepInterval()} after 
	 * updating the sleep trackers in response to the number of 
	 * work items.
	 * @param nWorkItems - number of items successfully processed in the last async cycle, may be zero. 
	 * A negative value (say for error) will switch to the busy sleep policy. 
	 * @return sleep interval in milli-seconds
	 */
	public int getSleepInterval(int nWorkItems) {
		// Work done: the active policy is reset before switching to idle; with an incremental busy
		// policy active, its reset lowers the interval to its minimum.
		if (nWorkItems > 0) {
			// sleep differently when work is dispatched
			m_activePolicy.reset();
			m_activePolicy = m_idleSleepPolicy;
		} else {
			SleepPolicy otherPolicy = null;
			// An error count selects the busy policy and restarts the idle one; zero items does
			// the reverse. The chosen policy then advances one cycle.
			if (nWorkItems < 0) {
				m_activePolicy = m_busySleepPolicy;
				otherPolicy = m_idleSleepPolicy;
			} else {
				m_activePolicy = m_idleSleepPolicy;
				otherPolicy = m_busySleepPolicy;
			}
			otherPolicy.reset();
			m_activePolicy.update();
		}
		return getSleepInterval();
	}

	/**
	 * Explicitly sets the sleep time to the given value. Useful for error handling and scenarios when memory is low 
	 * @param millis
	 */
	public void setSleepInterval(int millis) {
		// Ignored by constant policies; incremental ones take it only inside their [min, max]
		// range.
		m_activePolicy.reset(millis);
	}

	@Override
	public String toString() {
		return "Idle: " + m_idleSleepPolicy + " Busy: " + m_busySleepPolicy;
	}

	/**
	 * Construct a sleep policy from a variable arguments array of integers
	 * @see {@link ConstantSleepPolicy#ConstantSleepPolicy(int)} and
	 * {@link IncrementalSleepPolicy#IncrementalSleepPolicy(int, int, int)}
	 * @param times optional array of zero, one, three or four time values. If none are supplied, then defaults are used
	 * @return sleep policy depending on arguments supplied
	 */
	public static SleepPolicy createSleepPolicy(int... times) {
		if (LangUtil.isEmpty(times)) {
			return new ConstantSleepPolicy();
		} else if (times.length == 1) {
			return new ConstantSleepPolicy(times[0]);
		} else if (times.length == 3) {
			return new IncrementalSleepPolicy(times[0], times[1], times[2]);
		} else if (times.length == 4) {
			return new IncrementalSleepPolicy(times[0], times[1], times[2], times[3]);
		} else {
			// Two arguments, or more than four, are rejected; an empty or null array gives the 5
			// ms default.
			throw new IllegalArgumentException("Arguments for creating sleep policy should be one or three");
		}
	}

	/**
	 * Trivial policy with fixed time quantum
	 */
	private final static class ConstantSleepPolicy extends SleepPolicy {
		protected ConstantSleepPolicy() {
			m_curSleep = MIN_SLEEP_MILLIS;
		}

		/**
		 * Sleeps for a fixed interval
		 * @param sleep value restricted to the range {@link #MIN_SLEEP_MILLIS} and {@link #MAX_SLEEP_MILLIS}
		 */
		protected ConstantSleepPolicy(int sleep) {
			// Clamped to [5, 5000] ms: 0 becomes 5 and 9000 becomes 5000.
			m_curSleep = Math.max(MIN_SLEEP_MILLIS, Math.min(MAX_SLEEP_MILLIS, sleep));
		}

		public String toString() {
			return "Constant[" + super.toString() + "]";
		}
	}

	/**
	 * For going from a minimum sleep to a max sleep time
	 */
	private final static class IncrementalSleepPolicy extends SleepPolicy {

		private final int m_minSleep;
		private final int m_maxSleep;
		private final int m_increment;
		private final int m_maxRepeats;

		/**
		 * Create desired variance in the nap times. Never returns to full sleep after repeats
		 * @param min starting interval, restricted to the interval [MIN_SLEEP, max]
		 * @param max cut off interval, restricted to values >= {@link #LEAST_MAX_SLEEP_MILLIS}
		 * @param incr increment, restricted between {@link #MIN_INCREMENT_MILLIS} & max
		 */
		protected IncrementalSleepPolicy(int min, int max, int incr) {
			this(min, max, incr, -1);
		}

		/**
		 * Create desired variance in the nap times. Count the number of iterations 
		 * to go from min to max
		 * @param incr the numerical value for sleep increment within the iteration
		 * @param repeats specify how many iterations before returning to full sleep. -1 to ignore.
		 */
		protected IncrementalSleepPolicy(int min, int max, int incr, int repeats) {
			// all bounds checking is performed during construction only
			m_maxSleep = Math.max(LEAST_MAX_SLEEP_MILLIS, max);
			// Max is raised to at least 1000 first, then min and incr are clamped against it: (1,
			// 500, 2) gives min 5, max 1000, incr 5.
			m_minSleep = Math.max(MIN_SLEEP_MILLIS, Math.min(m_maxSleep, min));
			m_increment = Math.max(MIN_INCREMENT_MILLIS, Math.min(m_maxSleep, incr));
			m_maxRepeats = repeats;
			reset();
		}

		@Override
		public void reset(int millis) {
			if (m_minSleep <= millis && millis <= m_maxSleep) {
				m_curSleep = millis;
			}
		}

		@Override
		public void reset() {
			// A repeated reset while already at minimum counts cycles; after m_maxRepeats of them
			// it jumps to max. With -1 the count never equals it, so it stays at min.
			if (m_curSleep == m_minSleep && m_minSleep >= 0) { // already at minimun, no need to reset.
				//After completing maxRepeats iterations in the minimum sleep state,
				//the sleep interval is set to maximum
				if (m_nCycles == m_maxRepeats) {
					super.reset();
					m_curSleep = m_maxSleep;
				} else {
					m_nCycles++;
				}

			} else {
				// reset now, initialize properly
				super.reset();
				m_curSleep = m_minSleep;
			}
		}

		@Override
		public void update() {
			super.update();
			// Grows by the increment per idle cycle and stays capped at max: min 5, incr 100, max
			// 1000 gives 105, 205 and on up to 1000.
			m_curSleep = Math.min(m_maxSleep, (m_curSleep + m_increment));
		}

		@Override
		public String toString() {
			return String.format("Incr[%d -> %d: %d [%d] (%s)]", m_minSleep, m_maxSleep, m_increment, m_maxRepeats, super.toString());
		}

	}
}
