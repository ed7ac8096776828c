/*
 * Carries one row of runtime monitoring figures for a message-driven bean. It extends the shared
 * EJB table row type with pool, JMS connection, transaction and timer values. Setters store values
 * and getters return them unchanged; the class computes nothing, and no field depends on another.
 * Current gauges such as the pooled and in-use bean counts are int, while most running totals are
 * long, which holds counts beyond the int limit of 2147483647. Changing any field's type also
 * changes its setter's parameter type, so every caller must be updated with it.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

public class MonitorEJBMessageDrivenTableBean extends MonitorEJBTableBean
{

	// Instance variables
	//-------------------
	private int pooledBeansCurrentCount;

	/**
	 * This count, pooledBeansCurrentCount above and waiterCurrentCount below are point-in-time int
	 * gauges. Nothing checks that they are non-negative or that they add up to any total.
	 */
	private int beansInUseCurrentCount;

	private int waiterCurrentCount;

	/**
	 * From here down, the TotalCount fields are long. An int argument widens automatically when
	 * passed to their setters, so callers holding int values need no cast.
	 */
	private long timeoutTotalCount;

	private long accessTotalCount;

	private long missTotalCount;

	private long destroyedTotalCount;

	/**
	 * Starts false, so a row that was never filled reports the connection as not alive.
	 * connectionStatus below is a separate string and is not derived from this flag.
	 */
	private boolean jmsConnectionAlive;

	private String connectionStatus;
	
	private String destination;
	
	private String jmsClientID;
	
	/**
	 * mdbStatus is a free-form string that starts null, like the other strings here. Nothing
	 * restricts it to a known set of values.
	 */
	private String mdbStatus;
	
	/**
	 * Holds an exception already turned into text, not the exception object itself. It is null
	 * when no value was set.
	 */
	private String lastExceptionAsString;
	
	/**
	 * processedMessageCount is a long total. suspendCount below is an int.
	 */
	private long processedMessageCount;
	
	private int suspendCount;
	
	/**
	 * The committed, rolled-back and timed-out totals are three independent fields. None is
	 * computed from the others, so their sum need not match any other count in this row.
	 */
	private long transactionsCommittedTotalCount;
	
	private long transactionsRolledBackTotalCount;

	private long transactionsTimedOutTotalCount;
	
	//Timer specific counts
	private long timeoutCount;

	/**
	 * timeoutCount, declared just above, is a different field from timeoutTotalCount earlier. Each
	 * has its own setter, so filling one leaves the other at 0.
	 */
	private long cancelledTimerCount;
	
	/**
	 * The active and disabled timer counts are int gauges, while the timeout and cancelled counts
	 * are long totals.
	 */
	private int activeTimerCount;
	
	private int disabledTimerCount;

	/**
	 * Uses the is prefix, so property-based readers see jmsConnectionAlive as a boolean property.
	 */
	public boolean isJmsConnectionAlive()
	{
		return jmsConnectionAlive;
	}

	public void setJmsConnectionAlive(boolean jmsConnectionAlive)
	{
		this.jmsConnectionAlive = jmsConnectionAlive;
	}

	public long getAccessTotalCount()
	{
		return accessTotalCount;
	}

	public void setAccessTotalCount(long accessTotalCount)
	{
		this.accessTotalCount = accessTotalCount;
	}

	public int getBeansInUseCurrentCount()
	{
		return beansInUseCurrentCount;
	}

	public void setBeansInUseCurrentCount(int beansInUseCurrentCount)
	{
		this.beansInUseCurrentCount = beansInUseCurrentCount;
	}

	public String getConnectionStatus()
	{
		return connectionStatus;
	}

	public void setConnectionStatus(String connectionStatus)
	{
		this.connectionStatus = connectionStatus;
	}

	public long getDestroyedTotalCount()
	{
		return destroyedTotalCount;
	}

	public void setDestroyedTotalCount(long destroyedTotalCount)
	{
		this.destroyedTotalCount = destroyedTotalCount;
	}

	public long getMissTotalCount()
	{
		return missTotalCount;
	}

	public void setMissTotalCount(long missTotalCount)
	{
		this.missTotalCount = missTotalCount;
	}

	public int getPooledBeansCurrentCount()
	{
		return pooledBeansCurrentCount;
	}

	public void setPooledBeansCurrentCount(int pooledBeansCurrentCount)
	{
		this.pooledBeansCurrentCount = pooledBeansCurrentCount;
	}

	public long getProcessedMessageCount()
	{
		return processedMessageCount;
	}

	public void setProcessedMessageCount(long processedMessageCount)
	{
		this.processedMessageCount = processedMessageCount;
	}

	public int getSuspendCount()
	{
		return suspendCount;
	}

	public void setSuspendCount(int suspendCount)
	{
		this.suspendCount = suspendCount;
	}

	public long getTimeoutTotalCount()
	{
		return timeoutTotalCount;
	}

	public void setTimeoutTotalCount(long timeoutTotalCount)
	{
		this.timeoutTotalCount = timeoutTotalCount;
	}

	public long getTransactionsCommittedTotalCount()
	{
		return transactionsCommittedTotalCount;
	}

	public void setTransactionsCommittedTotalCount(long transactionsCommittedTotalCount)
	{
		this.transactionsCommittedTotalCount = transactionsCommittedTotalCount;
	}

	public long getTransactionsRolledBackTotalCount()
	{
		return transactionsRolledBackTotalCount;
	}

	public void setTransactionsRolledBackTotalCount(long transactionsRolledBackTotalCount)
	{
		this.transactionsRolledBackTotalCount = transactionsRolledBackTotalCount;
	}

	public long getTransactionsTimedOutTotalCount()
	{
		return transactionsTimedOutTotalCount;
	}

	public void setTransactionsTimedOutTotalCount(long transactionsTimedOutTotalCount)
	{
		this.transactionsTimedOutTotalCount = transactionsTimedOutTotalCount;
	}

	public int getWaiterCurrentCount()
	{
		return waiterCurrentCount;
	}

	public void setWaiterCurrentCount(int waiterCurrentCount)
	{
		this.waiterCurrentCount = waiterCurrentCount;
	}

	public String getDestination()
	{
		return destination;
	}

	public void setDestination(String destination)
	{
		this.destination = destination;
	}

	public String getJmsClientID()
	{
		return jmsClientID;
	}

	public void setJmsClientID(String jmsClientID)
	{
		this.jmsClientID = jmsClientID;
	}

	public String getLastExceptionAsString()
	{
		return lastExceptionAsString;
	}

	public void setLastExceptionAsString(String lastExceptionAsString)
	{
		this.lastExceptionAsString = lastExceptionAsString;
	}

	public String getMdbStatus()
	{
		return mdbStatus;
	}

	public void setMdbStatus(String mdbStatus)
	{
		this.mdbStatus = mdbStatus;
	}

	public int getActiveTimerCount()
	{
		return activeTimerCount;
	}

	public void setActiveTimerCount(int activeTimerCount)
	{
		this.activeTimerCount = activeTimerCount;
	}

	public long getCancelledTimerCount()
	{
		return cancelledTimerCount;
	}

	public void setCancelledTimerCount(long cancelledTimerCount)
	{
		this.cancelledTimerCount = cancelledTimerCount;
	}

	public int getDisabledTimerCount()
	{
		return disabledTimerCount;
	}

	public void setDisabledTimerCount(int disabledTimerCount)
	{
		this.disabledTimerCount = disabledTimerCount;
	}

	public long getTimeoutCount()
	{
		return timeoutCount;
	}

	public void setTimeoutCount(long timeoutCount)
	{
		this.timeoutCount = timeoutCount;
	}
}
