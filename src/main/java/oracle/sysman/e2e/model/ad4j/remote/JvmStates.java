package oracle.sysman.e2e.model.ad4j.remote;

import java.util.HashMap;

import oracle.sysman.e2e.model.ad4j.common.adminJam;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

// 1)Containers for fields which live persistently and are also updated by Agent threads
// 2) One class for JVM and Pools, for efficiency.
public class JvmStates
{
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JvmStates.class);

	String poolName;
	String curPoolName;
	String hostName;
	String jvmPort;
	String jvmID;
	String jvmName;

	// Values from last snapshot for CPU calculations
	long curr_snap = System.currentTimeMillis() / 10;
	/**
	 * firstSnap is in whole milliseconds, while curr_snap and prev_snap are in hundredths of a
	 * second (currentTimeMillis / 10).
	 */
	long firstSnap = System.currentTimeMillis();
	/**
	 * Starting prev_snap 100 units (one second) back keeps the first CPU interval non-zero.
	 */
	public long prev_snap = curr_snap - 100;
	public long  prevCPU = 0;
	public long  prevJCPU = 0;
	int currCPU = 0;    // percentage of CPU used (computed)
	int currJCPU = 0;    // percentage of CPU used (user part)
	long cumCPU = 0;
	long cumJCPU = 0;

	int heap_used = 0;

	/**
	 * Pairs of thresholds give one state each, so an odd-length threshold array drops its last
	 * entry.
	 */
	String[] states = new String[adminJam.defaultPoolThresholds.length / 2]; // one state per threshold pair, initially "G"

	// These are incremented as state changes occur during snapshot
	int dbwait = 0;
	int cpuse = 0;
	int lockwait = 0;
	int iowait = 0;
	int netwait = 0;
	int objwait = 0;
	int sleeping = 0;

	// Saved  temp values during snapshot. Set to zero at the start of each snapshot
	int t_dbwait = 0;
	int t_cpuse = 0;
	int t_lockwait = 0;
	int t_iowait = 0;
	int t_netwait = 0;
	int t_objwait = 0;
	int t_sleeping = 0;

	static final long HOUR = 1000 * 60 * 60;
	static final long MINUTE = 1000 * 60;
	static final String ALL_POOLS = "ALL-POOLS";
	static final String DEFAULT_POOL = "Default";

	/**
	 * The JVM ID is also the key used in Jam.JVMcache.
	 */
	public String getKey()
	{
		return this.jvmID;
	}

	public void resetCounts()
	{
		// Set temporary counts to 0 - they get incremented during the snapshot
		t_dbwait = 0;
		t_cpuse = 0;
		t_lockwait = 0;
		t_iowait = 0;
		t_netwait = 0;
		t_objwait = 0;
		t_sleeping = 0;
	}

	/**
	 * Does nothing when the ID is not cached; it never creates an entry.
	 */
	public static void updateJVMName(String jvmID, String jvmName)
	{
		synchronized (Jam.JVMcache)
		{
			JvmStates jvmToUpdate = Jam.JVMcache.get(jvmID);
			if (jvmToUpdate != null)
			{
				jvmToUpdate.jvmName = jvmName;
			}
		}
	} // end updateJVMName

	/**
	 * Looks up by jvmID only, so host, name and port passed for an existing entry are ignored;
	 * only the pool name is refreshed. Creation and insert happen under the cache lock, so two
	 * callers with the same ID get the same object.
	 */
	public static JvmStates findJVM(String poolName, String hostName, String jvmName, String jvmPort, String jvmID)
	{
		JvmStates oldJVM = null;
		synchronized (Jam.JVMcache)
		{
			oldJVM = Jam.JVMcache.get(jvmID);
			if (oldJVM == null)
			{
				oldJVM = new JvmStates(poolName, hostName, jvmName, jvmPort, jvmID);
				Jam.JVMcache.put(jvmID, oldJVM);
			}
			else
			{
				// Check that pool name has not changed
				if (!oldJVM.poolName.equals(poolName))
				{
					oldJVM.poolName = poolName;
				}
			}
		}
		return oldJVM;
	}

	// For case of brand new JVM just created, create everything fresh
	public JvmStates(String poolName, String hostName, String jvmName, String jvmPort, String jvmID)
	{
		this.hostName = hostName;
		this.poolName = poolName;
		this.jvmPort = jvmPort;
		this.jvmName = jvmName;
		this.jvmID = jvmID;

		for (int i = 0; i < states.length; i++)
		{
			states[i] = "G";
		}
		s_logger.info("New JvmStates(): [" + hostName + "] [" + poolName + "] [" + jvmPort + "] [" + jvmID + "]");
	}

	/**
	 * The rate is the counter delta times 100 over the snap interval. Example: CPU going from 5000
	 * to 5050 over 100 units gives 50, and values over 100 are clipped.
	 */
	public void updateSystem(String variableName, String variableValue)
	{

		synchronized (this)
		{
			if (variableName.equals("CPU"))
			{
				try
				{
					cumCPU = Long.parseLong(variableValue);
				}
				catch (NumberFormatException nfe)
				{
					cumCPU = prevCPU;
				}

				// A counter that goes backwards gives a negative result, which is clipped to
				// zero.
				currCPU = (int) ( ((cumCPU - prevCPU) * 100) / (curr_snap - prev_snap));
				if (currCPU < 0)
				{
					currCPU = 0;
				}
				if (currCPU > 100)
				{       // possible timing issue
					currCPU = 100;

				}
			}

			// This is a separate if, so the else branches below are tried after a "CPU" update
			// too; they never match it.
			if (variableName.equals("JCPU"))
			{
				try
				{
					cumJCPU = Long.parseLong(variableValue);
				}
				catch (NumberFormatException nfe)
				{
					cumJCPU = prevJCPU;
				}
				currJCPU = (int) ( ((cumJCPU - prevJCPU) * 100) / (curr_snap - prev_snap));
				if (currJCPU > 100)
				{       // possible timing issue
					currJCPU = 100;
				}
			}
			else
			if (variableName.equals("snap_time"))
			{
				// Start of a new snapshot: current values become the previous ones
				prev_snap = curr_snap;
				prevCPU = cumCPU;
				prevJCPU = cumJCPU;
				try
				{
					curr_snap = Long.parseLong(variableValue);
				}
				catch (NumberFormatException nfe)
				{
					// An unparsable time is treated like zero, so the current time is used
					// instead.
					curr_snap = 0;
				}

				// Fall back to the current time if no usable snap time was given,
				// and keep the interval non-zero
				if (curr_snap == 0)
				{
					curr_snap = System.currentTimeMillis() / 10;
				}
				// An equal pair would make the divisor zero and throw ArithmeticException in the
				// CPU branches.
				if (prev_snap == curr_snap)
				{
					prev_snap = curr_snap - 100;
				}

			}
			else
			if (variableName.equals("heap_used"))
			{
				try
				{
					heap_used = Integer.parseInt(variableValue);
				}
				catch (NumberFormatException nfe)
				{
					heap_used = 0;
				}
			}
		}
	} // end updateSystem

	// Now save the temp values out to the ones which persist across calls - all for atomicity
	public void saveValues()
	{
		dbwait = t_dbwait;
		cpuse = t_cpuse;
		lockwait = t_lockwait;
		iowait = t_iowait;
		netwait = t_netwait;
		objwait = t_objwait;
		sleeping = t_sleeping;
	}

	/**
	 * Unknown state names are ignored. Only the temp counts change until saveValues copies them.
	 */
	public void incrementState(String variableName)
	{
		if (variableName.equals("Network Wait"))
		{
			t_netwait++;
		}
		else if (variableName.equals("DB Wait"))
		{
			t_dbwait++;
		}
		else if (variableName.equals("IO Wait"))
		{
			t_iowait++;
		}
		else if (variableName.equals("Object Wait"))
		{
			t_objwait++;
		}
		else if (variableName.equals("Sleeping"))
		{
			t_sleeping++;
		}
		else if (variableName.equals("Lock"))
		{
			t_lockwait++;
		}
		else if (variableName.equals("Runnable"))
		{
			t_cpuse++;
		}
	} // end incrementState

	/////////////////////////////////////////////////////////////////////
	// returns STATES of JVM
	/////////////////////////////////////////////////////////////////////
	public static String[] getStates(String jvmID)
	{
		JvmStates oldJVM = null;
		synchronized (Jam.JVMcache)
		{
			oldJVM = Jam.JVMcache.get(jvmID);
		}

		if (oldJVM == null)
		{
			return null;
		}

		return oldJVM.states;
	}

	public static void removeJvmFromCache(String jvmID)
	{
		if (jvmID != null)
		{
			// Only the remove is trimmed; findJVM stores IDs untrimmed, so padded keys will not
			// match here.
			jvmID = jvmID.trim();
		}
		synchronized (Jam.JVMcache)
		{
			Jam.JVMcache.remove(jvmID);
		}
	}

	/**
	 * This clears the existing map in place, so all threads keep locking the same object.
	 */
	public static void clearJvmCache()
	{
		synchronized (Jam.JVMcache)
		{
			Jam.JVMcache.clear();
		}
	}
}
