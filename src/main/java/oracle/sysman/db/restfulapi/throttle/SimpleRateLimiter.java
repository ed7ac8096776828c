package oracle.sysman.db.restfulapi.throttle;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.LRUMapEventListener;

/**
 * A per-module limiter that allows a number of permits for each tenant in every interval of
 * seconds. Trackers record when each tenant's counter was last replenished.
 */
public class SimpleRateLimiter implements LRUMapEventListener{

  //static instance for oracle logger
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");
  //counter manager to keep the counters for given tenants
  private volatile CounterManager counterManager=null;
  //Use seconds only
  private final TimeUnit timePeriod=TimeUnit.SECONDS;
  //Interval in seconds
  private volatile AtomicInteger interval = new AtomicInteger(0);
  
  private volatile String id;
  
  // The maximum number of sessions allowed to exist for SimpleRateLimiter Instance
  private int maxNumberOfSession = 2000;

  // replenishment tracker for tenants
  private volatile LRUMap<String,ReplenishTracker>  lastReplenished = new LRUMap<String,ReplenishTracker>(maxNumberOfSession);
  
  //map for caching the created SimpleRateLimiter instances per module
  private static volatile Map<String,SimpleRateLimiter> limiterMap = new ConcurrentHashMap<String,SimpleRateLimiter>();
	/**
	 * Factory method to get the SimpleRateLimiter instance for the module. If an instance already exists for the module, the tenant is added to it and it is returned; otherwise a new instance is created.
	 * @param module .The identifier  to distinguish the rest client instances. Same identifier will reuse the same limiter.
	 * @param tenantId for ui session
	 * @param permits number of allowed operations
	 * @param interval refresh interval in seconds
	 * @return
	 * @throws IllegalArgumentException
	 */
	public synchronized static SimpleRateLimiter create(String module,String tenantId, int permits, int interval) {
		SimpleRateLimiter prevInstance = limiterMap.get(module);
		if (prevInstance != null) {			
			// An existing instance keeps its own permits and interval; the values passed here are
			// ignored.
			prevInstance.counterManager.addTenant(tenantId);
			return prevInstance;
		}
		SimpleRateLimiter limiter = new SimpleRateLimiter(module, tenantId,
				permits, interval);
		// create is synchronized at class level, so this check normally succeeds; the read back
		// returns whatever instance the map actually holds.
		if (limiterMap.get(module) == null) {
			limiterMap.putIfAbsent(module, limiter);
			limiter = limiterMap.get(module);
		}
		s_log.debug("Constructed SimpleRateLimiter :"+limiter.toString());
		return limiter;

	}
  private String getUniqueId(String module,String tenantId){
    return module+":"+tenantId;
  }
  private SimpleRateLimiter(String module,String tenantId, int permits, int interval) {
  	id = module;
  	counterManager = new CounterManager(module, permits, maxNumberOfSession);
  	// Registering before addTenant makes sure later evictions also clear this limiter's tracker
  	// entries.
  	counterManager.setTenantRemovedEventListener(this);
    counterManager.setAllowedCount(permits);
    counterManager.addTenant(tenantId);
    addTrackerEntry(tenantId);
    this.interval.set(interval);
  }
	/**
	 * add tenant to tracker table with current time stamp as initial time. 
	 * @param tenantId
	 */
  private void addTrackerEntry(String tenantId){		
		s_log.debug("add tracker for tenantid:"+tenantId );
		lastReplenished.putIfAbsent(tenantId, new ReplenishTracker(Instant.now()));
  }
  public int getInterval() {
    return interval.get();
  }

  public void setInterval(int intervalSec) {
    interval.set(intervalSec);
  }
  public int getMaxPermits() {
    return counterManager.getMaxAllowedCount();
  }

  public synchronized void setMaxPermits(int maxRequests) {
    counterManager.setAllowedCount(maxRequests);
	Instant now = Instant.now();
	// Every tenant gets a fresh window starting now; the counts in CounterManager are left as they
	// are.
	for(String tenantId:lastReplenished.keySet()){
		ReplenishTracker tracker = lastReplenished.get(tenantId);
		tracker.setLastReplenishAt(now);
		tracker.setFirstExhaustAt(null);
		lastReplenished.put(tenantId, tracker);
	}
  }

