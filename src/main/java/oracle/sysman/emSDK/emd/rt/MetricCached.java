/*
 * Abstract base for a metric whose results a MetricCollectorThread gathers and keeps in an
 * in-memory history for readers on other threads. The collector stores results through
 * setMetricResult or setMetricResultAtTime, which stamp a compute time, add the result to the
 * history under the history lock, purge old entries by age or count, and wake waiters on the
 * cached-data lock. Readers call getCachedData or getMetricHistory; if nothing is cached yet and
 * they are not on the collector thread, they wait up to getDataWaitPeriod milliseconds for a
 * result. A last-access time, which may be shared across metrics through one array, drives the
 * timeout check. Subclasses supply getData and may override prePopulate and createEmptyMetric.
 */
package oracle.sysman.emSDK.emd.rt;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class MetricCached extends Metric {
    /**
     * A negative wait period makes _waitForCachedData return at once, so a subclass returning this
     * from getDataWaitPeriod never blocks readers.
     */
    protected static final long s_DATA_WAIT_NOWAIT = -1L;
    /**
     * Object.wait(0) has no time limit, so a period of 0 blocks until a result is stored or the
     * thread is interrupted.
     */
    protected static final long s_DATA_WAIT_FOREVER = 0L;

    public MetricCached() {
        m_lastCachedResult = null;
        m_isDataValid = false;
        m_cachedResults = new Vector();
    }

    public MetricCached(String metricId, MetricCollectorThread thread) {
        this();
        m_metricId = metricId;
        m_collectorThread = thread;
    }

    public void setOption(HttpSession session, Object metricOption) {
    }

    protected Logger getTracingCategory() {
        return m_collectorThread.getTracingCategory();
    }

    /**
     * Created on first use; the history writes in this class synchronize on this object.
     */
    protected Object getHistoryLock() {
        if (m_historyLock == null)
            m_historyLock = new Object();
        return m_historyLock;
    }

    protected boolean isPrePopulated() {
        return m_prePopulated;
    }

    /**
     * Runs prePopulate at most once until resetPrepopulate clears the flag. The flag is set even
     * when prePopulate fails, so a failure is not retried and later calls return false.
     */
    protected boolean prePopulateOnce() {
        if (!m_prePopulated) {
            boolean prePopulateSuccess = prePopulate();
            m_prePopulated = true;
            return prePopulateSuccess;
        } else {
            return false;
        }
    }

    protected boolean prePopulate() {
        return false;
    }

    protected void resetPrepopulate() {
        m_prePopulated = false;
    }

    /**
     * Only a caller that is not the collector thread waits, and only when no data is valid yet.
     * Any exception is logged and swallowed, so callers get null instead of an exception. A
     * successful read records the access time that _hasTimedOut compares against.
     */
    protected MetricResult getCachedData() throws Exception {
        MetricResult cachedResult = (MetricResult) null;
        try {
            if (!isDataValid() && !m_collectorThread.isCollectorThread(Thread.currentThread()))
                _waitForCachedData();
            if (isDataValid()) {
                synchronized (getHistoryLock()) {
                    cachedResult = m_lastCachedResult;
                }
                Date accessTime = new Date();
                if (MetricCollectorThread.s_log.isDebugEnabled())
                    MetricCollectorThread.s_log.debug("Metric " + m_metricId + " accessed at " + accessTime);
                _setLastAccessTime(accessTime);
            }
        } catch (Exception e) {
            MetricCollectorThread.s_log.error("Metric " + m_metricId + " threw " + e.toString() + ": " + e.getMessage());
        }
        if (cachedResult == null)
            MetricCollectorThread.s_log.debug("Metric " + m_metricId + " contains no cached data!");
        return cachedResult;
    }

    protected MetricResult getMetricResultAtTime(Object context, long desiredTime) throws Exception {
        return null;
    }

    /**
     * The compute time is stamped and validity set in every case, but a history entry is added
     * only when the cache is on and the target is not a historical collector.
     */
    protected void setMetricResultAtTime(MetricResult result, long desiredTime) {
        result.setComputeTime(desiredTime);
        synchronized (getHistoryLock()) {
            if (isCacheAvailable() && getCollectorThread().getTarget().isHistoricalCollector() == false) {
                int size = m_cachedResults.size();
                int i = 0;
                // When desiredTime is later than the newest entry, the scan is skipped and the
                // result appended. For example, with times 10, 20, 30 and desiredTime 40, i
                // becomes 3 and the result goes to the end.
                if (size > 0 && desiredTime > ((MetricResult) m_cachedResults.get(size - 1)).getComputeTime())
                    i = size;
                for (; i < size; i++) {
                    MetricResult r = (MetricResult) m_cachedResults.elementAt(i);
                    if (r.getComputeTime() <= desiredTime)
                        break;
                }
                // Otherwise the scan stops at the first entry whose compute time is at or before
                // desiredTime, and the result is inserted one position before it, clamped to 0; if
                // no entry qualifies, it is appended.
                if (i == size) {
                    m_cachedResults.addElement(result);
                } else {
                    int pos = i - 1;
                    if (pos < 0)
                        pos = 0;
                    m_cachedResults.insertElementAt(result, pos);
                }
                _purge();
                // Purging comes first, and the newest remaining entry, not necessarily the result
                // just added, becomes the cached result that getCachedData returns.
                _setLastCachedResult((MetricResult) m_cachedResults.lastElement());
            }
            m_isDataValid = true;
        }
    }

    /**
     * The value getData returns is discarded here, so collected data reaches the cache only if it
     * is stored through setMetricResult or setMetricResultAtTime.
     */
    protected void collectCachedData(Date collectDate) throws Exception {
        getData(collectDate, getContext());
    }

    protected abstract MetricResult getData(Date date, Object obj) throws Exception;

    public void suspending() {
    }

    /**
     * A PrivateTimeoutCtx context keeps its own access time, which takes precedence; otherwise the
     * first slot of m_lastAccessTime is read, and that array may be shared with other metrics.
     */
    public Date getLastAccessTime() {
        Object ctx = getContext();
        if (ctx != null && ctx instanceof PrivateTimeoutCtx)
            return ((PrivateTimeoutCtx) ctx).getLastAccessTime();
        return m_lastAccessTime[0];
    }

    /**
     * Writes both the private context and the shared slot, so metrics sharing the array see this
     * access too.
     */
    protected void _setLastAccessTime(Date accessTime) {
        Object ctx = getContext();
        if (ctx != null && ctx instanceof PrivateTimeoutCtx)
            ((PrivateTimeoutCtx) ctx).setLastAccessTime(accessTime);
        m_lastAccessTime[0] = accessTime;
    }

    protected void _shareAccessTime(MetricCached anotherMetric) {
        // The array itself is shared, not copied, so an access recorded by either metric updates
        // the same slot.
        m_lastAccessTime = anotherMetric.m_lastAccessTime;
    }

    public void shareLastAccessTime(Date lastAccessArray[]) {
        m_lastAccessTime = lastAccessArray;
    }

    protected boolean _wasRequested() {
        // The initializer fills the slot with the construction time, so this is false only when
        // null has been stored there or in a private context.
        return getLastAccessTime() != null;
    }

    /**
     * A timeout field of 0 or less disables the check; otherwise the limit comes from getTimeout,
     * in seconds. For example, with a 600-second timeout and a last access 601000 ms ago, 601000 >
     * 600000 means timed out.
     */
    protected boolean _hasTimedOut() {
        boolean timedOut = false;
        if (m_timeout > 0) {
            Date accessTime = getLastAccessTime();
            if (accessTime != null) {
                if (MetricCollectorThread.s_log.isDebugEnabled())
                    MetricCollectorThread.s_log.debug("Metric " + m_metricId + " checked for timeout - last access time: " + accessTime);
                timedOut = System.currentTimeMillis() - accessTime.getTime() > getTimeout() * 1000L;
            }
        }
        return timedOut;
    }

    public int getTimeout() {
        Object ctx = getContext();
        if (ctx != null && ctx instanceof PrivateTimeoutCtx)
            return ((PrivateTimeoutCtx) ctx).getTimeout();
        return m_timeout;
    }

    public void setTimeout(int timeout) {
        m_timeout = timeout;
    }

    public void setMetricResult(MetricResult result) {
        // The compute time comes from the collector thread's COLLECT_TIME state when it is set,
        // and otherwise from the target's current time.
        Date collectTime = (Date) getCollectorThread().getThreadState("COLLECT_TIME");
        if (collectTime != null) {
            result.setComputeTime(collectTime.getTime());
        } else {
            MetricCollectorTarget target = getCollectorThread().getTarget();
            result.setComputeTime(getTargetTime(target));
        }
        synchronized (getHistoryLock()) {
            m_isDataValid = true;
            if (isCacheAvailable()) {
                _setLastCachedResult(result);
                // A historical collector keeps only the latest result for getCachedData and builds
                // no history, so nothing is purged or dumped.
                if (getCollectorThread().getTarget().isHistoricalCollector() == false) {
                    m_cachedResults.addElement(result);
                    _purge();
                    _dumpHistory();
                }
            }
        }
    }

    /**
     * Output is built only when the tracing logger is non-null and at fine level. The first
     * entry's column header is printed, then every entry, between vvv and ^^^ marker lines naming
     * the metric and context.
     */
    private void _dumpHistory() {
        Logger c = getTracingCategory();
        if (c != null && c.isFineEnabled()) {
            StringBuffer buf = new StringBuffer();
            buf.append((new StringBuilder()).append("vvv ").append(m_metricId).append(" ").append(getContext()).append(" vvv\n").toString());
            synchronized (getHistoryLock()) {
                int size = m_cachedResults.size();
                if (size > 0)
                    _printHeader(buf, m_cachedResults.elementAt(0));
                for (int i = 0; i < size; i++)
                    _printValue(buf, m_cachedResults.elementAt(i));

            }
            buf.append((new StringBuilder()).append("^^^ ").append(m_metricId).append(" ").append(getContext()).append(" ^^^").toString());
            c.fine((new StringBuilder()).append("\n").append(buf.toString()).append("\n").toString());
        }
    }

    /**
     * Column names are separated by single spaces; a missing header prints nothing, and a header
     * without column types prints just a newline.
     */
    private void _printHeader(StringBuffer buf, Object o) {
        if (o != null && o instanceof MetricResult) {
            MetricResult result = (MetricResult) o;
            TypeHeader header = result.getTypeHdr();
            if (header != null) {
                Vector colTypes = header.getColTypes();
                int colSize = colTypes == null ? 0 : colTypes.size();
                for (int i = 0; i < colSize; i++) {
                    ColType c = (ColType) colTypes.elementAt(i);
                    buf.append(c.getName());
                    buf.append(" ");
                }

                buf.append("\n");
            }
        }
    }

    /**
     * Each row starts with the compute time as MM/dd HH:mm:ss. Columns with type id 0 are read
     * with getNumValue and printed with two fixed decimals; other columns are printed as their raw
     * strings.
     */
    private void _printValue(StringBuffer buf, Object o) {
        DateFormat df = new SimpleDateFormat("MM/dd HH:mm:ss");
        NumberFormat nf = getFormatter(2);
        if (o != null && o instanceof MetricResult) {
            MetricResult result = (MetricResult) o;
            TypeHeader header = result.getTypeHdr();
            if (header != null) {
                Vector colTypes = header.getColTypes();
                int colSize = colTypes.size();
                Vector rows = result.getValueRows();
                int rowSize = rows == null ? 0 : rows.size();
                for (int i = 0; i < rowSize; i++) {
                    buf.append(df.format(new Date(result.getComputeTime())));
                    buf.append(" ");
                    ValueRow row = (ValueRow) rows.elementAt(i);
                    for (int j = 0; j < colSize; j++) {
                        ColType cType = (ColType) colTypes.elementAt(j);
                        if (cType.getTypeID() == 0) {
                            float num = row.getNumValue(j);
                            buf.append(nf.format(num));
                        } else {
                            buf.append(row.getValue(j));
                        }
                        buf.append(" ");
                    }

                    buf.append("\n");
                }

            }
            // A data object, if present, follows the rows on its own line under the same
            // timestamp.
            Object dataObj = result.getDataObject();
            if (dataObj != null) {
                buf.append(df.format(new Date(result.getComputeTime())));
                buf.append("\n");
                buf.append(dataObj.toString());
                buf.append("\n");
            }
        } else {
            buf.append(o.toString());
        }
    }

    /**
     * Assumes a non-empty history ordered oldest first; every caller in this class adds an entry
     * just before calling this.
     */
    private void _purge() {
        synchronized (getHistoryLock()) {
            // With a duration, entries more than duration minutes older than the newest are cut
            // from the front. For example, with duration 5 and times 0, 200000 and 400000 ms, the
            // limit is 300000: entry 0 is 400000 old and removed, and 200000 is kept.
            if (m_cacheDuration != NO_CACHE_DURATION) {
                MetricResult result = (MetricResult) m_cachedResults.lastElement();
                long currTime = result.getComputeTime();
                int size = m_cachedResults.size();
                MetricResult res = (MetricResult) m_cachedResults.elementAt(0);
                if (currTime - res.getComputeTime() > m_cacheDuration * 60 * 1000) {
                    int i;
                    for (i = 0; i < size; i++) {
                        res = (MetricResult) m_cachedResults.elementAt(i);
                        if (currTime - res.getComputeTime() <= m_cacheDuration * 60 * 1000)
                            break;
                    }

                    if (i < size) {
                        m_cachedResults.subList(0, i).clear();
                    }
                }
            } else if (m_cachedResults.size() > m_cacheSize) {
                m_cachedResults.removeElementAt(0);
            }
        }
    }

    /**
     * Duration is in minutes, since _purge and prePopulateMetricHistory multiply it by 60000.
     */
    public void setCacheDuration(int duration) {
        m_cacheDuration = duration;
    }

    public void setCacheSize(int size) {
        m_cacheSize = size;
    }

    public int getCacheSize() {
        return m_cacheSize;
    }

    /**
     * When the filtered history is empty and the caller is not the collector thread, waits once
     * for data and then filters again.
     */
    public Vector getMetricHistory() {
        Vector v = _getMetricHistory();
        if ((v == null || v.size() == 0) && !m_collectorThread.isCollectorThread(Thread.currentThread())) {
            _waitForCachedData();
            v = _getMetricHistory();
            if (v == null || v.size() == 0)
                MetricCollectorThread.s_log.debug("Could not collect metric " + m_metricId + ". Wait for metric data timed out.");
        }
        return v;
    }

    /**
     * Works on a copy of the history, dropping entries whose compute time is later than the
     * thread's collection timestamp plus one collection interval in milliseconds plus the target's
     * current time.
     */
    public Vector _getMetricHistory() {
        Vector result = m_readOnlyCachedResults;
        long currentTargetTime = getTargetTime(getCollectorThread().getTarget());
        long threadTimestamp = m_collectorThread.getCollectionTimestamp();
        if (m_lastCollectionTimestamp != threadTimestamp)
            ;
        long crTimestamp = threadTimestamp + m_collectorThread.getCollectionInterval() * 1000 + currentTargetTime;
        Vector tmpVector = new Vector(m_cachedResults);
        // drop results computed after the current collection window
        for (int i = tmpVector.size() - 1; i >= 0; i--) {
            MetricResult res = (MetricResult) tmpVector.elementAt(i);
            if (res.getComputeTime() > crTimestamp)
                tmpVector.removeElementAt(i);
        }
        // Each call replaces the snapshot with a new Vector, so a caller holding an earlier result
        // keeps it unchanged.
        m_readOnlyCachedResults = tmpVector;
        m_lastCollectionTimestamp = threadTimestamp;
        return m_readOnlyCachedResults;
    }

    /**
     * Installs the given Vector itself as the history. A non-null history must hold at least one
     * entry, since lastElement throws NoSuchElementException on an empty Vector; a null history
     * leaves the last cached result unchanged.
     */
    protected void setMetricHistory(Vector history) {
        synchronized (getHistoryLock()) {
            m_cachedResults = history;
            if (m_cachedResults != null)
                _setLastCachedResult((MetricResult) m_cachedResults.lastElement());
        }
    }

    /**
     * Does nothing when the cache is off; otherwise it puts placeholders from createEmptyMetric,
     * spaced one collection interval apart, in front of the given history.
     */
    protected void prePopulateMetricHistory(long latestTime, Vector history) {
        if (!isCacheAvailable())
            return;
        Vector emptyHistory = new Vector();
        long timeStep = m_collectorThread.getCollectionInterval() * 1000;
        // With a duration, fills from latestTime minus the duration up to the first real entry's
        // time, or up to latestTime. For example, with duration 5, a 60 s interval, latestTime
        // 600000 and no history, placeholders fall at 300000, 360000, 420000, 480000 and 540000.
        if (m_cacheDuration != NO_CACHE_DURATION) {
            long earliestTime = latestTime - m_cacheDuration * 60 * 1000;
            long endFillTime = latestTime;
            if (history != null && history.size() > 0) {
                MetricResult firstHistMetric = (MetricResult) history.elementAt(0);
                endFillTime = firstHistMetric.getComputeTime();
            }
            long metricTime = earliestTime;
            for (; metricTime < endFillTime; metricTime += timeStep) {
                Object metric = createEmptyMetric(metricTime);
                emptyHistory.addElement(metric);
            }

        } else {
            // Without a duration, adds m_cacheSize minus the existing count. For example, with
            // size 3, one real entry and a 60 s step, placeholders fall at latestTime-180000 and
            // latestTime-120000.
            int historyCnt = history == null ? 0 : history.size();
            int neededCnt = m_cacheSize - historyCnt;
            if (neededCnt > 0) {
                for (int i = 0; i < neededCnt; i++) {
                    Object metric = createEmptyMetric(latestTime - (long) (m_cacheSize - i) * timeStep);
                    emptyHistory.addElement(metric);
                }

            }
        }
        if (history != null)
            emptyHistory.addAll(history);
        setMetricHistory(emptyHistory);
    }

    /**
     * The base version returns null, so without an override the padding entries are null.
     */
    protected MetricResult createEmptyMetric(long timestamp) {
        return null;
    }

    /**
     * After a reset, a reader that is not on the collector thread waits again in getCachedData for
     * a new result.
     */
    protected void reset() {
        m_isDataValid = false;
        m_lastCachedResult = null;
        synchronized (getHistoryLock()) {
            m_cachedResults.clear();
        }
    }

    boolean isDataValid() {
        return m_isDataValid;
    }

    public void setMetricId(String metricId) {
        m_metricId = metricId;
    }

    public String getMetricId() {
        return m_metricId;
    }

    public void setCollectorThread(MetricCollectorThread thread) {
        m_collectorThread = thread;
    }

    public MetricCollectorThread getCollectorThread() {
        return m_collectorThread;
    }

    public void setContext(Object context) {
        m_context = context;
    }

    public Object getContext() {
        return m_context;
    }

    /**
     * Sizes the new row to the header's column count, so the result must already have a type
     * header with column types.
     */
    public ValueRow addValueRow(MetricResult result) {
        return result.addValueRow(result.getTypeHdr().getColTypes().size());
    }

    public void setCacheAvailable(boolean b) {
        m_useFromCache = b;
    }

    public boolean isCacheAvailable() {
        return m_useFromCache;
    }

    public static String getFormattedValue(MetricResult result, ValueRow row, String colName) {
        return getFormattedValue(result.getTypeHdr(), row, colName);
    }

    /**
     * Returns null when the header is missing or the column is unknown; a null or empty value
     * becomes "0". Only MetricColType columns are reformatted with their own precision, and if
     * getNumValue throws, the raw string is kept.
     */
    public static String getFormattedValue(TypeHeader header, ValueRow row, String colName) {
        String value = null;
        if (header != null) {
            int colPos = -1;
            colPos = header.getColTypePos(colName);
            if (colPos >= 0) {
                value = row.getValue(colPos);
                if (value == null || value.length() == 0)
                    value = "0";
                ColType colType = (ColType) header.getColTypes().elementAt(colPos);
                int precision = 2;
                if (colType != null && (colType instanceof MetricColType)) {
                    MetricColType metColType = (MetricColType) colType;
                    precision = metColType.getPrecision();
                    NumberFormat formatter = getFormatter(precision);
                    try {
                        float numValue = row.getNumValue(colPos);
                        String formVal = null;
                        // Both 0.0F and -0.0F compare equal to 0 here, and formatting the long 0
                        // prints, at precision 2, "0.00" rather than "-0.00".
                        if (numValue == 0.0F)
                            formVal = formatter.format(0L);
                        else
                            formVal = formatter.format(numValue);
                        value = formVal;
                    } catch (Exception exception) {
                    }
                }
            }
        }
        return value;
    }

    protected Date getCollectionDate() {
        return m_collectorThread.getCollectionDate();
    }

    /**
     * One formatter per precision, shared by every instance. Minimum and maximum fraction digits
     * are both set to the precision, so 2 always gives exactly two decimals, such as 1234.5 as
     * 1,234.50 in an English locale.
     */
    private static NumberFormat getFormatter(int precision) {
        if (s_formatters == null)
            s_formatters = new Hashtable();
        NumberFormat formatter = (NumberFormat) s_formatters.get(new Integer(precision));
        if (formatter == null) {
            formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(precision);
            formatter.setMinimumFractionDigits(precision);
            formatter.setMinimumIntegerDigits(1);
            formatter.setGroupingUsed(true);
            s_formatters.put(new Integer(precision), formatter);
        }
        return formatter;
    }

    /**
     * notifyAll must be called while holding the monitor, hence the synchronized block; it wakes
     * every thread blocked in _waitForCachedData.
     */
    private void _setLastCachedResult(MetricResult r) {
        m_lastCachedResult = r;
        synchronized (m_cachedDataLock) {
            m_cachedDataLock.notifyAll();
        }
    }

    /**
     * Milliseconds readers wait for a first result; a subclass may return s_DATA_WAIT_NOWAIT or
     * s_DATA_WAIT_FOREVER instead.
     */
    protected long getDataWaitPeriod() {
        return 3000L;
    }

    /**
     * Waits once without rechecking the data, so it returns on a notify, when the period ends or
     * on interrupt, and callers re-read the cache themselves. An InterruptedException is dropped;
     * startTime is taken only for the debug elapsed-time message.
     */
    private void _waitForCachedData() {
        long period = getDataWaitPeriod();
        if (period < 0L)
            return;
        synchronized (m_cachedDataLock) {
            long startTime = 0L;
            if (MetricCollectorThread.s_log.isDebugEnabled())
                startTime = System.currentTimeMillis();
            try {
                if (MetricCollectorThread.s_log.isDebugEnabled())
                    MetricCollectorThread.s_log.debug((new StringBuilder()).append("wait period = ").append(period).toString());
                m_cachedDataLock.wait(period);
            } catch (InterruptedException e) {
            }
            if (MetricCollectorThread.s_log.isDebugEnabled())
                MetricCollectorThread.s_log.debug((new StringBuilder()).append("Waited for metric ").append(m_metricId).append(": ").append(System.currentTimeMillis() - startTime).toString());
        }
    }

    protected long getTargetTime(MetricCollectorTarget target) {
        return target.getTargetTime();
    }

    protected boolean m_prePopulated;
    private Object m_cachedDataLock;
    private Vector m_cachedResults;
    /**
     * The filtered copy last returned by _getMetricHistory.
     */
    private Vector m_readOnlyCachedResults;
    private MetricResult m_lastCachedResult;
    private boolean m_isDataValid;
    private Object m_context;
    private Object m_historyLock;
    private boolean m_useFromCache;
    /**
     * Entry limit used only when no duration is set.
     */
    private int m_cacheSize;
    /**
     * Minutes of history to keep; NO_CACHE_DURATION switches _purge and prePopulateMetricHistory
     * to the m_cacheSize count.
     */
    private int m_cacheDuration;
    /**
     * A one-slot array, so several metrics can share a last-access time by holding the same array.
     */
    private Date m_lastAccessTime[];
    /**
     * In seconds.
     */
    private int m_timeout;
    private long m_lastCollectionTimestamp;
    private static Hashtable s_formatters;
    private static int NO_CACHE_DURATION = -1;
    private static final long s_DATA_WAIT_PERIOD = 3000L;
    private MetricCollectorThread m_collectorThread;
    private String m_metricId;
    private static final int DEFAULT_TIMEOUT_SEC = 600;
    public static final int DEFAULT_PRECISION = 2;

    {
        // This initializer runs before each constructor body, so both constructors start with
        // these defaults: cache off, a count limit of 0, a 600-second timeout and the construction
        // time as the last access.
        m_prePopulated = false;
        m_cachedDataLock = new Object();
        m_readOnlyCachedResults = new Vector();
        m_useFromCache = false;
        m_cacheSize = 0;
        m_cacheDuration = NO_CACHE_DURATION;
        m_lastAccessTime = (new Date[] {
            new Date()
        });
        m_timeout = 600;
    }
}
