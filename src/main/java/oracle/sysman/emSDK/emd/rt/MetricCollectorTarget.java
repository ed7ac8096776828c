/*
 * Keeps, for one monitored target identified by name and type, a set of collector threads and
 * routes each metric request to one of them. A metric id is looked up in the subclass's
 * metric-details table to get a thread id; the interval is appended to form a key, and the thread
 * is fetched or created under the lock of a shared map. Subclasses supply connection handling,
 * authentication, the details table and the package prefix. createMetric uses that same table to
 * build metric objects by reflection. cleanup and disconnectAll take the threads down, and a
 * per-target tracing logger is created lazily and stripped when the target empties.
 */
package oracle.sysman.emSDK.emd.rt;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.util.logging.Handler;
import oracle.sysman.emSDK.util.logging.LogConfigurator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Subclasses implement the abstract callouts; the thread map is the shared state that every
 * lookup, cleanup and disconnect synchronizes on.
 */
public abstract class MetricCollectorTarget implements CacheBindingListener {
    public MetricCollectorTarget() {
        // The map is created once here and never replaced, so it can serve as the lock object for
        // all thread lookups and removals.
        m_collectorThreads = new HashMap();
    }

    /**
     * Overwrites all three values unconditionally, unlike setCredentials, which only fills
     * credentials that are still null.
     */
    public void setTargetDetails(String targetName, String targetType, String[] credentials) {
        m_targetName = targetName;
        m_targetType = targetType;
        m_credentials = credentials;
    }

    protected void setTargetId(String id) {
        m_targetId = id;
    }

    protected String getTargetId() {
        return m_targetId;
    }

    protected void setTargetFactoryId(Object id) {
        m_targetFactoryId = id;
    }

    protected Object getTargetFactoryId() {
        return m_targetFactoryId;
    }

    /**
     * Matching ignores case because both sides are upper-cased, so "host1"/"host" matches
     * "HOST1"/"HOST"; a null name or type on either side throws NullPointerException.
     */
    public boolean isFor(String targetName, String targetType) {
        if (m_targetName.toUpperCase().compareTo(targetName.toUpperCase()) == 0 && m_targetType.toUpperCase().compareTo(targetType.toUpperCase()) == 0)
            return true;
        else
            return false;
    }

    /**
     * Each thread's disconnect receives the shutdown flag as given; an exception from one thread
     * propagates at once, and threads later in the copy are not visited.
     */
    public void disconnectAll(boolean shutdown) throws Exception {
        // The loop works on a copy because disconnect may call back into cleanup, which removes
        // entries from the live map. The clone itself is taken while holding the map's lock.
        Map threadMap;
        synchronized (m_collectorThreads) {
            threadMap = (Map) m_collectorThreads.clone();
        }

        for (Iterator iter = threadMap.values().iterator(); iter.hasNext();) {
            MetricCollectorThread thread = (MetricCollectorThread) iter.next();
            thread.disconnect(shutdown);
        }
    }

    /**
     * Removes the thread under the map's lock and returns whether the target now counts as empty:
     * true when no threads remain, or when every remaining thread reports isStarted false.
     * Removing an unknown id changes nothing but still re-evaluates.
     */
    public boolean cleanup(String threadId) {
        boolean isEmpty = false;
        synchronized (m_collectorThreads) {
            m_collectorThreads.remove(threadId);
            isEmpty = m_collectorThreads.isEmpty();

            // treat the target as empty when none of the remaining collector threads has started.
            if (!isEmpty) {
                // The flag ends true as soon as a started thread is found and false only if the
                // loop finishes without one; the map is non-empty here, so the loop runs at least
                // once.
                boolean bAnyCollectorThreadStarted = true;
                Iterator iter = m_collectorThreads.values().iterator();

                while (iter.hasNext()) {
                    MetricCollectorThread metricCollector = (MetricCollectorThread) iter.next();
                    if (metricCollector.isStarted()) {
                        bAnyCollectorThreadStarted = true;
                        break;
                    } else {
                        bAnyCollectorThreadStarted = false;
                    }
                }

                if (!bAnyCollectorThreadStarted) {
                    isEmpty = true;
                }

            }
        }

        // This runs after the lock is released. It strips every handler from the tracing logger
        // once the target counts as empty and clears m_category. getTracingCategory re-adds a file
        // handler only when it creates m_category, which happens while m_category is null.
        if (isEmpty && m_category != null) {
            try {
                Logger sdkLogger = Logger.getLogger(m_category.getName());
                sdkLogger.removeAllHandlers();
                m_category = null;
            } catch (Exception e) {
                s_log.fine(e.getMessage(), e);
            }
        }
        return isEmpty;
    }

