/*
 * Counts in-flight calls per tenant under one counter identifier and throws ThrottleLimitExceeded
 * once a tenant's count passes the allowed maximum. Counters live in an LRUMap bounded by the
 * tenant limit, and each key is the identifier, a colon and the tenant name. When a new tenant
 * arrives at capacity, the least recently used tenant's counter is evicted. Callers pair
 * addCountFor with decrementCountFor, and setAllowedCount can change the maximum at runtime.
 * Evictions reach an outside listener, with the prefix stripped, only after
 * setTenantRemovedEventListener has been called.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.Logger;

public class CounterManager implements LRUMapEventListener {

    private volatile LRUMap<String, AtomicInteger> tenantCallsCount;


    /**
     * Held in an AtomicInteger so that threads comparing against the limit see a new value set by
     * setAllowedCount.
     */
    private volatile AtomicInteger maxAllowedCount = new AtomicInteger(0);
    private String counterId = null;
    private String tenantPrefix = "";
    private LRUMapEventListener tenantRemovalListener;


    private final Logger logger = Logger.getLogger(CounterManager.class);

    public CounterManager(final String counterIdentifier, int maxAllowed, int maxNumOfTenants)  {
        tenantCallsCount = new LRUMap<String, AtomicInteger>(maxNumOfTenants);
        if(counterIdentifier.isEmpty())
            throw new IllegalArgumentException("counterIdentifier should be not null");
        counterId = counterIdentifier;
        this.maxAllowedCount.set(maxAllowed);
        // Example: identifier "search" and tenant "acme" give the map key "search:acme".
        tenantPrefix = counterId + ":";
    }

    public void setTenantRemovedEventListener(final LRUMapEventListener listener) {
        tenantRemovalListener = listener;
        // Registers this object with the map, not the given listener, so objectRemoved can strip
        // the prefix before forwarding.
        tenantCallsCount.setEventListener(this);
    }


    public boolean isTenantExist(final String id)
    {
        return tenantCallsCount.containsKey(tenantPrefix + id);
    }


    public void setAllowedCount(int newCount)
    {
        maxAllowedCount.set(newCount);
    }

    public int getMaxAllowedCount()
    {
        return maxAllowedCount.get();
    }

    protected void addTenant(String tenantName){
        tenantName = tenantPrefix + tenantName;
        // An existing counter is kept, so repeated calls never reset a tenant's count.
        tenantCallsCount.putIfAbsent(tenantName, new AtomicInteger(0));
    }

    protected boolean incrementCount(final String tenantName) throws ThrottleLimitExceeded {
        AtomicInteger num = null;
        String tenantNameWithPrefix = tenantPrefix + tenantName;
        // get also marks the tenant as most recently used in the map.
        num = tenantCallsCount.get(tenantNameWithPrefix);
        if(num == null)
        {
            addTenant(tenantName);
            num = tenantCallsCount.get(tenantNameWithPrefix);
            // If the entry is still absent right after adding, a new counter is used that the map
            // does not hold.
            if(num == null)
                num = new AtomicInteger(0);
        }
        // The count is raised before the comparison, so a rejected call also leaves it one higher.
        // Example: with a maximum of 2, the first two concurrent calls see 1 and 2 and return
        // true; the third sees 3 and throws.
        int current = num.incrementAndGet();
        if(current <= maxAllowedCount.get()) {
            if (logger.isFinestEnabled()) {
                logger.finest("++++Running for thread " + Thread.currentThread().getName() + ", count = " + current);
            }
            return true;
        }
        else {
            if (logger.isFinestEnabled()) {
                logger.finest("++++ThrottleLimitExceeded: Thread " + Thread.currentThread().getName() + ". Current count = " + current);
            }
            throw ThrottleLimitExceeded.createException(counterId);
        }
    }

    protected void decrementCount(final String tenantName)
    {
        String tenantNameWithPrefix = tenantPrefix + tenantName;

        AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
        if(num == null)
        {
            addTenant(tenantName);
            num = tenantCallsCount.get(tenantNameWithPrefix);
            if(num == null)
                num = new AtomicInteger(0);
        }
        int current = num.decrementAndGet();
        if (logger.isFinestEnabled()) {
            logger.finest(MessageFormat.format("++++Decremented count to {0} for thread \"{1}\"", current, Thread.currentThread().getName()));
        }
    }

    /**
     * addTenant makes sure the counter exists first, so incrementCount adds it again only if the
     * entry was evicted in between.
     */
    public boolean addCountFor(final String tenantName) throws ThrottleLimitExceeded {
        addTenant(tenantName);

        return incrementCount(tenantName);
    }

    public void decrementCountFor(final String tenantName)
    {
        decrementCount(tenantName);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this==null && object==null)
            return true;
        if (this==null && object!=null)
            return false;
        if (this!=null && object==null)
            return false;
        if (this == object)
            return true;

        if (getClass() != object.getClass()) {
            return false;
        }
        CounterManager tmpObj = (CounterManager) object;
        if(counterId.equals(tmpObj.counterId) && ((this.maxAllowedCount.get() == tmpObj.maxAllowedCount.get()) &&
            tenantPrefix.equals(tmpObj.tenantPrefix)))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        int result = maxAllowedCount.get() ^ (maxAllowedCount.get() >>> 32);
        result = 31 * result + counterId.hashCode() + tenantPrefix.hashCode();

        return result;
    }

    @Override
    public String toString()
    {
        return "[counterId=" + counterId + ",tenantPrefix=" + tenantPrefix +
                    ",maxAllowedCount=" + maxAllowedCount.get() + "]";
    }

    @Override
    public void objectRemoved(final Object key, final Object value) {
        String keyStr = (String)key;
        // Removes only the leading prefix before handing the bare tenant name on.
        if (keyStr.startsWith(this.tenantPrefix))
            keyStr = keyStr.substring(this.tenantPrefix.length());
        this.tenantRemovalListener.objectRemoved((Object)keyStr,value);
    }
}
