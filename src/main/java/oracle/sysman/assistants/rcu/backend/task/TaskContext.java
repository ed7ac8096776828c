package oracle.sysman.assistants.rcu.backend.task;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.assistants.common.dbutil.SQLEngine;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.action.HostCommandAction;

/**
 * TaskContext class has set of common operations those can be reused by all the
 * actions. RCU Stop operation will use this class to perform the necessary
 * cleanups.
 */

public class TaskContext {

	// databaseEngines are created by action per component, but they can be
	// used for select operations across several components (e.g. validations).
	// So, they are set per component. Map key is actionType
	// (ActionType.JDBC,ActionType.PREREQ)
	private java.util.HashMap m_databaseEngines = new java.util.HashMap();

	/**
	 * At most one host command action is tracked; each call to addhostCmdAction replaces it.
	 */
	private  HostCommandAction hostCmdAction  = null;

	public  void  addhostCmdAction()
	{
		hostCmdAction = new HostCommandAction();
		
	}
	public boolean  isHostCommandActionSuspended()
	{
		// Without a host command action, the context reports not suspended.
		if(hostCmdAction != null)
		return hostCmdAction.isSuspended();
		else
			return false;
		
	}
	public void  setHostCommandActionFlag(boolean suspend)
	{
		if(hostCmdAction != null)
			hostCmdAction.setSuspendedFlag(suspend);
		
	}
	
	public TaskContext() {
	}

	/**
	 * Checks if engine exists for the specified key.
	 * 
	 * @param actionType
	 *            the specified key used to perform lookup.
	 * @return true if engine exists, false otherwise.
	 */
	public boolean containsSQLEngine(String actionType) {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
				"Looking for SQLEngine: " + actionType);
		return m_databaseEngines.containsKey(actionType);
	}

	/**
	 * Returns the engine mapped to the specified key.
	 * 
	 * @param actionType
	 *            the specified key
	 * @return the engine
	 */
	public SQLEngine getSQLEngine(String actionType) {
		return (SQLEngine) m_databaseEngines.get(actionType);
	}

	/**
	 * Adds the specified engine to the specified key.
	 * 
	 * @param actionType
	 *            the specified key
	 * @param engine
	 *            the engine.
	 */
	public void addSQLEngine(String actionType, SQLEngine engine) {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
				"Adding SQLEngine: " + actionType);
		// A second engine for the same action type replaces the first without closing it.
		m_databaseEngines.put(actionType, engine);
	}

	/**
	 * Removes all mappings of key to SQL engine objects.
	 */
	public void clearSQLEngines() {
		Iterator iterator = m_databaseEngines.values().iterator();
		if (iterator != null) {
			while (iterator.hasNext()) {
				SQLEngine engine = (SQLEngine) iterator.next();
				if (engine != null) {
					// Each engine is closed in its own try, so one failure does not stop the
					// others from closing.
					try {
						LoggingManager.getLogger().log(
								LoggingManager.LEVEL_TRACE,
								"Calling SQLEngine.done()");
						try {
							engine.spoolOff();
						} finally {
							engine.done();
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// Cleared after closing, so later lookups create fresh engines.
		m_databaseEngines.clear();
	}

	/**
	 * Engines stay in the map, unlike clearSQLEngines, so reumeSQLEngines can resume them later.
	 */
	public void suspendSQLEngines() {
		Iterator iterator = m_databaseEngines.values().iterator();
		if (iterator != null) {
			while (iterator.hasNext()) {
				SQLEngine engine = (SQLEngine) iterator.next();
				if (engine != null) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
							"Calling SQLEngine.done()");
					engine.suspendEngine();
				}
			}
		}
	}

	public void interruptSQLEngines() {
		Iterator iterator = m_databaseEngines.values().iterator();
		if (iterator != null) {
			while (iterator.hasNext()) {
				SQLEngine engine = (SQLEngine) iterator.next();
				if (engine != null) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
							"Calling SQLEngine.done()");
					engine.interruptEngine();
				}
			}
		}
	}

	/*
	 * Resumes all suspended SQL engines.
	 */

	public void reumeSQLEngines() {
		Iterator iterator = m_databaseEngines.values().iterator();
		if (iterator != null) {
			while (iterator.hasNext()) {
				SQLEngine engine = (SQLEngine) iterator.next();
				if (engine != null) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
							"Calling SQLEngine.done()");
					engine.resumeEngine();
				}
			}
		}
	}
}