    /**
     * Called when the cache binding holding this target is removed; every thread is disconnected
     * with shutdown true, and failures are only logged, so the removal callback itself does not
     * throw.
     */
    public void cacheRemoved(CacheBindingEvent event) {
        try {
            disconnectAll(true);
        } catch (Exception e) {
            s_log.severe("MetricCollectorTarget.cacheRemoved: disconnect exception! " + e.toString(), e);
        }
    }

    public void cacheAdded(CacheBindingEvent event) {
    }

    /**
     * Important SDK Callout!
     */
    public abstract Object getConnection(MetricCollectorThread thd) throws Exception;

    /**
     * Important SDK Callout!
     */
    public abstract void disconnect(MetricCollectorThread thd, boolean shutdown) throws Exception;

    /**
     * Important SDK Callout!
     */
    public abstract boolean authenticate() throws Exception;

    /**
     * Both short forms resolve the interval from the metric's thread id through getThreadInterval,
     * which by default gives 30, or 60 for a historical collector.
     */
    public Vector getMetricHistory(MetricCollectorSession session, String metricId) throws Exception {
        return getMetricHistory(session, metricId, null, getThreadInterval(getThreadId(metricId)));
    }

    public Vector getMetricHistory(MetricCollectorSession session, String metricId, Object context) throws Exception {
        return getMetricHistory(session, metricId, context, getThreadInterval(getThreadId(metricId)));
    }

    /**
     * The session and this target are passed to the factory's setTargetReference before the thread
     * lookup; null is returned, after logging, only when no thread is obtained.
     */
    public Vector getMetricHistory(MetricCollectorSession session, String metricId, Object context, int collInterval) throws Exception {
        MetricCollectorTargetFactory.setTargetReference(session, this);
        MetricCollectorThread thread = getCollectorThread(metricId, collInterval, context);
        if (thread != null)
            return thread.getMetricHistory(session, this, metricId, context);
        else {
            s_log.severe("MetricCollectorTarget.getMetricHistory: " + metricId + " ERROR, no collector thread found!");
        }

        return null;
    }

    /**
     * Uses the metric's configured interval and no context for the thread lookup; unlike the
     * getters, it silently does nothing when no thread is obtained.
     */
    public void setMetricHistory(MetricCollectorSession session, String metricId, Object context, Vector data) throws Exception {
        MetricCollectorThread thread = getCollectorThread(metricId);
        if (thread != null) {
            thread.setMetricHistory(session, this, metricId, context, data);
        }
    }

    public Vector getMetricResults(MetricCollectorSession session, String[] metricIds) throws Exception {
        return getMetricResults(session, metricIds, null);
    }