	/**
	 * this is similar to Ratelimiter: acquire per resource and replenish is time based for resource.
	 * this class limits the number of operations for the given tenant and throws ThrottleLimitExceeded if it exceeds the permits for the counter.
	 * if previous counter is not replenished (i.e replenishIfRequired returns false ) throws ThrottleLimitExceeded.
	 * @param tenantId
	 * @return true if operation is allowed.
	 * @throws ThrottleLimitExceeded
	 */
  public  boolean tryAcquire(String tenantId) throws ThrottleLimitExceeded {

	int totalNumOfRequests = 1; // initial value for the debug log if the request count is not updated
    try{
    	// Only the tracker is added here; addCountFor creates the counter entry.
    	if( !counterManager.isTenantExist(tenantId)) {
    		s_log.debug(tenantId + "is not configured in SimpleRateLimiter, adding.");
    		addTrackerEntry(tenantId);
    	}
    	totalNumOfRequests = incrementTotalRequest(tenantId);
    	counterManager.addCountFor(tenantId);
    	return true;
    } catch (ThrottleLimitExceeded e) {
    	//try to refresh if the timer expired, else throw exception
    	boolean isAllowed = replenishIfRequired(tenantId);
    	if (isAllowed) {
    		return true;
    	} else {
    		String msg = String.format("You have exceeded the limit of %2$s API requests per %1$s seconds. You can reduce the page refresh frequency or Contact Enterprise Manager Administrator to adjust this limit.", getInterval(), getMaxPermits());
    		s_log.debug("DEBUG:Total Number of Request::" + totalNumOfRequests + " Tenant ID:" + tenantId);
    		s_log.debug("DEBUG:Used permits::" + counterManager.getCount(tenantId));

    		throw new ThrottleLimitExceeded(msg);
    	}
    }
  }
/**
 * atomic increment of request count for given tenant id
 * @param tenantId
 * @return current request count
 */
private int incrementTotalRequest(String tenantId) {
	ReplenishTracker tracker = lastReplenished.get(tenantId);
	if ( tracker == null){
		synchronized(this){
			addTrackerEntry(tenantId);
		}
	}
	// When the tracker was missing, it has just been created but the request is not counted, and 1
	// is returned.
	if ( tracker != null) {
		synchronized (tracker) {
			return tracker.addRequestCount();
		}
	}
	return 1;
}
/**
 * Resets the permits of the tenant if the interval has elapsed since the last replenishment.
 * @param tenantId
 * @return true if the permits were replenished
 */
public boolean replenishIfRequired(String tenantId) {
	ReplenishTracker tracker = lastReplenished.get(tenantId);
	// This throws NullPointerException if the tenant's tracker has been evicted from
	// lastReplenished.
	synchronized(tracker)
    {
		//save timstamp
		Instant now = Instant.now();
		Instant tenantLastReplenished = tracker.getLastReplenishAt();
		Duration elapsed = Duration.between(tenantLastReplenished, now);
		if(tracker.firstExhaustAt==null){
		  tracker.firstExhaustAt=now;
		}
   				
		//Now test if it is longer then interval time
		if(elapsed.getSeconds()>=interval.get()){
			int oldCount = counterManager.resetTo(tenantId, 1);
			tracker.setLastReplenishAt(now);
			tracker.setFirstExhaustAt(null);
			tracker.setRequestCount(1);
			lastReplenished.put(tenantId, tracker);
			s_log.debug("Replenished permit from:" + oldCount + " to:" + counterManager.getCount(tenantId));
			s_log.debug("current status:" + this.toString());
			return true;
		} else {
			return false;
		}
    }
  }

  @Override
  public void objectRemoved(Object key, Object value) {
    //tenant removed from counterManager. Now remove same tenant from the tracker table also
    s_log.info(key+" is removed from CounterManager" );
    // Keeps the tracker table in step with the counter map so a tenant is never tracked in only
    // one of them.
    lastReplenished.remove((String)key);
  }

  class ReplenishTracker {

	//The number of request so far		
    private int numOfRequestSoFar = 0;

    /*
     * The time when the counter was last replenished
     */
    private Instant lastReplenishAt;
    /* 
     * The time when the counter was firstly exhausted
     */
    private Instant firstExhaustAt;
    //initialize the constructor
    public ReplenishTracker(Instant replenishAt) {
      this.lastReplenishAt=replenishAt;
      this.numOfRequestSoFar=0;
    }
    
    /**
     * addRequestCount to tracker uniquely
     * @return number of requests so far
     */
    synchronized int addRequestCount() {
    	return ++ this.numOfRequestSoFar; 
    }
    
    /**
     * set requestCount with given value
     * @param num
     */
    synchronized void setRequestCount(int num) {
    	this.numOfRequestSoFar = num;
    }
    
    void setLastReplenishAt(Instant lastReplenishAt){
      this.lastReplenishAt = lastReplenishAt;
    }

    Instant getLastReplenishAt(){
      return this.lastReplenishAt;
    }
    void setFirstExhaustAt(Instant firstExhaustAt){
      this.firstExhaustAt = firstExhaustAt;
    }
    Instant getFirstExhaustAt(){
      return this.firstExhaustAt;
    }

  }
}
