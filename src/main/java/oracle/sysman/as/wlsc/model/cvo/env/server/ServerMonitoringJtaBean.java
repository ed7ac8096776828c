/*
 * Carries JTA transaction counters for a server: overall, committed and rolled-back totals, a
 * breakdown of rollbacks by cause, a breakdown of commits by commit path, heuristic and abandoned
 * totals, and the active count. Every field is a plain value that is set and read on its own,
 * starts at 0, and is never computed from another field.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerMonitoringJtaBean extends ConsoleValueObject
{
	public ServerMonitoringJtaBean()
	{
	}

	/**
	 * The overall total is stored, not summed from the committed and rolled-back totals, so it
	 * matches them only if the filler sets it that way.
	 */
	public long getTransactionTotalCount()
	{
		return _transactionTotalCount;
	}

	public void setTransactionTotalCount(long value)
	{
		_transactionTotalCount = value;
	}

	public long getTransactionCommittedTotalCount()
	{
		return _transactionCommittedTotalCount;
	}

	public void setTransactionCommittedTotalCount(long value)
	{
		_transactionCommittedTotalCount = value;
	}

	/**
	 * The rolled-back total is independent of the four per-cause counts below: setting timeout 2,
	 * resource 1, app 0 and system 0 leaves the total at whatever was last set, not 3.
	 */
	public long getTransactionRolledBackTotalCount()
	{
		return _transactionRolledBackTotalCount;
	}

	public void setTransactionRolledBackTotalCount(long value)
	{
		_transactionRolledBackTotalCount = value;
	}

	public long getTransactionRolledBackTimeoutTotalCount()
	{
		return _transactionRolledBackTimeoutTotalCount;
	}

	public void setTransactionRolledBackTimeoutTotalCount(long value)
	{
		_transactionRolledBackTimeoutTotalCount = value;
	}

	public long getTransactionRolledBackResourceTotalCount()
	{
		return _transactionRolledBackResourceTotalCount;
	}

	public void setTransactionRolledBackResourceTotalCount(long value)
	{
		_transactionRolledBackResourceTotalCount = value;
	}

	public long getTransactionRolledBackAppTotalCount()
	{
		return _transactionRolledBackAppTotalCount;
	}

	public void setTransactionRolledBackAppTotalCount(long value)
	{
		_transactionRolledBackAppTotalCount = value;
	}

	public long getTransactionRolledBackSystemTotalCount()
	{
		return _transactionRolledBackSystemTotalCount;
	}

	public void setTransactionRolledBackSystemTotalCount(long value)
	{
		_transactionRolledBackSystemTotalCount = value;
	}

	public long getTransactionHeuristicsTotalCount()
	{
		return _transactionHeuristicsTotalCount;
	}

	public void setTransactionHeuristicsTotalCount(long value)
	{
		_transactionHeuristicsTotalCount = value;
	}

	public long getTransactionAbandonedTotalCount()
	{
		return _transactionAbandonedTotalCount;
	}

	public void setTransactionAbandonedTotalCount(long value)
	{
		_transactionAbandonedTotalCount = value;
	}

	/**
	 * Unlike every other counter here, the active count is an int, so a value taken from a long
	 * source needs an explicit cast by the caller, and values past Integer.MAX_VALUE do not fit.
	 */
	public int getActiveTransactionsTotalCount()
	{
		return _activeTransactionsTotalCount;
	}

	public void setActiveTransactionsTotalCount(int value)
	{
		_activeTransactionsTotalCount = value;
	}

	/**
	 * These five commit-path getters break down committed transactions, but nothing checks that
	 * their sum equals getTransactionCommittedTotalCount; for example, committed 10 with two-phase
	 * 4 and one-phase 3 is accepted as set.
	 */
	public long getTransactionNoResourcesCommittedTotalCount()
    {
        return _transactionNoResourcesCommittedTotalCount;
    }

    public long getTransactionOneResourceOnePhaseCommittedTotalCount()
    {
        return _transactionOneResourceOnePhaseCommittedTotalCount;
    }

    public long getTransactionReadOnlyOnePhaseCommittedTotalCount()
    {
        return _transactionReadOnlyOnePhaseCommittedTotalCount;
    }

    public long getTransactionTwoPhaseCommittedTotalCount()
    {
        return _transactionTwoPhaseCommittedTotalCount;
    }

    public long getTransactionLLRCommittedTotalCount()
    {
        return _transactionLLRCommittedTotalCount;
    }

    /**
     * Each commit-path setter assigns only its own field, so updating one count leaves the
     * committed total and the other paths unchanged.
     */
    public void setTransactionNoResourcesCommittedTotalCount(long transactionNoResourcesCommittedTotalCount) 
    {
        this._transactionNoResourcesCommittedTotalCount = transactionNoResourcesCommittedTotalCount;
    }

    public void setTransactionOneResourceOnePhaseCommittedTotalCount(long transactionOneResourceOnePhaseCommittedTotalCount)
    {
        this._transactionOneResourceOnePhaseCommittedTotalCount = transactionOneResourceOnePhaseCommittedTotalCount;
    }

    public void setTransactionReadOnlyOnePhaseCommittedTotalCount(long transactionReadOnlyOnePhaseCommittedTotalCount)
    {
        this._transactionReadOnlyOnePhaseCommittedTotalCount = transactionReadOnlyOnePhaseCommittedTotalCount;
    }

    public void setTransactionTwoPhaseCommittedTotalCount(long transactionTwoPhaseCommittedTotalCount)
    {
        this._transactionTwoPhaseCommittedTotalCount = transactionTwoPhaseCommittedTotalCount;
    }

    public void setTransactionLLRCommittedTotalCount(long transactionLLRCommittedTotalCount)
    {
        this._transactionLLRCommittedTotalCount = transactionLLRCommittedTotalCount;
    }

	private long _transactionTotalCount;
	private long _transactionCommittedTotalCount;
	private long _transactionRolledBackTotalCount;
	private long _transactionRolledBackTimeoutTotalCount;
	private long _transactionRolledBackResourceTotalCount;
	private long _transactionRolledBackAppTotalCount;
	private long _transactionRolledBackSystemTotalCount;
	private long _transactionHeuristicsTotalCount;
	private long _transactionAbandonedTotalCount;
	/**
	 * Declared int to match the int accessors above; changing it to long would require changing
	 * both accessor signatures and their callers.
	 */
	private int  _activeTransactionsTotalCount;
	private long _transactionNoResourcesCommittedTotalCount;
	private long _transactionOneResourceOnePhaseCommittedTotalCount;
	private long _transactionReadOnlyOnePhaseCommittedTotalCount;
	private long _transactionTwoPhaseCommittedTotalCount;
	private long _transactionLLRCommittedTotalCount;

}