    /**
     * Requests are batched per collector thread so each thread is called once: for ids A and B on
     * thread T1 and C on T2, T1 receives [A,B] and T2 receives [C]. Contexts line up with
     * metricIds by index, and a null or shorter contexts array leaves the remaining contexts null.
     */
    public Vector getMetricResults(MetricCollectorSession session, String[] metricIds, Object[] contexts) throws Exception {
        Hashtable defRequests = new Hashtable(1);

        //defer the request, grouped by collector thread.
        for (int i = 0; i < metricIds.length; i++) {
            String metricId = metricIds[i];
            Object context = null;
            if (contexts != null && i < contexts.length)
                context = contexts[i];

            MetricCollectorThread thd = getCollectorThread(metricId, context);

            Vector requests = (Vector) defRequests.get(thd);

            if (requests == null) {
                requests = new Vector();
                requests.addElement(new MetricCollRequest(metricId, context));
                defRequests.put(thd, requests);
            } else
                requests.addElement(new MetricCollRequest(metricId, context));
        }

        //signal the collector threads to wake up.
        Vector results = new Vector();
        // Results are appended thread by thread in the Hashtable's key order, which is not
        // defined, so the returned Vector need not follow the order of metricIds.
        Enumeration e = defRequests.keys();
        while (e.hasMoreElements()) {
            MetricCollectorThread thd = (MetricCollectorThread) e.nextElement();

            Vector requests = (Vector) defRequests.get(thd);
            Vector thdResults = thd.getMetricResults(session, this, requests);
            for (int j = 0; j < thdResults.size(); j++)
                results.addElement(thdResults.elementAt(j));
        }

        return results;
    }

    public MetricResult getMetricResult(MetricCollectorSession session, String metricId) throws Exception {
        return getMetricResult(session, metricId, null);
    }

    public MetricResult getMetricResult(MetricCollectorSession session, String metricId, Object context) throws Exception {
        return getMetricResult(session, metricId, context, null);
    }

    /**
     * A null interval takes the metric's configured interval. A given interval selects or creates
     * the thread for exactly that interval, so the same metric requested at 30 and at 60 seconds
     * runs on two threads.
     */
    public MetricResult getMetricResult(MetricCollectorSession session, String metricId, Object context, Integer interval) throws Exception {
        MetricCollectorThread thread = null;
        if (interval == null) {
            thread = getCollectorThread(metricId, context);
        } else {
            thread = getCollectorThread(metricId, interval.intValue(), context);
        }

        if (thread != null)
            return thread.getMetricResult(session, this, metricId, context);
        else {
            s_log.severe("MetricCollectorTarget.getMetric: " + metricId + " ERROR, no collector thread found!");
        }

        return null;
    }

    /**
     * Always uses the configured interval; desiredTime is passed unchanged to the thread.
     */
    public MetricResult getMetricResultAtTime(MetricCollectorSession session, String metricId, Object context, long desiredTime) throws Exception {
        MetricCollectorThread thread = getCollectorThread(metricId, context);
        if (thread != null) {
            return thread.getMetricResultAtTime(session, this, metricId, context, desiredTime);
        } else {
            s_log.severe("MetricCollectorTarget.getMetric: " + metricId + " ERROR, no collector thread found!");
        }

        return null;
    }

    public void setMetricOption(HttpSession session, String metricId, Object clientContext, Object metricOption) {
        MetricCollectorThread thread = null;

        // Lookup failures are logged, and an option on a metric whose thread cannot be created
        // is dropped.
        try {
            thread = getCollectorThread(metricId, clientContext);
        } catch (Exception e) {
            s_log.severe("MetricCollectorTarget.setMetricOption: " + metricId + " ERROR, no collector thread found! " + e.toString(), e);
        }

        if (thread != null) {
            thread.setMetricOption(session, metricId, clientContext, metricOption);
        }
    }

    public long getCollectionPeriod(String metricId) {
        return getCollectionPeriod(metricId, null);
    }

    /**
     * Returns the thread period in whole seconds, for example 30000 ms gives 30. It returns -1
     * when the lookup throws, and that exception is discarded.
     */
    public long getCollectionPeriod(String metricId, Object context) {
        MetricCollectorThread thread = null;
        try {
            thread = getCollectorThread(metricId, context);
        } catch (Exception e) {
        }

        return thread == null ? -1 : thread.getPeriodMillis() / 1000;
    }

