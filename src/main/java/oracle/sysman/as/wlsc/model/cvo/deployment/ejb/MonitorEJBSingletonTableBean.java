package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

/**
 * Row model for one singleton EJB, adding lock, transaction and timer counters to the fields
 * inherited from MonitorEJBTableBean. Setters store values as given, with no range checks, so
 * negative or stale counts pass through unchanged.
 */
public class MonitorEJBSingletonTableBean extends MonitorEJBTableBean {

    /**
     * These four identity strings have no initializer and stay null until set, so anything reading
     * them must allow for null.
     */
    private String ejbName;
    private String applicationName;
    private String serverName;
    private String machineName;
    /**
     * Lock totals are long while lock timeout totals are int; copying a larger source value into
     * the int fields needs a narrowing cast that can wrap.
     */
    private long readLockTotalCount;
    private long writeLockTotalCount;
    private int readLockTimeoutTotalCount;
    private int writeLockTimeoutTotalCount;
    /**
     * Number of callers currently waiting, a point-in-time gauge rather than a running total like
     * the fields around it.
     */
    private int waiterCurrentCount;

    /**
     * Transaction outcome totals; nothing here ties committed, rolled back and timed out to any
     * other total, so they are kept independently.
     */
    private long transactionsCommittedTotalCount;
    private long transactionsRolledBackTotalCount;
    private long transactionsTimedOutTotalCount;

    /**
     * Timer counters mix widths: timeout and cancelled counts are long, active and disabled counts
     * are int.
     */
    private long timeoutCount;
    private long cancelledTimerCount;
    private int activeTimerCount;
    private int disabledTimerCount;

    /**
     * @return the transactionsCommittedTotalCount
     */
    public long getTransactionsCommittedTotalCount() {
        return transactionsCommittedTotalCount;
    }

    /**
     * @return the transactionsRolledBackTotalCount
     */
    public long getTransactionsRolledBackTotalCount() {
        return transactionsRolledBackTotalCount;
    }

    /**
     * @return the transactionsTimedOutTotalCount
     */
    public long getTransactionsTimedOutTotalCount() {
        return transactionsTimedOutTotalCount;
    }

    /**
     * @param transactionsCommittedTotalCount
     *            the transactionsCommittedTotalCount to set
     */
    public void setTransactionsCommittedTotalCount(long transactionsCommittedTotalCount) {
        this.transactionsCommittedTotalCount = transactionsCommittedTotalCount;
    }

    /**
     * @param transactionsRolledBackTotalCount
     *            the transactionsRolledBackTotalCount to set
     */
    public void setTransactionsRolledBackTotalCount(long transactionsRolledBackTotalCount) {
        this.transactionsRolledBackTotalCount = transactionsRolledBackTotalCount;
    }

    /**
     * @param transactionsTimedOutTotalCount
     *            the transactionsTimedOutTotalCount to set
     */
    public void setTransactionsTimedOutTotalCount(long transactionsTimedOutTotalCount) {
        this.transactionsTimedOutTotalCount = transactionsTimedOutTotalCount;
    }

    /**
     * @return the ejbName
     */
    public String getEjbName() {
        return ejbName;
    }

    /**
     * @return the applicationName
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * @return the serverName
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * @return the machineName
     */
    public String getMachineName() {
        return machineName;
    }

    /**
     * @return the readLockTotalCount
     */
    public long getReadLockTotalCount() {
        return readLockTotalCount;
    }

    /**
     * @return the writeLockTotalCount
     */
    public long getWriteLockTotalCount() {
        return writeLockTotalCount;
    }

    /**
     * @return the readLockTimeoutTotalCount
     */
    public int getReadLockTimeoutTotalCount() {
        return readLockTimeoutTotalCount;
    }

    /**
     * @return the writeLockTimeoutTotalCount
     */
    public int getWriteLockTimeoutTotalCount() {
        return writeLockTimeoutTotalCount;
    }

    /**
     * @return the waiterCurrentCount
     */
    public int getWaiterCurrentCount() {
        return waiterCurrentCount;
    }

    /**
     * @return the timeoutCount
     */
    public long getTimeoutCount() {
        return timeoutCount;
    }

    /**
     * @return the cancelledTimerCount
     */
    public long getCancelledTimerCount() {
        return cancelledTimerCount;
    }

    /**
     * @return the activeTimerCount
     */
    public int getActiveTimerCount() {
        return activeTimerCount;
    }

    /**
     * @return the disabledTimerCount
     */
    public int getDisabledTimerCount() {
        return disabledTimerCount;
    }

    /**
     * @param ejbName
     *            the ejbName to set
     */
    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    /**
     * @param applicationName
     *            the applicationName to set
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * @param serverName
     *            the serverName to set
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * @param machineName
     *            the machineName to set
     */
    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /**
     * @param readLockTotalCount
     *            the readLockTotalCount to set
     */
    public void setReadLockTotalCount(long readLockTotalCount) {
        this.readLockTotalCount = readLockTotalCount;
    }

    /**
     * @param writeLockTotalCount
     *            the writeLockTotalCount to set
     */
    public void setWriteLockTotalCount(long writeLockTotalCount) {
        this.writeLockTotalCount = writeLockTotalCount;
    }

    /**
     * @param readLockTimeoutTotalCount
     *            the readLockTimeoutTotalCount to set
     */
    public void setReadLockTimeoutTotalCount(int readLockTimeoutTotalCount) {
        this.readLockTimeoutTotalCount = readLockTimeoutTotalCount;
    }

    /**
     * @param writeLockTimeoutTotalCount
     *            the writeLockTimeoutTotalCount to set
     */
    public void setWriteLockTimeoutTotalCount(int writeLockTimeoutTotalCount) {
        this.writeLockTimeoutTotalCount = writeLockTimeoutTotalCount;
    }

    /**
     * @param waiterCurrentCount
     *            the waiterCurrentCount to set
     */
    public void setWaiterCurrentCount(int waiterCurrentCount) {
        this.waiterCurrentCount = waiterCurrentCount;
    }

    /**
     * @param timeoutCount
     *            the timeoutCount to set
     */
    public void setTimeoutCount(long timeoutCount) {
        this.timeoutCount = timeoutCount;
    }

    /**
     * @param cancelledTimerCount
     *            the cancelledTimerCount to set
     */
    public void setCancelledTimerCount(long cancelledTimerCount) {
        this.cancelledTimerCount = cancelledTimerCount;
    }

    /**
     * @param activeTimerCount
     *            the activeTimerCount to set
     */
    public void setActiveTimerCount(int activeTimerCount) {
        this.activeTimerCount = activeTimerCount;
    }

    /**
     * @param disabledTimerCount
     *            the disabledTimerCount to set
     */
    public void setDisabledTimerCount(int disabledTimerCount) {
        this.disabledTimerCount = disabledTimerCount;
    }

}
