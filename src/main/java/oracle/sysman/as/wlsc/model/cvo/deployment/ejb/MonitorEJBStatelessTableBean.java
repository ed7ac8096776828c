package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

/**
 * Row model for one stateless EJB, holding pool, access, transaction and timer counters on top of
 * MonitorEJBTableBean. All values are stored exactly as set, with no validation.
 */
public class MonitorEJBStatelessTableBean extends MonitorEJBTableBean {

    /**
     * Current-count fields are int gauges; the total-count fields below are long and only grow if
     * the source supplies growing values.
     */
    private int pooledBeansCurrentCount;

    private int beansInUseCurrentCount;

    private int waiterCurrentCount;

    /**
     * timeoutTotalCount and timeoutCount further down are separate fields with separate accessors;
     * setting one does not change the other.
     */
    private long timeoutTotalCount;

    /**
     * accessTotalCount and missTotalCount are not checked against each other, so a miss count
     * above the access count is stored as is.
     */
    private long accessTotalCount;

    private long missTotalCount;

    private long destroyedTotalCount;

    private long transactionsCommittedTotalCount;

    private long transactionsRolledBackTotalCount;

    private long transactionsTimedOutTotalCount;

    private long timeoutCount;

    private long cancelledTimerCount;

    private int activeTimerCount;

    private int disabledTimerCount;

    /**
     * Explicit no-argument constructor; every counter starts at zero until a setter is called.
     */
    public MonitorEJBStatelessTableBean() {
    }

    /**
     * @return the accessTotalCount
     */
    public long getAccessTotalCount() {
        return accessTotalCount;
    }

    /**
     * @param accessTotalCount
     *            the accessTotalCount to set
     */
    public void setAccessTotalCount(long accessTotalCount) {
        this.accessTotalCount = accessTotalCount;
    }

    /**
     * @return the beansInUseCurrentCount
     */
    public int getBeansInUseCurrentCount() {
        return beansInUseCurrentCount;
    }

    /**
     * @param beansInUseCurrentCount
     *            the beansInUseCurrentCount to set
     */
    public void setBeansInUseCurrentCount(int beansInUseCurrentCount) {
        this.beansInUseCurrentCount = beansInUseCurrentCount;
    }

    /**
     * @return the destroyedTotalCount
     */
    public long getDestroyedTotalCount() {
        return destroyedTotalCount;
    }

    /**
     * @param destroyedTotalCount
     *            the destroyedTotalCount to set
     */
    public void setDestroyedTotalCount(long destroyedTotalCount) {
        this.destroyedTotalCount = destroyedTotalCount;
    }

    /**
     * @return the missTotalCount
     */
    public long getMissTotalCount() {
        return missTotalCount;
    }

    /**
     * @param missTotalCount
     *            the missTotalCount to set
     */
    public void setMissTotalCount(long missTotalCount) {
        this.missTotalCount = missTotalCount;
    }

    /**
     * @return the pooledBeansCurrentCount
     */
    public int getPooledBeansCurrentCount() {
        return pooledBeansCurrentCount;
    }

    /**
     * @param pooledBeansCurrentCount
     *            the pooledBeansCurrentCount to set
     */
    public void setPooledBeansCurrentCount(int pooledBeansCurrentCount) {
        this.pooledBeansCurrentCount = pooledBeansCurrentCount;
    }

    /**
     * @return the timeoutTotalCount
     */
    public long getTimeoutTotalCount() {
        return timeoutTotalCount;
    }

    /**
     * @param timeoutTotalCount
     *            the timeoutTotalCount to set
     */
    public void setTimeoutTotalCount(long timeoutTotalCount) {
        this.timeoutTotalCount = timeoutTotalCount;
    }

    /**
     * @return the transactionsCommittedTotalCount
     */
    public long getTransactionsCommittedTotalCount() {
        return transactionsCommittedTotalCount;
    }

    /**
     * @param transactionsCommittedTotalCount
     *            the transactionsCommittedTotalCount to set
     */
    public void setTransactionsCommittedTotalCount(long transactionsCommittedTotalCount) {
        this.transactionsCommittedTotalCount = transactionsCommittedTotalCount;
    }

    /**
     * @return the transactionsRolledBackTotalCount
     */
    public long getTransactionsRolledBackTotalCount() {
        return transactionsRolledBackTotalCount;
    }

    /**
     * @param transactionsRolledBackTotalCount
     *            the transactionsRolledBackTotalCount to set
     */
    public void setTransactionsRolledBackTotalCount(long transactionsRolledBackTotalCount) {
        this.transactionsRolledBackTotalCount = transactionsRolledBackTotalCount;
    }

    /**
     * @return the transactionsTimedOutTotalCount
     */
    public long getTransactionsTimedOutTotalCount() {
        return transactionsTimedOutTotalCount;
    }

    /**
     * @param transactionsTimedOutTotalCount
     *            the transactionsTimedOutTotalCount to set
     */
    public void setTransactionsTimedOutTotalCount(long transactionsTimedOutTotalCount) {
        this.transactionsTimedOutTotalCount = transactionsTimedOutTotalCount;
    }

    /**
     * @return the waiterCurrentCount
     */
    public int getWaiterCurrentCount() {
        return waiterCurrentCount;
    }

    /**
     * @param waiterCurrentCount
     *            the waiterCurrentCount to set
     */
    public void setWaiterCurrentCount(int waiterCurrentCount) {
        this.waiterCurrentCount = waiterCurrentCount;
    }

    /**
     * @return the activeTimerCount
     */
    public int getActiveTimerCount() {
        return activeTimerCount;
    }

    /**
     * @param activeTimerCount
     *            the activeTimerCount to set
     */
    public void setActiveTimerCount(int activeTimerCount) {
        this.activeTimerCount = activeTimerCount;
    }

    /**
     * @return the cancelledTimerCount
     */
    public long getCancelledTimerCount() {
        return cancelledTimerCount;
    }

    /**
     * @param cancelledTimerCount
     *            the cancelledTimerCount to set
     */
    public void setCancelledTimerCount(long cancelledTimerCount) {
        this.cancelledTimerCount = cancelledTimerCount;
    }

    /**
     * @return the disabledTimerCount
     */
    public int getDisabledTimerCount() {
        return disabledTimerCount;
    }

    /**
     * @param disabledTimerCount
     *            the disabledTimerCount to set
     */
    public void setDisabledTimerCount(int disabledTimerCount) {
        this.disabledTimerCount = disabledTimerCount;
    }

    /**
     * @return the timeoutCount
     */
    public long getTimeoutCount() {
        return timeoutCount;
    }

    /**
     * @param timeoutCount
     *            the timeoutCount to set
     */
    public void setTimeoutCount(long timeoutCount) {
        this.timeoutCount = timeoutCount;
    }
}