    protected MetricCollectorThread getCollectorThread(String metricId) throws Exception {
        return getCollectorThread(metricId, getThreadInterval(getThreadId(metricId)), null);
    }

    protected MetricCollectorThread getCollectorThread(String metricId, Object context) throws Exception {
        return getCollectorThread(metricId, getThreadInterval(getThreadId(metricId)), context);
    }

    protected MetricCollectorThread getCollectorThread(String metricId, int interval) throws Exception {
        return getCollectorThread(metricId, interval, null);
    }

    /**
     * Central lookup behind every other path. The key is the metric's thread id with the interval
     * appended, so each pair of thread id and interval maps to exactly one thread.
     */
    protected MetricCollectorThread getCollectorThread(String metricId, int interval, Object context) throws Exception {
        MetricCollectorThread thread = null;
        // Non-positive intervals fall back to 30 seconds, so 0 and -5 both share the thread of
        // interval 30.
        if (interval <= 0) {
            interval = 30;
        }

        // For example, thread id "METRICCOLL" with interval 30 gives the key "METRICCOLL30".
        String threadId = getThreadId(metricId) + interval;

        if (threadId == null)
            threadId = "ONE_AND_ONLY";

        //now get the collector thread, create a new one for this interval if there isn't one already.
        synchronized (m_collectorThreads) {
            thread = (MetricCollectorThread) m_collectorThreads.get(threadId);
            if (thread == null) {
                if (MetricCollectorThread.s_log.isDebugEnabled())
                    MetricCollectorThread.s_log.debug("MetricCollectorTarget.getMetricResult: creating new collector thread, id = " + threadId + "[target=" + toString() + ";metric=" + metricId + ";interval="
                            + interval + "]");

                // Check and creation both happen while holding the map's lock, so concurrent
                // callers cannot create two threads for one key. The internal id comes from a
                // counter advanced only here, giving each new thread a distinct number starting at
                // 0.
                thread = createThread(threadId, interval, m_threadId);
                m_threadId++;

                m_collectorThreads.put(threadId, thread);
            }
        }

        return thread;
    }

    /**
     * Subclasses may override this to supply their own thread type; the default makes this target
     * the thread's owner.
     */
    protected MetricCollectorThread createThread(String threadId, int periodSec, int internalId) {
        return new MetricCollectorThread(this, threadId, periodSec, internalId);
    }

    /**
     * Uses the row's THREADID column when the metric has a row in the details table, and the
     * default thread id otherwise.
     */
    public String getThreadId(String metricId) {
        String threadId = getDefaultThreadId();

        String[] metricDetails = getMetricDetails(metricId);
        if (metricDetails != null)
            threadId = metricDetails[THREADID_IDX];

        return threadId;
    }

    /**
     * Important SDK Callout!
     */
    public String getDefaultThreadId() {
        return "METRICCOLL";
    }

    /**
     * Default collection periods in seconds, chosen by getDefaultThreadInterval for real-time and
     * historical targets.
     */
    private static int RT_INTERVAL = 30;
    private static int HIST_INTERVAL = 60;
    private String m_targetName;
    private String m_targetType;
    private String[] m_credentials;
    private String m_versionStr;

    /**
     * Important SDK Callout!
     */
    public int getDefaultThreadInterval() {
        if (isHistoricalCollector())
            return HIST_INTERVAL;
        else
            return RT_INTERVAL;
    }

    /**
     * Important SDK Callout!
     */
    public int getThreadInterval(String threadId) {
        return getDefaultThreadInterval();
    }

    /**
     * Important SDK Callout!
     */
    public int calcCacheSize(String metridId, int interval) {
        // The result is 120 for any nonzero interval: with 30, (30 * 2 * 60) / 30 = 3600 / 30 =
        // 120.
        return (interval * 2 * 60) / interval;
    }

