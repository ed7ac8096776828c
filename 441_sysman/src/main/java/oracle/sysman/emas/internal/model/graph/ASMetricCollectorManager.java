/*
 * Tracks, for each target identified by type and name, which farm-instance collector owns fetching
 * its metrics and which session collectors are interested in it, with both maps guarded by this
 * object's monitor. addMetrics assigns owners under the lock, hands metric fetch keys to the
 * owners, then starts fetching outside the lock. targetsAccessed records access times and interest
 * without assigning new owners. Ownership moves to the caller's live session collector when the
 * owner is dead or has been idle past OWNERSHIP_TIMEOUT. When a collector is unbound, each target
 * it owns passes to the live interested collector that accessed it most recently, or loses its
 * owner if none qualifies.
 */
package oracle.sysman.emas.internal.model.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ASMetricCollectorManager {
    private static final Logger s_log = Logger.
            getLogger(ASMetricCollectorManager.class);
    
    private static final String BEAN_NAME = "emas_sdk_model_asMetricCollectorManager";
    
    /**
     * Looks the shared manager up by bean name through AdfUtil.resolveVariable, and casts the
     * result to this type.
     */
    public static ASMetricCollectorManager getInstance() {
        return (ASMetricCollectorManager) AdfUtil.resolveVariable(BEAN_NAME);
    }
    
    /**
     * If a target's collector has not accessed the target for this long,
     * another live session collector may take the target over.
     */
    private static final long OWNERSHIP_TIMEOUT = 300000L;
    
    /**
     * The target collector for a given target type and name.
     */
    private Map<TargetKey, ASMetricCollector.FarmInstance> m_targetCollectors =
        new HashMap<TargetKey, ASMetricCollector.FarmInstance>();
    
    /**
     * The set of collectors interested in collecting data for
     * a combination of target type and name.
     */
    private Map<TargetKey, Set<ASMetricCollector.FarmInstance>> m_interestedCollectors =
        new HashMap<TargetKey, Set<ASMetricCollector.FarmInstance>>();
    
    /**
     * Removes targets from consideration. If a target's collector no
     * longer holds the target, the collector entry is removed.
     */
    synchronized void removeTargets(Set<TargetKey> targetKeys) {
        // A target is dropped only when its current owner no longer reports holding it; if the
        // owner still holds it, both map entries are kept.
        for (TargetKey targetKey: targetKeys) {
            ASMetricCollector.FarmInstance targetCollector = 
                m_targetCollectors.get(targetKey);
            if (targetCollector != null) {
                if (!targetCollector.hasTarget(targetKey)) {
                    if (s_log.isFinerEnabled()) {
                        s_log.finer("Removing collector for target " + 
                                targetKey);
                    }
                    m_targetCollectors.remove(targetKey);
                    Set<ASMetricCollector.FarmInstance> interestedCollectors = 
                        m_interestedCollectors.get(targetKey);
                    if (interestedCollectors != null) {
                        for (ASMetricCollector.FarmInstance collector: interestedCollectors) {
                            // Every interested collector forgets its access time for this target
                            // before the interest set is dropped, so no per-target time is left
                            // behind once the target has no owner.
                            collector.removeAccessTime(targetKey);
                        }
                        m_interestedCollectors.remove(targetKey);
                    }
                }
            }
        }
    }
    
    /**
     * Adds a list of metrics, initiating fetches if necessary.
     */
    public void addMetrics(Collection<TargetKey> targetKeys,
            Collection<MetricFetchKey> fetchKeys) {
        
        // We collect the collectors while synchronized, then start
        // them afterwards.
        Set<ASMetricCollector.FarmInstance> collectors =
            new HashSet<ASMetricCollector.FarmInstance>();
        // Ownership assignment and handing keys to owners happen under the manager lock, but
        // fetchNewMetrics runs after the lock is released.
        synchronized (this) {
            for (TargetKey targetKey: targetKeys) {
                ASMetricCollector.FarmInstance collector = 
                    getCollectorForTarget(targetKey, true);
                if (collector != null) collectors.add(collector);
            }
            for (MetricFetchKey fetchKey: fetchKeys) {
                // A fetch key reaches only the collector that owns its target; if no owner exists,
                // for example because no session collector was found, the key is silently not
                // added anywhere.
                ASMetricCollector.FarmInstance collector = m_targetCollectors.get(
                        new TargetKey(fetchKey.targetType, fetchKey.target));
                if (collector != null) {
                    collector.addMetric(fetchKey);
                }
            }
        }
        // Because collectors is a set, a collector that owns several of the targets is started
        // only once.
        for (ASMetricCollector.FarmInstance collector: collectors) {
            collector.fetchNewMetrics();
        }
    }
    
    /**
     * Updates the time when session targets were accessed.
     * Also makes the session interested in receiving updates on these
     * targets.
     */
    public synchronized void targetsAccessed(Collection<TargetKey> targetKeys) {
        for (TargetKey targetKey: targetKeys) {
            // Passing false records access and interest and may move stale ownership, but a target
            // with no owner stays unowned.
            getCollectorForTarget(targetKey, false);
        }
    }
    
    /**
     * Gets the collector for a target, optionally assigning the session's
     * collector if a target does not have one yet.
     */
    private synchronized ASMetricCollector.FarmInstance getCollectorForTarget(
            TargetKey targetKey, boolean assignIfMissing) {
        
        ASMetricCollector.FarmInstance sessionCollector = 
            ASMetricCollector.getSessionFarmInstance(targetKey);
        ASMetricCollector.FarmInstance targetCollector = 
            m_targetCollectors.get(targetKey);
        // Without a session collector nothing is recorded or reassigned, and the existing owner,
        // possibly null, is returned unchanged.
        if (sessionCollector == null) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("No session/farm metric collector for " +
                    "target: " + targetKey.targetName + ", target type: " +
                        targetKey.targetType);
            }
            if (targetCollector == null && s_log.isFineEnabled()) {
                s_log.fine("No metric collector for " +
                    "target: " + targetKey.targetName + ", target type: " +
                        targetKey.targetType);
            }
            return targetCollector;
        }
        long currentTime = System.currentTimeMillis();
        // Only a live session collector gets its access time stamped and joins the target's
        // interest set, which collectorUnbound later uses to choose successors.
        if (sessionCollector.isAlive()) {
            sessionCollector.setAccessTime(targetKey, currentTime);
            Set<ASMetricCollector.FarmInstance> interestedCollectors = 
                m_interestedCollectors.get(targetKey);
            if (interestedCollectors == null) {
                interestedCollectors = new HashSet<ASMetricCollector.FarmInstance>();
                m_interestedCollectors.put(targetKey, interestedCollectors);
            }
            interestedCollectors.add(sessionCollector);
        }
        if (targetCollector != null) {
            // Switch to the live session collector if the current collector
            // is not alive or has not accessed the target within
            // OWNERSHIP_TIMEOUT.
            if (targetCollector != sessionCollector &&
                    sessionCollector.isAlive() &&
                    (!targetCollector.isAlive() ||
                     currentTime - targetCollector.getAccessTime(targetKey) >
                            OWNERSHIP_TIMEOUT)) {
                if (s_log.isFinerEnabled()) {
                    s_log.finer("Transferring target " + targetKey +
                        " from collector " + targetCollector +
                        " to collector " + sessionCollector);
                }
                // Example: if the owner last accessed the target at 1,000,000 ms and now is
                // 1,300,001 ms, the gap of 300,001 exceeds 300,000 and the target moves; at
                // exactly 1,300,000 it stays.
                targetCollector.transferTarget(targetKey, sessionCollector);
                targetCollector = sessionCollector;
                // The owner map is updated after the transfer so that later lookups, including the
                // fetch-key loop in addMetrics, reach the new owner.
                m_targetCollectors.put(targetKey, targetCollector);
            }
        } else if (assignIfMissing){
            // Otherwise, if there is currently no target collector, 
            // assign it to this session
            if (s_log.isFinerEnabled()) {
                s_log.finer("Assigning target " + targetKey +
                " to collector " + sessionCollector);
            }
            targetCollector = sessionCollector;
            m_targetCollectors.put(targetKey, targetCollector);
        }
        return targetCollector;
    }
    
    synchronized void collectorUnbound(ASMetricCollector.FarmInstance collector) {
        // Only targets this collector currently holds are handed on; targets it merely watched are
        // handled by the second loop.
        Set<TargetKey> collectedTargets = collector.getTargets();
        long currentTime = System.currentTimeMillis();
        for (TargetKey targetKey: collectedTargets) {
            Set<ASMetricCollector.FarmInstance> interestedCollectors = 
                m_interestedCollectors.get(targetKey);
            if (interestedCollectors != null) {
                // The departing collector is taken out first so it can never be chosen as its own
                // successor.
                interestedCollectors.remove(collector);
                // This call also prunes interested collectors idle for over an hour from the same
                // live set stored in the map.
                ASMetricCollector.FarmInstance mostRecentCollector = 
                    findMostRecentCollector(interestedCollectors, targetKey, currentTime);
                if (mostRecentCollector != null) {
                    if (s_log.isFinerEnabled()) {
                        s_log.finer("Transferring target " + targetKey +
                            " from collector " + collector +
                            " to collector " + mostRecentCollector);
                    }
                    // When no successor is found, the owner entry for the departing collector is
                    // removed; transferTarget is never called for that target.
                    collector.transferTarget(targetKey, mostRecentCollector);
                    m_targetCollectors.put(targetKey, mostRecentCollector);
                } else {
                    // The entry is removed only if it still points at the departing collector, so
                    // an owner assigned elsewhere is left intact.
                    if (m_targetCollectors.get(targetKey) == collector) {
                        m_targetCollectors.remove(targetKey);
                    }
                    if (s_log.isFinerEnabled()) {
                        s_log.finer("No more interested collectors, stopping " +
                            "collection for target " + targetKey);
                    }
                }
            }
        }
        // For targets the collector only accessed, its interest is withdrawn without any change of
        // ownership.
        Set<TargetKey> accessedTargets = collector.getAccessedTargets();
        for (TargetKey targetKey: accessedTargets) {
            Set<ASMetricCollector.FarmInstance> interestedCollectors = 
                m_interestedCollectors.get(targetKey);
            if (interestedCollectors != null) {
                interestedCollectors.remove(collector);
            }
        }
    }
        
    /**
     * Returns the live interested collector with the latest access time for the target, removing
     * collectors whose last access is more than an hour old. Example at now = 10,000,000 ms: C at
     * 5,800,000 is removed (gap 4,200,000 exceeds 3,600,000), B at 9,880,000 is skipped if dead,
     * and A at 9,400,000 is returned if alive.
     */
    private static ASMetricCollector.FarmInstance findMostRecentCollector(
        Set<ASMetricCollector.FarmInstance> collectors, TargetKey targetKey, long currentTime) {

        ASMetricCollector.FarmInstance mostRecentCollector = null;
        long mostRecentTime = 0;
        // An explicit iterator is used so that iter.remove can delete from the caller's set during
        // the loop.
        for (Iterator<ASMetricCollector.FarmInstance> iter = collectors.iterator(); iter.hasNext(); ) {
            ASMetricCollector.FarmInstance collector = iter.next();
            long accessTime = collector.getAccessTime(targetKey);
            if (currentTime - accessTime > 3600000L) {
                // Exceeded an hour interest since the last access. Stop
                // caring about this one.
                iter.remove();
                collector.removeAccessTime(targetKey);
                if (s_log.isFinerEnabled()) {
                    s_log.finer("Timed out interest of collector " +
                        collector + " for target " + targetKey);
                }
            } else if (accessTime > mostRecentTime && collector.isAlive()) {
                mostRecentTime = accessTime;
                mostRecentCollector = collector;
            }
        }
        return mostRecentCollector;
    }
}
