/*
 * Keeps per-connection timing statistics for MBean server operations: one StatisticCounter for
 * each operation kind, plus a map of counters keyed by invoked operation name. Each instance takes
 * a process-wide sequence number as its id when it is constructed. Callers record a call by
 * passing its elapsed time to the matching public counter or to increaseInvoke. They read results
 * back through the counters, getInvokeStats and getInvokes. reset swaps in fresh counters and a
 * fresh map but keeps id and title.
 */
package oracle.sysman.emSDK.util.perf;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A holder for stats for the <code>MBeanServerConnection</code> object
 * corresponding to a given managed target.
 *
 */
public class MBeanServerConnectionStatistics
{
    /**
     * Shared by all instances and advanced atomically, so the first instance gets id 0, the next
     * gets 1, and so on.
     */
    private static final AtomicLong counter = new AtomicLong();

    public final Long id;
    public String title;

    public StatisticCounter createMBeanStat;
    public StatisticCounter getAttributeStat;
    public StatisticCounter getAttributesStat;
    public StatisticCounter getDefaultDomainStat;
    public StatisticCounter getDomainsStat;
    public StatisticCounter getMBeanCountStat;
    public StatisticCounter getMBeanInfoStat;
    public StatisticCounter getObjectInstanceStat;
    public StatisticCounter invokeStat;
    public StatisticCounter isRegisteredStat;
    public StatisticCounter isInstanceOfStat;
    public StatisticCounter queryMBeansStat;
    public StatisticCounter queryNamesStat;
    public StatisticCounter setAttributeStat;
    public StatisticCounter setAttributesStat;

    /**
     * Holds one counter for each name seen by increaseInvoke, alongside the overall total that
     * invokeStat keeps for the same calls.
     */
    private ConcurrentHashMap<String, StatisticCounter> invokeMap;

    public MBeanServerConnectionStatistics()
    {
        this(null);
    }

    public MBeanServerConnectionStatistics(String title)
    {
        this.title = title;
        this.id = new Long(counter.getAndIncrement());
        this.createMBeanStat = new StatisticCounter();
        this.getAttributeStat = new StatisticCounter();
        this.getAttributesStat = new StatisticCounter();
        this.getDefaultDomainStat = new StatisticCounter();
        this.getDomainsStat = new StatisticCounter();
        this.getMBeanCountStat = new StatisticCounter();
        this.getMBeanInfoStat = new StatisticCounter();
        this.getObjectInstanceStat = new StatisticCounter();
        this.invokeStat = new StatisticCounter();
        this.isRegisteredStat = new StatisticCounter();
        this.isInstanceOfStat = new StatisticCounter();
        this.queryMBeansStat = new StatisticCounter();
        this.queryNamesStat = new StatisticCounter();
        this.setAttributeStat = new StatisticCounter();
        this.setAttributesStat = new StatisticCounter();
        this.invokeMap = new ConcurrentHashMap<String, StatisticCounter>();
    }

    /**
     * Replaces every counter and the invoke map with new empty ones instead of zeroing them. A
     * caller still holding an old counter, or an enumeration from getInvokes, keeps seeing the old
     * values. id and title are left unchanged.
     */
    public void reset()
    {
        this.createMBeanStat = new StatisticCounter();
        this.getAttributeStat = new StatisticCounter();
        this.getAttributesStat = new StatisticCounter();
        this.getDefaultDomainStat = new StatisticCounter();
        this.getDomainsStat = new StatisticCounter();
        this.getMBeanCountStat = new StatisticCounter();
        this.getMBeanInfoStat = new StatisticCounter();
        this.getObjectInstanceStat = new StatisticCounter();
        this.invokeStat = new StatisticCounter();
        this.isInstanceOfStat = new StatisticCounter();
        this.isRegisteredStat = new StatisticCounter();
        this.queryMBeansStat = new StatisticCounter();
        this.queryNamesStat = new StatisticCounter();
        this.setAttributeStat = new StatisticCounter();
        this.setAttributesStat = new StatisticCounter();
        this.invokeMap = new ConcurrentHashMap<String, StatisticCounter>();
    }

    public String getTitle()
    {
        return this.title;
    }

    public void increaseInvoke(String name, long time)
    {
        // The total is updated before the per-name lookup, so it still counts a call whose name
        // the map rejects. For example, ConcurrentHashMap throws NullPointerException for a null
        // name.
        invokeStat.increase(time);

        StatisticCounter existing = invokeMap.get(name);
        if (existing == null) {
            StatisticCounter newcounter = new StatisticCounter();
            // Two threads can both miss on the first call for a name. putIfAbsent keeps only one
            // counter, and the thread that lost the race adds its time to the winner's counter, so
            // no sample is dropped.
            StatisticCounter actual = invokeMap.putIfAbsent(name, newcounter);
            if (null == actual)
            {
                actual = newcounter;
            }

            actual.increase(time);
        }
        else
        {
            existing.increase(time);
        }
    }

    /**
     * Returns null for a name that has not been passed to increaseInvoke since construction or the
     * last reset.
     */
    public StatisticCounter getInvokeStats(String name)
    {
         return invokeMap.get(name);
    }

    /**
     * Enumerates names in the current map only; as with any ConcurrentHashMap key enumeration,
     * names added while it is in use may or may not appear.
     */
    public Enumeration<String> getInvokes()
    {
        return invokeMap.keys();
    }
}