    /**
     * Returns null when the metric has no row or its row has no class name. Row text is parsed
     * here: CACHED through Boolean.valueOf, so only "true" in any case gives true, and POINTCOUNT
     * and CACHEDURATION through Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    public MetricCached createMetric(MetricCollectorThread thread, String metricId, Object context) {
        MetricCached metric = null;
        String className = null;

        String[] metricDetails = getMetricDetails(metricId);
        if (metricDetails != null)
            className = metricDetails[CLASSNAME_IDX];

        if (className != null) {
            // Class names outside "oracle.sysman." are treated as relative to the subclass's
            // package prefix, so prefix "com.example.mon." and "CpuMetric" give
            // "com.example.mon.CpuMetric".
            if (className.startsWith("oracle.sysman.") == false)
                className = getPackagePrefix() + className;

            metric = getMetricObjectByClassName(className, thread, metricId);
            metric.setCacheAvailable(Boolean.valueOf(metricDetails[CACHED_IDX]));
            metric.setCacheSize(Integer.parseInt(metricDetails[POINTCOUNT_IDX]));
            // The cache duration column is optional; rows with fewer than seven entries leave the
            // duration unset.
            if (metricDetails.length > CACHEDURATION_IDX)
                metric.setCacheDuration(Integer.parseInt(metricDetails[CACHEDURATION_IDX]));
            metric.setContext(context);
        }

        return metric;
    }

    /**
     * Scans the subclass table linearly and matches the METRICID column exactly and
     * case-sensitively. Null rows are skipped, and the first matching row wins.
     */
    private String[] getMetricDetails(String metricId) {
        if (getMetricDetails() == null)
            return null;

        for (int i = 0; i < getMetricDetails().length; i++) {
            String[] details = getMetricDetails()[i];
            if (details != null && details[METRICID_IDX].compareTo(metricId) == 0) {
                return details;
            }
        }
        return null;
    }

    /**
     * Important SDK Callout!
     */
    public abstract String getPackagePrefix();

    /**
     * Important SDK Callout!
     */
    public abstract String[][] getMetricDetails();

    /**
     * Important SDK Callout!
     */
    public abstract void handleCollectionException(Exception e);

    /**
     * Instantiates the class through its no-argument constructor. Class-not-found, instantiation
     * and access failures are logged at fine level and yield null, while a class that is not a
     * MetricCached raises ClassCastException to the caller. On success, the thread and metric id
     * are attached.
     */
    public MetricCached getMetricObjectByClassName(String metricClassName, MetricCollectorThread thread, String metricId) {
        MetricCached metric = null;
        try {
            Class metricClass = Class.forName(metricClassName);
            metric = (MetricCached) metricClass.newInstance();

        } catch (ClassNotFoundException e) {
            s_log.fine(e.getMessage(), e);
        } catch (InstantiationException e) {
            s_log.fine(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            s_log.fine(e.getMessage(), e);
        }
        if (metric != null) {
            metric.setCollectorThread(thread);
            metric.setMetricId(metricId);
        }

        return metric;
    }

    public void setVersion(String svers, int vers) {
        m_versionStr = svers;
        m_version = vers;
    }

    public String getVersionString() throws Exception {
        return m_versionStr;
    }

    public int getVersion() throws Exception {
        return m_version;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    /**
     * Package-private and set-once: credentials already present, whether from setTargetDetails or
     * an earlier call, are kept.
     */
    void setCredentials(String[] credentials) {
        if (m_credentials == null) {
            m_credentials = credentials;
        }
    }

    public String[] getCredentials() {
        return m_credentials;
    }

    public void setLastAccessed() {
        setLastAccessed(new Date());
    }

    public void setLastAccessed(Date d) {
        m_lastAccessed = d;
    }

    public Date getLastAccessed() {
        return m_lastAccessed;
    }

    public boolean isHistoricalCollector() {
        return m_historicalCollector;
    }

    public void setHistoricalCollector(boolean b) {
        m_historicalCollector = b;
    }

    public String toString() {
        return m_targetName + ":" + m_targetType;
    }

    void setTargetFactory(MetricCollectorTargetFactory factory) {
        m_factory = factory;
    }

    /**
     * Important SDK Callout!
     */
    public long getTimeout() {
        return 300000; //default to 5 minutes
    }

    public MetricCollectorTargetFactory getTargetFactory() {
        return m_factory;
    }

    public long getTargetTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null for targets the factory does not trace. For a traced target, the logger is
     * created once and cached in m_category until cleanup clears it.
     */
    public Logger getTracingCategory() {
        if (m_category == null && getTargetFactory().isTracedTarget(m_targetName)) {
            MetricCollectorTargetFactory f = getTargetFactory();
            ServletContext context = f.getServletContext();
            ConfigManager configMgr = ConfigManager.getInstance(context);
            String configDir = configMgr.getConfigDirectory();
            configDir.lastIndexOf("config");
            // Everything from the last "config" in the config directory onward is replaced with
            // the log folder, so "/app/config/" and target "db1" give "/app/log/emmce_db1.trc"
            // with Unix separators.
            String logFilename = configDir.substring(0, configDir.lastIndexOf("config")) + "log" + File.separator + "emmce_" + m_targetName + ".trc";

            m_category = Logger.getLogger("metricCollectionEngine." + m_targetName);
            try {
                Logger sdkLogger = Logger.getLogger(m_category.getName());
                // A handler is attached only when the named logger has none, so a logger that
                // already has a handler from an earlier creation does not get a second file
                // handler.
                if (sdkLogger.getHandlers().length == 0) {
                    Handler handler = null;
                    try {
                        // Passes 5,000,000 as the first size and 5,000,000 times the factory's
                        // maximum trace file count as the second, so a count of 5 gives
                        // 25,000,000.
                        handler = LogConfigurator.getFileHandler(logFilename, 5000000, 5000000 * f.getMaxTraceFileCount(), null, null, false);
                    } catch (Exception e) {
                        s_log.fine(e.getMessage(), e);
                    }
                    if (handler != null) {
                        sdkLogger.addHandler(handler);
                    }
                }
            } catch (Exception e) {
                s_log.fine(e.getMessage(), e);
            }
        }
        return m_category;
    }

    /**
     * Stays -1 until setVersion is called.
     */
    private int m_version = -1;
    private boolean m_historicalCollector = false;
    /**
     * Collector threads keyed by thread id plus interval; the map is also the monitor for every
     * lookup, creation and removal.
     */
    private HashMap m_collectorThreads;
    private Date m_lastAccessed;
    private String m_targetId;
    private Object m_targetFactoryId;
    /**
     * Next internal id handed to createThread; it is read and advanced only while the
     * m_collectorThreads lock is held.
     */
    private int m_threadId = 0;
    private MetricCollectorTargetFactory m_factory;
    /**
     * Per-target tracing logger; null until getTracingCategory creates it, and null again after
     * cleanup finds the target empty.
     */
    private Logger m_category;

    /**
     * Column positions within each row returned by getMetricDetails().
     */
    protected static final int METRICID_IDX = 0; //metric ID
    protected static final int CLASSNAME_IDX = 1; //metric class name
    protected static final int THREADID_IDX = 2; //threadId
    protected static final int CACHED_IDX = 3; //is metric cached?
    protected static final int POINTCOUNT_IDX = 4; //point count for in mem cache
    protected static final int AUTOCOLLECT_IDX = 5; //collect this metric automatically?
    protected static final int CACHEDURATION_IDX = 6; //duration of in mem cache

    /**
     * Uses the factory class for the logger, so messages from this class are logged under the
     * factory's logger.
     */
    private static Logger s_log = Logger.getLogger(MetricCollectorTargetFactory.class);
}
